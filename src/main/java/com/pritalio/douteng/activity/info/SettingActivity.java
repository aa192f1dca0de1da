/*
 * Shows the settings screen, where the user can switch auto-login, log out, and check for,
 * download and install a new APK. UpGradeBiz posts version data to handler, which stores
 * newVersion, updateUrl and fileSize in fields. comparisonVersion compares that data with the
 * local parts that localVersion parsed, and opens ordinaryDialogShow. The download runs through
 * downloadUpGrade: ziProgressDialog reports progress, isSameSignedPackage checks the file, and
 * intallApp installs it. Every failure ends in promptDialog or promptDialog2, chosen by the
 * compulsory flag passed down the chain.
 */
package com.pritalio.douteng.activity.info;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.base.BaseActivity;
import com.pritalio.douteng.activity.home.HomeFragment;
import com.pritalio.douteng.activity.login.LoginActivity;
import com.pritalio.douteng.biz.LoginBiz;
import com.pritalio.douteng.biz.UpGradeBiz;
import com.pritalio.douteng.biz.service.MessageService;
import com.pritalio.douteng.biz.task.task_const.AcountConst;
import com.pritalio.douteng.entity.UpGrade;
import com.pritalio.douteng.entity.login.ResReSetLogin;
import com.pritalio.douteng.util.BugLoger;
import com.pritalio.douteng.util.Encrypt;
import com.pritalio.douteng.util.MyAlertDialog;
import com.pritalio.douteng.util.PreferenceUtils;
import com.pritalio.douteng.view.UISwitchButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;

import org.apache.http.Header;

/**
 * 设置页面
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private LoginBiz loginBiz = null;
	private ResReSetLogin resReSetLogin = null;
	private TextView tvMsg;
	private MyAlertDialog ad;

	private TextView me_version;// 版本号

	private UpGrade upGrade;
	private UpGradeBiz upGradeBiz;

	private Intent intent = null;

	/**
	 * versionName and the three parts below are filled by localVersion and read by
	 * comparisonVersion, so localVersion must run before any comparison.
	 */
	private String versionName;
	private int localOne, localTwo, localThree;
	/**
	 * Static, so they are shared by every instance and by the static transformation; fileSize
	 * holds the byte count as a decimal string from the update reply.
	 */
	private static double size;
	private static String fileSize;
	private static final String APK = "/Douteng.apk";

	/**
	 * Created lazily by ziProgressDialog and reused across retries; every failure path dismisses
	 * it if it exists.
	 */
	private ProgressDialog dialogs;
	private int count;

	private ConnectivityManager cm;
	/**
	 * Result codes of getNetWork; any connection that is neither mobile nor Wi-Fi also maps to
	 * NOINTERNET.
	 */
	private static final int NOINTERNET = -1;// 无网络
	private static final int MOBILE = 1;// 移动网络连接
	private static final int WIFI = 2;// Wifi连接

	private String updateUrl;
	private String newVersion;

	private UISwitchButton switch1;

	private PreferenceUtils preferenceUtils;

	private Button exit_btn;

	/**
	 * Built with the no-argument constructor while the activity is created, so it handles the biz
	 * replies on the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AcountConst.TYPE_UP_GRADE: // 获取版本信息
				upGrade = (UpGrade) msg.obj;
				if (upGrade != null) {
					String status = upGrade.getStatus();
					// Kept for ordinaryDialogShow, transformation and downloadUpGrade; each later
					// reply overwrites them.
					newVersion = upGrade.getNewVersion();
					updateUrl = upGrade.getUpdateUrl();
					fileSize = upGrade.getFileSize();
					if ("0".equals(status)) {
					}
				}
				break;
			case AcountConst.TYPE_EXIT_LOGIN: // 注销
				// The logout reply is only stored; the logout flow does not wait for it.
				resReSetLogin = (ResReSetLogin) msg.obj;
				break;
			}
		}

	};

	/**
	 * Parses the local version before the request starts, so localOne..localThree are ready when
	 * the reply arrives.
	 */
	private void initUpGrae() {
		localVersion(); // 解析本地版本号
		upGradeBiz = new UpGradeBiz(handler);
		upGradeBiz.upGradeBiz();
	}

	/**
	 * 解析本地版本号
	 */
	public void localVersion() {
		try {
			versionName = getVersionName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// For example, "2.1.7" gives 2, 1 and 7; a name with fewer than three numeric parts throws
		// here, and nothing in this method catches it.
		String[] split = versionName.split("\\.");
		localOne = Integer.parseInt(split[0]);
		localTwo = Integer.parseInt(split[1]);
		localThree = Integer.parseInt(split[2]);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		preferenceUtils = PreferenceUtils.newInstance(this, "accountInfo", Context.MODE_PRIVATE);
		setStatusBar(this, R.color.navigation_background);
		initTitle();
		initView();
		MyApplication.getInstance().addActivity(this);
	}

	private void initView() {
		exit_btn = (Button) findViewById(R.id.exit_btn);
		exit_btn.setOnClickListener(this);
		me_version = (TextView) findViewById(R.id.me_version);
		switch1 = (UISwitchButton) findViewById(R.id.switch1);
		// The stored AutoLogin value (false if absent) is applied before the listener is attached,
		// so the initial state is not written back.
		switch1.setChecked(preferenceUtils.getPre().getBoolean("AutoLogin", false));
		switch1.setOnCheckedChangeListener(this);
		try {
			me_version.setText("当前版本" + getVersionName() + " (点击检查新版本)");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		return packInfo.versionName;
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		center_title.setText("设置");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exit_btn:
			showConfirmDialog();
			break;
		}
	}

	/**
	 * 确认对话框
	 */
	private void showConfirmDialog() {
		// The dialog is built once and cached in ad; both button listeners read ad, which is
		// assigned before the first show().
		if (ad == null) {
			getResources();
			View layout = View.inflate(this, R.layout.activity_controls_confirm_dialog, null);
			Button confirm = (Button) layout.findViewById(R.id.confirm);

			confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ad.cancel();
					// 注销
					loginBiz = new LoginBiz(SettingActivity.this, handler);
					loginBiz.exitLogin(SettingActivity.this);
					deleteFile();
					HomeFragment.list.clear();
					// 结束心跳任务
					MessageService.removeTask("heartBeatTask");
					// 结束消息提醒任务
					MessageService.removeTask("messageWarnTask");
					// 停止服务
					Intent intent = new Intent(SettingActivity.this, MessageService.class);
					// The service is stopped only after its heartbeat and message-warning tasks
					// have been removed.
					stopService(intent);
					// All tracked activities are closed, the condition flag is reset for the next
					// session, and LoginActivity is started before this screen finishes.
					MyApplication.getInstance().exit();
					MyApplication.isGetConditionInfo = true;
					Intent it = new Intent(SettingActivity.this, LoginActivity.class);
					startActivity(it);
					SettingActivity.this.finish();
				}
			});
			Button cancel = (Button) layout.findViewById(R.id.cancel);
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ad.cancel();
				}
			});
			tvMsg = (TextView) layout.findViewById(R.id.tvMsg);
			tvMsg.setText("您确定退出当前账号");
			ad = new MyAlertDialog(SettingActivity.this, 0, 0, layout, R.style.dialog);
		}
		ad.show();
	}

	/**
	 * 删除之前保存的图片
	 */
	private void deleteFile() {
		// A fixed temp photo path on external storage; delete() returns false without error when
		// the file is absent, and the log line runs either way.
		String tempPath = Environment.getExternalStorageDirectory().getPath() + "/douteng_temp_photo.jpg";
		File file = new File(tempPath);
		if (file != null) {
			file.delete();
			BugLoger.i("图片上传", "PersonalInfoActivity个人信息 --删除成功");
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Written with commit() on every toggle; turning the switch off leaves the saved password
		// in place.
		preferenceUtils.getEditor().putBoolean("AutoLogin", isChecked).commit();
		// 由自动登录进入时 loginPwd 为空, 此时保留已保存的密码
		if (isChecked && !"".equals(LoginActivity.loginPwd)) {
			preferenceUtils.getEditor().putString("password", new Encrypt().encrypt(LoginActivity.loginPwd)).commit();
		}
	}

	/**
	 * Only the major and minor parts decide a compulsory update, and the patch part decides an
	 * optional one; with no network neither dialog opens, and only getNetWork's toast appears.
	 */
	public void comparisonVersion(String versionName) {
		//xxx.xx.xx
		String[] vers = versionName.split("\\.");
		try {
			int remoteOne = Integer.parseInt(vers[0]);
			int remoteTwo = Integer.parseInt(vers[1]);
			// Example: local 1.2.3 against remote 1.3.0 gives !(false || false), which is true, so
			// the compulsory dialog opens.
			if (!(localOne > remoteOne || localOne == remoteOne && localTwo >= remoteTwo)) {
				switch (getNetWork(this)) {
				case MOBILE:// 移动网络 true为强制
					Toast.makeText(this, "普通网络 ,建议在WIFI环境下下载", Toast.LENGTH_LONG).show();
					ordinaryDialogShow(true);
					break;
				case WIFI:// wifi
					ordinaryDialogShow(true);
					break;
				}
			} else {
				// Example: local 1.2.3 against remote 1.2.5 has equal major and minor parts and 3
				// < 5, so the optional dialog opens.
				if (localOne == remoteOne && localTwo == remoteTwo && localThree < Integer.parseInt(vers[2])) {
					switch (getNetWork(this)) {
					case MOBILE:// 移动网络
						ordinaryDialogShow(false);
						break;
					case WIFI:// wifi
						ordinaryDialogShow(false);
						break;
					}
				} else {
					// Reached when the remote version is equal or older, e.g. local 1.3.0 against
					// remote 1.2.9.
					Toast.makeText(getApplicationContext(), "没有发现新版本", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取网络类型
	 * 
	 * @param context
	 * @return
	 */
	private int getNetWork(Context context) {
		// Also stores the ConnectivityManager in cm; a mobile connection shows its hint toast
		// here, before the caller acts on the result.
		int type = NOINTERNET;
		cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo == null) {
			type = NOINTERNET;
			Toast.makeText(this, "无网络连接,请开启网络", Toast.LENGTH_LONG).show();
		} else {
			if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				Toast.makeText(this, "普通网络 ,建议在WIFI环境下下载", Toast.LENGTH_LONG).show();
				type = MOBILE;
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				type = WIFI;
			}
		}
		return type;
	}

	/**
	 * 普通的Dialog对话框
	 */
	public void ordinaryDialogShow(final boolean compulsory) {
		// compulsory only chooses which retry prompt appears after a failed download; both buttons
		// are shown in either case.
		double size = transformation();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("升级");
		builder.setMessage("发现新版本(版本号:" + newVersion + "大小" + size + "MB)");
		// Back and outside touches are blocked, so only the two buttons close the dialog.
		builder.setCancelable(false);
		builder.setPositiveButton("确认升级", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 下载安装
				downloadUpGrade(compulsory);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 转换大小
	 */
	public static double transformation() {
		// Example: "2621440" bytes / 1024 / 1024 = 2.5, rounded half-up to two decimals gives 2.5
		// MB; a non-numeric string throws NumberFormatException.
		if (fileSize != null) {
			int bytes = Integer.parseInt(fileSize);
			double megabytes = bytes / 1024.0 / 1024.0;
			size = new BigDecimal(megabytes).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		} else {
			// With no size reported, the previous static size is returned, which is 0.0 before any
			// conversion.
			fileSize = String.valueOf(0);
		}
		return size;
	}

	/**
	 * 下载升级
	 */
	public void downloadUpGrade(final boolean compulsory) {
		AsyncHttpClient client = new AsyncHttpClient();
		BugLoger.i("新版本下载链接", updateUrl);
		// With no network, the progress dialog is closed and the retry prompt matching compulsory
		// is shown; no request is made.
		if (getNetWork(this) == NOINTERNET) { // 无网络
			if (compulsory) {
				if (dialogs != null) {
					dialogs.dismiss();
				}
				promptDialog();
			} else {
				if (dialogs != null) {
					dialogs.dismiss();
				}
				promptDialog2();
			}
		} else {
			if (updateUrl != null) {
				client.get(updateUrl, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] response) {

						// The whole body arrives as one byte array in memory and overwrites any
						// earlier file at this path; a write error is only logged, and the check
						// below still runs.
						String path = Environment.getExternalStorageDirectory().getPath() + APK;
						File file = new File(path);
						FileOutputStream fos = null;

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
						// 安装APK
						if (isSameSignedPackage(file)) {
							intallApp(file);
						} else {
							if (dialogs != null) {
								dialogs.dismiss();
							}
							if (compulsory) {
								promptDialog();
							} else {
								promptDialog2();
							}
						}
					}

					@Override
					public void onProgress(int bytesWritten, int totalSize) {
						super.onProgress(bytesWritten, totalSize);
						// 设置进度条
						ziProgressDialog(bytesWritten, totalSize);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						super.onFailure(statusCode, headers, responseBody, error);
						// Uses the application context, then shows the same retry prompt as the
						// signature-mismatch path.
						Toast.makeText(MyApplication.mContext, "网络异常 下载失败", Toast.LENGTH_LONG).show();
						if (compulsory) {
							if (dialogs != null) {
								dialogs.dismiss();
							}
							promptDialog();
						} else {
							if (dialogs != null) {
								dialogs.dismiss();
							}
							promptDialog2();
						}
					}
				});
			} else {
				BugLoger.i("新版本下载链接", "下载地址是空");
			}
		}
	}

	/**
	 * 是否重新下载提示框-- 强制
	 */
	public void promptDialog() {
		// Retrying calls downloadUpGrade(true) and closes any progress dialog; the negative button
		// calls finish() on this activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle("提示");
		builder.setMessage("下载失败");
		builder.setPositiveButton("重新下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				downloadUpGrade(true);
				dialog.dismiss();
				if (dialogs != null) {
					dialogs.dismiss();
				}
			}
		});
		builder.setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 退出应用
				finish();
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 自定义进度条
	 * 
	 * @param bytesWritten
	 * @param totalSize
	 */
	public void ziProgressDialog(int bytesWritten, int totalSize) {
		// Example: 512000 of 1024000 bytes gives 0.5 * 100 = 50.
		count = (int) ((bytesWritten * 1.0 / totalSize) * 100);
		if (dialogs == null) {
			dialogs = new ProgressDialog(this);
			dialogs.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			dialogs.setCancelable(true);
			dialogs.setCanceledOnTouchOutside(false);
			dialogs.setTitle("正在下载");
			dialogs.setMax(100);
			dialogs.setMessage("请稍后......");
		}
		dialogs.show();
		dialogs.setProgress(count);
		// At 100 percent the dialog is dismissed; a later download shows the same instance again.
		if (dialogs.getMax() == count) {
			dialogs.dismiss();
		}
	}

	/**
	 * 是否重新下载提示框-------非强制
	 */
	public void promptDialog2() {
		// Same as promptDialog, except that it retries with compulsory false; its negative button
		// also calls finish().
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle("提示");
		builder.setMessage("下载失败");
		builder.setPositiveButton("重新下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				downloadUpGrade(false);
				dialog.dismiss();
				if (dialogs != null) {
					dialogs.dismiss();
				}
			}
		});
		builder.setNegativeButton("进入应用", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 关闭当前页面
				finish();
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 校验安装包与当前应用包名及签名一致
	 */
	private boolean isSameSignedPackage(File apk) {
		// Returns false when the archive cannot be parsed, has no signatures, or declares a
		// package name other than this app's.
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals needs the same number of signatures in the same order, each compared
			// with Signature.equals.
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 安装APK
	 * 
	 * @param file
	 */
	private void intallApp(File file) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
		// This screen finishes right after the installer is launched.
		finish();
	}

}
