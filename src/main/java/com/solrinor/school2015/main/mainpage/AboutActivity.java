package com.solrinor.school2015.main.mainpage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.welcome.WelcomeActivity;

/**
 * 关于：显示版本号
 */
public class AboutActivity extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		((TextView) findViewById(R.id.banbenhao)).setText(WelcomeActivity.getVersionName());
		findViewById(R.id.back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
