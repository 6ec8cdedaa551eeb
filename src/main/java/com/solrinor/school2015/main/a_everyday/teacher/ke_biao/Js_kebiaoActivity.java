/*
 * Shows a teacher's timetable as a grid. onCreate sets the layout and calls loadSchedule, which
 * wires the views, attaches an empty adapter, shows a loading dialog and starts a
 * JsonResponseParser for the schedule URL. ResponseHandler, given to that parser, closes the
 * dialog, sets the header title and replaces lessons, then refreshes the grid. ScheduleAdapter
 * picks one of three cell layouts from each item's ys value and reuses cells through three holder
 * classes. Tapping a cell whose id isn't "0" opens js_kebiaoxinqingActivity with that id.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ke_biao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class Js_kebiaoActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	ImageButton backButton;

	GridView lessonGrid;

	ScheduleAdapter scheduleAdapter;
	ResponseHandler responseHandler;

	LayoutInflater inflater;
	/**
	 * Null until the first 170000 message arrives; the adapter reports zero items while it is
	 * null, so no cell is built before then.
	 */
	ArrayList<NoticeItem> lessons;

	/**
	 * Overwritten on every getView call with the current position's type and only meaningful
	 * within that call.
	 */
	private int viewType;

	TextView titleView;

	String teacherCode;

	String title;

	/**
	 * The adapter and handler are created before the request starts, so responseHandler already
	 * exists when it is handed to the parser.
	 */
	public void loadSchedule() {

		teacherCode = getIntent().getStringExtra("hmcbh");
		
		// 初始化
		inflater = LayoutInflater.from(this);
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(this);

		lessonGrid = (GridView) findViewById(R.id.xueshengkebiaogridview);

		titleView = (TextView) findViewById(R.id.biaotou);

		lessonGrid.setOnItemClickListener(this);
		scheduleAdapter = new ScheduleAdapter();
		responseHandler = new ResponseHandler();

		lessonGrid.setAdapter(scheduleAdapter);
		LoadingDialogHelper.showDialog(this);

		// Both hmcbh and hlxytj carry the session roster id. The final replace strips every space
		// from the whole URL, including the server address and the school code.
		String url = new StringBuilder()
				.append(getResources().getString(R.string.http_ip))
				.append("JskcServlet.hlxy")
				.append("?method=HlxyJsgetKb&hmcbh=")
				.append(AppSession.getInstance().getRosterId())
				.append("&hlxytj=")
				.append(AppSession.getInstance().getRosterId())
				.append("&hlxylx=")
				.append(1)
				.append("&xx=")
				.append(AppSession.getInstance().getSchoolCode()).toString()
				.toString().replace(" ", "");
		System.out.println(url);
		new JsonResponseParser(LoginActivity.getConnectivityManager(), this,
				url, "kechengkebiao1", responseHandler).start();

	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laoshikebiao);
		// The layout must be set first, because loadSchedule looks up its views with findViewById.
		loadSchedule();
	}

	// Grid子项点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Placeholder cells carry id "0" and open nothing; an item with id "12" starts
		// js_kebiaoxinqingActivity with extra id="12". lessons is non-null here, since the grid
		// has no cells until it is set.
		if (!lessons.get(position).getId().equals("0")) {
			Intent intent = new Intent(this, js_kebiaoxinqingActivity.class);
			intent.putExtra("id", lessons.get(position).getId());
			startActivity(intent);
		}

	}

	/**
	 * Created on the main thread in loadSchedule, so with the no-argument Handler constructor its
	 * messages run on the UI thread and may touch views.
	 */
	class ResponseHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The loading dialog is dismissed for every message, including unknown codes.
			LoadingDialogHelper.dismissDialog();
			switch (msg.what) {
			// On this code the map's "bt" entry becomes the header text and its "mList" entry
			// replaces the lesson list.
			case 170000: {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map = (HashMap<String, Object>) msg.obj;
				title = (String) map.get("bt");
				titleView.setText(title);
				// lessons is replaced only while an adapter exists; notifyDataSetChanged makes the
				// grid re-read getCount and rebuild its cells.
				if (scheduleAdapter != null) {
					lessons = (ArrayList<NoticeItem>) map.get("mList");
					scheduleAdapter.notifyDataSetChanged();
				}

			}
				break;
			// Codes 2000 and 3000 only toast and log (no server response, no network); lessons and
			// the title keep their previous values.
			case 2000: {
				Toast.makeText(Js_kebiaoActivity.this,
						R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
			}
				break;
			case 3000: {
				Toast.makeText(Js_kebiaoActivity.this, R.string.zhuce_lianwang,
						Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
			}
				break;
			default:
				break;
			}
		}
	}

	class ScheduleAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// A null list reads as empty, so getView and getItemViewType are never called on it.
			return (lessons != null) ? lessons.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return (lessons != null) ? lessons.get(position) : position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Type "0", "1" and "2" map to 0, 1 and 2. Any other type maps to 0.
		 */
		@Override
		public int getItemViewType(int position) {
			// Compares the item's ys string; ys must be non-null, or equals throws.
			return (lessons.get(position).getYs().equals("0") ? 0 : (lessons
					.get(position).getYs().equals("1") ? 1 : (lessons.get(position)
					.getYs().equals("2") ? 2 : 0)));
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Only the holder matching this position's type is filled; the other two stay null.
			LessonViewHolder lh = null;
			ShortViewHolder sh = null;
			AltViewHolder iw = null;
			viewType = getItemViewType(position);

			// Because getViewTypeCount returns 3, a recycled convertView comes from the same
			// type's pool, so its tag cast matches the branch. Type 0 uses jiaoshikebiaodanxiang,
			// type 1 laoshikebiaodanxiangju and type 2 jiaoshikebiaodanxianghuang; for example ys
			// "1" gives type 1, and ys "5" gives type 0.
			if (viewType == 0) {
				if (convertView == null) {
					lh = new LessonViewHolder();
					convertView = inflater.inflate(R.layout.jiaoshikebiaodanxiang,
							null);
					lh.courseView = (TextView) convertView.findViewById(R.id.bbb);
					lh.roomView = (TextView) convertView.findViewById(R.id.ccc);
					lh.detailView = (TextView) convertView.findViewById(R.id.aaa);

					convertView.setTag(lh);
				} else {
					lh = (LessonViewHolder) convertView.getTag();
				}

				// An id of "0" marks a cell that shows only its label, with detail and room
				// hidden.
				if (lessons.get(position).getId().equals("0")) {
					lh.courseView.setText(lessons.get(position).getLabel());
					lh.detailView.setVisibility(View.GONE);
					lh.roomView.setVisibility(View.GONE);
				} else {
					// Visibility is restored explicitly because a recycled cell may have been
					// hidden by an earlier placeholder position.
					lh.detailView.setVisibility(View.VISIBLE);
					lh.roomView.setVisibility(View.VISIBLE);
					lh.detailView.setText(lessons.get(position).getDetail());
					lh.courseView.setText(lessons.get(position).getCourse());
					lh.roomView.setText(lessons.get(position).getRoom());
				}
				System.out
						.println("++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++"
								+ lessons.get(position).getId()
								+ lessons.get(position).getCourse());
			} else if (viewType == 1) {
				if (convertView == null) {
					sh = new ShortViewHolder();
					convertView = inflater.inflate(R.layout.laoshikebiaodanxiangju,
							null);
					sh.courseView = (TextView) convertView.findViewById(R.id.bbb);
					sh.roomView = (TextView) convertView.findViewById(R.id.ccc);
					sh.detailView = (TextView) convertView.findViewById(R.id.aaa);

					convertView.setTag(sh);
				} else {
					sh = (ShortViewHolder) convertView.getTag();
				}
				// Type-1 cells set course, room and detail text without any visibility changes.
				sh.courseView.setText(lessons.get(position).getCourse());
				sh.roomView.setText(lessons.get(position).getRoom());
				sh.detailView.setText(lessons.get(position).getDetail());
			} else if (viewType == 2) {
				if (convertView == null) {
					iw = new AltViewHolder();
					convertView = inflater.inflate(R.layout.jiaoshikebiaodanxianghuang,
							null);
					iw.courseView = (TextView) convertView.findViewById(R.id.bbb);
					iw.roomView = (TextView) convertView.findViewById(R.id.ccc);
					iw.detailView = (TextView) convertView.findViewById(R.id.aaa);

					convertView.setTag(iw);
				} else {
					iw = (AltViewHolder) convertView.getTag();
				}
				// Same placeholder rule as type 0, applied to the type-2 layout.
				if (lessons.get(position).getId().equals("0")) {
					iw.courseView.setText(lessons.get(position).getLabel());
					iw.detailView.setVisibility(View.GONE);
					iw.roomView.setVisibility(View.GONE);
				} else {
					iw.detailView.setVisibility(View.VISIBLE);
					iw.roomView.setVisibility(View.VISIBLE);
					iw.detailView.setText(lessons.get(position).getDetail());
					iw.courseView.setText(lessons.get(position).getCourse());
					iw.roomView.setText(lessons.get(position).getRoom());
				}
			}
			return convertView;

		}

		@Override
		public int getViewTypeCount() {
			// Must cover every value getItemViewType returns, which is 0 to 2.
			return 3;
		}
	}

	/**
	 * Each holder caches a cell's three text views, so findViewById runs only when the cell is
	 * first inflated; ids aaa, bbb and ccc go to detail, course and room.
	 */
	class LessonViewHolder {

		TextView detailView;

		TextView courseView;

		TextView roomView;
	}

	class ShortViewHolder {

		TextView detailView;

		TextView courseView;

		TextView roomView;
	}

	class AltViewHolder {

		TextView detailView;

		TextView courseView;

		TextView roomView;
	}
}
