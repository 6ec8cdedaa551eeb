/*
 * Shows the current user's group list in a pull-to-refresh list and opens a group's detail screen
 * when a row is tapped. onCreateView picks the filter values from AppSession, creates the
 * QunzuHandler and sends the full-list request. The handler takes each reply and either replaces
 * the static qunzuList, adds new groups to its front or removes a group, and then refreshes
 * QunzuAdapter. A pull-down refresh sends the ids already shown along with the same filter. Each
 * row starts its own ImageLoadTask for its avatar, and the result reaches the view through
 * AvatarBitmapSetter.
 */
package com.solrinor.school2015.main.myqunzu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.HttpRequestThread;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * 我的群组界面
 */
public class QunzuFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Replaced on every onCreateView, so getHandler returns the handler of the most recently
	 * created view and is null before the first one and after the view is destroyed.
	 */
	static QunzuHandler handler;
	/**
	 * Static, so the list outlives any one fragment and every instance shares it; a full reply
	 * replaces it wholesale, while incremental replies edit it in place.
	 */
	static ArrayList<NoticeItem> qunzuList = new ArrayList<NoticeItem>();
	View rootView;
	CustomListView listView;
	QunzuAdapter adapter;
	LayoutInflater inflater;
	String filterType;
	String userId;
	int listType;
	/**
	 * The first list entry's item key with each space turned into %20, so "a b" becomes "a%20b";
	 * it is the empty string when the list is empty.
	 */
	String firstItemKey;
	/**
	 * The comma-joined group ids of the current list, which QunzuRefreshListener fills just before
	 * requestXlQunzuList reads it.
	 */
	String selectedIds;
	/**
	 * The row view fields below are overwritten by each getView call, so they always point at the
	 * most recently built row.
	 */
	LinearLayout topLayout;
	LinearLayout noViewLayout;
	RelativeLayout listLayout;
	TextView qxhyText;
	TextView gzhyText;
	TextView hyslText;
	TextView hyccText;
	TextView hyncText;
	ImageView hytxImage;// 头像
	
	String avatarUrl; // 头像路径
	String qunzuId;
	String qunzuName;

    Context context;
	public QunzuFragment() {
	}

	/**
	 * This constructor sets context, which the requests, row inflater, toasts and item
	 * intents all use; otherwise onCreateView takes it from the activity.
	 */
	public QunzuFragment(Context context) {
		this.context = context;		
	}

	
	public static Handler getHandler() {
		return handler;
	}

	/**
	 * 请求群组列表
	 */
	private void requestQunzuList() {
		// Adds filterType, listType and userId to the URL, so all three must already be set;
		// onCreateView sets them before calling this.
		StringBuilder sDirectUrl = new StringBuilder();
		sDirectUrl.append(getResources().getString(R.string.http_ip));
		sDirectUrl
				.append("QzServlet.hlxy?method=HlxygetQzlist&hlxytj=" + filterType
						+ "&hlxylx=" + listType +"&yhbh=" + userId);
		// Passes the current static handler, which QunzuHandler uses to process the reply.
		new HttpRequestThread(null,context, sDirectUrl.toString(),
				"HlxygetQzlist", handler).start();
	}

	/**
	 * 刷新时请求群组列表，附带已有的群组编号
	 */
	final void requestXlQunzuList() {
		// Sends the same query as requestQunzuList plus qzbhs, the ids already listed;
		// QunzuRefreshListener.onRefresh sets selectedIds before calling this.
		StringBuilder sIncrementUrl = new StringBuilder();
		sIncrementUrl.append(getResources().getString(R.string.http_ip));
		sIncrementUrl
				.append("QzServlet.hlxy?method=HlxyXlgetQzlist&hlxytj="
						+ filterType + "&hlxylx=" + listType
						 + "&yhbh=" + userId + "&qzbhs="
						+ selectedIds);
		new HttpRequestThread(null,context, sIncrementUrl.toString(),
				"HlxyXlgetQzlist", handler).start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_sub_conversation_list,
				container, false);
		listView = (CustomListView) rootView.findViewById(R.id.myqunzu_listview);
		if (context == null) {
			context = getActivity();
		}
		this.inflater = LayoutInflater.from(context);
		// Created before requestQunzuList, so the request carries this view's handler rather than
		// null or an earlier one.
		handler = new QunzuHandler();
		// User type 0 filters by user number, any other user type by roster id; the same user
		// number also serves as the user id.
		listType = AppSession.getInstance().getUserType();
		if (listType != 0) {
			filterType = AppSession.getInstance().getRosterId();
		} else {
			filterType = AppSession.getInstance().getUserNumber();
		}
		// 用于拼接请求url
		userId = AppSession.getInstance().getUserNumber();
		// 发送请求
		requestQunzuList();
		listView.setDividerHeight(0);
		listView.setonRefreshListener(new QunzuRefreshListener(this));
		listView.setOnItemClickListener(this);
		// The adapter reads the static qunzuList directly, so until the first reply arrives it
		// shows whatever an earlier fragment left there.
		adapter = new QunzuAdapter();
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		handler = null;
	}

	// 单个item点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position runs one ahead of qunzuList, so list row 1 maps to index 0; the group's id and
		// name go to MyQunzuInfoActivity as qzbh and qzmc.
		qunzuId = qunzuList.get(position - 1).getGroupId();
		qunzuName = qunzuList.get(position - 1).getQzmc();
		Intent intent = new Intent(context, MyQunzuInfoActivity.class);
		intent.putExtra("qzbh", qunzuId);
		intent.putExtra("qzmc", qunzuName);
		startActivity(intent);
	}

	class QunzuAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return qunzuList != null ? qunzuList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return qunzuList != null ? qunzuList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Inflates a new row on every call instead of reusing convertView, then hides the
			// parts of the shared layout that this list does not use.
			View v = inflater.inflate(R.layout.myfriend_item, null);
			topLayout=(LinearLayout) v.findViewById(R.id.lin_top);
			topLayout.setVisibility(View.GONE);
			noViewLayout=(LinearLayout) v.findViewById(R.id.noview);
			noViewLayout.setVisibility(View.GONE);
			listLayout = (RelativeLayout) v.findViewById(R.id.hy_list);
			qxhyText=(TextView) v.findViewById(R.id.tv_qxhy);
			gzhyText = (TextView) v.findViewById(R.id.tv_gzhy);
			gzhyText.setVisibility(View.GONE);
			qxhyText.setVisibility(View.GONE);
			hyslText = (TextView) v.findViewById(R.id.hysl);
			hyslText.setVisibility(View.GONE);
			hyncText = (TextView) v.findViewById(R.id.hync);
			hyccText = (TextView) v.findViewById(R.id.hycc);
			hyccText.setVisibility(View.GONE);
			hytxImage = (ImageView) v.findViewById(R.id.hytx);
			
			hyncText.setText(qunzuList.get(position).getQzmc());// 群组名称
			avatarUrl = qunzuList.get(position).getImg();
			// An image value of "0" skips the download and keeps the layout's default avatar; any
			// other value is set as the view's tag and then downloaded.
			if (!"0".equals(avatarUrl)) {
				hytxImage.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageView showAvatarView = hytxImage;
				showAvatarView.setTag(avatarUrl);// 设置tag的数据
				AvatarBitmapSetter avatarBitmapSetter = new AvatarBitmapSetter(
						this, showAvatarView);
				// When the download finishes, the setter compares the URL with the view's tag, so
				// a view tagged again in the meantime ignores the old result.
				new ImageLoadTask(avatarBitmapSetter).execute(avatarUrl);
			}

			return v;
		}
	}

	class QunzuHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 隐藏进度
			LoadingDialogHelper.dismissDialog();
			if (listView != null) {
				listView.onRefreshComplete();
				listView.finishLoadMore();
			}

			switch (msg.what) {
			// 获取完整的群组列表
			case 301:
				// 接收到的新群组列表
				qunzuList = (ArrayList<NoticeItem>) msg.obj;
				if (qunzuList.size() != 0) {
					firstItemKey = qunzuList.get(0).getItemKey().toString()
							.replace(" ", "%20");
				} else {
					firstItemKey = "";
				}
				adapter.notifyDataSetChanged();
				break;
			// 新增的群组插入到列表前面
			case 311:
				ArrayList<NoticeItem> incrementList = (ArrayList<NoticeItem>) msg.obj;
				// Inserting at a rising index keeps the reply's order at the front: a reply [x, y]
				// on the list [a] gives [x, y, a].
				int i = 0;
				for (NoticeItem qunzu : incrementList) {
					qunzuList.add(i, qunzu);
					i++;
				}
				if (qunzuList.size() != 0) {
					firstItemKey = qunzuList.get(0).getItemKey().toString()
							.replace(" ", "%20");
				} else {
					firstItemKey = "";
				}
				adapter.notifyDataSetChanged();
				break;
			// 失效的群组，从列表去掉
			case 313:
				// Here msg.obj is a single group id string, not a list.
				String removeQunzuId = (String) msg.obj;
				for (int i1 = 0; i1 < qunzuList.size(); i1++) {
					if (removeQunzuId.equals(qunzuList.get(i1).getGroupId())) {
						qunzuList.remove(i1);
					}
				}
				adapter.notifyDataSetChanged();
				break;
			// 无响应
			case 2000:
				Toast.makeText(context, R.string.login_wuxiangying,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			// 网络不可用
			case 3000:
				Toast.makeText(context, R.string.zhuce_lianwang,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			// Any other code gets only the dialog and refresh cleanup done above.
			default:
				break;
			}
		}

	}

	/**
	 * Downloads one image off the main thread and hands it to the callback on the main thread; url
	 * is recorded during the download so the callback learns which address the bitmap came from.
	 */
	class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
		BitmapCallback callback = null;
		String url = null;

		ImageLoadTask(BitmapCallback callback) {
			this.callback = callback;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			return downloadBitmap(params);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			deliverBitmap(result);
		}

		/**
		 * Returns null when the URL is malformed, when connecting or reading fails, or when the
		 * bytes do not decode as an image; finally disconnects any connection that was opened.
		 */
		protected Bitmap downloadBitmap(String... params) {
			InputStream in = null;
			Bitmap bitmap = null;
			URL urlAdress = null;
			HttpURLConnection con = null;
			// Only the first argument is used.
			url = params[0];
			try {
				urlAdress = new URL(url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return null;
			}
			try {
				con = (HttpURLConnection) urlAdress.openConnection();
				con.setDoInput(true);
				con.connect();
				in = con.getInputStream();
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (con != null) {
					con.disconnect();
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return bitmap;
		}

		protected void deliverBitmap(Bitmap result) {
			// Runs on the main thread through onPostExecute, and result may be null.
			callback.onBitmapLoaded(result, url);
		}
	}

	// 下载图片回调接口
	static interface BitmapCallback {
		/**
		 * Receives the bitmap, possibly null, and the address it was requested from.
		 */
		abstract void onBitmapLoaded(Bitmap bitmap, String url);
	}

}
