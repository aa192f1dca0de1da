/*
 * Lists the user's cars with an editable name and the VIN. A TextWatcher on each name records
 * edits by row position in comitMap. getModifyCarList turns those edits into VIN and name pairs,
 * and saveModifyCarList writes them to the "carInfo" preferences and then clears them. Delete and
 * edit clicks go to listeners set from outside, and refreshData swaps the list and drops pending
 * edits.
 */
package com.pritalio.douteng.activity.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritalio.douteng.R;
import com.pritalio.douteng.entity.CommitCarListEntity;
import com.pritalio.douteng.entity.carinfo.carlist.CarList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlateNoAdapter extends BaseAdapter {

	private Context context;
	private List<CarList> list;
	/**
	 * Maps a row position to the latest text typed for it; a later edit of the same row overwrites
	 * the earlier one.
	 */
	private Map<Integer, String> comitMap = new HashMap<Integer, String>();

	public PlateNoAdapter(Context context, ArrayList<CarList> list) {
		this.context = context;
		setList(list);
	}
	private onDeleteClickListener mDeleteListener = null;
	private onEditClickListener mEditListener = null;
	/**
	 * A null list becomes an empty one so getCount and getItem still work.
	 */
	private void setList(ArrayList<CarList> carList){
		if (carList != null) {
			this.list = carList;
		} else {
			this.list = new ArrayList<CarList>();
		}
	}
	public void refreshData(ArrayList<CarList> carList){
		setList(carList);
		// Edits are held by position, so they do not carry over to a new list.
		comitMap.clear();
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CarList getItem(int position) {
		return list.get(position);
	}
	
	public void saveModifyCarList(){
		// Each edit is stored under "carName" plus its position, for example carName2 for row 2.
		SharedPreferences.Editor editor = context.getSharedPreferences("carInfo", Context.MODE_PRIVATE).edit();
		for (Integer position : comitMap.keySet()) {
			editor.putString("carName"+position, comitMap.get(position));
		}
		// commit writes before returning. The map is then cleared, so call getModifyCarList first
		// if both the pairs and the saved values are needed.
		editor.commit();
		comitMap.clear();
	}
	
	/**
	 * Pairs each edited name with the VIN at the same position in the current list. refreshData
	 * clears the edits, so they never point past or into another list.
	 */
	public ArrayList<CommitCarListEntity> getModifyCarList(){
		// HashMap iteration order is undefined, so the pairs need not come out in row order.
		ArrayList<CommitCarListEntity> modify = new ArrayList<CommitCarListEntity>();
		for (Integer position : comitMap.keySet()) {
			CommitCarListEntity commitCarEntity = new CommitCarListEntity();
			commitCarEntity.setVinCode(list.get(position).getVinCode());
			commitCarEntity.setCarName(comitMap.get(position));
			modify.add(commitCarEntity);
		}
		
		return modify;
		
	}
	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh view is inflated on every call and convertView is ignored, so each view gets
		// exactly one TextWatcher and its own click listeners.
		convertView = LayoutInflater.from(this.context).inflate(
				R.layout.plate_no_item, null);
			final TextView carName = (TextView) convertView.findViewById(R.id.carName);
			TextView vin = (TextView) convertView.findViewById(R.id.vin);
			RelativeLayout delete_button = (RelativeLayout) convertView.findViewById(R.id.delete_button);
			RelativeLayout edit_button = (RelativeLayout) convertView.findViewById(R.id.edit_button);
			final CarList carList = getItem(position);
			carName.setText(carList.getCarName());
			vin.setText(carList.getVinCode());
			// Added after setText, so the name shown from the list is not recorded as an edit;
			// only later typing reaches comitMap.
			carName.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					if(s != null){
						comitMap.put(position, s.toString());
					}
				}
			});
			delete_button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The listener is read at click time, so one set after the rows are drawn
					// still takes effect.
					if(mDeleteListener != null){
						mDeleteListener.onDeleteClick(carList.getVinCode());
					}
					
				}
			});
			edit_button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mEditListener != null){
						// Passes the name from the list, not any text typed since.
						mEditListener.onEditClick(position,carList.getVinCode(),carList.getCarName());
					}
					
				}
			});

		return convertView;
	}
	
	public void setOnDeleteClickListener(onDeleteClickListener listener){
		mDeleteListener = listener;
	}
	
	public void setEditClickListener(onEditClickListener listener){
		mEditListener = listener;
	}
	
	public interface onDeleteClickListener{
		public void onDeleteClick(String vinCode);
	}
	
	public interface onEditClickListener{
		public void onEditClick(int position,String vinCode,String carName);
	}

}
