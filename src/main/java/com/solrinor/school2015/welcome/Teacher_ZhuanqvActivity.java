/*
 * Shows a two-row list of teacher features built from the index-matched arrays titles,
 * descriptions and iconIds; each row's banner is scaled to the screen width. Tapping a row looks
 * up its title. Depending on LoginActivity's login state and the session user type, it then opens
 * the timetable screen, shows a notice, or sends the user to LoginActivity. onCreate builds the
 * list before initViews reads the intent extras and wires the back button.
 */
package com.solrinor.school2015.welcome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.MykebiaoMainActivity;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;

@SuppressLint("NewApi")
public class Teacher_ZhuanqvActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	ImageButton backButton;
	/**
	 * These come from intent extras only when LoginActivity.loggedIn is set; onItemClick later
	 * replaces userType with the session value.
	 */
	String userType,userCode;
	TextView nameView,introView;
	ImageView iconView;
	int itemWidth,screenWidth, screenHeight;
	double itemHeight;
	LayoutInflater inflater;
	CustomListView listView;
	ZhuanqvAdapter adapter;
	/**
	 * The three arrays are matched by index and must stay the same length, because getCount counts
	 * only titles.
	 */
	String[] titles = new String[]{
	"我的课表","学生心理素质教育"
	};
	String []descriptions = new String[]{
	"    作为老师，每一学年都会带不同的班级，都会有不同的课表，在这里你可以自定义你自己的课表，个性化的服务于自己，不管在哪里 别忘记上课！","    目前，学生在心理方面的健康教育越来越受到关注了，我们提供一个平台，希望能尽我们微薄之力，一起来探讨一下学生心理教育。"
	};
	int[] iconIds = new int[]{
		R.drawable.js_kbimg,R.drawable.js_xlimg
	};
	public void initViews(){
		if (LoginActivity.loggedIn) {
			userCode = getIntent().getStringExtra("hmcbh");//hmcbh
			userType = getIntent().getStringExtra("yhlx");//yhlx
		}
		backButton = (ImageButton)findViewById(R.id.back);
		backButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher__zhuanqv);
		inflater = LayoutInflater.from(this);
		listView = (CustomListView)findViewById(R.id.jszq_listview);
		adapter = new ZhuanqvAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setonRefreshListener(new TeacherListListener(this));
		initViews();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.teacher__zhuanqv, menu);
		return true;
	}

	class ZhuanqvAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return titles!=null?titles.length:0;
		}

		@Override
		public Object getItem(int position) {
			return titles!=null?titles[position]:null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, and the shared view fields are overwritten, so
			// they hold whichever row was drawn last.
			convertView = inflater.inflate(R.layout.zq_item, null);
			nameView = (TextView)convertView.findViewById(R.id.zqmc);
			introView = (TextView)convertView.findViewById(R.id.zqjj);
			iconView = (ImageView)convertView.findViewById(R.id.zqimg);
			nameView.setText(titles[position].toString());
			introView.setText(descriptions[position].toString());
			iconView.setBackground(getResources().getDrawable(iconIds[position]));
			// The display metrics are read again for every row drawn.
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
			itemWidth = screenWidth;
			// 图片按 750x350 的比例随屏宽缩放
			itemHeight = 350*(screenWidth/750.0);
			ViewGroup.LayoutParams lp = iconView.getLayoutParams();
			// On a 1080 px wide screen itemHeight is 350 × 1.44 = 504, giving a 1080×504 banner.
			// The cast drops any fractional pixel.
			lp.height = (int) itemHeight;
			lp.width = itemWidth;
			iconView.setLayoutParams(lp);
			return convertView;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// userType is overwritten here with the session user type as text, replacing any value
		// taken from the intent.
		userType = AppSession.getInstance().getUserType()+"";
		// Positions are shifted down by one, so list position 1 maps to the first title and
		// position 2 to the second.
		String name = titles[position-1].toString();
		System.out.println("==================看下name=================="+name);
		// Rows are matched by their title text, so renaming an entry in titles also requires
		// changing these comparisons.
		if("我的课表".equals(name)){
			if (LoginActivity.isLoggedIn()) {
				Intent intent = new Intent(Teacher_ZhuanqvActivity.this,MykebiaoMainActivity.class);
				startActivity(intent);
			}else{
				//没登录的跳到登录界面
				Intent intent = new Intent(Teacher_ZhuanqvActivity.this,LoginActivity.class);
				// Only this login intent carries the from=mykebiao extra; the second entry's login
				// intent carries none.
				intent.putExtra("from","mykebiao");
				startActivity(intent);
			}
		}else if("学生心理素质教育".equals(name)){
			if (LoginActivity.isLoggedIn()) {
				// User type 1 gets a not-yet-available notice, user type 0 is asked to verify
				// identity first, and any other user type is refused.
				if (AppSession.getInstance().getUserType()==1) {
					Toast.makeText(Teacher_ZhuanqvActivity.this, "该模块正在开发中，请期待……", Toast.LENGTH_SHORT).show();
				}else if (AppSession.getInstance().getUserType()==0) {
					Toast.makeText(Teacher_ZhuanqvActivity.this, "请先进行身份认证", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(Teacher_ZhuanqvActivity.this, "您没有查看权限！", Toast.LENGTH_SHORT).show();
				}
			}else{
				//没登录的跳到登录界面
				Intent intent = new Intent(Teacher_ZhuanqvActivity.this,LoginActivity.class);
				startActivity(intent);
			}
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
