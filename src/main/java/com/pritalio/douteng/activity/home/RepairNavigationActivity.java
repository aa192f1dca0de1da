/*
 * Shows the repair stations passed in the launching Intent as markers on a Baidu map and tracks
 * the device's own position. onCreate parses each station's coordinates, drops entries that fail
 * to parse, and draws the rest through showLocs and showLoc. It then centres the map on the first
 * station. Tapping a marker reads its Bundle, centres on the station and opens a name/address info
 * window, and tapping that window opens the detail screen. Tapping the map hides the window, and a
 * location listener started in initBD refreshes the my-location layer on each fix.
 */
package com.pritalio.douteng.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.base.BaseActivity;
import com.pritalio.douteng.entity.repair.repairlist.StationList;
import com.pritalio.douteng.util.BD_MapUtils;
import com.pritalio.douteng.util.BugLoger;
import com.pritalio.douteng.util.HttpUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class RepairNavigationActivity extends BaseActivity implements View.OnClickListener,BaiduMap.OnMarkerClickListener,BaiduMap.OnMapClickListener{
	private Context mContext;
	public MapView mMapView;
	private BaiduMap mBaiduMap;
	private LatLng curLoc;
	private BD_MapUtils mapUtils;
	private String city;
	//定位图层
	BitmapDescriptor mCurrentMarker;
	private MyLocationConfiguration.LocationMode mCurrentMode;
	View vieww;
	/**
	 * Registered with mLocClient in initBD and unregistered in onDestroy; the same instance must
	 * reach both calls.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	private InfoWindow mInfoWindow;
	/**
	 * Latest fix coordinates, overwritten by the location listener on every update.
	 */
	private double getLatitude;
	private double getLongitude;
	private ArrayList<StationList> repairList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repair_navigation);
		mContext = this;
		MyApplication.getInstance().addActivity(this);
		setStatusBar(this, R.color.navigation_background);
		initTitle();
		initBD();
		Intent it = getIntent();
		ArrayList<LatLng> locList = new ArrayList<LatLng>();
		// The extra must be an ArrayList of StationList; a missing extra skips all marker drawing
		// and centring.
		repairList = (ArrayList<StationList>) it.getSerializableExtra("data");
		if(repairList!=null){
			ArrayList<Bundle> paramsList = new ArrayList<Bundle>();
			for (int i = 0; i < repairList.size(); i ++){
				StationList s = repairList.get(i);
				Bundle params = new Bundle();
				// Type 10 is the only case onMarkerClick handles; this Bundle becomes the marker's
				// extra info.
				params.putInt("type", 10);
				params.putSerializable("data", s);
				
				Double lat = 0.0;
				Double lng = 0.0;
				try {
					lat = Double.parseDouble(s.getLatitude());
					lng = Double.parseDouble(s.getLongitude());
					// The coordinate and its params are added only after both parses succeed, so
					// the two lists stay index-aligned for showLocs.
					locList.add(new LatLng(lat, lng));
					// 参数与坐标一一对应
					paramsList.add(params);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					// The bad entry is removed from repairList itself, and i-- re-checks the same
					// index, which now holds the next station. For example, with three stations
					// and index 1 unparsable, i drops to 0 and then returns to 1, so the former
					// third station is read.
					repairList.remove(s);
					i--;
				}
			}
			// Still called when every station failed; showLocs then returns false without clearing
			// the map.
			showLocs(R.drawable.repair_marker,locList,paramsList);
			// After the loop repairList holds only stations whose coordinates parsed, so the first
			// one becomes the initial centre.
			if (!repairList.isEmpty()) {
				try {
					this.centerShow(new LatLng(Double.parseDouble(repairList.get(0).getLatitude()),Double.parseDouble(repairList.get(0).getLongitude())));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	//百度地图
	private void initBD(){
		mapUtils = BD_MapUtils.getInstance(mContext, mMapView);
		mMapView=(MapView) findViewById(R.id.mapview);
		mMapView.showZoomControls(false);
		mBaiduMap=mMapView.getMap();
		mBaiduMap.setOnMarkerClickListener(this);
		mBaiduMap.setOnMapClickListener(this);
		// Enables the my-location layer that the listener feeds with MyLocationData.
		mBaiduMap.setMyLocationEnabled(true);
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mCurrentMarker = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_center_point);
		mBaiduMap
				.setMyLocationConfigeration(new MyLocationConfiguration(
						mCurrentMode, true, mCurrentMarker));
		// Assigned to the static mLocClient, so each new instance replaces the client held by the
		// class.
		mLocClient = new LocationClient(mContext);
		mLocClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// bd09ll requests Baidu-system coordinates, the same system the map and the listener's
		// LatLng values use.
		option.setCoorType("bd09ll");
		// Requests a fix every 500 ms, so onReceiveLocation runs repeatedly while the client is
		// started.
		option.setScanSpan(500);
		// Address data is what makes location.getCity() available for the offline map check.
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}
	@Override
	protected void initTitle() {
		super.initTitle();
		center_title.setText("维修点");
	}
	/**
	 * 显示多个交互图标位置
	 * @param markerID
	 * @param locList 坐标List
	 * @param paramsList 额外参数List
	 * @return
	 */
	private boolean showLocs(int markerID, ArrayList<LatLng> locList, ArrayList<Bundle> paramsList){
		// Returns false for a null or empty list or a missing map, before anything is cleared.
		// paramsList must be at least as long as locList.
		if(locList == null || locList.size() < 1 || mBaiduMap == null){
			return false;
		}
		BugLoger.i("NavFragment", "locList:" + locList.toString());
		// Removes existing overlays first so repeated calls do not stack markers.
		mBaiduMap.clear();
		for(int i = 0; i < locList.size(); i++){
			showLoc(new LatLng(locList.get(i).latitude, locList.get(i).longitude), markerID, paramsList.get(i));
		}
		return true;
	}
	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}
	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		// Unregisters and stops the shared client before the map view is destroyed, so later fixes
		// no longer reach this activity.
		if (mLocClient != null) {
			mLocClient.unRegisterLocationListener(myListener);
			mLocClient.stop();
			mLocClient = null;
		}
		mMapView.onDestroy();
		super.onDestroy();
	}
	@Override
	public void onMapClick(LatLng arg0) {
		// A map tap dismisses the info window opened by onMarkerClick.
		mBaiduMap.hideInfoWindow();
	}
	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		return false;
	}
	@Override
	public boolean onMarkerClick(Marker marker) {
		View markerLayout = null;
		// Markers created by showLoc carry the station Bundle; a marker with no extra info is
		// ignored.
		Bundle params = marker.getExtraInfo();
		if(params != null){
			int type = params.getInt("type");
			Serializable data =params.getSerializable("data");
			final Intent intentDetail =new Intent();
			switch(type){
			case 10:
				// Type 10 means data is the StationList stored in onCreate.
				StationList repair = (StationList) data;
				markerLayout = repairData(marker, repair);
				String repairlat = repair.getLatitude();
				String repairlng = repair.getLongitude();
				try {
					// A parse failure only skips re-centring; the info window still opens at the
					// marker's own position.
					centerShow(new LatLng(Double.parseDouble(repairlat), Double.parseDouble(repairlng)));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				
				showInfoWindow(markerLayout, marker.getPosition(), new InfoWindow.OnInfoWindowClickListener() {
					@Override
					public void onInfoWindowClick() {
						intentDetail.setClass(mContext, RepairDetailActivity.class);
						// Sends the tapped station, with the flag marker=2.
						intentDetail.putExtra("data", repair);
						intentDetail.putExtra("marker", 2);
						startActivity(intentDetail);
					}
				});
				break;
			}
		}
		return false;
	}
	/**
	 * 显示维修点点图标信息窗口
	 * @param marker
	 * @param repair
	 */
	public View repairData(final Marker marker,StationList repair){
		// Inflates a fresh view on each call and keeps it in vieww. Both name and address are
		// trimmed, so neither may be null.
		vieww = LayoutInflater.from(mContext).inflate(R.layout.repair_itemitem, null);
		TextView repair_name = (TextView) vieww.findViewById(R.id.repair_name);
		TextView repair_address = (TextView) vieww.findViewById(R.id.repair_address);
		repair_name.setText(repair.getStationName().trim());
		repair_address.setText(repair.getAddress().trim());
		return vieww;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	//定位到某地点
	private void centerShow(LatLng ll){
		// Builds a status with only a target and animates the camera to it.
		MapStatus mMapStatus = new MapStatus.Builder().target(ll).build();
		MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		mBaiduMap.animateMapStatus(u);
	}
	/**
	 * 添加单个交互图标
	 * @param loc 图标所在位置
	 * @param iconId 图标id
	 * @param bundle 需要添加的额外参数，为NULL时不添加
	 */
	private void showLoc(LatLng loc, int iconId, Bundle bundle){
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(iconId); //显示图标
        OverlayOptions option = new MarkerOptions().position(loc).icon(bitmap).extraInfo(bundle); //设置显示位置、图标
        mBaiduMap.addOverlay(option);
	}
	/**
	 * 地图中弹出信息窗
	 * @param layout
	 * @param ll
	 * @param listener
	 */
	private void showInfoWindow(View layout, LatLng ll, InfoWindow.OnInfoWindowClickListener listener){
        // The layout is turned into a bitmap, so clicks arrive only through the listener. -47 is
        // passed as the y offset from ll.
        BitmapDescriptor bd = BitmapDescriptorFactory.fromView(layout);
        mInfoWindow = new InfoWindow(bd, ll, -47, listener);
        mBaiduMap.showInfoWindow(mInfoWindow);
	}
	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Fixes with no location, or arriving when there is no map view, are ignored.
			if (location == null || mMapView == null) {
				return;
			}
			city = location.getCity();
			if (city != null) {
				// The city's offline package is fetched only when BD_MapUtils reports it is needed
				// and Wi-Fi is active. This check repeats on every fix.
				if (mapUtils.isNeedOffLinePackage(city)) {
					if (HttpUtils.isWiFiActive(mContext)) {
						mapUtils.getOffLinePackage(city);
					}
				}
			}
			getLatitude = location.getLatitude();
			getLongitude = location.getLongitude();
			// curLoc keeps the latest device position as a LatLng.
			curLoc = new LatLng(getLatitude, getLongitude); //创建坐标
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(location.getDirection()).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			// Feeds the layer enabled in initBD, drawn with icon_center_point in NORMAL mode.
			mBaiduMap.setMyLocationData(locData);
		}
	}
	// 百度地图定位
	public static LocationClient mLocClient;
}
