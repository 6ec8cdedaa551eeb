package com.solrinor.school2015.main.a_everyday.Shuzijiyi;

import android.view.View;

import com.solrinor.school2015.R;

class AnswerClickListener implements View.OnClickListener {

	final ShuZijitihuidaActivity activity;

	AnswerClickListener(ShuZijitihuidaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.bj = true;
			// Clears the highlight on the current cell and on the previous selection. The tapped
			// view's tag must be an Integer index into list_answer.
			activity.list_answer.get(activity.i).setBackgroundResource(R.drawable.spinner_youxi);
			activity.list_answer.get(activity.xuanzhong).setBackgroundResource(R.drawable.spinner_youxi);
		activity.index = (Integer) v.getTag();
		activity.xuanzhong = activity.index;
			activity.list_answer.get(activity.index).setBackgroundResource(R.drawable.xiaodian);
	}

}
