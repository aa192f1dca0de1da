/*
 * Resets a forgotten password in two steps: the user requests an SMS code for a phone number, then
 * submits that code with a new password. Both requests go through LoginBiz, which reports back to
 * the handler field by message type. The handler updates the code button, the countdown and the
 * progress dialog. The code button is disabled while a request is pending and re-enabled on any
 * failure; a successful reset closes the screen.
 */
package com.pritalio.douteng.activity.login;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.base.BaseActivity;
import com.pritalio.douteng.biz.LoginBiz;
import com.pritalio.douteng.biz.task.task_const.AcountConst;
import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.entity.register.ResMobileCode;
import com.pritalio.douteng.entity.updateinfo.forgetPassword.ResForgetPassword;
import com.pritalio.douteng.util.AccountLimitUtil;
import com.pritalio.douteng.util.ClearEditText;
import com.pritalio.douteng.util.MyProgressDialog;
import com.pritalio.douteng.util.TimeCount;
import com.pritalio.douteng.util.ToastUtils;

/**
 * 找回密码: 手机号收验证码, 设置新密码
 */
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {
	private ClearEditText phoneEdit;
	private TextView image;
	private EditText codeEdit;
	private TextView codeText;
	private ClearEditText pwdEdit;
	private ClearEditText confirmEdit;
	private LoginBiz loginBiz;
	/**
	 * Created only after a code is sent successfully, so it is null until then.
	 */
	private TimeCount time;
	private MyProgressDialog myProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password);
		setStatusBar(this, R.color.navigation_background);
		initTitle();
		initView();
		// handler is a field initialiser, so it already exists when it is passed here.
		loginBiz = new LoginBiz(this, handler);
		myProgressDialog = MyProgressDialog.show_2(this, "", "请稍后...", false);
		// Registered so that MyApplication.exit can close this screen as well.
		MyApplication.getInstance().addActivity(this);
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		center_title.setText("找回密码");
	}

	private void initView() {
		phoneEdit = (ClearEditText) findViewById(R.id.find_password_name);
		image = (TextView) findViewById(R.id.image);
		codeEdit = (EditText) findViewById(R.id.find_password_code);
		codeText = (TextView) findViewById(R.id.find_password_code_button);
		pwdEdit = (ClearEditText) findViewById(R.id.reset_pwd);
		confirmEdit = (ClearEditText) findViewById(R.id.reset_confirm_pwd);
		Button submit = (Button) findViewById(R.id.find_password_next);
		setLeftImg(phoneEdit, R.drawable.phone);
		setLeftImg(image, R.drawable.yanzheng);
		setLeftImg(pwdEdit, R.drawable.mima);
		setLeftImg(confirmEdit, R.drawable.mima);
		codeText.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	private void setLeftImg(TextView view, int res) {
		Drawable drawable = getResources().getDrawable(res);
		// setCompoundDrawables needs bounds to be set; halving them shrinks, for example, a 48x48
		// icon to 24x24.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
		view.setCompoundDrawables(drawable, null, null, null);
	}

	@Override
	public void onClick(View v) {
		// Read once and used by both buttons.
		String phone = phoneEdit.getText().toString();
		switch (v.getId()) {
		case R.id.find_password_code_button:
			// Empty input is checked before format, so the user gets the more specific message.
			if ("".equals(phone)) {
				ToastUtils.showToast(this, "手机号不能为空");
			} else if (AccountLimitUtil.isMobileNum(phone)) {
				// Disabled before sending so repeated taps cannot fire more requests; the handler
				// re-enables it on failure.
				codeText.setClickable(false);
				// 与更改绑定设备相同, 手机号须是已注册账号的
				loginBiz.getVerifyPwd(this, phone, "2");
			} else {
				ToastUtils.showToast(this, "手机号格式错误");
			}
			break;
		case R.id.find_password_next:
			String code = codeEdit.getText().toString();
			String pwd = pwdEdit.getText().toString();
			String confirm = confirmEdit.getText().toString();
			// The checks run in order and stop at the first failure: empty fields, phone format,
			// length 6 to 20 plus passwordRule, then a match. For example, "abc12" fails on
			// length, and passwordRule is never called.
			if ("".equals(phone) || "".equals(code) || "".equals(pwd) || "".equals(confirm)) {
				ToastUtils.showToast(this, "输入信息不能为空");
			} else if (!AccountLimitUtil.isMobileNum(phone)) {
				ToastUtils.showToast(this, "手机号格式错误");
			} else if (pwd.length() < 6 || pwd.length() > 20 || !AccountLimitUtil.passwordRule(pwd)) {
				ToastUtils.showToast(this, "密码长度6-20位,不能包含空格,必须包含字母和数字");
			} else if (!pwd.equals(confirm)) {
				ToastUtils.showToast(this, "两次输入的密码不一致");
			} else {
				// Dismissed in the handler on TYPE_RESET_PASSWORD or NET_ERROR.
				myProgressDialog.showProgressDialog();
				loginBiz.resetPassword(phone, pwd, code);
			}
			break;
		default:
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AcountConst.TYPE_GET_VERIFY:// 发送短信验证码
				ResMobileCode resMobileCode = (ResMobileCode) msg.obj;
				// A null result is treated as a failed request, and the button is freed for
				// another try.
				if (resMobileCode == null) {
					ToastUtils.showToast(FindPasswordActivity.this, "请求异常,请重试");
					codeText.setClickable(true);
				} else if (resMobileCode.getState() == 1) {
					ToastUtils.showToast(FindPasswordActivity.this, "验证码已发送,请查收");
					codeEdit.requestFocus();
					// Counts 60 000 ms in 1 000 ms steps and is given codeText to update.
					time = new TimeCount(60000, 1000, codeText);
					time.start();
				} else {
					ToastUtils.showToast(FindPasswordActivity.this, resMobileCode.getMsg());
					codeText.setClickable(true);
				}
				break;
			case AcountConst.TYPE_RESET_PASSWORD:// 重置密码
				// Dismissed before the result is checked, so the dialog closes on every outcome.
				myProgressDialog.dismissProgressDialog();
				ResForgetPassword res = (ResForgetPassword) msg.obj;
				if (res == null) {
					ToastUtils.showToast(FindPasswordActivity.this, "请求异常,请重试");
				} else if (res.getState() == 1) {
					ToastUtils.showToast(FindPasswordActivity.this, "密码重置成功,请重新登录");
					finish();
				} else {
					ToastUtils.showToast(FindPasswordActivity.this, res.getMsg());
				}
				break;
			// This branch serves both requests, so it dismisses the dialog and re-enables the code
			// button whichever call failed.
			case Const.NET_ERROR:
				myProgressDialog.dismissProgressDialog();
				codeText.setClickable(true);
				ToastUtils.showToast(FindPasswordActivity.this, "网络异常,请检查您的网络设置");
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (time != null) {
			time.cancel();// 页面关闭时停止倒计时
		}
	}
}
