package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AttachmentHelper;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.welcome.LoginActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * 推荐详情页：头像、内容、图片和附件。附件经 FTP 下载到 /sdcard/hlxy/zlk/ 后打开。
 */
public class ItemDetailFragment extends Fragment {
	static DetailHandler handler;
	Context context;
	String title;
	ConnectivityManager connectivity;
	Dialog dialog;
	/** 头像文件名 */
	String avatarName;
	/** 附件在 FTP 上的路径；currentUrl 为正在下载的那个 */
	String url, currentUrl, fileName;
	ImageView avatarView;
	TextView nameView, dateView, contentView, descView, fileView;
	NoScrollGridView gridView;

	public ItemDetailFragment() {
	}

	public ItemDetailFragment(Context context, String title, ConnectivityManager connectivity) {
		handler = new DetailHandler();
		this.context = context;
		this.title = title;
		this.connectivity = connectivity;
	}

	public static Handler getHandler() {
		return handler;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tuijian_xiangqing, container, false);
		avatarView = (ImageView) view.findViewById(R.id.tjtx);
		nameView = (TextView) view.findViewById(R.id.tjxm);
		dateView = (TextView) view.findViewById(R.id.tjrq);
		contentView = (TextView) view.findViewById(R.id.tjnr);
		descView = (TextView) view.findViewById(R.id.tjms);
		gridView = (NoScrollGridView) view.findViewById(R.id.tjgrid);
		fileView = (TextView) view.findViewById(R.id.tjxiazai);
		fileView.setOnClickListener(new DownloadClickListener(this));
		return view;
	}

	/**
	 * 下载 currentUrl 指向的附件
	 */
	void refresh() {
		LoadingDialogHelper.showDialog(context);
		new Thread(new DownloadFileTask(this)).start();
	}

	/**
	 * 本地已有该文件时可打开或重新下载，否则先询问是否下载
	 */
	void startDownload(String localPath) {
		if (new File(localPath).exists()) {
			showFileDialog();
		} else {
			AttachmentHelper.askDownload(context, "下载 " + fileName + " ？", new ConfirmClickListener(this),
					new DismissDialogListener(this));
		}
	}

	void showFileDialog() {
		dialog = AttachmentHelper.showFileDialog(context, new OpenFileClickListener(this), new DismissAndRefreshListener(this));
	}

	void openFile(File file) {
		AttachmentHelper.openFile(context, file);
	}

	void openImagePager(int index, ArrayList urls) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", index);
		startActivity(intent);
	}

	void showAvatar() {
		avatarView.setImageBitmap(BitmapFactory.decodeFile(LoginActivity.getImageDirectory() + avatarName));
	}

	class DetailHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			switch (msg.what) {
			case 804:
				Map<String, Object> map = (Map<String, Object>) msg.obj;
				if (map.isEmpty()) {
					break;
				}
				nameView.setText((String) map.get("xm"));
				dateView.setText((String) map.get("rq"));
				contentView.setText((String) map.get("nr"));
				descView.setText((String) map.get("ms"));
				url = (String) map.get("url");
				fileView.setVisibility(url != null && url.length() > 0 ? View.VISIBLE : View.GONE);
				ArrayList<String> images = (ArrayList<String>) map.get("bigimg");
				gridView.setAdapter(new ImageGridAdapter(context, images));
				gridView.setOnItemClickListener(new GridItemClickListener(ItemDetailFragment.this, images));
				avatarName = (String) map.get("tx");
				if (new File(LoginActivity.getImageDirectory() + avatarName).isFile()) {
					showAvatar();
				} else if (!"0".equals(avatarName)) {
					new Thread(new DownloadAvatarTask(ItemDetailFragment.this)).start();
				}
				break;
			case 900:
				showAvatar();
				break;
			case 700:
				showFileDialog();
				break;
			case -2:
				Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
				break;
			case 2000:
				Toast.makeText(context, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				break;
			case 3000:
				Toast.makeText(context, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
}
