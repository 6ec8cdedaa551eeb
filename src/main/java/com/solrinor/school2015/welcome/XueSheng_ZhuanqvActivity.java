/*
 * Shows two fixed entries in a CustomListView, built from the parallel arrays titles, descriptions
 * and images, with each row's picture scaled to the screen width. Tapping an entry opens
 * MykebiaoMainActivity or DatiMainActivity when LoginActivity.isLoggedIn() is true. Otherwise it
 * opens LoginActivity with a "from" extra naming the entry. onCreate sets the inflater before
 * setting the adapter, which is what getView relies on to build rows. The back button only
 * finishes the activity.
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

import com.solrinor.school2015.R;
import com.solrinor.school2015.main.a_everyday.dati.DatiMainActivity;
import com.solrinor.school2015.main.a_everyday.teacher.my_kebiao.MykebiaoMainActivity;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;

/**
 * @className XueSheng_ZhuanqvActivity
 * @desc 此类是用于
 * 更多的专区的界面
 */
@SuppressLint("NewApi")
public class XueSheng_ZhuanqvActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	ImageButton backButton;
	// 登陆的成员Id字段
	String memberId;
	// 登陆的用户类型字段
	String userType;
	// listView item 里控件
	TextView itemNameView;
	/**
	 * These item fields are reassigned by every getView call, so they hold the controls of the row
	 * built most recently.
	 */
	TextView itemDescView;
	ImageView itemImageView;
	// listView布局填充器
	LayoutInflater inflater;
	// 屏幕宽高
	int screenWidth;
	/**
	 * Set in getView from the display metrics; only screenWidth feeds the image size.
	 */
	int screenHeight;
	// 图片宽度高度
	int imageWidth;
	/**
	 * Kept as a double so the scaled height is truncated to int only when it is applied to the
	 * layout params.
	 */
	double imageHeight;
	// listView
	CustomListView listView;
	// BaseAdapter
	ZhuanqvAdapter adapter;
	// 列表名称
	String[] titles = { "我的课表", "课题帮助" };
	// 列表描述
	String[] descriptions = {
			"    作为家长，我们应该更好的记录孩子在每个学习阶段的老师，和老师一起为了孩子的明天而希望着，守护者，努力着！ 孩子的一生中会有很多老师出现，他们给了孩子知识，他们是孩子们成长中不了缺少的，记住他们，和许多人一起寻找和铭记孩子们曾近共同的老师",
			"    记录孩子每次考试的成绩，帮助家长对孩子每次的成绩进行专业的分析和比较，是我们的家长能更好的掌握孩子成绩的变化，以便于及时应对" };
	// 图片资源ID
	int[] images = { R.drawable.xs_kbimg, R.drawable.xs_ktimg };

	/**
	 * @method initViews
	 * @desc 初始化控件
	 */
	public void initViews() {
		// 获取用户登陆时用到的两个参数,用户ID和用户类型
		if (LoginActivity.loggedIn) {
			// Read only when LoginActivity.loggedIn is set; otherwise memberId and userType stay
			// null until onClick or onItemClick reassigns userType.
			memberId = getIntent().getStringExtra("hmcbh");
			userType = getIntent().getStringExtra("yhlx");
		}
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(this);
	}

	@Override
	/**
	 * @param View v
	 * @desc 监听事件
	 */
	public void onClick(View v) {
		// userType is refreshed from AppSession on every click, replacing any value taken from the
		// intent.
		userType = "" + AppSession.getInstance().getUserType();
		switch (v.getId()) {
		// 返回按钮
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xue_sheng__zhuanqv);
		// 初始化布局填充器
		inflater = LayoutInflater.from(this);
		// 初始化ListView控件
		listView = (CustomListView) findViewById(R.id.xszq_listview);
		// 获得适配器
		adapter = new ZhuanqvAdapter();
		// listView设置适配器
		listView.setAdapter(adapter);
		// 添加条目点击监听
		listView.setOnItemClickListener(this);
		// 设置刷新监听
		listView.setonRefreshListener(new XueShengRefreshListener(this));
		// 初始化某些控件
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.xue_sheng__zhuanqv, menu);
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Refreshed from the session before each navigation decision, as in onClick.
		userType = "" + AppSession.getInstance().getUserType();
		// 列表带有头部，位置需减一
		String name = titles[position - 1].toString();
		// Example: tapping the first data row gives position 1, so titles[0] is used, which is
		// "我的课表". Position 0 would be the header.
		if ("我的课表".equals(name)) {
			Intent intent;
			if (LoginActivity.isLoggedIn()) {
				intent = new Intent(this, MykebiaoMainActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(this, LoginActivity.class);
				// The "from" value tells LoginActivity which entry asked for the login, with a
				// different value for each entry.
				intent.putExtra("from", "xueshengkkebiao");
				startActivity(intent);
			}

		} else if ("课题帮助".equals(name)) {
			Intent intent;
			if (LoginActivity.isLoggedIn()) {
				intent = new Intent(this, DatiMainActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(this, LoginActivity.class);
				intent.putExtra("from", "ketibangzhu");
				startActivity(intent);
			}
		}
	}

	class ZhuanqvAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// titles drives the row count, so descriptions and images need at least as many
			// elements, since getView indexes all three with the same position.
			return titles != null ? titles.length : 0;
		}

		@Override
		public Object getItem(int position) {
			// The adapter's own position has no header offset; only onItemClick subtracts one.
			return titles != null ? titles[position] : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			/* 加载ListView里每一项的主界面 */
			view = inflater.inflate(R.layout.zq_item, null);
			// 获取ListView里每一项内部控件
			itemNameView = (TextView) view.findViewById(R.id.zqmc);
			// Every call inflates a fresh zq_item row and ignores the recycled view passed in.
			itemDescView = (TextView) view.findViewById(R.id.zqjj);
			itemImageView = (ImageView) view.findViewById(R.id.zqimg);
			// 赋值操作
			itemNameView.setText(titles[position].toString());
			itemDescView.setText(descriptions[position].toString());
			// setBackground needs API 16, which the class-level NewApi suppression lets through
			// lint.
			itemImageView.setBackground(getResources().getDrawable(
					images[position]));
			// 动态显示图片大小
			// 获取屏幕尺寸
			DisplayMetrics dm = new DisplayMetrics();
			// The display metrics are read again for every row, so the size follows the current
			// screen width.
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
			// 动态生成图片宽度高度
			imageWidth = screenWidth;
			// Keeps a 750:350 width-to-height ratio. For example, a 1080 px screen gives 1080 /
			// 750.0 = 1.44, so the height is 350 × 1.44 = 504 px. The 750.0 forces double
			// division; 1080 / 750 in int would give 1 and a fixed 350.
			imageHeight = (350) * (screenWidth / 750.0);
			// 获取ImageView对象
			ViewGroup.LayoutParams layoutParams = itemImageView
					.getLayoutParams();
			// 修改图片高度
			layoutParams.height = (int) imageHeight;
			// The width is the full screen width, so the picture spans the row edge to edge.
			layoutParams.width = imageWidth;
			// 重新加载ImageView获取布局（用于显示添加后的图片）
			itemImageView.setLayoutParams(layoutParams);
			return view;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();
		// The settings item is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
