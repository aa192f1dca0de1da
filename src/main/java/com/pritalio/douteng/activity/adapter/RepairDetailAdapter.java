/*
 * Adapts a list of service categories into one flat list in which each category's first row is
 * drawn as a header and its remaining rows as service entries showing name, discounted price and
 * struck-through original price. getCount, getItem and getItemViewType all walk the categories in
 * order, adding each category's getItemCount to a running start offset to turn a flat position
 * into a category plus an offset within it.
 */
package com.pritalio.douteng.activity.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.entity.repair.repairdetail.ServiceList;
import com.pritalio.douteng.entity.repair.repairdetail.ServiceName;

import java.util.ArrayList;

public class RepairDetailAdapter extends BaseAdapter {
	/**
	 * Overwritten by every getItem call with the offset inside the category where its scan
	 * stopped, so it reflects only the most recent lookup.
	 */
	public int categoryIndex;
	private static final int TYPE_ITEM = 1;

	private static final int TYPE_CATEGORY_ITEM = 0;

	private LayoutInflater mInflater;
	private ArrayList<ServiceList> mListData;

	public RepairDetailAdapter(Context pContext, ArrayList<ServiceList> pData) {
		this.mListData = pData;
		this.mInflater = LayoutInflater.from(pContext);
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the list consult isEnabled per row, which turns header rows into
		// rows that cannot be clicked or selected.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) != TYPE_CATEGORY_ITEM;
	}

	@Override
	public int getCount() {
		int count = 0;

		if (mListData != null && (mListData.size() > 0)) {
			System.out.println(mListData.size()+"ooooooooooooooooooo");
			// Sizes are summed only when the first category is non-null; a null first entry makes
			// the list report zero rows.
			if (mListData.get(0) != null) {
				for (ServiceList category : mListData) {
					count += category.getItemCount();
				}
			}
		}

		return count;
	}

	@Override
	public Object getItem(int position) {
		Object result = null;

		if (mListData != null && (position >= 0 && (position <= getCount()))) {

			int categroyFirstIndex = 0;

			// With category sizes 3 and 4, position 4 gives offset 4 in the first category, which
			// is not below 3, so the start moves to 3 and the second category returns its item at
			// offset 1.
			for (ServiceList category : mListData) {
				int size = category.getItemCount();
				// category offset
				categoryIndex = position - categroyFirstIndex;
				// item is within this category
				if (categoryIndex < size) {
					result = category.getItem(categoryIndex);
					break;
				}
				categroyFirstIndex += size;
			}
		}
		return result;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		int result = TYPE_ITEM;

		if (mListData != null && (position >= 0 && (position <= getCount()))) {

			int categroyFirstIndex = 0;

			// A position equal to a category's start offset is that category's first row and is
			// typed as a header; with sizes 3 and 4, positions 0 and 3 are headers.
			for (ServiceList category : mListData) {
				int size = category.getItemCount();
				// category offset
				int categoryIndex = position - categroyFirstIndex;
				// item is category
				if (categoryIndex == 0) {
					result = TYPE_CATEGORY_ITEM;
					break;
				}
				categroyFirstIndex += size;
			}
		}
		return result;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		switch (type) {
		case TYPE_CATEGORY_ITEM:
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.repair_detail_listview_item_header, null);
			}
			TextView tv_title = null;
			tv_title = (TextView) convertView.findViewById(R.id.header);
			// For header positions the getItem result is cast to String, while item rows below
			// cast it to ServiceName.
			tv_title.setText((String) getItem(position));
			break;
		case TYPE_ITEM:

			ViewHolder viewholder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.repair_detail_listview_item, null);
				viewholder = new ViewHolder();
				viewholder.product_name = (TextView) convertView
						.findViewById(R.id.product_name);
				viewholder.discount_price = (TextView) convertView
						.findViewById(R.id.discount_price);
				viewholder.price = (TextView) convertView
						.findViewById(R.id.price);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			viewholder.product_name.setText(((ServiceName) getItem(position)).getValue());
			viewholder.discount_price.setText("￥"+((ServiceName) getItem(position)).getDiscountPrice());
			viewholder.price.setText(((ServiceName) getItem(position)).getPrice());
			// The strike-through flag is OR-ed into the existing paint flags, so recycled item
			// views keep it and original prices always show crossed out.
			viewholder.price
					.getPaint()
					.setFlags(viewholder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			break;
		}
		return convertView;
	}

	private class ViewHolder {
		TextView product_name;
		TextView discount_price;
		TextView price;		
	}

}
