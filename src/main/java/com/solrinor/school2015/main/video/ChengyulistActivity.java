package com.solrinor.school2015.main.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;

import java.util.ArrayList;
import java.util.HashMap;

//成语游戏关卡列表页面
public class ChengyulistActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Static, so Chengyuactivity can send 200 to have the list reloaded after a level.
	 */
	static ListHandler listHandler;
	String listId; // 成语游戏id，由上一页面传入
	ArrayList<NoticeItem> levels = new ArrayList<NoticeItem>(); // 关卡列表
	LayoutInflater inflater;
	LevelAdapter adapter;

	public static Handler getHandler() {
		return listHandler;
	}

	class LevelAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return levels != null ? levels.size() : 0;
		}

		@Override
		public Object getItem(int arg0) {
			return levels != null ? levels.get(arg0) : null;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View arg1, ViewGroup arg2) {
			if (arg1 == null) {
				arg1 = inflater.inflate(R.layout.chengyudanxiang, null);
			}
			TextView mc = (TextView) arg1.findViewById(R.id.zi);
			mc.setText(levels.get(position).getContent()); // 关卡名称
			return arg1;
		}
	}

	@SuppressLint("HandlerLeak")
	class ListHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			switch (msg.what) {
			case 100:
				HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
				levels = (ArrayList<NoticeItem>) map.get("mlist");
				adapter.notifyDataSetChanged();
				break;
			case 200: // 答题页面返回，重新加载关卡
				VideoApi.requestJxyzGkList(listHandler, ChengyulistActivity.this);
				break;
			case 2000:
			case 3000:
				new AlertDialog.Builder(ChengyulistActivity.this)
						.setMessage(msg.what == 2000 ? R.string.login_wuxiangying : R.string.zhuce_lianwang)
						.setPositiveButton("重试", new RetryDialogListener(ChengyulistActivity.this))
						.setNegativeButton("取消", null).show();
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chengyulist);
		listId = getIntent().getStringExtra("id");
		inflater = LayoutInflater.from(this);
		((ImageButton) findViewById(R.id.back)).setOnClickListener(this);
		ListView listView = (ListView) findViewById(R.id.list);
		adapter = new LevelAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listHandler = new ListHandler();
		VideoApi.requestJxyzGkList(listHandler, this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(this, Chengyuactivity.class);
		intent.putExtra("zt", levels.get(arg2).getTitle());
		intent.putExtra("id", listId);
		intent.putExtra("gk", levels.get(arg2).getGk());
		startActivity(intent);
	}
}
