/*
 * Fills a grid with a user's answers, one cell per entry. Each cell's background shows whether the
 * entry equals the entry at the same position in the correct list, and entries of -1 get red text.
 * getView inflates a new cell on every call and does not reuse convertView.
 */
package com.solrinor.school2015.main.video.ting_ji_shu_zi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrinor.school2015.R;

import java.util.List;

@SuppressLint("ViewHolder")
@TargetApi(16)
public class DuiCuoGridAdapter extends BaseAdapter {
	/**
	 * 答案的对错
	 */
	List<Integer> answers, correct;
	LayoutInflater inflater;
	Context context;

	/**
	 * Both lists are kept as given, not copied. correct must be at least as long as answers,
	 * because getView indexes it with every position that getCount allows.
	 */
	public DuiCuoGridAdapter(Context context, List<Integer> answers,
			List<Integer> correct, LayoutInflater inflater) {
		this.context = context;
		this.answers = answers;
		this.correct = correct;
		this.inflater = inflater;
	}

	@Override
	public int getCount() {
		return answers.size();
	}

	@Override
	public Object getItem(int position) {
		return answers.get(position);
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
		tv_tingji.setText(""+String.valueOf(answers.get(position)));
		tv_tingji.setTextColor(Color.BLACK);
		tv_tingji.setTextSize(14f);
		// equals compares the Integer values. For example, answer 7 against correct 7 gives
		// spinner_youxi, and answer 7 against correct 3 gives spinner_tingli.
		if (answers.get(position).equals(correct.get(position))) {
			tv_tingji.setBackground(context.getResources().getDrawable(
					R.drawable.spinner_youxi));
		} else {
			tv_tingji.setBackground(context.getResources().getDrawable(
					R.drawable.spinner_tingli));
		}
		// The Integer is unboxed for this test. A -1 entry keeps whichever background was chosen
		// above and only changes its text color to red.
		if (answers.get(position) == -1) {
			tv_tingji.setTextColor(Color.RED);
		}
		return convertView;
	}

}
