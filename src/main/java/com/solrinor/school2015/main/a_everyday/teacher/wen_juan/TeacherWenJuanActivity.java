/*
 * Shows a teacher's questionnaire for answering and sends the answers either as a saved draft or
 * as a final submission. loadPaper takes the paper from the DataHolder cache or requests it
 * through JsonResponseParser, whose result comes back to ResultHandler. Either way,
 * renderQuestions then builds one input block per question and records its inputs in answerViews.
 * saveAnswers and submitAnswers read answerViews in question order, turn each answer into letters
 * or doubly URL-encoded text, lock the inputs and write ten answer slots into a request address.
 * ResultHandler handles the outcomes on the UI thread: it renders loaded questions, notifies the
 * list fragments and closes after a save or submit, or unlocks the inputs after a failure.
 */
package com.solrinor.school2015.main.a_everyday.teacher.wen_juan;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.main.a_everyday.fimaly.wenjuan.Jz_WenJuanweiduActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 问卷答卷
 */
public class TeacherWenJuanActivity extends Activity implements View.OnClickListener{
	
	
	/**
	 * Loaded questions in display order. This stays null until a cached or fetched paper arrives,
	 * and while it is null the save and submit buttons do nothing.
	 */
	ArrayList<NoticeItem> questions;
	Button submitButton;
	Button saveButton;
	ImageButton backButton;
	LinearLayout container;
	TextView questionView, noticeView;
	EditText	answerEdit;		//	问答题编辑框
	RadioGroup radioGroup;		//	单选题选项组
	RadioButton radioButton;	//	单选题选项
	CheckBox checkBox;			//	多选题选项
	ViewGroup.LayoutParams blockParams;
	ViewGroup.LayoutParams wrapParams;
	/**
	 * One inner list per rendered question, in the same order as questions: its RadioButtons or
	 * CheckBoxes in option order, or a single EditText. Position j in an inner list is the key
	 * into optionLabels.
	 */
	ArrayList<ArrayList<Object>> answerViews;
	ArrayList<Object> currentViews;
	HashMap<Integer, String> optionLabels;
	/**
	 * Rebuilt by each save or submit, holding one answer string per question of type 1, 2 or 3.
	 */
	ArrayList<String> answers;
	StringBuffer selectedBuffer;
	String		paperId;			//	问卷ID
	String		paperNo;
	String notice;
	ConnectivityManager connectivityManager;
	int fromType;	//	来源，为1时按id取问卷
	/**
	 * Created together with the activity, so it is tied to the main thread's looper and may update
	 * views when results come back.
	 */
	ResultHandler handler = new ResultHandler();

	/**
	 * Used by the checks in submitAnswers. Each choice question sets it to 1 when any of its
	 * inputs is checked, and it is back to 0 before the next question is checked.
	 */
	int checkedFlag=0;//判断是否选中的标志位
	/**
	 * Reads from the intent which paper to open. When from is 1 only the id extra is given;
	 * otherwise the wjglbh and wjbh extras give paperId and paperNo.
	 */
	private void loadPaper(){
		fromType = getIntent().getIntExtra("from", 0);
		if (fromType == 1){
			paperId = getIntent().getStringExtra("id");
		}else{
			paperId = getIntent().getStringExtra("wjglbh");
			paperNo = getIntent().getStringExtra("wjbh");
		}

		
		// Questions and the notice are cached in DataHolder under paperId. A cached paper is
		// rendered without a network request, except one opened by id: its paperNo comes only
		// with the load result.
		questions = fromType == 1 ? null : (ArrayList<NoticeItem>) DataHolder.objects.get(paperId);
		System.out.println("=====家长===mlist======" + questions);
		if (null != questions){
			// The manager is kept for the later save and submit requests, even though no request
			// is made on this path.
			connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			notice = (String) DataHolder.sharedObjects.get(paperId);
			renderQuestions();
		}else{
			/*
			 * 向服务器获取问卷数据
			 */
			LoadingDialogHelper.showDialog(TeacherWenJuanActivity.this);
			// The request names the paper by wjglbh and the current user by roster id and user
			// type. The dialog shown above is dismissed by ResultHandler whatever code comes back.
			String address= getResources().getString(R.string.http_ip)
					+ "JsWjServlet.hlxy?method=HlxyJsgetWjMessage"
					+"&hmcbh="+ AppSession.getInstance().getRosterId()
					+"&wjglbh="+paperId+"&hlxytj="+AppSession.getInstance().getRosterId()
					+"&hlxylx="+AppSession.getInstance().getUserType();
			connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// handler is passed in so that the outcome comes back to ResultHandler, whose code 100
			// branch renders the paper.
			new JsonResponseParser(connectivityManager, this, address, "TeatherWenJuanXiangQing", handler).start();
		}
	}
	
	/**
	 * Must run after setContentView, because the views are looked up in that layout. container
	 * receives every view that renderQuestions creates.
	 */
	private void bindViews(){
		submitButton = (Button) findViewById(R.id.bt_wenjuantijiao);
		saveButton =(Button)findViewById(R.id.bt_wenjuanbaocun);
		container = (LinearLayout) findViewById(R.id.linearLayout);
		backButton = (ImageButton) findViewById(R.id.back);
		
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}
	
	/**
	 * Appends the notice and then each question to container, numbering questions by position, so
	 * the third is shown as "3." followed by its text. Each answer block adds its inputs to
	 * answerViews as it goes, which keeps that list aligned with questions for the later reads.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void renderQuestions(){
		blockParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
		wrapParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		answerViews = new ArrayList<ArrayList<Object>>();
		noticeView = new TextView(this);
		noticeView.setPadding(0, 30, 0, 0);
		noticeView.setTextSize(16);
		noticeView.setTextColor(getResources().getColor(R.color.biaoti));
		noticeView.setText("答卷须知：" + notice);
		container.addView(noticeView);
		for (int i = 0; i < questions.size(); i++) {
			String type = questions.get(i).getQuestionType();
			System.out.println("=====题目题号======="+questions.get(i).getQuestionNumber());
			questionView = new TextView(this);
			questionView.setPadding(0, 20, 0, 20);
			
			questionView.getPaint().setFakeBoldText(true);
			questionView.setTextSize(16);
			questionView.setTextColor(getResources().getColor(R.color.biaoti));
			questionView.setText((i + 1) + "." + questions.get(i).getQuestionText());
			container.addView(questionView);
			currentViews = new ArrayList<Object>();
			// Type 1 is single choice. The buttons share one RadioGroup per question, so checking
			// one clears the others in that question only.
			if ("1".equals(type)) {
				radioGroup = new RadioGroup(this);
				String[] choices = questions.get(i).getOptions();
				for (int j = 0; j < choices.length; j++) {
					radioButton = new RadioButton(this);
					radioButton.setLayoutParams(wrapParams);
					radioButton.setText(choices[j]);
					radioButton.setTextSize(16);
					String os_version = android.os.Build.VERSION.RELEASE;
					// RELEASE is read by character position. The major version is taken from index
					// 0, the minor from index 2 and the patch from index 4 on. For "4.4.2" this
					// gives 4, 4 and 2. Since 2 is not above 2, that release gets the wider
					// padding.
					// releases such as "9" or "10" have no minor number
					if (os_version.indexOf('.')<0) {
						radioButton.setPadding(10, 10, 0, 10);
					} else if (os_version.length()>3) {
						int v1 = Integer.parseInt(os_version.substring(0,1));
						int v2 = Integer.parseInt(os_version.substring(2, 3));
						int v3 = Integer.parseInt(os_version.substring(4));
						if (v1 >4 || (v1 >=4 && v2>1 && v3>2)) {
							radioButton.setPadding(10, 10, 0, 10);
						}else{
							// The wide padding leaves room for the button image: 10 pixels plus
							// the intrinsic width of the selector drawable.
							int padding_left = 10+getResources().getDrawable(R.drawable.radiobutton_selector).getIntrinsicWidth();
							radioButton.setPadding(padding_left, 10, 0, 10);
						}
					}else{
						// A release of at most three characters, such as "4.1", has no patch
						// number. "4.1" gives 4 and 1 and so gets the wide padding, while "5.0"
						// gets the narrow one.
						int v1 = Integer.parseInt(os_version.substring(0,1));
						int v2 = Integer.parseInt(os_version.substring(2, 3));
						if (v1 >4 || (v1 >=4 && v2>1)) {
							radioButton.setPadding(10, 10, 0, 10);
						}else{
							int padding_left = 10+getResources().getDrawable(R.drawable.radiobutton_selector).getIntrinsicWidth();
							radioButton.setPadding(padding_left, 10, 0, 10);
						}
					}
					radioButton.setButtonDrawable(R.drawable.radiobutton_selector);
					radioButton.setBackgroundResource(R.drawable.wj_radiobutton);
					radioButton.setTextColor(getResources().getColor(R.color.biaoti));
					currentViews.add(radioButton);
					radioGroup.addView(radioButton);
				}
				answerViews.add(currentViews);
				container.addView(radioGroup);
			} else if ("2".equals(type)) {
				// Type 2 is multiple choice. Each CheckBox goes straight into container with no
				// group, so any number of them can be checked.
				String[] choices = questions.get(i).getOptions();
				for (int j = 0; j < choices.length; j++) {
					checkBox = new CheckBox(this);
					checkBox.setLayoutParams(wrapParams);
					checkBox.setText(choices[j]);
					checkBox.setTextSize(16);
					String os_version = android.os.Build.VERSION.RELEASE;
					// releases such as "9" or "10" have no minor number
					if (os_version.indexOf('.')<0) {
						checkBox.setPadding(10, 10, 0, 10);
					} else if (os_version.length()>3) {
						int v1 = Integer.parseInt(os_version.substring(0,1));
						int v2 = Integer.parseInt(os_version.substring(2, 3));
						int v3 = Integer.parseInt(os_version.substring(4));
						if (v1 >4 || (v1 >=4 && v2>1 && v3>2)) {
							checkBox.setPadding(10, 10, 0, 10);
						}else{
							int padding_left = 10+getResources().getDrawable(R.drawable.checkbox_checked).getIntrinsicWidth();
							checkBox.setPadding(padding_left, 10, 0, 10);
						}
					}else{
						int v1 = Integer.parseInt(os_version.substring(0,1));
						int v2 = Integer.parseInt(os_version.substring(2, 3));
						if (v1 >4 || (v1 >=4 && v2>1)) {
							checkBox.setPadding(10, 10, 0, 10);
						}else{
							int padding_left = 10+getResources().getDrawable(R.drawable.checkbox_checked).getIntrinsicWidth();
							checkBox.setPadding(padding_left, 10, 0, 10);
						}
					}
					checkBox.setBackgroundResource(R.drawable.wj_radiobutton);
					checkBox.setButtonDrawable(R.drawable.checkbox_selector);
					checkBox.setTextColor(getResources().getColor(R.color.biaoti));
					currentViews.add(checkBox);
					container.addView(checkBox);
				}
				answerViews.add(currentViews);
			} else if ("3".equals(type)) {
				// Type 3 is free text: a single EditText at least three lines tall, with its text
				// starting at the top.
				answerEdit = new EditText(this);
				answerEdit.setTextColor(getResources().getColor(R.color.biaoti));
				answerEdit.setTextSize(16);
				answerEdit.setMinLines(3);
				answerEdit.setGravity(Gravity.TOP);
				container.addView(answerEdit);
				currentViews.add(answerEdit);
				answerViews.add(currentViews);
			}
		}
	}
	
	//点击保存按钮保存操作
	private void saveAnswers(){
		// Collects the answers and sends them as a draft (wjzt=3) without checking completeness,
		// so an unanswered choice question is sent as an empty string.
		LoadingDialogHelper.showWaitDialog(this);
		answers = new ArrayList<String>();
		for (int i = 0; i < questions.size(); i++) {
			String type = questions.get(i).getQuestionType();
			selectedBuffer = new StringBuffer();
			if ("1".equals(type)) {
				// Each checked input adds its letter. A single-choice answer is therefore one
				// letter or empty, and multiple-choice boxes 0 and 2 give "AC". Every input is
				// made unclickable while the request is out.
				for (int j = 0; j < answerViews.get(i).size(); j++) {
					RadioButton rButton = (RadioButton) answerViews.get(i).get(j);
					if (rButton.isChecked()) {
						selectedBuffer.append(optionLabels.get(j));
					}
					rButton.setClickable(false);
				}
				answers.add(selectedBuffer.toString());
				
			} else if ("2".equals(type)) {
				for (int j = 0; j < answerViews.get(i).size(); j++) {
					CheckBox checkBox = (CheckBox) answerViews.get(i).get(j);
					if (checkBox.isChecked()) {
						selectedBuffer.append(optionLabels.get(j));
					}
					checkBox.setClickable(false);
				}
				answers.add(selectedBuffer.toString());
			} else if ("3".equals(type)) {
				EditText edText = (EditText) answerViews.get(i).get(0);
				// Saving stops at the first answer longer than 200 characters after trimming.
				// Inputs already read by then are unlocked again.
				if (edText.getText().toString().trim().length()>200) {
					Toast.makeText(TeacherWenJuanActivity.this, "答案不能超过200字！", 1000).show();
					System.out.println(edText.getText().toString().trim().length());
					LoadingDialogHelper.dismissDialog();
					Jz_WenJuanweiduActivity.unlockAnswers(answerViews);
					return ;	//	超过200字
				}
				try {
					System.out.println(edText.getText().toString().trim().length());
					// The text is URL-encoded twice: 你 becomes %E4%BD%A0 and then %25E4%25BD%25A0,
					// and a space becomes + and then %2B. The untrimmed text is what gets sent.
					answers.add(URLEncoder.encode(
									   URLEncoder.encode(edText.getText().toString(),"UTF-8"),"UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}//获取到填空题的输入值		
				// Making the field unfocusable locks it until unlockAnswers runs after a failure
				// code.
				edText.setFocusable(false);
			}
		}
		/*
		 * 组拼字符串，提交到服务器
		 */
		/*wjzt	提交/保存标志，2为提交，3为保存
		 * wjbh		问卷编号
tmdaX		第X题答案
tmztX		第X题提交状态，为0*/
		StringBuffer postString = new StringBuffer();
		postString.append(getResources().getString(R.string.http_ip)
		+"JsWjServlet.hlxy?method=HlxyJsTijiaoOrBaocunWj"
		+"&wjzt=3"+"&hlxytj="+AppSession.getInstance().getRosterId()+"&hlxylx="+AppSession.getInstance().getUserType()
		+"&wjbh="	);
		postString.append(paperNo);
		
		// Exactly ten answer slots are written. With three answers, tmda1 to tmda3 carry them and
		// tmda4 to tmda10 are empty, and any answer past the tenth is left out of the address.
		// Every slot also gets tmzt=0 and an empty fbrq.
		for (int i = 0; i < 10; i++) {
			if (i < answers.size()) {
				if (answers.get(i).equals("")) {
					postString.append("&tmda"+(i+1)+"=");
				}else{
					postString.append("&tmda"+(i+1)+"="+answers.get(i));
				}
				
				postString.append("&tmzt"+(i+1)+"=0");
				postString.append("&fbrq"+(i+1)+"=");
			}else{
				postString.append("&tmda"+(i+1)+"=");
				postString.append("&tmzt"+(i+1)+"=0");
				postString.append("&fbrq"+(i+1)+"=");
			}
		}
		
		System.out.println("======"+postString.toString());
		String tetherAddress =postString.toString().trim();	//	地址 
		
		// ResultHandler's code 300 branch shows the save message, notifies the lists and closes
		// the screen.
		new JsonResponseParser(connectivityManager, TeacherWenJuanActivity.this, tetherAddress, "TeatherWenJuanBa0CunChengGong", handler).start();
		
		
	}
	//点击提交按钮提交操作
	private void submitAnswers(){
		//	检验完整性
				
		for (int i = 0; i < questions.size(); i++) {
			// This first pass only validates. It returns at the first unanswered or too-long
			// question, before any dialog is shown or input is locked, so the user can correct it
			// and tap again.
			String type = questions.get(i).getQuestionType();
			if ("1".equals(type)) {
				for (int j = 0; j < answerViews.get(i).size(); j++) {
					RadioButton rButton = (RadioButton) answerViews.get(i).get(j);
					if (rButton.isChecked()) {
						checkedFlag=1;
					}
				}
				// checkedFlag is reset after every choice question, so one answered question
				// cannot count for the next one.
				if (checkedFlag==0) {
					checkedFlag=0;
					Toast.makeText(TeacherWenJuanActivity.this, "有未选择的单选题", 1000).show();
					return;	//	第i+1题未作答
				}
				checkedFlag=0;
				continue;
			} else if ("2".equals(type)) {
				for (int j = 0; j < answerViews.get(i).size(); j++) {
					CheckBox checkBox = (CheckBox) answerViews.get(i).get(j);
					if (checkBox.isChecked()) {
						checkedFlag=1;
						
					}
				}
				if (checkedFlag==0) {
					checkedFlag=0;
					Toast.makeText(TeacherWenJuanActivity.this, "有未选择的多选题", 1000).show();
					return;	//	第i+1题未作答
				}
				checkedFlag=0;
				continue;
			} else if ("3".equals(type)) {
				EditText edText = (EditText) answerViews.get(i).get(0);
				// Blank or whitespace-only text counts as unanswered. The 200-character limit uses
				// the same trimmed length that saving uses.
				if ("".equals(edText.getText().toString().trim())) {
					Toast.makeText(TeacherWenJuanActivity.this, "有未答的填空题", 1000).show();
					return;	//	第i+1题未作答
				}else if (edText.getText().toString().trim().length()>200) {
					Toast.makeText(TeacherWenJuanActivity.this, "答案不能超过200字！", 1000).show();
					return;	//	超过200字
				}
				
			}
		}
		
		/*
		 * 存入选中答案
		 */
		LoadingDialogHelper.showWaitDialog(this);
		// Validation has passed, so this second pass repeats the save collection without the
		// length check and then sends the answers with wjzt=2.
		answers = new ArrayList<String>();
		for (int i = 0; i < questions.size(); i++) {
			String type = questions.get(i).getQuestionType();
			selectedBuffer = new StringBuffer();
			if ("1".equals(type)) {
				for (int j = 0; j < answerViews.get(i).size(); j++) {
					RadioButton rButton = (RadioButton) answerViews.get(i).get(j);
					if (rButton.isChecked()) {
						selectedBuffer.append(optionLabels.get(j));
					}
					rButton.setClickable(false);
				}
				answers.add(selectedBuffer.toString());
				
			} else if ("2".equals(type)) {
				for (int j = 0; j < answerViews.get(i).size(); j++) {
					CheckBox checkBox = (CheckBox) answerViews.get(i).get(j);
					if (checkBox.isChecked()) {
						selectedBuffer.append(optionLabels.get(j));
					}
					checkBox.setClickable(false);
				}
				answers.add(selectedBuffer.toString());
			} else if ("3".equals(type)) {
				EditText edText = (EditText) answerViews.get(i).get(0);
				try {
					answers.add(URLEncoder.encode(
									   URLEncoder.encode(edText.getText().toString(),"UTF-8"),"UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}//获取到填空题的输入值		
				edText.setFocusable(false);
			}
		}
		/*
		 * 组拼字符串，提交到服务器
		 */
		/*wjzt	提交/保存标志，2为提交，3为保存
		 * wjbh		问卷编号
			tmdaX		第X题答案
			tmztX		第X题提交状态，为0*/
		StringBuffer postString = new StringBuffer();
		postString.append(getResources().getString(R.string.http_ip)
				+"JsWjServlet.hlxy?method=HlxyJsTijiaoOrBaocunWj"
				+"&wjzt=2"+"&hlxytj="+AppSession.getInstance().getRosterId()+"&hlxylx="+AppSession.getInstance().getUserType()
				+"&wjbh="	);
		postString.append(paperNo);
		
		// Same ten-slot layout as a save.
		for (int i = 0; i < 10; i++) {
			if (i < answers.size()) {
				if (answers.get(i).equals("")) {
					postString.append("&tmda"+(i+1)+"=");
				}else{
					postString.append("&tmda"+(i+1)+"="+answers.get(i));
				}			
				postString.append("&tmzt"+(i+1)+"=0");
				postString.append("&fbrq"+(i+1)+"=");
			}else{
				postString.append("&tmda"+(i+1)+"=");
				postString.append("&tmzt"+(i+1)+"=0");
				postString.append("&fbrq"+(i+1)+"=");
			}
		}
		
		System.out.println("======"+postString.toString());
		String tetherAddress =postString.toString().trim();	//	地址 
		
		// ResultHandler's code 200 branch shows the submit message and closes the screen.
		new JsonResponseParser(connectivityManager, TeacherWenJuanActivity.this, tetherAddress, "TeatherWenJuanTiJiaoChengGong", handler).start();
		
		
	}
	
	
	@Override
	public void onClick(View v) {
		// Save and submit are ignored until questions holds at least one question, so taps during
		// loading or on an empty paper do nothing.
		switch(v.getId()){
		case R.id.bt_wenjuanbaocun://点击保存
			if (null != questions && questions.size() > 0){
				saveAnswers();
			}
			break;
		case R.id.bt_wenjuantijiao://点击提交
			if (null != questions && questions.size() > 0){
				submitAnswers();
			}
			break;
			//点击后退
		case R.id.back:
			finish();
			break;
		}
		
	}
	

	@SuppressLint("UseSparseArrays")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here: the layout must be set before bindViews, and bindViews must run
		// before loadPaper, because a cached paper is rendered into container at once.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wenjuan_dati);
		bindViews();
		// Letters for option positions 0 to 9. They are used only when answers are read.
		optionLabels = new HashMap<Integer, String>();
		optionLabels.put(0, "A");
		optionLabels.put(1, "B");
		optionLabels.put(2, "C");
		optionLabels.put(3, "D");
		optionLabels.put(4, "E");
		optionLabels.put(5, "F");
		optionLabels.put(6, "G");
		optionLabels.put(7, "H");
		optionLabels.put(8, "I");
		optionLabels.put(9, "J");
		loadPaper();
	}
	
	/**
	 * Turns results into screen changes. Every message first dismisses the loading or wait dialog.
	 * Code 100 loads the paper; 200 and 300 notify list fragments and finish; 2000 and 3000 report
	 * a failure and unlock the inputs.
	 */
	class ResultHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			LoadingDialogHelper.dismissDialog();
			if (what == 100) {
				// Code 100 carries the question list in obj and the notice in the data bundle
				// under wjxznr.
				questions = (ArrayList<NoticeItem>) msg.obj;
				// The fetched questions and notice are cached before rendering, so reopening the
				// same paperId from the list skips the request.
				DataHolder.objects.put(paperId, questions);
				
				Bundle data = msg.getData();
				notice = data.getString("wjxznr");
				DataHolder.sharedObjects.put(paperId, notice);
				if (null != questions){
					if (fromType == 1) {
						// For a paper opened by id, the paper number arrives only here, as the
						// integer in arg1 (1234 becomes "1234"). Save and submit then send it as
						// wjbh.
						paperNo = msg.arg1+"";
						System.out.println(paperNo+"skdaksjbcdsjn");
					}
						System.out.println(paperNo+"zxcvbnmvczzxcvb");
					
					renderQuestions();
				}
			} else if (what == 200){
				/*
				 * 提交答卷成功
				 */
				Message msgToPublished = new Message();
				// After a submit, the draft and unpublished lists are told with code 200. The
				// unpublished list also gets the position extra, or 0 if it is absent, in arg1.
				// Each message is sent only if that fragment's static handler is non-null.
				msgToPublished.what = 200;
				if (DraftWenJuanFragment.getHandler() != null) {
					DraftWenJuanFragment.getHandler().sendMessage(msgToPublished);
				}
				Message msgToTemp = new Message();
				msgToTemp.what = 200;
				msgToTemp.arg1 = getIntent().getIntExtra("position", 0);
				if(UnpublishedWenJuanFragment.getHandler() != null ){
					UnpublishedWenJuanFragment.getHandler().sendMessage(msgToTemp);
				}
				Toast.makeText(TeacherWenJuanActivity.this, "提交成功", 2000).show();
				finish();
			}else if (what == 300) {
				Toast.makeText(TeacherWenJuanActivity.this, "保存成功", 2000).show();
				// After a save, the published list gets code 200 in place of the draft list, and
				// the unpublished list is notified the same way as after a submit.
				Message msgToPublished = new Message();
				msgToPublished.what = 200;
				if (PublishedWenJuanFragment.getHandler() != null) {
					PublishedWenJuanFragment.getHandler().sendMessage(msgToPublished);
				}
				Message msgToTemp = new Message();
				msgToTemp.what = 200;
				msgToTemp.arg1 = getIntent().getIntExtra("position", 0);
				if(UnpublishedWenJuanFragment.getHandler() != null ){
					UnpublishedWenJuanFragment.getHandler().sendMessage(msgToTemp);
				}
				finish();
			}else if (what == 2000) {
				// The server gave no response, so the inputs locked by save or submit are unlocked
				// and the user can try again.
				Toast.makeText(TeacherWenJuanActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				Jz_WenJuanweiduActivity.unlockAnswers(answerViews);
				System.out.println("=====服务器无响应=====");	
			}else if (what == 3000) {
				// No network connection: the inputs are unlocked as for code 2000.
				Toast.makeText(TeacherWenJuanActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				Jz_WenJuanweiduActivity.unlockAnswers(answerViews);
				System.out.println("=====无网络=====");
			}
		}
	}
	
}
