/*
 * Screen for rebinding the account to this device: the user enters a phone number and an SMS code,
 * and LoginBiz sends the update request. As on the registration screen, LoginBiz delivers results
 * to this activity's handler by message type. A code reply starts a 60-second countdown on the
 * send button, and a successful update returns to login. The AutoLoginFalse extra decides how the
 * screen exits: when it is true, both back and success start LoginActivity; otherwise back only
 * finishes and success returns an intent through setResult.
 */
package com.pritalio.douteng.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.base.BaseActivity;
import com.pritalio.douteng.biz.LoginBiz;
import com.pritalio.douteng.biz.task.task_const.AcountConst;
import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.entity.register.ResMobileCode;
import com.pritalio.douteng.entity.updateinfo.updateBindDevice.ResUpdateBindDevice;
import com.pritalio.douteng.util.AccountLimitUtil;
import com.pritalio.douteng.util.ClearEditText;
import com.pritalio.douteng.util.TimeCount;
import com.pritalio.douteng.util.ToastUtils;

public class UpdateDeviceActivity extends BaseActivity implements
		View.OnClickListener {
	private ClearEditText edit;// 手机号
	private TextView codeText;// 取得短信验证码
	private EditText codeEdit;// 验证码
	private String phone = "";
	private String verificationCode = "";
	/**
	 * edit_str and phone are both read from the same input when "完成" is pressed.
	 */
	private String edit_str = "";
	private LoginBiz loginBiz = null;
	private ResUpdateBindDevice resUpdateBindDevice = null;
	private TextView image;
	private ResMobileCode resMobileCode = null;
	private int stateCode = 0;
	private TimeCount time = null;
	private AccountLimitUtil accountLimit = new AccountLimitUtil();
	private Intent intent;
	/**
	 * Phone number passed in by the caller; used only to prefill the input.
	 */
	private String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_modify_device_id);
		setStatusBar(UpdateDeviceActivity.this,
				R.color.navigation_background);
		initTitle();
		initView();
		setLeftImg();
		loginBiz = new LoginBiz(this, handler);
		MyApplication.getInstance().addActivity(this);

	}

	/**
	 * 设置图标
	 */
	private void setLeftImg() {
		Drawable drawable = this.getResources().getDrawable(R.drawable.phone);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2,
				drawable.getIntrinsicHeight() / 2);
		edit.setCompoundDrawables(drawable, null, null, null);
		// 验证
		drawable = this.getResources().getDrawable(R.drawable.yanzheng);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2,
				drawable.getIntrinsicHeight() / 2);
		image.setCompoundDrawables(drawable, null, null, null);
	}

	/**
	 * 初始化标题
	 */
	@Override
	protected void initTitle() {
		super.initTitle();
		center_title.setText("修改绑定手机");
		right_title.setVisibility(View.VISIBLE);
		right_title.setText("完成");
		// Back and "完成" are both routed to onClick through their view ids.
		left_title.setOnClickListener(this);
		right_title.setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		edit = (ClearEditText) findViewById(R.id.phone_edit);
		image = (TextView) findViewById(R.id.image);
		// When AutoLoginFalse is set, the input is prefilled with the mobile saved in
		// "accountInfo"; a valid "mobile" extra, read next, overwrites it.
		if (getIntent().getBooleanExtra("AutoLoginFalse", false)) {
			String account_name = getSharedPreferences("accountInfo",
					MODE_PRIVATE).getString("mobile", "");
			edit.setText(account_name);
		}

		mobile = getIntent().getStringExtra("mobile");

		if (mobile != null && !"".equals(mobile)) {

			// An extra that fails the mobile-number check is ignored, so any prefilled value
			// stays.
			if (AccountLimitUtil.isMobileNum(mobile)) {
				edit.setText(mobile);
			}
		}

		codeEdit = (EditText) findViewById(R.id.find_password_code);
		codeText = (TextView) findViewById(R.id.find_password_code_button);
		codeText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_title:
			// With AutoLoginFalse set, the login screen is started before finishing; otherwise
			// finishing simply returns to the caller.
			if (getIntent().getBooleanExtra("AutoLoginFalse", false)) {
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			finish();
			break;
		case R.id.right_title:
			edit_str = edit.getText().toString();
			phone = edit.getText().toString();
			verificationCode = codeEdit.getText().toString();
			// edit_str and phone hold the same text, so the empty check in testPhoneNum
			// effectively covers the phone and the code.
			this.testPhoneNum();
			break;
		case R.id.find_password_code_button:
			// Disabled first against repeated taps; both early exits and failed replies re-enable
			// it.
			codeText.setClickable(false);
			// 手机号
			phone = edit.getText().toString();
			if ("".equals(phone)) {
				ToastUtils.showToast(this, "手机号不能为空");
				codeText.setClickable(true);
				break;
			}
			if (AccountLimitUtil.isMobileNum(phone)) {
				loginBiz.getVerifyPwd(this, phone, "2");
			} else {
				ToastUtils.showToast(this, "手机号格式错误");
				codeText.setClickable(true);
			}
			break;
		}
	}

	/**
	 * 验证手机号
	 */
	private void testPhoneNum() {
		if (edit_str.equals("") | phone.equals("")
				| verificationCode.equals("")) {
			ToastUtils.showToast(this, "信息不能为空");
		} else if (AccountLimitUtil.isMobileNum(phone)) {
			// The reply arrives in the handler as UPDATE_DEVICE, or as NET_ERROR on a network
			// failure.
			loginBiz.updateDevice(phone, verificationCode);
		} else {
			ToastUtils.showToast(this, "手机号格式错误");
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AcountConst.TYPE_GET_VERIFY:// 发送短信验证码
				resMobileCode = (ResMobileCode) msg.obj;
				if (resMobileCode == null) {
					ToastUtils.showToast(UpdateDeviceActivity.this, "请求异常,请重试");
					codeText.setClickable(true);
				} else {
					stateCode = resMobileCode.getState();
					switch (stateCode) {
					case 1:
						ToastUtils.showToast(UpdateDeviceActivity.this,
								"验证码已发送,请查收");
						// 当textview 获得焦点的时候无法弹开软件盘的
						codeEdit.setFocusable(true);
						codeEdit.setFocusableInTouchMode(true);
						// 请求获得焦点
						codeEdit.requestFocus();
						// 60000 ms with 1000 ms ticks, bound to the send button.
						time = new TimeCount(60000, 1000, codeText);
						// 开始计时器
						time.start();
						break;
					default:
						ToastUtils.showToast(UpdateDeviceActivity.this,
								resMobileCode.getMsg());
						codeText.setClickable(true);
						break;
					}
				}
				break;
			case AcountConst.UPDATE_DEVICE:// 修改绑定设备
				resUpdateBindDevice = (ResUpdateBindDevice) msg.obj;
				if (resUpdateBindDevice == null) {
					ToastUtils.showToast(UpdateDeviceActivity.this, "请求异常,请重试");
				} else {
					stateCode = resUpdateBindDevice.getState();
					switch (stateCode) {
					case 1:
						ToastUtils.showToast(UpdateDeviceActivity.this,
								"更改绑定设备成功");
						intent = new Intent(UpdateDeviceActivity.this,
								LoginActivity.class);
						// Without AutoLoginFalse, the caller gets result code 11 together with an
						// intent aimed at LoginActivity instead of a new screen being started.
						if (getIntent().getBooleanExtra("AutoLoginFalse", false)) {
							startActivity(intent);
						} else {
							setResult(11, intent);
						}
						finish();
						break;
					default:
						ToastUtils.showToast(UpdateDeviceActivity.this,
								resUpdateBindDevice.getMsg());
						break;
					}
				}
				break;
			case Const.NET_ERROR:
				// This screen has no progress dialog, so a network error only re-enables the send
				// button and shows a toast.
				codeText.setClickable(true);
				Toast.makeText(UpdateDeviceActivity.this, "网络异常,请检查您的网络设置",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (time != null) {
			// Stops the countdown when the screen closes.
			time.cancel();// 页面关闭时停止倒计时
		}
	}
}
