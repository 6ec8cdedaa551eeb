/*
 * Shows one questionnaire to a student, takes their answers, and sends them back either as a save
 * or as a final submit. onCreate binds the buttons, fills the index-to-letter table and calls
 * loadData. loadData either renders questions cached in DataHolder or requests them through
 * JsonResponseParser, whose reply reaches ResultHandler, which caches it and calls
 * renderQuestions. renderQuestions builds one row of answer controls per question into
 * answerViews. saveAnswers and submitAnswers read those rows back by question index, lock the
 * controls and send a second request; after a successful save or submit the handler notifies the
 * list fragments and finishes the activity.
 */
package com.solrinor.school2015.main.a_everyday.students.wen_juan;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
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

import cn.jpush.android.api.JPushInterface;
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

public class XsWjXiangqingActivity extends Activity implements View.OnClickListener{
	ArrayList<NoticeItem> questions;//题目
	String instructions;//注意事项
	Button submitButton;//提交按钮
	Button saveButton;//保存按钮
	LinearLayout contentContainer;
	ImageButton backButton;
	Dialog loadingDialog;
	TextView questionView;//题目
	
	/**
	 * Scratch row for the question being rendered; each finished row is appended to answerViews.
	 */
	ArrayList<Object> rowViews;//单项题多项题
	/**
	 * One row per rendered question, in question order: that question's RadioButtons or
	 * CheckBoxes, or a single EditText for a fill-in question.
	 */
	ArrayList<ArrayList<Object>> answerViews;//同上
	/**
	 * Maps option index to the letter sent to the server, 0 to A through 9 to J; filled in
	 * onCreate.
	 */
	HashMap<Integer, String> optionLabels;
	
	TextView noticeView;//注意事项
	String paperId;//问卷管理编号
	/**
	 * 1 means the paper id comes from the "id" extra and the student is the signed-in roster id;
	 * any other value reads wjglbh, wjbh and hmcbh from the intent.
	 */
	int sourceType;
	ResultHandler resultHandler = new ResultHandler();
	
	ArrayList<String> answers;//答案
	StringBuffer answerBuffer;
	ViewGroup.LayoutParams itemLayoutParams;
	RadioGroup radioGroup ;//单项选择题单选按钮
	RadioButton radioButton;//同上
	CheckBox checkBox;//多项选择按钮
	EditText answerEditText;//填空内容
	/**
	 * Sent as wjbh on save and submit; taken from the intent, or from the load reply's arg1 when
	 * sourceType is 1.
	 */
	String sheetId;
	String studentCode;
	
	/**
	 * Set to 1 when the question being checked in submitAnswers has a selection; put back to 0
	 * after each question.
	 */
	int checkedFlag = 0;
	
	String questionStatus;//问卷状态
	String publishDate;//发布日期
	
	
	/**
	 * Reads the paper and student ids from the intent, then renders from cache or starts the load
	 * request. It must run after bindViews, since the cached path adds views to contentContainer
	 * straight away.
	 */
	private void loadData(){
		this.sourceType = this.getIntent().getIntExtra("from", 0);//问卷来源
		if(sourceType==1){
			paperId = this.getIntent().getStringExtra("id");//问卷管理编号
			studentCode = AppSession.getInstance().getRosterId();
		}
		else{
			paperId = this.getIntent().getStringExtra("wjglbh");//问卷管理编号
			sheetId = this.getIntent().getStringExtra("wjbh");
			studentCode = this.getIntent().getStringExtra("hmcbh");
		}
		
		// Questions and instructions are cached in DataHolder under paperId, so reopening the same
		// paper renders at once with no request and no loading dialog. From a push sheetId comes
		// only with the reply, so that path always loads.
		questions = (ArrayList<NoticeItem>) DataHolder.objects.get(paperId);//题目
		System.out.println("====="+"学生"+"==="+"mlist"+"======"+questions);
		if(questions!=null&&sourceType!=1){
			instructions = (String) DataHolder.sharedObjects.get(paperId);//注意事项
			renderQuestions();
		}else{
			this.questionStatus = this.getIntent().getStringExtra("tmzt");//题目状态
			this.publishDate = this.getIntent().getStringExtra("fbrq");//发布日期
			//加载转转
			loadingDialog = new Dialog(this,R.style.MyDialogStyle);
			loadingDialog.setContentView(R.layout.loading);
			loadingDialog.show();
			
			// The query names the student (hmcbh), the paper (wjglbh) and the signed-in user's
			// roster id and user type; resultHandler treats a reply with what 12 as the question
			// list.
			String requestUrl = getResources().getString(R.string.http_ip)
					+ "XsWjServlet.hlxy?method=HlxyXsgetWjMessage&hmcbh=" + studentCode + "&wjglbh=" + paperId+ "&hlxytj=" + AppSession.getInstance().getRosterId()+ "&hlxylx=" + AppSession.getInstance().getUserType();
			ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			JsonResponseParser jsonResponseParser = new JsonResponseParser(connMgr, this, requestUrl, "XsWenJuanXiangQing", resultHandler);//获取网络请求
			jsonResponseParser.start();
		}
		
	}
	
	/**
	 * Looks up the buttons and the container that renderQuestions fills, and routes all three
	 * buttons to onClick.
	 */
	private void bindViews(){
		submitButton = (Button)this.findViewById(R.id.xsbt_wenjuantijiao);
		saveButton = (Button) this.findViewById(R.id.xsbt_wenjuanbaocun);
		contentContainer = (LinearLayout)this.findViewById(R.id.linearLayout);
		backButton = (ImageButton) this.findViewById(R.id.back);
		
		
		submitButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	/**
	 * Appends the instructions and then, for each question, a numbered title and its answer
	 * controls to contentContainer. Each question of type 1, 2 or 3 adds exactly one row to
	 * answerViews, in order, which is what lets saveAnswers and submitAnswers read row i for
	 * question i.
	 */
	private void renderQuestions(){//填充内容
		itemLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		answerViews = new ArrayList<ArrayList<Object>>();
		noticeView = new TextView(this);
		noticeView.setPadding(0, 30, 0, 0);
        noticeView.setTextSize(16);
        noticeView.setTextColor(getResources().getColor(R.color.biaoti));
        noticeView.setText("答卷须知：" + instructions);
        contentContainer.addView(noticeView);
		for(int i=0;i<questions.size();i++){
			String questionType = questions.get(i).getQuestionType();//题目类型
			System.out.println("=====题目题号======="+questions.get(i).getQuestionNumber());
			questionView = new TextView(this);
			questionView.setPadding(0, 20, 0, 20);
			questionView.getPaint().setFakeBoldText(true); // 设置为黑体
			questionView.setTextSize(16);
			questionView.setTextColor(getResources().getColor(R.color.biaoti));
			// Titles are numbered from 1, so the first question shows as "1." followed by its
			// text.
			questionView.setText(i+1+"."+questions.get(i).getQuestionText());//内容
			contentContainer.addView(questionView);
			
			rowViews = new ArrayList<Object>();
			if("1".equals(questionType)){//单选
				// Radio buttons go into a fresh RadioGroup per question so only one option can be
				// checked at a time, and the group rather than each button is added to the
				// container.
				radioGroup = new RadioGroup(this);
				String[] choices = questions.get(i).getOptions();//单项选项
					for (int j = 0; j < choices.length; j++) {
						radioButton = new RadioButton(this);
						radioButton.setLayoutParams(itemLayoutParams);
						String version = Build.VERSION.RELEASE;
						// Left padding is 10 from release 4.2 on. Otherwise the selector
						// drawable's width plus 10 is used so the text clears the custom button.
						// For example, "4.4.2" and "5.0" get 10 and "4.1" gets the drawable width
						// plus 10.
						if(version.length()>3){
							int x = Integer.parseInt(version.substring(0, 1));
							int y = Integer.parseInt(version.substring(2, 3));
							int z = Integer.parseInt(version.substring(4));
							if(x>4||(x==4&&y>1)){
							radioButton.setPadding(10, 10, 0, 10);
							}else{
								int leftPadding = getResources().getDrawable(R.drawable.radiobutton_selector).getIntrinsicWidth()+10;
								radioButton.setPadding(leftPadding, 10, 0, 10);
							}
						}else if (version.length() > 2){
							int x = Integer.parseInt(version.substring(0, 1));
							int y = Integer.parseInt(version.substring(2, 3));
							if(x>4||(x==4&&y>1)){
								radioButton.setPadding(10, 10, 0, 10);
								}else{
									int leftPadding = getResources().getDrawable(R.drawable.radiobutton_selector).getIntrinsicWidth()+10;
									radioButton.setPadding(leftPadding, 10, 0, 10);
								}
						}
						radioButton.setText(choices[j]);
						radioButton.setTextSize(16);
						radioButton.setBackgroundResource(R.drawable.wj_radiobutton);
						radioButton.setButtonDrawable(R.drawable.radiobutton_selector);//设置自定义样式
						radioButton.setTextColor(getResources().getColor(R.color.biaoti));
						rowViews.add(radioButton);
						radioGroup.addView(radioButton);
					}
				answerViews.add(rowViews);
				contentContainer.addView(radioGroup);
			}else if("2".equals(questionType)){//多项选择
				String[] choices = questions.get(i).getOptions();//多项选项，数组形式多个
				// Check boxes have no group, so any number can be checked, and each one is added
				// straight to the container.
				for (int j = 0; j < choices.length; j++) {
					checkBox = new CheckBox(this);
					checkBox.setLayoutParams(itemLayoutParams);
					checkBox.setText(choices[j]);
					checkBox.setTextSize(16);
					String version = Build.VERSION.RELEASE;
					// Same release test as for radio buttons, but the fallback width comes from
					// the checked check-box drawable.
					if(version.length()>3){
						int x = Integer.parseInt(version.substring(0, 1));
						int y = Integer.parseInt(version.substring(2, 3));
						int z = Integer.parseInt(version.substring(4));
						if(x>4||(x==4&&y>1)){
						checkBox.setPadding(10, 10, 0, 10);
						}else{
							int leftPadding = getResources().getDrawable(R.drawable.checkbox_checked).getIntrinsicWidth()+10;
							checkBox.setPadding(leftPadding, 10, 0, 10);
						}
					}else if (version.length() > 2){
						int x = Integer.parseInt(version.substring(0, 1));
						int y = Integer.parseInt(version.substring(2, 3));
						if(x>4||(x==4&&y>1)){
							checkBox.setPadding(10, 10, 0, 10);
							}else{
								int leftPadding = getResources().getDrawable(R.drawable.checkbox_checked).getIntrinsicWidth()+10;
								checkBox.setPadding(leftPadding, 10, 0, 10);
							}
					}
					checkBox.setBackgroundResource(R.drawable.wj_radiobutton);
					checkBox.setButtonDrawable(R.drawable.checkbox_selector);//设置自定义样式
					checkBox.setTextColor(getResources().getColor(R.color.biaoti));
					rowViews.add(checkBox);
					contentContainer.addView(checkBox);
				}
				answerViews.add(rowViews);
			}else if("3".equals(questionType)){//填空题
				// A fill-in answer is one EditText of at least three lines, with text starting at
				// the top.
				answerEditText = new EditText(this);
				answerEditText.setTextSize(16);
				answerEditText.setMinLines(3);
				answerEditText.setGravity(Gravity.TOP);
				contentContainer.addView(answerEditText);
				
				rowViews.add(answerEditText);
				answerEditText.setTextColor(getResources().getColor(R.color.biaoti));
				answerViews.add(rowViews);
			}
			
		}
	}
	
	/**
	 * Saves a partial answer set: unlike submit, unanswered questions are allowed and sent as
	 * empty values, with wjzt 3 instead of 2.
	 */
	private void saveAnswers(){//保存答案
		// All fill-in lengths are checked before the second loop locks any control, so a too-long
		// answer aborts with every control still editable. A trimmed length of 201 is rejected;
		// 200 passes.
		for(int i=0;i<questions.size();i++){
			if("3".equals(questions.get(i).getQuestionType())
					&& ((EditText) answerViews.get(i).get(0)).getText().toString().trim().length()>200){
				Toast.makeText(this, "答案不能超过200字！", 1000).show();
				LoadingDialogHelper.dismissDialog();
				return;
			}
		}
		answers = new ArrayList<String>();
		for(int i=0;i<questions.size();i++){
			String questionType = questions.get(i).getQuestionType();
			answerBuffer = new StringBuffer();
			
			if("1".equals(questionType)){
				for(int j=0;j<answerViews.get(i).size();j++){
					RadioButton rb = (RadioButton) answerViews.get(i).get(j);
					if(rb.isChecked()){
						// A checked option is sent as its letter, so with the second option
						// checked the answer is "B".
						answerBuffer.append(optionLabels.get(j));
					}
					// Each control is locked as it is read, so answers cannot change while the
					// request is in flight.
					rb.setClickable(false);
				}
				answers.add(answerBuffer.toString());
			}else if("2".equals(questionType)){
				for (int j=0;j<answerViews.get(i).size();j++) {
					CheckBox cb = (CheckBox) answerViews.get(i).get(j);
					if(cb.isChecked()){
						answerBuffer.append(optionLabels.get(j));
					}
					cb.setClickable(false);
				}
				answers.add(answerBuffer.toString());
			}else if("3".equals(questionType)){
				EditText editText = (EditText) answerViews.get(i).get(0);
				if (editText.getText().toString().trim().length()>200) {
					Toast.makeText(this, "答案不能超过200字！", 1000).show();
					System.out.println(editText.getText().toString().trim().length());
					LoadingDialogHelper.dismissDialog();
					return;
				}
				try {
					// Fill-in text is URL-encoded twice, so "a b" becomes "a+b" and then "a%2Bb"
					// in the query.
					answers.add(URLEncoder.encode(URLEncoder.encode(editText.getText()
							.toString(), "UTF-8"), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}	
				editText.setFocusable(false);
			}
		}
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		String requestUrl;
		StringBuffer baocunBuffer = new StringBuffer();
		baocunBuffer
				.append(getResources().getString(R.string.http_ip)
						+"XsWjServlet.hlxy?method=HlxyXsTijiaoOrBaocunWj")
				.append("&wjbh=")
				.append(sheetId)
				.append("&wjzt=")
				.append(3)
				.append("&hlxytj=")
				.append(AppSession.getInstance().getRosterId())
				.append("&hlxylx=")
				.append(AppSession.getInstance().getUserType());
		// The query always carries ten tmda/tmzt/fbrq slots: question i's answer goes into slot
		// i+1, and slots beyond the answer count are sent empty with tmzt 0.
		for (int i = 0; i < 10; i++) {
			if(i<answers.size()){
				// An empty answer, such as a single-choice question left unchecked, yields an
				// empty tmda value, the same as an unused slot.
				if ("".equals(answers.get(i))) {
					baocunBuffer.append("&tmda"+(i+1)+"=");
				}else{
					baocunBuffer.append("&tmda"+(i+1)+"="+answers.get(i));
				}
				baocunBuffer.append("&tmzt"+(i+1)+"="+0);
				baocunBuffer.append("&fbrq"+(i+1)+"=");
			}else{
				baocunBuffer.append("&tmda"+(i+1)+"=");
				baocunBuffer.append("&tmzt"+(i+1)+"="+0);
				baocunBuffer.append("&fbrq"+(i+1)+"=");
			}
		}
		
		requestUrl = baocunBuffer.toString().trim();

		// The reply goes to resultHandler, which treats what 14 as a successful save.
		JsonResponseParser jsonResponseParser = new JsonResponseParser(connMgr,
				this, requestUrl, "XsWjBaoCun",
				resultHandler);// 获取网络请求
		
		jsonResponseParser.start();
	}
	
	/**
	 * Submits the final answers. A first pass stops at the first unanswered question with a toast
	 * and sends nothing; only when every question passes are answers built, controls locked and
	 * the request sent with wjzt 2.
	 */
	private void submitAnswers(){
		for(int i=0;i<questions.size();i++){
			String questionType = questions.get(i).getQuestionType();
			if("1".equals(questionType)){
				for(int j=0;j<answerViews.get(i).size();j++){
					RadioButton rb = (RadioButton) answerViews.get(i).get(j);
					if(rb.isChecked()){
						// Any checked option in the row marks the question as answered.
						checkedFlag=1;
					}
				}
				// checkedFlag is shared across questions, so it is put back to 0 on both branches
				// before the next question is checked. For example, a radio question with B
				// checked passes, then a check-box question with nothing checked leaves the flag
				// at 0 and aborts.
				if(checkedFlag==0){
					checkedFlag=0;
					Toast.makeText(this, "有未选择的单选题", 1000).show();
					return;
				}else{
					checkedFlag=0;
				}
			}else if("2".equals(questionType)){
				for (int j=0;j<answerViews.get(i).size();j++) {
					CheckBox cb = (CheckBox) answerViews.get(i).get(j);
					if(cb.isChecked()){
						checkedFlag=1;
					}
				}
				if(checkedFlag==0){
					checkedFlag=0;
					Toast.makeText(this, "有未选择的多选题", 1000).show();
					return;
				}else{
					checkedFlag=0;
				}
			}else if("3".equals(questionType)){
				EditText editText = (EditText) answerViews.get(i).get(0);
				// Text made only of spaces counts as unanswered, because it is trimmed first.
				if ("".equals(editText.getText().toString().trim())) {
					Toast.makeText(this, "有未答的填空题", 1000).show();
					return;
				}else{
					if (editText.getText().toString().trim().length()>200) {
						Toast.makeText(this, "答案不能超过200字！", 1000).show();
						return;
					}
				}
			}
		}
		//答案
		answers = new ArrayList<String>();
		for(int i=0;i<questions.size();i++){
			String questionType = questions.get(i).getQuestionType();//单项选择//多项选择//填空	
			answerBuffer = new StringBuffer();
			if("1".equals(questionType)){
				for(int j=0;j<answerViews.get(i).size();j++){
					RadioButton rb = (RadioButton) answerViews.get(i).get(j);
					if(rb.isChecked()){
						answerBuffer.append(optionLabels.get(j));
					}
					rb.setClickable(false);
				}
				answers.add(answerBuffer.toString());
			}else if("2".equals(questionType)){
				for (int j=0;j<answerViews.get(i).size();j++) {
					CheckBox cb = (CheckBox) answerViews.get(i).get(j);
					// Check boxes append every checked letter in option order, so checking the
					// first and third gives "AC".
					if(cb.isChecked()){
						answerBuffer.append(optionLabels.get(j));
					}
					cb.setClickable(false);
				}
				answers.add(answerBuffer.toString());
			}else if("3".equals(questionType)){
				EditText editText = (EditText) answerViews.get(i).get(0);
				
				try {
					answers.add(URLEncoder.encode(URLEncoder.encode(editText.getText()
							.toString(), "UTF-8"), "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}	
				editText.setFocusable(false);
			}
		}
		//答案
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		String requestUrl;
		StringBuffer tijiaoBuffer = new StringBuffer();
		tijiaoBuffer
				.append(getResources().getString(R.string.http_ip)
						+"XsWjServlet.hlxy?method=HlxyXsTijiaoOrBaocunWj")
				.append("&wjbh=")
				.append(sheetId)
				.append("&wjzt=")
				.append(2)
				.append("&hlxytj=")
				.append(AppSession.getInstance().getRosterId())
				.append("&hlxylx=")
				.append(AppSession.getInstance().getUserType());
		// Unlike save, each slot within the answer count is written directly, since the first pass
		// ensured every question has an answer.
		for (int i = 0; i < 10; i++) {
			if(i<answers.size()){
				tijiaoBuffer.append("&tmda"+(i+1)+"="+answers.get(i));
				tijiaoBuffer.append("&tmzt"+(i+1)+"="+0);
				tijiaoBuffer.append("&fbrq"+(i+1)+"=");
			}else{
				tijiaoBuffer.append("&tmda"+(i+1)+"=");
				tijiaoBuffer.append("&tmzt"+(i+1)+"="+0);
				tijiaoBuffer.append("&fbrq"+(i+1)+"=");
			}
		}
		
		
		requestUrl = tijiaoBuffer.toString().trim();
		// resultHandler treats what 13 as a successful submit.
		JsonResponseParser jsonResponseParser = new JsonResponseParser(connMgr,
				this, requestUrl, "XsWjTijiao",
				resultHandler);// 获取网络请求
		jsonResponseParser.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back://返回
			XsWjXiangqingActivity.this.finish();
			break;
		case R.id.xsbt_wenjuanbaocun://保存
			// questions and answerViews stay null until the cache or a load reply has rendered, so
			// early taps on save or submit do nothing.
			if(questions==null||questions.size()<=0||answerViews==null){
				return;
			}
			saveAnswers();
			
			break;
		case R.id.xsbt_wenjuantijiao://提交
			if(questions==null||questions.size()<=0||answerViews==null){
				return;
			}
			submitAnswers();
			
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xs_wj_xiangqing);
		// bindViews runs first because loadData may render into contentContainer at once;
		// optionLabels is filled before any save or submit can read it.
		bindViews();
		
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
		
		loadData();//向服务器请求题目数据
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.xs_wj_xiangqing, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Handles the replies of the load, save and submit requests. Its no-argument constructor binds
	 * it to the looper of the thread that builds the activity, so renderQuestions and the toasts
	 * run there.
	 */
	class ResultHandler extends Handler{
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {//参数Message：储存数据对象（网络返回的结果）
			super.handleMessage(msg);
			// the dialog only exists when the questions were loaded from the server
			if(loadingDialog!=null){
				loadingDialog.dismiss();
			}
			// what 12 carries the question list in obj and the instructions under "wjxznr" in the
			// data bundle; both are cached under paperId so loadData can reuse them.
			if(msg.what==12){
				questions = (ArrayList<NoticeItem>) msg.obj;//获得题目数据
				DataHolder.objects.put(paperId, questions);
				Bundle bun = msg.getData();
				instructions = bun.getString("wjxznr".toString());//注意事项
				DataHolder.sharedObjects.put(paperId,instructions);
				
				if(questions!=null){
					if (sourceType==1) {
						// On the sourceType 1 path, the sheet id is known only from this reply,
						// and later save and submit need it.
						sheetId = "" + msg.arg1;//问卷编号
						System.out.println(sheetId+"skdaksjbcdsjn");
					}
					System.out.println(sheetId+"zxcvbnmvczzxcvb");
					renderQuestions();//问卷内容渲染
				}
			}
			else if(msg.what==13){//提交成功
				// Both list fragments get what 13; the Wd list also gets this item's "position"
				// extra in arg1, which is 0 when absent. Each send is skipped when that fragment
				// has no handler.
				Message tjMessage = new Message();
				tjMessage.what = 13;
				if(WenJuanTjListFragment.getHandler()!=null){
					WenJuanTjListFragment.getHandler().sendMessage(tjMessage);
				}
				Message wdMessage = new Message();
				wdMessage.what = 13;
				wdMessage.arg1 = XsWjXiangqingActivity.this.getIntent().getIntExtra("position", 0);
				if(WenJuanWdListFragment.getHandler()!=null){
					WenJuanWdListFragment.getHandler().sendMessage(wdMessage);
				}
				Toast.makeText(XsWjXiangqingActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
				XsWjXiangqingActivity.this.finish();
			}else if(msg.what==14){//保存成功
				Toast.makeText(XsWjXiangqingActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
				// After a save the Bc list is told instead of the Tj list, with the same what 13.
				Message bcMessage = new Message();
				bcMessage.what = 13;
				if(WenJuanBcListFragment.getHandler()!=null){
					WenJuanBcListFragment.getHandler().sendMessage(bcMessage);
				}
				Message wdMessage = new Message();
				wdMessage.what = 13;
				wdMessage.arg1 = XsWjXiangqingActivity.this.getIntent().getIntExtra("position", 0);
				if(WenJuanWdListFragment.getHandler()!=null){
					WenJuanWdListFragment.getHandler().sendMessage(wdMessage);
				}
				
				
				
				XsWjXiangqingActivity.this.finish();
			}
			else if (msg.what == 2000) {
				Toast.makeText(XsWjXiangqingActivity.this, R.string.login_wuxiangying,
						Toast.LENGTH_SHORT).show();
				System.out.println("====="+"服务器无响应"+"=====");
				Jz_WenJuanweiduActivity.unlockAnswers(answerViews);
			}
			else if (msg.what == 3000) {
				Toast.makeText(XsWjXiangqingActivity.this, R.string.zhuce_lianwang,
						Toast.LENGTH_SHORT).show();
				System.out.println("====="+"无网络"+"=====");
				Jz_WenJuanweiduActivity.unlockAnswers(answerViews);
			}
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with JPushInterface.onResume in onResume, so JPush sees each time the screen
		// leaves and returns to the foreground.
		JPushInterface.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}
}
