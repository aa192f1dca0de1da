/*
 * Shows the car configuration as three tabs: a ViewPager with three fragments, three title
 * buttons, and a cursor image under the buttons that slides to the selected tab. onCreate builds
 * the views, the pager adapter and the cursor geometry first, then creates the fragments in the
 * static fragments array that the adapter reads by position. A page change, from a swipe or from a
 * button calling setCurrentItem, reaches onPageSelected. onPageSelected moves the cursor from
 * current_index to the new page and recolors the buttons.
 */
package com.pritalio.douteng.activity.info;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.MyApplication;
import com.pritalio.douteng.activity.SystemBarTintManager;

/**
 * 车辆配置
 * 
 */
public class CarConfigActivity extends FragmentActivity implements
		View.OnClickListener {
	private ViewPager vPager = null;
	private Button title1, title2, title3;
	private Button[] titles;
	private ImageView cursor = null;
	private Animation animation;
	private int current_index = 0;// 当前选中的页
	public static Fragment[] fragments;// 各页的碎片
	private static final int TAB_COUNT = 3;// 共3页

	/**
	 * Cursor geometry in pixels, set by initImageView; as static fields they are shared by every
	 * instance and set again on each onCreate.
	 */
	private static int lineWidth = 0, lineHeight = 0, offset = 0;

	private ViewPager viewPager;
	private TextView title_right, title_center;
	private ImageView title_left;
	/**
	 * Tab step width used only by onClick's default branch, recomputed on every click.
	 */
	private int one;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
		setContentView(R.layout.activity_car_config);
		setStatusBar(this,R.color.navigation_background); // 设置状态栏颜色
		initView();
		initFragment();
		MyApplication.getInstance().addActivity(this); //装入Activity容器
	}

	/**
	 * 设置状态栏颜色
	 * 
	 * @param activity
	 * @param colorId
	 */
	@TargetApi(19)
	public void setStatusBar(Activity activity, int colorId) {
		// 此方法在android4.4 之上才能使用
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 获取窗口并设置Flag，表示此窗口被系统绘制状态栏
			Window window = activity.getWindow();
			WindowManager.LayoutParams layoutPrams = window.getAttributes();
			layoutPrams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			window.setAttributes(layoutPrams);
		}
		// 着色状态栏
		SystemBarTintManager tintManager = new SystemBarTintManager(activity);
		// 状态栏着色启用
		tintManager.setStatusBarTintEnabled(true);
		// 设置着色颜色
		tintManager.setStatusBarTintResource(colorId);
	}

	/**
	 * 初始化fragment碎片
	 */
	private void initFragment() {
		// The static array gets new fragment instances on each onCreate; getItem hands them out by
		// position.
		fragments = new Fragment[TAB_COUNT];
		fragments[0] = new CarConfigFragment1();
		fragments[1] = new CarConfigFragment2();
		fragments[2] =new CarConfigFragment3();
		viewPager.setCurrentItem(0); // 默认显示0页
	}

	private void initView() {
		viewPager = (ViewPager) findViewById(R.id.car_config_viewPager);
		title_left = (ImageView) findViewById(R.id.left_title);
		title_center = (TextView) findViewById(R.id.center_title);
		title_right = (TextView) findViewById(R.id.right_title);
		title_right.setVisibility(View.INVISIBLE);
		title_center.setText("车辆配置");
		title_left.setOnClickListener(this);
		// initImageView must run before initViewPagerAdapter, because the page listener computes
		// its step width from offset and lineWidth when it is created.
		initImageView(); // 实现动画
		initViewPagerAdapter(); // 适配器初始化
		title1 = (Button) findViewById(R.id.car_config_button1);
		title2 = (Button) findViewById(R.id.car_config_button2);
		title3 = (Button) findViewById(R.id.car_config_button3);
		titles = new Button[] { title1, title2, title3 };
		title1.setOnClickListener(this);
		title2.setOnClickListener(this);
		title3.setOnClickListener(this);
	}

	private void initViewPagerAdapter() {
		viewPager.setAdapter(new FragmentPagerAdapter(
				getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return TAB_COUNT;
			}

			@Override
			public Fragment getItem(int position) {
				// getCount limits positions to 0 through TAB_COUNT-1, each returning the fragment
				// at that index; any other position would give null.
				Fragment fragment = null;
				switch (position) {
				case 0:
					fragment = fragments[0];
					break;
				case 1:
					fragment = fragments[1];
					break;
				case 2:
					fragment = fragments[2];
					break;

				default:
					break;
				}
				return fragment;
			}
		});

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Computed once when the listener is built: on a 1080 px wide screen, lineWidth is 360
			// and offset 0, so one is 360.
			int one = offset * 2 + lineWidth;

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				// Slides the cursor from the old tab's x to the new one's: going from tab 0 to tab
				// 2 with one = 360 moves it from 0 to 720 px. setFillAfter keeps it there after
				// the 300 ms run.
				Animation animation = new TranslateAnimation(one * current_index,
						one * position, 0, 0);
				// Updated only after the animation is built, since the start point needs the old
				// index.
				current_index = position;
				animation.setFillAfter(true);
				animation.setDuration(300);
				cursor.startAnimation(animation);
				// 按钮颜色指定
				for (int i = 0; i < TAB_COUNT; i++) {
					if (i == position) {
						titles[i].setTextColor(getResources().getColor(
								R.color.car_config_titleline));
					} else {
						titles[i].setTextColor(getResources().getColor(
								R.color.car_config_titletext));
					}
				}
			}
		});
	}

	private void initImageView() {
		cursor = (ImageView) findViewById(R.id.cursor);
		lineWidth = BitmapFactory.decodeResource(getResources(), R.drawable.line).getWidth();
		lineHeight = BitmapFactory.decodeResource(getResources(), R.drawable.line).getHeight();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// This overwrites the bitmap width read above, so only lineHeight keeps the drawable's
		// size.
		lineWidth = screenWidth / TAB_COUNT;// 默认为屏幕宽度的三分之一
		Matrix matrix = new Matrix();
		// With lineWidth already the integer third of the screen, this is half the fraction lost
		// by that division: 1081 px gives (360.33 - 360) / 2, which truncates to 0.
		offset = (int) ((screenWidth / 3f - lineWidth) / 2);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(offset, 0, offset, 0);
		cursor.setLayoutParams(params);
		// These parameters replace the margined ones set just above: the cursor ends up one third
		// of the screen wide and as tall as the line drawable.
		cursor.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 3,
				lineHeight));
		matrix.postTranslate(offset, 0); // 控制图片的偏移量相当于标题的偏移
		cursor.setImageMatrix(matrix);
	}

	@Override
	public void onClick(View v) {
		 one = offset * 2 + lineWidth;
		switch (v.getId()) {
		case R.id.car_config_button1:
			viewPager.setCurrentItem(0);// onPageSelected slides the cursor from the old tab
			// Set after setCurrentItem so that onPageSelected still sees the previous tab and
			// starts the slide from there; setting it first would start the animation at the
			// target.
			current_index = 0;
			for (int i = 0; i < TAB_COUNT; i++) {
				if (i == 0) {
					titles[i].setTextColor(getResources().getColor(
							R.color.car_config_titleline));
				} else {
					titles[i].setTextColor(getResources().getColor(
							R.color.car_config_titletext));
				}
			}
			break;
		case R.id.car_config_button2:
			viewPager.setCurrentItem(1);// onPageSelected slides the cursor from the old tab
			current_index = 1;
			for (int i = 0; i < TAB_COUNT; i++) {
				if (i == 1) {
					titles[i].setTextColor(getResources().getColor(
							R.color.car_config_titleline));
				} else {
					titles[i].setTextColor(getResources().getColor(
							R.color.car_config_titletext));
				}
			}
			break;
		case R.id.car_config_button3:
			viewPager.setCurrentItem(2);// onPageSelected slides the cursor from the old tab
			current_index = 2;
			for (int i = 0; i < TAB_COUNT; i++) {
				if (i == 2) {
					titles[i].setTextColor(getResources().getColor(
							R.color.car_config_titleline));
				} else {
					titles[i].setTextColor(getResources().getColor(
							R.color.car_config_titletext));
				}
			}
			break;
		case R.id.left_title:
			finish();
			break;
		default:
			animation = new TranslateAnimation(one * current_index, one * 2, 0,
					0);
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursor.startAnimation(animation);
			break;
		}
	}

}
