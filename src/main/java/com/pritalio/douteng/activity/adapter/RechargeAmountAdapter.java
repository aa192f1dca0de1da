/*
 * Shows recharge amounts as rows and marks the one chosen in RechargeAmountActivity. The choice is
 * the static RechargeAmountActivity.index, read at bind time, so after changing it the screen must
 * call notifyDataSetChanged for the colors to move.
 */
package com.pritalio.douteng.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.activity.info.RechargeAmountActivity;
import com.pritalio.douteng.entity.RechargeAmount;

import java.util.List;

/**
 * 充值金额列表: RechargeAmountActivity.index 所在行为选中金额, 以绿色显示
 */
public class RechargeAmountAdapter extends BaseAdapter {

	private Context context;

	private List<RechargeAmount> list;

	public RechargeAmountAdapter(Context context, List<RechargeAmount> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public RechargeAmount getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		TextView money;
		TextView yuan;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.recharge_amount_item, null);
			viewHolder.money = (TextView) convertView
					.findViewById(R.id.recharge_amount_money);
			viewHolder.yuan = (TextView) convertView
					.findViewById(R.id.recharge_amount_yuan);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Only the amount text comes from data; the unit label keeps its layout text and changes
		// only its color.
		viewHolder.money.setText(getItem(position).getAmount());
		// 选中行与其他行用不同颜色区分
		int color = context.getResources().getColor(
				position == RechargeAmountActivity.index ? R.color.green : R.color.text);
		// Both colors are set on every bind, so a recycled row that was selected returns to
		// normal; an index outside 0 to getCount()-1 leaves no row green.
		viewHolder.money.setTextColor(color);
		viewHolder.yuan.setTextColor(color);
		return convertView;
	}

}
