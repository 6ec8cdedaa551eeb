/*
 * Shows a paged list of comments about the teacher whose id arrives in the "toyhbh" intent extra,
 * building one list row per item. loadComments builds a request URL from session values and the
 * current page, then starts a JsonResponseParser that reports back through MessageHandler. Message
 * 813 appends the returned items, advances the page and refreshes the adapter. The list's refresh
 * listener and the submit button's listener are both built with this activity, and message 816
 * clears the input after a comment is accepted. Paging state, the accumulated items and the row
 * view fields are all shared activity fields.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.bangjiao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;

/**
 * 家教老师查看
 */
@SuppressLint("NewApi")
public class JJ_TeacherActivity extends Activity implements View.OnClickListener {
	TextView nameView;

	TextView phoneView;

	TextView courseView;

	TextView stageView;

	TextView regionView;

	TextView teacherNameView;

	TextView commentView;

	TextView commentDateView;

	TextView selfReviewView;

	LinearLayout lay01Layout;

	LinearLayout linPyLayout;

	ImageButton backButton;

	EditText commentEdit;

	Button submitButton;

	String hlxyTj;

	String userId;

	String teacherId;

	String encodedComment;

	String avatarPath;

	String stageCodes;

	ImageView avatarView;

	int userType;

	/**
	 * This is the next page to request. It starts at 1 and advances only when a reply page
	 * contains items.
	 */
	int page = 1;

	MessageHandler messageHandler;

	CustomListView listView;

	TeacherCommentAdapter adapter;

	/**
	 * Holds the items accumulated across every loaded page and backs the adapter; the code shown
	 * only ever adds to it.
	 */
	ArrayList<NoticeItem> comments = new ArrayList<NoticeItem>();

	/**
	 * Stage codes are 1-based positions in this array: code 1 maps to index 0, 2 to 1 and 3 to 2.
	 */
	String[] stageNames = { "小学", "初中", "高中" };

	// 是否有更多数据
	boolean hasMore = true;

	/**
	 * 初始化界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jj__teacher);
		messageHandler = new MessageHandler();
		// 获取身份类型
		userType = AppSession.getInstance().getUserType();
		// User types 3 and other nonzero user types use getRosterId; only user type 0 uses
		// getUserNumber.
		if (userType == 3) {
			hlxyTj = AppSession.getInstance().getRosterId();
		} else if (userType == 0) {
			hlxyTj = AppSession.getInstance().getUserNumber();
		} else {
			hlxyTj = AppSession.getInstance().getRosterId();
		}
		// 获取当前用户id
		userId = AppSession.getInstance().getUserNumber();
		// 获取点击对象id
		teacherId = getIntent().getStringExtra("toyhbh");
		// 给返回按钮设置监听
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		// 绑定评论提交按钮
		submitButton = (Button) findViewById(R.id.btn_pytj);
		commentEdit = (EditText) findViewById(R.id.et_py);
		// 添加监听
		submitButton.setOnClickListener(new CommentSubmitListener(this));
		// 加载评论列表
		loadComments();
		listView = (CustomListView) findViewById(R.id.jspj_listview);
		listView.setonRefreshListener(new TeacherListListener(this));
		adapter = new TeacherCommentAdapter();
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}

	/**
	 * 加载评论
	 */
	private void loadComments() {
		LoadingDialogHelper.showDialog(this);
		// hlxytj and hlxylx come from the session lookup above, and toyhbh is the teacher id from
		// the intent. For example, on the second load page is 2 and the URL ends with "&cpage=2".
		String url = getResources().getString(R.string.http_ip) + "BjServlet.hlxy?method=HlxyJdJspyMessage" + "&hlxytj=" + hlxyTj + "&hlxylx=" + userType + "&toyhbh=" + teacherId + "&cpage=" + page;
		new JsonResponseParser(null, this, url, "HlxyJdJspyMessage", messageHandler).start();
	}

	/**
	 * 按钮监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	/**
	 * 消息处理类
	 */
	class MessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply, whatever its code, first closes the loading dialog and ends the list's
			// load-more state.
			LoadingDialogHelper.dismissDialog();
			if (listView != null) {
				listView.finishLoadMore();
			}
			switch (msg.what) {

			// 刷新评论列表
			case 813:
				// Items are appended in reply order, so later pages follow earlier ones. For
				// example, page 1 returning 10 items makes comments hold 10 items and sets page to
				// 2. An empty page instead sets hasMore to false and leaves page unchanged.
				ArrayList<NoticeItem> list = (ArrayList<NoticeItem>) msg.obj;
				for (NoticeItem object : list) {
					comments.add(object);
				}
				if (list.size() > 0) {
					// 更新分页
					page++;
				} else {
					// 没有更多数据
					hasMore = false;
					listView.finishLoadMore();
				}
				adapter.notifyDataSetChanged();
				break;

			// A successful submission only clears the input and redraws the list; the list is not
			// reloaded from the server.
			case 816:
				Toast.makeText(JJ_TeacherActivity.this, "评价成功！", Toast.LENGTH_SHORT).show();
				commentEdit.setText("");
				adapter.notifyDataSetChanged();
				break;
			// Code 1000 marks that no more data exists; 2000 and 3000 show the server-no-response
			// and no-network messages.
			case 1000:
				System.out.println("============1000========");
				hasMore = false;
				break;
			case 2000:
				Toast.makeText(JJ_TeacherActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;

			case 3000:

				Toast.makeText(JJ_TeacherActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			}
		}
	}

	/**
	 * 评论列表的适配器
	 */
	class TeacherCommentAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return comments != null ? comments.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return comments != null ? comments.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A fresh row is inflated for every position without reusing convertView, and the
			// activity's view fields are repointed at this row's views on each call.
			View v = null;
			// 初始化控件
			v = getLayoutInflater().inflate(R.layout.jspy_item, null);

			nameView = (TextView) v.findViewById(R.id.jsname);
			phoneView = (TextView) v.findViewById(R.id.jsphone);
			courseView = (TextView) v.findViewById(R.id.js_tckc);
			avatarView = (ImageView) v.findViewById(R.id.js_tx);
			stageView = (TextView) v.findViewById(R.id.js_jjjd);
			regionView = (TextView) v.findViewById(R.id.js_szdq);
			teacherNameView = (TextView) v.findViewById(R.id.jjr);
			commentView = (TextView) v.findViewById(R.id.js_py);
			commentDateView = (TextView) v.findViewById(R.id.js_pyrq);
			selfReviewView = (TextView) v.findViewById(R.id.js_zwpj);
			linPyLayout = (LinearLayout)v.findViewById(R.id.lin_py);
			lay01Layout = (LinearLayout) v.findViewById(R.id.lay01);

			if (comments != null) {
				// 取得头像路径
				if (!"".equals(comments.get(position).getAvatarPath().toString())) {
					avatarPath = comments.get(position).getAvatarPath().toString();
					if (!"0".equals(avatarPath)) {
						Bitmap bitmap = BitmapFactory.decodeFile(LoginActivity.getImageDirectory() + avatarPath);
						System.out.println("--------tx----------"+LoginActivity.getImageDirectory()+avatarPath);
						if (bitmap != null) {
							BitmapDrawable mBitmapDrawable = new BitmapDrawable(bitmap);
							// setBackground requires API 16 (Jelly Bean); older versions use
							// setBackgroundDrawable instead.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
								avatarView.setBackground(mBitmapDrawable);
							} else {
								avatarView.setBackgroundDrawable(mBitmapDrawable);
							}
						} else {
							avatarView.setBackgroundResource(R.drawable.touxiang4);
						}
					}

				} else {
					avatarView.setVisibility(View.GONE);
				}
				// 姓名
				if (!"".equals(comments.get(position).getName().toString())) {
					nameView.setText("姓名：" + comments.get(position).getName().toString());
				} else {
					nameView.setVisibility(View.GONE);
				}
				// 电话
				if (!"".equals(comments.get(position).getPhone().toString())) {
					phoneView.setText("电话：" + comments.get(position).getPhone().toString());
					linPyLayout.setVisibility(View.GONE);
				} else {
					phoneView.setVisibility(View.GONE);
				}
				// 特长课程
				if (!"".equals(comments.get(position).getSpecialCourses().toString())) {
					courseView.setText("特长课程：" + comments.get(position).getSpecialCourses().toString());
				} else {
					courseView.setVisibility(View.GONE);
				}
				// 接教阶段
				if (!"".equals(comments.get(position).getStageCodes().toString())) {
					stageCodes = comments.get(position).getStageCodes().toString();

					// A value longer than one character is split on commas, and each code is
					// mapped through stageNames with a full-width comma after it. For example,
					// "1,3" becomes "小学，高中，", and substring then drops the last comma. A single
					// character such as "2" maps directly to "初中".
					if (stageCodes.length() > 1) {
						StringBuffer stageBuffer = new StringBuffer();
						String[] codes = stageCodes.split(",");
						for (int i = 0; i < codes.length; i++) {
							stageBuffer.append(stageNames[Integer.parseInt(codes[i]) - 1] + "，");
						}
						stageView.setText("接教阶段：" + stageBuffer.substring(0, stageBuffer.toString().length() - 1));
					} else {
						stageView.setText("接教阶段：" + stageNames[Integer.parseInt(stageCodes) - 1]);
					}

				} else {
					stageView.setVisibility(View.GONE);
				}
				// 所在地区
				if (!"".equals(comments.get(position).getRegion().toString()) && !"".equals(comments.get(position).getDistrict().toString())) {
					regionView.setText("所在地区：" + comments.get(position).getRegion().toString() + "  " + comments.get(position).getDistrict().toString());
				} else {
					regionView.setVisibility(View.GONE);
				}
				// 评阅人
				if (!"".equals(comments.get(position).getReviewer().toString())) {
					teacherNameView.setText(comments.get(position).getReviewer().toString() + ":");
					lay01Layout.setVisibility(View.GONE);
				} else {
					teacherNameView.setVisibility(View.GONE);
				}
				// 评论
				if (!"".equals(comments.get(position).getComment().toString())) {
					commentView.setText("    " + comments.get(position).getComment().toString());
					lay01Layout.setVisibility(View.GONE);
				} else {
					commentView.setVisibility(View.GONE);
				}
				// 评论日期
				if (!"".equals(comments.get(position).getCommentDate().toString())) {
					commentDateView.setText(comments.get(position).getCommentDate().toString());
					lay01Layout.setVisibility(View.GONE);
				} else {
					commentDateView.setVisibility(View.GONE);
				}
				// 自我评价
				if (!"".equals(comments.get(position).getSelfReview().toString())) {
					selfReviewView.setText("自我评价：" + comments.get(position).getSelfReview().toString());
				} else {
					selfReviewView.setVisibility(View.GONE);
				}

			}
			return v;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.jj__teacher, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 在这里处理item的点击事件
		int id = item.getItemId();
		// The settings item is consumed without any action; all other items go to the superclass.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
