/*
 * Runs the login screen. On resume it fills the account field, and the password if one was
 * remembered, from the accountInfo preferences. On click it checks the typed account and password
 * and passes them to LoginBiz, choosing the login type by whether the account looks like a mobile
 * number. LoginBiz replies through the handler, which on success saves the pk code, account, login
 * type and password choice, then opens MainActivity. The handler compares against the username and
 * mobile loaded in onResume, so getData must have run before a reply arrives. onCreate also starts
 * PushNewsService and shows a non-cancelable notice dialog whose confirm button exits the
 * application.
 */
package com.pritalio.douteng.activity.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.MainActivity;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.base.BaseActivity;
import com.pritalio.douteng.biz.LoginBiz;
import com.pritalio.douteng.biz.service.PushNewsService;
import com.pritalio.douteng.biz.task.task_const.AcountConst;
import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.dao.dbHttp.LoginDao;
import com.pritalio.douteng.entity.login.ResLogin;
import com.pritalio.douteng.util.AccountLimitUtil;
import com.pritalio.douteng.util.ClearEditText;
import com.pritalio.douteng.util.DialogUtils;
import com.pritalio.douteng.util.Encrypt;
import com.pritalio.douteng.util.MyProgressDialog;
import com.pritalio.douteng.util.PreferenceUtils;
import com.pritalio.douteng.util.ToastUtils;

/**
 * 登录
 */
@SuppressLint("HandlerLeak")
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private Button btLogin; // 登录按钮
	private CheckBox remeber; // 记住密码
	private TextView regist; // 注册
	private TextView rePwd; // 忘记密码
	private Intent intent = null; // 意图对象
	private int stateCode = 0;
	private String pk_code = "";
	/**
	 * Static and replaced twice: onCreate creates one, then showDialog swaps in the notice dialog,
	 * so later dialog.showDialog(message) calls go to whichever instance was assigned last.
	 */
	private static DialogUtils dialog;
	private String loginNum = "";
	/**
	 * Public static so the handler can encrypt it on success; it is set in onClick and in
	 * onRestoreInstanceState.
	 */
	public static String loginPwd = "";
	private PreferenceUtils accountInfoUtils = null;
	/**
	 * Points at the most recently created LoginActivity, assigned in onCreate.
	 */
	public static LoginActivity instance = null;
	private ClearEditText usernameEdit; // 用户名
	private EditText passwordEdit; // 密码
	private boolean isRemember = false; // 是否记住密码
	private SharedPreferences sharedPreferences = null; // SharedPreferences引用

	private SharedPreferences.Editor editor = null; // SharedPreferences编辑器引用
	private String username; // 用户名
	private String password; // 密码
	// 获取一个SharedPreferences的工具类的对象
	private PreferenceUtils preferenceUtils = new PreferenceUtils();
	private String mobile; // 手机号
	// 登录DAO对象
	private LoginDao loginDao = new LoginDao();
	private Drawable drawable; // 图片
	private ResLogin resLogin = null;
	private int typeLogin = 0; // 0为手机登陆 1为用户名登录
	private MyProgressDialog myProgressDialog;
	/**
	 * Set to true after state is saved or after a matching activity result, and nothing here
	 * resets it, so every later onResume skips reloading preferences.
	 */
	private boolean isRefresh;
	private LoginBiz loginBiz; // 登录BIZ
	/**
	 * Created on the field initializer without a Looper, so it runs on the thread that builds the
	 * activity and receives LoginBiz replies there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AcountConst.TYPE_LOGIN:
				// A null reply means the request failed. Only the progress dialog is dismissed and
				// a retry toast is shown.
				resLogin = (ResLogin) msg.obj;
				if (resLogin == null) {
					// 请求异常
					ToastUtils.showToast(LoginActivity.this, "请求异常,请重试");
					myProgressDialog.dismissProgressDialog();
				} else {
					// 获取登录返回状态码，1为成功
					stateCode = resLogin.getState();
					// Success needs state 1 and non-null data. Anything else goes to the
					// device-rebind check or to a dialog with the server message.
					if (stateCode == 1 && resLogin.getData() != null) {
						pk_code = resLogin.getData().getPkCode();
						if (!"".equals(pk_code)) {
							preferenceUtils.putPkCode(LoginActivity.this, pk_code);
						}
						// 登录成功后保存账号和登录方式
						if (!AccountLimitUtil.isMobileNum(loginNum)) {
							checkNewAccount(AcountConst.USERNAME, loginNum);
							// username holds the value loaded at the last getData. An equal value
							// marks the same account as last time; any other value, including an
							// empty saved name, counts as a different account.
							if (username.equals(loginNum)) {
								AcountConst.ACCOUNT_EXIST = true;
							} else {
								AcountConst.ACCOUNT_EXIST = false;
							}
							editor.putString("userName", loginNum).commit();
							editor.putInt("typeLogin", AcountConst.USERNAME).commit();
						} else {
							checkNewAccount(AcountConst.PHONE, loginNum);
							if (mobile.equals(loginNum)) {
								AcountConst.ACCOUNT_EXIST = true;
							} else {
								AcountConst.ACCOUNT_EXIST = false;
							}
							editor.putString("mobile", loginNum);
							editor.putInt("typeLogin", AcountConst.PHONE);
							editor.commit();
						}

						// For example, if mobile A was saved and mobile B logs in, the currentCar,
						// carInfo and condition_Mile stores are cleared so A's vehicle data does
						// not carry over to B.
						if (!AcountConst.ACCOUNT_EXIST) {
							// 当前车辆状态初始化
							PreferenceUtils.newInstance(LoginActivity.this, "currentCar", Context.MODE_PRIVATE).getEditor().clear().commit();
							// 登录成功时清空车辆集合信息
							PreferenceUtils.newInstance(LoginActivity.this, "carInfo", Context.MODE_PRIVATE).getEditor().clear().commit();
							// 车辆条件配置初始化
							LoginActivity.this.getSharedPreferences("condition_Mile", Context.MODE_PRIVATE).edit().clear().commit();
						}

						// isRemember follows the checkbox. When it is unchecked, the stored
						// password is blanked and AutoLogin is turned off.
						if (isRemember) {

							// 设置密码(加密保存)
							editor.putString("password", new Encrypt().encrypt(LoginActivity.loginPwd));
						} else {
							// 密码置为空
							editor.putString("password", "");
							editor.putBoolean("AutoLogin", false);
						}
						// Commits the password change together with any edits still pending from
						// the username branch.
						editor.commit();
						intent = new Intent(LoginActivity.this, MainActivity.class);
						startActivity(intent);
						// 结束登录界面
						finish();
					} else if ("重新绑定设备".equals(resLogin.getMsg())) {
						// A reply whose message is exactly the rebind text opens a verification
						// dialog for loginNum instead of the plain message dialog.
						DialogUtils.showDialog("账号在其他设备登录,需验证", LoginActivity.this, loginNum);
					} else {
						myProgressDialog.dismissProgressDialog();
						dialog.showDialog(resLogin.getMsg());
					}
					// Runs for every non-null reply, including after finish() on success, so the
					// progress dialog never stays up.
					myProgressDialog.dismissProgressDialog();
				}
				break;
			case Const.NET_ERROR:
				myProgressDialog.dismissProgressDialog();
				Toast.makeText(LoginActivity.this, "网络异常,请检查您的网络设置", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Also fires when showSharedPreferences checks the box from code, so a remembered password
	 * turns isRemember on without a tap.
	 */
	private CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			if (isChecked) {
				isRemember = true;
			} else {
				isRemember = false;
			}

		}
	};

	private void setView() {
		btLogin = (Button) findViewById(R.id.login_act);
		regist = (TextView) findViewById(R.id.regist);
		remeber = (CheckBox) findViewById(R.id.login_remeber);
		rePwd = (TextView) findViewById(R.id.repwd_act);
		usernameEdit = (ClearEditText) findViewById(R.id.username);
		passwordEdit = (ClearEditText) findViewById(R.id.password);
		// Draws the icon at half its intrinsic size. For example, a 60x60 icon is bounded to 30x30
		// before it is set as the left drawable.
		drawable = getResources().getDrawable(R.drawable.denglu_zh);
		// 调用setBounds方法
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
		// 设置图片在文本框的左边
		usernameEdit.setCompoundDrawables(drawable, null, null, null);

		drawable = getResources().getDrawable(R.drawable.denglu_mima);
		// 调用setBounds方法
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
		// 设置图片在文本框的左边
		passwordEdit.setCompoundDrawables(drawable, null, null, null);
		// 按钮监听事件
		btLogin.setOnClickListener(this);
		regist.setOnClickListener(this);
		rePwd.setOnClickListener(this);

		remeber.setOnCheckedChangeListener(listener);
		// LoginBiz gets this handler, which is how login replies reach handleMessage.
		loginBiz = new LoginBiz(this, handler);
	}

	/**
	 * 获取数据和逻辑
	 */
	private void getData() {

		// 得到保存在SharedPreferences中的登录信息
		getSharedPreferences();
		// 如果有保存用户名或密码，自动设置最后一次输入的用户名和密码
		showSharedPreferences();

	}

	/**
	 * 得到保存在SharedPreferences的登录信息
	 */
	private void getSharedPreferences() {
		// 得到保存登录信息的SharedPreferences
		accountInfoUtils = PreferenceUtils.newInstance(this, "accountInfo", Context.MODE_PRIVATE);
		// The editor written by the handler and the preferences read here come from the same
		// accountInfo PreferenceUtils instance.
		editor = accountInfoUtils.getEditor();
		sharedPreferences = accountInfoUtils.getPre();

		// 通过SharedPreferences取得保存的用户名等登录信息
		username = sharedPreferences.getString("userName", "");
		mobile = sharedPreferences.getString("mobile", "");
		// 密码加密保存; 旧的明文或无法解密的值当作未保存密码
		password = new Encrypt().decrypt(sharedPreferences.getString("password", ""));
		// A null from decrypt is turned into "", so showSharedPreferences can compare with equals
		// safely.
		if (password == null) {
			password = "";
		}
		// With no saved type, the default is phone login.
		typeLogin = sharedPreferences.getInt("typeLogin", AcountConst.PHONE);
	}

	/**
	 * 如果保存过密码，自动设置为记住密码
	 */
	private void showSharedPreferences() {
		boolean hasUserName = username.equals("") ? false : true;
		boolean hasMobile = mobile.equals("") ? false : true;
		// Only the account matching the last login type is filled in. If the type is USERNAME but
		// no name was saved, the field stays empty even when a mobile is stored.
		if (typeLogin == AcountConst.USERNAME & hasUserName) {
			usernameEdit.setText(username);
		} else if (typeLogin == AcountConst.PHONE & hasMobile) {
			usernameEdit.setText(mobile);
		}
		// A non-empty stored password fills the field and checks the box, which sets isRemember
		// through the listener.
		if (!password.equals("")) {// 如果记住密码则设置开关和密码
			passwordEdit.setText(password);
			remeber.setChecked(true);
		}
	}

	/**
	 * Activity被杀死前保存当前的数据
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Captures the typed text and sets isRefresh, so the next onResume does not overwrite the
		// restored fields with stored preferences.
		loginNum = usernameEdit.getText().toString();
		loginPwd = passwordEdit.getText().toString();
		outState.putString("loginNum", loginNum);
		outState.putString("loginPwd", loginPwd);
		isRefresh = true;
	}

	/**
	 * Application被系统杀死后恢复当前数据
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		loginNum = savedInstanceState.getString("loginNum");
		loginPwd = savedInstanceState.getString("loginPwd");
		usernameEdit.setText(loginNum);
		passwordEdit.setText(loginPwd);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Started on every create; the push service does not depend on login succeeding.
		Intent mIntentService = new Intent(this, PushNewsService.class);
		startService(mIntentService);
		setContentView(R.layout.activity_login);
		setStatusBar(this, R.color.white);
		dialog = new DialogUtils(this);
		setView();
		// 将Activity添加到Application中
		MyApplication.getInstance().addActivity(this);
		instance = this;
			// Shown on every create. Its confirm button exits the whole application.
			showDialog(this);
	}

	/**
	 * 显示登录提示窗口
	 * 
	 * @param context
	 */
	public void showDialog(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.activity_dialog, null);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// For example, on a 1080x1920 screen the dialog is 1080/6*5 = 900 wide and (1920/6*5)/3 =
		// 1600/3 = 533 high, using integer division.
		int height = wm.getDefaultDisplay().getHeight();
		// 宽度为屏幕宽度的5/6,高度为屏幕高度5/6的1/3
		dialog = new DialogUtils(context, width / 6 * 5, (height / 6 * 5) / 3, view, R.style.dialog,"软件正在测试，敬请期待");
		dialog.setCancelable(false);
		if (!dialog.isShowing()) {
			dialog.show();
			TextView text = (TextView) view.findViewById(R.id.confirm);
			text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Exits the application first, then dismisses the dialog held in the static
					// field.
					MyApplication.getInstance().exit();
					dialog.dismiss();
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Creates a new progress dialog on every resume. The handler and the test methods use
		// whichever instance was created last.
		myProgressDialog = MyProgressDialog.show_2(this, "", "请稍后...", false);
		if (!isRefresh) {
			getData();
		}
	}

	/**
	 * 生成自定义的菜单。
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_act:
			// A null device id is rejected here; testUserName and testMobile separately reject an
			// empty one.
			String deviceId = ((MyApplication) getApplication()).getDeviceId_2();
			if (deviceId == null) {
				dialog.showDialog("获取本机识别码失败");
			} else {
				// 获取用户名密码
				loginNum = usernameEdit.getText().toString();
				loginPwd = passwordEdit.getText().toString();
				// Both fields empty gives a single combined message. Otherwise the first empty
				// field is reported, and the request is sent only when both are filled.
				if ("".equals(loginNum) & "".equals(loginPwd)) {
					dialog.showDialog("用户名和密码不能为空");
				} else {
					if ("".equals(loginNum)) {
						dialog.showDialog("用户名不能为空");
					} else {
						if ("".equals(loginPwd)) {
							dialog.showDialog("密码不能为空");
						} else {
							// 判断是否为手机号登录
							System.out.println("是否为手机登录：" + AccountLimitUtil.isMobileNum(loginNum));
							if (!AccountLimitUtil.isMobileNum(loginNum)) {
								testUserName();
							} else {
								testMobile();
							}
						}
					}

				}

			}

			break;
		case R.id.repwd_act: // 忘记密码
			intent = new Intent(this, FindPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.regist: // 免费注册
			intent = new Intent(this, RegistActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 请求网络,进行用户名登录
	 */
	private void testUserName() {
		if ("".equals(MyApplication.getInstance().getDeviceId_2())) {
			DialogUtils.showDialog("未获取到设备号", this, null);
		} else {
			// The progress dialog is shown before the asynchronous request; the handler dismisses
			// it on every outcome.
			myProgressDialog.showProgressDialog();
			loginBiz.login(AcountConst.USERNAME, loginNum, loginPwd);
		}
	}

	/**
	 * 请求网络,进行手机号登录
	 */
	private void testMobile() {
		if ("".equals(MyApplication.getInstance().getDeviceId_2())) {
			DialogUtils.showDialog("未获取到设备号",this,null);
		} else {
			myProgressDialog.showProgressDialog();
			loginBiz.login(AcountConst.PHONE, loginNum, loginPwd);
		}
	}

	/**
	 * 判断本地登陆信息中是不是新账号
	 * 
	 * @param typeLogin
	 *            0:手机号登陆，1:用户名登陆
	 * @param loginNum
	 *            用户名，手机号
	 */
	public void checkNewAccount(int typeLogin, String loginNum) {
		// Called before the handler writes the new account, so the stored mobile or userName still
		// belongs to the previous login. An unknown type leaves isNewAccount false.
		SharedPreferences sp = getSharedPreferences("accountInfo", Context.MODE_PRIVATE);
		boolean isNewAccount = false;
		switch (typeLogin) {
		case AcountConst.PHONE: // 手机号
			if (sp.getString("mobile", "").equals(loginNum)) {
				isNewAccount = false;
			} else {
				isNewAccount = true;
			}
			break;
		case AcountConst.USERNAME: // 用户名
			if (sp.getString("userName", "").equals(loginNum)) {
				isNewAccount = false;
			} else {
				isNewAccount = true;
			}
			break;

		default:
			break;
		}
		// Stores the result as the isNewAccount flag in accountInfo rather than returning it.
		sp.edit().putBoolean("isNewAccount", isNewAccount).commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result where both the request code and the result code are 11 sets isRefresh,
		// which skips the reload on the next resume.
		if (requestCode == 11) {
			if (resultCode == 11) {
				isRefresh = true; // 刷新
			}
		}
	}
}
