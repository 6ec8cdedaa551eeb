package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.AttachmentHelper;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.utils.RefreshableView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资料库页签：浏览学校的文件夹和文件（含“分享”文件夹），按名字查找，收藏文件，经 FTP 下载到 /sdcard/hlxy/zlk/ 后打开。
 */
public class MaterialsMessageHub extends Fragment implements View.OnClickListener {
	/** 列表回复（HlxygetWjj 等）和 FTP 下载的消息都到这里 */
	static ZiLiaoKuSearchPanel handler;
	List<NoticeItem> items = new ArrayList<NoticeItem>();
	/** 点开某文件夹时，以其编号存下当时的列表，返回时取回 */
	Map<String, List<NoticeItem>> cache = new HashMap<String, List<NoticeItem>>();
	String[] itemNames, displayNames = new String[0];
	int parentId, reloadFlag, position, favState;
	/** fileName：本地文件名（查找时为编码后的关键字）；selectedId：文件编号；remotePath：FTP 上的路径 */
	String fileName, selectedId, favType, favExtra, remotePath;
	StringBuilder pathBuilder = new StringBuilder();
	ListView listView;
	TextView pathView;
	Context context;
	ConnectivityManager connectivity;
	EditText searchInput;
	View searchLayout, titleLayout;
	boolean searchMode;
	Dialog dialog;
	RefreshableView refreshView;

	public MaterialsMessageHub() {
	}

	public MaterialsMessageHub(Context context, ConnectivityManager connectivity) {
		this.context = context;
		this.connectivity = connectivity;
		handler = new ZiLiaoKuSearchPanel();
	}

	public static Handler getHandler() {
		return handler;
	}

	public static Handler getExtraParam() {
		return handler;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ziliaoku_list, container, false);
		titleLayout = view.findViewById(R.id.zlktitle);
		searchLayout = view.findViewById(R.id.zlksearch);
		pathView = (TextView) view.findViewById(R.id.zlkpath);
		searchInput = (EditText) view.findViewById(R.id.zlkinput);
		view.findViewById(R.id.zlkback).setOnClickListener(new BackClickListener(this));
		view.findViewById(R.id.zlksousuo).setOnClickListener(this);
		view.findViewById(R.id.zlkfind).setOnClickListener(new SearchClickListener(this));
		view.findViewById(R.id.zlkclose).setOnClickListener(new SearchCloseListener(this));
		listView = (ListView) view.findViewById(R.id.listview);
		listView.setOnItemClickListener(new ItemClickListener(this));
		refreshView = (RefreshableView) view.findViewById(R.id.refreshable_view);
		refreshView.setOnRefreshListener(new ResetRefreshListener(this), 0);
		return view;
	}

	/**
	 * 打开查找栏
	 */
	@Override
	public void onClick(View v) {
		searchMode = true;
		titleLayout.setVisibility(View.GONE);
		searchLayout.setVisibility(View.VISIBLE);
		refreshView.setOnRefreshListener(new FindFileRefreshListener(this), 0);
	}

	boolean isNetworkConnected() {
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}

	private void request(String method, String params, String action) {
		String url = context.getString(R.string.http_ip) + "ZlkwjServlet.hlxy?method=" + method
				+ "&zzbh=" + AppSession.getInstance().getSchoolCode() + "&hmcbh=" + AppSession.getInstance().getRosterId()
				+ "&hlxytj=" + AppSession.getInstance().getRosterId() + "&hlxylx=" + AppSession.getInstance().getUserType() + params;
		new JsonResponseParser(connectivity, context, url.replace(" ", ""), action, handler).start();
	}

	/** 文件夹 parentId 的内容 */
	void loadMyFiles() {
		request("HlxygetWjj", "&fwjjbh=" + parentId, "HlxygetWjj");
	}

	/** “分享”文件夹的内容 */
	void loadShared() {
		request("HlxygetShareWj", "&fwjjbh=" + parentId, "HlxygetShareWj");
	}

	/** 按名字（fileName）查找 */
	void loadFindResults() {
		request("HlxyfindByName", "&wjmc=" + fileName, "HlxyfindByName");
	}

	/** 取文件 selectedId 的下载地址，回复 29 后开始下载 */
	void loadFolder() {
		LoadingDialogHelper.showDialog(context);
		request("HlxydownloadWj", "&wjbh=" + selectedId, "HlxydownloadWj");
	}

	void submitFavorite() {
		request("HlxyaddScwj", "&wjbh=" + selectedId + "&wjmc=" + fileName + "&wjdx=" + favType + "&wjms=" + favExtra,
				"HlxyaddScwj");
	}

	/**
	 * 已下载的文件可打开或重新下载，否则询问是否下载
	 */
	void loadSelectedTag() {
		if (new File("/sdcard/hlxy/zlk/" + fileName).exists()) {
			showFileDialog();
		} else {
			AttachmentHelper.askDownload(context, "下载 " + fileName + " ？", new ConfirmDialogListener(this),
					new DismissDialogListener(this));
		}
	}

	void showFileDialog() {
		dialog = AttachmentHelper.showFileDialog(context, new OpenFileListener(this), new ResetDialogListener(this));
	}

	void openFile(File file) {
		AttachmentHelper.openFile(context, file);
	}

	/** 列表显示的名字：文件显示文件名，文件夹显示文件夹名 */
	static String[] names(List<NoticeItem> items) {
		String[] names = new String[items.size()];
		for (int i = 0; i < items.size(); i++) {
			names[i] = "".equals(items.get(i).getWjjmc()) ? items.get(i).getWjmc() : items.get(i).getWjjmc();
		}
		return names;
	}

	/**
	 * 资料库列表的适配器：文件行带收藏和下载按钮，按钮的 tag 为行号
	 */
	class ZiLiaoKuAdapter extends BaseAdapter {
		final MaterialsMessageHub hub = MaterialsMessageHub.this;

		@Override
		public int getCount() {
			return displayNames.length;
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
				convertView = View.inflate(context, R.layout.ziliaoku_item, null);
			}
			((TextView) convertView.findViewById(R.id.zlkname)).setText(displayNames[position]);
			int fileOnly = "".equals(items.get(position).getWjjmc()) ? View.VISIBLE : View.GONE;
			View favorite = convertView.findViewById(R.id.zlkshoucang);
			favorite.setVisibility(fileOnly);
			favorite.setTag(position);
			favorite.setBackgroundResource("1".equals(items.get(position).getIssave()) ? R.drawable.shoucang1 : R.drawable.shoucang);
			favorite.setOnClickListener(new FavoriteClickListener(this));
			View download = convertView.findViewById(R.id.zlkxiazai);
			download.setVisibility(fileOnly);
			download.setTag(position);
			download.setOnClickListener(new ItemTagClickListener(this));
			convertView.findViewById(R.id.zlkshanchu).setVisibility(View.GONE);
			return convertView;
		}
	}

	/**
	 * 接收列表、收藏、下载地址和 FTP 下载的消息
	 */
	class ZiLiaoKuSearchPanel extends Handler {
		final MaterialsMessageHub hub = MaterialsMessageHub.this;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			if (refreshView != null) {
				refreshView.finishRefreshing();
			}
			switch (msg.what) {
			case 33:
				refreshView.setOnRefreshListener(new SearchRefreshListener(this), 0);
				showList(msg.obj);
				break;
			case 31:
				refreshView.setOnRefreshListener(new SearchFindFileRefreshListener(this), 0);
				showList(msg.obj);
				break;
			case 25:
				if (parentId != 0) {
					refreshView.setOnRefreshListener(new SaveFileRefreshListener(hub), 0);
				}
				showList(msg.obj);
				break;
			case 35:
				listView.setEnabled(true);
				Toast.makeText(context, "该文件夹下没有文件", Toast.LENGTH_SHORT).show();
				break;
			case 29:
				remotePath = ((NoticeItem) msg.obj).getUrl();
				LoadingDialogHelper.showDialog(context);
				new Thread(new DownloadRunnable(hub)).start();
				break;
			case 30:
				items.get(position).setIssave("1");
				listView.setAdapter(new ZiLiaoKuAdapter());
				Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
				break;
			case 700:
				showFileDialog();
				break;
			case -2:
				listView.setEnabled(true);
				Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
				break;
			default:
				listView.setEnabled(true);
				break;
			}
		}

		/**
		 * 显示新列表：文件显示文件名，文件夹显示文件夹名
		 */
		void showList(Object obj) {
			items = (List<NoticeItem>) obj;
			itemNames = names(items);
			displayNames = itemNames;
			// 已有列表，之后点开文件夹时会存下当前列表供返回
			reloadFlag = 1;
			listView.setAdapter(new ZiLiaoKuAdapter());
			listView.setEnabled(true);
			pathView.setText(pathBuilder.length() == 0 ? "没有更上一级的文件目录" : pathBuilder.toString());
		}
	}
}
