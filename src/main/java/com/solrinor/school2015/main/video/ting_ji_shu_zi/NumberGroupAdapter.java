/*
 * Shows answer results in blocks of 40. Each list row gets a range label and two grids: one lists
 * the block's correct numbers through CorrectGridAdapter, and one lists the user's numbers through
 * DuiCuoGridAdapter, which colors each cell by comparing the two blocks position by position.
 * userAnswers and correctAnswers are parallel lists. The row count comes from userAnswers, so
 * correctAnswers needs at least as many blocks.
 */
package com.solrinor.school2015.main.video.ting_ji_shu_zi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.solrinor.school2015.R;

import java.util.List;

public class NumberGroupAdapter extends BaseAdapter{
	List<List<Integer>> userAnswers,correctAnswers;
	LayoutInflater inflater;
	Context context;
	public NumberGroupAdapter(Context context,List<List<Integer>> userAnswers,List<List<Integer>> correctAnswers){
		inflater = LayoutInflater.from(context);
		this.userAnswers=userAnswers;
		this.correctAnswers=correctAnswers;
		this.context=context;
	}
	@Override
	public int getCount() {
		return userAnswers.size();
	}

	@Override
	public Object getItem(int position) {
		return userAnswers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if(convertView==null){
			holder = new GroupViewHolder();
			convertView = inflater.inflate(R.layout.ting_ji_duicuo_listview_item, null);
			holder.countLabel=(TextView) convertView.findViewById(R.id.tv_count);
			holder.correctGrid=(GridView) convertView.findViewById(R.id.mgv_zhengque);
			holder.myGrid=(GridView) convertView.findViewById(R.id.mgv_wode);
			convertView.setTag(holder);
		}else{
			holder = (GroupViewHolder) convertView.getTag();
		}
		// The label assumes 40 numbers per block. Position 0 gives 1─40, and position 2 gives
		// 81─120.
		int start=position*40+1,end=(position+1)*40;
		holder.countLabel.setText(new StringBuilder().append(start).append("─").append(end).toString());
		
		// Both grid adapters are rebuilt on every call, including for recycled rows, so a reused
		// row never keeps another block's numbers.
		holder.correctGrid.setAdapter(new CorrectGridAdapter(context, correctAnswers.get(position),inflater));
		holder.myGrid.setAdapter(new DuiCuoGridAdapter(context, userAnswers.get(position),correctAnswers.get(position), inflater));
		return convertView;
	}
	/**
	 * Caches the three child views in the row's tag, so recycled rows skip findViewById.
	 */
	class GroupViewHolder{
		TextView countLabel;
		GridView correctGrid,myGrid;
	}
}
