/*
 * Shows one repair station's details and starts navigation to it. onCreate reads the intent extra
 * "marker": value 1 takes the first element of a station list and value 2 takes a single station.
 * It fills the text views, formats the distance and asks RepairDetailBiz for the station's
 * services, whose reply reaches the handler and fills the list view. A location listener keeps the
 * latest fix in wei/jing. Tapping the address row plans a route from that fix to the station once
 * BaiduNaviManager is initialised, and tapping the phone row opens the dialer.
 */
package com.pritalio.douteng.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.BNOuterTTSPlayerCallback;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNRoutePlanNode.CoordinateType;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.baidu.navisdk.adapter.BaiduNaviManager.NaviInitListener;
import com.baidu.navisdk.adapter.BaiduNaviManager.RoutePlanListener;
import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.adapter.RepairDetailAdapter;
import com.pritalio.douteng.activity.base.BaseActivity;
import com.pritalio.douteng.biz.RepairDetailBiz;
import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.entity.repair.repairdetail.RepairDetailData;
import com.pritalio.douteng.entity.repair.repairdetail.ResRepairDetail;
import com.pritalio.douteng.entity.repair.repairdetail.ServiceList;
import com.pritalio.douteng.entity.repair.repairlist.ResRepairList;
import com.pritalio.douteng.entity.repair.repairlist.StationList;
import com.pritalio.douteng.util.BugLoger;
import com.pritalio.douteng.util.DialogUtils;
import com.pritalio.douteng.util.NetUtil;
import com.pritalio.douteng.util.PreferenceUtils;
import com.pritalio.douteng.util.ToastUtils;
import com.pritalio.douteng.view.MyListView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RepairDetailActivity extends BaseActivity implements OnClickListener {

	private MyListView ListView;
	private TextView mDistance;
	private TextView mNavigation;
	private RepairDetailAdapter repairDetailAdapter;
	public static String shared;
	private String dealerId;
	private ArrayList<StationList> mList;
	/**
	 * Read only by refreshData.
	 */
	private double[] loc; // 0 latitude 1 longitude
	private TextView repair_detail_ratingbar;
	private TextView repair_detail_name;
	private TextView repair_detail_address;
	private TextView repair_phone;
	private RelativeLayout repair_detail_address_relativelayout;

	private RelativeLayout repair_detail_phone_relativelayout;
	private Context mContext;
	StationList stationList;
	private RepairDetailBiz repairDetailBiz;
	/**
	 * Static and shared by every instance; each RepairDetailActivity adds itself in onCreate and
	 * removes itself in onDestroy, and the route listener scans it before opening the guide
	 * screen.
	 */
	public static List<Activity> activityList = new LinkedList<Activity>();
	private static final String APP_FOLDER_NAME = "BNSDKSimpleDemo";
	/**
	 * Static, assigned in setView; onDestroy stops it and sets it to null, after which loc() does
	 * nothing.
	 */
	public static LocationClient mLocClient;
	ResRepairDetail resRepairDetail;
	private RepairDetailData repairDetailData;
	private ArrayList<ServiceList> serviceList; // 保养项目及费用
	private StationList list;
	PreferenceUtils sharedpreferences;
	String lat, lng, phone;
	/**
	 * Latitude and longitude of the latest fix; both stay null until the first non-null location
	 * arrives.
	 */
	Double wei, jing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityList.add(this);
		setContentView(R.layout.repair_detail);
		mContext = this;
		setStatusBar(this, R.color.navigation_background);
		MyApplication.getInstance().addActivity(this);
		initTitle();
		setView();
		// Runs after setView, so the address row's listener set there is replaced and address taps
		// never reach onClick.
		initListener();
		// Navigation is initialised only when external storage is mounted and the folder step
		// succeeds; otherwise address taps stop at the isNaviInited check.
		if (initDirs()) {
			initNavi();
		}
		Intent it = getIntent();
		if (it != null) {
			// With a missing or other marker value neither case runs, and dealerId is still null
			// when passed to get.
			switch (it.getIntExtra("marker", 0)) {
			case 1:
				mList = (ArrayList<StationList>) it.getSerializableExtra("data");
				// Only the first element is used; an empty list throws IndexOutOfBoundsException.
				repair_detail_name.setText(mList.get(0).getStationName().trim());
				repair_detail_address.setText(mList.get(0).getAddress());
				repair_detail_address.setHorizontallyScrolling(true);
				repair_detail_address.setMaxEms(8);
				phone = mList.get(0).getServicePhone();
				repair_phone.setText(phone);
				String dis = mList.get(0).getDistance();
				// The distance must be an integer string of metres, since Integer.valueOf throws
				// on "1200.5"; "850" shows "850m", and "2500" becomes 2.5 and shows "2.50km".
				if (Integer.valueOf(dis) < 1000) {
					mDistance.setText(dis + "m");
				} else {
					double distances = Double.valueOf(dis) / 1000;
					DecimalFormat df = new DecimalFormat("#0.00");
					mDistance.setText(df.format(distances) + "km");
				}
				dealerId = mList.get(0).getStationId() + "";
				lat = mList.get(0).getLatitude();
				lng = mList.get(0).getLongitude();
				repair_detail_ratingbar.setText("营业时间：24小时");
				break;

			case 2:
				list = (StationList) it.getSerializableExtra("data");
				repair_detail_name.setText(list.getStationName());
				repair_detail_address.setText(list.getAddress());
				repair_phone.setText(list.getServicePhone());
				phone = list.getServicePhone();
				String diss = list.getDistance();
				// Computed before the comparison but shown only in the km branch; "0.00" gives the
				// same text as "#0.00" above.
				double distanc = Double.valueOf(diss) / 1000;
				if (Integer.valueOf(diss) < 1000) {
					mDistance.setText(diss + "m");
				} else {
					DecimalFormat df1 = new DecimalFormat("0.00");
					mDistance.setText(df1.format(distanc) + "km");
				}
				dealerId = list.getStationId() + "";
				lat = list.getLatitude();
				lng = list.getLongitude();
				repair_detail_ratingbar.setText("营业时间：24小时");
				break;
			}
			// The handler is handed to the biz so the fetched detail can reach handleMessage on
			// this activity's thread.
			repairDetailBiz = new RepairDetailBiz(mContext, handler);
			repairDetailBiz.get(dealerId);
		}
	}

	/**
	 * Stores the type, then asks a running client for a new fix or starts a stopped one; the fix
	 * arrives in the listener set up in setView.
	 */
	private void loc(int locType) {
		curLocType = locType;
		if (mLocClient != null) {
			if (mLocClient.isStarted())
				mLocClient.requestLocation();
			else
				mLocClient.start();
		}
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		center_title.setText("维修点详情");
	}

	private String mSDCardPath = null;
	private int curLocType;

	/**
	 * Returns null unless storage is mounted, which makes initDirs return false.
	 */
	private String getSdcardDir() {
		if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	/**
	 * Returns true when the folder already exists or mkdir returned without throwing; mkdir's
	 * boolean result is not consulted.
	 */
	private boolean initDirs() {
		boolean flag = false;
		mSDCardPath = getSdcardDir();
		if (mSDCardPath != null) {
			File f = new File(mSDCardPath, APP_FOLDER_NAME);
			if (!f.exists()) {
				try {
					f.mkdir();
				} catch (Exception e) {
					e.printStackTrace();
					return flag;
				}
			}
			flag = true;
		}
		return flag;
	}

	/**
	 * Type 10 wraps the single station in a one-element ResRepairList and posts it to the handler
	 * as TYPE_GET_REPAIR_LIST.
	 */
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
				handler.obtainMessage(Const.TYPE_GET_REPAIR_LIST, repair).sendToTarget();
				break;
			default:
				break;
			}
			// Clearing the bundle means a second call with it reads type 0 and does nothing.
			param.clear();
		}
	}

	/**
	 * Created without a Looper argument while the activity is constructed, so it runs on the main
	 * thread and can show toasts and set the adapter.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Const.NET_ERROR: // 网络异常
				Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
				break;
			case Const.LOGIN_OVERDUE: // 显示对话框
				DialogUtils.showDialog(RepairDetailActivity.this);
				break;
			case Const.SHOW_MSG: // 显示返回的提示信息
				Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case Const.TYPE_GET_REPAIR_DETAIL: // 数据获取成功
				resRepairDetail = (ResRepairDetail) msg.obj;
				if (resRepairDetail != null) {
					repairDetailData = resRepairDetail.getData();
					serviceList = repairDetailData.getServiceList();
					System.out.println("获取数据成功");
					System.out.println("维修点详情返回结果" + serviceList);
					// A null service list leaves the list view without an adapter.
					if(serviceList!=null){
						repairDetailAdapter = new RepairDetailAdapter(mContext, serviceList);
						ListView.setAdapter(repairDetailAdapter);
					}else{
						System.out.println("service is  nullllllllllllllllllllllll");
					}
				} else {
					System.out.println("null");
				}
				break;

			default:
				break;
			}
		}
	};

	private void setView() {
		mDistance = (TextView) this.findViewById(R.id.distance);
		mNavigation = (TextView) this.findViewById(R.id.daohang);
		ListView = (MyListView) findViewById(R.id.repair_detail_listView);
		repair_detail_ratingbar = (TextView) findViewById(R.id.repair_detail_ratingbar);
		repair_detail_name = (TextView) findViewById(R.id.repair_detail_name);
		repair_detail_address = (TextView) findViewById(R.id.repair_detail_address);
		repair_phone = (TextView) findViewById(R.id.repair_phone);
		repair_detail_address_relativelayout = (RelativeLayout) findViewById(R.id.repair_detail_address_relativelayout);
		repair_detail_phone_relativelayout = (RelativeLayout) findViewById(R.id.repair_detail_phone_relativelayout);
		repair_detail_address_relativelayout.setOnClickListener(this);
		repair_detail_phone_relativelayout.setOnClickListener(this);
		// A null fix is logged and ignored, so wei/jing keep the previous position and routing
		// uses the last known fix.
		mLocClient = MyApplication.initLoc(this, new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation loc) {
				if (loc == null) {
					BugLoger.ii("未获取到定位");
					return;
				} else {
					wei = loc.getLatitude();
					jing = loc.getLongitude();
				}
			}
		});
		// Type 0 is stored in curLocType; the client is started right after it is created.
		loc(0);

	}

	private void initListener() {
		repair_detail_address_relativelayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NetUtil.isNetAvailable(mContext)) {
					// When navigation is not yet initialised the tap does nothing, with no
					// message.
					if (BaiduNaviManager.isNaviInited()) {
						routeplanToNavi(CoordinateType.BD09LL);
					}

				} else {
					ToastUtils.showToast(mContext, "网络异常,请检查您的网络设置");
				}

			}
		});
	}

	private void initNavi() {

		// The result of the key check is kept in authinfo as text; the initialisation callbacks
		// have empty bodies.
		BaiduNaviManager.getInstance().init(this, mSDCardPath, APP_FOLDER_NAME, new NaviInitListener() {

			@Override
			public void onAuthResult(int status, String msg) {
				if (0 == status) {
					authinfo = "key校验成功!";
				} else {
					authinfo = "key校验失败, " + msg;
				}
				RepairDetailActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {

					}
				});
			}

			public void initSuccess() {
			}

			public void initStart() {
			}

			public void initFailed() {
			}
		}, null);

	}

	String authinfo = null;

	/**
	 * Needs stationList and loc to be set first; the distance in metres is truncated to whole
	 * metres before dividing, so 2345.7 m gives 2.345.
	 */
	public void refreshData() {
		repair_detail_name.setText(stationList.getStationName());
		repair_detail_address.setText(stationList.getAddress());
		if (loc != null) {
			double lat = Double.parseDouble(stationList.getLatitude());
			double lng = Double.parseDouble(stationList.getLongitude());
			double dis = DistanceUtil.getDistance(new LatLng(lat, lng), new LatLng(loc[0], loc[1]));
			double km = (int) dis / 1000.0;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.repair_detail_phone_relativelayout:
			BugLoger.ii(repair_phone + "aaaaaaaaaaa");
			// Also rejects the literal string "null", so a station without a number does not open
			// the dialer.
			if (phone != null && !"null".equals(phone)) {
				System.out.println("phone" + phone);
				BugLoger.ii("ssssssssssss");
				// ACTION_DIAL only fills in the dialer, so no call permission is needed and the
				// user places the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
				startActivity(intent);
			} else {
				BugLoger.ii("电话为空");
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 以当前位置为起点、维修点为终点发起算路
	 */
	private void routeplanToNavi(CoordinateType coType) {
		BNRoutePlanNode sNode = null;
		BNRoutePlanNode eNode = null;
		// Only BD09LL builds nodes; any other type leaves both null and nothing is launched.
		switch (coType) {
		case BD09LL: {
			// Both are unboxed below, so before the first location fix the user is asked to wait.
			if (wei == null || jing == null) {
				ToastUtils.showToast(mContext, "正在定位，请稍后再试");
				return;
			}
			// BNRoutePlanNode takes longitude first, so jing goes before wei.
			sNode = new BNRoutePlanNode(jing, wei, "我的位置", null, coType);
			// The station coordinates come from the intent strings; parseDouble throws if either
			// is null or not numeric.
			eNode = new BNRoutePlanNode(Double.parseDouble(lng), Double.parseDouble(lat), repair_detail_name.getText().toString(), null, coType);
			break;
		}
		default:
			;
		}
		if (sNode != null && eNode != null) {
			// The list order is start first, then destination.
			List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
			list.add(sNode);
			list.add(eNode);

			// The nodes are kept by the listener so the guide screen can receive them.
			BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true, new DemoRoutePlanListener(sNode, eNode));
		}
	}

	/**
	 * Bundle keys; onJumpToNavigator puts the start node under ROUTE_PLAN_NODE and the end node
	 * under RESET_END_NODE.
	 */
	public static final String ROUTE_PLAN_NODE = "routePlanNode";
	public static final String RESET_END_NODE = "resetEndNode";
	public static final String VOID_MODE = "voidMode";
	public static final String SHOW_CUSTOM_ITEM = "showCustomItem";

	/**
	 * Passes the start and end nodes to BNDemoGuideActivity once route planning succeeds, and shows a toast
	 * on failure.
	 */
	public class DemoRoutePlanListener implements RoutePlanListener {

		private BNRoutePlanNode mBNRoutePlanNode = null;
		private BNRoutePlanNode mEndNode;

		public DemoRoutePlanListener(BNRoutePlanNode node, BNRoutePlanNode end) {
			mBNRoutePlanNode = node;
			mEndNode = end;
		}

		@Override
		public void onJumpToNavigator() {
			// 导航页已打开时不再重复跳转
			for (Activity ac : activityList) {

				// Matches by class-name suffix over the shared activityList.
				if (ac.getClass().getName().endsWith("BNDemoGuideActivity")) {

					return;
				}
			}
			Intent intent = new Intent(RepairDetailActivity.this, BNDemoGuideActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(ROUTE_PLAN_NODE, mBNRoutePlanNode);
			bundle.putSerializable(RESET_END_NODE, mEndNode);
			intent.putExtras(bundle);
			startActivity(intent);

		}

		@Override
		public void onRoutePlanFailed() {
			Toast.makeText(RepairDetailActivity.this, "算路失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		// Removing this instance first keeps the shared list from holding a destroyed activity.
		activityList.remove(this);
		if (mLocClient != null) {
			mLocClient.stop();
			mLocClient = null;
		}
		super.onDestroy();
	}

	/**
	 * Each method logs its name under the tag test_TTS; playTTSText and getTTSState return 1.
	 */
	private BNOuterTTSPlayerCallback mTTSCallback = new BNOuterTTSPlayerCallback() {

		@Override
		public void stopTTS() {
			Log.e("test_TTS", "stopTTS");
		}

		@Override
		public void resumeTTS() {
			Log.e("test_TTS", "resumeTTS");
		}

		@Override
		public void releaseTTSPlayer() {
			Log.e("test_TTS", "releaseTTSPlayer");
		}

		@Override
		public int playTTSText(String speech, int bPreempt) {
			Log.e("test_TTS", "playTTSText" + "_" + speech + "_" + bPreempt);

			return 1;
		}

		@Override
		public void phoneHangUp() {
			Log.e("test_TTS", "phoneHangUp");
		}

		@Override
		public void phoneCalling() {
			Log.e("test_TTS", "phoneCalling");
		}

		@Override
		public void pauseTTS() {
			Log.e("test_TTS", "pauseTTS");
		}

		@Override
		public void initTTSPlayer() {
			Log.e("test_TTS", "initTTSPlayer");
		}

		@Override
		public int getTTSState() {
			Log.e("test_TTS", "getTTSState");
			return 1;
		}
	};
}
