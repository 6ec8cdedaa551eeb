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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Shows one row per contact, with an unread badge. The first load is started by the host activity
 * and later loads by pull-to-refresh.
 */
public class JiluFragment extends Fragment implements AdapterView.OnItemClickListener{
	/**
	 * Public and static. The activity and RefreshListener post to whichever instance was
	 * constructed last.
	 */
	public static RecordHandler handler;
	CustomListView listView;
	RecordAdapter adapter;
	Context context;
	ArrayList<NoticeItem> records = new ArrayList<NoticeItem>();
	int page = 0;
	View headerView;
	LinearLayout emptyView;
	HashMap<String, String> imagePaths = new HashMap<String, String>();
	String remotePath = "/tx/" + AppSession.getInstance().getSchoolCode() + "/";
	String localPath = "/sdcard/hlxy/tx/";
	LayoutInflater inflater;
	
	public JiluFragment() {
		handler = new RecordHandler();
	}
	
	public JiluFragment(Context context) {
		inflater = LayoutInflater.from(context);
		handler = new RecordHandler();
		this.context = context;
	}
	
	//下载图片
	private void downloadPhotos() {
		HashSet<String> startedPhotos = new HashSet<String>();
		for (int i = 0; i < records.size(); i++) {
			String str = records.get(i).getPhotoName();
			File localFile = new File(localPath + str);
			if (!localFile.exists()) {
				System.out.println("====================看下路径========================" + remotePath + str);
				if (startedPhotos.add(str)) {
					new DownloadThread(remotePath + str, localPath, str, handler).start();
				}
			}else {
				System.out.println("============本地存在" + i);
				imagePaths.put(str, localPath + str);
			}
		}
	}
	
	public static Handler getHandler() {
		return handler;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (context == null) {
			context = getActivity();
			this.inflater = LayoutInflater.from(context);
		}
		View view = inflater.inflate(R.layout.jilugridview,
				null);
		listView = (CustomListView) view.findViewById(R.id.jilulistview);
		listView.setOnItemClickListener(this);
		headerView = LayoutInflater.from(context).inflate(R.layout.no_view1, null);
		emptyView = (LinearLayout) headerView.findViewById(R.id.noview1);
		// While this placeholder header is present it takes list position 0, so record i sits at
		// position i + 1.
		listView.addHeaderView(emptyView);
		adapter = new RecordAdapter();
		listView.setAdapter(adapter);
		listView.setonRefreshListener(new RefreshListener(JiluFragment.this));
		
		return view;
	}
	

	class RecordAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return records != null ? records.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return records != null ? records.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.jiludanxiang,
						null);
			}
			TextView name = (TextView) convertView.findViewById(R.id.xm);
			TextView date = (TextView) convertView.findViewById(R.id.rq);
			TextView count = (TextView) convertView.findViewById(R.id.wd);
			ImageView image = (ImageView) convertView.findViewById(R.id.img);
			// Exactly "0" hides the badge. Any other string is shown as it is.
			if (records.get(position).getUnreadCount().equals("0")) {
				count.setVisibility(View.GONE);
			}else {
				count.setVisibility(View.VISIBLE);
				count.setText(records.get(position).getUnreadCount());
			}
			name.setText(records.get(position).getContactName());
			date.setText(records.get(position).getDate());
            String jzbh = records.get(position).getPhotoName();
            String photoPath = imagePaths.get(jzbh);
            System.out.println("===============" + photoPath);
            // Placeholder first, so recycled rows don't keep an old photo.
            image.setImageResource(R.drawable.nohead);
            if (photoPath != null) {
            	image.setImageURI(Uri.parse(photoPath));
            }
			return convertView;
		}
	}

	class RecordHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
            LoadingDialogHelper.dismissDialog();
            // Runs for every message, photo ones included, so the refresh state always ends.
            listView.onRefreshComplete();
			int what = msg.what;
			// 40000 replaces the whole list with the reply.
			if (what == 40000) {
				records = (ArrayList<NoticeItem>) msg.obj;
				// With records present the placeholder header is removed. Otherwise it stays and
				// is made visible.
				if (records.size() > 0) {
					listView.removeHeaderView(headerView);
				}else{
					emptyView.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
				if (records.size() > 0) {
					downloadPhotos();
				}
			}else if (msg.what == 17){
				records.remove(msg.arg1);
				if (records.size() > 0) {
					listView.removeHeaderView(headerView);
					System.out.println("===================看下返回没=====================");
				}else emptyView.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			}else if (what == 200) {
				//下载成功
				Bundle data = msg.getData();
				String keyString = data.getString("name");
				String pathString = data.getString("path");
				// Maps the photo name to its saved path so getView can show it.
				imagePaths.put(keyString, pathString);
				adapter.notifyDataSetChanged();
				System.out.println("==============================================看下图片数量" + imagePaths.size());
			}else if (what == 2000) {
				Toast.makeText(context, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
			}else if(what == 3000){
				Toast.makeText(context, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position is shifted by one for the header. The row is replaced by a copy with unread set
		// to "0", so the badge clears before the details screen opens.
		if (records.size() > 0) {
			NoticeItem item = new NoticeItem();
			item.setDate(records.get(position - 1).getDate());
			item.setContactId(records.get(position - 1).getContactId());
			item.setContactName(records.get(position - 1).getContactName());
			item.setUnreadCount("0");
			item.setPhotoName(records.get(position - 1).getPhotoName());
			records.set(position - 1, item);
            adapter.notifyDataSetChanged();
			String jzbh = records.get(position - 1).getContactId();
			String jzxm = records.get(position - 1).getContactName();
			System.out.println("===++++++++++++++++++++++++++" + jzbh);
            Intent goDetails = new Intent(context, XiaozhitiaoActivity.class);
			goDetails.putExtra("jzbh", jzbh);
			goDetails.putExtra("jzxm", jzxm);
            startActivity(goDetails);
		}
	}
}
