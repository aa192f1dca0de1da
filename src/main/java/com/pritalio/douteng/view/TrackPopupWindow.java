/*
 * Bottom popup with two pickers, one for a day among the previous seven days and one for a
 * six-hour time slot. Selections are written to the static fields date, as yyyyMMdd, and time, as
 * slot "1" to "4", for other code to read; chose_bu exposes the confirm view. The constructor
 * order matters: setView finds the pickers, getData fills them, onClick attaches listeners and
 * setValue configures the window.
 */
package com.pritalio.douteng.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritalio.douteng.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrackPopupWindow extends PopupWindow{

	public static String date;
	/**
	 * Defaults to slot 1, the first entry in the time list. date is the day picker's first entry
	 * until another day is selected.
	 */
	public static String time = "1";
	/**
	 * Static, so each new popup replaces the reference held by earlier ones.
	 */
	public static TextView chose_bu;
	private View mMenuView;
	private PickerView payback_chose;
	private PickerView payback_chose1;
	List<String> data1;
	private Date curDate;
	String formattedDate;

	public TrackPopupWindow(Context context, PickerView.onSelectListener listener) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Must run first, because getData and onClick use the picker fields it assigns and would
		// otherwise hit null.
		setView(inflater);
		getData();
		onClick();
		setValue();
	}
	private void setValue() {

		// 设置TrackPopupWindow的View
		this.setContentView(mMenuView);
		// 设置TrackPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置TrackPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置TrackPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置TrackPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.argb(0, 0, 0, 0));
		// 设置TrackPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}
	private void onClick() {
		payback_chose.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				date = text;
				// Picker text has the form yyyy年MM月dd日, so characters 0-4, 5-7 and 8-10 hold year,
				// month and day; joining them drops the Chinese markers and trailing spaces,
				// leaving yyyyMMdd.
				String year = date.substring(0, 4);
				String month = date.substring(5, 7);
				String day = date.substring(8, 10);
				date =year+month+day;
			}
		}); 
		payback_chose1.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				time = text;
				// Known slot labels map to "1" through "4"; any other text is stored as it stands.
				if("0:00-06:00".equals(text)){
					time = "1";
				}else if("06:00-12:00".equals(text)){
					time = "2";
				}else if("12:00-18:00".equals(text)){
					time = "3";
				}else if("18:00-24:00".equals(text)){
					time = "4";
				}

			}
		});

	}
	private void getData() {
		List<String> data = new ArrayList<String>();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   ");
		long curTimeM = System.currentTimeMillis();
		// Counts from 1, so the list runs from yesterday back to seven days ago and excludes
		// today; i*24*60*60*1000 is at most 604,800,000, which fits in an int.
		for(int i =1;i<=7;i++){
			curDate = new Date(curTimeM-i*24*60*60*1000);
			formattedDate = formatter.format(curDate);
			data.add(formattedDate);
		}
		payback_chose.setData(data);

		data1 = new ArrayList<String>();
		data1.add("0:00-06:00");
		data1.add("06:00-12:00");
		data1.add("12:00-18:00");
		data1.add("18:00-24:00");
		payback_chose1.setData(data1);

	}

	private void setView(LayoutInflater inflater) {

		mMenuView = inflater.inflate(R.layout.chose_payback_item, null);
		chose_bu = (TextView) mMenuView.findViewById(R.id.chose_bu);
		payback_chose = (PickerView) mMenuView.findViewById(R.id.payback_chose);
		payback_chose1 = (PickerView) mMenuView.findViewById(R.id.payback_chose1);
	}
}
