/*
 * Shows videos in a grid inside a refresh layout and opens VideoItemActivity with the tapped
 * video's id. Refresh and load-more call VideoRequests.loadVideoList with the static handler.
 * VideoListHandler applies the replies: it appends or replaces rows, stops paging on an empty
 * page, and steps page back when a load-more fails. page, hasMore and refreshing carry state
 * between the request methods and the handler. The handler needs onCreateView to have run so that
 * refreshLayout exists.
 */
package com.solrinor.school2015.main.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LinearLayoutRefresh;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class VideoListFragment extends Fragment implements AdapterView.OnItemClickListener,
		LinearLayoutRefresh.OnRefreshListener {

	Context context;
	/**
	 * Static and replaced by every constructor, so getHandler returns the handler of the newest
	 * instance.
	 */
	static VideoListHandler handler;
	LinearLayoutRefresh refreshLayout;
	GridView gridView;
	LayoutInflater inflater;
	/**
	 * One Bundle per video from the list reply; the adapter and onItemClick index it directly.
	 */
	List<Bundle> videos = new ArrayList<Bundle>();
	/**
	 * page is advanced before the request and rolled back if a load-more fails with a server or
	 * network error, so the next load-more asks for the same page again.
	 */
	int page = 1;
	boolean hasMore = true;
	/**
	 * True from onRefresh until a reply arrives, marking that the reply answers page 1 and should
	 * replace videos.
	 */
	boolean refreshing = false;
	BaseAdapter adapter = new VideoListAdapter(this);

	public VideoListFragment() {
		super();
		handler = new VideoListHandler();
	}

	public VideoListFragment(Context context) {
		super();
		this.context = context;
		handler = new VideoListHandler();
	}

	/**
	 * 获取视频列表页面的Handler对象
	 * 
	 * @return
	 */
	public static Handler getHandler() {
		return handler;
	}

	@Override
	public void onRefresh() {
		refreshing = true;
		page = 1;
		hasMore = true;
		VideoRequests.loadVideoList(getHandler(), context, page);
	}

	@Override
	public void onLoadMore() {
		System.out.println("===========isLoading==========" + hasMore);
		if (hasMore) {
			// The page is advanced before requesting, e.g. from 2 to 3; the error cases in the
			// handler step it back.
			page++;
			VideoRequests.loadVideoList(getHandler(), context, page);
		} else {
			refreshLayout.finishLoadMore();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		if (context == null) {
			context = getActivity();
		}
		View rootView = inflater.inflate(R.layout.shiping_fragment, container,
				false);
		refreshLayout = (LinearLayoutRefresh) rootView.findViewById(R.id.llr);
		refreshLayout.setOnRefreshListener(this);
		gridView = (GridView) rootView.findViewById(R.id.lv);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Grid positions map one to one onto videos, with no offset.
		String vid = videos.get(position).getString("id");
		Intent intent = new Intent(context, VideoItemActivity.class);
		intent.putExtra("id", vid);
		startActivity(intent);
	}

	/**
	 * 处理主线程消息的Handler
	 */
	class VideoListHandler extends Handler {

		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply first closes the dialog and stops both refresh indicators, so failures
			// also end the spinners.
			LoadingDialogHelper.dismissDialog();
			refreshLayout.finishLoadMore();
			refreshLayout.reset();
			switch (msg.what) {
			case 100:
				if (refreshing) {
					videos.clear();
					refreshing = false;
				}

				@SuppressWarnings("unchecked")
				List<Bundle> list = (List<Bundle>) msg.obj;
				for (Bundle bundle : list) {
					videos.add(bundle);
				}
				// An empty page stops load-more but leaves page as advanced.
				if (list.size() == 0) {
					hasMore = false;
				}
				adapter.notifyDataSetChanged();
				break;
			case 200:

				break;
			case 300:

				break;
			case 1000:
				hasMore = false;
				break;
			case 2000:
				// A failed refresh only drops the flag and keeps the current rows.
				if (refreshing) {
					refreshing = false;
				} else {
					page--;
				}
				Toast.makeText(context, R.string.login_wuxiangying,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:
				if (refreshing) {
					refreshing = false;
				} else {
					page--;
				}
				Toast.makeText(context, R.string.zhuce_lianwang,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			}
		}
	}

	class VideoListViewHolder {
		ImageView cover;
		TextView title;
		TextView count;
		LinearLayout contentLayout;
	}

}
