/*
 * Shows a teacher a read-only view of one questionnaire: its answer notice and every question with
 * the recorded answer already selected. onCreate builds the letter table and then calls loadData.
 * loadData either reuses the questions and notice cached in DataHolder under the questionnaire
 * code, or starts a JsonResponseParser whose messages reach ResultHandler, which caches the result
 * and calls renderQuestions. renderQuestions appends the notice and then, for each question, a
 * title and disabled widgets (radio buttons, checkboxes or a non-focusable text box) to the
 * scrolling layout.
 */
package com.solrinor.school2015.main.a_everyday.teacher.wen_juan;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.teacher.DataHolder;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.NoticeItem;

import java.util.ArrayList;
import java.util.HashMap;

public class TWJTJXQActivity extends Activity implements View.OnClickListener {
	ImageButton backButton;
	LinearLayout questionLayout;
	LinearLayout editBar;
	ConnectivityManager connectivityManager;
	TextView questionView;
	TextView noticeView;
	EditText answerEdit;
	RadioGroup optionGroup;
	RadioButton optionButton;
	CheckBox optionCheckBox;
	/**
	 * Created along with the activity, so its messages are handled on the UI thread's queue. That
	 * is why the views can be touched here and why loadingDialog is already assigned when a reply
	 * arrives.
	 */
	ResultHandler resultHandler = new ResultHandler();
	ArrayList<NoticeItem> questions;// 问题对象数组
	String notice;//答卷须知
	LayoutParams titleParams;
	LayoutParams optionParams;
	int position = 0;
	Dialog loadingDialog;
	ArrayList<ArrayList<Object>> rows;
	/**
	 * Maps an option index to its answer letter, 0 to "A" through 9 to "J". Single-choice
	 * rendering uses it to turn the stored answer letter into an option position.
	 */
	HashMap<Integer, String> letterMap;
	String questionnaireId;//问卷管理编号
	String questionnaireCode;//问卷编号

	/**
	 * Reacts to the parser's result codes: 100 carries data, 200 confirms submission, and 2000 and
	 * 3000 report no server response and no network.
	 */
	class ResultHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 100) {
				questions = (ArrayList<NoticeItem>) msg.obj;
				// Caching under the questionnaire code lets loadData skip the network and the
				// loading dialog the next time this questionnaire is opened.
				DataHolder.tempObjects.put(questionnaireCode, questions);
				Bundle bundle = msg.getData();
				notice = bundle.getString("wjxznr");
				DataHolder.sharedObjects.put(questionnaireCode, notice);
				// A null list still gets cached and dismisses the dialog, but nothing is rendered.
				if (questions != null) {
					renderQuestions();
				}
				// Dismissal happens in each branch except 200, so the dialog shown in loadData is
				// closed after data, server-failure or no-network replies.
				loadingDialog.dismiss();
			} else if (msg.what == 200) {
				Toast.makeText(TWJTJXQActivity.this, "提交成功", 2000)
						.show();
			} else if (msg.what == 2000) {
				Toast.makeText(TWJTJXQActivity.this, R.string.login_wuxiangying,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				loadingDialog.dismiss();
			} else if (msg.what == 3000) {
				Toast.makeText(TWJTJXQActivity.this, R.string.zhuce_lianwang,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				loadingDialog.dismiss();
			}

		}
	}

	/**
	 * 返回答卷须知以及问题信息
	 */
	private void loadData() {
		// Both ids come from the launching intent. The code is the cache key, and the management
		// id goes into the request.
		questionnaireId = getIntent().getStringExtra("wjglbh");
		questionnaireCode = getIntent().getStringExtra("wjbh");
		// A hit needs both DataHolder maps filled for the same code, which the handler's 100
		// branch does together.
		questions = (ArrayList<NoticeItem>) DataHolder.tempObjects.get(questionnaireCode);
		if (questions != null) {
			notice = (String) DataHolder.sharedObjects.get(questionnaireCode);
			renderQuestions();
		} else {
			String hlxydz=AppSession.getInstance().getRosterId();
			String ztdm=String.valueOf(AppSession.getInstance().getUserType());
			// The session roster id is sent twice, under hmcbh and hlxytj, along with the user
			// type and the questionnaire management id.
			String urlAddress = getResources().getString(R.string.http_ip)
					+ "JsWjServlet.hlxy?method=HlxyJsgetWjMessage&hmcbh="
					+ AppSession.getInstance().getRosterId() + "&wjglbh=" + questionnaireId
					+ "&hlxytj=" + hlxydz
					+ "&hlxylx=" + ztdm;
			connectivityManager = (ConnectivityManager) this
					.getSystemService(this.CONNECTIVITY_SERVICE);
			JsonResponseParser jParser = new JsonResponseParser(
					connectivityManager, TWJTJXQActivity.this, urlAddress,
					"TeatherWenJuanXiangQing", resultHandler);
			// The dialog is shown only on the network path. The parser's reply is queued to the UI
			// thread, so it cannot be handled before this method returns and the dialog exists.
			jParser.start();
			loadingDialog = new Dialog(TWJTJXQActivity.this, R.style.MyDialogStyle);
			loadingDialog.setContentView(R.layout.loading);
			loadingDialog.show();
		}

	}

	private void bindViews() {

		questionLayout = (LinearLayout) findViewById(R.id.linearLayout);
		editBar = (LinearLayout) findViewById(R.id.bt_bj);
		backButton = (ImageButton) findViewById(R.id.back);

		// Hiding save, submit and the edit bar leaves back as the only action, which keeps the
		// page view-only.
		findViewById(R.id.bt_wenjuanbaocun).setVisibility(View.GONE);
		findViewById(R.id.bt_wenjuantijiao).setVisibility(View.GONE);
		editBar.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
	}

	/**
	 * 渲染问题信息
	 */
	private void renderQuestions() {
		// Views are appended, not replaced, so this must run once per load or the questions would
		// appear twice.
		titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, 50);
		optionParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		rows = new ArrayList<ArrayList<Object>>();

		noticeView = new TextView(this);
		noticeView.setPadding(0, 25, 0, 0);
		noticeView.setTextSize(16);
		noticeView.setTextColor(getResources().getColor(R.color.biaoti));
		noticeView.setText("答卷须知：" + notice);
		questionLayout.addView(noticeView);
		int questionsNum = questions.size();
		for (int i = 0; i < questionsNum; i++) {// 外边循环
			NoticeItem notices = questions.get(i);
			String questionType = notices.getQuestionType();
			System.out.println("====="+"题目题号======="+questions.get(i).getQuestionNo());
			questionView = new TextView(this);
			questionView.setPadding(0, 20, 0, 20);
			TextPaint tp = questionView.getPaint();
			tp.setFakeBoldText(true);
			questionView.setTextSize(16);
			questionView.setTextColor(getResources().getColor(R.color.biaoti));
			// Numbering follows list order (i + 1), not getQuestionNo, which is only printed.
			questionView.setText((i + 1) + "." + questions.get(i).getQuestionText());
			questionLayout.addView(questionView);

			if ("1".equals(questionType)) {// 单选
				// Stays -1 when the answer matches no letter, so no radio button is checked. For
				// example, answer "b" equals letterMap's "B" ignoring case, giving 1 and checking
				// the second option.
				int answerSeq = -1;
				for (int key = 0; key < letterMap.size(); key++) {
					if (questions.get(i).getAnswer()
							.equalsIgnoreCase(letterMap.get(key)))
						answerSeq = key;
				}
				optionGroup = new RadioGroup(this);
				String[] options = null;
				options = notices.getOptions();
				int optionsNum = options.length;
				for (int j = 0; j < optionsNum; j++) {
					optionButton = new RadioButton(this);
					optionButton.setLayoutParams(optionParams);
					optionButton.setText(options[j]);
					optionButton.setTextSize(16);
					String ver=Build.VERSION.RELEASE;
					// releases such as "9" or "10" have no minor number
					if(ver.indexOf('.')<0)
					{
						optionButton.setPadding(10, 10, 0, 10);
					}else if(ver.length()>3)
					{
						int version=Integer.parseInt(ver.substring(0,1));
						int update=Integer.parseInt(ver.substring(2,3));
						int smallUpdate=Integer.parseInt(ver.substring(4));
						if(version>4||(version>=4 &&update>1&&smallUpdate>2))
						{
							optionButton.setPadding(10, 10, 0, 10);
						}else {
							// On older releases the left padding is pushed past the button
							// drawable's intrinsic width plus 10, so the text does not overlap the
							// drawable.
							@SuppressWarnings("deprecation")
							int paddingleft=this.getResources().getDrawable(R.drawable.radiobutton_selector).getIntrinsicWidth()+10;
							optionButton.setPadding(paddingleft, 10, 0, 10);
						}
					}else {
						// Three-character releases such as "4.2" or "5.0" get here. "4.1" fails
						// update > 1, so it uses the padding based on the drawable width.
						int version=Integer.parseInt(ver.substring(0,1));
						int update=Integer.parseInt(ver.substring(2,3));
						if(version>4||(version>=4 &&update>1))
						{
							optionButton.setPadding(10, 10, 0, 10);
						}else {
							@SuppressWarnings("deprecation")
							int paddingleft=this.getResources().getDrawable(R.drawable.radiobutton_selector).getIntrinsicWidth()+10;
							optionButton.setPadding(paddingleft, 10, 0, 10);
						}
					}
					optionButton
							.setBackgroundResource(R.drawable.wj_radiobutton);
					optionButton
							.setButtonDrawable(R.drawable.radiobutton_selector);
					optionButton.setTextColor(getResources().getColor(
							R.color.biaoti));

					// Only one index can equal answerSeq, and the RadioGroup keeps a single
					// selection.
					if (answerSeq == j) {
						optionButton.setChecked(true);
					}
					// Not clickable, so the recorded answer cannot be changed from this screen.
					optionButton.setClickable(false);
					optionGroup.addView(optionButton);
				}
				questionLayout.addView(optionGroup);

			} else if ("2".equals(questionType)) {// 多选
				String answer = questions.get(i).getAnswer();
				ArrayList<Integer> answers = new ArrayList<Integer>();
				// Only the uppercase letters A to J are recognised. Other characters are ignored,
				// and a repeated letter just re-checks the same box.
				for (int aNO = 0; aNO < answer.length(); aNO++) {
					if ('A' == answer.charAt(aNO)) {
						answers.add(0);
					}
					if ('B' == answer.charAt(aNO)) {
						answers.add(1);
					}
					if ('C' == answer.charAt(aNO)) {
						answers.add(2);
					}
					if ('D' == answer.charAt(aNO)) {
						answers.add(3);
					}
					if ('E' == answer.charAt(aNO)) {
						answers.add(4);
					}
					if (answer.charAt(aNO) >= 'F' && answer.charAt(aNO) <= 'J') {
						// Subtracting 'A' continues the pattern of the lines above, so 'F' gives 5
						// and 'J' gives 9.
						answers.add(answer.charAt(aNO) - 'A');
					}
				}
				String[] options = null;
				options = notices.getOptions();
				int optionsNum = options.length;
				for (int j = 0; j < optionsNum; j++) {
					optionCheckBox = new CheckBox(this);
					optionCheckBox.setLayoutParams(optionParams);
					optionCheckBox.setText(options[j]);
					optionCheckBox.setTextSize(16);
					String ver=Build.VERSION.RELEASE;
					// releases such as "9" or "10" have no minor number
					if(ver.indexOf('.')<0)
					{
						optionCheckBox.setPadding(10, 10, 0, 10);
					}else if(ver.length()>3)
					{
						int version=Integer.parseInt(ver.substring(0,1));
						int update=Integer.parseInt(ver.substring(2,3));
						int smallUpdate=Integer.parseInt(ver.substring(4));
						if(version>4||(version>=4 &&update>1 &&smallUpdate>2))
						{
							optionCheckBox.setPadding(10, 10, 0, 10);
						}else {
							@SuppressWarnings("deprecation")
							int paddingleft=this.getResources().getDrawable(R.drawable.checkbox_checked).getIntrinsicWidth()+10;
							optionCheckBox.setPadding(paddingleft, 10, 0, 10);
						}
					}else {
						int version=Integer.parseInt(ver.substring(0,1));
						int update=Integer.parseInt(ver.substring(2,3));
						if(version>4||(version>=4 &&update>1 ))
						{
							optionCheckBox.setPadding(10, 10, 0, 10);
						}else {
							@SuppressWarnings("deprecation")
							int paddingleft=this.getResources().getDrawable(R.drawable.checkbox_checked).getIntrinsicWidth()+10;
							optionCheckBox.setPadding(paddingleft, 10, 0, 10);
						}
					}
					optionCheckBox
							.setBackgroundResource(R.drawable.wj_radiobutton);
					optionCheckBox
							.setButtonDrawable(R.drawable.checkbox_selector);
					optionCheckBox.setTextColor(getResources().getColor(
							R.color.biaoti));
					optionCheckBox.setClickable(false);
					// A box is checked if any parsed index equals its position. Indexes beyond the
					// option count never match.
					for (int num = 0; num < answers.size(); num++) {
						if (answers.get(num) == j) {
							optionCheckBox.setChecked(true);
						}
					}

					// Checkboxes go straight into the question layout without a group, since
					// several may be checked at once.
					questionLayout.addView(optionCheckBox);
				}
			} else if ("3".equals(questionType)) {// 文本
				// The text answer is shown at least three lines tall with text at the top.
				// setFocusable(false) keeps it from being edited. A question type other than "1",
				// "2" or "3" gets only its title.
				answerEdit = new EditText(this);
				answerEdit.setTextSize(16);
				answerEdit.setTextColor(getResources().getColor(
						R.color.biaoti));
				answerEdit.setMinLines(3);
				answerEdit.setGravity(Gravity.TOP);
				answerEdit.setText(questions.get(i).getAnswer());
				answerEdit.setFocusable(false);
				questionLayout.addView(answerEdit);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Back is the only handled id, and it closes the activity.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wenjuan_dati);
		bindViews();
		// Built before loadData because a cache hit makes loadData call renderQuestions at once,
		// and the single-choice branch reads letterMap.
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
		loadData();

	}
}
