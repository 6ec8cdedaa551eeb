/*
 * Shows one questionnaire, lets the user answer it, and sends the answers to the server either as
 * a save or as a final submit. loadData takes the questions and notice from the DataHolder cache,
 * or requests them and renders when ResponseHandler gets case 100. renderQuestions builds one
 * group of answer views per question, kept in optionViews. saveAnswers and submitAnswers read
 * those views by question index, lock them, and send up to ten answers. ResponseHandler then
 * updates the list screens and closes, or unlocks the views if the request fails.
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
import android.view.ViewGroup.LayoutParams;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class Jz_WenJuanweiduActivity extends Activity implements OnClickListener{
	Button bt_wenjuantijiao,bt_wenjuanbaocun;
	LinearLayout linearLayout;
	/**
	 * Question list from the cache or from the load reply; optionViews is read with the same
	 * index.
	 */
	ArrayList<NoticeItem> quesitons;
	ImageButton back;
	/**
	 * Set on both loadData paths, so the save and submit requests always have it.
	 */
	ConnectivityManager connectivityManager;
	ResponseHandler handler=new ResponseHandler();
	String notice;
	Dialog loadingDialog;
	TextView questionTitle;//题目标题
	EditText answerEdit;
	RadioGroup radioGroup;
	RadioButton radioButton;
	CheckBox checkBox;//选择题选项
	LayoutParams titleLayoutParams;
	LayoutParams optionLayoutParams;//每个选项的布局参数
	/**
	 * Filled only for question types 1, 2 and 3, in question order; saving and submitting read it
	 * with the question's own index.
	 */
	ArrayList<ArrayList<Object>>optionViews;//问卷所有题目的答题控件
	ArrayList<Object>curentQuestionOptionViews;//当前题目的所有选项控件
	/**
	 * Maps an option's position (0 to 9) to the letter sent to the server, so the third option is
	 * sent as "C".
	 */
	HashMap<Integer, String>optionLetter;
	/**
	 * One answer string per answered question, rebuilt on every save or submit.
	 */
	ArrayList<String>answerList;
	StringBuffer answerRecord;
	String queryId;
	/**
	 * 1 when the intent's "from" extra is 1; that path reads the id and roster from elsewhere and
	 * gets paperId from the load reply.
	 */
	int source;
	String paperId;
	String jzId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wenjuan_dati);
		
		
		// Must run before loadData, because on a cache hit the questions are rendered into
		// linearLayout at once.
		bindViews();
		optionLetter=new HashMap<Integer, String>();
		optionLetter.put(0, "A");
		optionLetter.put(1, "B");
		optionLetter.put(2, "C");
		optionLetter.put(3, "D");
		optionLetter.put(4, "E");
		optionLetter.put(5, "F");
		optionLetter.put(6, "G");
		optionLetter.put(7, "H");
		optionLetter.put(8, "I");
		optionLetter.put(9, "J");
		loadData();
	}
	private void loadData() {
		source=getIntent().getIntExtra("from", 0);
		// With source 1 only the questionnaire id comes in the intent, so paperId stays null until
		// ResponseHandler sets it from msg.arg1.
		if(source==1){
			queryId=getIntent().getStringExtra("id");
			jzId=AppSession.getInstance().getRosterId();
		}
		else{
		queryId=getIntent().getStringExtra("wjglbh");
		paperId=getIntent().getStringExtra("wjbh");
		jzId=getIntent().getStringExtra("jzbh");
		}
		// Questions fetched earlier are cached in DataHolder under queryId. On a cache hit, the
		// page renders from the cache and no request or loading dialog is made. From a push the
		// paper number comes only with the reply, so that path always loads.
		quesitons=(ArrayList<NoticeItem>)DataHolder.objects.get(queryId);
		if(quesitons!=null&&source!=1){
			connectivityManager=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			notice=(String)DataHolder.sharedObjects.get(queryId);
			renderQuestions();
			return;
		}
		// The current roster id is sent both as jzhmcbh and as hlxytj. ResponseHandler's case 100
		// takes the parsed question list from msg.obj and the notice from the "wjxznr" bundle key.
		String requestVal=this.getResources().getString(R.string.http_ip)+"JzWjServlet.hlxy?method=HlxyJzgetWjMessage&jzhmcbh="+AppSession.getInstance().getRosterId()+"&wjglbh="+queryId+"&hlxytj="+AppSession.getInstance().getRosterId()+"&hlxylx="+AppSession.getInstance().getUserType();
		connectivityManager=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		new JsonResponseParser(connectivityManager, this, requestVal, "TeatherWenJuanXiangQing", handler).start();
		// Only this network path creates loadingDialog; the cache path leaves it null, which is
		// why the error cases null-check it.
		loadingDialog=new Dialog(this,R.style.MyDialogStyle);
		loadingDialog.setContentView(R.layout.loading);
		loadingDialog.show();
	
	}
	
	private void bindViews(){
		bt_wenjuantijiao=(Button)findViewById(R.id.bt_wenjuantijiao);
		bt_wenjuanbaocun=(Button)findViewById(R.id.bt_wenjuanbaocun);
		linearLayout=(LinearLayout)findViewById(R.id.linearLayout);
		back = (ImageButton) findViewById(R.id.back);
		bt_wenjuantijiao.setOnClickListener(this);
		back.setOnClickListener(this);
		bt_wenjuanbaocun.setOnClickListener(this);
	}
	private void renderQuestions(){
		titleLayoutParams=new LayoutParams(LayoutParams.MATCH_PARENT, 100);
		optionLayoutParams=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		optionViews=new ArrayList<ArrayList<Object>>();
		// The notice line comes first, so question views follow it in linearLayout.
		TextView title=new TextView(this);
		title.setPadding(0, 30, 0, 0);
		title.setTextSize(16);
		title.setTextColor(getResources().getColor(R.color.biaoti));
		title.setText("答卷须知："+notice);
		linearLayout.addView(title);
		for(int i=0;i<quesitons.size();i++){
			String type=quesitons.get(i).getQuestionType();
			System.out.println("=====题目题号======="+quesitons.get(i).getQuestionNumber());
			questionTitle=new TextView(this);		
			questionTitle.setPadding(0, 20, 0, 20);
			questionTitle.getPaint().setFakeBoldText(true);//设置字体为加粗
			questionTitle.setTextSize(16);
			questionTitle.setTextColor(getResources().getColor(R.color.biaoti));
			// Numbers questions from 1 by list position, not by the question's own number.
			questionTitle.setText((i+1)+"."+quesitons.get(i).getQuestionContent());
			linearLayout.addView(questionTitle);
			curentQuestionOptionViews=new ArrayList<Object>();
			// Type 1 is single choice. Its buttons sit in one RadioGroup, so checking one unchecks
			// the others.
			if("1".equals(type)){
				radioGroup=new RadioGroup(this);
				String[] options=quesitons.get(i).getOptions();
				for(int j=0;j<options.length;j++){
					radioButton=new RadioButton(this);
					radioButton.setLayoutParams(optionLayoutParams);
					radioButton.setText(options[j]);
					radioButton.setTextSize(16);
					// Padding depends on the platform level. From 4.2 on, the text gets a plain
					// 10px left inset. Earlier releases widen the inset by the selector drawable's
					// width.
					if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
						radioButton.setPadding(10, 10, 0, 10);
					}else{
					  int padLeft=this.getResources().getDrawable(R.drawable.radiobutton_selector).getIntrinsicWidth()+10;
					  radioButton.setPadding(padLeft, 10, 0, 10);
					}
					radioButton.setBackgroundResource(R.drawable.wj_radiobutton);	
					radioButton.setButtonDrawable(R.drawable.radiobutton_selector);
					radioButton.setTextColor(getResources().getColor(R.color.biaoti));
					curentQuestionOptionViews.add(radioButton);
					radioGroup.addView(radioButton);
				}
				// The buttons are stored in option order, so a button's index in this list is the
				// index used for its letter.
				optionViews.add(curentQuestionOptionViews);
				linearLayout.addView(radioGroup);
			}else if("2".equals(type)){
				String[] options=quesitons.get(i).getOptions();
				for(int l=0;l<options.length;l++){
					checkBox=new CheckBox(this);
					checkBox.setLayoutParams(optionLayoutParams);
					checkBox.setText(options[l]);
					checkBox.setTextSize(16);
					if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
						checkBox.setPadding(10, 10, 0, 10);
					}else{
					  // The older-platform inset here uses the width of the checked drawable,
					  // while radio buttons use the selector's width.
					  int padLeft=this.getResources().getDrawable(R.drawable.checkbox_checked).getIntrinsicWidth()+10;
					  checkBox.setPadding(padLeft, 10, 0, 10);
					}
					checkBox.setBackgroundResource(R.drawable.wj_radiobutton);		
					checkBox.setButtonDrawable(R.drawable.checkbox_selector);
					checkBox.setTextColor(getResources().getColor(R.color.biaoti));
					curentQuestionOptionViews.add(checkBox);
					linearLayout.addView(checkBox);
				}
				optionViews.add(curentQuestionOptionViews);
			}else if("3".equals(type)){
				answerEdit=new EditText(this);
				
				answerEdit.setTextSize(16);
				answerEdit.setMinLines(3);
				answerEdit.setGravity(Gravity.TOP);
				answerEdit.setTextColor(getResources().getColor(R.color.biaoti));
				linearLayout.addView(answerEdit);
				curentQuestionOptionViews.add(answerEdit);
				optionViews.add(curentQuestionOptionViews);
				
			}
		}
	}
	/**
	 * Scratch value for submitAnswers: 1 once any option of the current question is checked. It is
	 * reset to 0 after each question.
	 */
	int flag=0;
	/** Unlocks the choices and text boxes that saving or submitting locked; the questionnaire screens share it. */
	public static void unlockAnswers(ArrayList<ArrayList<Object>> optionViews){
		if(optionViews==null){
			return;
		}
		for(ArrayList<Object> views:optionViews){
			for(Object view:views){
				// setFocusableInTouchMode(true) also makes the view focusable again, undoing
				// saveAnswers' setFocusable(false).
				if(view instanceof EditText){
					((EditText)view).setFocusableInTouchMode(true);
				}else{
					((View)view).setClickable(true);
				}
			}
		}
	}
	/**
	 * 保存问卷
	 */
	private void saveAnswers(){
		// Saving does not require every question to be answered. An unanswered choice question is
		// sent as an empty string.
		answerList=new ArrayList<String>();
		for(int i=0;i<quesitons.size();i++){
			String type=quesitons.get(i).getQuestionType();
			answerRecord=new StringBuffer();
			if("1".equals(type)){
				for(int j=0;j<optionViews.get(i).size();j++){
					RadioButton radioButton=(RadioButton)optionViews.get(i).get(j);
					if(radioButton.isChecked()){
						// Letters are added in option order, so checking the first and third boxes
						// gives "AC".
						answerRecord.append(optionLetter.get(j));
					}	
					// Views are locked as they are read, so a failing text check further on leaves
					// earlier questions locked.
					radioButton.setClickable(false);
				}
				answerList.add(answerRecord.toString());
			}else if("2".equals(type)){
				for(int j=0;j<optionViews.get(i).size();j++){
					CheckBox checkBox=(CheckBox)optionViews.get(i).get(j);
					if(checkBox.isChecked()){
						answerRecord.append(optionLetter.get(j));
					}
					checkBox.setClickable(false);
				}
				answerList.add(answerRecord.toString());
			}else if("3".equals(type)){
				EditText edit=(EditText)optionViews.get(i).get(0);
				if(edit.getText().toString().trim().length()>200){
					Toast.makeText(Jz_WenJuanweiduActivity.this, "答案不能超过200字！", 1000).show();
					System.out.println(edit.getText().toString().trim().length());
					LoadingDialogHelper.dismissDialog();
					// Unlocks the questions locked earlier in this loop before leaving, and no
					// request is sent.
					unlockAnswers(optionViews);
					return;
				}
				else{
				try {
					// The text is URL-encoded twice, so a space becomes "+" and then "%2B", and
					// "%" becomes "%25".
					answerList.add(URLEncoder.encode(URLEncoder.encode(edit.getText().toString(),"UTF-8"),"UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				edit.setFocusable(false);
				}
			}

		}
		//提交请求
		LoadingDialogHelper.showWaitDialog(Jz_WenJuanweiduActivity.this);
		StringBuffer stringBuffer=new StringBuffer();
		// wjzt=3 marks this request as a save; submitAnswers sends the same request with wjzt=2.
		stringBuffer.append(this.getResources().getString(R.string.http_ip)+"JzWjServlet.hlxy?method=HlxyJzTijiaoOrBaocunWj&wjzt=3&hlxytj="+AppSession.getInstance().getRosterId()+"&hlxylx="+AppSession.getInstance().getUserType()+"&wjbh=");
		stringBuffer.append(paperId);
		// Always writes ten slots. With three answers, slots 1 to 3 carry them and slots 4 to 10
		// go out with empty tmda values; answers past the tenth are not sent. Each slot also gets
		// tmzt=0 and an empty fbrq.
		for(int i=0;i<10;i++){
		

			if(i<answerList.size()){
				if(answerList.get(i).equals("")){
					stringBuffer.append("&tmda"+(i+1)+"=");
					}
				else{
				stringBuffer.append("&tmda"+(i+1)+"="+answerList.get(i));
			}
				stringBuffer.append("&tmzt"+(i+1)+"=0");
				stringBuffer.append("&fbrq"+(i+1)+"=");
			}
			else{
				stringBuffer.append("&tmda"+(i+1)+"=");
				stringBuffer.append("&tmzt"+(i+1)+"=0");
				stringBuffer.append("&fbrq"+(i+1)+"=");

			}
		}
		System.out.println("======"+stringBuffer.toString());
		String requestVal=stringBuffer.toString().trim();
		// The reply comes back to ResponseHandler, where case 300 handles a successful save.
		new JsonResponseParser(connectivityManager, this, requestVal, "TeatherWenJuanBa0CunChengGong", handler).start();

	}
	/**
	 * Checks every question first and returns at the first one that fails. Nothing is locked and
	 * no dialog is shown until all questions pass.
	 */
	private void submitAnswers(){
		for(int i=0;i<quesitons.size();i++){
			String type=quesitons.get(i).getQuestionType();
			if("1".equals(type)){//单选题
				for(int j=0;j<optionViews.get(i).size();j++){
					RadioButton radioButton=(RadioButton)optionViews.get(i).get(j);
					if(radioButton.isChecked()){
						flag=1;
					}				
				}
				// Reaching here with flag 0 means no button of this question was checked.
				if(flag==0){
					flag=0;
					Toast.makeText(Jz_WenJuanweiduActivity.this, "有未选择的单选题", 1000).show();
					return;
				}else{
					flag=0;
				}
			}else if("2".equals(type)){
				for(int j=0;j<optionViews.get(i).size();j++){
					CheckBox checkBox=(CheckBox)optionViews.get(i).get(j);
					if(checkBox.isChecked()){
						flag=1;
					}
				}
				if(flag==0){
					flag=0;
					Toast.makeText(Jz_WenJuanweiduActivity.this, "有未选择的多选题", 1000).show();
					return;
				}else{
					flag=0;
				}
			}else if("3".equals(type)){
				EditText edit=(EditText) optionViews.get(i).get(0);
				// The text is trimmed, so an answer of only spaces counts as empty. The
				// 200-character limit is also measured on the trimmed text.
				if("".equals(edit.getText().toString().trim())){
					Toast.makeText(Jz_WenJuanweiduActivity.this, "有未答的填空题", 1000).show();
					return;
				}
				if(edit.getText().toString().trim().length()>200){
					Toast.makeText(Jz_WenJuanweiduActivity.this, "答案不能超过200字！", 1000).show();
					return;
				}
			}
		}
		// Answers are gathered and locked the same way as in saveAnswers. The text length was
		// already checked above, so this pass has no early exit.
		LoadingDialogHelper.showWaitDialog(Jz_WenJuanweiduActivity.this);
		answerList=new ArrayList<String>();
		for(int i=0;i<quesitons.size();i++){
			String type=quesitons.get(i).getQuestionType();
			answerRecord=new StringBuffer();
			if("1".equals(type)){
				for(int j=0;j<optionViews.get(i).size();j++){
					RadioButton radioButton=(RadioButton)optionViews.get(i).get(j);
					if(radioButton.isChecked()){
						answerRecord.append(optionLetter.get(j));
					}	
					radioButton.setClickable(false);
				}
				answerList.add(answerRecord.toString());
			}else if("2".equals(type)){
				for(int j=0;j<optionViews.get(i).size();j++){
					CheckBox checkBox=(CheckBox)optionViews.get(i).get(j);
					if(checkBox.isChecked()){
						answerRecord.append(optionLetter.get(j));
					}
					checkBox.setClickable(false);
				}
				answerList.add(answerRecord.toString());
			}else if("3".equals(type)){
				EditText edit=(EditText)optionViews.get(i).get(0);
				try {
					answerList.add(URLEncoder.encode(URLEncoder.encode(edit.getText().toString(),"UTF-8"),"UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				edit.setFocusable(false);
			}
		}
		//提交请求
		StringBuffer stringBuffer=new StringBuffer();
		stringBuffer.append(this.getResources().getString(R.string.http_ip)+"JzWjServlet.hlxy?method=HlxyJzTijiaoOrBaocunWj&wjzt=2&hlxytj="+AppSession.getInstance().getRosterId()+"&hlxylx="+AppSession.getInstance().getUserType()+"&wjbh=");
		stringBuffer.append(paperId);
		for(int i=0;i<10;i++){
	
			if(i<answerList.size()){
				if(answerList.get(i).equals("")){
					stringBuffer.append("&tmda"+(i+1)+"=");
					}
				else{
				stringBuffer.append("&tmda"+(i+1)+"="+answerList.get(i));
			}
				stringBuffer.append("&tmzt"+(i+1)+"=0");
				stringBuffer.append("&fbrq"+(i+1)+"=");
			}
			else{
				stringBuffer.append("&tmda"+(i+1)+"=");
				stringBuffer.append("&tmzt"+(i+1)+"=0");
				stringBuffer.append("&fbrq"+(i+1)+"=");

			}
		}
		System.out.println("======"+stringBuffer.toString());
		String requestVal=stringBuffer.toString().trim();
		// A successful submit arrives in ResponseHandler as case 200.
		new JsonResponseParser(connectivityManager, this, requestVal, "TeatherWenJuanTiJiaoChengGong", handler).start();
	}

	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			this.finish();			
			break;
		case R.id.bt_wenjuantijiao:
			// Both buttons do nothing until questions are loaded, which also means optionViews has
			// been built.
			if(quesitons!=null&&quesitons.size()>0){
				submitAnswers();
			}
			break;
		case R.id.bt_wenjuanbaocun:
			if(quesitons!=null&&quesitons.size()>0){
				saveAnswers();
				}
			break;
		}
	}
	class ResponseHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply first dismisses the wait dialog that saveAnswers or submitAnswers
			// showed; the load's own dialog is dismissed separately.
			LoadingDialogHelper.dismissDialog();
			switch(msg.what){
			case 100:
				loadingDialog.dismiss();
				quesitons=(ArrayList<NoticeItem>)msg.obj;
				// Stores the questions and notice under queryId, so the next visit with the same
				// id renders from the cache without a request, except on the source 1 path.
				DataHolder.objects.put(queryId, quesitons);
				Bundle bundle = msg.getData();
				notice=bundle.getString("wjxznr");
				DataHolder.sharedObjects.put(queryId, notice);
				if(quesitons!=null){
					if(source==1){
						paperId=msg.arg1+"";
						System.out.println(paperId+"skdaksjbcdsjn");
					}
					System.out.println(paperId+"zxcvbnmvczzxcvb");

					renderQuestions();
				}
				break;
			case 200:
				//提交成功
				Message message = new Message();
				message.what = 12506;				
				Handler handler = SubmittedWenjuanFragment.getHandler();
				if (handler != null){
					handler.sendMessage(message);
				}
				Message message2 = new Message();
				message2.what = 200;
				message2.arg1 = getIntent().getIntExtra("position", 0);			
				Handler zdHandler = UnsubmittedWenjuanFragment.getHandler();
				if (zdHandler != null){
					zdHandler.sendMessage(message2);
				}
				Toast.makeText(Jz_WenJuanweiduActivity.this, "提交成功", 2000).show();
				finish();
				break;
			case 300:
					//保存成功
					Toast.makeText(Jz_WenJuanweiduActivity.this, "保存成功", 2000).show();
					// After a save, the general list and the unsubmitted list are told to update,
					// and the screen closes like after a submit.
					Message message4 = new Message();
					message4.what = 200;				
					Handler handler4 = WenjuanListFragment.getHandler();
					if (handler4 != null){
						handler4.sendMessage(message4);
					}
					Message message5 = new Message();
					message5.what = 200;
					message5.arg1 = getIntent().getIntExtra("position", 0);			
					Handler zdHandler2 = UnsubmittedWenjuanFragment.getHandler();
					if (zdHandler2 != null){
						zdHandler2.sendMessage(message5);
					}
					
					finish();
					break;
			// 2000 means no server response and 3000 means no network. Both unlock the answers so
			// the user can retry. unlockAnswers returns at once if the questions were never
			// rendered.
			case 2000:
				Toast.makeText(Jz_WenJuanweiduActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();						
				System.out.println("=====服务器无响应=====");		
				if(loadingDialog!=null){loadingDialog.dismiss();}
				unlockAnswers(optionViews);
				break;
			case 3000:
				Toast.makeText(Jz_WenJuanweiduActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();						
				System.out.println("=====无网络=====");		
				if(loadingDialog!=null){loadingDialog.dismiss();}
				unlockAnswers(optionViews);
				break;
			}
		}
	}
}
