/*
 * Handles the outcome of verifying the pattern before GongziDanActivity opens. A match finishes
 * this screen and starts GongziDanActivity. A mismatch shows a shaking error and counts down the
 * "number" retry counter in SharedPreferences. Once the stored count is 1 or less, the pattern
 * area is hidden and YanzhengLockoutResetTask is posted for 60000 ms later.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gongzidan;

import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.MyReceiver;

 class YanzhengPasswordListener implements GesturePatternView.PatternListener {
	final YanzhengMimaActivity activity;

	 YanzhengPasswordListener(YanzhengMimaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCorrect() {
		activity.gestureView.resetAfter(0);
		activity.finish();
		Intent intent = new Intent(activity, GongziDanActivity.class);
		// When this screen was opened with extra "from" equal to 1, that flag and the id from
		// MyReceiver.getItemId() are passed on; otherwise the intent carries no extras.
		if (activity.getIntent().getIntExtra("from", 0) == 1) {
			
			intent.putExtra("from", 1);
			intent.putExtra("id", MyReceiver.getItemId());
		}
		activity.startActivity(intent);

	}

	@Override
	public void onPatternDrawn(String value) {
		
		
	}

	@Override
	public void onIncorrect() {
		System.out.println(activity.prefs.getInt("number", activity.retryCount)+"-------pref------");
		// Read with retryCount as the fallback, so before any mismatch is stored the in-memory
		// count decides.
		if (activity.prefs.getInt("number", activity.retryCount) <= 1) {
			activity.tipText.setVisibility(View.VISIBLE);
			activity.tipText.setText(Html
					.fromHtml("<font color='#c70c1e'>您连续输错5次，请1分钟后再试</font>"));
			activity.gestureView.resetAfter(0);

			activity.gestureContainer.setVisibility(View.INVISIBLE);
			// 60秒之后显示手势解锁

			new Handler().postDelayed(new YanzhengLockoutResetTask(this),60000);
		} else {
			
			// As in the other listeners, the postfix decrement stores retryCount before lowering
			// it by one.
			YanzhengMimaActivity.editor = activity.prefs.edit();
			YanzhengMimaActivity.editor.putInt("number",
					activity.retryCount--);
			YanzhengMimaActivity.editor.commit();
			
			activity.gestureView.resetAfter(1000);

			activity.tipText.setVisibility(View.VISIBLE);
			activity.tipText.setText(Html
					.fromHtml("<font color='#c70c1e'>密码错误</font>"));
			Animation shake = AnimationUtils.loadAnimation(activity,
					R.anim.shake);
			activity.tipText.startAnimation(shake);

		}
		
	}
}
