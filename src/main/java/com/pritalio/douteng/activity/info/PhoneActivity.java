/*
 * Changes the account's phone number in two server calls, each answered on its own handler. The
 * code button checks the number and asks LoginBiz for an SMS code (handlerCode), then starts a 60
 * s countdown on success. The "完成" title button sends the number and code through InfoBiz
 * (handler). On success the new number is saved to the "accountInfo" prefs and returned with
 * result code 5, which PersonalInfoActivity reads for the phone label.
 */
package com.pritalio.douteng.activity.info;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.base.BaseActivity;
import com.pritalio.douteng.biz.InfoBiz;
import com.pritalio.douteng.biz.LoginBiz;
import com.pritalio.douteng.biz.task.task_const.AcountConst;
import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.entity.register.ResMobileCode;
import com.pritalio.douteng.entity.userinfo.updatemobile.ResUpdateMobile;
import com.pritalio.douteng.util.AccountLimitUtil;
import com.pritalio.douteng.util.ClearEditText;
import com.pritalio.douteng.util.DialogUtils;
import com.pritalio.douteng.util.PreferenceUtils;
import com.pritalio.douteng.util.TimeCount;
import com.pritalio.douteng.util.ToastUtils;

/**
 * 修改手机号页面
 */
public class PhoneActivity extends BaseActivity implements OnClickListener {

	private ClearEditText edit;
	private TextView image;
	private EditText codeEdit;
	private TextView codeText;
	private Intent intent;
	private String phone = "", verificationCode = "";
	private InfoBiz infoBiz = null;
	private ResMobileCode resMobileCode = null;
	private ResUpdateMobile resUpdateMobile = null;
	/**
	 * Holds the state from the last verification-code reply; only 1 is treated as sent.
	 */
	private int stateCode = 0;
	private PreferenceUtils preferenceUtils = null;
	private Editor editor = null;
	private TimeCount time = null;
	private LoginBiz loginBiz = null;

	/**
	 * Handles only verification-code replies from LoginBiz; every failure path re-enables
	 * codeText, which onClick disables before the request.
	 */
	private Handler handlerCode = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 请求获取验证码接口返回来信息
			case AcountConst.TYPE_GET_VERIFY:
				resMobileCode = (ResMobileCode) msg.obj;
				if (resMobileCode == null) {
					ToastUtils.showToast(PhoneActivity.this, "请求异常,请重试");
					codeText.setClickable(true);
					return;
				}
				//获取验证码返回结果
				stateCode = resMobileCode.getState();
				switch (stateCode) { 
				case 1: //验证码发送成功
					ToastUtils.showToast(PhoneActivity.this, "验证码已发送,请查收");
					//让验证码的输入框获取到焦点
					codeEdit.setFocusable(true);  
					codeEdit.setFocusableInTouchMode(true);
					codeEdit.requestFocus(); 
					// The countdown runs 60000 ms in 1000 ms steps, 60 ticks, on codeText; it is
					// kept in time so onDestroy can cancel it.
					time = new TimeCount(60000, 1000, codeText);// 构造倒计时对象
					time.start();
					break;
				default:
					if (resMobileCode.getMsg().contains("登录会话已过期")) {
						DialogUtils.showDialog(PhoneActivity.this);
					} else {
						ToastUtils.showToast(PhoneActivity.this, resMobileCode.getMsg());
						codeText.setClickable(true);
					}
					break;
				}
				break;
				// 网络请求异常
			case Const.NET_ERROR:
				codeText.setClickable(true);
				Toast.makeText(PhoneActivity.this, "网络异常,请检查您的网络设置", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	/**
	 * Handles only the modify-mobile reply from InfoBiz, kept apart from handlerCode so the two
	 * replies cannot be confused.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 修改手机号结果回调
			case AcountConst.TYPE_MODIFY_INFO_MOBILE:
				resUpdateMobile = (ResUpdateMobile) msg.obj;
				if (resUpdateMobile == null) {
					ToastUtils.showToast(PhoneActivity.this, "请求异常,请重试");
					return;
				}
				switch (resUpdateMobile.getState()) {
				case 1:
					// 表示修改成功
					ToastUtils.showToast(PhoneActivity.this, "设置成功");
					// preferenceUtils must be assigned before savePhoneNum, which reads it to get
					// the editor.
					preferenceUtils = PreferenceUtils.newInstance(
							PhoneActivity.this, "accountInfo",
							Context.MODE_PRIVATE);
					savePhoneNum();
					// finish comes after savePhoneNum, so setResult has already been called and
					// the caller receives code 5 with the number.
					finish();
					break;
				default:
					if (resUpdateMobile.getMsg().contains("登录会话已过期")) {
						DialogUtils.showDialog(PhoneActivity.this);
					} else {
						ToastUtils.showToast(PhoneActivity.this,
								resUpdateMobile.getMsg());
					}
					break;
				}
				break;
			// 网络请求异常
			case Const.NET_ERROR:
				Toast.makeText(PhoneActivity.this, "网络异常,请检查您的网络设置", Toast.LENGTH_SHORT)
						.show();
				break;
			}
		};
		// Writes the number the user submitted, not a value from the server reply, and sets result
		// code 5, the code PersonalInfoActivity maps to the phone label.
		private void savePhoneNum() {
			editor = preferenceUtils.getEditor();
			editor.putString("mobile", phone).commit();
			intent = new Intent(PhoneActivity.this, PersonalInfoActivity.class);
			intent.putExtra("mobile", phone);
			setResult(5, intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_checkcode);
		infoBiz = new InfoBiz(this, handler);
		setStatusBar(this, R.color.navigation_background);
		initTitle();
		initView();
		setLeftImg();
		loginBiz = new LoginBiz(this, handlerCode);
		MyApplication.getInstance().addActivity(this);
	}

	/** 设置输入框左侧的图标 */
	private void setLeftImg() {
		// setCompoundDrawables draws nothing unless bounds are set; the bounds here shrink each
		// icon to half its intrinsic width and height.
		Drawable drawable = getResources().getDrawable(R.drawable.phone);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2,
				drawable.getIntrinsicHeight() / 2);
		edit.setCompoundDrawables(drawable, null, null, null);
		drawable = getResources().getDrawable(R.drawable.yanzheng);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2,
				drawable.getIntrinsicHeight() / 2); 
		image.setCompoundDrawables(drawable, null, null, null);
	}

	protected void initTitle() {
		super.initTitle();
		center_title.setText("修改手机号");
		right_title.setVisibility(View.VISIBLE);
		right_title.setText("完成");
		right_title.setOnClickListener(this);
	}

	private void initView() {
		edit = (ClearEditText) this.findViewById(R.id.phone_edit);
		image = (TextView) this.findViewById(R.id.image);
		codeEdit = (EditText) this.findViewById(R.id.find_password_code);
		codeText = (TextView) this.findViewById(R.id.find_password_code_button);
		codeText.setOnClickListener(PhoneActivity.this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_title:
			phone = edit.getText().toString();
			verificationCode = codeEdit.getText().toString();
			testPhoneNum();
			break;
		case R.id.find_password_code_button:
			//防止请求验证码期间重复点击
			codeText.setClickable(false);
			phone = edit.getText().toString();
			if ("".equals(phone)) {
				ToastUtils.showToast(PhoneActivity.this, "手机号不能为空");
				codeText.setClickable(true);
			} else {
				if (AccountLimitUtil.isMobileNum(phone)) {
					// The "1" passed here selects the kind of code requested; the reply arrives on
					// handlerCode.
					loginBiz.getVerifyPwd(this, phone, "1");
				} else {
					ToastUtils.showToast(PhoneActivity.this, "输入的手机号格式错误");
					codeText.setClickable(true);
				}
			}
			break;
		}
	}

	/** 校验输入后提交修改手机号 */
	private void testPhoneNum() {
		// Both fields are re-read in onClick just before this, so a change made after a code was
		// sent is still checked here; an empty number or code stops before any request.
		if (("".equals(phone) | "".equals(verificationCode))) {
			ToastUtils.showToast(PhoneActivity.this, "信息不能为空");
		} else if (AccountLimitUtil.isMobileNum(phone)) {
			infoBiz.modifyMobile(this, phone, verificationCode);
		} else {
			ToastUtils.showToast(PhoneActivity.this, "输入的手机号格式错误");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (time != null) {
			time.cancel();// 页面关闭时停止倒计时
		}
	}
}
