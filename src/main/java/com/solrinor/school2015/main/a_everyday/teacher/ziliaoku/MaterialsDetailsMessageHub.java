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
 * 我的云盘页签：浏览我的文件夹和文件（“我的收藏”文件夹列出收藏），下载、分享、删除、查找，下载到 /sdcard/hlxy/zlk/ 后打开。
 */
public class MaterialsDetailsMessageHub extends Fragment implements View.OnClickListener {
	/** 列表回复（HlxygetMyscWjj 等）和 FTP 下载的消息都到这里 */
	static RefreshHolder handler;
	List<NoticeItem> items = new ArrayList<NoticeItem>();
	/** 点开某文件夹时，以其编号存下当时的列表，返回时取回 */
	Map<String, List<NoticeItem>> cache = new HashMap<String, List<NoticeItem>>();
	String[] displayNames, displayedNames = new String[0];
	/** pageNo：要列出的文件夹编号 */
	int pageNo, folderId, pendingAction, selectedPosition, reloadFlag;
	/** currentName：选中文件的编号；filePath：本地文件名（查找时为编码后的关键字）；fileName：FTP 上的路径 */
	String folderName, currentName, currentCode, filePath, fileName;
	RefreshableView refreshableView;
	ListView listView;
	ItemActionHolder listAdapter = new ItemActionHolder();
	StringBuilder pathBuilder = new StringBuilder();
	TextView pathLabel;
	View backButton;
	Context activity, context;
	ConnectivityManager connectivity;
	Dialog dialog;
	View searchLayout, titleLayout;
	boolean searchMode;
	EditText searchInput;

	public MaterialsDetailsMessageHub() {
	}

	public MaterialsDetailsMessageHub(Context context, ConnectivityManager connectivity) {
		this.activity = context;
		this.context = context;
		this.connectivity = connectivity;
		handler = new RefreshHolder();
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
		pathLabel = (TextView) view.findViewById(R.id.zlkpath);
		searchInput = (EditText) view.findViewById(R.id.zlkinput);
		backButton = view.findViewById(R.id.zlkback);
		backButton.setOnClickListener(new BackClickListener2(this));
		view.findViewById(R.id.zlksousuo).setOnClickListener(this);
		view.findViewById(R.id.zlkfind).setOnClickListener(new SearchClickListener2(this));
		view.findViewById(R.id.zlkclose).setOnClickListener(new LocalSearchCloseListener(this));
		listView = (ListView) view.findViewById(R.id.listview);
		listView.setOnItemClickListener(new FileItemClickListener(this));
		refreshableView = (RefreshableView) view.findViewById(R.id.refreshable_view);
		refreshableView.setOnRefreshListener(new ResetRefreshListener2(this), 0);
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
		refreshableView.setOnRefreshListener(new FindFileRefreshListener2(this), 0);
	}

	boolean isNetworkAvailable() {
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}

	private void request(String method, String params) {
		String url = context.getString(R.string.http_ip) + "ZlkwjServlet.hlxy?method=" + method
				+ "&hmcbh=" + AppSession.getInstance().getRosterId() + "&yhlx=" + AppSession.getInstance().getUserType()
				+ "&hlxytj=" + AppSession.getInstance().getRosterId() + "&hlxylx=" + AppSession.getInstance().getUserType() + params;
		new JsonResponseParser(connectivity, context, url.replace(" ", ""), method, handler).start();
	}

	/** 文件夹 pageNo 的内容 */
	void loadFiles() {
		request("HlxygetMyscWjj", "&wjjbh=" + pageNo);
	}

	/** “我的收藏”的内容 */
	void loadFavorites() {
		request("HlxygetMyscwj", "&wjjbh=" + pageNo);
	}

	/** 按名字（filePath）查找 */
	void searchFiles() {
		request("HlxyfindByName", "&wjmc=" + filePath);
	}

	void reloadSearch() {
		loadFiles();
	}

	/** 取文件 currentName 的下载地址，回复 29 后开始下载 */
	void confirmDownload() {
		LoadingDialogHelper.showDialog(activity);
		request("HlxydownloadWj", "&wjbh=" + currentName);
	}

	/** 重新下载 */
	void reloadDetails() {
		confirmDownload();
	}

	void deleteSelected() {
		request("deletescwj", "&wjbh=" + currentName);
	}

	void shareSelected() {
		request("HlxyshareWj", "&wjbh=" + currentName + "&wjjbh=" + currentCode);
	}

	/**
	 * 已下载的文件可打开或重新下载，否则询问是否下载
	 */
	void showFileOptions() {
		if (new File("/sdcard/hlxy/zlk/" + filePath).exists()) {
			dialog = AttachmentHelper.showFileDialog(activity, new LocalOpenFileListener(this), new LocalResetDialogListener(this));
		} else {
			AttachmentHelper.askDownload(activity, "下载 " + filePath + " ？", new ConfirmDownloadListener(this),
					new DismissDialogListener2(this));
		}
	}

	void openFile(File file) {
		AttachmentHelper.openFile(activity, file);
	}

	/**
	 * 云盘列表的适配器：文件行带分享、删除和下载按钮，按钮的 tag 为行号
	 */
	class ItemActionHolder extends BaseAdapter {
		final MaterialsDetailsMessageHub hub = MaterialsDetailsMessageHub.this;

		@Override
		public int getCount() {
			return displayedNames.length;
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
				convertView = View.inflate(activity, R.layout.ziliaoku_item, null);
			}
			((TextView) convertView.findViewById(R.id.zlkname)).setText(displayedNames[position]);
			int fileOnly = "".equals(items.get(position).getWjjmc()) ? View.VISIBLE : View.GONE;
			View share = convertView.findViewById(R.id.zlkshoucang);
			share.setOnClickListener(new ShareClickListener(this));
			View delete = convertView.findViewById(R.id.zlkshanchu);
			delete.setOnClickListener(new DeleteClickListener(this));
			View download = convertView.findViewById(R.id.zlkxiazai);
			download.setOnClickListener(new ItemShareClickListener(this));
			for (View button : new View[] { share, delete, download }) {
				button.setVisibility(fileOnly);
				button.setTag(position);
			}
			share.setBackgroundResource("1".equals(items.get(position).getIsShare()) ? R.drawable.fenxiang1 : 0);
			return convertView;
		}
	}

	/**
	 * 接收列表、删除、分享、下载地址和 FTP 下载的消息
	 */
	class RefreshHolder extends Handler {
		final MaterialsDetailsMessageHub hub = MaterialsDetailsMessageHub.this;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			if (refreshableView != null) {
				refreshableView.finishRefreshing();
			}
			switch (msg.what) {
			case 26:
				if (pageNo != 0) {
					refreshableView.setOnRefreshListener(new SaveFileRefreshListener2(hub), 0);
				}
				showList(msg.obj);
				break;
			case 27:
				refreshableView.setOnRefreshListener(new RefreshDownloadsListener(this), 0);
				showList(msg.obj);
				break;
			case 31:
				refreshableView.setOnRefreshListener(new FindFileRefreshListener22(this), 0);
				showList(msg.obj);
				break;
			case 36:
				listView.setEnabled(true);
				Toast.makeText(activity, "该文件夹下没有文件", Toast.LENGTH_SHORT).show();
				break;
			case 28:
				items.remove(selectedPosition);
				showList(items);
				Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
				break;
			case 32:
				items.get(selectedPosition).setIsShare("1");
				listAdapter.notifyDataSetChanged();
				Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
				break;
			case 29:
				fileName = ((NoticeItem) msg.obj).getUrl();
				LoadingDialogHelper.showDialog(activity);
				new Thread(new DownloadTask(hub)).start();
				break;
			case 700:
				showFileOptions();
				break;
			case -2:
				listView.setEnabled(true);
				Toast.makeText(activity, "文件不存在", Toast.LENGTH_SHORT).show();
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
			displayNames = MaterialsMessageHub.names(items);
			displayedNames = displayNames;
			// 已有列表，之后点开文件夹时会存下当前列表供返回
			pendingAction = 1;
			listView.setAdapter(listAdapter);
			listView.setEnabled(true);
			pathLabel.setText(pathBuilder.length() == 0 ? "没有更上一级的文件目录" : pathBuilder.toString());
		}
	}
}
