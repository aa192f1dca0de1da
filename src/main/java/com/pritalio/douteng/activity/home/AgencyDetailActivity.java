/*
 * Shows one dealer's details. onCreate reads the dealer passed in the launching intent (a list or
 * a single record, chosen by the "marker" extra) and fills the name, address, phone and distance
 * views. It then asks AgencyDetailBiz for the dealer's products, whose reply arrives through the
 * handler and fills the product list. Tapping a product opens AgencyDetailProductActivity, and
 * tapping the phone row opens the dialer. A location client started in setView keeps the latest
 * fix in wei/jing; tapping the address row plans a route from that fix to the dealer's lat/lng
 * and, on success, opens BNDemoGuideActivity.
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
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.navisdk.adapter.BNOuterTTSPlayerCallback;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;
import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.adapter.AgencyDetailAdapter;
import com.pritalio.douteng.activity.base.BaseActivity;
import com.pritalio.douteng.biz.AgencyDetailBiz;
import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.entity.agency.agencydetail.AgencyDetailData;
import com.pritalio.douteng.entity.agency.agencydetail.ProductList;
import com.pritalio.douteng.entity.agency.agencydetail.ProductName;
import com.pritalio.douteng.entity.agency.agencydetail.ResAgencyDetail;
import com.pritalio.douteng.entity.agency.agencylist.DealerList;
import com.pritalio.douteng.entity.agency.agencylist.ResAgencyList;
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

/**
 * 经销商详情
 * 
 */
public class AgencyDetailActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Every detail screen is listed here from its creation until it is destroyed; onJumpToNavigator
	 * scans this list by class name before opening guidance.
	 */
	public static List<Activity> activityList = new LinkedList<Activity>();

	/**
	 * Sale phone of the dealer; stays null when the marker extra is neither 1 nor 2, in which case
	 * onClick logs instead of dialing.
	 */
	private String phone;
	private ResAgencyDetail resAgencyDetail;
	private AgencyDetailData agencyDetailData;
	private ArrayList<ProductList> productList;
	private AgencyDetailAdapter adapter;
	private MyListView productListView;

	private TextView mDistance, mNavigation, Agency_detail_name,
			Agency_detail_address, Agency_phone, status,
			repair_detail_ratingbar;
	private RelativeLayout repair_detail_address_relativelayout,
			repair_detail_phone_relativelayout;
	private Context mContext;

	private AgencyDetailBiz agencyDetailBiz;

	ArrayList<DealerList> mList;
	DealerList list;

	
	/*-------------------百度导航-------------------*/
	private static final String APP_FOLDER_NAME = "BNSDKSimpleDemo";

	/**
	 * Root of mounted external storage, or null; initNavi passes it with APP_FOLDER_NAME to
	 * BaiduNaviManager.
	 */
	private String mSDCardPath = null;

	/**
	 * Bundle key under which onJumpToNavigator hands the start node to the guide screen.
	 */
	public static final String ROUTE_PLAN_NODE = "routePlanNode";

	/**
	 * Static, so it is shared by every instance of this class: setView replaces it and onDestroy
	 * stops and clears it, which also affects any other live instance.
	 */
	public static LocationClient mLocClient;
	private int curLocType;

	/**
	 * Dealer id and destination latitude and longitude copied from the intent's DealerList; lat
	 * and lng stay strings until routeplanToNavi parses them.
	 */
	String dealerId ;
	String lat ;
	String lng ;
	PreferenceUtils sharedpreferences;
	public static String shared;

	/**
	 * Latest fix (latitude, longitude) from the location listener; both are null until the first
	 * non-null fix, which routeplanToNavi checks before planning.
	 */
	Double wei, jing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered first so onJumpToNavigator can see this screen; onDestroy removes it.
		activityList.add(this);
		setContentView(R.layout.agency_detail);
		mContext = this;
		setStatusBar(this, R.color.navigation_background);
		MyApplication.getInstance().addActivity(this);
		// setView must run before the intent is read, since the switch below writes into the views
		// it looks up.
		initTitle();
		setView();
		initListener();
		// initNavi is called only when a mounted storage root exists and the app folder step did
		// not throw.
		if (initDirs()) {
			initNavi();
		}
		Intent it = getIntent();
		if (it != null) {
			// marker 1 carries an ArrayList whose first element is shown; marker 2 carries a
			// single DealerList; any other value fills no views and leaves dealerId null for the
			// request below.
			int mark = it.getIntExtra("marker", 0);
			switch (mark) {
			case 1:
				mList = (ArrayList<DealerList>) it.getSerializableExtra("data");
				Agency_detail_name.setText(mList.get(0).getDealerName());
				Agency_detail_name.setMovementMethod(ScrollingMovementMethod
						.getInstance());
				Agency_detail_address.setHorizontallyScrolling(true);
				Agency_detail_address.setMaxEms(8);
				Agency_detail_address.setText(mList.get(0).getAddress());
				Agency_detail_address.setHorizontallyScrolling(true);
				Agency_detail_address.setMaxEms(8);
				Agency_detail_address.setFocusable(true);
				Agency_phone.setText(mList.get(0).getSalePhone());
				phone = mList.get(0).getSalePhone();
				String dis = mList.get(0).getDistance();
				// The distance string must parse as an integer number of metres: "850" shows as
				// "850m", while "1536" becomes 1.536 and is formatted as "1.54km".
				if(Integer.valueOf(dis) < 1000){
					mDistance.setText(dis + "m");
				}else{
					double distances = Double.valueOf(dis)/1000;
					DecimalFormat df = new DecimalFormat("#0.00");
				    mDistance.setText(df.format(distances)+"km");
				}
				dealerId = mList.get(0).getDealerId()+"";
				lat = mList.get(0).getLatitude();
				lng = mList.get(0).getLongitude();
				repair_detail_ratingbar.setText("营业时间：9:00-17:30");			
				break;
			case 2:
				list = (DealerList) it.getSerializableExtra("data");
				Agency_detail_name.setText(list.getDealerName());
				Agency_detail_address.setHorizontallyScrolling(true);
				Agency_detail_address.setMaxEms(8);
				Agency_detail_address.setText(list.getAddress());
				Agency_detail_address.setHorizontallyScrolling(true);
				Agency_detail_address.setMaxEms(8);
				Agency_detail_address.setFocusable(true);
				Agency_phone.setText(list.getSalePhone());
				phone = list.getSalePhone();
				dealerId = list.getDealerId()+"";
				String dis1 = list.getDistance();
				// Same metre/kilometre rule as for marker 1.
				if(Integer.valueOf(dis1) < 1000){
					mDistance.setText(dis1 + "m");
				}else{
					double distanc = Double.valueOf(dis1)/1000;
					DecimalFormat df1 = new DecimalFormat("#0.00");
				    mDistance.setText(df1.format(distanc)+"km");
				}
				lat = list.getLatitude();
				lng = list.getLongitude();
				repair_detail_ratingbar.setText("营业时间：9:00-17:30");
				break;

			default:
				break;
			}
			// The product request is sent whether or not a marker matched; its reply comes back as
			// a message to handler.
			agencyDetailBiz = new AgencyDetailBiz(mContext, handler);
			agencyDetailBiz.get(dealerId);
		}
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		center_title.setText("经销商详情");
	}

	private void setView() {
		mDistance = (TextView) findViewById(R.id.distance);
		mNavigation = (TextView) findViewById(R.id.daohang);
		Agency_detail_name = (TextView) findViewById(R.id.repair_detail_name);
		Agency_detail_address = (TextView) findViewById(R.id.repair_detail_addresss);
		Agency_phone = (TextView) findViewById(R.id.repair_phone);
		status = (TextView) findViewById(R.id.status);
		repair_detail_ratingbar = (TextView) findViewById(R.id.repair_detail_ratingbar);

		repair_detail_address_relativelayout = (RelativeLayout) findViewById(R.id.repair_detail_address_relativelayout);
		repair_detail_phone_relativelayout = (RelativeLayout) findViewById(R.id.repair_detail_phone_relativelayout);
		repair_detail_phone_relativelayout.setOnClickListener(this);
		productListView = (MyListView) findViewById(R.id.agency_detail_listView);
		productListView.setOnItemClickListener(this);

		// The listener only overwrites wei and jing; a null fix is logged and the previous values
		// are kept.
		mLocClient = MyApplication.initLoc(this, new BDLocationListener() {
			public void onReceiveLocation(BDLocation loc) {
				if (null == loc) {
					BugLoger.ii("未获取到定位");
				} else {
					wei = loc.getLatitude();
					jing = loc.getLongitude();
				}
			}
		});
		loc(0);
	}

	/**
	 * Starts the client on first use and afterwards asks for a fresh fix; does nothing once
	 * onDestroy has cleared mLocClient.
	 */
	private void loc(int type) {
		curLocType = type;
		if (null == mLocClient)
			return;
		if (mLocClient.isStarted()) {
			mLocClient.requestLocation();
		} else
			mLocClient.start();
	}

	/**
	 * Message codes: NET_ERROR network error, TYPE_GET_AGENCY_DETAIL detail result, SHOW_MSG server
	 * text, LOGIN_OVERDUE dialog.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Const.NET_ERROR:
				Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
				break;
			case Const.TYPE_GET_AGENCY_DETAIL:
				// The reply's data must be non-null, since getData() is dereferenced before any
				// check; the adapter is installed only when the product list is non-null, so
				// without one no rows exist to click.
				resAgencyDetail = (ResAgencyDetail) msg.obj;
				if (resAgencyDetail != null) {
					System.out.println();
					System.out.println("经销商详情返回结果"
							+ resAgencyDetail.getData().getProductList()
									.toString());
					agencyDetailData = resAgencyDetail.getData();
					productList = agencyDetailData.getProductList();
					if (productList != null) {
						adapter = new AgencyDetailAdapter(mContext,
								productList);
						productListView.setAdapter(adapter);
					}
				} else {
					System.out.println("null");
				}

				break;
			case Const.SHOW_MSG:
				String str = (String) msg.obj;
				Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
				break;
			case Const.LOGIN_OVERDUE:
				// A login-expired reply opens the shared dialog with this activity as its host.
				DialogUtils.showDialog(AgencyDetailActivity.this);

				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.repair_detail_phone_relativelayout:

			if (phone != null) {
				// ACTION_DIAL only opens the dialer with the number filled in; the user still has
				// to place the call.
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + phone));
				startActivity(intent);
			}else{
				BugLoger.ii("电话为空");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the adapter set by the handler; the chosen product is passed as the
		// serializable "data" extra that AgencyDetailProductActivity reads.
		Intent it = new Intent(this, AgencyDetailProductActivity.class);
		ProductName product = (ProductName) adapter.getItem(position);
		it.putExtra("data", product);
		startActivity(it);
	}

	public void getData(Bundle param) {
		ResAgencyList agencyLists = null;
		if (param != null) {
			int type = param.getInt("type");
			switch (type) {

			case 11:
				DealerList dealerList = (DealerList) param
						.getSerializable("data");
				ArrayList<DealerList> dList = new ArrayList<DealerList>();
				dList.add(dealerList);
				agencyLists = new ResAgencyList();
				agencyLists.getData().setDealerList(dList);
				handler.obtainMessage(Const.TYPE_GET_AGENCY_LIST, agencyLists)
						.sendToTarget();
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Removed before teardown so later scans of activityList no longer include this screen.
		activityList.remove(this);
		if (mLocClient != null) {
			// Stopping the client ends fix updates; nulling it makes loc a no-op.
			mLocClient.stop();
			mLocClient = null;
		}
		super.onDestroy();
	}

	// ================================================================================
	// 导航相关

	private void initListener() {
		repair_detail_address_relativelayout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Routing needs both a network and an initialised navigation manager; when
						// the manager is not initialised the tap does nothing.
						if (NetUtil.isNetAvailable(mContext)) {
							if (BaiduNaviManager.isNaviInited()) {
								routeplanToNavi(BNRoutePlanNode.CoordinateType.BD09LL);
							}
						} else {
							ToastUtils.showToast(mContext,
									"网络异常,请检查您的网络设置");
						}
					}
				});
	}

	/**
	 * Returns false when external storage is not mounted or creating the folder throws; otherwise
	 * true, after attempting to create the folder if it was absent.
	 */
	private boolean initDirs() {
		mSDCardPath = getSdcardDir();
		if (mSDCardPath == null) {
			return false;
		}
		File f = new File(mSDCardPath, APP_FOLDER_NAME);
		if (!f.exists()) {
			try {
				f.mkdir();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	String authinfo = null;

	/**
	 * Initialises the navigation manager with the storage root and folder; onAuthResult treats
	 * status 0 as a successful key check and stores a message in authinfo.
	 */
	private void initNavi() {
		BaiduNaviManager.getInstance().init(this, mSDCardPath, APP_FOLDER_NAME,
				new BaiduNaviManager.NaviInitListener() {
					@Override
					public void onAuthResult(int status, String msg) {
						if (0 == status) {
							authinfo = "key校验成功!";
						} else {

							authinfo = "key校验失败, " + msg;
						}
						runOnUiThread(new Runnable() {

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

	private BNOuterTTSPlayerCallback mTTSCallback = new BNOuterTTSPlayerCallback() {

		@Override
		public void releaseTTSPlayer() {
			Log.e("test_TTS", "releaseTTSPlayer");
		}

		@Override
		public int playTTSText(String speech, int bPreempt) {
			Log.e("test_TTS", "playTTSText_" + speech + "_" + bPreempt);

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

		@Override
		public void stopTTS() {
			Log.e("test_TTS", "stopTTS");
		}
	};

	/**
	 * Uses the external storage root only in the MEDIA_MOUNTED state; any other state yields null,
	 * which makes initDirs return false.
	 */
	private String getSdcardDir() {
		if (Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	/**
	 * Only BD09LL builds nodes; any other type plans nothing. The start comes from the last
	 * location fix; before the first one the user is asked to wait. lat and lng must hold parsable
	 * numbers, or parseDouble throws.
	 */
	private void routeplanToNavi(BNRoutePlanNode.CoordinateType coType) {
		BNRoutePlanNode sNode = null;
		BNRoutePlanNode eNode = null;
		switch (coType) {
		case BD09LL: {
			if (wei == null || jing == null) {
				ToastUtils.showToast(mContext, "正在定位，请稍后再试");
				return;
			}
			// Nodes take longitude first: jing and lng go in the first slot, wei and lat in the
			// second.
			sNode = new BNRoutePlanNode(jing,
					wei, "我的位置", null,
					coType);
			eNode = new BNRoutePlanNode(Double.parseDouble(lng),Double.parseDouble(lat), Agency_detail_name.getText().toString(),
					null, coType);
			break;
		}
		default:
			break;
		}

		// Both nodes are non-null only on the BD09LL path with a known fix.
		if (sNode != null && eNode != null) {
			List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
			list.add(sNode);
			list.add(eNode);
			// The listener receives both nodes so it can pass them to the guide screen on success.
			BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true,
					new DemoRoutePlanListener(sNode, eNode));
		}
	}

	/**
	 * Bundle key for the end node handed to the guide screen.
	 */
	public static final String RESET_END_NODE = "resetEndNode";

	public static final String VOID_MODE = "voidMode";

	public static final String SHOW_CUSTOM_ITEM = "showCustomItem";

	/**
	 * Receives the outcome of launchNavigator: success opens the guide screen with both nodes,
	 * failure shows a toast.
	 */
	public class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

		private BNRoutePlanNode mBNRoutePlanNode = null;
		private BNRoutePlanNode mEndNode;

		public DemoRoutePlanListener(BNRoutePlanNode node, BNRoutePlanNode end) {
			mBNRoutePlanNode = node;
			mEndNode = end;
		}

		@Override
		public void onJumpToNavigator() {
			// If a listed activity's class name ends with BNDemoGuideActivity, a guide screen is
			// treated as already open and none is started.
			for (Activity ac : activityList) {

				if (ac.getClass().getName()
						.endsWith("BNDemoGuideActivity")) {

					return;
				}
			}
			Intent intent = new Intent(AgencyDetailActivity.this,
					BNDemoGuideActivity.class);
			Bundle bundle = new Bundle();
			// The start and end nodes are handed to the guide screen.
			bundle.putSerializable(ROUTE_PLAN_NODE, mBNRoutePlanNode);
			bundle.putSerializable(RESET_END_NODE, mEndNode);
			intent.putExtras(bundle);
			startActivity(intent);
		}

		@Override
		public void onRoutePlanFailed() {
			Toast.makeText(AgencyDetailActivity.this, "算路失败", Toast.LENGTH_SHORT).show();
		}

	}

}
