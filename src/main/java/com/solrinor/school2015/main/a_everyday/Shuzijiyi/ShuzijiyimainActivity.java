/*
 * Memorize screen of the digit game. It parses the digit count from the label passed in, generates
 * that many random digits from 0 to 9, and shows them in a grid. TimerHandler advances a
 * one-second clock while paused is false and redraws the minute and second views. The done button
 * hands the count, the digits and the displayed time to the answer screen. A static FinishHandler
 * finishes this screen on code 200.
 */
package com.solrinor.school2015.main.a_everyday.Shuzijiyi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.Random;

public class ShuzijiyimainActivity extends Activity implements View.OnClickListener {

	/**
	 * Each onCreate overwrites this static field, so getHandler returns the most recently created
	 * instance's handler.
	 */
	static FinishHandler handler;
	LayoutInflater inflater;
	ImageButton backButton;
	TextView minutesView;
	TextView secondsView;
	Button doneButton;
	// 所选数字个数的文本
	String timeLimit;
	// 数字个数
	int numberCount;
	// 题库
	ArrayList<String> digits = new ArrayList<String>();
	GridView gridView;
	NumberAdapter gridAdapter;
	private String showa;
	private int elapsedSeconds;
	/**
	 * Read by TimerHandler on each tick; while it is true, the clock stops counting but the tick
	 * keeps rescheduling itself.
	 */
	boolean paused = false;
	String lastDigit;

	public static Handler getHandler() {
		return handler;
	}

	final void refreshTime() {
		minutesView.setText(minutes());
		secondsView.setText(seconds());
	}

	Handler timerHandler = new TimerHandler(this);

	/**
	 * Message code 1 is the one TimerHandler handles, and TimerHandler reposts it itself, so one
	 * call starts the whole chain.
	 */
	private void scheduleTick() {
		timerHandler.sendEmptyMessageDelayed(1, 1000);
	}

	public void generateDigits() {
		// 随机生成数字
		Random random = new Random(System.currentTimeMillis());
		// Appends to digits without clearing it, so it relies on running once per activity
		// instance.
		for (int i = 0; i < numberCount; i++) {
			lastDigit = String.valueOf(random.nextInt(10));
			digits.add(lastDigit);
		}
	}

	public void tick() {
		elapsedSeconds++;
		showa = minutes() + ":" + seconds();
	}

	/**
	 * Minutes are not padded: 125 seconds gives 2.
	 */
	public CharSequence minutes() {
		return String.valueOf(elapsedSeconds / 60);
	}

	public CharSequence seconds() {
		// Seconds are padded to two digits: 125 % 60 = 5, which gives 05.
		int j = elapsedSeconds % 60;
		return j >= 10 ? String.valueOf(j) : "0" + j;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {

		case R.id.wojihaole:
			paused = true;
			// Resetting the counter does not redraw the views, so the minutes and seconds read
			// below are still the last values shown.
			elapsedSeconds = 0;
			LoadingDialogHelper.showDialog(this);
			intent = new Intent(ShuzijiyimainActivity.this,
					ShuZijitihuidaActivity.class);
			intent.putExtra("shuliang", numberCount + "");
			intent.putExtra("zhengquedaan", digits);

			intent.putExtra("fen", minutesView.getText().toString());
			intent.putExtra("miao", secondsView.getText().toString());
			System.out.println("=================================kanfen="
					+ minutesView.getText().toString());
			startActivity(intent);
			break;
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kaishijiyi);

		// 消息处理
		handler = new FinishHandler();
		inflater = LayoutInflater.from(this);
		timeLimit = getIntent().getStringExtra("shijian");
		minutesView = (TextView) findViewById(R.id.miao);
		secondsView = (TextView) findViewById(R.id.weimiao);
		doneButton = (Button) findViewById(R.id.wojihaole);
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		doneButton.setOnClickListener(this);
		// Strips the three-character suffix, e.g. 80个数字 becomes 80. A label without that suffix,
		// or one that is not numeric, throws NumberFormatException.
		numberCount = Integer.parseInt(timeLimit.substring(0,
				timeLimit.length() - 3).trim());
		gridView = (GridView) findViewById(R.id.gridview);
		// 生成数据
		generateDigits();
		gridAdapter = new NumberAdapter();
		gridView.setAdapter(gridAdapter);
		// 重新开始计时
		timerHandler.removeMessages(1);
		scheduleTick();
		paused = false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	class NumberAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return digits != null ? digits.size() : 0;
		}

		@Override
		public Object getItem(int arg0) {
			return digits != null ? digits.get(arg0) : arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.shuzijiyidanxiang, null);
			}
			TextView daan = (TextView) convertView.findViewById(R.id.danxiang);
			TextView bianshu = (TextView) convertView.findViewById(R.id.gaibian);
			// Labels each 40-digit block with its range. Positions 43, 44 and 45 show 41, ─ and
			// 80, and the first block shows 1, ─ and 40.
			if ((position % 40) == 3) {
				bianshu.setText((position - 2) + "");
			} else if ((position % 40) == 4) {
				bianshu.setText("─");
			} else if ((position % 40) == 5) {
				bianshu.setText((position + 35) + "");
			} else {
				bianshu.setText("");
			}
			// Only the first ten cells of each 40-cell block keep the label view, even when it is
			// blank, which keeps those rows aligned; all other cells hide it with GONE.
			if (((position % 40) == 0) || ((position % 40) == 1)
					|| ((position % 40) == 2) || ((position % 40) == 3)
					|| ((position % 40) == 4) || ((position % 40) == 5)
					|| ((position % 40) == 6) || ((position % 40) == 7)
					|| ((position % 40) == 8) || ((position % 40) == 9)) {
				bianshu.setVisibility(View.VISIBLE);
			}else{
				bianshu.setVisibility(View.GONE);
			}
			daan.setText(digits.get(position));
			return convertView;
		}

	}

	class FinishHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismisses the loading dialog shown by the done button, whatever the code.
			LoadingDialogHelper.dismissDialog();
			switch (msg.what) {
			case 200:
				finish();
				break;
			case 1000:
				

				break;
			case 2000:
				Toast.makeText(ShuzijiyimainActivity.this,
						R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");

				break;
			case 3000:
				Toast.makeText(ShuzijiyimainActivity.this,
						R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			}

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the clock while the screen is not in the foreground; onPostResume sets it running
		// again.
		paused = true;
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		paused = false;
	}

}
