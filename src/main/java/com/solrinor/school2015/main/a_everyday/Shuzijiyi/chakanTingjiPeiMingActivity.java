/*
 * Shows a finished number-memory exercise by comparing the player's answers with the correct ones.
 * Before loading, onCreate sends message 200 to the handler that ShuZijitihuidaActivity exposes.
 * loadData then takes both answer lists, the user id and a ready-made correct-rate string from the
 * launching Intent, binds the views and counts exact matches. showScore fills the two text views
 * from that data.
 */
package com.solrinor.school2015.main.a_everyday.Shuzijiyi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.main.video.ting_ji_shu_zi.NumberGroupAdapter;

import java.util.ArrayList;
import java.util.List;

public class chakanTingjiPeiMingActivity extends Activity implements View.OnClickListener {
	/**
	 * Each inner list is one group of numbers, and group i here lines up with group i of
	 * myAnswers.
	 */
	List<List<Integer>> correctAnswers;//正确答案集合
	List<List<Integer>> myAnswers;//我的答案集合
	List<Bundle> items = new ArrayList<Bundle>();
	String userId;
	/**
	 * Is only ever incremented, in loadData, so calling loadData twice would double the count.
	 */
	int correctCount = 0;
	String correctRate;
	TextView scoreText,countText;
	/**
	 * The record list and the result handler both keep a reference to this activity and read or
	 * replace items through it.
	 */
	BaseAdapter adapter = new RecordAdapter(this);
	Handler handler = new ResultHandler(this);
	@Override
	public void onClick(View v) {
		finish();
	}
	private void loadData() {
		
		userId = getIntent().getStringExtra("id");
		// Unchecked cast from a Serializable extra: a missing extra gives null and the loop below
		// then throws.
		myAnswers = (List<List<Integer>>) getIntent().getSerializableExtra("list_wode");
		correctRate = getIntent().getStringExtra("zhengquelv");
		correctAnswers = (List<List<Integer>>) getIntent().getSerializableExtra("list_zhengque");
		Button bacButton = (Button) findViewById(R.id.bt_back);
		bacButton.setOnClickListener(this);
		countText = (TextView) findViewById(R.id.tv_haoshi);
		scoreText = (TextView) findViewById(R.id.tv_defen);
		ListView duicuo=(ListView) findViewById(R.id.lv_duicuo);
		NumberGroupAdapter Ngadapter=new NumberGroupAdapter(this, myAnswers,correctAnswers);
		duicuo.setAdapter(Ngadapter);
		ListView listView = (ListView) findViewById(R.id.lv_peiming);
		listView.setAdapter(adapter);
		// Compares group by group and position by position. myAnswers must have at least as many
		// groups and entries as correctAnswers, or get throws. With correct [[1,2],[3]] and mine
		// [[1,5],[3]], this adds 2.
		for(int i=0;i<correctAnswers.size();i++)
		{
			for(int j=0;j<correctAnswers.get(i).size();j++){
				// equals compares the Integer values, and a null entry in correctAnswers would
				// throw.
				if(correctAnswers.get(i).get(j).equals(myAnswers.get(i).get(j)))
				{
					correctCount++;
				}
			}
		}
	    showScore();
	}
	public void showScore() {
		float score = correctCount * 12000/(correctAnswers.size()*40);
		// Each group counts as 40 digits, so three groups show "120个数字".
		countText.setText(correctAnswers.size()*40+"个数字");
		// Shows the rate exactly as the caller passed it, without working it out from
		// correctCount.
		scoreText.setText(correctRate);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ting_ji_peiming_activity1);
		Message msg = new Message();
		msg.what = 200;
		// Notifies the previous screen before this screen loads its own data.
		ShuZijitihuidaActivity.getHandler().sendMessage(msg);
		loadData();
	}
	class ViewHolder {
		ImageView imageView;
		TextView titleView;
		TextView contentView;
		TextView scoreView;
	}
}
