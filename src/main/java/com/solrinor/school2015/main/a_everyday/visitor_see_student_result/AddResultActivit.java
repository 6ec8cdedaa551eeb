/*
 * Collects one exam's details and a list of per-subject scores, then sends them either as a new
 * record or as an update to an existing one. onCreate loads the subject name array and builds the
 * screen. In edit mode it fills every field, plus one score row per stored subject, from the
 * intent's map. Score rows live in two parallel structures, subjectLayout's child views and
 * itemViews, kept at the same indexes, with each row's 1-based position in its delete button's
 * tag. Radio buttons update term and examType, the subject dialog fills a row's subject text, and
 * submit checks each row before calling ExamRequests with the converted subject codes.
 */
package com.solrinor.school2015.main.a_everyday.visitor_see_student_result;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class AddResultActivit extends Activity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
	RadioGroup termGroup,typeGroup;
	EditText nameEdit;
	LinearLayout subjectLayout,addSubjectsButton;
	TextView commitView,yearView,plusView,minusView;
	
	/**
	 * One entry per score row, in the same order as subjectLayout's children, mapping keys such as
	 * "tv_count" and "et_score" to that row's views. Adding and deleting must change both
	 * together, so that index i refers to the same row in each.
	 */
	ArrayList<Map<String,View>> itemViews = new ArrayList<Map<String,View>>();
	ArrayList<Map<String,String>> subjectList;
	/**
	 * Maps each subject name to its 1-based code as a string and is filled by initData. submit
	 * uses it to turn the chosen name into the "dmmc" value.
	 */
	HashMap<String,String> codeMap = new HashMap<String, String>();
	/**
	 * term is 1 or 2 and examType is one of 1, 2, 4 or 6, both set by onCheckedChanged. editMode
	 * is 1 when editing an existing record and 0 otherwise.
	 */
	int currentYear,examType = 1,term = 1,editMode = 0;
	Map<String,Object> resultMap;
	String id,date;
	String[] subjectNames;
	Dialog dialog;
	Handler handler = new AddResultHandler(this);
	public static boolean isPositiveNumber(String str) {
		
	     // Accepts an unsigned decimal, such as "85", "0", "0.5" or "90.0". It rejects "-5" and a
	     // trailing dot like "85.".
	     Pattern pattern = Pattern.compile("^[0-9]+(\\.[0-9]+)?$");
	     
	     return pattern.matcher(str).matches();
	}
	private void initData() {
		subjectNames = getResources().getStringArray(R.array.kcmc);
		for (int i = 0; i < subjectNames.length; i++) {
			// The code is the position plus one, so the first name maps to "1" and the fifth to
			// "5". addSubjectItemFrom undoes this by subtracting one.
			codeMap.put(subjectNames[i], i + 1+"");
		}
		Calendar cal = Calendar.getInstance();
		// Starting value for the year field in add mode.
		currentYear = cal.get(Calendar.YEAR);
		
	}
	/**
	 * 填写一条考试信息
	 */
	public void addSubjectItem() {
		
		View view = getLayoutInflater().inflate(R.layout.add_result_activity_item, null);
		TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
		ImageView iv_shanchu = (ImageView) view.findViewById(R.id.bt_shanchu);
		iv_shanchu.setOnClickListener(this);
		TextView tv_subjects = (TextView) view.findViewById(R.id.tv_subjects);
		tv_subjects.setOnClickListener(this);
		EditText et_score = (EditText) view.findViewById(R.id.et_score);
		
		// The row is added before the children are counted, so size is this row's own 1-based
		// position, e.g. 3 when two rows already exist.
		subjectLayout.addView(view);
		
		int size = subjectLayout.getChildCount();
		
		
		tv_count.setText(size+"");
		// The delete handler reads this tag and removes index tag - 1 from both itemViews and
		// subjectLayout.
		iv_shanchu.setTag(size);
		tv_subjects.setTag(size);
		
		Map<String, View> map = new HashMap<String, View>();
		map.put("tv_count", tv_count);
		map.put("iv_shanchu", iv_shanchu);
		map.put("tv_subjects", tv_subjects);
		map.put("et_score", et_score);
		
		itemViews.add(map);
	}
	/**
	 * 根据原来的数据添加一条考试信息，编辑模式专用
	 * @param map 存有这条考试的科目和成绩
	 */
	public void addSubjectItemFrom(Map<String,String> map){
		View view = getLayoutInflater().inflate(R.layout.add_result_activity_item, null);
		TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
		ImageView iv_shanchu = (ImageView) view.findViewById(R.id.bt_shanchu);
		iv_shanchu.setOnClickListener(this);
		TextView tv_subjects = (TextView) view.findViewById(R.id.tv_subjects);
		tv_subjects.setOnClickListener(this);
		EditText et_score = (EditText) view.findViewById(R.id.et_score);
		// Stored codes are 1-based, so a "dmmc" of "3" selects subjectNames[2]. subjectNames must
		// already be loaded by initData, and a non-numeric code makes parseInt throw.
		int id = Integer.parseInt(map.get("dmmc"))-1;
		tv_subjects.setText(subjectNames[id]);
		et_score.setText(map.get("cj"));
		
		subjectLayout.addView(view);
		
		int size = subjectLayout.getChildCount();
		
		
		tv_count.setText(size+"");
		iv_shanchu.setTag(size);
		
		Map<String, View> _map = new HashMap<String, View>();
		_map.put("tv_count", tv_count);
		_map.put("iv_shanchu", iv_shanchu);
		_map.put("tv_subjects", tv_subjects);
		_map.put("et_score", et_score);
		
		itemViews.add(_map);
	}
	public void submit() {
		// Only plain spaces are removed, so a name made only of spaces counts as empty here.
		String ksmc = nameEdit.getText().toString().replace(" ", "");
		String nd = yearView.getText().toString().replace(" ", "");
		if("".equals(ksmc)){
			Toast.makeText(this, "请输入考试名称", 1500).show();
		}else if("".equals(nd)){
			Toast.makeText(this, "请输入年份", 1500).show();
		}else {
			// Rows are checked in order, and the first failing row shows its 1-based number and
			// returns before any request is made. With no rows at all, the list stays empty and
			// the request is still sent.
			subjectList = new ArrayList<Map<String,String>>();
			for(int i = 0;i<itemViews.size();i++){
				Map<String, View> itemMap = itemViews.get(i);
				TextView tv_count = (TextView) itemMap.get("tv_count");
				TextView tv_subjects = (TextView) itemMap.get("tv_subjects");
				EditText et_score = (EditText) itemMap.get("et_score");
				String strSubject = tv_subjects.getText().toString().replace(" ", "");
				String strScore = et_score.getText().toString().replace(" ", "");
				if("".equals(strSubject)){
					Toast.makeText(this, "请选择科目"+(i+1)+"的考试名称", 1500).show();
					return;
				}
				if("".equals(strScore)){
					Toast.makeText(this, "请输入科目"+(i+1)+"的考试分数", 1500).show();
					return;
				}
				if(!isPositiveNumber(strScore)){
					Toast.makeText(this, "科目"+(i+1)+"的分数必须是数字", 1500).show();
					return;
				}
				
				
				Map<String,String> kcMap = new HashMap<String, String>();
				// codeMap only knows the exact subject names from the kcmc array, so text that is
				// not one of those names yields null here.
				kcMap.put("dmmc", codeMap.get(strSubject));
				kcMap.put("cj", strScore);
				subjectList.add(kcMap);
			}
			resultMap = new HashMap<String, Object>();
			resultMap.put("nd", nd);
			resultMap.put("xq", term+"");
			resultMap.put("kslx", examType+"");
			resultMap.put("ksmc", ksmc);
			resultMap.put("kclist", subjectList);
			System.out.println("========mList_kcmc_fenshu========"+subjectList.toString());
			// Edit mode also sends the record id read from the intent in onCreate. All values go
			// to ExamRequests as separate arguments, not through resultMap.
			if(editMode == 1){
				ExamRequests.requestUpdate(handler, this, id,nd, term, examType, ksmc, subjectList);
			}else{
				ExamRequests.requestAdd(handler, this, nd, term, examType, ksmc, subjectList);
			}
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Both radio groups share this listener, and their button ids differ, so one switch serves
		// both.
		switch(checkedId){
		case R.id.rb_term1:
			term = 1;
			break;
		case R.id.rb_term2:
			term = 2;
			break;
		case R.id.rb_type1:
			examType = 1;
			break;
		case R.id.rb_type2:
			examType = 2;
			break;
		// Type codes are not consecutive: the third button stands for 4 and the fourth for 6,
		// matching the values onCreate maps back in edit mode.
		case R.id.rb_type3:
			examType = 4;
			break;
		case R.id.rb_type4:
			examType = 6;
			break;
		}
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.add_subjects:
			addSubjectItem();
			break;
		case R.id.tv_commit:
			submit();
			break;
		case R.id.tv_jiahao:
			// The year text must hold a plain integer, as it does after onCreate sets it from the
			// current year or the stored record. Plus adds one and minus below subtracts one.
			int y1 = Integer.parseInt(yearView.getText().toString());
			yearView.setText((y1 + 1) + "");
			break;
		case R.id.tv_jianhao:
			int y2 = Integer.parseInt(yearView.getText().toString());
			yearView.setText((y2-1)+"");
			break;
		case R.id.bt_shanchu:
			// The tag is the row's 1-based position. After index position - 1 is removed from both
			// lists, the remaining rows' delete tags and shown counts are renumbered to their new
			// positions; e.g. deleting row 2 of 4 turns the old rows 3 and 4 into 2 and 3.
			int position = (Integer) v.getTag();
			itemViews.remove(position - 1);
			subjectLayout.removeViewAt(position - 1);
			int size = subjectLayout.getChildCount();
			for(int i = 0;i<size;i++){
				ImageView iv;
				iv = (ImageView) itemViews.get(i).get("iv_shanchu");
				iv.setTag(i+1);
				
				TextView tv_count = (TextView) itemViews.get(i).get("tv_count");
				tv_count.setText( ""+(i+1) );
				
			}
			break;
		case R.id.tv_subjects:
			showSubjectDialog((TextView)v);
			break;
		}
	}
	/**
	 * 选择科目
	 */
	private void showSubjectDialog(final TextView tv) {
		LayoutInflater inflater = this.getLayoutInflater();
		View popContentView = inflater.inflate(R.layout.gridview_dialog, null);
		ImageView back = (ImageView) popContentView
				.findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取手机屏幕的
		int width = dm.widthPixels;
		// The dialog is 100 pixels narrower than the screen and as tall as its content.
		int w = width - 100;
		GridView mGridView = (GridView) popContentView.findViewById(R.id.gv);
		mGridView.setAdapter(new SubjectAdapter());
		// Kept in the field so the back button's listener can cancel it; each call replaces the
		// previous dialog reference.
		dialog= new Dialog(AddResultActivit.this, R.style.MyDialogStyle);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(popContentView, new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.show();
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long arg3) {
				// The position indexes subjectNames directly, because SubjectAdapter lists
				// subjectNames in the same order. A subject already added is refused.
				new SubjectItemClickListener(AddResultActivit.this, tv).onItemClick(parent, view, position, arg3);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs first so subjectNames and currentYear are ready for the year field and for the
		// edit-mode rows built below.
		initData();
		setContentView(R.layout.add_result_activity);
		ImageButton back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(this);
		termGroup = (RadioGroup) findViewById(R.id.rg_term);
		typeGroup = (RadioGroup) findViewById(R.id.rg_type);
		// Listeners are set before the edit-mode check calls below, so those calls also set term
		// and examType to the stored values.
		termGroup.setOnCheckedChangeListener(this);
		typeGroup.setOnCheckedChangeListener(this);
		nameEdit = (EditText) findViewById(R.id.et_name);
		yearView = (TextView) findViewById(R.id.et_year);
		yearView.setText(currentYear + "");
		subjectLayout = (LinearLayout) findViewById(R.id.layout);
		addSubjectsButton = (LinearLayout) findViewById(R.id.add_subjects);
		addSubjectsButton.setOnClickListener(this);
		commitView = (TextView) findViewById(R.id.tv_commit);
		commitView.setOnClickListener(this);
		plusView = (TextView) findViewById(R.id.tv_jiahao);
		minusView = (TextView) findViewById(R.id.tv_jianhao);
		plusView.setOnClickListener(this);
		minusView.setOnClickListener(this);
		
		
		TextView titleView = (TextView) findViewById(R.id.view);
		// A missing "tag" extra gives 0, which means adding a new record.
		editMode = getIntent().getIntExtra("tag", 0);
		if(editMode == 1){//编辑模式
			titleView.setText("编辑");
			resultMap = (Map<String, Object>) getIntent().getSerializableExtra("map");
			String name = (String) resultMap.get("ksmc");
			String year = (String) resultMap.get("nd");
			String xq = (String) resultMap.get("xq");
			String type = (String) resultMap.get("kslx");
			id = (String) resultMap.get("id");
			date = (String) resultMap.get("rq");
			nameEdit.setText(name);
			yearView.setText(year);
			// Any term value other than "1" selects the second term button.
			if("1".equals(xq)){
				termGroup.check(R.id.rb_term1);
			}else{
				termGroup.check(R.id.rb_term2);
			}
			// A type outside 1, 2, 4 and 6 checks no button and leaves examType at its default of
			// 1.
			if("1".equals(type)){
				typeGroup.check(R.id.rb_type1);
			}else if("2".equals(type)){
				typeGroup.check(R.id.rb_type2);
			}else if("4".equals(type)){
				typeGroup.check(R.id.rb_type3);
			}else if("6".equals(type)){
				typeGroup.check(R.id.rb_type4);
			}
			ArrayList<Map<String, String>> list = (ArrayList<Map<String, String>>) resultMap.get("kclist");
			for(int i = 0;i<list.size();i++){
				addSubjectItemFrom(list.get(i));
			}
		}
	}
	class SubjectAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Lists every subject name in array order, so a grid position is also an index into
			// subjectNames.
			return subjectNames != null ? subjectNames.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return subjectNames != null ? subjectNames[position] : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated once and then reused through convertView, with only the text
			// reset.
			if(null == convertView){
				convertView = getLayoutInflater().inflate(R.layout.text1, null);
			}
			TextView tv = (TextView) convertView.findViewById(R.id.tv);
			tv.setText(subjectNames[position]);
			return convertView;
		}
		
	}
}
