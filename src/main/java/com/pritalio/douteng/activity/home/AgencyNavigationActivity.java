/*
 * Puts a list of dealers on a Baidu map as tappable markers while tracking the device's own
 * position. onCreate first builds the title and the map with its location client, then turns the
 * dealer list from the intent extra "data" into paired lists of coordinates and marker bundles,
 * draws them through showLocs and centres on the first dealer. Each location fix moves the
 * own-position dot and, on Wi-Fi, may fetch the offline map of the reported city. A marker tap
 * reads its bundle back, centres on that dealer and shows an info window whose tap opens the
 * dealer detail screen; a tap on the empty map hides the window.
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
import com.pritalio.douteng.entity.agency.agencylist.DealerList;
import com.pritalio.douteng.util.BD_MapUtils;
import com.pritalio.douteng.util.BugLoger;
import com.pritalio.douteng.util.HttpUtils;
import com.pritalio.douteng.util.MyProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;

public class AgencyNavigationActivity extends BaseActivity implements View.OnClickListener,
		BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener {
	private Context mContext;
	private double getLatitude,getLongitude;
	private BaiduMap mBaiduMap;
	// 幫助類init
	private BD_MapUtils mapUtils;
	private MyProgressDialog myProgressDialog;
	String lat,lng;//纬度，经度
	/**
	 * Static, so the client is shared by every instance of this screen; onDestroy stops it and
	 * sets it to null.
	 */
	public static LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	private MyLocationConfiguration.LocationMode mCurrentMode;
	BitmapDescriptor mCurrentMarker;
	public MapView mMapView;
	private LatLng curLoc;
	/**
	 * Dealers exactly as received in the intent; markers are built only from those whose
	 * coordinates parse.
	 */
	ArrayList<DealerList> agencyList ;
	View vieww;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.agency_navigation);
		mContext = this;
		MyApplication.getInstance().addActivity(this);
		
		setStatusBar(this, R.color.navigation_background);

		initTitle();
		initBD();
		//读取前一个界面传过来的经销商列表
		Intent intent = getIntent();
		ArrayList<LatLng> locList = new ArrayList<LatLng>();
		
		// The extra must hold an ArrayList of DealerList; with no extra the list is null and no
		// marker is drawn.
		agencyList = (ArrayList<DealerList>) intent.getSerializableExtra("data");
		if(agencyList!=null){
			ArrayList<Bundle> paramsList = new ArrayList<Bundle>();
			for (int i = 0; i < agencyList.size(); i++) {
				DealerList dealer = agencyList.get(i);
				Bundle params = new Bundle();
				// Type 11 marks a dealer marker, and onMarkerClick reacts only to this value.
				params.putInt("type", 11);
				// 在bundle中存入Serializable类型的对象
				params.putSerializable("data", dealer);
				// Example: latitude "31.2" and longitude "121.5" give LatLng(31.2, 121.5); an
				// empty or non-numeric string throws before anything is added for that dealer.
				Double latt = 0.00,lngg = 0.00;
				try {
					latt = Double.parseDouble(dealer.getLatitude());
					lngg = Double.parseDouble(dealer.getLongitude());
					// A dealer whose latitude or longitude does not parse gets neither a LatLng nor
					// a bundle, so both lists stay paired by index.
					locList.add(new LatLng(latt, lngg));
					paramsList.add(params);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			//展示图标
			showLocs(R.drawable.agency_marker, locList, paramsList);
			// Centring uses the first dealer of the full list, not the first plotted one, so if
			// its coordinates do not parse the map is not moved.
			if (!agencyList.isEmpty()) {
				try {
				centerShow(new LatLng(Double.parseDouble(agencyList.get(0).getLatitude()), Double.parseDouble(agencyList.get(0).getLongitude())));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	// 显示单个位置
		private void showLoc(LatLng loc, int iconId, Bundle bundle) {
			// Each marker carries its bundle as extra info, which onMarkerClick reads back on a
			// tap.
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(iconId);
			OverlayOptions option = new MarkerOptions().position(loc).icon(bitmap)
					.extraInfo(bundle);
			mBaiduMap.addOverlay(option);
		}

		/**
		 * 显示多个位置
		 */
		private boolean showLocs(int markerID, ArrayList<LatLng> locList,
				ArrayList<Bundle> paramsList) {
			// Returns false and leaves the map untouched when there is nothing to draw or the map
			// is not set up yet.
			if (locList == null || locList.size() < 1 || mBaiduMap == null) {
				return false;
			}
			BugLoger.i("NavFragment", "locList:" + locList.toString());
			// Clearing first removes every earlier overlay, so a call replaces the markers instead
			// of adding to them.
			mBaiduMap.clear();
			// paramsList must have at least as many entries as locList, since entry i of each
			// belongs to the same dealer.
			for (int i = 0; i < locList.size(); i++) {
				showLoc(new LatLng(locList.get(i).latitude, locList.get(i).longitude),
						markerID, paramsList.get(i));
			}
			return true;
		}
	/**
	 * 初始化地图
	 */
	private void initBD() {
		mapUtils = BD_MapUtils.getInstance(mContext, mMapView);
		// 隐藏地图缩放按钮
		mMapView = (MapView) findViewById(R.id.mapview);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		// Registering this activity for marker and map taps drives the info window flow below.
		mBaiduMap.setOnMarkerClickListener(this);
		mBaiduMap.setOnMapClickListener(this);
		mBaiduMap.setMyLocationEnabled(true);

		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mCurrentMarker = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_center_point);
		// The own-position dot uses NORMAL mode with its direction shown and the icon_center_point
		// image in place of the default dot.
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				mCurrentMode, true, mCurrentMarker));

		mLocClient = new LocationClient(mContext);
		mLocClient.registerLocationListener(myListener); // 注册监听函数

		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 高精度
		option.setCoorType("bd09ll"); // 百度加密经纬度坐标
		option.setScanSpan(500); // 多久更新一次坐标的时间间隔
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		mLocClient.setLocOption(option);
		// From here on fixes arrive in myListener until onDestroy stops the client.
		mLocClient.start();
	}
	private String city;

	/**
	 * 定位
	 * 
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null) {
				return;
			}

			// The offline package is requested only when the city is known, its map is not yet
			// downloaded and Wi-Fi is active.
			city = location.getCity();
			// 判断已经下载的离线地图中，是否包含当前城市的地图。
			if (city != null
					&& mapUtils.isNeedOffLinePackage(city)) {
				if (HttpUtils.isWiFiActive(mContext)) {
					mapUtils.getOffLinePackage(city);
				}
			}

			getLatitude = location.getLatitude();
			getLongitude = location.getLongitude();
				curLoc = new LatLng(getLatitude, getLongitude);
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(location.getDirection())
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			// No map-status update is made here, so the view is not moved to the device; only the
			// dot follows the fixes.
			mBaiduMap.setMyLocationData(locData);
		}

	}

	/**
	 * 初始化头
	 */
	@Override
	protected void initTitle() {
		super.initTitle();
		center_title.setText("经销商");
	}

	/**
	 * 居中显示
	 * 
	 * @param ll
	 */
	private void centerShow(LatLng ll) {
		MapStatus mMapStatus = new MapStatus.Builder().target(ll).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		// The map pans to ll with an animation instead of jumping there.
		mBaiduMap.animateMapStatus(mMapStatusUpdate);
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
		// The listener is removed and the client stopped before the map view is destroyed, so no
		// later fix reaches a destroyed map; clearing the static field leaves nothing for the next
		// instance.
		if (mLocClient != null) {
			mLocClient.unRegisterLocationListener(myListener);
			mLocClient.stop();
			mLocClient = null;
		}
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onMapClick(LatLng latLng) {
		// Tapping the empty map closes any open dealer window.
		mBaiduMap.hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		// POI taps are not handled here.
		return false;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {// 点击覆盖物
		Bundle params = marker.getExtraInfo();
		if(params!=null){
			int type = -1;
			Serializable data = null;
			// 经销商覆盖物的参数type=11
			type = params.getInt("type");
			data = params.getSerializable("data");
			// Declared final so the info window listener below can fill and start it later.
			final Intent intentDetail = new Intent();// 详情,立即进入
			switch (type) {
			case 11:
				final DealerList agency = (DealerList) data;// 表示点击了"经销商"覆盖物
				// The popup view is built fresh for each tap from the dealer's name and address.
				View markerLayout = agencyData(marker, agency);
				String lat = "",lng = "";
				lat = agency.getLatitude();
				lng = agency.getLongitude();
				try {
					centerShow(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// The window is anchored at the marker's own position, which holds the coordinates
				// parsed in onCreate.
				showInfoWindow(markerLayout, marker.getPosition(), new InfoWindow.OnInfoWindowClickListener() {
					@Override
					public void onInfoWindowClick() {
						intentDetail.setClass(mContext,
								AgencyDetailActivity.class);
						// Passes the tapped dealer, with the flag marker=2.
						intentDetail.putExtra("data", agency);
						intentDetail.putExtra("marker", 2);
						startActivity(intentDetail);
					}
				});
				break;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
	}

	// 经销商详情
	public View agencyData(Marker marker, DealerList data) {
		// A new layout is inflated on each call and also kept in vieww, replacing the previous
		// one.
		vieww = LayoutInflater.from(mContext).inflate(
				R.layout.agency_itemitem, null);
		TextView agency_company = (TextView) vieww.findViewById(R.id.agency_name);
		TextView agency_address = (TextView) vieww.findViewById(R.id.agency_address);
		// Name and address are trimmed before display, so the dealer must have both set.
		agency_company.setText(data.getDealerName().trim());
		agency_address.setText(data.getAddress().trim());
		return vieww;
	}

	/**
	 * 显示覆盖物
	 * 
	 * @param layout
	 * @param ll
	 */
	private void showInfoWindow(View layout, LatLng ll,
			InfoWindow.OnInfoWindowClickListener listener) {
		// The layout is turned into a bitmap, so the window shows a still image and reacts only as
		// a whole through listener.
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(layout);
		// The offset of -47 lifts the window 47 pixels above ll so it sits over the marker icon.
		mInfoWindow = new InfoWindow(bitmap, ll, -47, listener);
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

	/**
	 * Holds the window last shown; hideInfoWindow in onMapClick closes whatever is open.
	 */
	private InfoWindow mInfoWindow;
}
