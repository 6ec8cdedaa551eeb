/*
 * Shows the comments a student has left for one teacher, and lets the student post a comment or
 * send a flower. The teacher key comes from the "thmcbh" intent extra. Every request goes through
 * JsonResponseParser to CommentHandler, which tells the results apart by code: 100 for a page of
 * older comments plus flower counts, 200 for a sent flower, 300 for a posted comment and 400 for
 * newer comments from a refresh. The comments list is kept newest first. firstDate and lastDate
 * hold its two end timestamps, which the refresh and paging requests send back to the server.
 * updateFooter shows a blank placeholder header only while there are no comments.
 */
package com.solrinor.school2015.main.a_everyday.students.my_teachers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/*
 *
 * 学生查老师界面 
 *
 */
@SuppressLint("InflateParams")
public class ItemDetailActivity extends Activity implements View.OnClickListener {

	TextView titleView;// 标题
	EditText commentInput;// 评论输入框
	Button flowerButton;// 鲜花按钮
	TextView flowerCountView;// 鲜花数量
	RatingBar ratingBar;// 鲜花数

	LinearLayout headerView;// 头页面

	CustomListView listView;// 自定义List
	CommentAdapter commentAdapter;// 评论适配器
	/**
	 * Ordered newest first: page results are appended at the end, while posted and refreshed
	 * comments are inserted at the front.
	 */
	ArrayList<Bundle> comments = new ArrayList<Bundle>();// 评论容器

	HashMap<String, Object> response;// 响应容器
	CommentHandler commentHandler = new CommentHandler();// 消息分发器

	int flowerCount;// 鲜花数
	String commentText;// 评论内容
	/**
	 * Both dates are stored with spaces already replaced by "%20", so they can be appended to
	 * request URLs as they are.
	 */
	String firstDate = "";// 列表首条评论时间（最新）
	String lastDate = "";// 列表末条评论时间（最早）

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myteacher_details);
		initView();
	}

	private void initView() {
		// Blank placeholder row that fills the list while it has no comments; updateFooter adds
		// and removes it.
		headerView = (LinearLayout) getLayoutInflater().inflate(
				R.layout.no_view, null);
		headerView.setBackgroundResource(R.color.write);
		commentInput = (EditText) findViewById(R.id.et_comment);
		flowerCountView = (TextView) findViewById(R.id.tv_flower);

		((Button) findViewById(R.id.bt_comment)).setOnClickListener(this);
		((Button) findViewById(R.id.bt_back)).setOnClickListener(this);
		flowerButton = (Button) findViewById(R.id.bt_flower);
		flowerButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getIntent().getStringExtra("title"));

		ratingBar = (RatingBar) findViewById(R.id.ratingBar1);

		listView = (CustomListView) findViewById(R.id.lv);
		listView.setDivider(getResources().getDrawable(R.drawable.divider_false));
		listView.setDividerHeight(1);
		// The header is added before setAdapter, which older Android list views require.
		listView.addHeaderView(headerView);
		commentAdapter = new CommentAdapter();
		listView.setAdapter(commentAdapter);

		// The listener is given this activity so it can trigger the load methods below.
		listView.setonRefreshListener(new ItemDetailRefreshListener(this));

		loadComments();
	}

	/**
	 * 方法名	：loadNewComments 
	 * 方法信息	：加载最新消息
	 */
	final void loadNewComments() {
		String url = getResources().getString(R.string.http_ip)
				+ "WodejsServlet.hlxy?method=HlxyXlgetXstoJsPinlunList"
				+ "&hlxytj="
				+ AppSession.getInstance().getRosterId()
				+ "&hlxylx="
				+ AppSession.getInstance().getUserType()
				+ "&fhmcbh="
				+ AppSession.getInstance().getRosterId()
				+ "&fyhlx="
				+ AppSession.getInstance().getUserType()
				+ "&thmcbh="
				+ getIntent().getStringExtra("thmcbh")
				+ "&tyhlx="
				+ 1 + "&rq=" + firstDate;
		// Asks for comments newer than firstDate; the result arrives as code 400 and is inserted
		// at the front. No loading dialog is shown.
		new JsonResponseParser(null, this, url, "getRefrestList",commentHandler).start();
	}

	/**
	 * 方法名	：loadComments 
	 * 方法信息	：加载消息
	 */
	final void loadComments() {
		// The dialog appears only on the first load, while lastDate is still empty. Later page
		// loads rely on the list's own load-more indicator.
		if ("".equals(lastDate)) {
			LoadingDialogHelper.showDialog(this);
		}

		String url = getResources().getString(R.string.http_ip)
				+ "WodejsServlet.hlxy?method=HlxygetXstoJsPinlunList"
				+ "&hlxytj="
				+ AppSession.getInstance().getRosterId()
				+ "&hlxylx="
				+ AppSession.getInstance().getUserType()
				+ "&fhmcbh="
				+ AppSession.getInstance().getRosterId()
				+ "&fyhlx="
				+ AppSession.getInstance().getUserType()
				+ "&thmcbh="
				+ getIntent().getStringExtra("thmcbh")
				+ "&tyhlx="
				+ 1
				+ "&xx="
				+ AppSession.getInstance().getSchoolCode() +

				"&cpagerq=" + lastDate;

		new JsonResponseParser(null, this, url, "HlxygetXstoJsPinlunList",commentHandler).start();
	}

	/**
	 * 方法名	：submitComment 
	 * 方法信息	：提交评论
	 */
	private void submitComment() {
		// Removes every space, not only the outer ones, so "good  teacher" becomes "goodteacher".
		// Both the empty check and the 150-character limit apply to this reduced text.
		commentText = commentInput.getText().toString().trim()
				.replaceAll(" ", "");
		if ("".equals(commentText)) {
			Toast.makeText(ItemDetailActivity.this, "内容不能为空", Toast.LENGTH_SHORT)
					.show();
		} else {
			if (commentText.length() > 150) {
				Toast.makeText(this, "内容超过150个字", Toast.LENGTH_SHORT).show();
			} else {
				LoadingDialogHelper.showDialog(this);
				try {
					String url = getResources().getString(R.string.http_ip)
							+ "WodejsServlet.hlxy?method=HlxyAddPinlun"
							+ "&hlxytj="
							+ AppSession.getInstance().getRosterId()
							+ "&hlxylx="
							+ AppSession.getInstance().getUserType()
							+ "&fhmcbh="
							+ AppSession.getInstance().getRosterId()
							+ "&thmcbh="
							+ getIntent().getStringExtra("thmcbh")
							+ "&xx="
							+ AppSession.getInstance().getSchoolCode()
							+ "&nr="
							+ URLEncoder.encode(URLEncoder.encode(commentText,"UTF-8"), "UTF-8");
					// commentText stays in the field, because code 300 builds the new list entry
					// from it. It must not change before the response arrives.
					new JsonResponseParser(null, this, url, "HlxyAddPinlun",commentHandler).start();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 方法名	：addFlower 
	 * 方法信息	: 添加鲜花
	 */
	private void addFlower() {
		LoadingDialogHelper.showDialog(this);

		String url = getResources().getString(R.string.http_ip)
				+ "WodejsServlet.hlxy?method=HlxyAddXh"
				+ "&hlxytj=" + AppSession.getInstance().getRosterId()
				+ "&hlxylx=" + AppSession.getInstance().getUserType()
				+ "&fhmcbh=" + AppSession.getInstance().getRosterId()
				+ "&thmcbh="+ getIntent().getStringExtra("thmcbh")
				+ "&xx="+ AppSession.getInstance().getSchoolCode();
				
		new JsonResponseParser(null, this, url, "HlxyAddXh",commentHandler).start();
	}

	/**
	 * 方法名	：updateFooter 
	 * 方法信息	：刷新评论头
	 */
	public void updateFooter() 
	{
		// 如果有评论信息
		if (comments.size() > 0) {
			// 隐藏header
			if (listView.getHeaderViewsCount() == 2) {
				// The code treats a header count of 2 as meaning headerView is currently attached,
				// so it removes it only then and switches to the divider used for real rows.
				listView.removeHeaderView(headerView);
				// 更换分割线
				listView.setDivider(getResources().getDrawable(R.drawable.divider_ture));
				listView.setDividerHeight(1);
			}
		}
		// 如果没有评论信息
		else {
			// 显示header
			if (listView.getHeaderViewsCount() < 2) {
				listView.addHeaderView(headerView);
				// 更换分割线
				listView.setDivider(getResources().getDrawable(R.drawable.divider_false));
				listView.setDividerHeight(1);
			}
		}
	}

	/********************* 事件监听 **********************/

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.bt_back: // 返回
			finish();
			break;
		case R.id.bt_flower: // 鲜花
			addFlower();
			break;
		case R.id.bt_comment: // 提交评论
			submitComment();
			break;
		}
	}

	/********************* 适配器 **********************/

	class CommentAdapter extends BaseAdapter 
	{
		@Override
		public int getCount() 
		{
			return comments != null ? comments.size() : 0;
		}

		@Override
		public Object getItem(int i) 
		{
			return (comments != null) ? comments.get(i) : null;
		}

		@Override
		public long getItemId(int i) 
		{
			return i;
		}

		@SuppressLint({"ViewHolder", "InflateParams"})
		@Override
		public View getView(int i, View view, ViewGroup arg2) 
		{
			CommentHolder holder = null;
			if (view == null) 
			{
				holder = new CommentHolder();
				view = getLayoutInflater().inflate(R.layout.myteacher_comment_item, null);
				holder.timeView = (TextView) view.findViewById(R.id.tv_time);
				holder.contentView = (TextView) view.findViewById(R.id.tv_content);
				view.setTag(holder);
			} 
			else 
			{
				holder = (CommentHolder) view.getTag();
			}

			holder.contentView.setText(comments.get(i).getString("nr"));
			holder.timeView.setText(comments.get(i).getString("rq"));

			return view;
		}

		class CommentHolder 
		{
			TextView timeView;
			TextView contentView;
		}
	}

	/********************* 响应 **********************/

	@SuppressLint("HandlerLeak")
	class CommentHandler extends Handler {
		@SuppressLint("ResourceAsColor")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();

			// Every response, success or not, ends both the pull-refresh and the load-more states,
			// so neither stays stuck.
			listView.onRefreshComplete();
			listView.finishLoadMore();

			switch (msg.what) {
			case 100: // 评论列表和鲜花数
				response = (HashMap<String, Object>) msg.obj;
				ArrayList<Bundle> d = (ArrayList<Bundle>) response.get("data");
				// A page of older comments is appended to the end, after those already shown.
				if (d.size() > 0) {
					for (Bundle b : d) {
						comments.add(b);
					}
				}

				if (comments.size() > 0) {
					firstDate = comments.get(0).getString("rq").replaceAll(" ", "%20");
					lastDate = comments.get(comments.size() - 1).getString("rq").replaceAll(" ", "%20");
				}

				updateFooter();// 刷新评论头
				commentAdapter.notifyDataSetChanged();

				// Remaining flowers are 10 minus the count already used; an "allysxhcount" of "3"
				// gives 7. The button is made visible only when "ysxhcount" is 0 and some flowers
				// remain. This case never hides it.
				flowerCount = 10 - Integer.parseInt((String) response.get("allysxhcount"));// 剩余鲜花数量
				if (Integer.parseInt((String) response.get("ysxhcount")) == 0 && flowerCount > 0) {
					flowerButton.setVisibility(View.VISIBLE);
				}
				flowerCountView.setText("本学期剩余鲜花" + flowerCount + "朵");
				ratingBar.setRating(flowerCount);

				break;
			// 送花
			case 200: 
				Toast.makeText(ItemDetailActivity.this, "送花成功", Toast.LENGTH_SHORT).show();
				// 本次剩余鲜花朵数
				flowerCount--;
				flowerCountView.setText("本学期剩余鲜花" + flowerCount + "朵");
				ratingBar.setRating(flowerCount);
				flowerButton.setVisibility(View.GONE);
				break;
			// 评论
			case 300:
				// The payload is only the server's timestamp; the new entry pairs it with the
				// saved commentText and goes to the top of the list.
				String time = (String) msg.obj;
				firstDate = time.replaceAll(" ", "%20");
				// 将文本框内容清空
				commentInput.setText("");
				Bundle b = new Bundle();
				b.putString("nr", commentText);
				b.putString("rq", time);
				comments.add(0, b);
				if (comments.size() > 0) {
					firstDate = comments.get(0).getString("rq")
							.replaceAll(" ", "%20");
					lastDate = comments
							.get(comments.size() - 1).getString("rq")
							.replaceAll(" ", "%20");
				}

				// 刷新评论头
				updateFooter();
				commentAdapter.notifyDataSetChanged();
				break;
			// 刷新
			case 400:
				ArrayList<Bundle> ls = (ArrayList<Bundle>) msg.obj;
				int i = 0;
				// Inserting at rising indexes keeps the batch in its own order ahead of older
				// entries: existing [C] plus new [A, B] gives [A, B, C].
				for (Bundle bTemp : ls) {
					comments.add(i, bTemp);
					i++;
				}

				if (comments.size() > 0) {
					firstDate = comments.get(0).getString("rq")
							.replaceAll(" ", "%20");
					lastDate = comments
							.get(comments.size() - 1).getString("rq")
							.replaceAll(" ", "%20");
				}

				updateFooter();
				commentAdapter.notifyDataSetChanged();
				break;

			// Codes 500 and 600 need nothing beyond the dialog and refresh cleanup done above.
			case 500:
				break;
			case 600:
				break;
			case 2000:
				Toast.makeText(ItemDetailActivity.this,
						R.string.login_wuxiangying, Toast.LENGTH_SHORT)
						.show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:
				Toast.makeText(ItemDetailActivity.this,
						R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			}
		}
	}
}
