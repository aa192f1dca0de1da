/*
 * Shows a paged, pull-to-refresh list of dealers fetched by current location and optional search
 * text. A location fix from the client built in setView triggers the first page request, and
 * curLocType decides what each later fix does. DAgencyBiz posts results back to mHandler, which
 * records the page index, switches load-more and an end-of-list footer, and passes the data to
 * AgencyAdapter. Search, pull-to-refresh and load-more each build a new DAgencyBiz and request a
 * page. isClear is set for search and refresh and is passed with the next non-empty result.
 */
package com.pritalio.douteng.activity.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.adapter.AgencyAdapter;
import com.pritalio.douteng.activity.base.BaseActivity;
import com.pritalio.douteng.biz.DAgencyBiz;
import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.entity.agency.agencylist.ResAgencyList;
import com.pritalio.douteng.util.BugLoger;
import com.pritalio.douteng.util.DialogUtils;
import com.pritalio.douteng.util.MyProgressDialog;
import com.pritalio.douteng.util.PreferenceUtils;
import com.pritalio.douteng.view.XListView;

@SuppressLint("ResourceAsColor")
public class AgencyActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener{
	private EditText mAgency_search;
	public static XListView mListView;

	private LocationClient mLocClient;
	/**
	 * 0 means the next fix fetches page one, 1 means it only updates the adapter's coordinates.
	 */
	private int curLocType;
	private Context mContext;
	private AgencyAdapter adapter;

	private AgencyAdapter agencyAdapter;
	private ResAgencyList agencyList;
	DAgencyBiz vehicleAgencyBiz;

	/**
	 * Both stay 0.0 until the first fix, so any request sent before then uses (0, 0).
	 */
	double lng;
	double lat;
	private ImageView mSearch;
	public static String shared;
	PreferenceUtils sharedpreferences;
	private MyProgressDialog myProgressDialog;
	/**
	 * Page number parsed from the last non-empty response; onLoadMore asks for the page after it.
	 */
	int pageIndex;
	String searchContent;
	/**
	 * Passed to refreshData with the next non-empty response, then reset to false.
	 */
	private boolean isClear;
	/**
	 * Holds the last footer added, so it can be removed before another is added.
	 */
	View view; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agency_listview);
		setStatusBar(this, R.color.navigation_background);
		initTitle();
		mContext = this;
		MyApplication.getInstance().addActivity(this);
		// The dialog stays up until mHandler receives a result or an error.
		myProgressDialog = MyProgressDialog.show_2(mContext, "", "正在加载...", false);
		myProgressDialog.showProgressDialog();
		setView();
		vehicleAgencyBiz = new DAgencyBiz(mContext, mHandler);
		mListView.setXListViewListener(this);

	}

	@Override
	protected void initTitle() {
		super.initTitle();
		center_title.setText("经销商");
		right_title.setBackgroundResource(R.drawable.right_search);
		right_title.setOnClickListener(this);
	}

	private void setView() {
		mAgency_search = (EditText)findViewById(R.id.agency_search);
		// After each fix the client is stopped, so every call to loc yields at most one callback.
		mLocClient = MyApplication.initLoc(this, new BDLocationListener() {//定位
					@Override
					public void onReceiveLocation(BDLocation loc) {
						if (loc == null) {
							BugLoger.ii("未获取到定位");
						} else {
							lat = loc.getLatitude();
							lng = loc.getLongitude();
							System.out.println("经纬度经纬度敬畏都"+lng+"  "+lat);
							switch (curLocType) {
							case 0:
								vehicleAgencyBiz.getList(new LatLng(lat, lng), "1","1",mAgency_search.getText().toString());
								break;
							case 1:
								agencyAdapter.refreshLoc(lat, lng);
								break;
							default:
								break;
							}
							mLocClient.stop();
						}
					}
				});
		

		mAgency_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;

				// Only the IME search key is handled; true is returned for it, including for empty
				// input, so the action is consumed.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					mListView.removeFooterView(view);
					// The trimmed text must be non-empty, but the untrimmed text is stored and
					// sent.
					if (mAgency_search.getText().toString().trim().length() > 0) {
						isClear=true;
						((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mAgency_search.getWindowToken(), 0);
						vehicleAgencyBiz = new DAgencyBiz(mContext, mHandler);
						searchContent=mAgency_search.getText().toString();
						vehicleAgencyBiz.getList(new LatLng(lat, lng), "1","1",searchContent);
						mAgency_search.clearComposingText();
					} else {
						Toast.makeText(AgencyActivity.this, "不能为空", Toast.LENGTH_SHORT).show();
					}
					flag = true;
				}
				return flag;
			}
		});

		// Starts the first fix with type 0, which leads to the page-one request.
		loc(0);
		mListView = (XListView) findViewById(R.id.agency_listview);
		mListView.setPullLoadEnable(true);
		
		agencyAdapter = new AgencyAdapter(this, null);
		mListView.setAdapter(agencyAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent it = new Intent(AgencyActivity.this,AgencyDetailActivity.class);
				// Adapter items are read one position lower than the clicked row, e.g. row 1 opens
				// item 0.
				it.putExtra("data",agencyAdapter.getItem(position-1));
				it.putExtra("marker",2);
				startActivity(it);
			}
		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_title:
			onBackPressed();
			break;
		case R.id.right_title:
			Intent it = new Intent(this,AgencyNavigationActivity.class);
			// The list goes to the map screen only when the last response held at least one
			// dealer; otherwise the screen opens without data.
			if (agencyList != null && agencyList.getData().getDealerList().size() > 0) {
				it.putExtra("data", AgencyAdapter.agencyList);
			}
			startActivity(it);
			break;

		default:
			break;
		}
	}

	/**
	 * Records the type before asking for a fix, so the callback reads the right mode.
	 */
	private void loc(int locType) {
		curLocType = locType;
		if (mLocClient != null) {
			if (mLocClient.isStarted()) {
				mLocClient.requestLocation();
			} else {
				mLocClient.start();
			}
		}
	}

	private Handler mHandler = new Handler() {
		
		
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			switch (msg.what) {
	
			case Const.TYPE_GET_AGENCY_LIST://获取经销商列表
				agencyList = null;
				BugLoger.ii("获取维修点成功....");
				agencyList = (ResAgencyList) msg.obj;
				System.out.println("aaaaaaaaaaaaaaaaaaa"+agencyList+"aaa");
				// A null response or one with no dealers falls to the else branch.
				if(agencyList != null&&agencyList.getData().getDealerList().size()>0){

					String pageIndexx = agencyList.getData().getPageIndex();
					// The page index must be a numeric string, e.g. "2" gives 2.
					pageIndex  = Integer.valueOf(pageIndexx);
					System.out.println("第几页"+pageIndex);
					myProgressDialog.dismissProgressDialog();
					mListView.removeFooterView(view);
					// A short page ends the list: 7 dealers adds the finish footer and turns
					// load-more off, while exactly 10 turns it back on. More than 10 leaves it
					// unchanged.
					if(agencyList.getData().getDealerList().size()<10){
						view = View.inflate(mContext, R.layout.finish, null);
						mListView.addFooterView(view,null,false);
						mListView.setPullLoadEnable(false);
					}else if(agencyList.getData().getDealerList().size()==10){
						mListView.setPullLoadEnable(true);
					}
					
					agencyAdapter.refreshData(agencyList,isClear);
					isClear = false;
					// Requests a new fix in mode 1, so the adapter gets current coordinates for
					// the rows just shown.
					loc(1);
					myProgressDialog.dismissProgressDialog();
				}else{
					agencyAdapter.refreshData(agencyList,isClear);
					myProgressDialog.dismissProgressDialog();	
					view = View.inflate(mContext, R.layout.finish, null);
					mListView.addFooterView(view,null,false);
					mListView.setPullLoadEnable(false);
				}
				break;

			case Const.NET_ERROR:
				myProgressDialog.dismissProgressDialog();
				Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
				break;
			case Const.SERVWE_ERROR:
				myProgressDialog.dismissProgressDialog();
				Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
				break;
				
			// The progress dialog is not dismissed here.
			case Const.LOGIN_OVERDUE:
				DialogUtils.showDialog(AgencyActivity.this);			
				break;
			case Const.SHOW_MSG:
				myProgressDialog.dismissProgressDialog();
				Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Setting the client to null makes later calls to loc do nothing.
		if (mLocClient != null) {
			mLocClient.stop();
			mLocClient = null;
		}
	}

	@Override
	public void onRefresh() {
		mListView.removeFooterView(view);
		// Refresh always asks for page one with the last search text, which is null if no search
		// was made.
		isClear = true;
		vehicleAgencyBiz = new DAgencyBiz(mContext, mHandler);
		vehicleAgencyBiz.getList(new LatLng(lat, lng), "1","1",searchContent);
		// The refresh indicator is stopped as soon as the request is sent, not when the result
		// arrives.
		stopRefresh();

	}

	@Override
	public void onLoadMore() {
		vehicleAgencyBiz = new DAgencyBiz(mContext, mHandler);
		System.out.println("zzzzzzzzzzzzzzzzzzzzz");
		// Asks for the next page, e.g. after page 2 it requests "3"; the footer and load-more
		// state are updated from the reply.
		vehicleAgencyBiz.getList(new LatLng(lat, lng),"1",(pageIndex+1)+"",searchContent);
		stopLoadMore();
		System.out.println("SUCCEED");
	}

	public void stopRefresh() {
		if (mListView != null) {
			mListView.stopRefresh();
		}
	}

	public void stopLoadMore() {

		if (mListView != null) {
			mListView.stopLoadMore();
		}

	}

}
