package com.solrinor.school2015.main.video.ting_ji_shu_zi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinor.school2015.R;

import java.util.List;

/**
 * 正确答案的网格，一格一个数字，不标对错
 */
@SuppressLint("ViewHolder")
public class CorrectGridAdapter extends BaseAdapter {
	List<Integer> correct;
	LayoutInflater inflater;
	Context context;

	public CorrectGridAdapter(Context context, List<Integer> correct,
			LayoutInflater inflater) {
		this.context = context;
		this.correct = correct;
		this.inflater = inflater;
	}

	@Override
	public int getCount() {
		return correct.size();
	}

	@Override
	public Object getItem(int position) {
		return correct.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = inflater.inflate(
				R.layout.ting_ji_hui_yi_gridview_duocuo_item, null);
		TextView tv_tingji = (TextView) convertView
				.findViewById(R.id.textview_tingji);
		tv_tingji.setText(String.valueOf(correct.get(position)));
		tv_tingji.setTextColor(Color.BLACK);
		tv_tingji.setTextSize(14f);
		return convertView;
	}

}
