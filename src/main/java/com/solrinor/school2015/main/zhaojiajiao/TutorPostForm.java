/*
 * Builds the tutor résumé form, either blank or prefilled from postData, and keeps the user's
 * choices in fields that submit sends through ZhaoJiaoHttpApi. Radio and spinner listeners update
 * sex, workType and the range fields as the user changes them. The static FormHandler is the hub:
 * message 100 sets the course text, 300 sets the city, 400 stores a post id and runs submit, and
 * 200 forwards the post id to ZhaoJiaJiaoMainActivity and finishes the host activity. The
 * constructor creates the handler first, then loads the arrays, then builds the views, because the
 * spinners and prefill loops read the arrays.
 */
package com.solrinor.school2015.main.zhaojiajiao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 显示家教发布信息的页面，非全屏页面。
 */

@SuppressLint("HandlerLeak")
public class TutorPostForm implements View.OnClickListener,AdapterView.OnItemSelectedListener
												, RadioGroup.OnCheckedChangeListener{
	Context context;
	LayoutInflater inflater;
	View rootView;
	TextView courseText; //显示所教科目
	TextView locationText;//显示所在城市
	EditText nameEdit;  //输入姓名。
	EditText phoneEdit;  //输入电话。
	EditText evaluationEdit;  //输入自我评价。
	EditText experienceEdit; //输入教学经验。
	EditText emailEdit;  //输入邮箱。
	EditText schoolEdit;  //输入学校名。
	EditText jobEdit;  //输入专业。
	Spinner ageSpinner;  //选择年龄范围。
	Spinner educationSpinner;  //选择学历。
	Spinner workNumberSpinner;  //选择周工作时间范围。
	Spinner salarySpinner;  //选择日薪范围。
	RadioGroup sexGroup;  //选择性别。
	RadioGroup typeGroup;  //选择兼职类型。
	/**
	 * Static, so each new form replaces the handler that getHandler returns. Only the most
	 * recently built form receives messages sent through it.
	 */
	static FormHandler messageHandler;
	/**用户可选择的教学阶段*/
	CheckBox primaryCheck,middleCheck,highCheck;

	/**年龄范围*/
	String[] ageOptions;
	/**周工作时间范围*/
	String[] workNumberOptions;
	/**学历*/
	String[] educationOptions;
	/**日薪范围*/
	String[] salaryOptions;
	
	
    
	/**课程名称*/
	String[] courseOptions;
	
	/**若该参数不为空，就会显示发布的内容*/
	Map<String, Object> postData;
	
	/**发布的帖子id*/
	int postId;
	
	// 添加到服务器时需要用到的属性
	String ageRange,education,workNumber,  // 年龄范围， 学历 ， 周工作时间，
    		   salaryRange;                       // 日 薪范围。
    /**
     * The sex, workType and course defaults are sent as they are unless a radio change, a course
     * message or postData overwrites them.
     */
    String sex = "男";                                    // 性别。
    String workType = "全职";                            // 兼职类型。
    String selectedCourses = ""; //  所教课程
    
	String tag = "" ,selectedCoursesString = "";
	
	/**
	 * data may be null for a new résumé. If it is not null, it must hold every key that initViews
	 * reads.
	 */
	public TutorPostForm(Context context,Map<String, Object> data) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		postData = data;
		messageHandler = new FormHandler();
		loadArrays();
		initViews();
	}
	/**向服务器发送简历信息*/
	private void submit(int postId) {
		// Checks the fields in a fixed order: city, name, major, phone, then at least one stage.
		// The first empty one shows a toast and nothing is sent. For example, with a city but a
		// blank name, only "请填写姓名" appears.
		String name,
    		   phone,
    		   evaluation,
			   experience,
			   location,
			   teachPhase,
			   email,
			   school,
			   job;
		
		phone = phoneEdit.getText().toString();
		evaluation = evaluationEdit.getText().toString();
		experience = experienceEdit.getText().toString();
		location = locationText.getText().toString();
		email = emailEdit.getText().toString();
		school = schoolEdit.getText().toString();
		job = jobEdit.getText().toString();
		// Only the name has its spaces removed, so a name made only of spaces counts as empty. The
		// other fields are sent as typed.
		name = nameEdit.getText().toString().replaceAll(" ", "");
		
		if ("".equals(location)) {
			Toast.makeText(context, "请选择所在城市", Toast.LENGTH_SHORT).show();
		}else if ("".equals(name)) {
			Toast.makeText(context, "请填写姓名", Toast.LENGTH_SHORT).show();
		}else if ("".equals(job)) {
			Toast.makeText(context, "请填写专业", Toast.LENGTH_SHORT).show();
		}else if ("".equals(phone)) {
			Toast.makeText(context, "请填写联系电话", Toast.LENGTH_SHORT).show();
		}else {
			List<String> checkedList = new ArrayList<String>();
			if (primaryCheck.isChecked()) {
				checkedList.add(primaryCheck.getText().toString());
			}
			if (middleCheck.isChecked()) {
				checkedList.add(middleCheck.getText().toString());
			}
			if (highCheck.isChecked()) {
				checkedList.add(highCheck.getText().toString());
			}
			if (checkedList.size() == 0) {
				Toast.makeText(context, "请选择家教阶段", Toast.LENGTH_SHORT).show();
			}else {
				//填写完所有信息后，就将信息发送到服务器
				teachPhase = checkedList.toString();
				// Turns "[小学, 高中]" into "小学, 高中", in checkbox order rather than the order the
				// boxes were ticked.
				teachPhase = teachPhase.substring(1, teachPhase.length()-1);
				//开始将数据发送到服务器或更新信息
				if (postData == null) {
					// With no postData this adds a new résumé. Otherwise the update call also
					// passes the stored post's id string.
					ZhaoJiaoHttpApi.addJl(messageHandler,context,sex, education, phone, location,
							job, email, school,teachPhase ,selectedCourses, workType,
							experience, evaluation, postId, salaryRange, workNumber,name);
				}else {
					ZhaoJiaoHttpApi.updateJl(messageHandler, context, sex, education, phone, location, 
							job, email, school, teachPhase, selectedCourses, workType, experience, evaluation,
							postId, salaryRange, workNumber, (String)postData.get("id"),name);
				}
			}
			
		}
	}
	
	/**获得发送消息用的Handler*/
	public static Handler getHandler() {
		// Returns the handler of the most recently constructed form, or null if no form has been
		// built yet.
		return messageHandler;
	}
	/** 加载选择用列表的数据*/
	private void loadArrays() {
		ageOptions = context.getResources().getStringArray(R.array.array_age);
		workNumberOptions = context.getResources().getStringArray(R.array.array_work_number);
		educationOptions = context.getResources().getStringArray(R.array.array_xueli);
		salaryOptions = context.getResources().getStringArray(R.array.array_rixin);
		courseOptions = context.getResources().getStringArray(R.array.kcmc);
	}
	
	/** 初始化用户界面*/
	private void initViews() {
		// Inflated without a parent, so the caller must attach getView's result.
		rootView = inflater.inflate(R.layout.caogaoandbaocunview, null);
		courseText = (TextView) rootView.findViewById(R.id.tv_SuoJiaoKeCheng);
		courseText.setOnClickListener(this);
		
		locationText = (TextView) rootView.findViewById(R.id.TextView_location);
		locationText.setOnClickListener(this);
		
		nameEdit = (EditText) rootView.findViewById(R.id.EditText_name);
		
		phoneEdit = (EditText) rootView.findViewById(R.id.EditText_phone);
		
		evaluationEdit = (EditText) rootView.findViewById(R.id.EditText_pingJia);
		
		experienceEdit = (EditText) rootView.findViewById(R.id.EditText_jingYan);
		
		emailEdit = (EditText) rootView.findViewById(R.id.EditText_YouXiang);
		
		schoolEdit = (EditText) rootView.findViewById(R.id.EditTextSchool);
		
		jobEdit = (EditText) rootView.findViewById(R.id.EditTextZhuangYe);
		
		/**性别*/
		sexGroup = (RadioGroup)rootView.findViewById(R.id.RadioGroup_sex);
		// Both radio groups share one listener, which tells them apart by button id.
		sexGroup.setOnCheckedChangeListener(this);
		
		/**兼职类型*/
		typeGroup = (RadioGroup)rootView.findViewById(R.id.RadioGroupType);
		typeGroup.setOnCheckedChangeListener(this);
		
		/**年龄范围*/
		ageSpinner = (Spinner) rootView.findViewById(R.id.Spinner_age);
		StringSpinnerAdapter ageAdapter = new StringSpinnerAdapter(context, ageOptions);
		ageSpinner.setAdapter(ageAdapter);
		ageSpinner.setOnItemSelectedListener(this);
		
		/**学历*/
		educationSpinner = (Spinner) rootView.findViewById(R.id.Spinner_xueli);
		StringSpinnerAdapter educationAdapter = new StringSpinnerAdapter(context, educationOptions);
		educationSpinner.setAdapter(educationAdapter);
		educationSpinner.setOnItemSelectedListener(this);
		
		/**周工作时间范围*/
		workNumberSpinner = (Spinner) rootView.findViewById(R.id.Spinner_work_number);
		StringSpinnerAdapter workNumberAdapter = new StringSpinnerAdapter(context, workNumberOptions);
		workNumberSpinner.setAdapter(workNumberAdapter);
		workNumberSpinner.setOnItemSelectedListener(this);
		
		/**日薪范围*/
		salarySpinner = (Spinner) rootView.findViewById(R.id.Spinner_rixin);
		StringSpinnerAdapter salaryAdapter = new StringSpinnerAdapter(context, salaryOptions);
		salarySpinner.setAdapter(salaryAdapter);
		salarySpinner.setOnItemSelectedListener(this);
		
		//家教阶段
		primaryCheck = (CheckBox) rootView.findViewById(R.id.cb_xiaoxue);
		middleCheck = (CheckBox) rootView.findViewById(R.id.cb_zhongxue);
		highCheck = (CheckBox) rootView.findViewById(R.id.cb_gaozhong);
		
		// Prefills every widget from postData. The map's values must already be strings, or a list
		// for jieDuan.
		if (postData != null) {// 如果postData存在，表明是查看已发布界面
			nameEdit.setText((String)postData.get("name"));
			phoneEdit.setText((String)postData.get("phone"));
			evaluationEdit.setText((String)postData.get("pingJia"));
			experienceEdit.setText((String)postData.get("jingYan"));
			schoolEdit.setText((String)postData.get("school"));
			emailEdit.setText((String)postData.get("youXiang"));
			jobEdit.setText((String)postData.get("zhuangYe"));
			locationText.setText((String)postData.get("city"));
			String tempStr = postData.get("keCheng").toString();
			courseText.setText(tempStr.substring(1,tempStr.length()-1));
			// selectedCourses must match the displayed text, because submit sends the field and
			// not the label.
			selectedCourses = tempStr.substring(1,tempStr.length()-1);
			

			if ("男".equals(postData.get("sex"))) {
				sexGroup.check(R.id.RadioButton_nan);
			}else {
				sexGroup.check(R.id.RadioButton_nv);
			}
			// Copies the stored value directly. A value other than 男 still ticks the 女 button but
			// keeps its own text.
			sex = (String)postData.get("sex");

			// Any type other than 全职 or 兼职 ticks the 自由 button.
			if ("全职".equals(postData.get("type"))) {
				typeGroup.check(R.id.RadioButtonQuanZhi);
			}else if ("兼职".equals(postData.get("type"))) {
				typeGroup.check(R.id.RadioButtonJianZhi);
			}else {
				typeGroup.check(R.id.RadioButtonZiYou);
			}
			workType = (String)postData.get("type");
			//家教阶段
			List<String> teachList = (List<String>)postData.get("jieDuan");
			for (int i = 0; i < teachList.size(); i++) {
				// Spaces are removed before comparing. 小学 ticks primary, 初中 ticks middle, and any
				// other entry ticks high.
				if ("小学".equals(teachList.get(i).replaceAll(" ", ""))) {
					primaryCheck.setChecked(true);
				}else if ("初中".equals(teachList.get(i).replaceAll(" ", ""))) {
					middleCheck.setChecked(true);
				}else {
					highCheck.setChecked(true);
				}
			}
			String salary = (String) postData.get("money");
			// Selects the first exact match. A stored value not found in the array leaves the
			// spinner on its default row.
			for (int h = 0; h < salaryOptions.length; h++) {
				if (salary.equals(salaryOptions[h])) {
					salarySpinner.setSelection(h);
					break;
				}
			}
			String workTimeRange = (String)postData.get("workTime");

			for (int h = 0; h < workNumberOptions.length; h++) {
				if (workTimeRange.equals(workNumberOptions[h])) {
					workNumberSpinner.setSelection(h);
					break;
				}
			}

			String xueli = (String)postData.get("xueLi");
			for (int h = 0; h < educationOptions.length; h++) {
				if (xueli.equals(educationOptions[h])) {
					educationSpinner.setSelection(h);
					break;
				}
			}

		}
	}
	
	/**返回视图*/
	public View getView() {
		return rootView;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A single switch over both groups' button ids works because the ids are distinct. An
		// unknown id changes nothing.
		switch (checkedId) {
		case R.id.RadioButton_nan://选择男
			sex = "男";
			break;
		case R.id.RadioButton_nv://选择女
			sex = "女";
			break;
		case R.id.RadioButtonQuanZhi://选择全职
			workType = "全职";
			break;
		case R.id.RadioButtonJianZhi://选择兼职
			workType = "兼职";
			break;
		case R.id.RadioButtonZiYou://选择自由
			workType = "自由";
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.TextView_location:
			Intent intent = new Intent(context, CitySelectionActivity.class);
			// Opens the city picker. The chosen city is shown here only when a message 300 reaches
			// the handler.
			intent.putExtra("className", "CaoGaoAndBaoCunView");
			context.startActivity(intent);
			break;
		// The dialog shows itself in its constructor and reports back through messageHandler with
		// code 100.
		case R.id.tv_SuoJiaoKeCheng://显示所教课程的选择框。
			//透明背景dialog
			new CourseSelectionDialog(context,courseOptions,messageHandler);
			break;
		default:
			break;
		}
		
	}
	//根据选择更新各属性的值。
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		//TODO tv 可能不是 TextView   
		LinearLayout parentLayout  = (LinearLayout)view;
		// Reads the text from the selected row's view rather than from the options arrays, so it
		// relies on the row layout of StringSpinnerAdapter.
		TextView tv = (TextView) parentLayout.getChildAt(0);
		// The spinner's id picks the field. ageRange is stored but is not passed by submit.
		switch (parent.getId()) {
		case R.id.Spinner_age://年龄范围
			ageRange = tv.getText().toString();
			break;
		case R.id.Spinner_xueli://学历
			education = tv.getText().toString();
			break;
		case R.id.Spinner_rixin://日薪范围
			salaryRange = tv.getText().toString();
			break;
		case R.id.Spinner_work_number://周工作时间范围
			workNumber = tv.getText().toString();
			break;

		default:
			break;
		}
		
		
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
	/**用来接收所选择课程信息的Handler
	 *      200：保存成功
	 *      100:用户所教课程发生了改变
	 *      300:所在城市
	 *      400:发送数据*/
	class FormHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Closes the shared loading dialog on every message, including the local course and
			// city updates.
			LoadingDialogHelper.dismissDialog();
			switch (msg.what) {
			case 100://用户所教课程发生了改变
				String str = (String) msg.obj;
				courseText.setText("");
				courseText.setText(str);
				// Replaces the whole selection rather than merging, so an empty confirm clears the
				// courses.
				selectedCourses = str;
				break;
			case 200://保存成功后，通知ZhaoJiaJiaoMainActivity
				Message msg2 = new Message();
				msg2.what = 200;
				// postId is whatever the last message 400 stored, or 0 if none has arrived.
				msg2.obj = postId;
				ZhaoJiaJiaoMainActivity.getHandler().sendMessage(msg2);//发消息到ZhaoJiaJiaoMainActivity
				((Activity)context).finish();//销毁当前activity
				break;
				
			case 300://所在城市
				// The city label is what submit checks first, so the form cannot be sent until a
				// message 300 has set it.
				locationText.setText((String) msg.obj);
				break;
			case 400://向服务器发送数据。
				// The payload must be an Integer. It is unboxed here and then used for both submit
				// and the later message 200.
				postId = (Integer) msg.obj;
				submit(postId);
				break;
			}
			
		}
	}
}
