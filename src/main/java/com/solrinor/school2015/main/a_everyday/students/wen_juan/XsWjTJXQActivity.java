/*
 * Shows a student's submitted questionnaire as read-only views. onCreate hides the edit bar and
 * the submit and save buttons and fills letterMap. loadQuestionnaire then either draws from the
 * DataHolder caches or starts a JsonResponseParser whose result arrives in ResultHandler. On
 * message 12 the handler caches the question list and instructions and calls renderQuestions.
 * renderQuestions appends an instructions line and, for each question, a numbered title followed
 * by radio buttons, check boxes or a text box chosen by question type, pre-set from the stored
 * answer and made non-clickable or non-focusable.
 */
package com.solrinor.school2015.main.a_everyday.students.wen_juan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.teacher.DataHolder;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.NoticeItem;

import java.util.ArrayList;
import java.util.HashMap;

public class XsWjTJXQActivity extends Activity implements OnClickListener {

	/**
	 * Filled either from the DataHolder cache or from message 12; renderQuestions reads each
	 * item's type, text, options and answer.
	 */
	ArrayList<NoticeItem> questions;
	/**
	 * Parent of every view renderQuestions builds; views are only appended, so each render call
	 * adds a full copy of the questionnaire.
	 */
	LinearLayout contentLayout;
	LinearLayout editBar;
	ImageButton backButton;
	TextView titleView;
	TextView noticeView;
	EditText answerEdit;
	RadioGroup optionGroup;
	RadioButton optionButton;
	CheckBox checkBox;
	LayoutParams headerParams;
	LayoutParams optionParams;
	ArrayList<ArrayList<Object>> tempRows;

	/**
	 * Maps option positions 0 to 9 onto letters A to J; single-choice answers are matched against
	 * it to pick the radio button to check.
	 */
	HashMap<Integer, String> letterMap;

	/**
	 * Read from the intent and used only in the request URL, never in the cache key.
	 */
	String questionnaireManageId;
	String questionnaireId;
	String recordId;
	ConnectivityManager connectivityManager;
	/**
	 * Created and shown only when a request is sent; the handler dismisses it on each message.
	 */
	Dialog loadingDialog;
	String instructions;

	@SuppressLint("HandlerLeak")
	class ResultHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismissed before the switch, so the loading dialog closes whatever the outcome,
			// including codes the switch does not handle.
			loadingDialog.dismiss();
			switch (msg.what) {
			case  12:
				questions = (ArrayList<NoticeItem>) msg.obj;
				// Caches the list and the instructions under the same questionnaireId and recordId,
				// so loadQuestionnaire can redraw from cache without a new request. A null list is
				// cached too, and nothing is drawn.
				DataHolder.tempObjects.put(questionnaireId + "_" + recordId, questions);
				// The instructions travel in the message's data bundle under the key wjxznr, not
				// in obj.
				Bundle bundle = msg.getData();
				instructions = bundle.getString("wjxznr");
				DataHolder.sharedObjects.put(questionnaireId + "_" + recordId, instructions);
				if (questions != null) {
					renderQuestions();
				}
				break;
			case 13:
				Toast.makeText(XsWjTJXQActivity.this, "提交成功",
						2000).show();

				break;
			case 2000:
				Toast.makeText(XsWjTJXQActivity.this,
						R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:
				Toast.makeText(XsWjTJXQActivity.this, R.string.zhuce_lianwang,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			}
		}
	}

	ResultHandler handler = new ResultHandler();

	/**
	 * The cache is keyed by questionnaireId and recordId. The request is sent only when no list is
	 * cached for them.
	 */
	private void loadQuestionnaire() {
		// Only questionnaireId and recordId form the cache key, so questionnaireId "7" and
		// recordId "42" give "7_42" whatever the manage id is.
		questionnaireManageId = getIntent().getStringExtra("wjglbh");
		questionnaireId = getIntent().getStringExtra("wjbh");
		recordId = getIntent().getStringExtra("hmcbh");
		questions = (ArrayList<NoticeItem>) DataHolder.tempObjects
				.get(questionnaireId + "_" + recordId);
		// On a hit the views are drawn at once, so onCreate must already have run initViews and
		// filled letterMap.
		if (questions != null) {
			instructions = (String) DataHolder.sharedObjects
					.get(questionnaireId + "_" + recordId);
			renderQuestions();
		} else {
			loadingDialog = new Dialog(this, R.style.MyDialogStyle);
			loadingDialog.setContentView(R.layout.loading);
			loadingDialog.show();
			// The query carries the record and manage ids from the intent plus the roster id and
			// user type from AppSession, appended without encoding.
			String URL = getResources().getString(R.string.http_ip)
					+ "XsWjServlet.hlxy?method=HlxyXsgetWjMessage&" + "hmcbh="
					+ recordId + "&" + "wjglbh=" + questionnaireManageId + "&"
					+ "hlxytj=" + AppSession.getInstance().getRosterId() + "&"
					+ "hlxylx=" + AppSession.getInstance().getUserType();
			connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// Results reach this activity only as messages to handler, which ResultHandler
			// processes.
			new JsonResponseParser(connectivityManager, this, URL,
					"XsWenJuanXiangQing", handler).start();
		}

	}
	
	
	private void initViews() {
		editBar = (LinearLayout) findViewById(R.id.bt_bj);
		// The edit bar and the submit and save buttons are hidden, matching the disabled inputs
		// renderQuestions builds.
		editBar.setVisibility(View.GONE);
		contentLayout = (LinearLayout) findViewById(R.id.linearLayout);
		backButton = (ImageButton) findViewById(R.id.back);
		findViewById(R.id.xsbt_wenjuantijiao).setVisibility(View.GONE);
		findViewById(R.id.xsbt_wenjuanbaocun).setVisibility(View.GONE);
		backButton.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	private void renderQuestions() {
		headerParams = new LayoutParams(LayoutParams.FILL_PARENT, 100);
		optionParams = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		tempRows = new ArrayList<ArrayList<Object>>();

		noticeView = new TextView(this);
		noticeView.setPadding(0, 30, 0, 0);
		noticeView.setTextSize(16);
		noticeView.setTextColor(this.getResources().getColor(R.color.biaoti));
		// If no instructions were cached or sent, string concatenation shows the literal text null
		// after the prefix.
		noticeView.setText("答卷须知：" + instructions);
		contentLayout.addView(noticeView);
	

		for (int i = 0; i < questions.size(); i++) {
			String LX = questions.get(i).getQuestionType();// 题目类型
			System.out.println("=====题目题号======="
					+ questions.get(i).getQuestionNumber());
			// ============================设置问卷的问题标题===========
			titleView = new TextView(this);
			titleView.setPadding(0, 20, 0, 20);
			titleView.getPaint().setFakeBoldText(true);
			titleView.setTextSize(16);
			titleView
					.setTextColor(this.getResources().getColor(R.color.biaoti));
			// Numbering follows list position i + 1; getQuestionNumber is only logged.
			titleView.setText((i + 1) + "." + questions.get(i).getQuestionText());
			contentLayout.addView(titleView);
			// =====================单选题=========================
			if ("1".equals(LX)) {

				// 添加学生提交的答卷的选项
				int index = -1;
				// Compares the answer with all ten letters ignoring case, so "c" sets index to 2
				// and checks the third button; an answer matching none leaves index at -1 and
				// nothing checked.
				for (int j = 0; j < letterMap.size(); j++) {
					if (questions.get(i).getAnswer()
							.equalsIgnoreCase(letterMap.get(j))) {
						index = j;
					}
				}

				optionGroup = new RadioGroup(this);
				String[] options = questions.get(i).getOptions();
				for (int j = 0; j < options.length; j++) {
					optionButton = new RadioButton(this);
					optionButton.setLayoutParams(optionParams);
					optionButton.setText(options[j]);
					optionButton.setTextSize(16);

					// 获得系统的版本
					String version = android.os.Build.VERSION.RELEASE;
					// Padding is set only when the release string is longer than two characters;
					// inside, the choice rests on SDK_INT alone.
					if (version.length() > 3) {
						int versionNumber1 = Integer.parseInt(version.substring(
								0, 1));
						int versionNumber2 = Integer.parseInt(version.substring(
								2, 3));
						int versionNumber3 = Integer.parseInt(version.substring(
								4));
						// From API 17 a 10-pixel left padding is used; below that the selector's
						// intrinsic width is added, so a 32-pixel drawable gives 42.
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
							optionButton.setPadding(10, 10, 0, 10);
						} else {
							int wide = this.getResources()
									.getDrawable(R.drawable.radiobutton_selector)
									.getIntrinsicWidth();
							optionButton.setPadding(10 + wide, 10, 0, 10);
						}
					} else if (version.length() > 2) {
						int versionNumber1 = Integer.parseInt(version.substring(
								0, 1));
						int versionNumber2 = Integer.parseInt(version.substring(
								2, 3));

						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
							optionButton.setPadding(10, 10, 0, 10);
						} else {
							int wide = this.getResources()
									.getDrawable(R.drawable.radiobutton_selector)
									.getIntrinsicWidth();
							optionButton.setPadding(10 + wide, 10, 0, 10);
						}
					}

					optionButton.setBackgroundResource(R.drawable.wj_radiobutton);
					optionButton.setButtonDrawable(R.drawable.radiobutton_selector);
					optionButton.setTextColor(this.getResources().getColor(
							R.color.biaoti));

					// 选中学生提交的选项
					if (index == j) {
						optionButton.setChecked(true);
					}
					// Not clickable, so the user cannot change the shown answer, while setChecked
					// above still marks it in code.
					optionButton.setClickable(false);
					optionGroup.addView(optionButton);
				}
				// The radio buttons share one RadioGroup, so at most one stays checked.
				contentLayout.addView(optionGroup);
			}

			// ========================多选题=======================
			else if ("2".equals(LX)) {

				String answer = questions.get(i).getAnswer();
				ArrayList<Integer> myAnswer = new ArrayList<Integer>();
				// Only uppercase A to J map to options, and other characters are skipped. For
				// example, "ACE" gives 0, 2, 4, which checks the first, third and fifth boxes.
				// Unlike single choice, this match is case-sensitive.
				for (int j = 0; j < answer.length(); j++) {
					if ('A' == answer.charAt(j)) {
						myAnswer.add(0);
					} if ('B' == answer.charAt(j)) {
						myAnswer.add(1);
					} if ('C' == answer.charAt(j)) {
						myAnswer.add(2);
					} if ('D' == answer.charAt(j)) {
						myAnswer.add(3);
					} if ('E' == answer.charAt(j)) {
						myAnswer.add(4);
					} if (answer.charAt(j) >= 'F' && answer.charAt(j) <= 'J') {
						myAnswer.add(answer.charAt(j) - 'A');
					}
				}

				String[] options = questions.get(i).getOptions();
				// One check box per option, positioned by j to line up with the decoded letter
				// indexes.
				for (int j = 0; j < options.length; j++) {
					checkBox = new CheckBox(this);
					checkBox.setLayoutParams(optionParams);
					checkBox.setText(options[j]);
					checkBox.setTextSize(16);
					
					// 获得系统的版本
					String version = android.os.Build.VERSION.RELEASE;
					if (version.length() > 3) {
						int versionNumber1 = Integer.parseInt(version.substring(
								0, 1));
						int versionNumber2 = Integer.parseInt(version.substring(
								2, 3));
						int versionNumber3 = Integer.parseInt(version.substring(
								4));
						// Same rule as for radio buttons, but the added width comes from the
						// checkbox_checked drawable.
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
							checkBox.setPadding(10, 10, 0, 10);
						} else {
							int wide = this.getResources()
									.getDrawable(R.drawable.checkbox_checked)
									.getIntrinsicWidth();
							checkBox.setPadding(10 + wide, 10, 0, 10);
						}
					} else if (version.length() > 2) {
						int versionNumber1 = Integer.parseInt(version.substring(
								0, 1));
						int versionNumber2 = Integer.parseInt(version.substring(
								2, 3));

						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
							checkBox.setPadding(10, 10, 0, 10);
						} else {
							int wide = this.getResources()
									.getDrawable(R.drawable.checkbox_checked)
									.getIntrinsicWidth();
							checkBox.setPadding(10 + wide, 10, 0, 10);
						}
					}
					checkBox.setBackgroundResource(R.drawable.wj_radiobutton);
					checkBox.setButtonDrawable(R.drawable.checkbox_selector);
					checkBox.setTextColor(this.getResources().getColor(
							R.color.biaoti));

					checkBox.setClickable(false);
					// Checked if any decoded index equals this position; a repeated letter such as
					// "AA" only sets it twice.
					for (int k = 0; k < myAnswer.size(); k++) {
						if (myAnswer.get(k) == j) {
							checkBox.setChecked(true);
						}
					}
					// Check boxes go straight into contentLayout rather than into a group, so
					// several can be checked at once.
					contentLayout.addView(checkBox);
				}

			}
			// ======================简答题=======================
			else if ("3".equals(LX)) {
				// 添加学生提交的答卷的选项
				answerEdit = new EditText(this);
				answerEdit.setTextSize(16);
				answerEdit.setMinLines(3);
				answerEdit.setGravity(Gravity.TOP);
				answerEdit.setText(questions.get(i).getAnswer());
				answerEdit.setTextColor(this.getResources().getColor(
						R.color.biaoti));
				// Not focusable, so the keyboard cannot edit the answer while the text stays
				// visible.
				answerEdit.setFocusable(false);

				contentLayout.addView(answerEdit);
			}
		}


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Closes this screen; views and cached data in DataHolder are not cleared here.
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xs_wj_xiangqing);
		// Must run before loadQuestionnaire, since a cache hit renders into contentLayout straight
		// away.
		initViews();

		// =======字母和数字一一对应=====
		letterMap = new HashMap<Integer, String>();

		letterMap.put(0, "A");
		letterMap.put(1, "B");
		letterMap.put(2, "C");
		letterMap.put(3, "D");
		letterMap.put(4, "E");
		letterMap.put(5, "F");
		letterMap.put(6, "G");
		letterMap.put(7, "H");
		letterMap.put(8, "I");
		letterMap.put(9, "J");

		// Called last because renderQuestions on the cached path reads letterMap, which must be
		// filled first.
		loadQuestionnaire();

	}

	int index = 0;

	@Override
	protected void onPause() {
		super.onPause();
		// Reports the pause to the JPush SDK, paired with onResume below.
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the resume to the JPush SDK so its session tracking matches the activity
		// lifecycle.
		JPushInterface.onResume(this);
	}
}
