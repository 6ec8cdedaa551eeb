/*
 * Loads a questionnaire by the management number and questionnaire number passed in the intent,
 * then builds a scrolling form of single-choice radio groups, multi-choice check boxes and fill-in
 * text boxes, each preset to the stored answer. The save and submit buttons read the answers back
 * from answerViews, turn them into option letters or doubly URL-encoded text, and send them as ten
 * numbered query parameters, with status 3 for save and 2 for submit. ResponseHandler receives
 * every network reply: it builds the form on load, notifies the list fragments' handlers and
 * closes the screen on success, or shows an error toast.
 */
package com.solrinor.school2015.main.a_everyday.teacher.wen_juan;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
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
 * Serves as the click listener for the back, save and submit buttons and as the listener of every
 * radio group built for a single-choice question.
 */
public class TWJBCXQActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Built with the activity on the main thread, so the load, save and submit replies are all
	 * handled there, one at a time.
	 */
	ResponseHandler handler = new ResponseHandler();
	ImageButton backButton;
	Button submitButton, saveButton;
	LinearLayout container;
	TextView noticeView, titleView;
	RadioGroup radioGroup;
	CheckBox checkBox;
	EditText answerEdit;
	/**
	 * Rebuilt on every save or submit with one string per question, in question order; it is then
	 * spread over the tmda parameters.
	 */
	ArrayList<String> answers;
	StringBuffer answerBuffer;
	RadioButton radioButton;// 单选按钮

	// 提交的变量
	String manageId;
	/**
	 * Sent as wjbh with save and submit; manageId goes only into the load request.
	 */
	String questionnaireId;
	/**
	 * Taken from the "wjxznr" bundle entry of the load reply, before buildQuestionViews shows it.
	 */
	String instructions;

	ArrayList<NoticeItem> questions;// 封装题目
	/**
	 * Filled in onCreate with 0→A up to 9→J. It finds which radio option to preselect and turns a
	 * checked option's position back into its letter, e.g. the third option becomes C.
	 */
	HashMap<Integer, String> optionLetters;// 存储ABCD的索引位置
	ConnectivityManager connectivityManager;// 网络连接管理
	ViewGroup.LayoutParams fixedHeightParams;// 固定高度
	ViewGroup.LayoutParams wrapHeightParams;// 自适应高度
	/**
	 * Scratch list for the question being built; each one is stored in answerViews, so it is
	 * replaced for every question.
	 */
	ArrayList<Object> currentViews; // 当前的题目View

	// 存放每一道题的选项View，供检查和取答案使用
	ArrayList<ArrayList<Object>> answerViews;
	// 答案是否为空
	int answeredFlag = 0;// 0:未答题;1:已答题

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView because the reply is only handled by the main-thread handler
		// after onCreate returns, by which time findViews has set container for
		// buildQuestionViews.
		loadQuestions();
		setContentView(R.layout.wenjuan_dati);
		findViews();
		optionLetters = new HashMap<Integer, String>();
		optionLetters.put(0, "A");
		optionLetters.put(1, "B");
		optionLetters.put(2, "C");
		optionLetters.put(3, "D");
		optionLetters.put(4, "E");
		optionLetters.put(5, "F");
		optionLetters.put(6, "G");
		optionLetters.put(7, "H");
		optionLetters.put(8, "I");
		optionLetters.put(9, "J");

	}

	// 加载界面
	private void loadQuestions() {
		// The dialog is dismissed in handleMessage whatever reply comes back.
		LoadingDialogHelper.showDialog(this);
		manageId = getIntent().getStringExtra("wjglbh");//管理编号
		questionnaireId = getIntent().getStringExtra("wjbh");//问卷编号
		// The roster id is sent twice, as hmcbh and as hlxytj.
		String address = getResources().getString(R.string.http_ip)
				+ "JsWjServlet.hlxy?method=HlxyJsgetWjMessage"
				+ "&hmcbh="
				+ AppSession.getInstance().getRosterId()
				+ "&wjglbh=" + manageId
				+ "&hlxytj=" + AppSession.getInstance().getRosterId()
				+ "&hlxylx=" + AppSession.getInstance().getUserType();
		// Kept in a field because saveAnswers and submitAnswers reuse it for their own requests.
		connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		//获取数据交给JsonResponseParser进行解析
		new JsonResponseParser(connectivityManager, this, address,
				"TeatherWenJuanXiangQing", handler).start();
	}
	//映射相应的组件
	private void findViews() {
		submitButton = (Button) findViewById(R.id.bt_wenjuantijiao);
		saveButton = (Button) findViewById(R.id.bt_wenjuanbaocun);
		container = (LinearLayout) findViewById(R.id.linearLayout);
		backButton = (ImageButton) findViewById(R.id.back);
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);//添加保存监听事件
	}

	// 根据收到的数据生成界面
	private void buildQuestionViews() {
		fixedHeightParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 100);
		wrapHeightParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// Gets one inner list per question of type 1, 2 or 3, in question order. saveAnswers and
		// submitAnswers index it by the question's position, and each inner list holds that
		// question's option views in option order.
		answerViews = new ArrayList<ArrayList<Object>>();

		noticeView = new TextView(this);// 装载显示答卷注意的部分
		noticeView.setPadding(0, 30, 0, 0);
		noticeView.setTextSize(16);
		noticeView.setTextColor(getResources().getColor(R.color.biaoti));
		noticeView.setText("答卷须知：" + instructions);

		container.addView(noticeView);
		// Each question adds a numbered title, e.g. the first becomes "1.<text>", followed by its
		// answer views.
		for (int i = 0; i < questions.size(); i++) {
			String type = questions.get(i).getQuestionType();// 获取题目类型

			titleView = new TextView(this);// 装载显示题目的View
			titleView.setPadding(0, 20, 0, 20);
			titleView.getPaint().setFakeBoldText(true);// 把原先的字体fake成BOLD字体
			titleView.setTextSize(16);
			titleView.setTextColor(getResources().getColor(R.color.biaoti));
			titleView.setText((i + 1) + "." + questions.get(i).getQuestionText());
			container.addView(titleView);
			currentViews = new ArrayList<Object>();
			if ("1".equals(type)) { // 单选题
				// Stays -1 when the stored answer matches none of A to J, e.g. an empty answer, so
				// no option starts checked. Matching ignores case, so "b" selects index 1.
				int selectedIndex = -1; // 选中的索引值
				//选中问题选中答案
				for (int j = 0; j < optionLetters.size(); j++) { // 遍历选项字母
					if (questions
							.get(i)// 获取第i道题
							.getAnswer()// 获取答案
							.equalsIgnoreCase(optionLetters.get(j))) {// 如果哪个选项与答案相同
						selectedIndex = j;// 则标记被选中
					}
				}
				//创建单选的按钮组,设置监听
				radioGroup = new RadioGroup(this);
				radioGroup.setOnCheckedChangeListener(this);
				// 取出该题目选项的内容
				String options[] = questions.get(i).getOptions();
				for (int j = 0; j < options.length; j++) {

					radioButton = new RadioButton(this);//创建单选按钮
					radioButton.setLayoutParams(wrapHeightParams);//设置布局高度
					// Within one group j differs, so the ids are distinct there. For example,
					// question index 2, option C (j = 2) gets id 14, and that id is what
					// radioGroup.check uses.
					radioButton.setId(i + j + 10);//设置id
					radioButton.setTextSize(16);//设置字号
					//按系统版本设置单选按钮的内边距
					String androidVersion = android.os.Build.VERSION.RELEASE;
					// releases such as "9" or "10" have no minor number
					if (androidVersion.indexOf('.')<0) {
						radioButton.setPadding(10, 10, 0, 10);
					} else if (androidVersion.length()>3) {
						
						// Reads fixed character positions, e.g. "4.4.2" gives i1 = 4, i2 = 4, i3 =
						// 2.
						int i1 = Integer.parseInt(androidVersion.substring(0,1));//版本号的第一位
						int i2 = Integer.parseInt(androidVersion.substring(2,3));//版本号的第二位
						int i3 = Integer.parseInt(androidVersion.substring(4));//版本号的第三位
						// With "4.4.2", i1 > 4 fails and i3 > 2 fails, so the else branch runs;
						// "5.1.1" passes on i1 > 4 and gets the plain 10 px padding.
						if (i1>4||(i1>=4&&i2>1&&i3>2)) {
							radioButton.setPadding(10, 10, 0, 10);

						} else {
							
							// On the other versions the left padding is widened by the selector
							// image's width, so the text begins after the custom button image.
							int drawableSize = getResources().getDrawable(R.drawable.radiobutton_selector).getIntrinsicWidth();
							radioButton.setPadding(drawableSize+10, 10, 0, 10);
							
						}
					}else {
						int i1 = Integer.parseInt(androidVersion.substring(0,1));//版本号的第一位
						int i2 = Integer.parseInt(androidVersion.substring(2,3));//版本号的第二位
						// Two-part versions, e.g. "4.2": 4 >= 4 and 2 > 1 give the plain padding;
						// "4.1" takes the widened padding.
						if (i1>4||(i1>=4&&i2>1)) {
							radioButton.setPadding(10, 10, 0, 10);
						} else {
							int drawableSize = getResources().getDrawable(R.drawable.radiobutton_selector).getIntrinsicWidth();
							radioButton.setPadding(drawableSize+10, 10, 0, 10);
						}
					}
					radioButton.setButtonDrawable(R.drawable.radiobutton_selector);//自定义设置单选按钮
					
					radioButton.setBackgroundResource(R.drawable.wj_radiobutton);//设置背景

					radioButton.setText(options[j]);
					radioButton.setTextColor(getResources().getColor(
							R.color.biaoti));
					if (selectedIndex == j) { // 判断是否被选中
						radioGroup.check(radioButton.getId()); // 让id等于答案的那个被选中
						radioButton.setChecked(true);
					}
					currentViews.add(radioButton);// 添加到集合
					radioGroup.addView(radioButton);
				}
				answerViews.add(currentViews);// 底层集合
				container.addView(radioGroup);// 添加按钮组
			} else if ("2".equals(type)) {// 多选题
				// Multi-choice answers are strings of letters, one per checked option.
				String da = questions.get(i).getAnswer();// 获取答案
				// 将答案字母对应的索引放到集合中
				ArrayList<Integer> checkedIndexs = new ArrayList<Integer>();
				// Uppercase A to J are mapped, in any order. For example, "ACE" gives [0, 2, 4].
				// Other characters are ignored.
				for (int j = 0; j < da.length(); j++) {
					if ('A' == da.charAt(j)) {
						checkedIndexs.add(0);
					}
					if ('B' == da.charAt(j)) {
						checkedIndexs.add(1);
					}
					if ('C' == da.charAt(j)) {
						checkedIndexs.add(2);
					}
					if ('D' == da.charAt(j)) {
						checkedIndexs.add(3);
					}
					if ('E' == da.charAt(j)) {
						checkedIndexs.add(4);
					}
					if (da.charAt(j) >= 'F' && da.charAt(j) <= 'J') {
						checkedIndexs.add(da.charAt(j) - 'A');
					}
				}
				//设置多选按钮
				String options[] = questions.get(i).getOptions();
				for (int j = 0; j < options.length; j++) {
					checkBox = new CheckBox(this);
					checkBox.setLayoutParams(wrapHeightParams);
					checkBox.setText(options[j]);
					checkBox.setTextSize(16);
					//按系统版本设置多选按钮的内边距
					String androidVersion = android.os.Build.VERSION.RELEASE;
					// releases such as "9" or "10" have no minor number
					if (androidVersion.indexOf('.')<0) {
						checkBox.setPadding(10, 10, 0, 10);
					} else if (androidVersion.length()>3) {
						
						int i1 = Integer.parseInt(androidVersion.substring(0,1));//版本号的第一位
						int i2 = Integer.parseInt(androidVersion.substring(2,3));//版本号的第二位
						int i3 = Integer.parseInt(androidVersion.substring(4));//版本号的第三位
						
						if (i1>4||(i1>=4&&i2>1&&i3>2)) {
							checkBox.setPadding(10, 10, 0,10);

						} else {
							int drawableSize = getResources().getDrawable(R.drawable.checkbox_checked).getIntrinsicWidth();
							checkBox.setPadding(drawableSize+10, 10, 0, 10);
						}
						
					}else {
						
						int i1 = Integer.parseInt(androidVersion.substring(0,1));//版本号的第一位
						int i2 = Integer.parseInt(androidVersion.substring(2,3));//版本号的第二位
						
						if (i1>4||(i1>=4&&i2>1)) {
							checkBox.setPadding(10, 10, 0,10);

						} else {
							int drawableSize = getResources().getDrawable(R.drawable.checkbox_checked).getIntrinsicWidth();
							checkBox.setPadding(drawableSize+10, 10, 0,10);
						}
					}
					checkBox.setBackgroundResource(R.drawable.wj_radiobutton);
					checkBox.setButtonDrawable(R.drawable.checkbox_selector);
					checkBox.setTextColor(getResources().getColor(
							R.color.biaoti));

					// An option is checked if any mapped index equals its position; a repeated
					// letter just checks it again.
					for (int k = 0; k < checkedIndexs.size(); k++) {
						if (checkedIndexs.get(k) == j) { // 判断是否被选中
							checkBox.setChecked(true);
						}
					}
					currentViews.add(checkBox);// 添加到集合
					container.addView(checkBox);
				}
				answerViews.add(currentViews);
			} else if ("3".equals(type)) {// 填空题
				answerEdit = new EditText(this);
				answerEdit.setTextSize(16);
				answerEdit.setMinLines(3);//设置最小行数为三行
				answerEdit.setTextColor(getResources().getColor(
						R.color.biaoti));
				answerEdit.setGravity(Gravity.TOP);//顶对齐
				// The stored text is the starting value, so an earlier draft can be edited
				// further.
				answerEdit.setText(questions.get(i)
						.getAnswer());
				container.addView(answerEdit);
				currentViews.add(answerEdit);
				answerViews.add(currentViews);
			}
		}
	}

	// 保存答卷（单选、多选、填空）
	private void saveAnswers() {
		// Every fill-in answer is checked before the wait dialog opens, so an answer over 200
		// characters after trimming stops the save with a toast and sends nothing.
		for (int i = 0; i < questions.size(); i++) {
			if ("3".equals(questions.get(i).getQuestionType())
					&& ((EditText) answerViews.get(i).get(0)).getText().toString().trim().length() > 200) {
				Toast.makeText(TWJBCXQActivity.this, "答案不能超过200字！",
						1000).show();
				return;
			}
		}
		LoadingDialogHelper.showWaitDialog(this);
		answers = new ArrayList<String>();
		for (int i = 0; i < questions.size(); i++) {
			String type = questions.get(i).getQuestionType();// 获取题目类型
			answerBuffer = new StringBuffer();

			if ("1".equals(type)) { // 单选题
                // A question with no checked option adds an empty string, so a partly answered
                // form can still be saved.
                for (int j = 0; j < answerViews.get(i).size(); j++) { // 遍历选项
					RadioButton rb = (RadioButton) answerViews.get(i).get(
							j);
					if (rb.isChecked()) { // 判断单选按钮是否被选中
						answerBuffer.append(optionLetters.get(j));
					}
					// Options are locked as they are read so the answer can't change while the
					// request is pending.
					rb.setClickable(false);// 在发起请求后不可点击
				}
				answers.add(answerBuffer.toString());
			} else if ("2".equals(type)) {// 多选题
                for (int j = 0; j < answerViews.get(i).size(); j++) {
					CheckBox cb = (CheckBox) answerViews.get(i).get(j);
					if (cb.isChecked()) {
						// Letters follow option order, not click order: with the second and fourth
						// options checked the answer is "BD".
						answerBuffer.append(optionLetters.get(j));
					}
					cb.setClickable(false);
				}
				answers.add(answerBuffer.toString());
			} else if ("3".equals(type)) {// 填空题
				EditText et = (EditText) answerViews.get(i).get(0);
				if (et.getText().toString().trim().length() > 200) {
					Toast.makeText(TWJBCXQActivity.this, "答案不能超过200字！",
							1000).show();
					System.out.println(et.getText().toString().trim().length());
					LoadingDialogHelper.dismissDialog();
					return;
				}
				if (et.getText().toString() != null) {
					try {
						// The text is encoded twice. For example, "a b" becomes "a+b", then
						// "a%2Bb"; "%" from the first pass becomes "%25" in the second.
						String s1 = URLEncoder.encode(et.getText().toString(),
								"UTF-8");
						String s2 = URLEncoder.encode(s1, "UTF-8");
						answers.add(s2);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

				} else {
					answers.add("");
				}
				et.setFocusable(false);
			}
		}
		StringBuffer sBuffer = new StringBuffer();
		// The server URL is built from the http_ip string resource, the session's roster id and
		// user type, and wjzt=3 for a save.
		sBuffer.append(getResources().getString(R.string.http_ip)
				+ "JsWjServlet.hlxy?method=HlxyJsTijiaoOrBaocunWj&wjzt=3"// ==========3在草稿箱中编辑保存，2在待做中提交
				+ "&hlxytj=" + AppSession.getInstance().getRosterId() + "&hlxylx="
				+ AppSession.getInstance().getUserType() + "&wjbh=");
		sBuffer.append(questionnaireId);	
		// Always writes ten slots. With answers ["A", "BD"] it gives
		// &tmda1=A&tmzt1=0&fbrq1=&tmda2=BD&tmzt2=0&fbrq2=, then empty tmda3 to tmda10, each with
		// tmzt 0. Answers past the tenth are not sent.
		for (int i = 0; i < 10; i++) {
			if (i < answers.size()) {
				if (answers.get(i).equals("")) {
					sBuffer.append("&tmda" + (i + 1) + "=");
				} else {
					sBuffer.append("&tmda" + (i + 1) + "=" + answers.get(i));
				}
				sBuffer.append("&tmzt" + (i + 1) + "=" + 0);
				sBuffer.append("&fbrq" + (i + 1) + "=");
			} else {
				sBuffer.append("&tmda" + (i + 1) + "=");
				sBuffer.append("&tmzt" + (i + 1) + "=" + 0);
				sBuffer.append("&fbrq" + (i + 1) + "=");
			}
		}

		// 答案全放在answers里，填空题答案在发送前已进行编码
		System.out.println("======" + sBuffer.toString());
		String address = sBuffer.toString().trim();
		//数据提交进行解析
		new JsonResponseParser(connectivityManager, this, address,
				"TeatherWenJuanBa0CunChengGong", handler).start();

	}

	// 提交答卷
	private void submitAnswers() {

		// Submitting first requires every single-choice and multi-choice question to have a
		// checked option, and every fill-in to be non-blank and at most 200 characters. The first
		// failure shows a toast and stops.
		for (int i = 0; i < questions.size(); i++) {
			String type = questions.get(i).getQuestionType();// 获取题目类型
			if ("1".equals(type)) { // 单选题
                for (int j = 0; j < answerViews.get(i).size(); j++) { // 遍历选项
					RadioButton rb = (RadioButton) answerViews.get(i).get(
							j);
					if (rb.isChecked()) { // 判断单选按钮是否被选中
						answeredFlag = 1;
					}
				}
				// answeredFlag is shared across questions and is set back to 0 after each one, so
				// each question is judged on its own options.
				if (answeredFlag == 0) {
					answeredFlag = 0;
					Toast.makeText(TWJBCXQActivity.this, "有未选择的单选题", 1000)
							.show();
					return;
				} else {
					answeredFlag = 0;
				}
			} else if ("2".equals(type)) {// 多选题
                for (int j = 0; j < answerViews.get(i).size(); j++) {
					CheckBox cb = (CheckBox) answerViews.get(i).get(j);
					if (cb.isChecked()) {
						answeredFlag = 1;
					}
				}
				if (answeredFlag == 0) {
					answeredFlag = 0;
					Toast.makeText(TWJBCXQActivity.this, "有未选择的多选题", 1000)
							.show();
					return;
				} else {
					answeredFlag = 0;
				}
			} else if ("3".equals(type)) {// 填空题
				EditText et = (EditText) answerViews.get(i).get(0);
				if ("".equals(et.getText().toString().trim())) {
					Toast.makeText(TWJBCXQActivity.this, "有未答的填空题", 1000)
							.show();
					return;
				}
				if (et.getText().toString().trim().length() > 200) {
					Toast.makeText(TWJBCXQActivity.this, "答案不能超过200字！",
							1000).show();
					return;
				}
			}
		}
	    // From here the answers are built and encoded as in saveAnswers, but the request carries
	    // wjzt=2.
	    LoadingDialogHelper.showWaitDialog(this);
		answers = new ArrayList<String>();
		for (int i = 0; i < questions.size(); i++) {
			String type = questions.get(i).getQuestionType();// 获取题目类型
			answerBuffer = new StringBuffer();

			if ("1".equals(type)) { // 单选题
                for (int j = 0; j < answerViews.get(i).size(); j++) { // 遍历选项
					RadioButton rb = (RadioButton) answerViews.get(i).get(
							j);
					if (rb.isChecked()) { // 判断单选按钮是否被选中
						answerBuffer.append(optionLetters.get(j));
					}
					rb.setClickable(false);// 在发起请求后不可点击
				}
				answers.add(answerBuffer.toString());
			} else if ("2".equals(type)) {// 多选题
                for (int j = 0; j < answerViews.get(i).size(); j++) {
					CheckBox cb = (CheckBox) answerViews.get(i).get(j);
					if (cb.isChecked()) {
						answerBuffer.append(optionLetters.get(j));
					}
					cb.setClickable(false);
				}
				answers.add(answerBuffer.toString());
			} else if ("3".equals(type)) {// 填空题
				EditText et = (EditText) answerViews.get(i).get(0);
				try {
					String s1 = URLEncoder.encode(et.getText().toString(),
							"UTF-8");
					String s2 = URLEncoder.encode(s1, "UTF-8");
					answers.add(s2);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				et.setFocusable(false);
			}
		}
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(getResources().getString(R.string.http_ip)
				+ "JsWjServlet.hlxy?method=HlxyJsTijiaoOrBaocunWj&wjzt=2"// ==========3在草稿箱中编辑保存，2在待做中提交
				+ "&hlxytj=" + AppSession.getInstance().getRosterId() + "&hlxylx="
				+ AppSession.getInstance().getUserType() + "&wjbh=");
		sBuffer.append(questionnaireId);

		for (int i = 0; i < 10; i++) {
			if (i < answers.size()) {
				if (answers.get(i).equals("")) {
					sBuffer.append("&tmda" + (i + 1) + "=");
				} else {
					sBuffer.append("&tmda" + (i + 1) + "=" + answers.get(i));
				}
				sBuffer.append("&tmzt" + (i + 1) + "=" + 0);
				sBuffer.append("&fbrq" + (i + 1) + "=");
			} else {
				sBuffer.append("&tmda" + (i + 1) + "=");
				sBuffer.append("&tmzt" + (i + 1) + "=" + 0);
				sBuffer.append("&fbrq" + (i + 1) + "=");
			}
		}

		// 答案全放在answers里，填空题答案在发送前已进行编码
		System.out.println("======" + sBuffer.toString());
		String address = sBuffer.toString().trim();
		new JsonResponseParser(connectivityManager, this, address,
				"TeatherWenJuanTiJiaoChengGong", handler).start();
	}

	/**
	 * Does nothing; the chosen radio option is read from the buttons themselves when saving or
	 * submitting.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.bt_wenjuanbaocun:// 保存
			// questions stays null until the load reply arrives, so save and submit do nothing
			// before the form exists or when it has no questions.
			if (questions != null && questions.size() > 0) {
				saveAnswers();
			}
			break;
		case R.id.bt_wenjuantijiao:// 提交
			if (questions != null && questions.size() > 0) {
				submitAnswers();
			}
			break;
		default:
			break;
		}

	}
	
	
	class ResponseHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
            super.handleMessage(msg);
		    // Dismisses the loading or wait dialog for every reply, including failures.
		    LoadingDialogHelper.dismissDialog();
			switch (msg.what) {
			case 100:
				// The load reply carries the question list in obj and the instructions in its data
				// bundle. A null list leaves the form empty.
				questions = (ArrayList<NoticeItem>) msg.obj;
				Bundle bundle = msg.getData();
				instructions = bundle.getString("wjxznr");// 获取问卷须知

				if (questions != null) {
					buildQuestionViews();
				}

				break;

			case 200:
                // After a successful submit the handler of DraftWenJuanFragment gets what 200, and
                // the handler of PublishedWenJuanFragment, if it exists, gets what 300 with the
                // list position from the intent (0 if absent).
                Message msg2 = new Message();
				msg2.what = 200;
				DraftWenJuanFragment.getHandler().sendMessage(msg2);// 通知草稿箱列表

				Message msg3 = new Message();
				msg3.what = 300;
				msg3.arg1 = getIntent().getIntExtra("position", 0);

				if (PublishedWenJuanFragment.getHandler() != null) {
					PublishedWenJuanFragment.getHandler().sendMessage(msg3);
				}

				Toast.makeText(TWJBCXQActivity.this, "提交成功", 2000).show();
				finish();
				break;

			case 300:
				Toast.makeText(TWJBCXQActivity.this, "保存成功", 2000).show();

				// After a successful save only PublishedWenJuanFragment's handler is sent what
				// 200, then the screen closes.
				Message msg4 = new Message();
				msg4.what = 200;
				PublishedWenJuanFragment.getHandler().sendMessage(msg4);
				finish();
				break;

			case 2000:
				Toast.makeText(TWJBCXQActivity.this, R.string.login_wuxiangying,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				// Save and submit made the options unclickable and the fill-ins unfocusable before
				// sending, so answerViews is handed to Jz_WenJuanweiduActivity.unlockAnswers after
				// a failed request.
				Jz_WenJuanweiduActivity.unlockAnswers(answerViews);
				break;

			case 3000:
				Toast.makeText(TWJBCXQActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT)
						.show();
				System.out.println("=====无网络=====");
				Jz_WenJuanweiduActivity.unlockAnswers(answerViews);
				break;
			}

		}
	}

}
