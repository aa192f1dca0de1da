/*
 * Edits the user's nickname. The current value arrives as an intent extra; save validates it and
 * sends it through InfoBiz, and the handler processes the server reply. On success the nickname is
 * stored in the accountInfo preferences and returned to the caller before the activity closes.
 * Failures show either a dialog or a toast, and network errors a toast.
 */
package com.pritalio.douteng.activity.info;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.base.BaseActivity;
import com.pritalio.douteng.biz.InfoBiz;
import com.pritalio.douteng.biz.task.task_const.AcountConst;
import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.entity.userinfo.updateuserinfo.ResUpDateUserInfo;
import com.pritalio.douteng.util.AccountLimitUtil;
import com.pritalio.douteng.util.ClearEditText;
import com.pritalio.douteng.util.DialogUtils;
import com.pritalio.douteng.util.PreferenceUtils;
import com.pritalio.douteng.util.ToastUtils;

/**
 * 
 * 昵称修改
 */

public class NickNameActivity extends BaseActivity implements View.OnClickListener {

	private ClearEditText edit;
	/**
	 * Holds the text last submitted. The handler persists and returns this value, not whatever the
	 * field shows when the reply arrives.
	 */
	private String edit_str;
	private Intent intent;
	private InfoBiz infoBiz = null;
	private ResUpDateUserInfo resUpDateUserInfo = null;
	private int stateCode = 0;
	private PreferenceUtils preferenceUtils = null;
	private SharedPreferences.Editor editor = null;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			// Message TYPE_MODIFY_INFO is the update reply and NET_ERROR a network failure. Other
			// codes are ignored.
			switch (msg.what) {
			// 用户信息修改
			case AcountConst.TYPE_MODIFY_INFO:
				resUpDateUserInfo = (ResUpDateUserInfo) msg.obj;
				if (resUpDateUserInfo != null) {
					switch (resUpDateUserInfo.getState()) {
					// 操作成功
					case 1:
						preferenceUtils = PreferenceUtils.newInstance(
								NickNameActivity.this, "accountInfo",
								Context.MODE_PRIVATE);
						editor = preferenceUtils.getEditor();
						// Writes locally only after the server reports state 1, so a failed update
						// leaves the stored nickname unchanged.
						editor.putString("nickName", edit_str).commit();
						intent = new Intent(NickNameActivity.this,
								PersonalInfoActivity.class);
						intent.putExtra("nickName", edit_str);
						// The caller receives result code 2 with the new name in the nickName
						// extra.
						setResult(2, intent);
						finish();
						break;
					// 操作失败
					default:
						// A reply message containing the fixed phrase opens the DialogUtils
						// dialog; any other message is toasted as returned.
						if (resUpDateUserInfo.getMsg().contains("\u767b\u5f55\u4f1a\u8bdd\u5df2\u8fc7\u671f")) {
							DialogUtils.showDialog(NickNameActivity.this);
						} else {
							ToastUtils.showToast(NickNameActivity.this,
									resUpDateUserInfo.getMsg());
						}
						break;
					}

				} else {
					ToastUtils.showToast(NickNameActivity.this, "\u8bf7\u6c42\u5f02\u5e38,\u8bf7\u91cd\u8bd5");
				}
				break;
			// 网络异常
			case Const.NET_ERROR:
				Toast.makeText(NickNameActivity.this, "\u7f51\u7edc\u5f02\u5e38,\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e",
						Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nick_name);
		setStatusBar(this, R.color.navigation_background);
		initTitle();
		initView();
		MyApplication.getInstance().addActivity(this);
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		center_title.setText("\u4fee\u6539\u6635\u79f0");
		right_title.setVisibility(View.VISIBLE);
		right_title.setText("\u4fdd\u5b58");
		right_title.setOnClickListener(this);
	}

	private void initView() {
		edit = (ClearEditText) findViewById(R.id.nickName_edit);
		edit_str = getIntent().getStringExtra("nickName");
		edit.setText(edit_str);
		// Puts the cursor at the end. This requires a non-null nickName extra, since length() on
		// null throws.
		edit.setSelection(edit_str.length());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 保存修改
		case R.id.right_title:
			// Validation runs in order: non-empty, then at most 10 chars by String.length, then
			// AccountLimitUtil.nickNameRule. So 10 letters pass and 11 fail. Only a value passing
			// all three is sent.
			edit_str = edit.getText().toString();
			if ("".equals(edit_str)) {
				// 昵称不能为空
				ToastUtils.showToast(NickNameActivity.this, "\u6635\u79f0\u4e0d\u80fd\u4e3a\u7a7a");
			} else {
				if (edit_str.length() <= 10) {
					if (AccountLimitUtil.nickNameRule(edit_str)) {
						// 保存
						infoBiz = new InfoBiz(NickNameActivity.this, handler);
						// The reply comes back to this activity's handler as a TYPE_MODIFY_INFO or
						// NET_ERROR message.
						infoBiz.modifyInfo(NickNameActivity.this, 0, edit_str);
					} else {
						ToastUtils.showToast(NickNameActivity.this,
								"\u6635\u79f0\u53ea\u80fd\u4f7f\u7528\u6c49\u5b57/\u5b57\u6bcd/\u6570\u5b57/\u4e0b\u5212\u7ebf");
					}
				} else {
					// 昵称长度最多10位
					ToastUtils.showToast(NickNameActivity.this, "\u6635\u79f0\u957f\u5ea6\u6700\u591a10\u4f4d");
				}
			}
			break;
		}
	}
}
