/*
 * Flattens a list of product categories into one scrolling list, with a header row at the start of
 * each category. Each ProductList reports its row count through getItemCount, and its item 0 is
 * the header text. getItem and getItemViewType both walk the categories, subtracting each size
 * from the position, to find which category and offset a position falls in. Header rows use their
 * own layout and are disabled for clicks.
 */
package com.pritalio.douteng.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.entity.agency.agencydetail.ProductList;
import com.pritalio.douteng.entity.agency.agencydetail.ProductName;

import java.util.ArrayList;

public class AgencyDetailAdapter extends BaseAdapter {
	private static final int TYPE_CATEGORY_ITEM = 0;
	private static final int TYPE_ITEM = 1;
	private LayoutInflater mInflater;
	private ArrayList<ProductList> mListData;

	public AgencyDetailAdapter(Context context, ArrayList<ProductList> pData) {
		mListData = pData;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Overwritten by each getItem call with the position's offset inside the last category
	 * checked, so it is only meaningful right after a getItem call.
	 */
	public int categoryIndex;

	@Override
	public int getCount() {
		int rs = 0;
		if (mListData == null || mListData.size() <= 0) {
			return rs;
		}
		System.out.println(mListData.size() + "ooooooooooooooooooo");
		// Only the first entry is checked for null; a null first category makes the list show no
		// rows.
		if (mListData.get(0) == null) {
			return rs;
		}
		for (ProductList category : mListData) {
			rs = rs + category.getItemCount();
		}

		return rs;
	}

	@Override
	public Object getItem(int position) {
		Object rs = null;
		// A position equal to getCount() passes this check but falls in no category, so null is
		// returned.
		if (mListData == null || position < 0 || position > getCount()) {
			return rs;
		}

		int categroyFirstIndex = 0;

		// Example with category sizes 3 and 2, position 4: offset 4 is not under 3, so the start
		// moves to 3; offset 1 is under 2, giving item 1 of the second category.
		for (ProductList category : mListData) {
			int size = category.getItemCount();
			categoryIndex = position - categroyFirstIndex;
			if (categoryIndex < size) {
				rs = category.getItem(categoryIndex);
				break;
			}

			categroyFirstIndex += size;
		}

		return rs;
	}

	@Override
	public int getItemViewType(int position) {
		int rs = TYPE_ITEM;
		if (mListData == null || position < 0 || position > getCount()) {
			return rs;
		}

		int categroyFirstIndex = 0;

		for (ProductList category : mListData) {
			int size = category.getItemCount();
			int categoryIndex = position - categroyFirstIndex;
			// A position is a header only when it equals a category's start offset; sizes 3 and 2
			// put headers at 0 and 3.
			if (categoryIndex == 0) {
				rs = TYPE_CATEGORY_ITEM;
				break;
			}

			categroyFirstIndex += size;
		}

		return rs;
	}

	@Override
	public int getViewTypeCount() {
		// Matches the two type constants, so the ListView recycles header and item views
		// separately and never hands one kind to the other.
		return 2;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows cannot be clicked or selected.
		return getItemViewType(position) != TYPE_CATEGORY_ITEM;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		int type = getItemViewType(position);

		switch (type) {
		case TYPE_CATEGORY_ITEM:
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.agency_detail_listview_item_header, null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.header);

			// A header's item is the category's text, so it is cast to String.
			textView.setText((String) getItem(position));
			break;

		case TYPE_ITEM:
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.agency_detail_listview_item, null);
				viewHolder = new ViewHolder();
				viewHolder.product_name = (TextView) convertView
						.findViewById(R.id.product_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Every non-header item is expected to be a ProductName.
			viewHolder.product_name.setText(((ProductName) getItem(position))
					.getValue());
			break;

		default:
			break;
		}

		return convertView;
	}

	private class ViewHolder {

		TextView product_name;

	}
}
