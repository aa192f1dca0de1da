/*
 * Shows a dialog anchored to the bottom of the screen with three text buttons. The first two pass
 * the clicked view and the caller's tag to the callback, then close the dialog; the third only
 * closes it. A tag of 2 relabels the first two buttons as a gender choice. The dialog is returned
 * already shown.
 */
package com.pritalio.douteng.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritalio.douteng.R;

public class ActionSheet {

	public interface OnActionSheetSelected {
		void onActionSheetClick(View v, int tag);
	}
	private ActionSheet(){

	}
	public static Dialog showSheet(Context context,
			final OnActionSheetSelected actionSheetSelected,final int tag) {
		final Dialog dlg = new Dialog(context, R.style.ActionSheet);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.actionsheet, null);
		//整个屏宽
		final int cFullFillWidth = 10000;
		// A minimum width larger than any screen makes the layout stretch to the full window
		// width.
		layout.setMinimumWidth(cFullFillWidth);

		TextView ll_album_button =  (TextView)layout.findViewById(R.id.ll_album_button);
		TextView ll_camera_button =  (TextView)layout.findViewById(R.id.ll_camera_button);
		TextView ll_finish_button =  (TextView)layout.findViewById(R.id.ll_finish_button);
		// Only tag 2 changes labels; other tags keep the layout's texts.
		if(2 == tag){
			ll_album_button.setText("男");
			ll_camera_button.setText("女");
		}

		ll_album_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The callback runs before dismiss and receives the clicked view, so the caller
				// tells the two buttons apart by view id; the tag is passed back unchanged.
				actionSheetSelected.onActionSheetClick(v,tag);
				dlg.dismiss();
			}
		});
		ll_camera_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				actionSheetSelected.onActionSheetClick(v,tag);
				dlg.dismiss();
			}
		});
		ll_finish_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		final int cMakeBottom = -1000;
		// A large negative y combined with bottom gravity keeps the sheet flush with the screen's
		// bottom edge.
		lp.y = cMakeBottom;
		lp.gravity = Gravity.BOTTOM;
		// The changed attributes take effect only once they are pushed back to the window here.
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}
}
