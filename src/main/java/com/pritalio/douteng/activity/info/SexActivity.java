/*
 * Lets the user pick a gender, sends it through InfoBiz, and on server confirmation saves it to
 * the "accountInfo" preferences and returns it to the caller. onClick updates the check marks at
 * once and sends the request; handler then acts on the reply. A success sets result code 4 with a
 * "sex" extra and closes the screen. A failure shows the server message, or the session dialog
 * when the message reports an expired login.
 */
package com.pritalio.douteng.activity.info;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.base.BaseActivity;
import com.pritalio.douteng.biz.InfoBiz;
import com.pritalio.douteng.biz.task.task_const.AcountConst;
import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.entity.userinfo.updateuserinfo.ResUpDateUserInfo;
import com.pritalio.douteng.util.DialogUtils;
import com.pritalio.douteng.util.PreferenceUtils;
import com.pritalio.douteng.util.ToastUtils;

/**
 * 性别修改页面
 */

public class SexActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout man, woman;
	private ImageView man_image, woman_image;

	/**
	 * Holds the last tapped choice; while it is "", a success writes nothing to preferences or to
	 * the result intent.
	 */
	private String sex = "";// 标记

	private Intent intent;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;

	private InfoBiz infoBiz = null;
	private ResUpDateUserInfo resUpDateUserInfo = null;

	private int stateCode = 0;//返回结果的状态码

	/**
	 * Handler
	 */

	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A null reply means the request failed before a usable response arrived.
			case AcountConst.TYPE_MODIFY_INFO:
				resUpDateUserInfo = (ResUpDateUserInfo) msg.obj;
				if (resUpDateUserInfo == null) {
					ToastUtils.showToast(SexActivity.this, "请求异常,请重试");
				} else {
					switch (resUpDateUserInfo.getState()) {
					// State 1 is success; the saved value and the extra come from sex, not from
					// the reply.
					case 1:// 修改成功
						intent = new Intent(SexActivity.this, PersonalInfoActivity.class);
						if (sex.equals("男")) {
							editor.putString("sex", "男");
							intent.putExtra("sex", "男");
						} else if (sex.equals("女")) {
							editor.putString("sex", "女");
							intent.putExtra("sex", "女");
						}
						editor.commit();
						// Result code 4 and the "sex" extra are what PersonalInfoActivity
						// receives.
						setResult(4, intent);
						finish();
						break;
					default:// 修改失败
						String msgStr = resUpDateUserInfo.getMsg();
						// A message containing the session-expired text opens DialogUtils' dialog
						// instead of a toast.
						if (msgStr.contains("登录会话已过期")) {
							DialogUtils.showDialog(SexActivity.this);
							break;
						}
						ToastUtils.showToast(SexActivity.this, resUpDateUserInfo.getMsg());
						break;
					}

				}
				break;
			case Const.NET_ERROR:
				Toast.makeText(SexActivity.this, "网络异常,请检查您的网络设置", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};

	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sex);
		infoBiz = new InfoBiz(this, handler);
		setStatusBar(this, R.color.navigation_background);
		initTitle();
		initView();// 初始化控件
		initData();
		MyApplication.getInstance().addActivity(this);
	}

	/**
	 * 共享数据
	 */
	private void initData() {
		// Both objects come from separate PreferenceUtils instances on the same "accountInfo"
		// file, so the editor writes what sharedPreferences reads.
		sharedPreferences = PreferenceUtils.newInstance(this, "accountInfo", Context.MODE_PRIVATE).getPre();
		editor = PreferenceUtils.newInstance(this, "accountInfo", Context.MODE_PRIVATE).getEditor();
		// Needs the image views, so initView must run before initData, as onCreate does.
		showSharedPreferences();
	}

	private void showSharedPreferences() {
		String sexType = sharedPreferences.getString("sex", "");
		if (sexType.equals("男")) {
			man_image.setVisibility(View.VISIBLE);
		} else if (sexType.equals("女")) {
			woman_image.setVisibility(View.VISIBLE);
		}
	}

	private void initView() {
		man = (RelativeLayout) findViewById(R.id.man);
		man_image = (ImageView) findViewById(R.id.man_image);
		woman = (RelativeLayout) findViewById(R.id.woman);
		woman_image = (ImageView) findViewById(R.id.woman_image);
		man.setOnClickListener(this);
		woman.setOnClickListener(this);
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		center_title.setText("性别");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.man:// 男
			// The check mark changes before the server replies, and the handler does not undo it
			// on failure.
			man_image.setVisibility(View.VISIBLE);
			woman_image.setVisibility(View.INVISIBLE);
			sex = "男";
			// The choice is sent as "1" for 男 and "2" for 女.
			infoBiz.modifyInfo(this, 1, "1");
			break;
		case R.id.woman:// 女
			woman_image.setVisibility(View.VISIBLE);
			man_image.setVisibility(View.INVISIBLE);
			sex = "女";
			infoBiz.modifyInfo(this, 1, "2");
			break;

		}
	}

}
