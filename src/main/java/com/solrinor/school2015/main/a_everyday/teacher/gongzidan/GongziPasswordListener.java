/*
 * Reacts to the result of checking the old pattern. A match moves the activity on to drawing a new
 * pattern; a mismatch counts down a retry counter kept in SharedPreferences under "number". When
 * the stored count is 1 or less, the pattern area is hidden and GongziPasswordResetTask is posted
 * to run after 60000 ms.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gongzidan;

import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.solrinor.school2015.R;

class GongziPasswordListener implements GesturePatternView.PatternListener {
	final GongziMimaActivity activity;

	GongziPasswordListener(GongziMimaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCorrect() {
		activity.gestureView.resetAfter(0);
		Toast.makeText(activity, "密码正确,请设置新的密码", 1000).show();
		// time 1 marks the old pattern as verified, so GongziPatternListener later requests an
		// update instead of setting a new password.
		activity.time = 1;
		activity.showNewGesture();
	}

	@Override
	public void onPatternDrawn(String value) {

	}

	@Override
	public void onIncorrect() {
		System.out.println(activity.prefs.getInt("number", activity.retryCount)+"-------pref------");
		// The stored count is read, falling back to retryCount when none has been saved yet.
		if (activity.prefs.getInt("number", activity.retryCount) <= 1) {

			activity.tipText.setText(Html
					.fromHtml("<font color='#c70c1e'>您连续输错5次，请1分钟后再试</font>"));
			activity.gestureView.resetAfter(0);

			activity.gestureContainer.setVisibility(View.INVISIBLE);
			// 60秒之后显示手势解锁
			new Handler().postDelayed(new GongziPasswordResetTask(this), 60000);
		} else {
			// Because of the postfix decrement, the stored value is retryCount before it is
			// lowered by one in memory.
			GongziMimaActivity.editor = activity.prefs.edit();
			GongziMimaActivity.editor.putInt("number",
					activity.retryCount--);
			GongziMimaActivity.editor.commit();
			activity.gestureView.resetAfter(1300);
			activity.tipText.setVisibility(View.VISIBLE);
			activity.tipText.setText(Html
					.fromHtml("<font color='#c70c1e'>密码错误</font>"));
			Animation shake = AnimationUtils.loadAnimation(activity,
					R.anim.shake);
			activity.tipText.startAnimation(shake);
		}

	}
}
