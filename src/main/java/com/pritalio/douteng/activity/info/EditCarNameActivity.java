/*
 * Lets the user rename one car. The launching intent supplies the current name, the VIN and the
 * car's list index. Save validates the new name and sends it through InfoBiz, and the reply comes
 * back on the handler on the main thread. On success the name is written to local preferences
 * under index-based keys. PlateNoActivity is then recreated and this screen closes.
 */
package com.pritalio.douteng.activity.info;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.base.BaseActivity;
import com.pritalio.douteng.biz.InfoBiz;
import com.pritalio.douteng.biz.task.task_const.AcountConst;
import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.entity.carinfo.carname.ResCarName;
import com.pritalio.douteng.util.AccountLimitUtil;
import com.pritalio.douteng.util.ClearEditText;
import com.pritalio.douteng.util.DialogUtils;
import com.pritalio.douteng.util.PreferenceUtils;
import com.pritalio.douteng.util.ToastUtils;

public class EditCarNameActivity extends BaseActivity implements
		View.OnClickListener {

	private ClearEditText edit;
	/**
	 * Starts as the name from the intent, then holds the text last submitted on save. The handler
	 * stores this value, so text typed after pressing save is not what gets persisted.
	 */
	private String carName;
	private String vinCode = "";
	private TextView carVin;
	/**
	 * Position of this car in the carInfo preferences, used as a key suffix. Defaults to 0 when
	 * the intent has no index extra.
	 */
	private int index = 0;
	private InfoBiz infoBiz = null;
	private ResCarName resCarName = null;
	/**
	 * Message TYPE_MODIFY_CARNAME carries the rename reply and NET_ERROR a network failure. Any
	 * other code is ignored.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 爱车名称修改结果
			case AcountConst.TYPE_MODIFY_CARNAME:
				resCarName = (ResCarName) msg.obj;
				if (resCarName != null) {
					switch (resCarName.getState()) {
					// 操作成功
					case 1:
						// carInfo holds per-car entries keyed by index, while currentCar holds the
						// car presently selected.
						SharedPreferences.Editor uesrCarInfo = PreferenceUtils
								.newInstance(EditCarNameActivity.this,
										"carInfo", Context.MODE_PRIVATE).getEditor();
						SharedPreferences.Editor editor = null;
						SharedPreferences SHARED_CURRENT_CARLIST = getSharedPreferences(
								"currentCar", Context.MODE_PRIVATE);
						// 修改爱车名称时,判断vin号是否等于当前vin
						if (vinCode.equals(SHARED_CURRENT_CARLIST.getString(
								"currentVin", ""))) {
							// 如果等于则更新当前爱车名称
							editor = SHARED_CURRENT_CARLIST.edit();
							editor.putString("currentCarName",
									carName);
							editor.commit();

						}
						// Both keys are rewritten with the same index so the VIN and name pairs
						// stay aligned; index 2, for example, writes vin2 and carName2.
						uesrCarInfo.putString("vin" + index, vinCode);
						uesrCarInfo
								.putString("carName" + index, carName);
						uesrCarInfo.commit();
						// Runs after the commits above: it finishes the existing PlateNoActivity
						// and starts a fresh instance. This relies on PlateNoActivity.instance
						// being non-null.
						PlateNoActivity.instance.finish();
						Intent intent = new Intent(EditCarNameActivity.this,
								PlateNoActivity.class);
						startActivity(intent);
						finish();
						break;
					// 操作失败
					default:
						// A reply message containing the fixed phrase opens the DialogUtils
						// dialog; any other failure message is shown as a toast as returned.
						if (resCarName.getMsg().contains("\u767b\u5f55\u4f1a\u8bdd\u5df2\u8fc7\u671f")) {
							DialogUtils.showDialog(EditCarNameActivity.this);
						} else {
							ToastUtils.showToast(EditCarNameActivity.this,
									resCarName.getMsg());
						}
						break;
					}

				} else {
					// A null reply object counts as a failed request and produces a generic toast.
					ToastUtils.showToast(EditCarNameActivity.this, "\u8bf7\u6c42\u5f02\u5e38,\u8bf7\u91cd\u8bd5");
				}
				break;
			// 网络异常
			case Const.NET_ERROR:
				Toast.makeText(EditCarNameActivity.this,
						"\u7f51\u7edc\u5f02\u5e38,\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e", Toast.LENGTH_SHORT).show();
				break;
			}

		};

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_car_name);
		setStatusBar(this, R.color.navigation_background);
		initTitle();
		initView();
		MyApplication.getInstance().addActivity(this);
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		center_title.setText("\u7f16\u8f91\u7231\u8f66\u540d\u79f0");
		right_title.setVisibility(View.VISIBLE);
		right_title.setText("\u4fdd\u5b58");
		right_title.setOnClickListener(this);
		left_title.setOnClickListener(this);
	}

	private void initView() {
		edit = (ClearEditText) findViewById(R.id.carName_edit);
		carVin = (TextView) findViewById(R.id.carVin);

		Intent intent = getIntent();
		carName = intent.getStringExtra("carName");
		vinCode = intent.getStringExtra("vinCode");
		index = intent.getIntExtra("index", 0);
		edit.setText(carName);
		carVin.setText(vinCode);
		// Puts the cursor after the existing name. The intent must carry a carName extra, because
		// length() on null throws.
		edit.setSelection(carName.length());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.left_title:
			// Back leaves the same way a successful save does, recreating PlateNoActivity, but
			// nothing is sent or stored.
			PlateNoActivity.instance.finish();
			Intent intent = new Intent(EditCarNameActivity.this,
					PlateNoActivity.class);
			startActivity(intent);
			finish();
			break;
		// 保存修改
		case R.id.right_title:
			// Checks run in order: non-empty, then at most 8 chars by String.length, then
			// AccountLimitUtil.carNameRule. Length counts UTF-16 units, so eight Chinese
			// characters pass and nine fail. Only a name that passes all three is sent.
			carName = edit.getText().toString();
			if ("".equals(carName)) {
				// 爱车名称不能为空
				ToastUtils.showToast(EditCarNameActivity.this, "\u7231\u8f66\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a");
			} else {
				if (carName.length() <= 8) {
					if (AccountLimitUtil.carNameRule(carName)) {
						// 保存
						infoBiz = new InfoBiz(EditCarNameActivity.this, handler);
						infoBiz.modifyCarName(EditCarNameActivity.this, vinCode,
								carName);
					} else {
						ToastUtils.showToast(EditCarNameActivity.this,
								"\u7231\u8f66\u540d\u79f0\u53ea\u80fd\u4f7f\u7528\u6c49\u5b57/\u5b57\u6bcd/\u6570\u5b57/\u4e0b\u5212\u7ebf");
					}
				} else {
					// 名称长度最多8位
					ToastUtils.showToast(EditCarNameActivity.this, "\u7231\u8f66\u540d\u79f0\u957f\u5ea6\u6700\u591a8\u4f4d");
				}
			}
			break;
		}
	}

}
