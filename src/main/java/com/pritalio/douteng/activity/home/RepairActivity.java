/*
 * Lists repair stations near the device's location in a pull-to-refresh XListView, with a keyword
 * search box above it. onCreate shows a progress dialog and starts a location fix with curLocType
 * 0, and that fix's callback asks DRepairBiz for page 1. Results come back as messages to
 * mHandler, which fills the adapter, sets the "finish" footer and turns load-more on or off.
 * Refresh, search and load-more each build a new DRepairBiz on the same handler and reuse the last
 * stored lat/lng and searchContent.
 */
package com.pritalio.douteng.activity.home;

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
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.adapter.RepairAdapter;
import com.pritalio.douteng.activity.base.BaseActivity;
import com.pritalio.douteng.biz.DRepairBiz;
import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.entity.repair.repairlist.ResRepairList;
import com.pritalio.douteng.entity.repair.repairlist.StationList;
import com.pritalio.douteng.util.BugLoger;
import com.pritalio.douteng.util.DialogUtils;
import com.pritalio.douteng.util.MyProgressDialog;
import com.pritalio.douteng.util.PreferenceUtils;
import com.pritalio.douteng.view.XListView;

import java.util.List;

public class RepairActivity extends BaseActivity implements XListView.IXListViewListener,View.OnClickListener{
	private XListView mListView;
	private  RepairAdapter adapter;
	private Context mContext;
	private DRepairBiz dRepairBiz;
	private MyProgressDialog myProgressDialog;
	
	private LocationClient mLocClient;
	/**
	 * Chooses what the next location fix does: 0 fetches the first page of stations, 1 only passes
	 * the coordinates to the adapter.
	 */
	private int  curLocType;
	/**
	 * Hold the latest fix and stay 0 until one arrives, so a refresh or search before then queries
	 * at (0, 0).
	 */
	private double lat, lng;
	ResRepairList repairList;
	private RepairAdapter repairAdapter;
	/**
	 * Passed to refreshData; refresh and search set it true, and a non-empty page resets it to
	 * false.
	 */
	private  boolean  isClear;
	public static  String  shared;
	/**
	 * Page number reported by the server in the last non-empty response; onLoadMore requests
	 * pageIndex + 1.
	 */
	int pageIndex;
	private EditText mRepair_search;
	String searchContent;
	/**
	 * The "finish" footer last added to the list; refresh, search and each non-empty result remove
	 * it first.
	 */
	View  view;
	private List<StationList> mList;
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg){
			// TYPE_GET_REPAIR_LIST carries a ResRepairList, SHOW_MSG carries a message string,
			// NET_ERROR and SERVWE_ERROR are fixed errors.
			switch (msg.what) {
			// A page of fewer than 10 stations is treated as the last one, so the footer is shown
			// and pull-up loading is disabled. For example, 7 stations shows the footer and 10
			// keeps load-more on.
			case Const.TYPE_GET_REPAIR_LIST:
				repairList=null;
				BugLoger.ii("获取经销商成功....");
				//从handler对象上获取获取附近网点
				repairList=(ResRepairList)msg.obj;
				if(repairList!=null&& repairList.getData().getStationList().size()>0){
					String  pageIndexValue=repairList.getData().getPageIndex();
					pageIndex=Integer.valueOf(pageIndexValue);
					System.out.println("第几页"+pageIndex);
					mListView.removeFooterView(view);
					if(repairList.getData().getStationList().size()< 10&&repairList.getData().getStationList().size()!=0){
						  view=View.inflate(mContext,R.layout.finish,null);
					      mListView.addFooterView(view,null,false);
						  mListView.setPullLoadEnable(false);
						  System.out.println("111111111111");
					}else if(repairList.getData().getStationList().size()== 10){
						mListView.setPullLoadEnable(true);
					}
					repairAdapter.refreshData(repairList,isClear);
	    	    	isClear=false;
					// Requests another fix with type 1, so the callback only updates the adapter's
					// coordinates and does not fetch again.
					loc(1);
					myProgressDialog.dismissProgressDialog();
				}else{
					// A null or empty result still goes to the adapter with the current isClear,
					// then the footer is shown and load-more is turned off.
					repairAdapter.refreshData(repairList,isClear);
					myProgressDialog.dismissProgressDialog();
					view=View.inflate(mContext,R.layout.finish,null);
				    mListView.addFooterView(view,null,false);
					mListView.setPullLoadEnable(false);
					System.out.println("222222222");
				}
				break;
			case Const.NET_ERROR:
				myProgressDialog.dismissProgressDialog();
				Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
				break;
			case Const.SERVWE_ERROR:
				myProgressDialog.dismissProgressDialog();
				Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
				break;
			// Unlike the error cases, this branch leaves the progress dialog showing.
			case Const.LOGIN_OVERDUE: 
				DialogUtils.showDialog(RepairActivity.this);
				break;
			case Const.SHOW_MSG:
				myProgressDialog.dismissProgressDialog();
				Toast.makeText(mContext, (String)msg.obj, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	PreferenceUtils sharedpreferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repair_listview);
		setStatusBar(this, R.color.navigation_background);
		initTitle();
		mContext=this;
		MyApplication.getInstance().addActivity(this);
		// Shown before the first location and list fetch start, and dismissed by the handler when
		// a result or error arrives.
		myProgressDialog = MyProgressDialog.show_2(mContext, "", "正在加载...", false);
		myProgressDialog.showProgressDialog();
		setView();
		// The location callback set up in setView uses dRepairBiz for type 0, so it must be
		// assigned before the first fix is delivered.
		dRepairBiz=new DRepairBiz(mContext,mHandler);
		mListView.setXListViewListener(this);
		
	}
	@Override
	protected void initTitle() {
		super.initTitle();
		center_title.setText("维修点");
		right_title.setBackgroundResource(R.drawable.right_search);
		right_title.setOnClickListener(this);
	}
	private void setView() {
		mRepair_search = (EditText) findViewById(R.id.repair_search);
		// A null fix is only logged. Otherwise the fix is stored and handled by curLocType, then
		// the client is stopped, so each loc() call yields one fix.
		mLocClient = MyApplication.initLoc(this, new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation loc) {
				if(loc==null){
					BugLoger.ii("未获取到定位");
				}else{
					lat = loc.getLatitude();
					lng = loc.getLongitude();
					switch (curLocType) {
					case 0:
						// The third argument is the page number, as onLoadMore shows.
						dRepairBiz.getList(new LatLng(loc.getLatitude(),loc.getLongitude()),"1",  "1",searchContent);
						break;
					case 1:
						repairAdapter.refreshLoc(loc.getLatitude(), loc.getLongitude());//刷新
						break;
					}
					mLocClient.stop();
				}
			}
		});
		mRepair_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
				boolean isSearch = false;
				mListView.removeFooterView(view);
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// Blank input only shows a toast. Otherwise the keyboard is hidden, isClear
					// makes the results replace the list, and page 1 is requested at the stored
					// coordinates.
					if(mRepair_search.getText().toString().trim().length()>0){
						isClear=true;
					
						InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						  inputMethodManager.hideSoftInputFromWindow(mRepair_search.getWindowToken(), 0);			
	                	  dRepairBiz=new DRepairBiz(mContext,mHandler);
	                	  searchContent=mRepair_search.getText().toString();
	                	  dRepairBiz.getList(new LatLng(lat, lng),"1", "1",searchContent);
			    }else{
			    	 Toast.makeText(RepairActivity.this,"不能为空", Toast.LENGTH_SHORT).show();
			    }
					// Returning true consumes every search action, even when the input was
					// rejected.
					isSearch = true;
				}
			return isSearch;
		}

	});
		// Runs before mListView is assigned; the type-0 callback does not touch the list.
		loc(0);
		mListView=(XListView) findViewById(R.id.repair_listview);
		mListView.setPullLoadEnable(true);
		repairAdapter=new RepairAdapter(RepairActivity.this,null);
		mListView.setAdapter(repairAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent it = new Intent(RepairActivity.this, RepairDetailActivity.class);
				// Subtracts one to allow for the list's header row at position 0.
				it.putExtra("data", repairAdapter.getItem(position-1));
				it.putExtra("marker", 2);
				startActivity(it);
				
			}
		});
	}
	/**
	 * Records what the coming fix is for, then asks a running client for a new fix or starts a
	 * stopped one. After onDestroy the client is null and nothing happens.
	 */
	private void loc(int locType) {
		this.curLocType = locType;
		if (mLocClient != null) {
			if (mLocClient.isStarted()) {
				mLocClient.requestLocation();
			} else {
				mLocClient.start();
			}
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulling the client turns any later loc() call into a no-op.
		if (mLocClient != null) {
			mLocClient.stop();
			mLocClient = null;
		}
	}
	@Override
	public void onRefresh() {
		mListView.removeFooterView(view);
		// Makes the new first page replace the current rows in the adapter.
		isClear=true;
		dRepairBiz=new DRepairBiz(mContext,mHandler);
		dRepairBiz.getList(new LatLng(lat, lng), "1","1", searchContent);
		// Ends the refresh indicator as soon as the request is issued, not when the result
		// arrives.
		stopRefresh();
	}
	@Override
	public void onLoadMore() {
		dRepairBiz=new DRepairBiz(mContext,mHandler);
		System.out.println("zzzzzzzzzzzzzzzzzzzzz");
		// isClear is left unchanged here, so the adapter receives whatever value the last result
		// left.
		dRepairBiz.getList(new LatLng(lat,lng),"1", (pageIndex+1)+"", searchContent);
		stopLoadMore();
		System.out.println("SUCCEED");
	}
	/**
	 * 停止刷新与加载更多
	 */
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
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_title:
			onBackPressed();
			break;
		case R.id.right_title:// 导航查看地图
			Intent it = new Intent(this, RepairNavigationActivity.class);
			// The map screen gets the adapter's static repairList only when the last response had
			// stations; otherwise it opens without "data".
			if (repairList!=null) {
				if (repairList.getData().getStationList().size()>0) {
					
					it.putExtra("data", RepairAdapter.repairList);
				
				}
			}
			startActivity(it);
			

			break;

		default:
			break;
		}
		
	}
	
	

}
