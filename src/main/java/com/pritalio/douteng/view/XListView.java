/*
 * ListView with a pull-down header that triggers a refresh, and a footer that loads more on an
 * upward pull or a tap. The header is a fixed first row whose content height follows the finger.
 * onTouchEvent tracks the gesture, while startRefresh and startLoadMore set the flags and call the
 * listener. The owner must call stopRefresh and stopLoadMore when its work ends, because the flags
 * block new requests until then.
 */
package com.pritalio.douteng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pritalio.douteng.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新、上拉或点击底部加载更多的列表. 头部固定占第 0 行, 所以数据行的位置比适配器下标大 1
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListener;
	private View mHeaderContent, mHeaderProgress, mFooterContent, mFooterProgress;
	private TextView mHeaderHint, mHeaderTime, mFooterHint;
	/** 拉过这个距离(像素)松手才刷新或加载 */
	private final int mTrigger;
	/**
	 * mRefreshing and mLoading stay true from the start call until the matching stop call;
	 * mPullingHeader marks a gesture that resized the header.
	 */
	private boolean mPullLoadEnable, mRefreshing, mLoading, mPullingHeader;
	/**
	 * mLastY is -1 between gestures. mPullUp is how far, in pixels, the finger has moved up while
	 * the last row is visible.
	 */
	private float mLastY = -1, mPullUp;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTrigger = (int) (60 * context.getResources().getDisplayMetrics().density);
		View header = View.inflate(context, R.layout.xlistview_header, null);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		mHeaderProgress = header.findViewById(R.id.xlistview_header_progressbar);
		addHeaderView(header, null, false);
		// The header starts collapsed; a pull changes its content height, not its visibility.
		setHeaderHeight(0);
		View footer = View.inflate(context, R.layout.xlistview_footer, null);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		// Loading more stays off, with the footer content hidden, until the owner enables it.
		setPullLoadEnable(false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/** 关闭时隐藏底部, 也不再上拉加载 */
	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		mFooterContent.setVisibility(enable ? VISIBLE : GONE);
	}

	public void stopRefresh() {
		if (mRefreshing) {
			mRefreshing = false;
			mHeaderProgress.setVisibility(GONE);
			mHeaderHint.setText(R.string.xlistview_header_hint_normal);
			// The time shown is the wall-clock time of the stop call, formatted as HH:mm:ss.
			mHeaderTime.setText(new SimpleDateFormat("HH:mm:ss").format(new Date()));
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mLoading) {
			mLoading = false;
			mFooterProgress.setVisibility(GONE);
			mFooterHint.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	private int headerHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
		// Negative heights clamp to 0, so an upward drag can shrink the header but never below
		// collapsed.
		lp.height = Math.max(height, 0);
		mHeaderContent.setLayoutParams(lp);
	}

	private void startRefresh() {
		mRefreshing = true;
		// While refreshing, the header is held at the trigger height of 60dp.
		setHeaderHeight(mTrigger);
		mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		mHeaderProgress.setVisibility(VISIBLE);
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Guards against a disabled footer and against a load already under way, so tapping the
		// footer twice calls onLoadMore once.
		if (!mPullLoadEnable || mLoading) {
			return;
		}
		mLoading = true;
		mFooterProgress.setVisibility(VISIBLE);
		mFooterHint.setText(R.string.xlistview_header_hint_loading);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A move that arrives without a preceding down counts as no motion.
			float dy = mLastY == -1 ? 0 : ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// 顶部下拉: 拉高头部, 不滚动列表
			if (!mRefreshing && getFirstVisiblePosition() == 0 && (headerHeight() > 0 || dy > 0)) {
				mPullingHeader = true;
				// The header grows by half the finger distance, so at density 2 the 120px trigger
				// needs a 240px pull; past the trigger the hint switches to ready.
				setHeaderHeight((int) (headerHeight() + dy / 2));
				mHeaderHint.setText(headerHeight() > mTrigger ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
				return true;
			}
			// 底部上拉
			if (mPullLoadEnable && !mLoading && getLastVisiblePosition() == getCount() - 1 && (mPullUp > 0 || dy < 0)) {
				// Upward moves have a negative dy, so subtracting it adds to mPullUp. This runs
				// only while the last row (the footer) is visible and the pull has begun upward.
				mPullUp -= dy;
				mFooterHint.setText(mPullUp > mTrigger ? R.string.xlistview_footer_hint_ready
						: R.string.xlistview_footer_hint_normal);
			}
			break;
		default:
			// Every action other than down and move ends the gesture. A footer pull past the
			// trigger starts loading, and then the pull is reset.
			mLastY = -1;
			boolean pulledHeader = mPullingHeader;
			mPullingHeader = false;
			if (mPullUp > mTrigger) {
				startLoadMore();
			} else if (!mLoading) {
				mFooterHint.setText(R.string.xlistview_footer_hint_normal);
			}
			mPullUp = 0;
			if (pulledHeader) {
				// On release, a header taller than the trigger starts the refresh and is held at
				// the trigger height; otherwise it collapses.
				if (headerHeight() > mTrigger) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
				// 松手不当作点了某一行
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
