/*
 * Inflates the fans page layout, hides the left and right title views and sets a fixed text on the
 * center title.
 */
package com.pritalio.douteng.activity.fans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.base.BaseFragment;

public class FansFragment extends BaseFragment {

	private ImageView mLeftTitle;
	private TextView mCenterTitle;
	private TextView mRightTitle;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

			View view = View.inflate(getActivity(), R.layout.frag_fans, null);
			mLeftTitle = (ImageView)view.findViewById(R.id.left_title);
			mCenterTitle = (TextView)view.findViewById(R.id.center_title);
			mRightTitle = (TextView)view.findViewById(R.id.right_title);
			// Only the center title is shown, so this page has no back or action button in its
			// header.
			mLeftTitle.setVisibility(View.GONE);
			mCenterTitle.setText("豆粉圈");
			mRightTitle.setVisibility(View.GONE);
			return view;
	}

	
}
