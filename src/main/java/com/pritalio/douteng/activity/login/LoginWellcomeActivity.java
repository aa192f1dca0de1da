/*
 * Runs the launch screen: it asks a server for the latest version, compares it with the installed
 * version name, and either offers an optional or forced update or goes on to login. Server replies
 * come back as messages to one Handler, which both UpGradeBiz and LoginBiz are given and which
 * dispatches on msg.what. A short AlphaAnimation on the image gates the move to login: when it
 * ends, saved credentials start an automatic login, otherwise LoginActivity opens. An accepted
 * update is downloaded in one request with progress in a ProgressDialog, written to external
 * storage, checked for matching package name and signatures, and only then handed to the
 * installer.
 */
package com.pritalio.douteng.activity.login;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.MainActivity;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.SystemBarTintManager;
import com.pritalio.douteng.biz.LoginBiz;
import com.pritalio.douteng.biz.UpGradeBiz;
import com.pritalio.douteng.biz.task.task_const.AcountConst;
import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.entity.login.ResLogin;
import com.pritalio.douteng.entity.updateinfo.updateversion.ResUpdateVersion;
import com.pritalio.douteng.entity.updateinfo.updateversion.UpdateVersionData;
import com.pritalio.douteng.util.BugLoger;
import com.pritalio.douteng.util.DialogUtils;
import com.pritalio.douteng.util.Encrypt;
import com.pritalio.douteng.util.MyAlertDialog;
import com.pritalio.douteng.util.PreferenceUtils;
import com.pritalio.douteng.util.ToastUtils;
import com.pritalio.douteng.util.UpdateVersion;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Pattern;

import org.apache.http.Header;

/**
 * 类说明：启动页
 */
public class LoginWellcomeActivity extends Activity implements View.OnClickListener {
	/**
	 * Built fresh by each initAnim call; its end listener decides between auto-login and the login
	 * page.
	 */
	private AlphaAnimation animation = null;
	/**
	 * Set in onCreate only after the duplicate-launch check, so a copy that finishes early does
	 * not replace it.
	 */
	public static LoginWellcomeActivity instance;
	/**
	 * Static and shared by every navigation here; each use assigns a new Intent before starting
	 * it.
	 */
	private static Intent intent = null;
	private LoginBiz loginBiz = null;
	private SharedPreferences sharedPreferences = null;
	private PreferenceUtils accountInfoUtils = null;
	private String password, username, userphone;
	private ImageView image;
	private ResLogin resLogin = null;
	private PreferenceUtils preferenceUtils = new PreferenceUtils();
	private int stateCode = 0;
	private DialogUtils dUtils;
	private ResUpdateVersion resUpdateVersion;
	private String newVersion;
	private UpGradeBiz upGradeBiz;
	private String updateUrl;
	/**
	 * Integer parts of the installed versionName, filled by localVersion before the update request
	 * is sent, so comparisonVersion can read them.
	 */
	private int localOne, localTwo, localThree;
	private String versionName;
	/**
	 * Size text taken from the update reply; each update dialog converts it with
	 * UpdateVersion.transformation for display in MB.
	 */
	private static String fileSize;
	private static double size;
	private AlertDialog create2;
	private int count;
	/**
	 * Download progress dialog, created on the first progress tick and reused for retries; it is
	 * null until then, hence the null checks before each dismiss.
	 */
	private ProgressDialog dialogs;
	private AlertDialog create;
	private ConnectivityManager cm;
	/**
	 * These three values are compared with the result of UpdateVersion.getNetWork to pick a
	 * branch.
	 */
	private static final int NOINTERNET = -1;// 无网络
	private static final int MOBILE = 1;// 移动网络
	private static final int WIFI = 2;// wifi
	private MyAlertDialog ad;
	private Pattern pNum = Pattern.compile("[0-9]*");

	private String pkCode;// 账号本地标志
	/**
	 * Appended to the external storage root to form the single download path, so each download
	 * overwrites the previous file.
	 */
	private static final String APK = "/Douteng.apk";

	@TargetApi(19)
	public void setStatusBar(Activity activity, int mcolor) {
		// The translucent-status flag exists from API 19; on lower levels only the tint manager
		// calls below run.
		if (Build.VERSION.SDK_INT >= 19) {
			Window win = activity.getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			winParams.flags |= bits;
			win.setAttributes(winParams);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(activity);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(mcolor);// 通知栏所需颜色

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, otherwise the
		// platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.activity_login_wellcome);
		this.setStatusBar(this, R.color.backgroud);
		// 如果当前activity不是Task中的根activity，则finish该activity,避免加载出2个loginactivity! ，若是则继续执行
		if (!isTaskRoot()) {
			Intent mainIntent = getIntent();
			String action = mainIntent.getAction();

			if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER)
					&& action.equals(Intent.ACTION_MAIN)) {
				// action与category判断为了使得该方法只在点击icon时执行，而不是在其他地方如双击HOME，不影响正常逻辑
				finish();
				return;

			}

		}
		instance = this;
		// 引用
		accountInfoUtils = PreferenceUtils.newInstance(this, "accountInfo",
				Context.MODE_PRIVATE);
		sharedPreferences = accountInfoUtils.getPre();
		// Same "account" file that a successful auto-login writes the new pkCode into.
		SharedPreferences accountSp = getSharedPreferences("account", Context.MODE_PRIVATE);
		pkCode = accountSp.getString("pkCode", "");
		image = (ImageView) findViewById(R.id.login_wellcome_image);
		dUtils = new DialogUtils(LoginWellcomeActivity.this);
		// Starts the version check; its reply in the handler is what later calls initAnim or shows
		// an update dialog, so nothing else in onCreate moves on from this page.
		this.initUpGrae();

		// Reached only when onCreate gets past the duplicate-launch check.
		MyApplication.getInstance().addActivity(this); // 添加Activity到Application的活动集合里
	}

	/**
	 * 
	 * @Title:initAnim
	 * @Description: 初始化动画
	 * @param:
	 * @return:void
	 * @throws
	 */
	private void initAnim() {
		// Alpha 1.0 to 1.0 leaves the image unchanged; the 100 ms animation only serves as a short
		// delay before its end callback runs.
		animation = new AlphaAnimation(1.0f, 1.0f);
		animation.setDuration(100);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// AutoLogin defaults to false, so a missing flag leads to the login page.
				if (sharedPreferences.getBoolean("AutoLogin",
						false)) {
					getSharedPreferences();
				} else {
					intent = new Intent(LoginWellcomeActivity.this,
							LoginActivity.class);
					LoginWellcomeActivity.this.startActivity(intent);
					finish();

				}

			}
		});
		image.startAnimation(animation);
	}

	/**
	 * 得到之前保存的账号和密码
	 */
	private void getSharedPreferences() {
		username = sharedPreferences.getString("userName",
				"");
		userphone = sharedPreferences.getString("mobile", "");
		// 密码加密保存; 旧的明文或无法解密的值当作未保存密码
		password = new Encrypt().decrypt(sharedPreferences.getString("password",
				""));
		// Replacing null with "" lets the equals checks below run without a NullPointerException.
		if (password == null) {
			password = "";
		}
		int typeLogin = sharedPreferences.getInt("typeLogin", AcountConst.PHONE);
		// The login result arrives in handler case TYPE_LOGIN, so loginBiz must be given this handler.
		loginBiz = new LoginBiz(this, handler);
		// typeLogin 1 marks an earlier login with the userName entry and 0 with the mobile entry.
		// A stored password is needed in both cases.
		boolean isEmail = !username.equals("") & !password.equals("")
				& typeLogin == AcountConst.USERNAME;// 查看是否之前用邮箱登录过
		boolean isMobile = !userphone.equals("") & !password.equals("")
				& typeLogin == AcountConst.PHONE;// 查看是否之前用手机登录过
		if (isEmail) {
			loginBiz.login(AcountConst.USERNAME, username, password);
		} else if (isMobile) {
			loginBiz.login(AcountConst.PHONE, userphone, password);
		} else {
			// 没有保存的账号或密码, 进入登录页面
			intent = new Intent(LoginWellcomeActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * 初始化升级 得到网络版本 与本地版本进行比较
	 */
	private void initUpGrae() {
		// Must run before the update request so localOne, localTwo and localThree are set when
		// comparisonVersion runs.
		localVersion();// 获得本地版本号
		upGradeBiz = new UpGradeBiz(handler);
		upGradeBiz.upGradeBiz();// 调用外网访问升级数据
	}

	/**
	 * 把本地版本号拆分为三段数字
	 */
	public void localVersion() {
		versionName = getVersionName();
		// versionName must have at least three dot-separated integer parts; "1.2.3" gives 1, 2 and
		// 3.
		String[] arrPost = versionName.split("\\.");
		localOne = Integer.parseInt(arrPost[0]);
		localTwo = Integer.parseInt(arrPost[1]);
		localThree = Integer.parseInt(arrPost[2]);
	}

	/**
	 * 获取当前应用的版本名称
	 * 
	 * @return String 返回版本名称
	 */
	private String getVersionName() {
		PackageManager manager = getPackageManager();
		PackageInfo info = null;
		try {
			// Flag 0 asks for no extra fields; only versionName is read from the result.
			info = manager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String version = info.versionName;
		BugLoger.i("本地版本号", version);
		return version;
	}

	/**
	 * 比较网络版本与本地版本
	 */
	public void comparisonVersion(String newVersion) {
		// arrPost[2] is read only when major and minor match, so a remote "1.3" against local
		// 1.2.x reaches the forced branch without a third part.
		String[] arrPost = newVersion.split("\\.");
		try {
			// The update is forced when the local major.minor is lower than the remote one. The
			// third part decides an optional update only when major and minor are the same. For
			// example, local 1.2.3 against remote 1.2.5 gives the optional dialog, against remote
			// 1.3.0 the forced one, and local 2.0.0 against remote 1.5.9 none.
			int remoteOne = Integer.parseInt(arrPost[0]);
			int remoteTwo = Integer.parseInt(arrPost[1]);
			if (localOne > remoteOne || localOne == remoteOne && localTwo >= remoteTwo) {
				if (localOne == remoteOne && localTwo == remoteTwo
						&& localThree < Integer.parseInt(arrPost[2])) {// 在大版本相同情况下
					// Holds the version saved after the previous update reply, because the handler
					// writes the new one only after this method returns; a remote version already
					// seen on an earlier launch skips the optional dialog.
					String version = getSharedPreferences("isExistNewVersion",
							MODE_PRIVATE).getString("version", "");
					if (!version.equals(this.newVersion)) {
						// Wi-Fi and mobile data both get the optional dialog; with no network the
						// page moves straight on to login.
						switch (UpdateVersion.getNetWork(LoginWellcomeActivity.this)) {
						case WIFI:
							this.ordinaryDialogShow(false);
							break;
						case MOBILE:
							this.ordinaryDialogShow(false);
							break;
						case NOINTERNET:// 无网络暂时进入登陆界面
							initAnim();
							break;
						}
					} else {
						initAnim();// 已提示过的版本, 跳入登陆页面
					}
				} else {
					initAnim();// 跳入登陆页面
				}
			} else {
				// Forced path: on mobile data a toast recommends Wi-Fi before the same dialog;
				// only the WIFI and MOBILE results open it.
				switch (UpdateVersion.getNetWork(LoginWellcomeActivity.this)) {
				case WIFI:
					this.forcedDialogShow(true);
					break;
				case MOBILE:
					Toast.makeText(LoginWellcomeActivity.this,
							"普通网络 ,建议在WIFI环境下下载", Toast.LENGTH_LONG).show();
					this.forcedDialogShow(true);
					// 强制更新
					break;
				}
			}
		} catch (NumberFormatException e) {
			// A non-numeric remote part skips the update and continues to login.
			initAnim();
			e.printStackTrace();
		}

	}

	/*
	 * 强制更新的对话框
	 */
	public void forcedDialogShow(final boolean compulsory) {
		double size = UpdateVersion.transformation(fileSize);
		AlertDialog.Builder builder = new AlertDialog.Builder(
				LoginWellcomeActivity.this);
		// The back key can still close this dialog; only outside touches are turned off below.
		builder.setCancelable(true);
		builder.setTitle("升级");
		builder.setMessage("发现新版本(版本号:" + newVersion + "大小" + size + "MB)");
		builder.setPositiveButton("确认升级",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// compulsory is passed on so a failed download shows the failure dialog
						// whose second button exits the app.
						downloadUpGrade(compulsory);
						dialog.dismiss();

					}
				});
		builder.setNegativeButton("退出应用",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						finish();
						dialog.dismiss();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);// 点击对话框外部不消失
		dialog.show();
	}

	/*
	 * 普通的对话框
	 */
	public void ordinaryDialogShow(boolean compulsory) {
		double size = UpdateVersion.transformation(fileSize);

		// Copied into a final local so the anonymous listener can capture it.
		final boolean compulsory2 = compulsory;
		AlertDialog.Builder builder = new AlertDialog.Builder(
				LoginWellcomeActivity.this);
		builder.setTitle("升级");
		builder.setMessage("发现新版本(版本号:" + newVersion + "大小" + size + "MB)");
		builder.setCancelable(true);// 点击手机返回键时时候响应消失页面
		builder.setPositiveButton("确认升级",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						downloadUpGrade(compulsory2);

						dialog.dismiss();

					}
				});
		builder.setNegativeButton("稍后再说",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						initAnim();// 跳入登陆页面
						dialog.dismiss();
						// Written to the same file that holds the version key checked in
						// comparisonVersion.
						getSharedPreferences("isExistNewVersion", MODE_PRIVATE)
								.edit()
								.putBoolean("isExistNewVersion", true)
								.commit();
					}
				});
		AlertDialog dialog = builder.create();

		dialog.show();
	}

	/**
	 * 下载更新
	 */
	public void downloadUpGrade(final boolean compulsory) {
		AsyncHttpClient client = new AsyncHttpClient();
		BugLoger.i("新版本下载链接", updateUrl);
		// With no network no request is made; the failure dialog matching compulsory is shown at
		// once.
		if (UpdateVersion.getNetWork(LoginWellcomeActivity.this) == NOINTERNET) {
			if (compulsory) {
				if (dialogs != null) {
					dialogs.dismiss();
				}
				this.promptDialog();// 失败 提示框失败
			} else {
				if (dialogs != null) {
					dialogs.dismiss();
				}
				this.promptDialog2();// 普通失败框
			}
		} else {
			if (updateUrl != null) {
				// The handler buffers the whole body and passes it to onSuccess as one byte array,
				// so the file is written in a single call after the download ends.
				client.get(updateUrl, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] response) {
						String path = Environment
								.getExternalStorageDirectory().getPath()
								+ APK;
						FileOutputStream fos = null;
						File file = new File(path);
						// Write errors are only logged; the file is still passed to the signature
						// check below.
						try {
							fos = new FileOutputStream(file);
							fos.write(response);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (fos != null) {
								try {
									fos.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
						// Installs only a package with this app's package name and signer set; any
						// mismatch deletes the file and offers a retry as a network failure would.
						if (!hasSameSignature(file)) {
							file.delete();
							if (dialogs != null) {
								dialogs.dismiss();
							}
							if (compulsory) {
								LoginWellcomeActivity.this.promptDialog();
							} else {
								LoginWellcomeActivity.this.promptDialog2();
							}
							return;
						}
						UpdateVersion.intallApp(LoginWellcomeActivity.this,
								file);
					}

					@Override
					public void onProgress(int bytesWritten, int totalSize) {
						super.onProgress(bytesWritten, totalSize);
						// Every progress tick goes through ziProgressDialog, which creates the
						// dialog on first use.
						ziProgressDialog(bytesWritten, totalSize);

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody, error);
						error.printStackTrace();
						Toast.makeText(MyApplication.mContext, "网络异常 下载失败",
								Toast.LENGTH_LONG).show();
						if (compulsory) {
							// 弹出错弹出失败框和重新下载
							if (dialogs != null) {
								dialogs.dismiss();
							}
							LoginWellcomeActivity.this.promptDialog();

						} else {
							if (dialogs != null) {
								dialogs.dismiss();
							}
							LoginWellcomeActivity.this.promptDialog2();
						}
					}

				});
			} else {
				BugLoger.i("新版本下载链接", "下载地址是空");
			}
		}

	}

	/**
	 * 校验安装包的包名和签名与当前应用一致
	 */
	private boolean hasSameSignature(File file) {
		PackageManager pm = getPackageManager();
		// GET_SIGNATURES makes the archive info carry its signing certificates; null comes back
		// when the file cannot be read as a package.
		PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(),
				PackageManager.GET_SIGNATURES);
		// An unreadable archive, one without signatures, or one for another package name is
		// rejected before the installed app is looked up.
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			// Compares as sets, so signer order and repeats do not matter: installed {A} matches
			// an archive signed {A}, but not one signed {A, B}.
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays
							.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 下载进度条
	 */
	public void ziProgressDialog(int bytesWritten, int totalSize) {
		// Percent done, truncated: 512 of 2048 bytes gives 25. A totalSize of 0 makes the division
		// infinite or NaN, which intValue turns into Integer.MAX_VALUE or 0.
		this.count = new Double(((bytesWritten * 1.0 / totalSize) * 100))
				.intValue();
		// Created once and reused, so retries show the same dialog; show is called on every tick,
		// so it reappears after a dismiss.
		if (dialogs == null) {
			dialogs = new ProgressDialog(LoginWellcomeActivity.this);
			// 设置进度条风格，风格为长形
			dialogs.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			dialogs.setCancelable(true);
			dialogs.setCanceledOnTouchOutside(false);
			// 设置ProgressDialog标题
			dialogs.setTitle("正在下载");
			dialogs.setMax(100);
			dialogs.setMessage("请稍后......");

		}
		dialogs.show();
		this.dialogs.setProgress(count);

		// Closes at exactly 100 percent; because of truncation that is only the tick where all
		// bytes are written.
		if (dialogs.getMax() == count) {
			this.dialogs.dismiss();

		}

	}

	/*
	 * 失败提示框
	 */
	public void promptDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				LoginWellcomeActivity.this);
		// Not cancelable, so the user must retry or exit; this is the forced-update variant.
		builder.setCancelable(false);
		builder.setTitle("提示");
		builder.setMessage("下载失败");
		builder.setPositiveButton("重新下载",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Retries with compulsory true, so another failure brings back this same
						// dialog.
						downloadUpGrade(true);
						dialog.dismiss();
						if (dialogs != null) {
							dialogs.dismiss();
						}

					}
				});
		builder.setNegativeButton("退出应用",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
						dialog.dismiss();

					}
				});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);// 点击对话框外部不消失
		dialog.show();
	}

	/**
	 * Optional-update variant of promptDialog: retry keeps compulsory false, and the second button
	 * continues to login instead of exiting.
	 */
	public void promptDialog2() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				LoginWellcomeActivity.this);
		builder.setCancelable(false);
		builder.setTitle("提示");
		builder.setMessage("下载失败");
		builder.setPositiveButton("重新下载",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						downloadUpGrade(false);
						dialog.dismiss();
						if (dialogs != null) {
							dialogs.dismiss();
						}

					}
				});
		builder.setNegativeButton("进入应用",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						initAnim();// 跳入登陆页面, 动画结束后才结束本页面
						dialog.dismiss();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);// 点击对话框外部不消失
		dialog.show();
	}

	/**
	 * 接收数据的消息处理
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AcountConst.TYPE_LOGIN:// 登录结果
				resLogin = (ResLogin) msg.obj;
				// A null reply sends the user to the manual login page.
				if (resLogin == null) {
					ToastUtils.showToast(LoginWellcomeActivity.this, "请求异常,请重试");
					intent = new Intent(LoginWellcomeActivity.this,
							LoginActivity.class);
					LoginWellcomeActivity.this.startActivity(intent);
					finish();
				} else if (resLogin.getState() == 0) {// 判断是否操作成功
					DialogUtils.showDialog("用户名或密码不正确", LoginWellcomeActivity.this,
							"自动登录失败");
				} else {

					// Only state 1 and 4 act on a successful result.
					stateCode = resLogin.getState();
					if (stateCode == 1) { // 普通登录
						// Stores the new pkCode in the "account" file that onCreate reads it from.
						preferenceUtils = PreferenceUtils.newInstance(
								LoginWellcomeActivity.this, "account",
								Context.MODE_PRIVATE);
						preferenceUtils.putPkCode(LoginWellcomeActivity.this,
								resLogin.getData().getPkCode());// 保存标志位
						AcountConst.ACCOUNT_EXIST = true;
						intent = new Intent(LoginWellcomeActivity.this,
								MainActivity.class);
						LoginWellcomeActivity.this.startActivity(intent);
						finish();
					} else if (stateCode == 4) {
						DialogUtils.showDialog("账号在其他设备登录,需验证", LoginWellcomeActivity.this,
								"0");
					}
				}
				break;
			case AcountConst.TYPE_UP_GRADE:// 获取版本升级信息
				resUpdateVersion = (ResUpdateVersion) msg.obj;
				// A null update reply skips the version comparison and goes to login.
				if (resUpdateVersion != null) {
					UpdateVersionData upVersionData = resUpdateVersion
							.getData();
					int status = resUpdateVersion.getState();// 判断是否操作成功
					newVersion = upVersionData.getNewVersion();
					updateUrl = upVersionData.getUpdateUrl();
					fileSize = upVersionData.getFileSize();
					// Status 0 skips the comparison; any other status compares versions.
					if (status == 0) {
						initAnim();// 跳入登陆页面

					} else
						comparisonVersion(newVersion);
					// Must stay after comparisonVersion, which reads the version saved by the
					// previous reply; writing first would make every remote version look already
					// seen and hide the optional dialog.
					SharedPreferences spp = LoginWellcomeActivity.this
							.getSharedPreferences("isExistNewVersion",
									LoginWellcomeActivity.MODE_PRIVATE);
					spp.edit().putString("fileSize", fileSize)
							.putString("updateUrl", updateUrl)
							.putString("version", newVersion).commit();

				} else {
					initAnim();// 跳入登陆页面
				}
				break;
			case Const.NET_ERROR:// 网络异常
				// Only a toast follows; no navigation happens, so this page stays until another
				// message arrives.
				Toast.makeText(LoginWellcomeActivity.this, "网络异常,请检查您的网络设置",
						Toast.LENGTH_SHORT).show();

				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
	}

}
