/*
 * Shows and edits the signed-in user's profile: nickname, account, sex, phone and avatar. Text
 * fields are reloaded from the "accountInfo" preferences in every onResume, so values saved by
 * child pages appear on return. Sex changes go through InfoBiz and come back on the handler, which
 * stores the pending sexStr. The avatar path chains activity results (camera or gallery, then
 * crop, then upload) through one temp JPEG on external storage; a cancelled step deletes that
 * file.
 */
package com.pritalio.douteng.activity.info;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.base.BaseActivity;
import com.pritalio.douteng.biz.InfoBiz;
import com.pritalio.douteng.biz.task.task_const.AcountConst;
import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.entity.userinfo.updateuserinfo.ResUpDateUserInfo;
import com.pritalio.douteng.util.BugLoger;
import com.pritalio.douteng.util.DialogUtils;
import com.pritalio.douteng.util.Encrypt;
import com.pritalio.douteng.util.MyProgressDialog;
import com.pritalio.douteng.util.PreferenceUtils;
import com.pritalio.douteng.util.ToRoundBitmapUtil;
import com.pritalio.douteng.util.ToastUtils;
import com.pritalio.douteng.view.ActionSheet;
import com.pritalio.douteng.view.ActionSheet.OnActionSheetSelected;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 个人信息页面
 */
public class PersonalInfoActivity extends BaseActivity implements
		OnClickListener, OnActionSheetSelected {

	private RelativeLayout head, nickname, password, sex, phone;
	private TextView nickname_textView, account_textView, sex_textView,
			phone_textView;
	private String nickname_text, phone_text, account_text, sex_text, head_imageUrl;
	/**
	 * Opened in initData on each resume and read by getSharedPreferences; it stays null until the
	 * first onResume.
	 */
	private SharedPreferences sharedPreferences = null;
	private MyProgressDialog myProgressDialog;
	private Intent it;
	private ResUpDateUserInfo resUpDateUserInfo = null;

	private static final int PHOTO_REQUEST_GALLERY = 10;// 从相册中选择
	private static final int PHOTO_REQUEST_CAMERA = 9;// 拍照
	private static final int PHOTO_REQUEST_CUT = 11;// 结果
	private Bitmap bitmap;
	private ImageView headImageView, heads;
	private static final String PHOTO_FILE_NAME = "douteng_temp_photo.jpg";
	private File tempFile;
	private String pkCode;
	/**
	 * Receives InfoBiz results on the main thread; InfoBiz is built with this handler in onCreate,
	 * so only modify-info replies and network errors arrive here.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 请求用户修改个人信息结果回调
			case AcountConst.TYPE_MODIFY_INFO:
				resUpDateUserInfo = (ResUpDateUserInfo) msg.obj;
				if (resUpDateUserInfo == null) {
					ToastUtils.showToast(PersonalInfoActivity.this, "请求异常,请重试");
					return;
				}
				// State 1 means the server accepted the change; sexStr was set just before the
				// request, so it is written to prefs and the label only now, after confirmation.
				switch (resUpDateUserInfo.getState()) {
				case 1:
					// 表示修改成功
					Editor editor = PreferenceUtils.newInstance(
							PersonalInfoActivity.this, "accountInfo",
							Context.MODE_PRIVATE).getEditor();
					editor.putString("sex", sexStr);
					editor.commit();
					sex_textView.setText(sexStr);
					break;

				default:
					// A session-expired message opens the shared dialog instead of a toast.
					if (resUpDateUserInfo.getMsg().contains("登录会话已过期")) {
						DialogUtils.showDialog(PersonalInfoActivity.this);
					} else {
						ToastUtils.showToast(PersonalInfoActivity.this,
								resUpDateUserInfo.getMsg());
					}
					// 表示请求失败,异常信息的值可以在msg中获取
					break;
				}
				break;
			// 网络请求异常
			case Const.NET_ERROR:
				// The progress dialog belongs to the avatar flow; it is also closed here, so a
				// network error during a sex change still hides it.
				myProgressDialog.dismissProgressDialog();
				Toast.makeText(PersonalInfoActivity.this, "网络异常,请检查您的网络设置",
						Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	/**
	 * Set in onActionSheetClick before modifyInfo is called; the handler reads it when the reply
	 * arrives, so the assignment must come before the request.
	 */
	private String sexStr = ""; // 性别男或女,提交到服务器并保存到本地
	private InfoBiz infoBiz = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_info);
		SharedPreferences accountSp = getSharedPreferences(
				"account", Context.MODE_PRIVATE);
		// The pkCode read here is the only value in the avatar upload JSON; it falls back to an
		// empty string when the key is absent.
		pkCode = accountSp.getString("pkCode", "");
		setStatusBar(this, R.color.navigation_background);
		initTitle();
		myProgressDialog = MyProgressDialog.show(this);
		initView();
		// Runs after initView, because it draws into headImageView; a leftover temp file from an
		// earlier crop becomes the avatar at start-up.
		initHead();
		MyApplication.getInstance().addActivity(this);
		// Created last with the handler above, so replies can only reach views that already exist.
		infoBiz = new InfoBiz(this, handler);
	}

	/**
	 * Called from onResume, so the labels reflect any prefs saved while a child page such as
	 * PhoneActivity was on top.
	 */
	private void initData() {
		sharedPreferences = PreferenceUtils.newInstance(this, "accountInfo",
				Context.MODE_PRIVATE).getPre();
		getSharedPreferences();
		showSharedPreferences();
	}

	private void showSharedPreferences() {
		nickname_textView.setText(nickname_text);
		account_textView.setText(account_text);
		sex_textView.setText(sex_text);
		phone_textView.setText(phone_text);
	}

	/**
	 * Missing keys come back as empty strings, so a fresh install shows blank labels rather than
	 * null.
	 */
	private void getSharedPreferences() {
		nickname_text = sharedPreferences.getString("nickName", "");
		phone_text = sharedPreferences.getString("mobile", "");
		account_text = sharedPreferences.getString("userName", "");
		sex_text = sharedPreferences.getString("sex", "");
	}

	private void initView() {
		head = (RelativeLayout) findViewById(R.id.me_recharge_relativelayout);
		headImageView = (ImageView) findViewById(R.id.head);
		nickname = (RelativeLayout) findViewById(R.id.me_record_relativelayout);
		nickname_textView = (TextView) findViewById(R.id.nickname);
		account_textView = (TextView) findViewById(R.id.account);
		password = (RelativeLayout) findViewById(R.id.me_password_relativelayout);
		sex = (RelativeLayout) findViewById(R.id.me_feedback_relativelayout);
		sex_textView = (TextView) findViewById(R.id.sex);
		phone = (RelativeLayout) findViewById(R.id.me_userguide_relativelayout);
		phone_textView = (TextView) findViewById(R.id.phone);
		head.setOnClickListener(this);
		nickname.setOnClickListener(this);
		password.setOnClickListener(this);
		sex.setOnClickListener(this);
		phone.setOnClickListener(this);
	}

	protected void initTitle() {
		super.initTitle();
		center_title.setText("个人信息");
	}

	/**
	 * The nickname and phone pages are started for result with request codes 2 and 5; the password
	 * page needs no result.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_recharge_relativelayout:
			ActionSheet.showSheet(this, this, 1);
			break;
		case R.id.me_record_relativelayout:
			it = new Intent(this, NickNameActivity.class);
			it.putExtra("nickName", nickname_text);
			startActivityForResult(it, 2);
			break;
		case R.id.me_password_relativelayout:
			it = new Intent(this, PasswordActivity.class);
			startActivity(it);
			break;
		case R.id.me_feedback_relativelayout:
			 ActionSheet.showSheet(this, this, 2);
			break;
		case R.id.me_userguide_relativelayout:
			it = new Intent(this, PhoneActivity.class);
			startActivityForResult(it, 5);
			break;
		}
	}

	@Override
	public void onActionSheetClick(View v, int tag) {
		// Tag 1 is the sheet opened from the avatar row and starts image capture or picking; tag 2
		// is the sex sheet, sending "1" for 男 and "2" for 女.
		switch (tag) {
		case 1:
			switch (v.getId()) {
			case R.id.ll_album_button:
				camera(v);
				break;
			case R.id.ll_camera_button:
				gallery(v);
				break;
			}
			break;
		case 2:
			switch (v.getId()) {
			case R.id.ll_album_button:
				sexStr = "男";
				infoBiz.modifyInfo(this, 1, "1");
				break;
			case R.id.ll_camera_button:
				sexStr = "女";
				infoBiz.modifyInfo(this, 1, "2");
				break;
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 子页面以请求码作结果码返回(昵称2、手机号5); 只有拍照、相册、裁剪取消时才清理临时头像
		if (resultCode != RESULT_OK && requestCode >= PHOTO_REQUEST_CAMERA) {
			dismissProgressDialog();
			deleteFile();
			return;
		} else {
			// Child pages return their own result code as the field selector; for example,
			// PhoneActivity replies with 5 and a "mobile" extra, which refreshes the phone label.
			switch (resultCode) {
			case 1:
				account_textView.setText(data.getStringExtra("account"));
				break;
			case 2:
				nickname_textView.setText(data.getStringExtra("nickName"));
				break;
			case 4:
				sex_textView.setText(data.getStringExtra("sex"));
				break;
			case 5:
				phone_textView.setText(data.getStringExtra("mobile"));
				break;

			}
			// 结果码不等于取消时候
			switch (requestCode) {
			case PHOTO_REQUEST_CAMERA:// 当选择拍照时调用
				// The camera wrote into tempFile only when storage was mounted (see camera), so
				// cropping is attempted only in that case.
				if (hasSdcard()) { 
					crop(Uri.fromFile(tempFile));
					BugLoger.i("图片上传", "-拍照--onActivityResult--完成");
				}
				break;
			case PHOTO_REQUEST_GALLERY:// 当选择从本地获取图片时
				// 做非空判断，当我们觉得不满意想重新剪裁的时候便不会报异常
				if (data != null) {
					// 得到图片的全路径
					Uri uri = data.getData();
					// The crop screen shows the progress dialog, which is closed at once here, so
					// this branch leaves no dialog open while the user crops.
					crop(uri);
					dismissProgressDialog();
				}
				break;
			case PHOTO_REQUEST_CUT:
				BugLoger.i("图片上传",
						"-----onActivityResult-------------------------剪裁-前");
				// crop asks for return-data, so the cropped bitmap arrives inline under "data"
				// rather than as a file URI.
				bitmap = data.getParcelableExtra("data");
				try {
					FileOutputStream out = new FileOutputStream(tempFile);
					// Overwrites tempFile with the cropped image at JPEG quality 100; this same
					// file is then uploaded and reloaded by initHead on later launches.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);// 压缩
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
					dismissProgressDialog();
					Toast.makeText(this, "头像上传失败", Toast.LENGTH_SHORT).show();
					return;// 未写成的文件不上传
				}
				// Reached only after the file was fully written and closed.
				upload(tempFile);
				BugLoger.i("图片上传",
						"-----onActivityResult-------------------------剪裁-后");
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	/** 初始化图片上传 的方法 */
	public void initHead() {
		tempFile =new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
		if (tempFile.exists()) {
			Bitmap b = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
			headImageView
					.setImageBitmap(ToRoundBitmapUtil.toRoundBitmap(b));
		}
	}
	/**
	 * 保存头像
	 */
	private void saveHeadImg() {
		// Shows the bitmap kept from the crop result; it is called only after a 200 upload reply,
		// so the avatar changes only once the server accepted it.
		headImageView.setImageBitmap(ToRoundBitmapUtil.toRoundBitmap(bitmap));
	}

	/** 头像上传的方法 */
	public void upload(File headImg) {
		// 提交信息
		Map<String, Object> map = new HashMap<String, Object>();
		// The JSON body is built only from pkCode, serialized with Gson, encrypted and sent as the
		// "data" form field next to the image part "headImg".
		map.put("pkCode", pkCode);
		String json ="";
		try {
			Gson gson = new Gson();
			json = gson.toJson(map);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		BugLoger.ii(json);
		try {
			RequestParams params = new RequestParams(); 
			params.put("data", new Encrypt().encrypt(json)); 
			params.put("headImg", headImg);
			AsyncHttpClient client = new AsyncHttpClient();
			String urlStr = "http://upload.example:5141/zdou_app/user/uploadHeadImg";
			// The callbacks run on the activity's thread, so they can touch views and show toasts
			// directly.
			client.post(urlStr, params, new AsyncHttpResponseHandler() {
				// 发送失败需要做的事
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					System.out.println("上传状态码--------------" + statusCode);
					dismissProgressDialog();
					Toast.makeText(PersonalInfoActivity.this, "头像上传失败",
							Toast.LENGTH_SHORT).show();
					// A failed upload removes the temp file, so initHead will not show an avatar
					// the server never stored.
					deleteFile();
				}
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String responseBody) {
					System.out.println(responseBody);
					try {
						// Only status 200 closes the dialog and applies the avatar; any other
						// status is only logged.
						if (statusCode == 200) {
							dismissProgressDialog();
							saveHeadImg();
							Toast.makeText(PersonalInfoActivity.this, "头像上传成功!", Toast.LENGTH_SHORT).show();
						} else {
							BugLoger.i("图片上传", "上传异常===" + statusCode);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// 发送进度时调用 onProgress(发送中..., 总共多少)
				@Override
				public void onProgress(int bytesWritten, int totalSize) {
					super.onProgress(bytesWritten, totalSize);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 设置头像上传的相关工具方法 */
	/** 系统相册 */
	public void gallery(View view) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");// 获取本地图片
		startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}

	/** 调用系统相机 */
	public void camera(View view) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可以用，可用进行存储
		if (hasSdcard()) {
			// Points the camera output at the same path as tempFile, so PHOTO_REQUEST_CAMERA can
			// crop from tempFile without reading the result intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
		}
		startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
		BugLoger.i("图片上传", "----------调用系统相机-----------");
	}

	/** 剪切图片 */
	private void crop(Uri uri) {
		// 获取返回数据
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// Crop frame的宽高比例（x:y），按比例显示于裁剪页面
		intent.putExtra("aspectX", 1);
		// A 1:1 crop frame combined with the 100×100 output keeps the inline bitmap small enough
		// to pass back in the result intent.
		intent.putExtra("aspectY", 1);
		// 设置最终输出的宽高
		intent.putExtra("outputX", 100);
		intent.putExtra("outputY", 100);
		// 直接输出文件格式
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true); // no face detection
		// return-data为true时，会直接返回bitmap，但是大分辨率图片可能导致OOM，适用于小图片
		// 为false时，会将剪切好的图片以uri方式返回，适用于大图片
		intent.putExtra("return-data", true);
		// 开启一个带有返回值的Activity，请求码为PHOTO_REQUEST_CUT
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
		// Shown after the crop screen is launched; it is closed on cancel, on a write failure, on
		// a failed upload or on a 200 reply.
		showProgressDialog();
		BugLoger.i("图片上传", "-----------裁剪-------------");
	}

	/** 判断sdcard是否被挂载 */
	private boolean hasSdcard() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true; 
		}
		return false;
	}

	private void showProgressDialog() {
		myProgressDialog.show();
	}

	public final void dismissProgressDialog() {
		// Skips dismissing while the activity is finishing, because upload callbacks can arrive
		// after the user has left the page.
		if (myProgressDialog != null && !isFinishing()) {
			myProgressDialog.dismiss();
		}
	}

	/**
	 * 删除外部存储中的临时头像文件
	 */
	private void deleteFile() {
		// Rebuilds the same path as tempFile, so it clears the file written by the camera or by
		// the crop step.
		String filePath = Environment.getExternalStorageDirectory().getPath()
				+ "/" + PHOTO_FILE_NAME;
		File file = new File(filePath);
		if (file != null) {
			file.delete();
			BugLoger.i("图片上传", "PersonalInfoActivity个人信息 --删除成功");
		}
	}
	
}
