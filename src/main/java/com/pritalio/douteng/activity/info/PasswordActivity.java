/*
 * Changes the account password. The user enters the old password and the new one twice,
 * testPassword validates the entries, and InfoBiz sends the change. The reply arrives on the
 * handler. On success the stored password under accountInfo is replaced with an empty string, and
 * LoginActivity is started before this screen finishes. onCreate must call initView before
 * setLeftImg, because setLeftImg puts icons on the fields that initView looks up.
 */
package com.pritalio.douteng.activity.info;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.base.BaseActivity;
import com.pritalio.douteng.activity.login.LoginActivity;
import com.pritalio.douteng.biz.InfoBiz;
import com.pritalio.douteng.biz.task.task_const.AcountConst;
import com.pritalio.douteng.biz.task.task_const.Const;
import com.pritalio.douteng.entity.userinfo.updatepassword.ResUpdatePassword;
import com.pritalio.douteng.util.AccountLimitUtil;
import com.pritalio.douteng.util.ClearEditText;
import com.pritalio.douteng.util.DialogUtils;
import com.pritalio.douteng.util.PreferenceUtils;
import com.pritalio.douteng.util.ToastUtils;

public class PasswordActivity extends BaseActivity implements View.OnClickListener {

	private ClearEditText oldPass, newPass, newPre;
	/**
	 * Snapshot of the three fields, taken on each save click; testPassword reads only these
	 * copies.
	 */
	private String oldPass_text, newPass_text, newPre_text;
	private InfoBiz infoBiz = null;
	private ResUpdatePassword resUpdatePassword = null;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			// Message TYPE_MODIFY_INFO_PASSWORD is the change reply and NET_ERROR a network failure.
			switch (msg.what) {
			case AcountConst.TYPE_MODIFY_INFO_PASSWORD:
				resUpdatePassword = (ResUpdatePassword) msg.obj;
				if (resUpdatePassword != null) {
					switch (resUpdatePassword.getState()) {
					case 1:
						PreferenceUtils preferenceUtils = PreferenceUtils
								.newInstance(PasswordActivity.this,
										"accountInfo",
										Context.MODE_PRIVATE);
						// The saved password is blanked rather than replaced with the new one, and
						// LoginActivity is opened next.
						preferenceUtils.getEditor()
								.putString("password", "").commit();
						Intent intent = new Intent(PasswordActivity.this,
								LoginActivity.class);
						startActivity(intent);
						finish();
						break;
					// 操作失败
					default:
						// Failure messages containing the fixed phrase open the DialogUtils
						// dialog; other messages are toasted as returned.
						if (resUpdatePassword.getMsg().contains("\u767b\u5f55\u4f1a\u8bdd\u5df2\u8fc7\u671f")) {
							DialogUtils.showDialog(PasswordActivity.this);
						} else {
							ToastUtils.showToast(PasswordActivity.this,
									resUpdatePassword.getMsg());
						}
						break;
					}

				} else {
					ToastUtils.showToast(PasswordActivity.this, "\u8bf7\u6c42\u5f02\u5e38,\u8bf7\u91cd\u8bd5");
				}
				break;
			// 网络异常
			case Const.NET_ERROR:
				Toast.makeText(PasswordActivity.this, "\u7f51\u7edc\u5f02\u5e38,\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e",
						Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);
		setStatusBar(this, R.color.navigation_background);
		initTitle();
		initView();
		setLeftImg();
		MyApplication.getInstance().addActivity(this);
	}

	private void setLeftImg() {

		// Each icon is bounded to half its intrinsic size, so a 48x48 drawable is drawn at 24x24.
		// setCompoundDrawables uses the bounds as given, so setBounds must come first.
		Drawable drawable = getResources().getDrawable(R.drawable.mima2);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2,
				drawable.getIntrinsicHeight() / 2);
		oldPass.setCompoundDrawables(drawable, null, null, null);

		drawable = getResources().getDrawable(R.drawable.reset_pwd);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2,
				drawable.getIntrinsicHeight() / 2);
		newPass.setCompoundDrawables(drawable, null, null, null);

		drawable = getResources().getDrawable(R.drawable.mima);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2,
				drawable.getIntrinsicHeight() / 2);
		newPre.setCompoundDrawables(drawable, null, null, null);
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		center_title.setText("\u4fee\u6539\u5bc6\u7801");
		right_title.setText("\u4fdd\u5b58");
		right_title.setOnClickListener(this);
	}

	private void initView() {
		oldPass = (ClearEditText) findViewById(R.id.oldPass);
		newPass = (ClearEditText) findViewById(R.id.newPass);
		newPre = (ClearEditText) findViewById(R.id.newPre);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_title:
			// 保存修改密码
			oldPass_text = oldPass.getText().toString();
			newPass_text = newPass.getText().toString();
			newPre_text = newPre.getText().toString();
			testPassword();
			break;
		}
	}

	private void testPassword() {
		// All three fields must be non-empty. The old password gets no further check here and goes
		// to the server as typed.
		if (oldPass_text.equals("") | newPass_text.equals("")
				| newPre_text.equals("")) {
			ToastUtils.showToast(PasswordActivity.this, "\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
		} else {
			// Both new entries must be 6 to 20 chars long: "abc12" (5 chars) and any 21-char entry
			// fail this step, while "abc123" passes it.
			if ((newPass_text.length() >= 6) & (newPass_text.length() <= 20)
					& (newPre_text.length() >= 6) & (newPre_text.length() <= 20)) {
				// Both entries must then pass AccountLimitUtil.passwordRule. A length failure and
				// a rule failure show the same toast.
				if (AccountLimitUtil.passwordRule(newPass_text)
						&& AccountLimitUtil.passwordRule(newPre_text)) {

					// Equality is checked last, so a mismatch is reported only for entries that
					// are each already valid.
					if (newPass_text.equals(newPre_text)) {
						// Sends the old and new passwords; the reply arrives as a
						// TYPE_MODIFY_INFO_PASSWORD or NET_ERROR message.
						infoBiz = new InfoBiz(PasswordActivity.this, handler);
						infoBiz.modifyPassword(PasswordActivity.this,
								oldPass_text, newPass_text);
					} else {
						ToastUtils.showToast(PasswordActivity.this, "\u4e24\u6b21\u5bc6\u7801\u4e0d\u76f8\u540c");
					}
				} else {
					ToastUtils.showToast(PasswordActivity.this,
							"\u5bc6\u7801\u957f\u5ea66-20\u4f4d,\u4e0d\u80fd\u5305\u542b\u7a7a\u683c,\u5fc5\u987b\u5305\u542b\u5b57\u6bcd\u548c\u6570\u5b57");
				}
			} else {
				ToastUtils.showToast(PasswordActivity.this,
						"\u5bc6\u7801\u957f\u5ea66-20\u4f4d,\u4e0d\u80fd\u5305\u542b\u7a7a\u683c,\u5fc5\u987b\u5305\u542b\u5b57\u6bcd\u548c\u6570\u5b57");
			}

		}
	}

}
