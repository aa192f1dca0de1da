/*
 * Sends remote car commands (find-car light, door lock open and close, warm and cold air, trunk)
 * and reports their results on one screen. On creation it shows a loading dialog and asks CtrlBiz
 * for the car status. That status comes back through the Handler as message 1000 and sets the
 * on/off flags. A tap on a control checks the network, then fills a reused confirmation dialog.
 * Confirming calls CtrlBiz.control with the inverse of the state passed for that control, then
 * starts two 10 s timers: one drives the control's overlay and spinner, the other reports the
 * result that message 200 delivers.
 */
package com.pritalio.douteng.activity.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.base.BaseActivity;
import com.pritalio.douteng.biz.CtrlBiz;
import com.pritalio.douteng.biz.CtrlBiz.AcquireControlState;
import com.pritalio.douteng.biz.task.task_const.CtrlConst;
import com.pritalio.douteng.entity.carinfo.carcontrol.ErrorControl;
import com.pritalio.douteng.entity.carinfo.carstatus.CarStatus;
import com.pritalio.douteng.entity.carinfo.carstatus.ResCarStatus;
import com.pritalio.douteng.util.BugLoger;
import com.pritalio.douteng.util.DialogUtils;
import com.pritalio.douteng.util.MyAlertDialog;
import com.pritalio.douteng.util.MyProgressDialog;
import com.pritalio.douteng.util.NetUtil;
import com.pritalio.douteng.util.ToastUtils;

/**
 * The lint suppression covers the anonymous Handler subclass in the handler field, which holds a
 * reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class ControlActivity extends BaseActivity implements OnClickListener {

	private ImageView find_car;
	private TextView find_car_text;
	private ImageView open_door;
	private TextView open_door_text;
	private ImageView close_door;
	private TextView close_door_text;
	private ImageView air_heat;
	private TextView air_heat_text;
	private ImageView air_cold;
	private TextView air_cold_text;
	private ImageView box;
	private TextView box_text;
	private MyProgressDialog myProgressDialog;
	private RelativeLayout ctrl_rl;
	private MyAlertDialog ad;
	private Button confirm;
	private Button cancel;
	private TextView tvMsg;
	private View layout;
	/**
	 * isBoxOpen, isFindCarOpen, isAirConditioncoldHeat and isAirConditionCold are written only by
	 * message 1000, each true only when its status field is the string "1". They start false, so
	 * until a status arrives every toggle is treated as off.
	 */
	private boolean isBoxOpen;
	private boolean isFindCarOpen;
	private boolean isSmallLightOpen;
	private boolean isBigLightOpen;
	private boolean isLightUse=false;
	private boolean isAirConditioncoldHeat;
	private boolean isAirConditionCold;
	/**
	 * tempOpenState and curType hold the state and type of the most recently opened dialog, and
	 * the confirm listener reads them when it sends the command.
	 */
	private boolean tempOpenState;
	private String confirmMsg_front;
	
	private String confirmMsg_close;
	private String confirmMsg_after;
	
	private AlertDialog cancelDialog;
	private DialogUtils dUtils;

	private ImageView find_car_supernatant;
	private ImageView close_door_supernatant;
	private ImageView open_door_supernatant;
	private ImageView air_heat_supernatant;
	private ImageView air_cold_supernatant;
	private ImageView box_supernatant;
	private FrameLayout find_car_progressBar;
	private FrameLayout close_door_progressBar;
	private FrameLayout open_door_progressBar;
	private FrameLayout air_heat_progressBar;
	private FrameLayout air_cold_progressBar;
	private FrameLayout box_progressBar;
	private CtrlBiz ctrlBiz;
	private CountDownTimer timer;
	private int curType;
	private CountDownTimer timer2;
	/**
	 * Holds the result of the latest command from message 200 and is null until it arrives.
	 * resultDue is true only while timer2 has finished before that result came.
	 */
	private ErrorControl errorControl;
	private boolean resultDue;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_controls);
		initTitle();
		setStatusBar(ControlActivity.this,
				R.color.navigation_control_background);
		initView();
		// Stays up until message 90 dismisses it.
		myProgressDialog = MyProgressDialog.show_2(this, "", "正在加载...", false);
		dUtils = new DialogUtils(ControlActivity.this);
		// The handler field is built by its initializer when the activity is constructed, so it is
		// already set here. The status callback posts message 1000 instead of writing fields, so
		// the flags are written on the handler's thread.
		ctrlBiz = new CtrlBiz(handler, new AcquireControlState() {

			@Override
			public void resCarStatus(ResCarStatus rcs) {
				handler.obtainMessage(1000, rcs).sendToTarget();
			}
		}, ControlActivity.this);
		ctrlBiz.refreshCtrlState();
	}

	/**
	 * Each control has an icon, a label, an overlay and a progress frame. Only the icon listens
	 * for taps, and the label's text is read later to build the confirmation message.
	 */
	private void initView() {
		find_car = (ImageView) findViewById(R.id.find_car);
		find_car_text = (TextView) findViewById(R.id.find_car_text);
		find_car_supernatant = (ImageView) findViewById(R.id.find_car_supernatant);
		find_car_progressBar = (FrameLayout) findViewById(R.id.find_car_progressBar);
		find_car.setOnClickListener(this);

		close_door = (ImageView) findViewById(R.id.close_door);
		close_door_text = (TextView) findViewById(R.id.close_door_text);
		close_door_supernatant = (ImageView) findViewById(R.id.close_door_supernatant);
		close_door_progressBar = (FrameLayout) findViewById(R.id.close_door_progressBar);
		close_door.setOnClickListener(this);

		open_door = (ImageView) findViewById(R.id.open_door);
		open_door_text = (TextView) findViewById(R.id.open_door_text);
		open_door_supernatant = (ImageView) findViewById(R.id.open_door_supernatant);
		open_door_progressBar = (FrameLayout) findViewById(R.id.open_door_progressBar);
		open_door.setOnClickListener(this);

		air_heat = (ImageView) findViewById(R.id.air_heat);
		air_heat_text = (TextView) findViewById(R.id.air_heat_text);
		air_heat_supernatant = (ImageView) findViewById(R.id.air_heat_supernatant);
		air_heat_progressBar = (FrameLayout) findViewById(R.id.air_heat_progressBar);
		air_heat.setOnClickListener(this);

		air_cold = (ImageView) findViewById(R.id.air_cold);
		air_cold_text = (TextView) findViewById(R.id.air_cold_text);
		air_cold_supernatant = (ImageView) findViewById(R.id.air_cold_supernatant);
		air_cold_progressBar = (FrameLayout) findViewById(R.id.air_cold_progressBar);
		air_cold.setOnClickListener(this);

		box = (ImageView) findViewById(R.id.box);
		box_text = (TextView) findViewById(R.id.box_text);
		box_supernatant = (ImageView) findViewById(R.id.box_supernatant);
		box_progressBar = (FrameLayout) findViewById(R.id.box_progressBar);
		box.setOnClickListener(this);

	}
	/**
	 * Re-enables taps on all six icons; setUnClick below disables the same six.
	 */
	private void setClickable(){
		find_car.setClickable(true);
		open_door.setClickable(true);
		close_door.setClickable(true);
		air_heat.setClickable(true);
		air_cold.setClickable(true);
		box.setClickable(true);
	}
	private void setUnClick(){
		find_car.setClickable(false);
		open_door.setClickable(false);
		close_door.setClickable(false);
		air_heat.setClickable(false);
		air_cold.setClickable(false);
		box.setClickable(false);
	}

	/**
	 * Message codes: 90 loading done, 100 network error, 200 control result, 500 control
	 * succeeded, 600 car offline, 1000 car status.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 90:
				// No layout of this screen has a ctrl_rl view, so the field stays null.
				if (ctrl_rl != null) {
					ctrl_rl.setVisibility(View.GONE);
				}
				myProgressDialog.dismissProgressDialog();
				break;
			case 100:	
				ToastUtils.showToast(ControlActivity.this, "网络连接异常");
				break;
			case 200:
				// Kept so that timer2 can report the control result when its 10 s wait ends, or
				// reported now if that wait has already ended. The status is then read again.
				errorControl = (ErrorControl) msg.obj;
				ctrlBiz.refreshCtrlState();
				if (resultDue) {
					timer2.onFinish();
				}
				break;
			case 1000:
				ResCarStatus rcs = (ResCarStatus) msg.obj;
				// A response lacking data or carStatus leaves the previous flags unchanged. Any
				// status other than "1", null included, counts as off.
				if (rcs != null && rcs.getData() != null && rcs.getData().getCarStatus() != null) {
					CarStatus cs = rcs.getData().getCarStatus();
					isFindCarOpen = "1".equals(cs.getLampStatus());
					isBoxOpen = "1".equals(cs.getTrunkStatus());
					isAirConditioncoldHeat = "1".equals(cs.getHeatingStatus());
					isAirConditionCold = "1".equals(cs.getColdStatus());
				}
				break;
			case 500:
				BugLoger.ii("------------控制成功--------------------");
				break;
			case 600:
				dUtils.showDialog("车辆已离线", "知道了");
				BugLoger.ii("------------车辆离线--------------------");
				break;
			}
		}

	};

	@Override
	protected void initTitle() {
		super.initTitle();
		center_title.setText("控制");

	}

	@Override
	public void onClick(View v) {
		// Checked before any dialog, so without a network no command can be confirmed.
		if (!NetUtil.isNetAvailable(this)) {

			ToastUtils.showToast(this, "网络异常,请检查您的网络设置");

			return;
		}
		switch (v.getId()) {
		case R.id.air_cold:

			showConfirmDialog(CtrlConst.CTRL_CAR_AIR_COLD, isAirConditionCold, air_cold_text.getText()
					.toString());
			break;
		case R.id.air_heat:
			showConfirmDialog(CtrlConst.CTRL_CAR_AIR_HEAT, isAirConditioncoldHeat, air_heat_text.getText()
					.toString());
			break;
		case R.id.box:

			// An open trunk only gets a toast, so the dialog is shown only for opening, and the
			// else branch always passes false.
			if (isBoxOpen) {
				Toast.makeText(this, "暂不支持关闭后备箱", Toast.LENGTH_SHORT).show();
			} else {
				showConfirmDialog(CtrlConst.CTRL_CAR_TRUNK, isBoxOpen, box_text.getText().toString());
			}
			break;

		case R.id.close_door:
			// Both door lock commands pass false as the state, so the dialog shows a fixed
			// question and control receives true.
			showConfirmDialog(CtrlConst.CTRL_CAR_CLOSE_DOOR, false, close_door_text.getText()
					.toString());
			break;
		case R.id.find_car:
			showConfirmDialog(CtrlConst.CTRL_CAR_FIND, isFindCarOpen, find_car_text.getText()
					.toString());
			break;
		case R.id.open_door:
			showConfirmDialog(CtrlConst.CTRL_CAR_OPEN_DOOR, false, open_door_text.getText()
					.toString());
			break;
		}
	}

	private void showConfirmDialog(final int type,  boolean isOpen,
			String openMsg) {
		curType=type;
		tempOpenState=isOpen;
		// The dialog, its views and its message strings are built once on first use, and later
		// calls reuse them.
		if (ad == null) {
			Resources r = getResources();

			confirmMsg_front = r
					.getString(R.string.ctrl_confirm_dialog_msg);
			confirmMsg_close = r.getString(R.string.ctrl_confirm_close);
			confirmMsg_after=r.getString(R.string.ma);
			layout = View.inflate(this, R.layout.activity_controls_confirm_dialog,
					null);
			confirm = (Button) layout.findViewById(R.id.confirm);
			cancel = (Button) layout.findViewById(R.id.cancel);
			tvMsg = (TextView) layout.findViewById(R.id.tvMsg);

			ad = new MyAlertDialog(this, 0, 0, layout, R.style.dialog);
		}

		// Listeners are replaced on each call because the anonymous class captures this call's
		// type; only the last one set is active.
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ad.cancel();
				// Runs 10 000 ms with a 1 ms tick interval. Each tick shows the chosen control's
				// overlay and progress frame and disables all icons. onFinish hides them with
				// INVISIBLE, which keeps their layout space, and re-enables the icons.
				timer=new CountDownTimer(10000, 1) {
					
					@Override
					public void onTick(long millisUntilFinished) {
						setUnClick();
						switch (type) {
						case CtrlConst.CTRL_CAR_FIND:
							find_car_supernatant.setVisibility(View.VISIBLE);
							find_car_progressBar.setVisibility(View.VISIBLE);
							break;
						case CtrlConst.CTRL_CAR_CLOSE_DOOR:
							close_door_supernatant.setVisibility(View.VISIBLE);
							close_door_progressBar.setVisibility(View.VISIBLE);
							break;
						case CtrlConst.CTRL_CAR_TRUNK:
							box_supernatant.setVisibility(View.VISIBLE);
							box_progressBar.setVisibility(View.VISIBLE);
							break;
						case CtrlConst.CTRL_CAR_AIR_HEAT:
							air_heat_supernatant.setVisibility(View.VISIBLE);
							air_heat_progressBar.setVisibility(View.VISIBLE);
							break;
						case CtrlConst.CTRL_CAR_AIR_COLD:
							air_cold_supernatant.setVisibility(View.VISIBLE);
							air_cold_progressBar.setVisibility(View.VISIBLE);
							break;
						case CtrlConst.CTRL_CAR_OPEN_DOOR:
							open_door_supernatant.setVisibility(View.VISIBLE);
							open_door_progressBar.setVisibility(View.VISIBLE);
							break;

						}
					}

					@Override
					public void onFinish() {
						switch (type) {
						case CtrlConst.CTRL_CAR_FIND:
							find_car_supernatant.setVisibility(View.INVISIBLE);
							find_car_progressBar.setVisibility(View.INVISIBLE);
							break;
						case CtrlConst.CTRL_CAR_CLOSE_DOOR:
							close_door_supernatant.setVisibility(View.INVISIBLE);
							close_door_progressBar.setVisibility(View.INVISIBLE);
							break;
						case CtrlConst.CTRL_CAR_TRUNK:
							box_supernatant.setVisibility(View.INVISIBLE);
							box_progressBar.setVisibility(View.INVISIBLE);
							break;
						case CtrlConst.CTRL_CAR_AIR_HEAT:
							air_heat_supernatant.setVisibility(View.INVISIBLE);
							air_heat_progressBar.setVisibility(View.INVISIBLE);
							break;
						case CtrlConst.CTRL_CAR_AIR_COLD:
							air_cold_supernatant.setVisibility(View.INVISIBLE);
							air_cold_progressBar.setVisibility(View.INVISIBLE);
							break;
						case CtrlConst.CTRL_CAR_OPEN_DOOR:
							open_door_supernatant.setVisibility(View.INVISIBLE);
							open_door_progressBar.setVisibility(View.INVISIBLE);
							break;

						}
						setClickable();
					}
				};
				// Cleared before the command is sent, so a result or a pending flag left from an
				// earlier command is not reported for this one.
				errorControl = null;
				resultDue = false;
				// Sends the inverse of the state captured when the dialog opened. For example,
				// with cold air on (true), control receives false to turn it off.
				ctrlBiz.control(curType, !tempOpenState);
				timer.start();
				// After the same 10 s as timer, reports the result message 200 stored (or, when it
				// has not come yet, lets message 200 report it). State -2 means the car is offline,
				// 1 gives a success toast for each type, telling on or off for types 0, 4 and 5, and
				// any other state shows the message from the result.
				timer2=new CountDownTimer(10000, 1) {
					
					@Override
					public void onTick(long millisUntilFinished) {
						
					}
					
					@Override
					public void onFinish() {
						// No result yet: mark it due and leave the reporting to message 200.
						if (errorControl == null) {
							resultDue = true;
							return;
						}
						// Cleared here so a later message 200 for the same command does not report
						// the result a second time.
						resultDue = false;
						switch (errorControl.getState()) {
						case -2:
							dUtils.showDialog("车辆已离线", "知道了");
							break;
						case 1:
							switch (errorControl.getCtrlType()) {
							case CtrlConst.CTRL_CAR_AIR_COLD:
								ToastUtils.showToast(ControlActivity.this, errorControl.isOpen() ? "空调冷风已打开" : "空调冷风已关闭");
								break;
							case CtrlConst.CTRL_CAR_FIND:
								ToastUtils.showToast(ControlActivity.this, errorControl.isOpen() ? "寻车灯已打开" : "寻车灯已关闭");
								break;
							case CtrlConst.CTRL_CAR_OPEN_DOOR:
								ToastUtils.showToast(ControlActivity.this, "车门锁已打开");
								break;
							case CtrlConst.CTRL_CAR_AIR_HEAT:
								ToastUtils.showToast(ControlActivity.this, errorControl.isOpen() ? "空调暖风已打开" : "空调暖风已关闭");
								break;
							case CtrlConst.CTRL_CAR_TRUNK:
								ToastUtils.showToast(ControlActivity.this, "后备箱已打开");
								break;
							case CtrlConst.CTRL_CAR_CLOSE_DOOR:
								ToastUtils.showToast(ControlActivity.this, "车门锁已关闭");
								break;

							default:
								break;
							}
							
							break;

						default:
							// Any state other than -2 and 1 shows the result's own message for
							// every listed type; an unlisted type shows nothing.
							switch (errorControl.getCtrlType()) {
							case CtrlConst.CTRL_CAR_AIR_COLD:
								ToastUtils.showToast(ControlActivity.this, errorControl.getMsg());
								break;
							case CtrlConst.CTRL_CAR_FIND:
								ToastUtils.showToast(ControlActivity.this, errorControl.getMsg());
								break;
							case CtrlConst.CTRL_CAR_OPEN_DOOR:
								ToastUtils.showToast(ControlActivity.this, errorControl.getMsg());
								break;
							case CtrlConst.CTRL_CAR_AIR_HEAT:
								ToastUtils.showToast(ControlActivity.this, errorControl.getMsg());
								break;
							case CtrlConst.CTRL_CAR_TRUNK:
								ToastUtils.showToast(ControlActivity.this, errorControl.getMsg());
								break;
							case CtrlConst.CTRL_CAR_CLOSE_DOOR:
								ToastUtils.showToast(ControlActivity.this, errorControl.getMsg());
								break;

							default:
								break;
							}
							
							break;
						}
					}
				};
				timer2.start();
				setClickable();
			}
		});

		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ad.cancel();
			}
		});

		// For a control that is on, the text joins the close prefix, the control's label and the
		// suffix. Otherwise a fixed question per type is shown, and an unlisted type keeps the
		// previous text of the reused view.
		if (isOpen) {
			tvMsg.setText(confirmMsg_close + openMsg+confirmMsg_after);
		} else {
			switch (type) {
			case CtrlConst.CTRL_CAR_FIND:
				tvMsg.setText("寻车灯打开5分钟后将自动关闭,是否打开？");
				break;
			case CtrlConst.CTRL_CAR_CLOSE_DOOR:
				tvMsg.setText("是否关闭车门锁？");
				break;
			case CtrlConst.CTRL_CAR_TRUNK:
				tvMsg.setText("是否打开后备箱？");
				break;
			case CtrlConst.CTRL_CAR_AIR_HEAT:
				tvMsg.setText("空调暖风打开15分钟后（或打开车门时）将自动关闭，是否打开？");
				break;
			case CtrlConst.CTRL_CAR_AIR_COLD:
				tvMsg.setText("空调冷风打开15分钟后（或打开车门时）将自动关闭，是否打开？");
				break;
			case CtrlConst.CTRL_CAR_OPEN_DOOR:
				tvMsg.setText("是否打开车门锁？");
				break;

			}
		}

		ad.show();

	}

	/**
	 * setCancelable(false) stops back and outside taps from closing this dialog, so only its two
	 * buttons can dismiss it. They do this through the cancelDialog field, which is assigned before
	 * the dialog is shown and so before either listener can run.
	 */
	public void mustNotCancelDialog() {
		Resources r = getResources();
		View view = View.inflate(this, R.layout.activity_cancel_dialog_box,
				null);
		// These locals shadow the confirm, cancel, tvMsg and confirmMsg_front fields, so the
		// confirmation dialog's reused views are left untouched.
		String confirmMsg_front = r
				.getString(R.string.Click_Cancel_dialog_box);

		Button confirm = (Button) view.findViewById(R.id.confirm);
		Button cancel = (Button) view.findViewById(R.id.cancel);
		TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(view);
		tvMsg.setText(confirmMsg_front);
		builder.setCancelable(false);
		confirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("确定", "-----------");
				cancelDialog.dismiss();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("取消", "-----------");
				cancelDialog.dismiss();
			}
		});

		cancelDialog = builder.create();
		cancelDialog.show();

	}

	@Override
	protected void onDestroy() {
		// Dismissing the dialog avoids leaking its window. Cancelling timer and timer2, and clearing
		// resultDue, stops their callbacks and a late message 200 from touching views or reporting a
		// result after the activity is gone.
		super.onDestroy();
		if (ad!=null) {
			ad.dismiss();
		}
		if (timer !=null) {
			timer.cancel();
		}
		if (timer2 !=null) {
			timer2.cancel();
		}
		resultDue = false;
	}

}
