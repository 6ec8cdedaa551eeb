package com.solrinor.school2015.main.zhaojiajiao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.solrinor.school2015.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历搜索条件：城市、家教阶段、课程、日薪和姓名，确定后在SearchListActivity中显示结果
 */
@SuppressLint("HandlerLeak")
public class SearchConditionActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	/**
	 * Static, so CitySelectionActivity can send the chosen city (300) here.
	 */
	static Handler handler;
	TextView cityText, courseText;
	CheckBox primaryCheck, middleCheck, highCheck;
	EditText nameEdit;
	String[] salaryOptions, courseOptions;
	String city, money = "", courses = "";

	public static Handler getHandler() {
		return handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_condition_activity);
		handler = new ConditionHandler();
		salaryOptions = getResources().getStringArray(R.array.array_rixin);
		courseOptions = getResources().getStringArray(R.array.kcmc);

		city = getIntent().getStringExtra("city");
		cityText = (TextView) findViewById(R.id.TextView_location);
		cityText.setText(city);
		cityText.setOnClickListener(this);
		courseText = (TextView) findViewById(R.id.tv_SuoJiaoKeCheng);
		courseText.setOnClickListener(this);
		primaryCheck = (CheckBox) findViewById(R.id.cb_xiaoxue);
		middleCheck = (CheckBox) findViewById(R.id.cb_zhongxue);
		highCheck = (CheckBox) findViewById(R.id.cb_gaozhong);
		nameEdit = (EditText) findViewById(R.id.et_name);
		Spinner salarySpinner = (Spinner) findViewById(R.id.Spinner_rixin);
		salarySpinner.setAdapter(new StringSpinnerAdapter(this, salaryOptions));
		salarySpinner.setOnItemSelectedListener(this);
		findViewById(R.id.bt_back).setOnClickListener(this);
		findViewById(R.id.bt_search).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.TextView_location: // 选择城市
			Intent cityIntent = new Intent(this, CitySelectionActivity.class);
			cityIntent.putExtra("className", "SearchConditionActivity");
			startActivity(cityIntent);
			break;
		case R.id.tv_SuoJiaoKeCheng: // 选择课程
			new CourseSelectionDialog(this, courseOptions, handler);
			break;
		case R.id.bt_search: // 搜索
			// Ticked stages are joined as the post form does, e.g. "小学, 初中".
			List<String> stages = new ArrayList<String>();
			for (CheckBox check : new CheckBox[] { primaryCheck, middleCheck, highCheck }) {
				if (check.isChecked()) {
					stages.add(check.getText().toString());
				}
			}
			String stage = stages.toString();
			Intent intent = new Intent(this, SearchListActivity.class);
			intent.putExtra("className", "SearchConditionActivity");
			intent.putExtra("city", city);
			intent.putExtra("jieDuan", stage.substring(1, stage.length() - 1));
			intent.putExtra("stringKeCheng", courses);
			intent.putExtra("stringMoney", money);
			intent.putExtra("name", nameEdit.getText().toString().replaceAll(" ", ""));
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		money = salaryOptions[position];
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * 100: 所选课程，300: 所选城市
	 */
	class ConditionHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 100) {
				courses = (String) msg.obj;
				courseText.setText(courses);
			} else if (msg.what == 300) {
				city = (String) msg.obj;
				cityText.setText(city);
			}
		}
	}
}
