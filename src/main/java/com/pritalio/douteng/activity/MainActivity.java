/*
 * Hosts the three bottom tabs and swaps one fragment at a time into fragContainer; tabIds,
 * layoutIds and tabs are parallel arrays indexed 0 to 2. getBasePage creates each fragment on
 * first use and caches it in tabs, and the two-argument switchLayout replaces the container only
 * when the fragment differs from preBasePage. A tab click disables every tab, switches, and posts
 * message 1 so handler re-enables them 10 ms later. Started with a "bundle" extra it opens the nav
 * tab with those arguments; otherwise it creates the shared messageWarnTask and starts
 * MessageService, and onResume/onPause attach and detach mHandler.
 */
package com.pritalio.douteng.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.Toast;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.base.BaseFragment;
import com.pritalio.douteng.activity.home.HomeFragment;
import com.pritalio.douteng.activity.info.InfoFragment;
import com.pritalio.douteng.activity.nav.NavFragment;
import com.pritalio.douteng.biz.service.MessageService;
import com.pritalio.douteng.biz.task.MessageWarnTask;
import com.pritalio.douteng.biz.task.task_const.CtrlConst;
import com.pritalio.douteng.util.ArrayUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 项目的主Activity，所有的Fragment都嵌入在这里。
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Static so other activities can point the task at their own handler; it is assigned only in
	 * initData's branch where no bundle was passed.
	 */
	public static MessageWarnTask messageWarnTask;
	private int[] tabIds = { R.id.homeTab, R.id.navTab, R.id.infoTab };// 底部标签
	private int[] layoutIds = { R.layout.frag_home, R.layout.frag_nav,
			R.layout.frag_info };// 不同标签对应的layout

	private RadioButton[] ivTabs; // 底部标签
	private int tabIndex;// 用于记录用户选择底部Tab的Index
	private int curLayoutId;// 用于记录用户选择tab对应需要加载的布局 Id
	/**
	 * Index of the tab whose background switchTab_bg last set; it starts at 0, the home tab.
	 */
	private int preIndex;
	private BaseFragment preBasePage;// 用于记录加载的前一个fragment
	private BaseFragment[] tabs;// 多个fragment的父类(用于实例化指定的fragment)
	private FragmentManager manager;

	private List<RadioButton> mBtnList = new ArrayList<RadioButton>();

	/**
	 * 使状态栏透明
	 */
	@TargetApi(19)
	public void setStatusBar(Activity con, int color) {
		if (Build.VERSION.SDK_INT >= 19) {
			Window win = con.getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			winParams.flags |= bits;
			win.setAttributes(winParams);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(con);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(color);// 通知栏所需颜色
	}

	/**
	 * 用于初始化显示数据
	 */
	private void setView() {
		int tabLen = tabIds.length;
		ivTabs = new RadioButton[tabLen];
		for (int i = 0; i < tabLen; i++) {
			ivTabs[i] = (RadioButton) findViewById(tabIds[i]);
			ivTabs[i].setOnClickListener(tabListener);
		}

		// tabs is all null at this point, so getBasePage takes its creating branch for each index
		// 0, 1 and 2.
		tabs = new BaseFragment[tabLen];
		for (int i = 0; i < tabLen; i++) {
			tabs[i] = getBasePage(i);
		}
		// tabIndex is 0 on first creation and preBasePage is null, so this always commits the home
		// fragment.
		switchLayout(tabs[tabIndex], layoutIds[tabIndex]);
	}

	/**
	 * 动态加载指定fragment到容器中
	 * 
	 * @param child
	 *            fragment页面
	 * @param layoutId
	 *            指定显示的页面对应的layout
	 */
	public void switchLayout(BaseFragment child, int layoutId) {
		curLayoutId = layoutId;

		// 不重复加载同一个fragment
		if (child != preBasePage) {
			preBasePage = child;
			// 加载fragment到指定容器中id
			manager.beginTransaction()
					.replace(R.id.fragContainer, child)//
					.commit();
		}
	}

	/**
	 * 重新加载指定索引的fragment
	 * 
	 * @param index
	 *            指定的索引id
	 */
	public void switchLayout(int index) {
		// Unlike the other overload this leaves preBasePage alone; detach followed by attach makes
		// the fragment rebuild its view in place.
		curLayoutId = layoutIds[index];
		BaseFragment child = tabs[index];
		manager.beginTransaction().detach(child).attach(child).commit();
	}

	public int getCurLayoutId() {
		return curLayoutId;
	}

	public int getCurTabIndex() {
		return tabIndex;
	}

	public void setCurTabIndex(int tabIndex) {
		this.tabIndex = tabIndex;
	}

	public void setCurLayoutId(int layoutId) {
		curLayoutId = layoutId;
	}

	/**
	 * 获取对应索引下的BaseFragment
	 * 
	 * @param index
	 *            索引编号
	 * @return 指定的fragment
	 */
	public BaseFragment getBasePage(int index) {
		BaseFragment basePage = tabs[index];
		// A cached fragment that is not resumed has its arguments cleared, so a bundle given
		// earlier to the nav page is not reapplied on a later tab switch.
		if (basePage != null) {
			if (!basePage.isResumed()) {
				basePage.setArguments(null);
			}
		} else {
			switch (index) {
			case 0:
				tabs[0] = new HomeFragment();
				break;
			case 1:
				tabs[1] = new NavFragment();
				break;
			case 2:
				tabs[2] = new InfoFragment();
				break;
			}

			basePage = tabs[index];
		}
		return basePage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		// 设置沉浸式透明状态栏
		setStatusBar(MainActivity.this, R.color.navigation_background);

		// manager must be set before setView, which commits the first fragment transaction through
		// it.
		manager = getSupportFragmentManager();
		BaseFragment.setManager(manager);// 传入管理者
		setView();

		timer = new CountDownTimer(100, 0) {
			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				// Re-enables every tab, the same work as handler's message 1, then cancels the
				// timer.
				int tabLen = tabIds.length;
				for (int i = 0; i < tabLen; i++) {
					ivTabs[i] = (RadioButton) findViewById(tabIds[i]);
					ivTabs[i].setClickable(true);
				}

				if (timer != null) {
					timer.cancel();
				}
			}
		};

		initData();// 获取bundle 传递的数据
	}

	/**
	 * 获取bundle 传递的数据
	 */
	private void initData() {
		// 获取数据
		Intent dataIntent = getIntent();
		if (dataIntent != null) {
			Bundle bundle = dataIntent.getBundleExtra("bundle");

			if (bundle != null) {
				// Returns the NavFragment cached by setView; since setView already showed tab 0,
				// the switchLayout below replaces it with the nav page carrying the bundle.
				BaseFragment bFragment = getBasePage(1);
				bFragment.setArguments(bundle);
				// Set by hand because this path does not go through tabListener, which would
				// otherwise update tabIndex.
				tabIndex= 1;
				ivTabs[1].setChecked(true);
				switchLayout(bFragment, R.layout.frag_nav); //传递数据到导航页

			}else{
			// The warn task, the service and the registration with MyApplication happen only when
			// no bundle was passed. The task is created before startService, which reads the
			// static field.
			messageWarnTask = new MessageWarnTask(mHandler, this); // 初始化定时任务
			messageWarnTask.setTaskContent(17);
			startService(this);
			MyApplication.getInstance().addActivity(MainActivity.this);//添加至Activity 栈
			}
		}
	}
	/**
	 * Static and reads the static messageWarnTask, so it should be called after that field is
	 * assigned, as initData does.
	 */
	public static void startService(Context context) {
		MessageService ms = new MessageService();
		ms.addTask("messageWarnTask", messageWarnTask);
		Intent intent = new Intent(context, MessageService.class);
		context.startService(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// messageWarnTask is null when the activity was started with a bundle, hence the checks
		// here and in onPause.
		if (messageWarnTask != null) {
			messageWarnTask.setHandler(mHandler);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (messageWarnTask != null) {
			messageWarnTask.setHandler(null);
		}
	}

	/**
	 * 销毁
	 */
	public void onDestroy() {
		super.onDestroy();
		// Removes the temporary photo when the activity is destroyed, as exit() also does.
		deleteFile();

		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * 底部标签点击事件监听
	 */
	private View.OnClickListener tabListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			System.gc();
			// Gives the clicked id's position in tabIds, or -1 for a view that is not a tab; for
			// example navTab gives 1, which selects tabs[1] and frag_nav.
			int index = ArrayUtils.contain(tabIds, v.getId());// 动态需切换的Fragment索引
			if (index != -1) {
				setCurTabIndex(index);
				switchLayout(getBasePage(index), layoutIds[index]);

				// 切换期间暂时禁止点击标签，稍后由 handler 恢复
				int tabLen = tabIds.length;
				for (int i = 0; i < tabLen; i++) {
					ivTabs[i] = (RadioButton) findViewById(tabIds[i]);
					ivTabs[i].setClickable(false);
				}
				Message msg = new Message();
				msg.what = 1;
				// what = 1 matches handler's only case, which makes the tabs clickable again after
				// 10 ms.
				handler.sendMessageDelayed(msg, 10L);
			}
		}
	};

	private CountDownTimer timer;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int tabLen = tabIds.length;
			switch (msg.what) {
			case 1:
				for (int i = 0; i < tabLen; i++) {
					ivTabs[i] = (RadioButton) findViewById(tabIds[i]);
					ivTabs[i].setClickable(true);
				}
				break;
			}

		}
	};

	/**
	 * 底部切换TAB时,判断按钮状态
	 * 
	 * @param btnIndex
	 *            按钮编号
	 */
	public void switchTab_bg(int btnIndex) {

		// Example: preIndex 0 and btnIndex 2 clears tab 0's background and gives tab 2
		// tab_background. A repeated call with the same index changes nothing.
		if (preIndex != btnIndex) {
			ivTabs[preIndex].setBackgroundResource(0);
			preIndex = btnIndex;
			ivTabs[btnIndex].setBackgroundResource(R.drawable.tab_background);
		}
	}

	/**
	 * Time of the last back press that only showed the toast; starting at 0 makes the first press
	 * show the toast.
	 */
	private long exitTime = 0;
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {

			// UPDATE_WARN_COUNT from the warn task updates the home notification. tabs[0] is always
			// a HomeFragment, by getBasePage case 0.
			case CtrlConst.UPDATE_WARN_COUNT:
				if(tabs[0] != null){
					HomeFragment homefragment=(HomeFragment) tabs[0];
					homefragment.setNotification();
				}
				break;
			}
		}
	};
	private long tabTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is fully consumed here: it goes to exit() and returns false instead of reaching the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	public void exit() {
		// Two presses within 2000 ms exit. A press at t then one at t+1500 deletes the photo,
		// finishes and ends the process; a second press at t+2500 only shows the toast again and
		// resets the window.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			deleteFile();
			finish();
			System.exit(0);
		}
	}

	/**
	 * 删除拍照产生的临时图片
	 */
	private void deleteFile() {

		// Fixed path at the external storage root; the result of delete is ignored, so a missing
		// file is not treated as an error.
		String tempPath = Environment.getExternalStorageDirectory().getPath()
				+ "/douteng_temp_photo.jpg";
		File file = new File(tempPath);
		if (file != null) {
			file.delete();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.homeTab:
			select(0);
			break;
		case R.id.navTab:
			select(1);
			break;
		case R.id.infoTab:
			select(2);
			break;
		}
	}

	/**
	 * Button p gets a white background and every other button gets navigation_background as its
	 * button drawable; with an empty mBtnList the loop does nothing.
	 */
	public void select(int p){
		for (int i = 0; i < mBtnList.size(); i++)
		{
		   if (p == i)
		   {
				mBtnList.get(i).setBackgroundColor(0xFFFFFFFF);
		       } 
		   else
		       {
		   		mBtnList.get(i).setButtonDrawable(R.color.navigation_background);
		       }
		}
	}
}
