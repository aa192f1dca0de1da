/*
 * Runs as a started Android service that keeps long-lived tasks in a static map and submits the
 * idle ones to ThreadPoolManager each time it is started. onCreate registers a heartbeat task
 * whose replies come back to mHandler on the thread that created the service. A heartbeat reply
 * whose state is not 1 clears the home list, stops the heartbeat and warning tasks, and shows a
 * system-level dialog that sends the user to LoginActivity and stops the service. Tasks are
 * stopped through BaseTask.stopContinue before they leave the map.
 */
package com.pritalio.douteng.biz.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.home.HomeFragment;
import com.pritalio.douteng.activity.login.LoginActivity;
import com.pritalio.douteng.biz.ThreadPoolManager;
import com.pritalio.douteng.biz.task.BaseTask;
import com.pritalio.douteng.biz.task.HeartBeatTask;
import com.pritalio.douteng.biz.task.task_const.AcountConst;
import com.pritalio.douteng.entity.heart.ResHeart;
import com.pritalio.douteng.util.BugLoger;
import com.pritalio.douteng.util.DialogUtils;

import java.util.HashMap;

/**
 * 心跳检测service,言下是检测其他服务
 * 
 */
public class MessageService extends Service {
	/**
	 * Static, so tasks outlive a destroyed service instance and removeTask works without one; keys
	 * such as "heartBeatTask" and "messageWarnTask" are matched by exact string.
	 */
	private static final HashMap<String, BaseTask> taskMap = new HashMap<String, BaseTask>();
	/**
	 * The confirm listener dismisses whatever this field holds at click time, so a later
	 * showDialog call changes which dialog that is.
	 */
	private DialogUtils dialog;

	private ThreadPoolManager tpm = ThreadPoolManager.getInstance();
	/**
	 * 控制是否显示重新登录的dialog，避免多次弹出
	 */
	public static boolean autoShow = true;

	/**
	 * 重新登录弹出dialog
	 * 
	 */
	public void showDialog(String msg) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.activity_dialog, null);
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// Integer division sizes the dialog: on a 1080x1920 display the width is 1080/6*5 = 900
		// and the height 1920/6*5/3 = 533.
		dialog = new DialogUtils(this, width / 6 * 5, height / 6 * 5 / 3, view,
				R.style.dialog, msg);
		// A service has no activity window, so the dialog gets the system alert window type to be
		// allowed on screen, and it is set before show().
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.setCancelable(true);
		if (!dialog.isShowing()) {
			dialog.show();
			// The activity_dialog layout must contain a view with id confirm, or findViewById
			// returns null here.
			TextView text = (TextView) view.findViewById(R.id.confirm);
			text.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MyApplication.getInstance().exit();

					Intent intent = new Intent(MessageService.this,LoginActivity.class);
					// Starting an activity from a non-activity context requires
					// FLAG_ACTIVITY_NEW_TASK.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					dialog.dismiss();
					// Stopping the service runs onDestroy, which removes the heartbeat task from
					// the map.
					MessageService.this.stopSelf();
				}
			});
		}
	}



	/**
	 * 添加持久任务
	 * 
	 * @param taskKey
	 * @param baseTask
	 */
	public void addTask(String taskKey, BaseTask baseTask) {
		// A key is replaced only when its current task is not running; while it runs, the new task
		// is dropped without notice.
		if (!taskMap.containsKey(taskKey)) {
			taskMap.put(taskKey, baseTask);
		} else {
			BaseTask basTaskElse = taskMap.get(taskKey);
			if (!basTaskElse.isRunning()) {
				taskMap.put(taskKey, baseTask);
			}
		}
	}

	/**
	 * 移除持久任务
	 * 
	 * @param taskKey
	 */
	public static void removeTask(String taskKey) {
		BugLoger.ii("进入移除方法");
		if (taskMap.containsKey(taskKey)) {
			BugLoger.ii("发现任务" + taskKey);
			// stopContinue only clears the running flag, so a looping task ends after its current
			// sleep, not at once.
			taskMap.get(taskKey).stopContinue();
			taskMap.remove(taskKey);
			BugLoger.ii("查看是否已经移除：" + taskMap.get(taskKey));
		}
	}

	/**
	 * The same object is stored in taskMap under "heartBeatTask".
	 */
	public HeartBeatTask heartBeatTask;

	/**
	 * The no-argument Handler binds to the looper of the creating thread, here the main thread, so
	 * handleMessage can build and show the dialog.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case AcountConst.TYPE_HEART_BEAT:
				// 心跳返回状态不为1时，停止任务并提示重新登录
				ResHeart resHeart = (ResHeart) msg.obj;
				// A null reply is ignored; only a non-null reply whose state differs from 1 counts
				// as a lost login.
				if (resHeart != null && 1 != resHeart.getState()) {
					// Removing "heartBeatTask" below makes this check fail for later bad replies,
					// so the dialog appears once per registration of the heartbeat.
					if (taskMap.containsKey("heartBeatTask")) {
						if (autoShow) {
							HomeFragment.list.clear();
							removeTask("heartBeatTask");
							removeTask("messageWarnTask");
							showDialog("登录异常,请重新登录");
						}
					}
				}
				break;

			default:
				break;
			}

		};
	};

	@Override
	public void onCreate() {
		super.onCreate();
		heartBeatTask = new HeartBeatTask(mHandler, this);
		heartBeatTask.setHandler(mHandler);
		heartBeatTask.setTaskContent(AcountConst.TYPE_HEART_BEAT);
		// Registered here so the next onStart submits it, since a new task starts with isRunning
		// false.
		taskMap.put("heartBeatTask", heartBeatTask);
		Log.e("onCreate", "------onCreate---");
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Binding is not supported; the service is only started.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The default implementation forwards to onStart, where tasks are submitted.
		return super.onStartCommand(intent, flags, startId);

	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Only tasks whose running flag is false are resubmitted; looping tasks set the flag once
		// their run begins.
		for (String key : taskMap.keySet()) {
			BaseTask baseTask = taskMap.get(key);
			if (!baseTask.isRunning()) {
				tpm.runTask(baseTask);
			}
		}
		Log.e("messageWarnTask", "------messageWarnTask---");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The heartbeat this service made in onCreate reports to its handler; a new one starts
		// with the next onCreate.
		removeTask("heartBeatTask");
	}

}
