/*
 * Fragment that shows caller-supplied ImageViews in a ViewPager, with a row of dot indicators laid
 * over it. setData installs the views, the ad data and the click listener. In cycle mode the list
 * carries two padding pages: onPageSelected maps them to their real twins, and
 * onPageScrollStateChanged jumps there without animation once scrolling stops. setWheel
 * auto-advances by reposting a runnable every time ms. The pager and handler are built in
 * onCreateView, so setData, setWheel and setIndicatorCenter need the view created; setCycle must
 * come before setData because the dot count and start page depend on it.
 */
package com.pritalio.douteng.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pritalio.douteng.entity.ADInfo;
import com.pritalio.douteng.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: ViewPager加底部圆点指示。循环时传入的图片首尾各多一张(最后一张在最前, 第一张在最后),
 * 滑到这两张时无动画地跳回对应的真实页
 */
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {

	/**
	 * Pages in pager order; in cycle mode index 0 and the last index are the padding pages.
	 */
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	/**
	 * One entry per real page; in cycle mode pager index p maps to infos index p - 1.
	 */
	private List<ADInfo> infos;
	private ImageView[] indicators = new ImageView[0];
	private LinearLayout indicatorLayout;
	private ViewPager viewPager;
	private ImageCycleViewListener mImageCycleViewListener;
	private CycleViewPagerHandler handler;
	private int time = 5000;
	/**
	 * Pager index of the real page on screen. After a padding page is selected, it already holds
	 * the index the pager will jump to.
	 */
	private int currentPosition = 0;
	private boolean isCycle = false;
	private boolean isWheel = false;

	public interface ImageCycleViewListener {
		void onImageClick(ADInfo info, int position, View imageView);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout layout = new FrameLayout(getActivity());
		viewPager = new ViewPager(getActivity());
		layout.addView(viewPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		indicatorLayout = new LinearLayout(getActivity());
		layout.addView(indicatorLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
		handler = new CycleViewPagerHandler(getActivity());
		return layout;
	}

	public void setData(List<ImageView> views, List<ADInfo> list, ImageCycleViewListener listener) {
		mImageCycleViewListener = listener;
		infos = list;
		imageViews.clear();
		imageViews.addAll(views);
		// The dot count leaves out the padding pages: 5 views in cycle mode give 3 dots.
		int count = isCycle ? views.size() - 2 : views.size();
		indicators = new ImageView[count];
		indicatorLayout.removeAllViews();
		// Dots are 8dp squares with 4dp margins at the sides and 8dp above and below.
		int size = DensityUtil.dip2px(getActivity(), 8);
		for (int i = 0; i < count; i++) {
			indicators[i] = new ImageView(getActivity());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins(size / 2, size, size / 2, size);
			indicatorLayout.addView(indicators[i], lp);
		}
		viewPager.setAdapter(new ViewPagerAdapter());
		viewPager.setOnPageChangeListener(this);
		// Cycle mode starts on index 1, the first real page, which matches dot 0.
		currentPosition = isCycle ? 1 : 0;
		viewPager.setCurrentItem(currentPosition);
		setIndicator(0);
	}

	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	public boolean isCycle() {
		return isCycle;
	}

	/** 是否自动轮播, 每time毫秒翻一页 */
	public void setWheel(boolean isWheel) {
		this.isWheel = isWheel;
		// Any pending tick is removed first, so repeated calls never run two timers; passing false
		// just stops the rotation.
		handler.removeCallbacks(runnable);
		if (isWheel) {
			handler.postDelayed(runnable, time);
		}
	}

	public void setTime(int time) {
		this.time = time;
	}

	/** 圆点指示居中显示(默认在右下) */
	public void setIndicatorCenter() {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indicatorLayout.getLayoutParams();
		lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		indicatorLayout.setLayoutParams(lp);
	}

	private void setIndicator(int selected) {
		for (int i = 0; i < indicators.length; i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == selected ? Color.WHITE : Color.GRAY);
			indicators[i].setImageDrawable(dot);
		}
	}

	private final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// The tick stops rescheduling itself when wheel mode is off, when there is at most one
			// page, or when the fragment is detached. In cycle mode the next index can be the end
			// padding page, which the idle handler then turns into index 1.
			if (isWheel && imageViews.size() > 1 && getActivity() != null) {
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageViews.size(), true);
				handler.postDelayed(runnable, time);
			}
		}
	};

	@Override
	public void onPageSelected(int position) {
		// Example with 5 cycle-mode views (3 real), so max is 4. Selecting 0 sets currentPosition
		// 3 and dot 2, selecting 4 sets currentPosition 1 and dot 0, and any other position p
		// lights dot p - 1.
		int max = imageViews.size() - 1;
		currentPosition = position;
		if (isCycle) {
			if (position == 0) {
				currentPosition = max - 1;
			} else if (position == max) {
				currentPosition = 1;
			}
			setIndicator(currentPosition - 1);
		} else {
			setIndicator(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// The jump from a padding page to its real twin happens only after the swipe settles, and
		// it is made without animation.
		if (state == ViewPager.SCROLL_STATE_IDLE && isCycle && viewPager.getCurrentItem() != currentPosition) {
			viewPager.setCurrentItem(currentPosition, false);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removes the pending tick so it does not keep running against the destroyed view.
		handler.removeCallbacks(runnable);
	}

	/**
	 * Adds and removes the caller's own ImageView instances instead of creating views, so each
	 * view may appear only once in the list; a view that already has a parent cannot be added
	 * again.
	 */
	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final ImageView v = imageViews.get(position);
			if (mImageCycleViewListener != null) {
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Reports the page at currentPosition, minus 1 in cycle mode for the infos
						// index, rather than the position this view was created for.
						int index = isCycle ? currentPosition - 1 : currentPosition;
						mImageCycleViewListener.onImageClick(infos.get(index), currentPosition, v);
					}
				});
			}
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
