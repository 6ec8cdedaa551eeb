/*
 * Shows one survey to a student, lets them answer it, and sends the answers back either as a save
 * or as a submit. onCreate asks the server for the questions through JsonResponseParser, and
 * ResultHandler gets the reply on the main thread. It stores the question list and builds a radio
 * group, a set of check boxes or a text box for each question. The built controls are kept in
 * views, one list per rendered question. saveAnswers and submitAnswers read them back in question
 * order as letter strings or encoded text, and send everything in one GET URL with ten fixed
 * answer slots. ResultHandler then notifies the list fragments and closes the screen, or passes
 * views to unlockAnswers when the network or the server fails.
 */
package com.solrinor.school2015.main.a_everyday.students.wen_juan;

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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.main.a_everyday.fimaly.wenjuan.Jz_WenJuanweiduActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/***
 * 
 * @describe 学生问卷详情
 */
public class XsWjBCXQActivity extends Activity implements OnClickListener,
		OnCheckedChangeListener
{
 
	LinearLayout container;
	ImageButton back;
	TextView question;
	TextView notice;
	EditText fillAnswer;
	RadioGroup radioGroup;
	RadioButton radioBtn;
	CheckBox checkBox;
	ViewGroup.LayoutParams mMatchParent;
	ViewGroup.LayoutParams mWrapParent;
	/**
	 * Holds one entry per question of type 1, 2 or 3, in render order. Each entry holds that
	 * question's option controls or its single EditText, and the save and submit paths look it up
	 * by question position.
	 */
	ArrayList<ArrayList<Object>> views;
	ArrayList<Object> viewsList;
	/**
	 * Maps option index 0 to 9 onto the letters A to J. It is used both to match stored answers to
	 * options and to turn checked controls back into letters; an option past index 9 has no entry.
	 */
	HashMap<Integer, String> alphabet;
	ArrayList<String> results;
	/**
	 * Rebuilt for each question while collecting answers, so letters never carry over from one
	 * question to the next.
	 */
	StringBuffer stringBuffer;
	
	String wjglbh;
	String wjbh;
	//回馈主键编号
	String hmcbh;
	Button btSubmit;
	Button btSave;
	// 数据类封装的集合
	ArrayList<NoticeItem> questionList;
	/**
	 * Answer notice text from the load reply, shown above the first question.
	 */
	String wjxznr;
	//网络链接类、提示框
    ConnectivityManager mconnectivityManager;
	Dialog loadingDialog;
	/**
	 * Created with the activity on the main thread, so every parser reply is handled there and may
	 * touch views. All three requests report to it.
	 */
	ResultHandler handler = new ResultHandler();
	//判断单选多选题是否有未选的标记
	int flag = 0;

	/***
	 * 加载数据
	 */
	private void loadData()
	{
		// 获取问卷关联编号
		wjglbh = getIntent().getStringExtra("wjglbh");
        System.out.println(wjglbh);
		wjbh = getIntent().getStringExtra("wjbh");
        System.out.println(wjbh);
		//获取回馈主键编号
		hmcbh=getIntent().getStringExtra("hmcbh");
		
		// Stays up until ResultHandler gets any message, which dismisses it first thing.
		loadingDialog = new Dialog(XsWjBCXQActivity.this, R.style.MyDialogStyle);
		loadingDialog.setContentView(R.layout.loading);
		loadingDialog.show();
		
		StringBuilder url = new StringBuilder(getResources().getString(
				R.string.http_ip));
		// The intent extras and the session's roster id and user type are appended without
		// encoding; a null extra would appear as the text "null".
		url.append("XsWjServlet.hlxy")
				.append("?method=HlxyXsgetWjMessage")
				.append("&hmcbh=")
				.append(hmcbh)
				.append("&wjglbh=")
				.append(wjglbh)
				.append("&hlxytj=")
				.append(AppSession.getInstance().getRosterId())
				.append("&hlxylx=")
				.append(AppSession.getInstance().getUserType());
		mconnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// ResultHandler's case 12 reads the question list from this request's reply message and
		// the notice text from its data bundle.
		JsonResponseParser parser = new JsonResponseParser(
				mconnectivityManager, XsWjBCXQActivity.this,
				url.toString(), "XsWenJuanXiangQing", handler);
		parser.start();
	}

	/***
	 * Bind View
	 */
	private void bindViews()
	{
		// Must run after setContentView, because every lookup targets the inflated activity
		// layout. All three buttons route to onClick.
		btSubmit = (Button) findViewById(R.id.xsbt_wenjuantijiao);
		btSave = (Button) findViewById(R.id.xsbt_wenjuanbaocun);
		container = (LinearLayout) findViewById(R.id.linearLayout);
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		btSave.setOnClickListener(this);
		btSubmit.setOnClickListener(this);
	}

	/**
	 * 布局装载问卷问题
	 **/
	private void renderQuestions()
	{
		mMatchParent = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 100);
		// Full width and natural height; shared by every radio button and check box.
		mWrapParent = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		views = new ArrayList<ArrayList<Object>>();
		// The notice is added to container first, so the questions follow it. A null wjxznr would
		// show as the text "null".
		notice = new TextView(this);
		notice.setPadding(0, 30, 0, 0);
		notice.setTextSize(16);
		notice.setTextColor(getResources().getColor(
				(R.color.biaoti)));
		notice.setText("答卷须知：" + wjxznr);
		container.addView(notice);
		// Shown numbers are position + 1, not getQuestionNumber, which is only printed.
		for (int i = 0; i < questionList.size(); i++)
		{
			// 获取问题类型
			String questionType = questionList.get(i).getQuestionType();
            System.out.println("=====题目题号======="+questionList.get(i).getQuestionNumber());
			question = new TextView(this);
			question.setPadding(0, 20, 0, 20);
			question.getPaint().setFakeBoldText(true);
			question.setTextSize(16);
			question.setTextColor(getResources().getColor(
					(R.color.biaoti)));
			question.setText((i + 1) + "." + questionList.get(i).getQuestionTitle());
			container.addView(question);
			// 当前题目的选项控件
			viewsList = new ArrayList<Object>();
			// Type 1 uses a radio group, type 2 check boxes and type 3 a text box. Any other type
			// gets only its title and adds no entry to views.
			if ("1".equals(questionType))
			{
				radioGroup = new RadioGroup(this);
				radioGroup.setOnCheckedChangeListener(this);
				// 获取已选答案
				int checked = -1;
				// Finds the option whose letter matches the stored answer, ignoring case. For
				// example, "b" gives checked 1, while an answer with no match leaves -1, so
				// nothing is pre-selected.
				for (int j = 0; j < alphabet.size(); j++)
				{
					if (questionList.get(i).getAnswer()
							.equalsIgnoreCase(alphabet.get(j)))
						checked = j;
				}
				String[] option = questionList.get(i).getOptions();
				for (int j = 0; j < option.length; j++)
				{
					radioBtn = new RadioButton(this);
					radioBtn.setLayoutParams(mWrapParent);
					// Derived from question and option position so the group can check a button by
					// id; for example, question 0, option 2 gets id 12.
					radioBtn.setId(i + j + 10);
					radioBtn.setText(option[j]);
					radioBtn.setTextSize(16);
					String androidVersion=Build.VERSION.RELEASE; 
					// Expects RELEASE in the form "d.d" or "d.d.d". From 4.2 on, for example
					// "4.4.2" or "5.0", it takes the plain padding; "4.1" takes the padded branch.
					if(androidVersion.length()>3)
					{
						int versionMainInt=Integer.parseInt(androidVersion.substring(0,1));
						int versionSubInt=Integer.parseInt(androidVersion.substring(2,3));
						int versionMainInts=Integer.parseInt(androidVersion.substring(4));
						if(versionMainInt>4||(versionMainInt==4&&versionSubInt>1))
						{
							radioBtn.setPadding(10, 10, 0, 10);
						}
						else
						{
							// Older versions get the selector drawable's intrinsic width added to
							// the left padding, which moves the text past the button image.
							radioBtn.setPadding(10+getResources().getDrawable(R.drawable.radiobutton_selector).getIntrinsicWidth(), 10, 0, 10);
						}
					}
					else if (androidVersion.length() > 2)
					{
						// Three-character releases such as "5.0" land here. A release of two
						// characters or fewer matches neither branch and keeps the default
						// padding.
						int versionMainInts=Integer.parseInt(androidVersion.substring(0,1));
						int versionSubInts=Integer.parseInt(androidVersion.substring(2,3));
						if(versionMainInts>4||(versionMainInts==4&&versionSubInts>1))
						{
							radioBtn.setPadding(10, 10, 0, 10);
						}
						else
						{
							radioBtn.setPadding(10+getResources().getDrawable(R.drawable.radiobutton_selector).getIntrinsicWidth(), 10, 0, 10);
						}
					}
					radioBtn.setButtonDrawable(R.drawable.radiobutton_selector);
					radioBtn.setBackgroundResource(R.drawable.wj_radiobutton);
					radioBtn.setTextColor(getResources().getColor(
							(R.color.biaoti)));
					if (checked == j)
					{
						// Checking through the group keeps its checked id in step with the
						// pre-selected button.
						radioGroup.check(radioBtn.getId());
						radioBtn.setChecked(true);
					}
					// Kept in option order, so index j maps back to alphabet letter j when answers
					// are collected.
					viewsList.add(radioBtn);
					radioGroup.addView(radioBtn);
				}
				views.add(viewsList);
				
				// Added after all its buttons, so each group sits directly below its title.
				container.addView(radioGroup);
			} else if ("2".equals(questionType))
			{
				// 获取已选答案
				String answerLetter = questionList.get(i).getAnswer();
				List<Integer> ls = new ArrayList<Integer>();
				// Only the uppercase letters A to J are turned into indices. For example, "AC"
				// gives [0, 2], and other characters are ignored.
				for (int j = 0; j < answerLetter.length(); j++)
				{
					if ('A' == answerLetter.charAt(j))
					{
						ls.add(0);
					}
					if ('B' == answerLetter.charAt(j))
					{
						ls.add(1);
					}
					if ('C' == answerLetter.charAt(j))
					{
						ls.add(2);
					}
					if ('D' == answerLetter.charAt(j))
					{
						ls.add(3);
					}
					if ('E' == answerLetter.charAt(j))
					{
						ls.add(4);
					}
					// F to J use their offset from 'A', giving 5 to 9, which continues the
					// explicit cases above.
					if (answerLetter.charAt(j) >= 'F' && answerLetter.charAt(j) <= 'J')
					{
						ls.add(answerLetter.charAt(j) - 'A');
					}
				}
				String[] option = questionList.get(i).getOptions();
				for (int j = 0; j < option.length; j++)
				{
					checkBox = new CheckBox(this);
					checkBox.setLayoutParams(mWrapParent);
					checkBox.setText(option[j]);
					checkBox.setTextSize(16);
					String androidVersion=Build.VERSION.RELEASE; 
					if(androidVersion.length()>3)
					{
						int versionMainInt=Integer.parseInt(androidVersion.substring(0,1));
						int versionSubInt=Integer.parseInt(androidVersion.substring(2,3));
						int versionMainInts=Integer.parseInt(androidVersion.substring(4));
						if(versionMainInt>4||(versionMainInt==4&&versionSubInt>1))
						{
							checkBox.setPadding(10, 10, 0, 10);
						}
						else
						{
							// Unlike the radio case, the width comes from checkbox_checked, not
							// from the selector that is set as the button drawable.
							checkBox.setPadding(10+getResources().getDrawable(R.drawable.checkbox_checked).getIntrinsicWidth(), 10, 0, 10);
						}
					}
					else if (androidVersion.length() > 2)
					{
						int versionMainInts=Integer.parseInt(androidVersion.substring(0,1));
						int versionSubInts=Integer.parseInt(androidVersion.substring(2,3));
						if(versionMainInts>4||(versionMainInts==4&&versionSubInts>1))
						{
							checkBox.setPadding(10, 10, 0, 10);
						}
						else
						{
							checkBox.setPadding(10+getResources().getDrawable(R.drawable.checkbox_checked).getIntrinsicWidth(), 10, 0, 10);
						}
					}
					checkBox.setBackgroundResource(R.drawable.wj_radiobutton);;
					checkBox.setButtonDrawable(R.drawable.checkbox_selector);
					checkBox.setTextColor(getResources().getColor(
							(R.color.biaoti)));
					// Any listed index equal to this option's position checks it; indices past the
					// last option match nothing.
					for (int k = 0; k < ls.size(); k++)
					{
						if (ls.get(k) == j)
							checkBox.setChecked(true);
					}
					viewsList.add(checkBox);
					// Check boxes go straight into container rather than into a group, so each one
					// toggles on its own.
					container.addView(checkBox);
				}
				views.add(viewsList);
			} else if ("3".equals(questionType))
			{
				// One EditText of at least three lines, pre-filled with the stored answer. It is
				// the only item in viewsList and is read back as index 0.
				fillAnswer = new EditText(this);
				fillAnswer.setTextSize(16);
				fillAnswer.setMinLines(3);
				fillAnswer.setGravity(Gravity.TOP);
				fillAnswer.setTextColor(getResources().getColor(
						(R.color.biaoti)));
				fillAnswer.setText(questionList.get(i).getAnswer());
				container.addView(fillAnswer);
				viewsList.add(fillAnswer);
				views.add(viewsList);
			}
		}
	}

	
	
	/***
	 * 保存问卷答案
	 */
	private void saveAnswers(){
		// The length check runs over every question before any control is touched, so an over-long
		// answer aborts the save with nothing locked and nothing sent. Unanswered choices are
		// allowed when saving.
		results = new ArrayList<String>();
		CheckBox checkBox;
		RadioButton radioButton;
		EditText fillAnswer;
		for (int i = 0; i < questionList.size(); i++)
		{
			if ("3".equals(questionList.get(i).getQuestionType())
					&& ((EditText) views.get(i).get(0)).getText().toString().trim().length()>200)
			{
				Toast.makeText(this, "答案不能超过200字！", 1000).show();
				return;
			}
		}
		// 收集答案
		for (int i = 0; i < questionList.size(); i++)
		{
			String questionType = questionList.get(i).getQuestionType();
			stringBuffer = new StringBuffer();
			// A checked radio adds its letter, so the answer is one letter or empty. Every option
			// is made unclickable as it is read.
			if ("1".equals(questionType))
			{
				for (int j = 0; j < views.get(i).size(); j++)
				{
					radioButton = (RadioButton) views.get(i).get(j);
					if (radioButton.isChecked())
						stringBuffer.append(alphabet.get(j));
					radioButton.setClickable(false);
				}
				results.add(stringBuffer.toString());
				
			} else if ("2".equals(questionType))
			{
				// Letters follow option order: options 0 and 2 checked give "AC", and none checked
				// gives "".
				for (int j = 0; j < views.get(i).size(); j++)
				{
					checkBox = (CheckBox) views.get(i).get(j);
					if (checkBox.isChecked())
						stringBuffer.append(alphabet.get(j));
					checkBox.setClickable(false);
				}
				results.add(stringBuffer.toString());
			} else if ("3".equals(questionType))
			{
				fillAnswer = (EditText) views.get(i).get(0);
				if(fillAnswer.getText().toString().trim().length()>200)
				{
					Toast.makeText(this, "答案不能超过200字！", 1000).show();
					System.out.println(fillAnswer.getText().toString().trim().length());
					LoadingDialogHelper.dismissDialog();
					return;
				}
				if(fillAnswer.getText().toString()!=null)
				{
					try 
					{
						// Encoded twice with UTF-8. For example, "a b" becomes "a+b" and then
						// "a%2Bb".
						results.add(URLEncoder.encode(URLEncoder.encode(fillAnswer.getText().toString(),"UTF-8"),"UTF-8"));
					} 
					catch (UnsupportedEncodingException e1)
					{
						e1.printStackTrace();
					}
				}
				else
				{
					results.add("");
				}
				
				// Locked after its value is read; the failure cases in ResultHandler pass views to
				// unlockAnswers.
				fillAnswer.setFocusable(false);
			}
		}
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		StringBuffer urlGetTitles = new StringBuffer();
		// 服务器接口
		urlGetTitles.append(getResources().getString(R.string.http_ip)+"XsWjServlet.hlxy");
		// Differs from the submit URL only in wjzt being 3 rather than 2 and in the order of
		// parameters.
		urlGetTitles.append("?method=HlxyXsTijiaoOrBaocunWj")
				.append("&wjbh=").append(wjbh)
				.append("&wjzt=").append(3)
				.append("&hlxytj=").append(AppSession.getInstance().getRosterId())
				.append("&hlxylx=").append(AppSession.getInstance().getUserType());
		// Ten answer slots are always sent. Result i goes to tmda(i+1), missing results are sent
		// empty, and results past the tenth are dropped; each slot also carries tmzt 0 and an
		// empty fbrq.
		for(int i=0;i<10;i++){
			if(i<results.size()){
				if(results.get(i).equals(""))
				{
					urlGetTitles.append("&tmda"+(i+1)+"=");
				}
				else
				{
					urlGetTitles.append("&tmda"+(i+1)+"="+results.get(i));
				}
				
				urlGetTitles.append("&tmzt"+(i+1)+"="+0);
				urlGetTitles.append("&fbrq"+(i+1)+"=");
			}else{
				urlGetTitles.append("&tmda"+(i+1)+"=");
				urlGetTitles.append("&tmzt"+(i+1)+"="+0);
				urlGetTitles.append("&fbrq"+(i+1)+"=");
			}
		}
		String url=urlGetTitles.toString().trim();
		System.out.println("........................."+url);
		// Fetches a new ConnectivityManager, whereas submitAnswers reuses the one from loadData;
		// the reply goes to the same handler.
		JsonResponseParser parser = new JsonResponseParser(
				connectivityManager, this, url,
                "XsWjBaoCun", handler);
		parser.start();
	}
	
	/***
	 * 提交问卷答案
	 */

	private void submitAnswers()
	{
		//判断问卷题目是否填写完
		RadioButton radioButton;
		CheckBox checkBox;
		EditText fillAnswer;
		// Every question must pass before anything is locked or sent. Types 1 and 2 need at least
		// one checked option, and type 3 needs non-blank text of at most 200 trimmed characters;
		// the first failure shows a toast and returns.
		for(int i=0;i<questionList.size();i++){
			String questionType = questionList.get(i).getQuestionType();
			if("1".equals(questionType))
			{
				for(int j=0;j<views.get(i).size();j++){
					radioButton = (RadioButton) views.get(i).get(j);
					if(radioButton.isChecked()){
						flag=1;
					}
				}
				if(flag==0){
					flag=0;
					Toast.makeText(this, "有未选择的单选题", 1000).show();
					return;
				}
				// flag is a field shared across questions, so it is reset after each passing one.
				// Otherwise a checked earlier question would let a later unanswered one pass.
				flag=0;
			}else if ("2".equals(questionType))
			{
				for(int j=0;j<views.get(i).size();j++){
					checkBox = (CheckBox) views.get(i).get(j);
					if(checkBox.isChecked()){
						flag=1;
					}
				}
				if(flag==0){
					flag=0;
					Toast.makeText(this, "有未选择的多选题", 1000).show();
					return;
				}
				flag=0;
			}else if ("3".equals(questionType))
			{
				fillAnswer = (EditText) views.get(i).get(0);
				if(("").equals(fillAnswer.getText().toString().trim())){
					Toast.makeText(this, "有未答的填空题", 1000).show();
					return;
				}else if(fillAnswer.getText().toString().trim().length()>200){
					Toast.makeText(this, "答案不能超过200字！", 1000).show();
					return;
				}
			}
		}
		//显示旋转进度圈
		LoadingDialogHelper.showWaitDialog(this);
		// The wait dialog shown just above is dismissed by ResultHandler on any reply.
		results = new ArrayList<String>();
		// 收集答案
		for (int i = 0; i < questionList.size(); i++)
		{
			String questionType = questionList.get(i).getQuestionType();
			stringBuffer = new StringBuffer();
			if ("1".equals(questionType))
			{
				for (int j = 0; j < views.get(i).size(); j++)
				{
					radioButton = (RadioButton) views.get(i).get(j);
					if (radioButton.isChecked())
						stringBuffer.append(alphabet.get(j));
					radioButton.setClickable(false);
				}
				results.add(stringBuffer.toString());
				
			} else if ("2".equals(questionType))
			{
				for (int j = 0; j < views.get(i).size(); j++)
				{
					checkBox = (CheckBox) views.get(i).get(j);
					if (checkBox.isChecked())
						stringBuffer.append(alphabet.get(j));
					checkBox.setClickable(false);
				}
				results.add(stringBuffer.toString());
			} else if ("3".equals(questionType))
			{
				fillAnswer = (EditText) views.get(i).get(0);
				try {
					// Uses the same double encoding as saveAnswers; text is already known to be
					// non-blank here.
					results.add(URLEncoder.encode(URLEncoder.encode(fillAnswer.getText().toString(),"UTF-8"),"UTF-8"));
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				fillAnswer.setFocusable(false);
			}
		}
		// 发送结果
		StringBuffer urlGetTitles = new StringBuffer();
		// 服务器接口
		urlGetTitles.append(getResources().getString(R.string.http_ip)+"XsWjServlet.hlxy?method=HlxyXsTijiaoOrBaocunWj&wjzt=2&hlxytj="+AppSession.getInstance().getRosterId()+"&hlxylx="+
				AppSession.getInstance().getUserType()+"&wjbh=");
		// wjbh comes last here, after wjzt=2 and the user fields, before the answer slots.
		urlGetTitles.append(wjbh);
		// Uses the same ten-slot layout as saveAnswers.
		for (int i = 0; i <10; i++)
		{
			if(i<results.size()){
				if(results.get(i).equals(""))
				{
					urlGetTitles.append("&tmda"+(i+1)+"=");
				}
				else
				{
					urlGetTitles.append("&tmda"+(i+1)+"="+results.get(i));
				}
				urlGetTitles.append("&tmzt"+(i+1)+"="+0);
				urlGetTitles.append("&fbrq"+(i+1)+"=");
			}else{
				urlGetTitles.append("&tmda"+(i+1)+"=");
				urlGetTitles.append("&tmzt"+(i+1)+"="+0);
				urlGetTitles.append("&fbrq"+(i+1)+"=");
			}
			
		}
		System.out.println("======"+urlGetTitles.toString());
		String url=urlGetTitles.toString().trim();
		JsonResponseParser parser = new JsonResponseParser(
				mconnectivityManager, this, url,
                "XsWjTijiao",handler);
		parser.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Runs before setContentView and before alphabet is filled. This works because
		// ResultHandler runs on the main thread's message queue, so the reply is handled only
		// after onCreate returns.
		loadData();
		setContentView(R.layout.activity_xs_wj_xiangqing);
		bindViews();
		// Must be filled before renderQuestions or either answer collector runs.
		alphabet = new HashMap<Integer, String>();
		alphabet.put(0, "A");
		alphabet.put(1, "B");
		alphabet.put(2, "C");
		alphabet.put(3, "D");
		alphabet.put(4, "E");
		alphabet.put(5, "F");
		alphabet.put(6, "G");
		alphabet.put(7, "H");
		alphabet.put(8, "I");
		alphabet.put(9, "J");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Paired with the JPush call in onPause.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back:
			this.finish();
			break;
		case R.id.xsbt_wenjuantijiao:
			// Submit and save do nothing until the load reply has delivered a non-empty question
			// list.
			if (questionList != null && questionList.size() > 0)
			{
				submitAnswers();
			}
			break;
		case R.id.xsbt_wenjuanbaocun:
			if (questionList != null && questionList.size() > 0)
			{
				saveAnswers();
			}
			break;
		
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{

	}


	  /**
     * 消息处理Handler
     * 
     */
    class ResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both dialogs are dismissed on every message, whichever request it answers.
            loadingDialog.dismiss();
            LoadingDialogHelper.dismissDialog();
    		switch (msg.what)
    		{
    		case 12:
    			// renderQuestions runs only for a non-null list; otherwise the screen shows no
    			// questions and the buttons stay inert.
    			questionList = (ArrayList<NoticeItem>) msg.obj;
    			Bundle data = msg.getData();
    			// 获取答卷须知
    			wjxznr = data.getString("wjxznr");
    			if (null != questionList)
    			{
    				renderQuestions();
    			}
    			break;
    		case 13:
    			// On a successful submit, WenJuanTjListFragment's handler gets what 13.
    			// WenJuanBcListFragment's handler, when it exists, gets what 14 with the intent's
    			// position, or 0 if that extra is absent.
    			Message msg2 = new Message();
				msg2.what = 13;
				WenJuanTjListFragment.getHandler().sendMessage(msg2);
				Message msg3 = new Message();
				msg3.what = 14;
				msg3.arg1 = getIntent().getIntExtra("position", 0);
				if(WenJuanBcListFragment.getHandler()!=null)
					WenJuanBcListFragment.getHandler().sendMessage(msg3);
    			// 提交成功
                Toast.makeText(XsWjBCXQActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                //返回上一界面
                finish();
                break;
    		case 14:
    			// On a successful save, WenJuanBcListFragment's handler gets what 13 before the
    			// screen closes.
    			Toast.makeText(XsWjBCXQActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
    			Message msg4 = new Message();
				msg4.what = 13;
				WenJuanBcListFragment.getHandler().sendMessage(msg4);
    			//返回上一界面
                finish();
    			break;
    		case 2000: // 服务器无响应
    			Toast.makeText(XsWjBCXQActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
    			System.out.println("=====服务器无响应=====");
    			// Passes views to unlockAnswers and leaves the screen open; the no-network case
    			// below does the same.
    			Jz_WenJuanweiduActivity.unlockAnswers(views);
    			break;
    		case 3000:// 无网络
    			Toast.makeText(XsWjBCXQActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
    			System.out.println("=====无网络=====");
    			Jz_WenJuanweiduActivity.unlockAnswers(views);
    		}
    		
    	}
    }
	
	

}
