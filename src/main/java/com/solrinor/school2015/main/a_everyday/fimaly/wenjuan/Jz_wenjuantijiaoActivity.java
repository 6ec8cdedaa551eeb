/*
 * Shows a parent a read-only view of one survey's questions, with the stored answers already
 * marked. The survey, manage and parent codes arrive as intent extras. If DataHolder already holds
 * questions under the survey code, they are drawn at once. Otherwise a JsonResponseParser request
 * runs, and ResultHandler caches its result and then draws it. showQuestions appends the notice,
 * then each question title, then its single-choice, multiple-choice or text widgets to
 * contentLayout. All widgets are set non-clickable or non-focusable, so answers cannot be changed
 * here.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.wenjuan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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

/**
 * 家长查看对应问卷题目
 */
public class Jz_wenjuantijiaoActivity extends Activity implements OnClickListener
{

	LinearLayout editLayout;
	TextView questionView;
	LinearLayout contentLayout;
	TextView noticeView;
	/**
	 * Questions in display order, taken from the DataHolder cache or from the server response;
	 * each question's type, options and stored answer drive showQuestions.
	 */
	ArrayList<NoticeItem> questions;
	ResultHandler responseHandler = new ResultHandler();
	int pageIndex = 0;
	/**
	 * The widget fields hold the most recently built widget only; showQuestions reuses them for
	 * each question.
	 */
	RadioGroup radioGroup;
	RadioButton radioButton;
	CheckBox checkBox;
	EditText answerEdit;
	ViewGroup.LayoutParams titleParams, optionParams;
	ArrayList<ArrayList<Object>> answerLists;
	String manageCode;
	ImageButton backButton;
	String noticeText;
	String surveyCode;
	String jzCode;

	/**
	 * Maps option indexes 0..9 to the letters A..J, which is how stored answers name options; an
	 * option at index 10 or above can never show as answered.
	 */
	HashMap<Integer, String> indexToLetter;
	ConnectivityManager connectivityManager;
	Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wenjuan_dati);
		// Views are bound and the letter map filled before loadData, because a cache hit calls
		// showQuestions right away, and it needs both contentLayout and indexToLetter.
		bindViews();
		indexToLetter = new HashMap<Integer, String>();
		indexToLetter.put(0, "A");
		indexToLetter.put(1, "B");
		indexToLetter.put(2, "C");
		indexToLetter.put(3, "D");
		indexToLetter.put(4, "E");
		indexToLetter.put(5, "F");
		indexToLetter.put(6, "G");
		indexToLetter.put(7, "H");
		indexToLetter.put(8, "I");
		indexToLetter.put(9, "J");
		loadData();
	}

	private void loadData()
	{
		// The manage code goes into the request URL and the survey code is the cache key; jzCode
		// is read but not otherwise used in this class.
		manageCode = getIntent().getStringExtra("wjglbh");
		surveyCode = getIntent().getStringExtra("wjbh");
		jzCode = getIntent().getStringExtra("jzbh");
		questions = (ArrayList<NoticeItem>) DataHolder.tempObjects
				.get(surveyCode);
		if (questions != null)
		{
			// The notice text is cached alongside the questions under the same survey code, so a
			// cache hit restores both.
			noticeText = (String) DataHolder.sharedObjects.get(surveyCode);
			showQuestions();
		} else
		{
			String url = getResources().getString(R.string.http_ip)
					+ "JzWjServlet.hlxy?method=HlxyJzgetWjMessage&jzhmcbh="
					+ AppSession.getInstance().getRosterId() + "&wjglbh="
					+ manageCode + "&hlxytj="
					+ AppSession.getInstance().getRosterId() + "&hlxylx="
					+ AppSession.getInstance().getUserType();
			connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// The request runs off the UI thread, and its outcome comes back as a message to
			// responseHandler; the dialog shown below is dismissed there.
			new JsonResponseParser(connectivityManager, this, url,
					"TeatherWenJuanXiangQing", responseHandler).start();
			loadingDialog = new Dialog(this, R.style.MyDialogStyle);
			loadingDialog.setContentView(R.layout.loading);
			loadingDialog.show();
		}
	}

	private void bindViews()
	{
		editLayout = (LinearLayout) findViewById(R.id.bt_bj);
		contentLayout = (LinearLayout) findViewById(R.id.linearLayout);
		backButton = (ImageButton) findViewById(R.id.back);
		// Save and submit buttons and the edit area are hidden, leaving only the back button
		// active.
		findViewById(R.id.bt_wenjuanbaocun).setVisibility(View.GONE);
		findViewById(R.id.bt_wenjuantijiao).setVisibility(View.GONE);
		editLayout.setVisibility(View.GONE);
		backButton.setOnClickListener(this);
	}

	/**
	 * Codes: 100 means the survey loaded, 200 submitted, 2000 no server response, 3000 no network.
	 * 100, 2000 and 3000 dismiss the loading dialog.
	 */
	class ResultHandler extends Handler
	{

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			if (msg.what == 100)
			{
				loadingDialog.dismiss();
				questions = (ArrayList<NoticeItem>) msg.obj;
				// Caching under the survey code lets the next opening of the same survey skip the
				// network request.
				DataHolder.tempObjects.put(surveyCode, questions);
				Bundle bundle = msg.getData();
				noticeText = bundle.getString("wjxznr");
				DataHolder.sharedObjects.put(surveyCode, noticeText);
				// A null list is still cached and stored, but nothing is drawn.
				if (null != questions)
				{
					showQuestions();
				}
			} else if (msg.what == 200)
			{
				Toast.makeText(Jz_wenjuantijiaoActivity.this, "提交成功", 2000)
						.show();
			} else if (msg.what == 2000)
			{
				loadingDialog.dismiss();
				Toast.makeText(Jz_wenjuantijiaoActivity.this,
						R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
			} else if (msg.what == 3000)
			{
				loadingDialog.dismiss();
				Toast.makeText(Jz_wenjuantijiaoActivity.this,
						R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
			}
		}

	}

	/**
	 * Builds the whole answer sheet in one pass and only appends, so each call adds another full
	 * copy below anything already in contentLayout.
	 */
	private void showQuestions()
	{
		titleParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 100);
		optionParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		answerLists = new ArrayList<ArrayList<Object>>();
		noticeView = new TextView(this);
		noticeView.setPadding(0, 30, 0, 0);
		noticeView.setTextSize(16);
		noticeView.setTextColor(getResources().getColor(R.color.biaoti));
		noticeView.setText("答卷须知：" + noticeText);
		contentLayout.addView(noticeView);
		// Question numbers on screen come from the loop index plus one, not from
		// getQuestionNumber, which is only printed.
		for (int i = 0; i < questions.size(); i++)
		{
			String wjtm = questions.get(i).getQuestionType();
			System.out.println("=====题目题号=======" + questions.get(i).getQuestionNumber());
			questionView = new TextView(this);
			questionView.setPadding(0, 20, 0, 20);
			questionView.getPaint().setFakeBoldText(true);
			questionView.setTextSize(16);
			questionView.setTextColor(getResources()
					.getColor(R.color.biaoti));
			questionView.setText(i + 1 + "." + questions.get(i).getQuestionTitle());
			contentLayout.addView(questionView);
			// Type "1" is single choice: the whole stored answer must equal one letter, ignoring
			// case. For example, "c" gives checkedindex 2 and the third button is checked, while
			// "AB" matches nothing and leaves all unchecked.
			if ("1".equals(wjtm))
			{
				int checkedindex = -1;
				for (int j = 0; j < indexToLetter.size(); j++)
				{
					if (questions
							.get(i)
							.getAnswer()
							.equalsIgnoreCase(indexToLetter.get(j)))
					{
						checkedindex = j;
					}
				}
				radioGroup = new RadioGroup(this);
				String[] option = questions.get(i).getOptions();
				for (int j = 0; j < option.length; j++)
				{
					radioButton = new RadioButton(this);
					radioButton.setLayoutParams(optionParams);
					radioButton.setText(option[j]);
					radioButton.setTextSize(16);
					String versionName = Build.VERSION.RELEASE;
					// Parse "major.minor[.patch]" to decide the padding
					if (versionName.length() > 3)
					{
						int versio1 = Integer.parseInt(versionName.substring(
								0, 1));
						int versio2 = Integer.parseInt(versionName.substring(2,
								3));
						int versio3 = Integer.parseInt(versionName
								.substring(4));
						if (versio1 > 4 || (versio1 == 4 && (versio2 > 2 || (versio2 == 2 && versio3 > 2))))
						{
							radioButton.setPadding(10, 10, 0, 10);
						} else
						{
							int width = getResources()
									.getDrawable(R.drawable.radiobutton_selector)
									.getIntrinsicWidth();
							radioButton.setPadding(10 + width, 10, 0, 10);
						}
					} else if (versionName.length() > 2)
					{
						int versio1 = Integer.parseInt(versionName.substring(
								0, 1));
						int versio2 = Integer.parseInt(versionName.substring(2,
								3));
						if (versio1 > 4 || (versio1 == 4 && versio2 > 1))
						{
							radioButton.setPadding(10, 10, 0, 10);
						} else
						{
							int width = getResources()
									.getDrawable(R.drawable.radiobutton_selector)
									.getIntrinsicWidth();
							radioButton.setPadding(10 + width, 10, 0, 10);
						}
					}
					radioButton.setBackgroundResource(R.drawable.wj_radiobutton);
					radioButton.setButtonDrawable(R.drawable.radiobutton_selector);
					radioButton.setTextColor(getResources()
							.getColor(R.color.biaoti));
					if (checkedindex == j)
					{
						radioButton.setChecked(true);
					}
					// Non-clickable buttons keep the preset check and ignore taps, so the shown
					// answer cannot be changed.
					radioButton.setClickable(false);
					radioGroup.addView(radioButton);
				}// End for
				contentLayout.addView(radioGroup);
			}// End if
			else if ("2".equals(wjtm))
			{
				String zhengqueda = questions.get(i).getAnswer();
				// The letters A to J in either case are recognised (indexes 0..9), and any other
				// character is skipped. For example, "ACE" checks options 0, 2 and 4.
				ArrayList<Integer> zhengquedaList = new ArrayList<Integer>();
				for (int j = 0; j < zhengqueda.length(); j++)
				{
					for (int k = 0; k < indexToLetter.size(); k++)
					{
						if (indexToLetter.get(k).equalsIgnoreCase(
								String.valueOf(zhengqueda.charAt(j))))
						{
							zhengquedaList.add(k);
						}
					}
				}// End for
				String[] options = questions.get(i).getOptions();
				for (int j = 0; j < options.length; j++)
				{
					checkBox = new CheckBox(this);
					checkBox.setLayoutParams(optionParams);
					checkBox.setText(options[j]);
					checkBox.setTextSize(16);
					String versionName = Build.VERSION.RELEASE;
					if (versionName.length() > 3)
					{
						int versio1 = Integer.parseInt(versionName.substring(
								0, 1));
						int versio2 = Integer.parseInt(versionName.substring(2,
								3));
						int versio3 = Integer.parseInt(versionName
								.substring(4));
						if (versio1 > 4 || (versio1 == 4 && (versio2 > 2 || (versio2 == 2 && versio3 > 2))))
						{
							checkBox.setPadding(10, 10, 0, 10);
						} else
						{
							int width = getResources()
									.getDrawable(R.drawable.checkbox_checked)
									.getIntrinsicWidth();
							checkBox.setPadding(10 + width, 10, 0, 10);
						}
					} else if (versionName.length() > 2)
					{
						int versio1 = Integer.parseInt(versionName.substring(
								0, 1));
						int versio2 = Integer.parseInt(versionName.substring(2,
								3));
						if (versio1 > 4 || (versio1 == 4 && versio2 > 1))
						{
							checkBox.setPadding(10, 10, 0, 10);
						} else
						{
							int width = getResources()
									.getDrawable(R.drawable.checkbox_checked)
									.getIntrinsicWidth();
							checkBox.setPadding(10 + width, 10, 0, 10);
						}
					}
					checkBox.setBackgroundResource(R.drawable.wj_radiobutton);
					checkBox.setButtonDrawable(R.drawable.checkbox_selector);
					checkBox.setTextColor(getResources()
							.getColor(R.color.biaoti));
					checkBox.setClickable(false);
					// An index that appears twice in the list just sets the same box checked
					// again.
					for (int k = 0; k < zhengquedaList.size(); k++)
					{
						if (zhengquedaList.get(k) == j)
						{
							checkBox.setChecked(true);
						}
					}
					contentLayout.addView(checkBox);
				}// End for
			}// End else if
			else if ("3".equals(wjtm))
			{
				answerEdit = new EditText(this);
				answerEdit.setTextSize(16);
				answerEdit.setMinLines(3);
				answerEdit.setGravity(Gravity.TOP);
				answerEdit.setText(questions.get(i).getAnswer());
				answerEdit.setTextColor(getResources().getColor(
						R.color.biaoti));
				answerEdit.setFocusable(false);
				contentLayout.addView(answerEdit);
			}// End else if
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

}
