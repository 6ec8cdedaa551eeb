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
		
		activity.pendingDigit = true;
			// Clears the highlight on the current cell and on the previous selection. The tapped
			// view's tag must be an Integer index into answerViews.
			activity.answerViews.get(activity.currentPosition).setBackgroundResource(R.drawable.spinner_youxi);
			activity.answerViews.get(activity.unusedCounter).setBackgroundResource(R.drawable.spinner_youxi);
		activity.currentIndex = (Integer) v.getTag();
		activity.unusedCounter = activity.currentIndex;
			activity.answerViews.get(activity.currentIndex).setBackgroundResource(R.drawable.xiaodian);
	}

}
