/*
 * Runs one level of an idiom-guessing game. Each question shows a picture, a grid of candidate
 * characters and four answer slots that the player fills by tapping characters. Replies to
 * VideoApi requests arrive in ResultHandler, which loads the next question, opens the ranking
 * dialog, or ends the level and tells ChengyulistActivity through its handler. onClick and
 * onItemClick move a shared cursor, currentSlot, across the four slot buttons. After each fill
 * they join the slot texts with commas, compare the result with answerKey and submit on a match.
 * initViews must run before submitAnswer, because the handler, adapters and slot list are built
 * there.
 */
package com.solrinor.school2015.main.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;

import java.util.ArrayList;
import java.util.HashMap;

//成语游戏答题页面
public class Chengyuactivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * The four option buttons double as the answer slots, and their texts read in order form the
	 * player's answer.
	 */
	Button rankButton, hintButton, option1Button, option2Button, option3Button,
			option4Button, exitButton;
	ImageView pictureView;
	LayoutInflater inflater;
	
	ArrayList<NoticeItem> items = new ArrayList<NoticeItem>(); // 每关可选的汉字
	ArrayList<NoticeItem> rankItems = new ArrayList<NoticeItem>(); // 排名数据
	ArrayList<Button> slots = new ArrayList<Button>(); // 本页面中，成语答案栏
	/**
	 * Index into slots, kept between 0 and 3; a grid tap fills this slot and then advances it.
	 */
	int currentSlot = 0; // 当前需要填字的位置编号
	String[] answers; // 当前成语字符串数组
	String answerKey; // 当前正确答案的字符串拼接表达
	String imageUrl; // 当前成语的图片URL
	String topic = ""; // 成语topic
	String questionId = ""; // 成语题目ID
	String chengyuId = ""; // 成语id，由上一页面传入
	String level; // 当前关卡
	int score = 0; // 得分
	/**
	 * Starts at 1 and the hint check allows values below 3, so the hint button gives two hints and
	 * then refuses.
	 */
	int hintCount = 1; // 答题者当前已经使用了几次提示
	/**
	 * Set by tapping a slot, so the next grid tap overwrites that slot even when it already holds
	 * a character; it is cleared after that fill.
	 */
	boolean fromOption = false; // 标识是否从选项中点击了一个字
	HashMap<String, Object> dataMap = new HashMap<String, Object>(); // 每道题的数据

	GridView gridView;
	TextView scoreView; // 当前得分
	ResultHandler resultHandler;
	CharacterAdapter charAdapter;
	RankAdapter rankAdapter;
	RankDialog rankDialog;

	/**
	 * Supplies the character grid straight from the items field, so assigning a new list to items
	 * and calling notifyDataSetChanged is enough to show a new question's characters.
	 */
	class CharacterAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int arg0) {
			return items != null ? items.get(arg0) : null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View arg1, ViewGroup arg2) {
			// Reuses the recycled view when the grid passes one; only the character text changes
			// per position.
			if (arg1 == null) {
				arg1 = inflater.inflate(R.layout.chengyudanxiang, null);
			}
			TextView zi = (TextView) arg1.findViewById(R.id.zi);
			zi.setText(items.get(position).getContent());
			return arg1;
		}
	}

	/**
	 * Feeds the ranking list from the rankItems field, showing avatar, nickname and score in each
	 * row with the time view hidden.
	 */
	class RankAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			if (rankItems != null) {
				System.out
						.println("====================有没有走里面1===============================");
				return rankItems.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int arg0) {
			if (rankItems != null) {
				System.out
						.println("====================有没有走里面2===============================");
				return rankItems.get(arg0);
			}
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View arg1, ViewGroup arg2) {
			System.out
					.println("====================有没有走里面===============================");
			if (arg1 == null) {
				arg1 = inflater.inflate(R.layout.chengyupaimingdanxiang, null); // 排名单项布局
			}
			ImageView tx = (ImageView) arg1.findViewById(R.id.touxiang); // 头像
			TextView mz = (TextView) arg1.findViewById(R.id.mingzi);
			TextView sj = (TextView) arg1.findViewById(R.id.shijian);
			TextView df = (TextView) arg1.findViewById(R.id.defen);
			sj.setVisibility(View.GONE);

			// An empty avatar URL falls back to a bundled image, and getAvatarUrl must not return
			// null because equals is called on it.
			if (rankItems.get(position).getAvatarUrl().equals("")) { // 没有头像
				tx.setBackgroundResource(R.drawable.touxiang4);
			} else {
				ImageLoader.getInstance().displayImage(
						rankItems.get(position).getAvatarUrl(), tx);
			}
			mz.setText(rankItems.get(position).getNickname());
			// For example, an item whose content is 120 shows as 120分.
			df.setText(rankItems.get(position).getContent() + "分");
			return arg1;
		}
	}

	class RankDialog extends Dialog implements View.OnClickListener {
		ListView listView;
		ImageButton backButton;

		public RankDialog(Context context, int theme) {
			super(context, theme);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				this.dismiss(); // 点击返回按钮之后，关闭本Dialog，回到答题页面
				break;
			}
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.paiming_dialog);
			this.backButton = (ImageButton) this.findViewById(R.id.back);
			this.listView = (ListView) this.findViewById(R.id.list); // 一个列表，列表中每一项都是布局文件chengyupaimingdanxiang.xml
			System.out
					.println("===================================================有没有进方法");
			this.backButton.setOnClickListener(this);
			// A fresh adapter is attached on every dialog creation, so the list shows whatever
			// rankItems held when this dialog was shown.
			rankAdapter = new RankAdapter();
			this.listView.setAdapter(rankAdapter);
		}
	}

	/**
	 * Receives the results of VideoApi requests made with this handler: msg.what picks the action
	 * and msg.obj carries the payload. It is built in initViews during onCreate, so it runs on the
	 * main thread and may touch views directly.
	 */
	class ResultHandler extends Handler {
		// 所属的答题页面，供对话框按钮关闭页面
		final Chengyuactivity activity = Chengyuactivity.this;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any reply, successful or not, closes the loading dialog first.
			LoadingDialogHelper.dismissDialog();
			int result = msg.what;
			System.out.println("========================看下返回======="
					+ result);
			switch (result) {
			// A new question resets the cursor to the first slot, clears the four slots, and
			// replaces the picture, answer and candidate characters from the map. The label shows
			// the score before this question's 10 points are added: the first question shows 0 and
			// leaves score at 10.
			case 100:
				currentSlot = 0;
				scoreView.setText("当前得分：" + score); // 手动设置
				score = score + 10;
				option1Button.setText("");
				option2Button.setText("");
				option3Button.setText("");
				option4Button.setText("");
				dataMap = (HashMap<String, Object>) msg.obj;
				imageUrl = (String) dataMap.get("img");
				answerKey = (String) dataMap.get("da"); // 以英文逗号拼接的字符串，没有空格
				// For example, an answerKey of a,b,c,d gives four entries, one per slot, which the
				// hint button reads by slot index.
				answers = answerKey.split(","); // 根据逗号拆分数组
				questionId = (String) dataMap.get("id"); // 题目id
				items = (ArrayList<NoticeItem>) dataMap.get("mlist"); // 当前成语的全部候选字
				ImageLoader.getInstance().displayImage(imageUrl,
						pictureView);
				charAdapter.notifyDataSetChanged();
				break;
			// Stores the list before creating the dialog, because RankDialog's adapter reads
			// rankItems.
			case 200:
				rankItems = (ArrayList<NoticeItem>) msg.obj;
				rankDialog = new RankDialog(Chengyuactivity.this,
						R.style.MyDialogStyle);
				rankDialog.show();
				break;
			// On a passed level this tells the list page with what 200 and shows a dialog whose
			// button finishes this page through ResultDialogListener. It also detaches the grid
			// listener so no more characters can be entered.
			case -2:
				Message message1 = new Message();
				message1.what = 200;
				ChengyulistActivity.getHandler().sendMessage(message1); // 通知ChengyulistActivity
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Chengyuactivity.this);
				builder.setMessage("恭喜您，通过此关！")
						.setPositiveButton(
								getResources()
										.getString(R.string.queding),
								new ResultDialogListener(this)).show();
				gridView.setOnItemClickListener(null); // 取消网格item监听器
				break;
			// Codes 2000 and 3000 only show a toast; the current question stays as it is.
			case 2000:
				Toast.makeText(Chengyuactivity.this,
						R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:
				Toast.makeText(Chengyuactivity.this, R.string.zhuce_lianwang,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			}
		}
	}

	/**
	 * Sends the current topic, question id, idiom id and level with resultHandler. On the first
	 * call from onCreate, questionId is still empty.
	 */
	public void submitAnswer() {
		VideoApi.requestJxyzPicMsg(resultHandler,
				Chengyuactivity.this, topic, questionId, chengyuId, level);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.paiming:
			// The ranking list comes back to ResultHandler as message 200, which opens RankDialog.
			VideoApi.requestJxyzCyhypm(resultHandler,
					Chengyuactivity.this);
			break;
		case R.id.tuichu:
			// Tells the list page through its handler with what 200 before closing, the same
			// message sent when a level is passed.
			Message message1 = new Message();

			message1.what = 200;
			ChengyulistActivity.getHandler().sendMessage(message1);
			finish();
			break;
		case R.id.tishi:
			// Before the first question arrives, answers is null, so a hint would have nothing to
			// reveal.
			if (answers == null) {
				break;
			}
			slots.get(currentSlot).setBackgroundResource(R.drawable.spinner); // 先将当前答案栏颜色恢复
			// hintCount values 1 and 2 pass this check, giving two hints; at 3 the toast refuses.
			if (hintCount < 3) {
				// Reveals the correct character in the current slot, then moves the cursor on
				// unless it is already at the last slot.
				slots.get(currentSlot).setText(answers[currentSlot]); // 提示当前选择的空格
				hintCount++;
				if (currentSlot < 3) {
					currentSlot++;
				}
				// A hint can complete the idiom, so the same full-answer check as a grid tap runs
				// here.
				String answer1 = option1Button.getText().toString();
				String answer2 = option2Button.getText().toString();
				String answer3 = option3Button.getText().toString();
				String answer4 = option4Button.getText().toString();
				String userAnswer = answer1 + "," + answer2 + "," + answer3
						+ "," + answer4;
				// Only a fully filled set of slots is judged; slots a, b, c, d join to a,b,c,d and
				// match an answerKey of a,b,c,d.
				if (!answer1.equals("") && !answer2.equals("")
						&& !answer3.equals("") && !answer4.equals("")) {
					if (userAnswer.equals(answerKey)) {
						Toast.makeText(Chengyuactivity.this, "恭喜你回答正确",
								Toast.LENGTH_SHORT).show();
						submitAnswer();
					} else {
						Toast.makeText(Chengyuactivity.this,
								"答案不正确哦！在想想", Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Toast.makeText(Chengyuactivity.this, "亲！每关只能提示两次哦",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.yidige: // 选中答案栏，之后点击的字填入此栏
			fromOption = true; // 来自于选项
			// Restores the old slot's background before highlighting this one, so only the chosen
			// slot stays marked.
			slots.get(currentSlot).setBackgroundResource(R.drawable.spinner);
			option1Button.setBackgroundResource(R.drawable.k);
			currentSlot = 0;
			break;
		case R.id.yierge:
			fromOption = true; // 来自于选项
			slots.get(currentSlot).setBackgroundResource(R.drawable.spinner);
			option2Button.setBackgroundResource(R.drawable.k);
			currentSlot = 1;
			break;
		case R.id.yisange:
			fromOption = true; // 来自于选项
			slots.get(currentSlot).setBackgroundResource(R.drawable.spinner);
			option3Button.setBackgroundResource(R.drawable.k);
			currentSlot = 2;
			break;
		case R.id.yisige:
			fromOption = true; // 来自于选项
			slots.get(currentSlot).setBackgroundResource(R.drawable.spinner);
			option4Button.setBackgroundResource(R.drawable.k);
			currentSlot = 3;
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chengyuactivity);
		
		initViews();
		submitAnswer(); // 提交默认信息，返回第一题
	}

	/**
	 * Reads topic, idiom id and level from the launching intent, then wires views and listeners.
	 */
	public void initViews() {
		rankAdapter = new RankAdapter();
		resultHandler = new ResultHandler();
		Intent intent = getIntent();
		topic = intent.getStringExtra("zt");
		chengyuId = intent.getStringExtra("id"); // 接收成语题目id
		level = intent.getStringExtra("gk"); // 关卡

		System.out.println("==================================看下youi"
				+ chengyuId);

		inflater = LayoutInflater.from(this);

		rankButton = (Button) findViewById(R.id.paiming);
		hintButton = (Button) findViewById(R.id.tishi);
		gridView = (GridView) findViewById(R.id.hanzigridview);
		scoreView = (TextView) findViewById(R.id.dangqiandefen);
		gridView.setOnItemClickListener(this);

		pictureView = (ImageView) findViewById(R.id.tu);
		option1Button = (Button) findViewById(R.id.yidige);
		option2Button = (Button) findViewById(R.id.yierge);
		option3Button = (Button) findViewById(R.id.yisange);
		option4Button = (Button) findViewById(R.id.yisige);
		exitButton = (Button) findViewById(R.id.tuichu);

		rankButton.setOnClickListener(this);
		hintButton.setOnClickListener(this);
		option1Button.setOnClickListener(this);
		option2Button.setOnClickListener(this);
		option3Button.setOnClickListener(this);
		option4Button.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		

		// Slot order must match the order of answers, because slot i is hinted from answers[i] and
		// joined in that position for the comparison.
		slots.add(option1Button);
		slots.add(option2Button);
		slots.add(option3Button);
		slots.add(option4Button);
		charAdapter = new CharacterAdapter();
		gridView.setAdapter(charAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the tapped grid position, which indexes items directly.
		String selectedWord = items.get(arg2).getContent(); // 当前成语单字
		// 在点击选中的项之后，我们把选中的项的背景色设置为默认
		slots.get(currentSlot)
				.setBackgroundResource(R.drawable.spinner); // 先将当前答案栏颜色恢复
		// A filled slot is overwritten only after the player has picked it; otherwise the tap just
		// moves the cursor past it.
		if (fromOption || slots.get(currentSlot).getText().equals("")) { // 选中了答案栏或当前栏为空时填字
			slots.get(currentSlot).setText(selectedWord);
			fromOption = false; // 复位
		}
		// With four slots the cursor stops at 3, so further taps keep targeting the last slot.
		if (currentSlot < slots.size()-1) { // 游标最多移到第4个位置
			currentSlot = currentSlot + 1;
		}

		String answer1 = option1Button.getText().toString();
		String answer2 = option2Button.getText().toString();
		String answer3 = option3Button.getText().toString();
		String answer4 = option4Button.getText().toString();
		String userAnswer = answer1 + "," + answer2 + "," + answer3 + ","
				+ answer4;
		// As in the hint path, the four slots are judged only when all hold text; a match calls
		// submitAnswer, and a mismatch only shows a toast.
		if (!answer1.equals("") && !answer2.equals("") && !answer3.equals("")
				&& !answer4.equals("")) {
			if (userAnswer.equals(answerKey)) {
				Toast.makeText(Chengyuactivity.this, "恭喜你回答正确",
						Toast.LENGTH_SHORT).show();
				
				submitAnswer();
			} else {	
				Toast.makeText(Chengyuactivity.this, "答案不正确哦！在想想",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
}
