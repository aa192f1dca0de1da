/*
 * Shows the user's bound cars, and lets the user unbind a car, rename one or add a new one. Unbind
 * and add both go through InfoBiz, whose results come back to the handler as messages. A
 * successful unbind asks for a fresh car list. A fresh list is written to the "carInfo"
 * preferences, and then onCreate is run again to rebuild the screen. The static vinCode carries
 * the unbound car from the delete click to the refresh step, where the "currentCar" store may be
 * moved to the first remaining car.
 */
package com.pritalio.douteng.activity.info;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.SystemBarTintManager;
import com.pritalio.douteng.activity.adapter.PlateNoAdapter;
import com.pritalio.douteng.activity.home.HomeFragment;
import com.pritalio.douteng.biz.InfoBiz;
import com.pritalio.douteng.biz.task.task_const.AcountConst;
import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.entity.carinfo.carlist.CarList;
import com.pritalio.douteng.entity.carinfo.carlist.ResCarList;
import com.pritalio.douteng.entity.carinfo.unbindcar.ResCarUnBind;
import com.pritalio.douteng.util.DialogUtils;
import com.pritalio.douteng.util.MyProgressDialog;
import com.pritalio.douteng.util.PreferenceUtils;
import com.pritalio.douteng.util.ToastUtils;
import com.pritalio.douteng.util.UpdateVersion;

import java.util.ArrayList;

public class PlateNoActivity extends Activity implements View.OnClickListener {

	private ImageView left_title;
	private TextView center_title;
	/**
	 * Static, so code outside this activity can reach the list and adapter of the most recently
	 * created screen.
	 */
	public static ListView listView;
	private RelativeLayout add_car;
	private Intent intent;
	private InfoBiz infoBiz;
	public static PlateNoActivity instance;
	private MyProgressDialog myProgressDialog;
	public static PlateNoAdapter adapter;
	private PreferenceUtils preferenceUtils = null;
	private SharedPreferences.Editor editor = null;
	private ResCarList resCarList = null;
	private ResCarUnBind resCarUnBind = null;
	/**
	 * Set only by a delete click and reset to null after a successful refresh with a non-null
	 * list.
	 */
	private static String vinCode;
	private SharedPreferences.Editor editor_current;
	private SharedPreferences sharedPreferences_current;
	private RelativeLayout include;
	
	/**
	 * Message codes: TYPE_DELETE_CAR is an unbind result, TYPE_REFRESH_CARLIST is a car-list result
	 * and NET_ERROR is a network failure. Every path ends with cancelling the progress dialog.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case AcountConst.TYPE_DELETE_CAR: // 解除绑定车辆
				resCarUnBind = (ResCarUnBind) msg.obj;
				if (resCarUnBind == null) {
					myProgressDialog.dismissProgressDialog();
					ToastUtils.showToast(PlateNoActivity.this, "请求异常,请重试");
					break;
				}

				// State 1 means the unbind succeeded. It only requests a fresh car list; the
				// stored list is rewritten when TYPE_REFRESH_CARLIST arrives.
				switch (resCarUnBind.getState()) {
				case 1:

					infoBiz.refreshCarList(PlateNoActivity.this);

					break;
				default:
					if (resCarUnBind.getMsg().contains("登录会话已过期"))
						DialogUtils.showDialog(PlateNoActivity.this);
					else
						ToastUtils.showToast(PlateNoActivity.this,
								resCarUnBind.getMsg());
					break;
				}
				break;

			case Const.NET_ERROR:
				Toast.makeText(PlateNoActivity.this, "网络异常,请检查您的网络设置", Toast.LENGTH_SHORT)
						.show();
				break;
			case AcountConst.TYPE_REFRESH_CARLIST: // 更新车辆列表
				
				// Opens the "carInfo" store again so the editor is tied to a fresh instance before
				// the list is rewritten.
				PreferenceUtils preferenceUtils=PreferenceUtils.newInstance(PlateNoActivity.this, "carInfo", Activity.MODE_PRIVATE);
				editor = preferenceUtils.getEditor();
				resCarList = (ResCarList) msg.obj;
				if (resCarList == null) {
					myProgressDialog.dismissProgressDialog();
					ToastUtils.showToast(PlateNoActivity.this, "获取车辆列表失败,请重试");
					// A failed fetch wipes the stored list rather than leaving stale cars behind.
					editor.clear().commit();
					break;
				}

				switch (resCarList.getState()) {
				case 1:

					ArrayList<CarList> list = resCarList.getData()
							.getCarList();
					// Clearing before writing drops the keys of cars no longer returned, e.g. vin2
					// after going from three cars to two.
					editor.clear().commit();
					if (list != null) {
						for (int i = 0; i < list.size(); i++) {
							
							editor.putString("vin" + i, list.get(i).getVinCode());
							// The count keys are rewritten on each pass and end equal to the list
							// size. Two cars give vin0, vin1, carName0, carName1 and vinCount =
							// carNameCount = 2. An empty list writes no count keys.
							editor.putInt("vinCount", list.size());
							editor.putString("carName" + i, list.get(i)
									.getCarName());
							editor.putInt("carNameCount", list.size());
							
						}

						editor.commit();
						// Re-running onCreate re-inflates the layout and builds a new adapter from
						// the stored list. The guarded setup block is skipped because
						// myProgressDialog already exists.
						onCreate(null);
						
						// On API 19+ the status bar is translucent, so the freshly inflated header
						// is pushed down by the bar height.
						if(UpdateVersion.getAndroidSDKVersion()>=19){
							RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) include.getLayoutParams();
							lp.setMargins(0, UpdateVersion.getBarHeight(PlateNoActivity.this), 0, 0);
							include.setLayoutParams(lp);
						}
						
						// If the current car is the one just unbound, the first remaining car
						// becomes current. vinCode is null unless a delete was tapped (it is
						// cleared once checked), and "".equals(null) is false, so no switch
						// happens then.
						if(sharedPreferences_current.getString("currentVin", "").equals(vinCode) && !list.isEmpty()){
							//将第一辆车信息存到当前车辆
							editor_current.putString("currentCarName", list.get(0).getCarName());
							editor_current.putString("currentVin", list.get(0).getVinCode());
							editor_current.commit();
						}
						vinCode = null;
					} else {
						editor.clear().commit();
					}
					break;
					
				default:
					if (resCarList.getMsg().contains("登录会话已过期")) {
						myProgressDialog.dismissProgressDialog();
						DialogUtils.showDialog(PlateNoActivity.this);
					} else {
						myProgressDialog.dismissProgressDialog();
						ToastUtils.showToast(PlateNoActivity.this,
								resCarList.getMsg());
					}
					break;
				}
				break;

			default:
				break;
			}
			// Runs after every case, including NET_ERROR and the default, which dismiss nothing
			// themselves.
			myProgressDialog.cancel();
		};

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_plate_no);

		// Always points at the latest instance, including after the handler re-runs onCreate.
		instance = this;
		
		// 状态栏设置
		setStatusBar(this, R.color.navigation_background);
		
		// Guards one-time setup: the dialog, InfoBiz bound to this handler, the editor and
		// registration with MyApplication. Without it, each refresh would register the activity
		// again.
		if (myProgressDialog == null) {
			myProgressDialog = MyProgressDialog.show_2(this, "", "请稍后...",
					false);

			infoBiz = new InfoBiz(this, handler);
			
			preferenceUtils = PreferenceUtils.newInstance(PlateNoActivity.this, "carInfo", Activity.MODE_PRIVATE);
			editor = preferenceUtils.getEditor();

			MyApplication.getInstance().addActivity(this);
		}
		
		initTitle();
		initView();
		// Opened after initView on every creation; the handler reads and writes it when picking
		// the current car.
		PreferenceUtils preferencesUtils_current=PreferenceUtils.newInstance(PlateNoActivity.this, "currentCar", Activity.MODE_PRIVATE);
		sharedPreferences_current=preferencesUtils_current.getPre();
		editor_current=preferencesUtils_current.getEditor();
		

	}
	
	@TargetApi(19)
	public void setStatusBar(Activity activity, int id) {
		if(Build.VERSION.SDK_INT >= 19){
            Window window = activity.getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            window.setAttributes(winParams);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(id);
	}


	private void initView() {
		include=(RelativeLayout) findViewById(R.id.include);
		listView = (ListView) findViewById(R.id.listView);
		
		
		//获取首页list集合
		ArrayList<CarList> list = new HomeFragment().getCarListData(this);
		adapter =new PlateNoAdapter(this,list);
		adapter.setOnDeleteClickListener(new PlateNoAdapter.onDeleteClickListener() {

			@Override
			public void onDeleteClick(String vinCode) {

				myProgressDialog.showProgressDialog();
				// Kept so the list refresh that follows the unbind can tell whether the current
				// car was removed.
				PlateNoActivity.vinCode = vinCode;
				infoBiz.deleteCar(PlateNoActivity.this, vinCode);

			}
		});

		adapter.setEditClickListener(new PlateNoAdapter.onEditClickListener() {

			@Override
			public void onEditClick(int index, String vinCode, String carName) {

				// Passes the row's name, vinCode and position so EditCarNameActivity can edit that
				// entry.
				Intent intent = new Intent(PlateNoActivity.this,
						EditCarNameActivity.class);
				intent.putExtra("carName", carName);
				intent.putExtra("vinCode", vinCode);
				intent.putExtra("index", index);
				startActivity(intent);
			}
		});

		listView.setAdapter(adapter);

		add_car = (RelativeLayout) findViewById(R.id.relative_addCar);
		add_car.setOnClickListener(this);

	}

	protected void initTitle() {
		left_title = (ImageView) findViewById(R.id.left_title);
		center_title = (TextView) findViewById(R.id.center_title);
		center_title.setText("绑定车辆");
		left_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				PlateNoActivity.this.onBackPressed();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.relative_addCar: // 添加车辆
			intent = new Intent(this, AddCarActivity.class);
			// Request code 9 is matched in onActivityResult.
			startActivityForResult(intent, 9);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Both codes must be 9, so AddCarActivity must return result 9 to trigger a refresh; the
		// reply arrives as TYPE_REFRESH_CARLIST.
		if (requestCode == 9 & resultCode == 9) {
			myProgressDialog.showProgressDialog();
			infoBiz.refreshCarList(PlateNoActivity.this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Closes the dialog with the activity so it is not left attached to a destroyed window.
		myProgressDialog.dismiss();
	}
	

}
