/*
 * Shows the reply thread of one course and lets the user post a reply, share or unshare their own
 * replies, and delete them. Each action builds a GET URL from the http_ip resource, the session
 * roster id and a method name, then removes spaces. It starts a JsonResponseParser with a tag and
 * the shared MessageHandler. MessageHandler closes the loading dialog and, by msg.what, replaces,
 * edits, inserts into or removes from items, then refreshes ScheduleAdapter. Row actions depend on
 * selectedIndex naming the tapped row, both when the request is sent and when its reply is
 * handled.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.kebiao;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.welcome.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class kebiaoxinqingActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Taken from the intent's "id" extra. If the extra is absent this is null, and the URL carries
	 * the text "null" as jskcid, because string concatenation renders null that way.
	 */
	String courseId;
	
	EditText contentInput;
	ListView listView;
	ScheduleAdapter adapter;
	
	ImageButton backButton;		//返回键
	Button shareButton;			//传递键
	LayoutInflater inflater;
	/**
	 * Adapter data. The list-load reply swaps in a new list object rather than filling this one.
	 */
	ArrayList<NoticeItem> items;
	
	String encodedContent;
	/**
	 * Static and reassigned in every onCreate, so a request uses whichever instance's handler was
	 * current when the request was started.
	 */
	static MessageHandler handler;
	
	/**
	 * Row position targeted by share, unshare and delete. DeleteClickListener2 sets it from a
	 * button tag, and the reply branches read it again, so the list must not shift in between.
	 */
	int selectedIndex;
	
//	两种列表不同样式的标识
	private int viewType;
	
//	新增回复后服务器返回的条目id
	String newEntryId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created on the main thread without a Looper argument, so it binds to the main looper,
		// and handleMessage may touch views and the adapter.
		handler = new MessageHandler();
		setContentView(R.layout.kebiaoxinqing);

		listView = (ListView)findViewById(R.id.liuyanlist);
		listView.setOnItemClickListener(this);
		
		backButton = (ImageButton)findViewById(R.id.xiaozhitiaoback);
		contentInput = (EditText) findViewById(R.id.xiaozhitiaoneirong);
		shareButton = (Button)findViewById(R.id.chuandi);
		
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		
		courseId = getIntent().getStringExtra("id");
		
		inflater = LayoutInflater.from(this);
		items = new ArrayList<NoticeItem>();
		adapter = new ScheduleAdapter();
		
		// The adapter field is already assigned here, so the list-load branch's null check passes,
		// even though setAdapter comes on the next step.
		loadSchedule();
		
		listView.setAdapter(adapter);
	}
	
	/**
	 * Requests the course's reply list under tag "xinqing", showing the loading dialog that
	 * MessageHandler dismisses on any incoming message.
	 */
	public void loadSchedule() {
		LoadingDialogHelper.showDialog(this);
		// yhlx is the reader's own role (2 student, 3 parent), hlxylx is always 2, and hmcbh and
		// hlxytj both carry the session roster id.
		String hlxygetJskchfList_path = getResources().getString(R.string.http_ip)+
				"JskcServlet.hlxy?method=HlxygetJskchfList&hmcbh="+
				AppSession.getInstance().getRosterId()+"&yhlx="+AppSession.getInstance().getUserType()+
				"&jskcid="+courseId+
				"&hlxytj="+AppSession.getInstance().getRosterId()+
				"&hlxylx="+2;
		// This strips every space, including any inside the roster id or courseId, not only the
		// spaces around the fixed parts.
		String path = hlxygetJskchfList_path.toString().replace(" ", "");
		
		System.out.println(path);
		
		JsonResponseParser loginrp = new JsonResponseParser(
				LoginActivity.getConnectivityManager(),this, path,
				"xinqing", handler);
		loginrp.start();
	}
	
//	取消共享
	public void cancelShare() {
		LoadingDialogHelper.showDialog(this);
		// iffx=0 marks the selected reply unshared. items.get throws IndexOutOfBoundsException if
		// selectedIndex is not a current row.
		String hlxyUpdateJskchf_path = getResources().getString(R.string.http_ip)+
				"JskcServlet.hlxy?method=HlxyUpdateJskchf&id="
				+items.get(selectedIndex).getId()+
				"&iffx="+0+"&hlxytj="+AppSession.getInstance().getRosterId()+
				"&hlxylx="+2
				;
		String path = hlxyUpdateJskchf_path.toString().replace(" ", "");
		
		System.out.println(path);
		
		JsonResponseParser loginrp = new JsonResponseParser(
				LoginActivity.getConnectivityManager(),this, path,
				"qvxiaofenxiang", handler);
		loginrp.start();
	}
//	共享
	public void share() {
		LoadingDialogHelper.showDialog(this);
		// Same request as cancelShare but with iffx=1 and tag "fenxiang". The handler branch that
		// sets iffx to "1" locally mirrors this value.
		String hlxyUpdateJskchf_path = getResources().getString(R.string.http_ip)+
				"JskcServlet.hlxy?method=HlxyUpdateJskchf&id="
				+items.get(selectedIndex).getId()+
				"&iffx="+1+
				"&hlxytj="+AppSession.getInstance().getRosterId()+
				"&hlxylx="+2
				;
		String path = hlxyUpdateJskchf_path.toString().replace(" ", "");
		
		System.out.println(path);
		
		JsonResponseParser loginrp = new JsonResponseParser(
				LoginActivity.getConnectivityManager(),this, path,
				"fenxiang", handler);
		loginrp.start();
		
	}
//	显示对话框
	public void showDeleteDialog() {
		// Both button listeners receive this activity, through which selectedIndex and items are
		// reachable.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("你确定要删除吗？");
		builder.setPositiveButton("确定", new DeleteCourseClickListener(this));
		builder.setNegativeButton("取消", new CancelClickListener(this));
		builder.show();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.xiaozhitiaoback:
			finish();
			break;
//		发布信息
		case R.id.chuandi:
			try {
				// Encoded twice, the inner single-argument call using the platform charset. A
				// space becomes "+" after the first pass and then "%2B" after the second.
				encodedContent = URLEncoder.encode( URLEncoder.encode(contentInput.getText().toString()),"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Only an empty box yields an empty string. A box holding two spaces encodes to
			// "%2B%2B" and is sent.
			if(encodedContent.equals("")){
				Toast.makeText(this, R.string.huifu, Toast.LENGTH_SHORT).show();
			}
				else {
					LoadingDialogHelper.showDialog(this);
//				添加回复内容
					String pathi = getResources().getString(R.string.http_ip)
							+ "JskcServlet.hlxy"
							+ "?method=HlxyAddJskchf"
							+ "&hmcbh="
							+ AppSession.getInstance().getRosterId()
							+ "&yhlx="
							+AppSession.getInstance().getUserType()
							+ "&hlxytj="
							+ AppSession.getInstance().getRosterId()
							+ "&hlxylx=" + 2
							+ "&jskcid="+
							courseId
							+ "&nr="
							+ encodedContent;
					// The encoded content has no spaces left, so this only strips spaces from the
					// other parts of the URL.
					String path = pathi.toString().replace(" ", "");
					System.out.println(path);
					JsonResponseParser jsrp = new JsonResponseParser(LoginActivity.getConnectivityManager(), this, path, "zinzenghuifu", handler);
					jsrp.start();
					}					
			break;
		}
	}

	@SuppressWarnings("unchecked")
	class MessageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismissed before dispatch, so every code closes the loading dialog, including the
			// error codes and any code not listed.
			LoadingDialogHelper.dismissDialog();
			int what = msg.what;
			System.out.println("= = = = = = = = = = = = = = =  = = = =  = = = =  =  = = = =  = = = = =  = = =  = = = = = "+what);
//			加载列表情况
			if (what == 190000) {
				if (adapter != null) {
					// Assigns a new list. The adapter reads the items field on each call, so it
					// sees the new list, and a null obj makes getCount return 0.
					items = (ArrayList<NoticeItem>) msg.obj;
					System.out.println("==============================================================="+items.size());
					adapter.notifyDataSetChanged();
				}
			}
//			取消共享
			else if(what==200000){
				// Rebuilds the selected row with iffx "1", the value share() sends, and type "1"
				// so it stays an own-row view. Only time, name, content and id are copied.
				NoticeItem noticeItem = new NoticeItem();
				noticeItem.setTime(items.get(selectedIndex).getTime());
				noticeItem.setName(items.get(selectedIndex).getName());
				noticeItem.setType("1");
				noticeItem.setIffx("1");
				noticeItem.setContent(items.get(selectedIndex)
						.getContent());
				noticeItem.setId(items.get(selectedIndex).getId());
//				将以前已经存在的那一个条目换成修改后的选中条目
				items.set(selectedIndex, noticeItem);
				adapter.notifyDataSetChanged();
			}
//			分享
			else if(what==210000){
				// The reply to cancelShare(): the row stays the author's own, now unshared.
				NoticeItem noticeItem = new NoticeItem();
				noticeItem.setTime(items.get(selectedIndex).getTime());
				noticeItem.setName(items.get(selectedIndex).getName());
				noticeItem.setType("1");
				noticeItem.setIffx("0");
				noticeItem.setContent(items.get(selectedIndex)
						.getContent());
				noticeItem.setId(items.get(selectedIndex).getId());
//				将以前已经存在的那一个条目换成修改后的选中条目
				items.set(selectedIndex, noticeItem);
				adapter.notifyDataSetChanged();
			}
//			增加回复内容
			else if (what == 220000) {
				NoticeItem noticeItem1 = new NoticeItem();
				// The new reply's server id, cast to String. Any other object type throws
				// ClassCastException.
				newEntryId = (String) msg.obj;
				System.out.println("]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]"+items.size());
				// Stamped with the device clock when the reply arrives, not the time the request
				// was sent.
				noticeItem1.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				noticeItem1.setName(AppSession.getInstance().getRealName());
				noticeItem1.setType("1");
				noticeItem1.setIffx("0");
				// Reads the box at reply time, so any text edited while waiting is what appears.
				// The raw text is used, not the encoded form.
				noticeItem1.setContent(contentInput.getText().toString());
				noticeItem1.setId(newEntryId);
				// Inserting at 0 shifts every existing row down by one. notifyDataSetChanged makes
				// the rebinding refresh the position tags on the buttons.
				items.add(0, noticeItem1);
				contentInput.setText("");
				System.out.println("ooooooooooooooooooooooooooooooooooooooooooooooooo"+items.size());
				adapter.notifyDataSetChanged();
				listView.setSelection(0);
			}
//			删除
			else if(what==230000){
				Toast.makeText(kebiaoxinqingActivity.this, "删除成功", 1500).show();
				// Removes by selectedIndex, which must still point at the row the delete was
				// issued for.
				items.remove(selectedIndex);
				adapter.notifyDataSetChanged();
			}
//			错误提示
			else if (what == 2000) {
				Toast.makeText(kebiaoxinqingActivity.this, R.string.login_wuxiangying,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
			}
//			无网情况 
			else if (what == 3000) {
				Toast.makeText(kebiaoxinqingActivity.this, R.string.zhuce_lianwang,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	class ScheduleAdapter extends BaseAdapter {
//		供外部监听器取得所属的Activity
		kebiaoxinqingActivity getActivity() {
			return kebiaoxinqingActivity.this;
		}

//		一共的条目数目
		@Override
		public int getCount() {
			if (items != null) {
				return items.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			if (items != null) {
				return items.get(position);
			} else {
				return null;
			}
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions, so they change whenever rows are inserted or removed.
			return position;
		}
		
		@Override
		public int getItemViewType(int position) {
			// Type "1" maps to view type 0 and type "0" maps to view type 1. Any other type also
			// gives 1, as the count allows only 0 and 1.
			return items.get(position).getType().equals("1") ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			viewType = getItemViewType(position);
			System.out.println("=========================================================="+items.size());
//			如果是作者本人自己发布
			if (viewType == 0) {
				// ListView only hands back a convertView from a row of the same view type, so its
				// tag is an OwnViewHolder.
				OwnViewHolder ownViewHolder = null;
				if (convertView == null) {
					ownViewHolder = new OwnViewHolder();
					convertView = inflater
							.inflate(R.layout.kebiaoxinqingdanxiangziji, null);
					ownViewHolder.timeView = (TextView) convertView
							.findViewById(R.id.kebiaoshijian);
					ownViewHolder.contentView = (TextView) convertView
							.findViewById(R.id.kebiaoneirong);
					ownViewHolder.shareButton = (Button) convertView
							.findViewById(R.id.fenxiang);
					ownViewHolder.cancelShareButton = (Button) convertView
							.findViewById(R.id.qvxiaofenxiang);
					ownViewHolder.deleteButton = (ImageButton) convertView
							.findViewById(R.id.shanchu);
					convertView.setTag(ownViewHolder);
				} else {
					ownViewHolder = (OwnViewHolder) convertView.getTag();
				}
				// Tags are reset on each bind because a recycled row view may still carry an
				// earlier position.
				ownViewHolder.deleteButton.setTag(position);
//				没有共享
				if (items.get(position).getIffx().equals("0")) {
					ownViewHolder.cancelShareButton.setVisibility(View.GONE);
					ownViewHolder.shareButton.setTag(position);
					ownViewHolder.shareButton
							.setOnClickListener(new TagPositionClickListener(
									this));
					
					ownViewHolder.shareButton.setVisibility(View.VISIBLE);
				}
//				 否则已经共享
				else {
					ownViewHolder.shareButton.setVisibility(View.GONE);
					ownViewHolder.cancelShareButton
							.setVisibility(View.VISIBLE);
					ownViewHolder.cancelShareButton.setTag(position);
					ownViewHolder.cancelShareButton
							.setOnClickListener(new TagPositionRefreshClickListener(
									this));
				}
				
				// A new listener is attached on every bind. It reads the button's tag at click
				// time, not the position at this point.
				ownViewHolder.deleteButton.setOnClickListener(new DeleteClickListener2(this));
				
				ownViewHolder.timeView.setText(items.get(position).getTime());
				ownViewHolder.contentView.setText(items.get(position)
						.getContent());
			}
//			否则是别人发布的
			else if (viewType == 1) {
				OtherViewHolder otherViewHolder = null;
				if (convertView == null) {
					otherViewHolder = new OtherViewHolder();
					convertView = inflater
							.inflate(R.layout.kebiaoxinqingdanxiangbieren, null);
					otherViewHolder.nameView = (TextView) convertView
							.findViewById(R.id.bierenxingming);
					otherViewHolder.timeView = (TextView) convertView
							.findViewById(R.id.bierenshijian);
					otherViewHolder.contentView = (TextView) convertView
							.findViewById(R.id.bierenneirong);
					convertView.setTag(otherViewHolder);
				} else {
					otherViewHolder = (OtherViewHolder) convertView.getTag();
				}
				otherViewHolder.nameView.setText(items.get(position).getName());
				otherViewHolder.timeView.setText(items.get(position).getTime());
				otherViewHolder.contentView.setText(items.get(position)
						.getContent());
			}
			return convertView;
		}

//		列表中含有两种样式  即自己的和别人的
		@Override
		public int getViewTypeCount() {
			// Must stay 2: getItemViewType returns only 0 or 1, and the list keeps one recycle
			// pool per type.
			return 2;
		}

	}

	class OtherViewHolder {
		TextView nameView;
		TextView timeView;
		TextView contentView;
	}

	/**
	 * Views of the user's own row, including three action buttons whose tags carry the row
	 * position.
	 */
	class OwnViewHolder {
		TextView timeView;
		TextView contentView;
		Button shareButton;
		Button cancelShareButton;
		ImageButton deleteButton;
	}
}
