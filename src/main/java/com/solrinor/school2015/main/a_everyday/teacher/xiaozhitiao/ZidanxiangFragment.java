/*
 * Shows an expandable list of groups whose members are loaded on demand, with a photo for each
 * member. The group list arrives on the static handler as a 20000 message. Clicking a group that
 * has no children, while no request is pending, starts a member request; its 30000 reply fills
 * that group's children list. That reply also starts a DownloadThread for each photo not yet on
 * disk, and a 200 message adds the name-to-path entry used for redrawing. Clicking a member opens
 * XiaozhitiaoActivity with the member's parent id and name.
 */
package com.solrinor.school2015.main.a_everyday.teacher.xiaozhitiao;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.welcome.LoginActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZidanxiangFragment extends Fragment implements ExpandableListView.OnChildClickListener,ExpandableListView.OnGroupClickListener{
	View rootView;
	Context context;
	/**
	 * Static and reassigned by both constructors, so getHandler and the activity's requests reach
	 * the last-built instance.
	 */
	static ZidanHandler handler;
	/**
	 * The last member list received; downloadPhotos walks it.
	 */
	List<NoticeItem> students;
	private ExpandableListView listView;
	private List<NoticeItem> groups;
	/**
	 * children.get(i) holds the members of groups.get(i). onGroupClick appends empty lists before
	 * any index is read.
	 */
	private List<List<NoticeItem>> children;
	/**
	 * Maps a photo name to its local file path; getChildView falls back to the default head when a
	 * name has no entry.
	 */
	HashMap<String, String> imagePaths = new HashMap<String, String>();
	/**
	 * Built once, from the session school code at the time the fragment is constructed.
	 */
	String remotePath = "/tx/" + AppSession.getInstance().getSchoolCode() + "/";
	String localPath = "/sdcard/hlxy/tx/";
	LayoutInflater inflater;
	ExpandAdapter adapter;
	int groupPosition;
	/**
	 * -1 means no member request is pending; otherwise it holds the group index that the next
	 * 30000 reply fills.
	 */
	int requestedGroup = -1;
	
	
	/**
	 * Used when the system re-creates the fragment; context and inflater are then filled in by
	 * onCreateView.
	 */
	public ZidanxiangFragment() {
		handler = new ZidanHandler();
	}
	
	public ZidanxiangFragment(Context context) {
		this.context = context;
		handler = new ZidanHandler();
		inflater = LayoutInflater.from(context);
	} 
	
	public static Handler getHandler() {
		return handler;
	}
	
	//下载图片
	private void downloadPhotos(){
		// A photo already on disk is recorded at once; a missing one gets its own DownloadThread,
		// and the handler's 200 branch adds the path it is sent.
		for (int i = 0; i < students.size(); i++) {
			String jzbh = students.get(i).getPhotoName();
			File localFile = new File(localPath + jzbh);
			if (!localFile.exists()) {
				System.out.println("====================看下路径========================" + remotePath + jzbh);
				new DownloadThread(remotePath + jzbh, localPath, jzbh, handler).start();
			}else {
				System.out.println("============本地存在" + i);
				imagePaths.put(jzbh, localPath + jzbh);
			}
		}
	}
	
	//配置列表
	public void setupList(){
		// Starts each new view with no groups and no children until a 20000 reply installs groups.
		this.groups = new ArrayList<NoticeItem>();
		this.children = new ArrayList<List<NoticeItem>>();
		listView = (ExpandableListView) rootView.findViewById(R.id.expendlist);
		listView.setOnChildClickListener(this);
		listView.setOnGroupClickListener(this);
		adapter = new ExpandAdapter();
		listView.setAdapter(adapter);
	}
	
	//点击子孩子条目
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// The extras carry the clicked member's parent id and name; returning false leaves the
		// default click handling in place.
		String jzbh = children.get(groupPosition).get(childPosition).getParentId();
		String jzxm = children.get(groupPosition).get(childPosition).getParentName();
		System.out.println("===++++++++++++++++++++++++++" + jzbh);
        Intent goDetails = new Intent(context, XiaozhitiaoActivity.class);
		goDetails.putExtra("jzbh", jzbh);
		goDetails.putExtra("jzxm", jzxm);
        startActivity(goDetails);
		return false;
	}



	//创建页面
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// context is null only after the no-arg constructor, so the hosting activity supplies it
		// here.
		if (context == null) {
			context = getActivity();
			this.inflater = LayoutInflater.from(context);
		}
		// Inflates with the method's parameter; the inflater field is what the adapter's row views
		// use.
		rootView = inflater.inflate(R.layout.chuandigridview,
				null);
		setupList();
		
		return rootView;
	}




	//点击父条目
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// The handler redraws this index when a photo arrives. A 30000 reply goes to the group it
		// was requested for.
		this.groupPosition = groupPosition;
		// Gives children a list at every current group index before it is read below. Each click
		// appends groups.size() more empty lists, and earlier lists stay in place, e.g. 3 groups
		// and 2 clicks leave 6 lists of which the first 3 are used.
		for (int i = 0; i < groups.size(); i++) {
			children.add(new ArrayList<NoticeItem>());
		}		
		adapter.notifyDataSetChanged();
		
		// Only a group with no children yet is fetched, while no other request is pending. A loaded group just toggles.
		if (children.get(groupPosition).size() == 0 && requestedGroup == -1) {
			requestedGroup = groupPosition;
			LoadingDialogHelper.showDialog(context);
			String url = getResources().getString(R.string.http_ip)
					+ "XztServlet.hlxy?"
					+ "method=" + "HlxygetJzListByZzbh"
					+ "&zzbh=" + groups.get(groupPosition).getOrgId()
					+ "&hlxytj=" + AppSession.getInstance().getRosterId()
					+ "&hlxylx=" + 1 + "";
			String receivedData = url.toString().replace(" ", "");
			// The reply is tagged "xiaozhitiaochuandizidanxiang" and comes back to this fragment's
			// handler, whose first step dismisses the dialog.
			new JsonResponseParser(LoginActivity.getConnectivityManager(), context, receivedData, "xiaozhitiaochuandizidanxiang", handler).start();
		}
		
		// Returning false lets ExpandableListView expand or collapse the group itself.
		return false;
	}


	//列表适配器
	class ExpandAdapter extends BaseExpandableListAdapter{

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return children != null ? children.get(groupPosition).get(childPosition) : null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		//子容器
		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ChildHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.zidanxiang,
						null);
				holder = new ChildHolder();
				holder.parentName = (TextView) convertView.findViewById(R.id.txtjiazhang);
				holder.studentName = (TextView) convertView.findViewById(R.id.txtxuesheng);
				holder.photo = (ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(holder);
			} else {
				holder = (ChildHolder) convertView.getTag();
			}
			holder.parentName.setText(children.get(groupPosition).get(childPosition).getParentName());
			holder.studentName.setText(children.get(groupPosition).get(childPosition).getStudentName());
			String jzbh = children.get(groupPosition).get(childPosition).getPhotoName();
			String path = imagePaths.get(jzbh);
			System.out.println("===============" + path);
			// The default head is set first because a recycled row may still show another member's
			// photo; a known path then replaces it.
			holder.photo.setImageResource(R.drawable.nohead);
			if (path != null) {
				Uri uri = Uri.parse(path);
				holder.photo.setImageURI(uri);
			}
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return children != null ? children.get(groupPosition).size() : 0;
		}

		@Override
		public Object getGroup(int groupPosition) {
			try {
				// An index outside groups yields null instead of an exception.
				return groups != null ? groups.get(groupPosition) : null;
			} catch (Exception e) {
				return null;
			}

		}

		@Override
		public int getGroupCount() {
			if (groups != null) {
				System.out.println("==========================================================================第一个方法");
			}
			return groups != null ? groups.size() : 0;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		//父容器
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
				ViewGroup parent) {
			GroupHolder holder;
			System.out.println("=========================================================================进来了没有");
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.fudanxiang,
						null);
				holder = new GroupHolder();
				holder.title = (TextView) convertView.findViewById(R.id.txt);
				holder.studentCount = (TextView) convertView.findViewById(R.id.txtxueshengrenshu);
				holder.parentCount = (TextView) convertView.findViewById(R.id.txtjiazhangrenshu);
				holder.image = (ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(holder);
			}else {
				holder = (GroupHolder) convertView.getTag();
			}
			// Both icon states are set on every call because convertView may be a recycled row
			// that was in the other state.
			holder.image.setBackgroundResource(R.drawable.zhankai);
			holder.title.setText(groups.get(groupPosition).getGroupName());
			holder.studentCount.setText(groups.get(groupPosition).getStudentCount());
			holder.parentCount.setText(groups.get(groupPosition).getParentCount());
			if (!isExpanded) {
				holder.image.setBackgroundResource(R.drawable.guanbi);
			}
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are plain positions, as returned by getGroupId and getChildId.
			return true;
		}
		
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		
	}

	class GroupHolder{
		public TextView title;
		public TextView studentCount;
		public TextView parentCount;
		public ImageView image;
	}
	
	class ChildHolder{
		public TextView parentName;
		public TextView studentName;
		public ImageView photo;
	}
	
	class ZidanHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs for every message, including photo arrivals, so any open loading dialog closes
			// on the first message.
			LoadingDialogHelper.dismissDialog();
			int what = msg.what;
			if (what == 20000) {
				// Replaces groups and installs a new adapter; children keeps its existing lists,
				// which stay matched to groups by index.
				groups = (List<NoticeItem>) msg.obj;
				if (new ExpandAdapter() != null) {
					adapter = new ExpandAdapter();
					listView.setAdapter(adapter);
				}else {
					Toast.makeText(context, R.string.shibei, Toast.LENGTH_SHORT).show();
				}
				
			}else if (what == 30000){
				if (new ExpandAdapter() != null) {
					// Reads and clears the pending index before filling it, so the next click on
					// an unloaded group can start a new request.
					int target = requestedGroup;
					requestedGroup = -1;
					students = (List<NoticeItem>) msg.obj;
					int size = students.size();
					for (int i = 0; i < size; i++) {
						// Copies four fields of each received member into a new item appended to
						// the target group's list.
						NoticeItem noticeItem = new NoticeItem();
						noticeItem.setParentName(students.get(i).getParentName());
						noticeItem.setStudentName(students.get(i).getStudentName());
						noticeItem.setParentId(students.get(i).getParentId());
						noticeItem.setPhotoName(students.get(i).getPhotoName());
						children.get(target).add(noticeItem);
					}
					adapter.notifyDataSetChanged();
					// Collapsing and then expanding redraws the target group with its new children
					// and leaves it open.
					listView.collapseGroup(target);
					listView.expandGroup(target);
					if (students.size() > 0) {
						downloadPhotos();
					}
				}
				
			}else if (what == 200) {
				//下载成功
				Bundle data = msg.getData();
				// Expects the Bundle keys "name", matched against getPhotoName, and "path", the
				// local file later handed to setImageURI.
				String keyString = data.getString("name");
				String pathString = data.getString("path");
				imagePaths.put(keyString, pathString);
				adapter.notifyDataSetChanged();
				listView.collapseGroup(groupPosition);
				listView.expandGroup(groupPosition);
				System.out.println("==============================================看下图片数量" + imagePaths.size());
			}else if (what == 2000) {
				// Clears the pending request so the group can be clicked again, then reports that
				// the server gave no response.
				requestedGroup = -1;
				Toast.makeText(context, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
			}else if(what == 3000){
				// Also clears the pending request, then reports that there is no network
				// connection.
				requestedGroup = -1;
				Toast.makeText(context, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
			}else {
				// Any other reply code also ends the pending request.
				requestedGroup = -1;
			}
			
		}
	}
	
}
