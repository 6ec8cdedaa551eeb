/*
 * Handles drawings made while setting a new pattern, which must be drawn twice the same way. After
 * the lockout and validity checks, the first drawing is kept in activity.path and the second is
 * compared with it. A match stores the value in activity.password and asks the activity to set or
 * update it; a mismatch counts down the shared "number" retry counter. A stored count of 1 or less
 * hides the pattern area and posts GongziPatternResetTask for 60000 ms later.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gongzidan;

import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.solrinor.school2015.R;

class GongziPatternListener implements GesturePatternView.PatternListener {
	final GongziMimaActivity activity;

	GongziPatternListener(GongziMimaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCorrect() {

	}

	@Override
	public void onPatternDrawn(String value) {

		System.out.println(activity.prefs.getInt("number", activity.retryCount)+"-------pref------");
		// Lockout is checked before validity, so even a valid drawing is refused while the stored
		// count is 1 or less.
		if (activity.prefs.getInt("number", activity.retryCount) <= 1) {
			activity.tipText.setText(Html
					.fromHtml("<font color='#c70c1e'>您连续输错5次，请1分钟后再试</font>"));
			activity.gestureView.resetAfter(1000);

			activity.gestureContainer.setVisibility(View.INVISIBLE);
			// 60秒之后显示手势解锁
			new Handler().postDelayed(new GongziPatternResetTask(this), 60000);
		} else if (!activity.isPasswordValid(value)) {
			// The early return skips the reset of active at the end, so a rejected first drawing
			// leaves the activity still expecting a first drawing.
			activity.tipText.setText(Html
					.fromHtml("<font color='#c70c1e'>最少链接4个点, 请重新输入</font>"));
			activity.gestureView.resetAfter(0);
			return;
		} else {
			// Active means this is the first drawing; it is kept in path for comparison.
			if (activity.active) {
				activity.path = value;
				activity.showPath(value);
				activity.gestureView.resetAfter(0);
				activity.connectionText
						.setText(activity.getString(R.string.reset_gesture_code));
			} else {
				if (value.equals(activity.path)) {
					// check success
					activity.gestureView.resetAfter(0);
					System.out.println(value);

					activity.password = value;

					// time 0 sets a new password; 1, set after the old one was verified,
					// updates it.
					if (activity.time == 0) {
						activity.requestSetPassword();
					} else if (activity.time == 1) {
						activity.requestUpdatePassword();
					}
				} else {
					// A mismatch keeps path, so the next drawing is compared with the same first
					// drawing.
					GongziMimaActivity.editor = activity.prefs.edit();
					GongziMimaActivity.editor.putInt("number",
							activity.retryCount--);
					GongziMimaActivity.editor.commit();
					activity.tipText
							.setText(Html
									.fromHtml("<font color='#c70c1e'>与上一次绘制不一致，请重新绘制</font>"));
					Animation shake = AnimationUtils.loadAnimation(activity,
							R.anim.shake);
					activity.tipText.startAnimation(shake);
					activity.gestureView.resetAfter(1300);
				}
			}
		}
		// Reached after the lockout branch and after any accepted first or second drawing; later
		// drawings are then compared with path until GongziPatternResetTask sets active again.
		activity.active = false;
	}

	@Override
	public void onIncorrect() {

	}
}
