/*
 * Registration screen that collects a phone number, SMS code, username and password, checks them
 * locally and then registers through LoginBiz. LoginBiz is built with this activity's handler, so
 * each request result comes back as a Message whose what picks the branch. An SMS-code reply
 * starts a 60-second countdown on the send button. A successful registration immediately triggers
 * a phone login with the same credentials, and a successful login stores the pk code and account
 * info before opening MainActivity. The send button is disabled while a code request is pending
 * and re-enabled on every failure path.
 */
package com.pritalio.douteng.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.MainActivity;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.base.BaseActivity;
import com.pritalio.douteng.biz.LoginBiz;
import com.pritalio.douteng.biz.task.task_const.AcountConst;
import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.entity.login.ResLogin;
import com.pritalio.douteng.entity.register.ResMobileCode;
import com.pritalio.douteng.entity.register.ResRegister;
import com.pritalio.douteng.util.AccountLimitUtil;
import com.pritalio.douteng.util.ClearEditText;
import com.pritalio.douteng.util.DialogUtils;
import com.pritalio.douteng.util.Encrypt;
import com.pritalio.douteng.util.MyProgressDialog;
import com.pritalio.douteng.util.PreferenceUtils;
import com.pritalio.douteng.util.TimeCount;
import com.pritalio.douteng.util.ToastUtils;

public class RegistActivity extends BaseActivity implements View.OnClickListener {

	private ClearEditText phone;
	// ClearEditText中有清除按键
	private ClearEditText password;
	private Button btn;// 注册按键
	private Drawable drawable;
	private TextView image;
	private EditText find_password_code;
	private TextView find_password_code_button;
	/**
	 * Input snapshots taken on click. The handler later reuses phone_text and password_text for
	 * the automatic login and for saving credentials, so edits made after tapping register do not
	 * change what is sent or stored.
	 */
	private String phone_text;
	private String password_text;
	private String find_password_code_str;
	private String register_username_str;// 用戶名称
	private ClearEditText register_username;// 用戶名称
	/**
	 * Replaced each time a code is sent successfully; kept so onDestroy can cancel the running
	 * countdown.
	 */
	private TimeCount time = null;
	private LoginBiz loginBiz = null;
	private String result = "";
	/**
	 * Shared by every handler branch; only the value read within the current message matters.
	 */
	private int stateCode = 0;
	private ResMobileCode resMobileCode = null;
	private ResRegister resRegister = null;
	private ResLogin resLogin = null;
	private Intent intent;
	private MyProgressDialog myProgressDialog;// 稍后
	private String pk_code = "";
	private PreferenceUtils preferenceUtils = new PreferenceUtils();
	/**
	 * Both are set in onCreate and written by the TYPE_LOGIN branch, so a login reply must never
	 * arrive before onCreate has run.
	 */
	private PreferenceUtils accountInfoUtils = null;
	private SharedPreferences.Editor editor = null;
	private DialogUtils dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_regist);
		setStatusBar(RegistActivity.this,
				R.color.navigation_background);
		dialog = new DialogUtils(this);
		initTitle();
		initView();
		setLeftImg();
		
		// The handler is a field initializer, so it already exists when onCreate passes it here;
		// all LoginBiz results for this screen go through it.
		loginBiz = new LoginBiz(this, handler);
		MyApplication.getInstance().addActivity(this);
		myProgressDialog = MyProgressDialog.show_2(this, "", "请稍后...",
				false);
		
		// The "accountInfo" preferences file is where the mobile, login type and encrypted
		// password are saved after login; UpdateDeviceActivity reads "mobile" from the same file.
		accountInfoUtils = PreferenceUtils.newInstance(this,
				"accountInfo", MODE_PRIVATE);
		editor = accountInfoUtils.getEditor();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		phone = (ClearEditText) findViewById(R.id.register_phone);
		password = (ClearEditText) findViewById(R.id.register_password);
		register_username = (ClearEditText) findViewById(R.id.register_username);
		image = (TextView) findViewById(R.id.image);
		find_password_code = (EditText) findViewById(R.id.register_code);
		find_password_code_button = (TextView) findViewById(R.id.send_register_code);
		find_password_code_button.setOnClickListener(this);// 点击发送短信验证码
		btn = (Button) findViewById(R.id.register_button);
		btn.setOnClickListener(this);
	}

	/**
	 * 初始化标题
	 */
	@Override
	protected void initTitle() {
		super.initTitle();
		center_title.setText("注册");
	}

	/**
	 * 设置输入框的左边显示图片。
	 */
	private void setLeftImg() {
		drawable = this.getResources().getDrawable(R.drawable.phone);
		// setCompoundDrawables draws using the bounds already set, so each icon is given half its
		// intrinsic size first; for example, a 64x64 icon gets bounds 0,0,32,32.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2,
				drawable.getIntrinsicHeight() / 2);
		phone.setCompoundDrawables(drawable, null, null, null);
		drawable = this.getResources().getDrawable(R.drawable.yanzheng);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2,
				drawable.getIntrinsicHeight() / 2);
		image.setCompoundDrawables(drawable, null, null, null);
		drawable = this.getResources().getDrawable(R.drawable.zhanghao);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2,
				drawable.getIntrinsicHeight() / 2);
		register_username.setCompoundDrawables(drawable, null, null, null);
		drawable = this.getResources().getDrawable(R.drawable.mima);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2,
				drawable.getIntrinsicHeight() / 2);
		password.setCompoundDrawables(drawable, null, null, null);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_register_code:
			// Disabled before any check so repeated taps cannot send duplicate requests; every
			// early exit below re-enables it, and the handler re-enables it when the request
			// fails.
			find_password_code_button.setClickable(false);
			// 手机号
			phone_text = phone.getText().toString();
			if ("".equals(phone_text)) {
				ToastUtils.showToast(this, "手机号不能为空");
				find_password_code_button.setClickable(true);
				break;
			}
			if (AccountLimitUtil.isMobileNum(phone_text)) {
				// The reply arrives in the handler as TYPE_GET_VERIFY, or as NET_ERROR on a
				// network failure.
				loginBiz.getVerifyPwd(this, phone_text, "1");
			} else {
				ToastUtils.showToast(this, "输入的手机号格式错误");
				find_password_code_button.setClickable(true);
			}
			break;
		case R.id.register_button:
			String deviceId = ((MyApplication)this.getApplication()).getDeviceId_2();
			// Both a null device id here and an empty one below stop registration before any input
			// is validated.
			if(deviceId==null){
				dialog.showDialog("获取本机识别码失败");
				return;
			}
			// 手机号
			phone_text = phone.getText().toString();
			// 密碼信息
			password_text = password.getText().toString();
			// 短信验证码信息
			find_password_code_str = find_password_code.getText().toString();
			// 用户名称
			register_username_str = register_username.getText().toString();

			if("".equals(MyApplication.getInstance().getDeviceId_2())){
				new DialogUtils(this).showDialog("未获取到设备号");
				return;
			}
			this.testPhone();
			break;
		default:
			break;
		}
	}

	/**
	 * 验证输入信息是否正确
	 */
	private void testPhone() {
		// Checks run in a fixed order and the first failure shows a toast and stops: empty fields,
		// phone format, username length, username rule, then password rule.
		if ("".equals(phone_text) | "".equals(password_text)
				| "".equals(register_username_str)
				| "".equals(find_password_code_str)) {
			ToastUtils.showToast(this, "输入信息不能为空");
		} else if (AccountLimitUtil.isMobileNum(phone_text)) {
			// Length is counted in chars: "abc" (3) and a 17-char name are rejected, while "abc12"
			// (5) passes.
			if (register_username_str.length() < 5
					|| register_username_str.length() > 16) {
				ToastUtils.showToast(this, "用户名长度5-16位");
				return;
			}
			if (AccountLimitUtil.isMobileNum(register_username_str)
					|| (!AccountLimitUtil
							.accountRule(register_username_str))) {
				ToastUtils.showToast(this, "用户名不能为手机号,只能使用字母，数字，下划线");
				return;
			}
			// Password must be 6 to 20 chars and satisfy passwordRule; for example, "abc12" (5
			// chars) fails on length alone.
			if (password_text.length() < 6 | password_text.length() > 20
					|| !AccountLimitUtil.passwordRule(password_text)) {
				ToastUtils.showToast(this,
						"密码长度6-20位,不能包含空格,必须包含字母和数字");
				return;
			}

			// 用户名必须为字母,数字,下划线
			if (!AccountLimitUtil.accountRule(register_username_str)) {
				ToastUtils.showToast(this, "用户名只能包含字母,数字,下划线");
				return;
			}

			// The username is sent lower-cased, so "Abc_12" is registered as "abc_12"; the reply
			// arrives as TYPE_REGIST.
			loginBiz.userRegist(this, password_text, phone_text,
					register_username_str.toLowerCase(), find_password_code_str);
		} else {
			ToastUtils.showToast(this, "手机号格式错误");
		}
	}
	

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Reached only after a successful registration, because that branch is what calls
			// loginBiz.login.
			case AcountConst.TYPE_LOGIN:// 登录
				resLogin = (ResLogin) msg.obj;
				if (resLogin == null) {
					ToastUtils.showToast(RegistActivity.this, "请求异常,请重试");
					myProgressDialog.dismissProgressDialog();
				} else {
					stateCode = resLogin.getState();
					if (stateCode == 1 && resLogin.getData() != null) {
						// 将PkCode存入SharedPreferences
						pk_code = resLogin.getData().getPkCode();
						// An empty pk code is not written, so any previously stored value is kept.
						if (!"".equals(pk_code)) {
							preferenceUtils.putPkCode(
									RegistActivity.this, pk_code);
						}
						AcountConst.ACCOUNT_EXIST = false;
						// 记住用户名和密码
						editor.putString("mobile", phone_text);
						editor.putInt("typeLogin", AcountConst.PHONE);
						// Only the password is encrypted before saving; the mobile number is
						// stored as entered.
						editor.putString("password", new Encrypt().encrypt(password_text));// 密码加密保存
						editor.commit();
						intent = new Intent(RegistActivity.this,
								MainActivity.class);
						startActivity(intent);
						finish();// 防止按下返回键返回到注册界面
					} else if ("重新绑定设备".equals(resLogin.getMsg())) {
						DialogUtils.showDialog("账号在其他设备登录,需验证", RegistActivity.this, phone_text);
					} else {
						myProgressDialog.dismissProgressDialog();
						dialog.showDialog(resLogin.getMsg());
					}
					// Runs for every non-null login reply, so the progress dialog is dismissed
					// whichever branch was taken.
					myProgressDialog.dismissProgressDialog();
				}
				break;
			case AcountConst.TYPE_GET_VERIFY:// 发送短信验证码
				resMobileCode = (ResMobileCode) msg.obj;
				if (resMobileCode == null) {
					ToastUtils.showToast(RegistActivity.this, "请求异常,请重试");
					find_password_code_button.setClickable(true);
				} else {
					stateCode = resMobileCode.getState();
					switch (stateCode) {
					case 1:
						ToastUtils.showToast(RegistActivity.this, "验证码已发送,请查收");
						find_password_code.setFocusable(true);
						find_password_code.setFocusableInTouchMode(true);
						find_password_code.requestFocus();
						// 60000 ms in total with 1000 ms ticks, so 60 ticks, driving the send
						// button it is given.
						time = new TimeCount(60000, 1000,
								find_password_code_button);
						// 开始计时器
						time.start();
						break;
					default:
						ToastUtils.showToast(RegistActivity.this,
								resMobileCode.getMsg());
						find_password_code_button.setClickable(true);
						break;
					}
				}
				break;
			case AcountConst.TYPE_REGIST:// 注册
				resRegister = (ResRegister) msg.obj;
				if (resRegister == null) {
					ToastUtils.showToast(RegistActivity.this, "请求异常,请重试");
				} else {
					stateCode = resRegister.getState();
					switch (stateCode) {
					case 1:
						// The static LoginActivity instance is closed before logging in, so after
						// MainActivity opens and this screen finishes, the login screen is not
						// left on the back stack.
						LoginActivity.instance.finish();
						loginBiz.login(AcountConst.PHONE, phone_text, password_text);
						break;
					default:
						ToastUtils.showToast(RegistActivity.this,
								resRegister.getMsg());
						break;
					}
				}
				break;
			// NET_ERROR is shared by every request, so it resets both the progress dialog and the
			// send button whichever request failed.
			case Const.NET_ERROR:
				myProgressDialog.dismissProgressDialog();
				find_password_code_button.setClickable(true);
				Toast.makeText(RegistActivity.this, "网络异常,请检查您的网络设置",
						Toast.LENGTH_SHORT).show();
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
			// Stops the countdown so it does not keep updating the button of a destroyed screen.
			time.cancel();// 页面关闭时停止倒计时
		}
	}
}
