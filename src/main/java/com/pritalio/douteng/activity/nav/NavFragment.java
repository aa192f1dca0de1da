/*
 * Shows a map tab that follows the device location, draws the car's reported position, places
 * tappable markers for nearby repair stations or dealers, and replays a past track as a polyline.
 * Requests go through CarPositionBiz, DRepairBiz, DAgencyBiz and TrackBiz, which report back to
 * mHandler. The handler parses coordinates, redraws overlays through showLocs, showLines and
 * showLoc, and recentres the map with centerShow. setView must run first: initBD builds the map,
 * the location client and its option, then setView1 wires the buttons. mBaiduMap, mLocClient,
 * curLoc and carLat/carLng are static, so their values are shared by every instance of the
 * fragment.
 */
package com.pritalio.douteng.activity.nav;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.MainActivity;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.base.BaseFragment;
import com.pritalio.douteng.activity.home.AgencyDetailActivity;
import com.pritalio.douteng.activity.home.RepairDetailActivity;
import com.pritalio.douteng.biz.CarPositionBiz;
import com.pritalio.douteng.biz.DAgencyBiz;
import com.pritalio.douteng.biz.DRepairBiz;
import com.pritalio.douteng.biz.TrackBiz;
import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.entity.agency.agencylist.DealerList;
import com.pritalio.douteng.entity.agency.agencylist.ResAgencyList;
import com.pritalio.douteng.entity.carinfo.carposition.ResCarPosition;
import com.pritalio.douteng.entity.map.CarPositionResponse;
import com.pritalio.douteng.entity.repair.repairlist.ResRepairList;
import com.pritalio.douteng.entity.repair.repairlist.StationList;
import com.pritalio.douteng.util.BD_MapUtils;
import com.pritalio.douteng.util.BD_PointUtil;
import com.pritalio.douteng.util.BugLoger;
import com.pritalio.douteng.util.DialogUtils;
import com.pritalio.douteng.util.HttpUtils;
import com.pritalio.douteng.util.MyProgressDialog;
import com.pritalio.douteng.view.TrackPopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves as its own listener for view clicks, marker taps and map taps. initBD registers it on the
 * map for the last two.
 */
public class NavFragment extends BaseFragment implements View.OnClickListener,
        BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener {

    /**
     * Set in initBD and null before then. showLocs and showLines check it and draw nothing while
     * it is null.
     */
    public static BaiduMap mBaiduMap = null;

    private RelativeLayout mTrickRelativelayout;
    /**
     * Starts true on each new instance. It makes initBD and locationGPS build the location client,
     * and it stays true until a fix arrives while locType is 0. That fix centres the map once and
     * clears it.
     */
    boolean isFirst = true;
    /**
     * Raw car coordinates from the last response with state 1. They stay 0.0 until then, yet
     * showLocs still converts and draws them as the car marker.
     */
    public static double carLat;
    public static double carLng;
    public static double getLatitude; // 当前位置的纬度
    public static double getLongitude; // 当前位置的经度

    /**
     * Replaced on every fix and null before the first one. loadData refuses repair and dealer
     * searches while it is null.
     */
    public static LatLng curLoc;       // 当前位置
    private ImageView left_title;
    /**
     * The car position after BD_PointUtil.transform2Mars, which is the value the car marker is
     * drawn at.
     */
    LatLng pointCar;
    LatLng pot;
    private TextView center_title;
    private ImageView right_title;
    /**
     * Type code for loadData. The codes 10 (repair) and 11 (dealer) are also stored under "type"
     * in marker bundles and read back by onMarkerClick and getData.
     */
    public static final int CAR_POSITION = 4;

    // 定位相关
    public MyLocationListenner myListener = new MyLocationListenner();
    LocationClientOption option;
    /**
     * Last type passed to loadData, recorded even for codes that match no branch.
     */
    private int curType;
    /**
     * Set true by the repair and dealer buttons and false by drag-started reloads.
     */
    private boolean isonclick;
    private double latitude;
    private double longitude;
    private double[] loc;
    private String city;
    /**
     * 1 while the car button is in car mode (icon dingwei_ren) and 0 otherwise. It decides whether
     * a car-position result recentres the map and whether a location fix may centre on the device.
     */
    int locType;
    private Context mContext;
    private BD_MapUtils mapUtils;
    private MyProgressDialog myProgressDialog;
    private DialogUtils dUtils;
    private TrackPopupWindow pickerWindow;
    public static OverlayOptions overlayOptions;

    /**
     * Coordinates of the markers from the most recent repair or dealer result. The drag listener
     * builds its bounding box from this list.
     */
    ArrayList<LatLng> locList;

    private CarPositionBiz carPositionBiz;
    private DRepairBiz dRepairBiz;
    private DAgencyBiz dAgencyBiz;
    private TrackBiz trackBiz;

    public static LocationClient mLocClient;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    BitmapDescriptor mCurrentMarker;
    private BitmapDescriptor bitmap;
    private RelativeLayout item_relativelayout;
    private ImageButton car;
    private ImageView nav_car;
    private TextView track;
    private RadioButton chargingRadio;
    private Button agencyRadio;
    private Button repairRadio;
    /**
     * Holds the repair button at index 0 and the dealer button at index 1. select(0) and select(1)
     * depend on this order.
     */
    private List<Button> mListButton;

    public MapView mMapView;
    private InfoWindow mInfoWindow;
    /**
     * Bounding box of locList, recomputed by the drag listener after each qualifying move.
     */
    Double maxLat;
    Double maxLng;
    Double minLat;
    Double minLng;
    Double lat;
    Double lng;
    /**
     * Scratch values used while copying locList into latList and lngList.
     */
    Double lat1= null;
    Double lng1= null;
    Double my_lat;
    Double my_lng;
    /**
     * Map centre after the last drag that ended while markers were loaded. It is null until then,
     * and the buttons search around it in preference to curLoc.
     */
    LatLng movepot ;
    /**
     * Chooses whether a list result recentres on its first entry: 2 for repair and 1 for dealer,
     * set by the buttons. Drag reloads set 3, so their results leave the camera where the user
     * dragged it.
     */
    int center;
    /**
     * The most recently inflated info-window content, kept so the item container can remove it.
     */
    View  vieww;

    ArrayList<StationList> repairList;
    ArrayList<DealerList> agencyList;
    ArrayList<Double> latList;
    ArrayList<Double> lngList;
    ListView trackListView;
    CarPositionResponse carPosition;

    // 处理维修点、经销商、车辆位置及历史轨迹的请求结果
    private Handler mHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that constructs the fragment.
        // Every Biz result and error code passes through here.
        @Override
        public void handleMessage(Message msg) {
            // Dismissing first closes the dialog even for codes that reach the default branch.
            myProgressDialog.dismissProgressDialog();
            switch (msg.what) {
                case Const.TYPE_GET_REPAIR_LIST: {
                    ResRepairList list = (ResRepairList) msg.obj;
                    if (list != null) {
                        // A new list replaces the old one, so the drag bounding box reflects only
                        // this result.
                        locList = new ArrayList<LatLng>();
                        repairList = list.getData().getStationList();
                        if (repairList != null) {
                            ArrayList<Bundle> paramsList = new ArrayList<Bundle>();
                            // Entries with bad coordinates are removed and i is stepped back so
                            // the next entry, shifted into slot i, is not skipped. Example: [A,
                            // B(bad), C]. At i=1, B is removed, C moves to index 1, i-- gives 0,
                            // and the loop increments back to 1 to process C. locList and
                            // paramsList stay index-aligned with repairList.
                            for (int i = 0; i < repairList.size(); i++) {
                                StationList s = repairList.get(i);
                                Bundle params = new Bundle();
                                // This bundle becomes the marker's extra info, so a tap can
                                // rebuild the station from "data".
                                params.putInt("type", 10);
                                params.putSerializable("data", s);
                                try {
                                    lat = Double.parseDouble(s.getLatitude());
                                    lng = Double.parseDouble(s.getLongitude());
                                    locList.add(new LatLng(lat, lng));
                                    paramsList.add(params);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    // 坐标无效的维修点不显示
                                    repairList.remove(s);
                                    i--;
                                }
                            }
                            myProgressDialog.dismissProgressDialog();
                            // markerIds[1] is the repair icon. showLocs clears the whole map
                            // before drawing, including any track line.
                            showLocs(markerIds[1], locList, paramsList);
                            System.out.println(center + "center");
                            // Only a search started from the repair button (center 2) moves the
                            // camera to the first valid station.
                            if (center == 2 && !repairList.isEmpty()) {
                                try {
                                    centerShow(new LatLng(Double.parseDouble(repairList.get(0).getLatitude()),
                                            Double.parseDouble(repairList.get(0).getLongitude())));
                                    System.out.println("yessssssssss");
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                System.out.println("nooooooooooo");
                            }
                        }
                    }
                    break;
                }
                case Const.TYPE_GET_AGENCY_LIST: {
                    ResAgencyList agencyLists = (ResAgencyList) msg.obj;
                    if (agencyLists != null) {
                        System.out.println("经销商数据获取成功");
                        locList = new ArrayList<LatLng>();
                        // Same steps as the repair branch, with type 11 bundles and dealer
                        // entries.
                        agencyList = agencyLists.getData().getDealerList();
                        if (agencyList != null) {
                            ArrayList<Bundle> paramsList = new ArrayList<Bundle>();
                            for (int i = 0; i < agencyList.size(); i++) {
                                DealerList s = agencyList.get(i);
                                Bundle params = new Bundle();
                                params.putInt("type", 11);
                                params.putSerializable("data", s);
                                try {
                                    lat = Double.parseDouble(s.getLatitude());
                                    lng = Double.parseDouble(s.getLongitude());
                                    locList.add(new LatLng(lat, lng));
                                    paramsList.add(params);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    // 坐标无效的经销商不显示
                                    agencyList.remove(s);
                                    i--;
                                }
                            }
                            myProgressDialog.dismissProgressDialog();
                            // markerIds[2] is the dealer icon.
                            showLocs(markerIds[2], locList, paramsList);
                            System.out.println(center + "center");
                            // Only a search started from the dealer button (center 1) recentres
                            // the map.
                            if (center == 1 && !agencyList.isEmpty()) {
                                try {
                                    centerShow(new LatLng(Double.parseDouble(agencyList.get(0).getLatitude()),
                                            Double.parseDouble(agencyList.get(0).getLongitude())));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                System.out.println("nooooooooooo");
                            }
                        }
                    }
                    break;
                }
                case Const.TYPE_POST_CAR_POSITION: {
                    ResCarPosition cpr = (ResCarPosition) msg.obj;
                    if (cpr != null) {
                        // State 4 means offline: a dialog is shown and the button icon goes back
                        // to dingwei_che. State 1 carries coordinates.
                        if (4 == cpr.getState()) {
                            dUtils.showDialog("车辆离线!", "知道了");
                            car.setImageResource(R.drawable.dingwei_che);
                        } else if (1 == cpr.getState()) {
                            carLat = Double.parseDouble(cpr.getData().getCarLat());
                            carLng = Double.parseDouble(cpr.getData().getCarLng());
                            // showLocs repeats this same conversion from carLat/carLng, so the car
                            // marker is redrawn whenever a list result clears the map.
                            pointCar = BD_PointUtil.transform2Mars(carLat, carLng);
                            BugLoger.i("NavFragment", "百度纠偏后:" + pointCar.toString());
                            mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.lv);
                            bitmap = BitmapDescriptorFactory.fromResource(R.drawable.lv);
                            // Kept in a static field, so the last car marker options are shared
                            // across instances.
                            overlayOptions = new MarkerOptions().position(pointCar).icon(bitmap);
                            mBaiduMap.addOverlay(overlayOptions);
                            // The request made in initBD runs with locType 0, so it only adds the
                            // marker. A request made after the car button sets locType to 1 also
                            // moves the camera.
                            if (locType != 0) {
                                centerShow(pointCar);
                            }
                        } else if (cpr.getMsg().contains("登录会话已过期")) {
                            DialogUtils.showDialog(getActivity());
                        } else {
                            Toast.makeText(getActivity(), cpr.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                // The payload is a list of raw points, which showLines converts and draws.
                case TrackBiz.TYPE_POST_TRACK_LIST: {
                    ArrayList<LatLng> potList = (ArrayList<LatLng>) msg.obj;
                    if (potList != null && !potList.equals("null")) {
                        myProgressDialog.dismissProgressDialog();
                        Toast.makeText(mContext, "该时间段有车辆行驶", Toast.LENGTH_SHORT).show();
                        BugLoger.i("NavFragment", "收到历史轨迹数据...");
                        showLines(potList);
                    } else {
                        myProgressDialog.dismissProgressDialog();
                        Toast.makeText(mContext, "该时间段无车辆行驶", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case Const.NET_ERROR:
                    myProgressDialog.dismissProgressDialog();
                    Toast.makeText(getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                    break;
                case Const.SERVWE_ERROR:
                    myProgressDialog.dismissProgressDialog();
                    Toast.makeText(getActivity(), "服务器异常", Toast.LENGTH_SHORT).show();
                    break;
                // Message code 103 is handled the same way as an empty track.
                case 103:
                    myProgressDialog.dismissProgressDialog();
                    Toast.makeText(getActivity(), "该时间段无车辆行驶", Toast.LENGTH_SHORT).show();
                    break;
                case Const.NO_DATA:
                    myProgressDialog.dismissProgressDialog();
                    Toast.makeText(getActivity(), "数据为空", Toast.LENGTH_SHORT).show();
                    break;
                case Const.LOGIN_OVERDUE:
                    myProgressDialog.dismissProgressDialog();
                    DialogUtils.showDialog(getActivity());
                    break;
                case Const.SHOW_MSG:
                    myProgressDialog.dismissProgressDialog();
                    Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case Const.SHOW_TRAK_MSG:
                    myProgressDialog.dismissProgressDialog();
                    Toast.makeText(mContext, "该时间段无车辆行驶", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void setView() {
        // mContext must be set before initBD, which builds its progress dialog with it.
        mContext = getActivity();
        dUtils = new DialogUtils(mContext);
        MyApplication.getInstance().addActivity(getActivity());
        // initBD looks up and configures the map. setView1 then wires the buttons to this
        // fragment's onClick.
        initBD();
        setView1();
    }
    
    // 加载历史数据
    private void loadHistoryData(String data, String timePeriod) {
        // The result arrives in mHandler as TYPE_POST_TRACK_LIST or as one of the error codes, and
        // each of those dismisses this dialog.
        myProgressDialog = MyProgressDialog.show_2(mContext, "", "正在加载...",
                false);
        myProgressDialog.showProgressDialog();
        // Created on the first request and reused afterwards.
        if (trackBiz == null)
            trackBiz = new TrackBiz(getActivity(), mHandler);
        trackBiz.get(data, timePeriod);
    }

    private void setView1() {
        mTrickRelativelayout = (RelativeLayout) layout
                .findViewById(R.id.trick);
        left_title = (ImageView) layout.findViewById(R.id.left_title);
        left_title.setVisibility(View.GONE);
        center_title = (TextView) layout.findViewById(R.id.center_title);
        right_title = (ImageView) layout.findViewById(R.id.right_title1);
        right_title.setOnClickListener(this);
        item_relativelayout = (RelativeLayout) layout.findViewById(R.id.item);
        // nav_car and car are the same view looked up under two types. car is the reference used
        // to swap the icon.
        nav_car = (ImageView) layout.findViewById(R.id.nav_car);
        track = (TextView) layout.findViewById(R.id.guiji);
        mListButton = new ArrayList<Button>();
        repairRadio = (Button) layout.findViewById(R.id.repairRadio);
        agencyRadio = (Button) layout.findViewById(R.id.agencyRadio);
        // The add order fixes the indexes that select() uses.
        mListButton.add(repairRadio);
        mListButton.add(agencyRadio);
        car = (ImageButton) layout.findViewById(R.id.nav_car);
        left_title.setOnClickListener(this);
        center_title.setText("地图");
        right_title.setOnClickListener(this);
        car.setOnClickListener(this);
        nav_car.setOnClickListener(this);
        repairRadio.setOnClickListener(this);
        agencyRadio.setOnClickListener(this);
        right_title.setOnClickListener(this);
        item_relativelayout.setOnClickListener(this);
        mTrickRelativelayout.setOnClickListener(this);
    }

    /**
     * @Description : 描点
     */
    private int[] markerIds = {R.drawable.map_1, R.drawable.repair_marker,R.drawable.agency_marker};

    /**
     * Set to 2 by the repair button and 1 by the dealer button, and 0 before either is used. The
     * drag listener reloads the matching list only when this is nonzero.
     */
    int marker=0;

    /**
     * Returns false and leaves the map untouched when there are no points or no map. Otherwise it
     * clears every overlay, draws each point with the bundle at the same index, then redraws the
     * car on top. paramsList must be at least as long as locList.
     */
    private boolean showLocs(int markerID,ArrayList<LatLng> locList,ArrayList<Bundle> paramsList) {

        if (locList == null || locList.size() < 1 || mBaiduMap == null) {
            return false;
        }
        BugLoger.i("NavFragment", "locList:" + locList.toString());
        mBaiduMap.clear();
        // Before any car response this converts (0.0, 0.0).
        pointCar = BD_PointUtil.transform2Mars(carLat, carLng);
        // 显示静态点
        for (int i = 0; i < locList.size(); i++) {
            showLoc(new LatLng(locList.get(i).latitude, locList.get(i).longitude), markerID, paramsList.get(i));
        }
        showLoc(pointCar, R.drawable.lv, null);

        return true;
    }


    /**
     * @Description : 加载数据
     */
    public void loadData(LatLng loc, int type) {
        // CAR_POSITION may pass a null loc because that request does not use it. In the refused
        // case curType is not updated.
        if (loc == null && type != CAR_POSITION) { // 尚未定位，无法查附近
            Toast.makeText(mContext, "正在定位，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        // Recorded before dispatch, so an unknown type is still stored.
        curType = type;
        switch (type) {
            // No progress dialog is opened here; the car result is drawn by the handler when it
            // arrives.
            case CAR_POSITION:
                if (carPositionBiz == null)
                    carPositionBiz = new CarPositionBiz(getActivity(), mHandler);
                carPositionBiz.get();
                break;
            case 10:
                myProgressDialog = MyProgressDialog.show_2(mContext, "", "正在加载...", false);
                myProgressDialog.showProgressDialog();
                if (dRepairBiz == null)
                    dRepairBiz = new DRepairBiz(getActivity(), mHandler);
                // Searches around a copy of loc, passing the fixed arguments "1", "1" and null as
                // given.
                dRepairBiz.getList(new LatLng(loc.latitude, loc.longitude),
                        "1", "1", null);
                break;
            case 11:
                myProgressDialog = MyProgressDialog.show_2(mContext, "", "正在加载...", false);
                myProgressDialog.showProgressDialog();
                if (dAgencyBiz == null)
                    dAgencyBiz = new DAgencyBiz(getActivity(), mHandler);
                dAgencyBiz.getList(new LatLng(loc.latitude, loc.longitude),
                        "1", "1", null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Both history buttons and the car toggle share this one listener.
        switch (v.getId()) {
            case R.id.left_title:
                Intent intent = new Intent(MyApplication.mContext,
                    MainActivity.class);
                // Clears the activities above MainActivity, then finishes the hosting activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                activity.finish();
                break;
            case R.id.trick:
                // The popup is built once and reused. Its confirm button is the static chose_bu,
                // which loads history for the popup's static date and time and then closes the
                // popup.
                if (pickerWindow == null) {
                    pickerWindow = new TrackPopupWindow(getActivity(), null);
                    TrackPopupWindow.chose_bu.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                              loadHistoryData(TrackPopupWindow.date, TrackPopupWindow.time);
                              pickerWindow.dismiss();
                         }
                     });
                }
                pickerWindow.showAtLocation(v,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            // Same popup and handling as the trick container.
            case R.id.right_title1:
                if (pickerWindow == null) {
                    pickerWindow = new TrackPopupWindow(getActivity(), null);
                    TrackPopupWindow.chose_bu.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                              loadHistoryData(TrackPopupWindow.date, TrackPopupWindow.time);
                              pickerWindow.dismiss();
                         }
                     });
                }
                pickerWindow.showAtLocation(v,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.nav_car:
                System.out.println("locType"+locType);
                // Toggle. Entering car mode sets locType to 1 before the request, so the car
                // result recentres. Leaving car mode recentres on the last device location and
                // restores the icon.
                if (locType != 1) {
                    locType = 1;
                    car.setImageResource(R.drawable.dingwei_ren);
                    loadData(curLoc, CAR_POSITION);
                } else {
                    locType = 0;
                    centerShow(curLoc);
                    car.setImageResource(R.drawable.dingwei_che);
                }
                break;

            case R.id.repairRadio:
                isonclick= true;
                center= 2;
                // The search point is the map centre after the last qualifying drag, if there was
                // one, otherwise the device location. With neither (no fix yet) loadData only
                // asks the user to wait.
                if (movepot != null) {
                    loadData(movepot, 10);
                }
                else{
                    loadData(curLoc, 10);
                }
                // Highlights the repair button, and marker = 2 makes later drags reload repair
                // stations.
                select(0);
                marker =2;
                // Reapplies the option built in initBD to the static client.
                mLocClient.setLocOption(option);
                break;
            // Mirror of the repair button: center 1 recentres on the first dealer, select(1)
            // highlights index 1, and marker = 1 makes drags reload dealers.
            case R.id.agencyRadio:
                center=1;
                isonclick= true;
                if (movepot != null) {
                    loadData(movepot,
                            11);
                }
                else{
                    loadData(curLoc,
                    	 11);
                }
               select(1);
                marker =1;
                mLocClient.setLocOption(option);
                break;

            case R.id.item:
                // Tapping the item container removes everything inside it.
                item_relativelayout.removeAllViews();
                item_relativelayout.removeView(vieww);

                break;
        }
    }

    // 显示历史轨迹
    private boolean showLines(ArrayList<LatLng> potList) {
        // Clears every overlay, including station and car markers, then converts each raw point
        // with transform2Mars. It draws a 10-pixel opaque blue line, marks the first point with
        // icon_st and the last with icon_en, and centres on the start. With a single point, both
        // icons sit on the same spot.
        if (potList == null || potList.size() < 1 || mBaiduMap == null) {
            return false;
        }

        mBaiduMap.clear();
        ArrayList<LatLng> pList = new ArrayList<LatLng>();
        LatLng pTemp;
        double lat, lng;
        for (LatLng p : potList) {
            lat = p.latitude;
            lng = p.longitude;
            pTemp = BD_PointUtil.transform2Mars(lat, lng);
            pList.add(pTemp);
        }

        OverlayOptions ooPolyline = new PolylineOptions().points(pList).width(10)
                .color(0xFF0000FF);
        mBaiduMap.addOverlay(ooPolyline);

        showLoc(pList.get(0), R.drawable.icon_st, null);
        showLoc(pList.get(pList.size() - 1), R.drawable.icon_en, null);

        centerShow(pList.get(0));

        return true;
    }

    /**
     * Animates the camera to ll. A null ll reaches the map builder unchanged.
     */
    private void centerShow(LatLng ll) {
        MapStatus mMapStatus = new MapStatus.Builder().target(ll).build();
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.animateMapStatus(u);
    }

    // 显示点
    private void showLoc(LatLng loc, int iconId, Bundle bundle) {
        // The car, track start and track end are drawn with a null bundle, so tapping them finds
        // no extra info and onMarkerClick does nothing.
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(iconId);
        OverlayOptions option = new MarkerOptions().position(loc)
                .icon(bitmap)
                .extraInfo(bundle);

        // 在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
    }

    /**
     * Wraps one station (type 10) or one dealer (type 11) from the bundle into a one-item
     * response. It sends it through mHandler so it follows the same path as a network result: one
     * marker, and recentring when center matches. Drawing happens when the message is handled, not
     * during this call.
     */
    @Override
    public void getData(Bundle param) {
        if (param != null) {
            int type = param.getInt("type");
            switch (type) {
                case 10:
                    StationList stationList = (StationList) param.getSerializable("data");
                    ArrayList<StationList> sList = new ArrayList<StationList>();
                    sList.add(stationList);
                    ResRepairList repair = new ResRepairList();
                    repair.getData().setStationList(sList);
                    mHandler.obtainMessage(Const.TYPE_GET_REPAIR_LIST, repair).sendToTarget();
                    break;
                case 11:
                    DealerList dealerList = (DealerList) param.getSerializable("data");
                    ArrayList<DealerList> dList = new ArrayList<DealerList>();
                    dList.add(dealerList);
                    ResAgencyList agencyLists = new ResAgencyList();
                    agencyLists.getData().setDealerList(dList);
                    mHandler.obtainMessage(Const.TYPE_GET_AGENCY_LIST, agencyLists).sendToTarget();
                    break;
                default:
                    break;
            }
            // Clearing the bundle stops the same entry from being posted again if this bundle is
            // passed back.
            param.clear();
        }
    }

    /**
     * @Description : 实例化百度对象
     */
    private void initBD() {
        // This dialog is dismissed by the first location fix or by any handler message.
        myProgressDialog = MyProgressDialog.show_2(mContext, "", "正在加载...",
                false);
        myProgressDialog.showProgressDialog();

        mapUtils = BD_MapUtils.getInstance(getActivity(), mMapView);

        //获取地图控件引用
        mMapView = (MapView) layout.findViewById(R.id.mapview);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);
        // Turns on the location layer so the fixes the listener passes to setMyLocationData are
        // drawn with icon_center_point.
        mBaiduMap.setMyLocationEnabled(true);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_center_point);
        mBaiduMap
                .setMyLocationConfigeration(new MyLocationConfiguration(
                        mCurrentMode, true, mCurrentMarker));
        // The client is created and configured here but not started; onResume starts it.
        if (isFirst) {
            // 定位初始化
            mLocClient = new LocationClient(getActivity());
            mLocClient.registerLocationListener(myListener);
            option = new LocationClientOption();
            // 设置定位模式：高精度
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // 设置返回经纬度坐标类型：百度经纬度坐标
            option.setCoorType("bd09ll");
            // 车辆位置
            loadData(curLoc, CAR_POSITION);
            // 设置发起定位请求的间隔，单位ms
            option.setScanSpan(1000);
            // 设置是否需要地址信息
            option.setIsNeedAddress(true);
            // 设置是否需要设备方向结果
            option.setNeedDeviceDirect(true);
            mLocClient.setLocOption(option);
        }
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            LatLng startLng;
            LatLng finishLng;
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                // Target at the start of each change, compared with the target at the end.
                startLng=mapStatus.target;

            }

            /**
             * 地图状态改变过程中调用，可以不用实现
             * @param mapStatus
             */
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            /**
             * 地图状态改变结束后调用
             * @param mapStatus
             */
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {


                // The end target is stored as my_lat/my_lng for the range test below.
                finishLng=mapStatus.target;
                my_lat = finishLng.latitude;
                my_lng = finishLng.longitude;
                // A change that leaves the target where it was is ignored. Both targets are
                // projected with the current projection, so x and y are how many pixels the old
                // centre now sits from the new one.
                if(startLng.latitude!=finishLng.latitude||startLng.longitude!=finishLng.longitude){
                    Projection projection = mBaiduMap.getProjection();
                    Point startPoint = projection.toScreenLocation(startLng);
                    Point finishPoint = projection.toScreenLocation(finishLng);
                    double x=Math.abs(finishPoint.x-startPoint.x);
                    double y =Math.abs(finishPoint.y-startPoint.y);

                    latList = new ArrayList<Double>();
                    lngList = new ArrayList<Double>();

                    // Without loaded markers there is no bounding box, so movepot is not updated
                    // and nothing reloads.
                    if (locList != null && locList.size() > 0) {
                        for (int i = 0; i < locList.size(); i++) {
                            lat1 = locList.get(i).latitude;
                            System.out.println("wwwwwwwwwwwwwwwwwww"+lat1);
                            lng1 = locList.get(i).longitude;
                            System.out.println("wwwwwwwwwwwwwwwwwww"+lng1);
                            latList.add(lat1);
                            lngList.add(lng1);
                        }
                        movepot= new LatLng(my_lat, my_lng);
                        Collections.sort(latList);
                        System.out.println(latList + "排序后");
                        Collections.sort(lngList);
                        // After the ascending sort, the last element is the maximum and the first
                        // is the minimum.
                        maxLat = latList.get(latList.size() - 1);
                        maxLng = lngList.get(lngList.size() - 1);
                        minLat = latList.get(0);
                        minLng = lngList.get(0);
                        System.out.println("最大纬度" + maxLat);
                        System.out.println("最小纬度" + minLat);
                        System.out.println("最大经度" + maxLng);
                        System.out.println("最小经度" + minLng);


                        if (marker == 1) {

                            // Reloads only when the new centre lies outside the box and the move
                            // exceeded 100 px on either axis. Example: loaded dealers span lat
                            // 30.1–30.3 and lng 120.0–120.2, and a drag ends at (30.5, 120.1)
                            // after 150 px vertically. 30.5 > 30.3 and y > 100, so dealers reload
                            // around movepot with center 3.
                            if (my_lat > maxLat || my_lng < minLng || my_lng > maxLng || my_lat < minLat) {
                                if(x>100||y>100){
                                    isonclick = false;
                                    center=3;
                                    loadData(movepot,11);
                                }

                            } else {
                                System.out.println("在范围内");
                            }
                        } else if (marker == 2) {
                            // In the repair branch isonclick is cleared before the range test, so
                            // it is cleared even when nothing reloads.
                            isonclick=false;
                            if (my_lat > maxLat || my_lng < minLng || my_lng > maxLng || my_lat < minLat) {
                                if(x>100||y>100){
                                    center=3;
                                    System.out.println("111111111111111111");
                                    loadData(movepot, 10);
                                }
                            } else {
                                System.out.println("在范围内");
                            }
                        }
                    }
                }

            }
        });
    }

    // 定位到GPS
    public void locationGPS() {
        // 基础定位图层初始化
        mBaiduMap.setMyLocationEnabled(true);
        // Uses map_pop_car as the location icon. While isFirst is true, it replaces the static
        // client with a new one on the application context at a 5000 ms interval. It does not
        // start the client.
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.map_pop_car);
        mBaiduMap
                .setMyLocationConfigeration(new MyLocationConfiguration(
                        mCurrentMode, true, bitmap));
        if (isFirst) {
            // 定位初始化
            mLocClient =
                    new LocationClient(getActivity().getApplicationContext());
            mLocClient.registerLocationListener(myListener);
            option =
                    new LocationClientOption();
            option.setLocationMode
                    (LocationClientOption.LocationMode.Hight_Accuracy);
            // 设置定位模式
            option.setCoorType("bd09ll");
            // 设置坐标类型
            option.setScanSpan(5000);
            // 设置间隔时间
            option.setIsNeedAddress(true);
            option.setNeedDeviceDirect(true);
            mLocClient.setLocOption(option);
        }
    }

    /**
     * Receives each fix while the client runs. It updates the static device position and the
     * location layer.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // The offline map package for the city is fetched only when mapUtils says it is needed
            // and Wi-Fi is active.
            city = location.getCity();
            if (city != null
                    && mapUtils.isNeedOffLinePackage(city)) {
                if (HttpUtils.isWiFiActive(activity))
                    mapUtils.getOffLinePackage(city);
            }

            // 得到纬度
            getLatitude = location.getLatitude();
            // 得到经度
            getLongitude = location.getLongitude();

            curLoc = new LatLng(getLatitude, getLongitude);

            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude((location.getLongitude())).build();
            mBaiduMap.setMyLocationData(locData);
            // Only a fix that arrives while locType is 0 and isFirst is still true centres on the
            // device, and only once. If the car button was pressed first, centring waits for a
            // later fix after car mode is left. Every other fix just reapplies the option and
            // dismisses the dialog.
            if (locType == 0 && isFirst){
                myProgressDialog.dismissProgressDialog();
                centerShow(curLoc);
                isFirst = false;
            } else if (locType == 1){
                mLocClient.setLocOption(option);
                myProgressDialog.dismissProgressDialog();
            }
            else{
                mLocClient.setLocOption(option);
                myProgressDialog.dismissProgressDialog();
            }


        }

        /**
         * Stores the coordinates in the latitude/longitude fields.
         */
        public void onReceivePoi(BDLocation poiLocation) {
            latitude = poiLocation.getLatitude();
            longitude = poiLocation.getLongitude();

        }

    }

    @Override
    public void onDestroy() {
        // mLocClient is static, so stopping it here also stops updates that any other holder of
        // the field would see. The listener is taken off so the client no longer holds this
        // fragment; onResume puts it back when MainActivity shows this tab again.
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Forwards the lifecycle call to the map view, then registers the listener again, matching
        // the removal in onDestroy. A client that is already running is asked for an immediate
        // fix; otherwise it is started.
        mMapView.onResume();
        if (mLocClient != null){
            mLocClient.registerLocationListener(myListener);
            if (mLocClient.isStarted()){
                mLocClient.requestLocation();
            } else {
                mLocClient.start();
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Forwards the pause to the map view.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Only station and dealer markers carry a bundle. For those, the map is centred on the
        // parsed entry coordinates and an info window is shown. Tapping the window opens the
        // detail screen.
        Bundle params = marker.getExtraInfo();
        if (params != null){
            int type = params.getInt("type");
            Serializable data = params.getSerializable("data");
            // The one Intent is shared by the window listener below and filled only when the
            // window is tapped.
            Intent intentDetail = new Intent();
            switch (type){
                case 10:
                    final StationList repair=(StationList) data;
                    if(repair!=null){
                        View markerLayout2 = repairData(marker,repair);
                        String lat= repair.getLatitude();
                        String lng=repair.getLongitude();
                        try {
                            centerShow(new LatLng(Double.parseDouble(lat),Double.parseDouble(lng)));
                        }catch(NumberFormatException e){
                            e.printStackTrace();
                        }
                        showInfoWindow(
                                markerLayout2, marker.getPosition(), new InfoWindow.OnInfoWindowClickListener() {
                                    @Override
                                    public void onInfoWindowClick() {
                                        // Request code 0 with extra "marker" 2 opens the repair
                                        // detail screen.
                                        intentDetail.setClass(getActivity(), RepairDetailActivity.class);
                                        intentDetail.putExtra("data", repair);
                                        intentDetail.putExtra("marker",2);
                                        startActivityForResult(intentDetail, 0);
                                    }
                                });
                    }else{
                        Toast.makeText(getActivity(),"数据为空",Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 11:
                    final DealerList agency=(DealerList) data;
                    if(agency!=null){
                        View markerLayout1  = agencyData(marker,agency);
                        String latitude=agency.getLatitude();
                        String longitude=agency.getLongitude();
                        try {
                            centerShow(new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude)));
                        }catch(NumberFormatException e){
                            e.printStackTrace();
                        }
                        if (markerLayout1!= null) {
                            showInfoWindow(
                                    markerLayout1,
                                    marker.getPosition(),
                                    new InfoWindow.OnInfoWindowClickListener() {
                                        @Override
                                        public void onInfoWindowClick() {
                                            // Request code 1 opens the dealer detail screen with
                                            // the same "marker" extra.
                                            intentDetail.setClass(getActivity(), AgencyDetailActivity.class);
                                            intentDetail.putExtra("data", agency);
                                            intentDetail.putExtra("marker",2);
                                            startActivityForResult(intentDetail, 1);
                                        }
                                    });
                        }
                    }else{
                        Toast.makeText(getActivity(),"数据为空",Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
        // Returns false for every marker, including the ones handled above.
        return false;
    }
    public View repairData(Marker marker,StationList repair){

        // The view is kept in vieww so the item container branch of onClick can remove it.
        vieww = LayoutInflater.from(getActivity()).inflate(R.layout.repair_itemitem, null);
        TextView  repair_name=(TextView)vieww.findViewById(R.id.repair_name);
        TextView  repair_address=(TextView)vieww.findViewById(R.id.repair_address);
        // Name and address are trimmed before display.
        repair_name.setText(repair.getStationName().trim());//维修点名字

        LatLng ll = marker.getPosition();
        mBaiduMap.getProjection().toScreenLocation(ll);
        //将marker所在的经纬度的信息转化成屏幕上的坐标
        repair_address.setText(""+ new StringBuilder
                (repair.getAddress().trim()));//维修点地址
        return  vieww;
    }

    public View agencyData(Marker marker,DealerList agency){
        vieww = LayoutInflater.from(getActivity()).inflate(R.layout.agency_itemitem, null);
        TextView agency_company=(TextView)vieww.findViewById(R.id.agency_name);
        TextView  agency_address=(TextView)vieww.findViewById(R.id.agency_address);
        agency_company.setText(agency.getDealerName().trim());
        // String.valueOf turns a null address into the text "null" instead of throwing.
        agency_address.setText(""+new StringBuilder
                (String.valueOf(agency.getAddress())));//经销商地址

        LatLng ll = marker.getPosition();
        mBaiduMap.getProjection().toScreenLocation(ll);
        //将marker所在的经纬度的信息转化成屏幕上的坐标
        return vieww;
    }

    /**
     * 展示点击后弹出的InfoWindow
     *
     * @param layout
     * @param ll
     * @param listener
     */
    private void showInfoWindow(View layout, LatLng ll,
                                InfoWindow.OnInfoWindowClickListener listener){
        // The layout is rendered to a bitmap, so only a tap on the whole window is detected, and
        // that tap calls listener. The window is placed at ll with an offset of -47 and replaces
        // the one stored in mInfoWindow.
        mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(layout),
                ll, -47, listener);
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    @Override
    public void onMapClick(LatLng point){
        // A tap on the bare map hides any open info window.
        mBaiduMap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        // Returns false for every point-of-interest tap.
        return false;
    }

    /**
     * Gives button p the ditudabjdj background and every other button ditudabj. A p outside
     * 0..size-1 leaves none highlighted.
     */
    public void select(int p){
       for(int i=0;i<mListButton.size();i++){
           if(p==i){
                mListButton.get(i).setBackgroundResource(R.drawable.ditudabjdj);
           }else{
               mListButton.get(i).setBackgroundResource(R.drawable.ditudabj);
           }
       }

    }

 
}
