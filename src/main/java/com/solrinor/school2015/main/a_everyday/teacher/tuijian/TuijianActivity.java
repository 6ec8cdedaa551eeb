package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.AttachmentHelper;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.welcome.LoginActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 教师推荐列表：分页加载 JstjServlet 的推荐，点条目看详情，点图片看大图，附件经 FTP 下载到 /sdcard/hlxy/zlk/ 后打开。
 */
public class TuijianActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
	static TuijianHandler handler;
	/** 正在下载的头像文件名 */
	String imageName;
	/** 附件在 FTP 上的路径 */
	String fileUrl, filePath, fileName;
	Dialog dialog;
	int type;
	String code;
	/** 下一次要请求的页码 */
	int pageNumber = 1;
	List<TuiJianItemEntity> items = new ArrayList<TuiJianItemEntity>();
	ConnectivityManager context;
	CustomListView listView;
	TuijianAdapter adapter = new TuijianAdapter();
	PagingListener pagingListener = new PagingListener(this);

	public static Handler getHandler() {
		return handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuijian_main);
		handler = new TuijianHandler();
		context = LoginActivity.getConnectivityManager();
		type = AppSession.getInstance().getUserType();
		code = AppSession.getInstance().getRosterId();
		findViewById(R.id.back).setOnClickListener(this);
		listView = (CustomListView) findViewById(R.id.tuijianlist);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setonRefreshListener(pagingListener);
		LoadingDialogHelper.showDialog(this);
		reloadData();
	}

	/**
	 * 从第一页重新加载
	 */
	void reloadData() {
		pageNumber = 1;
		pagingListener.onLoadMore();
	}

	/**
	 * 开始下载 filePath 指向的附件
	 */
	void submit() {
		LoadingDialogHelper.showDialog(this);
		new Thread(new DownloadRunnable(this)).start();
	}

	/**
	 * 本地已有该文件时可打开或重新下载，否则先询问是否下载
	 */
	void startDownload(String localPath) {
		filePath = fileUrl;
		if (new File(localPath).exists()) {
			showFileDialog();
		} else {
			AttachmentHelper.askDownload(this, "下载 " + fileName + " ？", new DialogConfirmListener(this),
					new DialogDismissListener(this));
		}
	}

	void showFileDialog() {
		dialog = AttachmentHelper.showFileDialog(this, new OpenDownloadedFileListener(this), new DialogActionListener(this));
	}

	void openFile(File file) {
		AttachmentHelper.openFile(this, file);
	}

	/**
	 * 打开大图浏览，从第 index 张开始
	 */
	void openDetail(int index, ArrayList<String> imageUrls) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("image_urls", imageUrls);
		intent.putExtra("image_index", index);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		position -= listView.getHeaderViewsCount();
		if (position >= 0 && position < items.size()) {
			Intent intent = new Intent(this, TuiJianXQActivity.class);
			intent.putExtra("id", items.get(position).getLink());
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	class TuijianHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			listView.onRefreshComplete();
			listView.finishLoadMore();
			switch (msg.what) {
			case 802:
				if (pageNumber == 1) {
					items.clear();
				}
				List<Object> list = (List<Object>) msg.obj;
				for (Object o : list) {
					Map<String, Object> map = (Map<String, Object>) o;
					items.add(new TuiJianItemEntity((String) map.get("tx"), (String) map.get("xm"),
							(String) map.get("rq"), (String) map.get("nr"), new ArrayList<String>((List<String>) map.get("bigimg")),
							(String) map.get("id"), (String) map.get("ms"), (String) map.get("url")));
				}
				if (list.size() > 0) {
					pageNumber++;
				}
				adapter.notifyDataSetChanged();
				break;
			case 700:
				showFileDialog();
				break;
			case 900:
				adapter.notifyDataSetChanged();
				break;
			case -2:
				Toast.makeText(TuijianActivity.this, "文件不存在", Toast.LENGTH_SHORT).show();
				break;
			case 2000:
				Toast.makeText(TuijianActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				break;
			case 3000:
				Toast.makeText(TuijianActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}

	class TuijianAdapter extends BaseAdapter {
		final TuijianActivity activity = TuijianActivity.this;

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.tuijian_item, null);
			}
			TuiJianItemEntity item = items.get(position);
			((TextView) convertView.findViewById(R.id.tjxm)).setText(item.getTitle());
			((TextView) convertView.findViewById(R.id.tjrq)).setText(item.getDate());
			((TextView) convertView.findViewById(R.id.tjnr)).setText(item.getContent());
			ImageView avatarView = (ImageView) convertView.findViewById(R.id.tjtx);
			File avatar = new File(LoginActivity.getImageDirectory() + item.getAvatar());
			avatarView.setImageBitmap(null);
			if (avatar.isFile()) {
				avatarView.setImageBitmap(BitmapFactory.decodeFile(avatar.getPath()));
			} else if (!"0".equals(item.getAvatar())) {
				// 本地没有头像时下载，下载完成后 900 刷新列表
				imageName = item.getAvatar();
				new Thread(new AvatarLoadRunnable(activity)).start();
			}
			NoScrollGridView gridView = (NoScrollGridView) convertView.findViewById(R.id.tjgrid);
			gridView.setTag(position);
			gridView.setAdapter(new ImageGridAdapter(activity, item.getImageUrls()));
			gridView.setOnItemClickListener(new TuijianItemClickListener(this));
			View download = convertView.findViewById(R.id.tjxiazai);
			download.setVisibility(item.getRemark() != null && item.getRemark().length() > 0 ? View.VISIBLE : View.GONE);
			download.setOnClickListener(new DownloadClickListener2(this, item));
			return convertView;
		}
	}
}
