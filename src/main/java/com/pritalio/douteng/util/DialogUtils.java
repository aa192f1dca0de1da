/*
 * Shows a centered message dialog sized from the screen. Each showDialog variant inflates
 * R.layout.activity_dialog, builds a new DialogUtils through the sizing constructor, shows it and
 * wires the confirm view. The instance variant and the context-only static variant store the new
 * dialog in the shared static field, and onClick dismisses whatever that field holds when confirm
 * is pressed. The message-and-tag variant keeps its dialog in a local and, by message, sends the
 * user to device verification or the login screen. The context-only variant runs the logout
 * sequence.
 */
package com.pritalio.douteng.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.home.HomeFragment;
import com.pritalio.douteng.activity.login.LoginActivity;
import com.pritalio.douteng.activity.login.UpdateDeviceActivity;
import com.pritalio.douteng.biz.service.MessageService;

public class DialogUtils extends Dialog implements View.OnClickListener {
    private TextView tvTitle;
	private TextView tvMsg;
	private TextView btPos;
	public static final String LOGIN_TIP="登录会话已过期";
	public static final String LOGIN_OUT="登录异常，请重新登录";
	public static final String WEIXIN = "weixin";
	public static final String QQ = "qq";
	
	private Context context;
	/**
	 * Only puts the message into tvMsg; the context argument is not read. The sizing constructor
	 * calls it last, after the views are found.
	 */
	private void initTextSize(Context context,String message) {
		tvMsg.setText(message);
	}
	
	/**
	 * Shared by all instances and reassigned by showDialog(String, String) and
	 * showDialog(Context), so it holds the most recently created of those dialogs.
	 */
	private static DialogUtils dialog; 
	/**
	 * 弹出信息
	 * @param message 信息内容
	 * @param confirmText 确认按钮文字，为null时不修改
	 */
	public void showDialog(String message,String confirmText) {
		View view = View.inflate(context, R.layout.activity_dialog, null);
		//获取屏幕宽高
		WindowManager wm= (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		int width =wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		
		// Size is 5/6 of screen width and 5/18 of screen height, with integer division in this
		// order; a 1080x1920 display gives 1080/6*5 = 900 and 1920/6*5/3 = 533 pixels.
		dialog=new DialogUtils(context, width/6*5, height/6*5/3, view, R.style.dialog,message);
		/**
		 * 设置不能取消点击外部关闭dialog
		 */
		dialog.setCancelable(false);
		dialog.show();
		// The confirm view is looked up in the inflated layout. A null confirmText keeps the label
		// the layout already has.
		TextView text = (TextView) view.findViewById(R.id.confirm);
			if(confirmText!=null){
				text.setText(confirmText);
			}
		// This outer instance handles the click, not the new dialog, and its onClick dismisses the
		// static field.
		text.setOnClickListener(this);
	}
	
	/**
	 * 弹出信息
	 * @param message 信息内容
	 */
	public void showDialog(String message) {
		showDialog(message,null);
	}
	/**
	 * 传入context
	 * @param context
	 */
	public DialogUtils(Context context) {
		// Sets no layout or views and only keeps the context, which showDialog uses to build the
		// sized dialog that is displayed.
		super(context);
		this.context=context;
	}
	/**
	 * 初始化信息
	 * @param context
	 * @param width 宽度
	 * @param height 高度
	 * @param layout 布局
	 * @param style 样式
	 * @param message
	 */
	public DialogUtils(Context context, int width, int height,View layout, int style,String message) {
		super(context, style);
		this.context=context;
		// Must come before the findViewById calls below, which search this content view.
		setContentView(layout);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		/**
		 * 动态设置dialog的属性
		 */
		params.width=width;
		params.height=height;
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvMsg = (TextView) findViewById(R.id.tvMsg);
		btPos = (TextView) findViewById(R.id.confirm);
		tvTitle.getPaint().setFakeBoldText(true);
		// Sizes scale with the dialog width and go through DisplayUtil.px2sp. With width 900 the
		// title gets 900/13 = 69 px and the message and button get 900/15 = 60 px.
		tvTitle.setTextSize(DisplayUtil.px2sp(context, width/13));
		tvMsg.setTextSize(DisplayUtil.px2sp(context, width/15));
		btPos.setTextSize(DisplayUtil.px2sp(context, width/15));
		window.setAttributes(params);
		initTextSize(context, message);
	}

	@Override
	public void onClick(View v) {
		// Only the confirm id reacts, dismissing the dialog held in the static field at click
		// time.
		switch (v.getId()) {
		case R.id.confirm:
			dialog.dismiss();
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * The context must be an Activity, because the handler casts it to finish or to start for
	 * result. This dialog stays cancelable.
	 */
	public static void showDialog(final String message,final Context context,final String tag) {
		View view = View.inflate(context, R.layout.activity_dialog, null);
		//获取屏幕宽高
		WindowManager wm= (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		int width =wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		final DialogUtils dialog=new DialogUtils(context, width/6*5, height/6*5/3, view, R.style.dialog,message);
		dialog.show();
		TextView text = (TextView) view.findViewById(R.id.confirm);
		text.setOnClickListener(new View.OnClickListener() {
			private Intent intent;
			@Override
			public void onClick(View v) {
				// For the device-verification message, tag "0" starts UpdateDeviceActivity with
				// AutoLoginFalse and finishes the current screen. Any other non-null tag except
				// the auto-login-failed text is sent as the mobile extra with request code 11. A
				// null tag or that text only dismisses.
				if("账号在其他设备登录,需验证".equals(message)) {
					dialog.dismiss();
					intent = new Intent(context, UpdateDeviceActivity.class);
					if(tag!=null&&"0".equals(tag)){
						intent.putExtra("AutoLoginFalse", true);
						context.startActivity(intent);
						((Activity)context).finish();
					}else if(tag!=null&&!"0".equals(tag)&&!"自动登录失败".equals(tag)){
						intent.putExtra("mobile", tag);
						((Activity) context).startActivityForResult(intent, 11);
					}
				} else if("用户名或密码不正确".equals(message)) {
					// For the wrong-credentials message it opens LoginActivity and finishes the
					// current Activity. Any other message makes confirm do nothing.
					intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
					((Activity)context).finish();
				}
			}
		});
	}
	/**
	 * 弹出登录异常信息
	 * @param context 上下文
	 */
	public static void showDialog(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.activity_dialog, null);
		WindowManager wm= (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		int width =wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// Always shows LOGIN_OUT and cannot be cancelled, so confirm is the only way out.
		dialog=new DialogUtils(context, width/6*5, height/6*5/3, view, R.style.dialog,LOGIN_OUT);
		dialog.setCancelable(false);
		if(!dialog.isShowing()) {
			dialog.show();
			TextView text = (TextView) view.findViewById(R.id.confirm);
			text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Empties the home list and removes both named MessageService tasks before the
					// service is stopped. It then resets application state and opens
					// LoginActivity.
					HomeFragment.list.clear();
					/**
					 * 退出登录时停止心跳轮询。
					 */
					MessageService.removeTask("heartBeatTask");
					MessageService.removeTask("messageWarnTask");
					Intent in=new Intent(context, MessageService.class);
					context.stopService(in);
					MyApplication.getInstance().exit();
					MyApplication.isGetConditionInfo = true;
					Intent it = new Intent(context, LoginActivity.class);
					context.startActivity(it);
					((Activity)context).finish();
					dialog.dismiss();
				}
			});
		}
	}
	
	
}
