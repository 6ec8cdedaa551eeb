/*
 * An Android screen that lists work summaries under four period tabs (day, week, month, year),
 * caching each tab's rows and the dates of its first and last row. The first load, a search, a tab
 * switch and load-more call WorkSummaryRequests.requestJyPage with the tab's period and last-row
 * date as the cursor. Pull-down refresh calls requestXlJyPage with the first-row date. Both
 * helpers are handed the static ResultHandler. Its handleMessage appends (100) or prepends (300) a
 * page to the cache matching the rows' period, then puts the chosen tab's view back. Tapping a row
 * opens UnreadDetailsActivity, and a 200 message rewrites that row's ifjy value.
 */
package com.solrinor.school2015.main.a_everyday.teacher.WorkSummary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LinearLayoutRefresh;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class WoJieYueItemActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener,
		LinearLayoutRefresh.OnRefreshListener {
	/**
	 * Static so getHandler can hand it to other code; a new handler replaces it each time an
	 * instance runs initViews.
	 */
	static ResultHandler resultHandler;

	ListView listView;
	ItemAdapter adapter;
	RadioGroup typeGroup;
	EditText searchEdit;
	LinearLayoutRefresh refreshLayout;
	/**
	 * Aliases one of the four period lists rather than copying it, so the adapter shows whichever
	 * list this points at after notifyDataSetChanged.
	 */
	ArrayList<HashMap<String, String>> currentList = new ArrayList<HashMap<String, String>>();
	/**
	 * Maps the gzzjlx codes "1" to "4" to the tab labels the adapter prints in each row.
	 */
	HashMap<String, String> typeNames = new HashMap<String, String>();

	/**
	 * Returns null until the first instance has run initViews.
	 */
	public static Handler getHandler() {
		return resultHandler;
	}

	/**
	 * Per-period caches in display order: a 100 reply appends to them and a 300 reply inserts at
	 * the front.
	 */
	ArrayList<HashMap<String, String>> dayItems = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> weekItems = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> monthItems = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> yearItems = new ArrayList<HashMap<String, String>>();

	/**
	 * 1 is day, 2 week, 3 month and 4 year, matching both the radio buttons and the gzzjlx value
	 * of each row.
	 */
	int periodType = 1;
	/**
	 * Remembered by onItemClick so a later 200 message knows which row to update.
	 */
	int selectedPosition;

	/**
	 * True means the tab has not yet been requested under the current keyword, so switching to it
	 * sends a request.
	 */
	boolean dayFirstLoad = true;
	boolean weekFirstLoad = true;
	boolean monthFirstLoad = true;
	boolean yearFirstLoad = true;

	/**
	 * Holds the search text after double URL encoding; onCheckedChanged encodes the field the same
	 * way to compare it.
	 */
	String keyword = "";
	/**
	 * currentCursor is the last-row date sent to requestJyPage for the next page, with "" for a
	 * first page; currentDate is the first-row date sent to requestXlJyPage.
	 */
	String currentDate, currentCursor = "";
	/**
	 * First and last gzzjrq of each cache, with spaces replaced by %20; they are recomputed
	 * whenever a page lands in that cache.
	 */
	String lastDayDate = "";
	String lastWeekDate = "";
	String lastMonthDate = "";
	String lastYearDate = "";
	String firstDayDate = "";
	String firstWeekDate = "";
	String firstMonthDate = "";
	String firstYearDate = "";
	/**
	 * The "zzbh" intent extra, passed unchanged with every request.
	 */
	String orgCode;

	private void initViews() {
		// Created before any request so replies have a handler to reach.
		resultHandler = new ResultHandler();
		typeNames.put("1", "日总结");
		typeNames.put("2", "周总结");
		typeNames.put("3", "月总结");
		typeNames.put("4", "年总结");
		orgCode = this.getIntent().getStringExtra("zzbh");
		Button backButton = (Button) this.findViewById(R.id.bt_back);
		backButton.setOnClickListener(this);

		Button searchButton = (Button) this.findViewById(R.id.bt_search);
		searchButton.setOnClickListener(this);

		typeGroup = (RadioGroup) this.findViewById(R.id.rg_type);
		typeGroup.setOnCheckedChangeListener(this);

		searchEdit = (EditText) this.findViewById(R.id.et_content);

		refreshLayout = (LinearLayoutRefresh) this.findViewById(R.id.layout);
		refreshLayout.setOnRefreshListener(this);

		listView = (ListView) this.findViewById(R.id.lv_unread);
		listView.setOnItemClickListener(this);
		adapter = new ItemAdapter();
		listView.setAdapter(adapter);

		// First page of the day tab with an empty cursor; clearing dayFirstLoad stops the day
		// button from requesting it again.
		WorkSummaryRequests.requestJyPage(resultHandler, this, periodType, keyword,
				currentCursor, orgCode);
		dayFirstLoad = false;
	}

	private void search() {
		LoadingDialogHelper.showDialog(this);
		// Trims, then removes every space, so "a b" becomes "ab" before encoding.
		keyword = searchEdit.getText().toString().trim().replaceAll(" ", "");
		try {
			// the keyword is URL-encoded twice
			keyword = java.net.URLEncoder.encode(keyword, "UTF-8");
			keyword = java.net.URLEncoder.encode(keyword, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		firstDayDate = "";
		lastDayDate = "";
		dayItems.clear();
		firstWeekDate = "";
		lastWeekDate = "";
		weekItems.clear();
		firstMonthDate = "";
		lastMonthDate = "";
		monthItems.clear();
		firstYearDate = "";
		lastYearDate = "";
		yearItems.clear();
		currentCursor = "";
		// Every tab except the chosen one is flagged for a fresh load; the chosen one is requested
		// right below. With periodType 2, weekFirstLoad becomes false and the other three true.
		dayFirstLoad = periodType != 1;
		weekFirstLoad = periodType != 2;
		monthFirstLoad = periodType != 3;
		yearFirstLoad = periodType != 4;
		WorkSummaryRequests.requestJyPage(resultHandler, this, periodType, keyword,
				currentCursor, orgCode);
	}

	/**
	 * Uses the first-row date of the chosen tab; an empty cache gives "".
	 */
	@Override
	public void onRefresh() {
		if (periodType == 1) {
			currentDate = firstDayDate;
		} else if (periodType == 2) {
			currentDate = firstWeekDate;
		} else if (periodType == 3) {
			currentDate = firstMonthDate;
		} else if (periodType == 4) {
			currentDate = firstYearDate;
		}
		WorkSummaryRequests.requestXlJyPage(resultHandler, this, periodType, keyword,
				currentDate, orgCode);
	}

	@Override
	public void onLoadMore() {
		// With nothing shown there is no last-row date to page from, so the spinner is closed
		// without a request.
		if (currentList.size() > 0) {
			if (periodType == 1) {
				currentCursor = lastDayDate;
			} else if (periodType == 2) {
				currentCursor = lastWeekDate;
			} else if (periodType == 3) {
				currentCursor = lastMonthDate;
			} else if (periodType == 4) {
				currentCursor = lastYearDate;
			}
			WorkSummaryRequests.requestJyPage(resultHandler, this, periodType, keyword,
					currentCursor, orgCode);
		} else {
			refreshLayout.finishLoadMore();
		}
	}

	public void updateListBackground() {
		if (currentList.size() > 0) {
			listView.setBackgroundResource(R.color.write);
		} else {
			listView.setBackgroundResource(R.color.touming);
		}
	}

	/**
	 * Re-encodes the field text as search does; if it differs from keyword, the text was edited
	 * without pressing search. All caches and cursors are then reset, and every tab is flagged so
	 * the chosen tab reloads under the new text.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkID) {
		String name = searchEdit.getText().toString().trim().replaceAll(" ", "");
		try {
			name = java.net.URLEncoder.encode(name, "UTF-8");
			name = java.net.URLEncoder.encode(name, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (!keyword.equals(name)) {
			firstDayDate = "";
			lastDayDate = "";
			dayItems.clear();

			firstWeekDate = "";
			lastWeekDate = "";
			weekItems.clear();

			firstMonthDate = "";
			lastMonthDate = "";
			monthItems.clear();

			firstYearDate = "";
			lastYearDate = "";
			yearItems.clear();

			keyword = name;

			dayFirstLoad = true;
			weekFirstLoad = true;
			monthFirstLoad = true;
			yearFirstLoad = true;
			System.out.println("=======!xm.equals(name)=====");
		}
		switch (checkID) {
		case R.id.rb_day:
			periodType = 1;
			// Restores the tab's own cursors, so load-more and refresh continue from its cached
			// rows.
			currentCursor = lastDayDate;
			currentDate = firstDayDate;
			if (dayFirstLoad) {
				LoadingDialogHelper.showDialog(this);
				WorkSummaryRequests.requestJyPage(resultHandler, this, periodType, keyword,
						currentCursor, orgCode);
				dayFirstLoad = false;
			}
			// Shown at once, even if still empty while a first request is pending; the reply fills
			// this same list object.
			currentList = dayItems;
			break;
		case R.id.rb_week:
			periodType = 2;
			currentCursor = lastWeekDate;
			currentDate = firstWeekDate;
			if (weekFirstLoad) {
				LoadingDialogHelper.showDialog(this);
				WorkSummaryRequests.requestJyPage(resultHandler, this, periodType, keyword,
						currentCursor, orgCode);
				weekFirstLoad = false;
			}
			currentList = weekItems;
			break;
		case R.id.rb_month:
			periodType = 3;
			currentCursor = lastMonthDate;
			currentDate = firstMonthDate;
			if (monthFirstLoad) {
				LoadingDialogHelper.showDialog(this);
				WorkSummaryRequests.requestJyPage(resultHandler, this, periodType, keyword,
						currentCursor, orgCode);
				monthFirstLoad = false;
			}
			currentList = monthItems;
			break;
		case R.id.rb_year:
			periodType = 4;
			currentCursor = lastYearDate;
			currentDate = firstYearDate;
			if (yearFirstLoad) {
				LoadingDialogHelper.showDialog(this);
				WorkSummaryRequests.requestJyPage(resultHandler, this, periodType, keyword,
						currentCursor, orgCode);
				yearFirstLoad = false;
			}
			currentList = yearItems;
			break;
		}
		updateListBackground();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			this.finish();
			break;
		case R.id.bt_search:
			search();
			break;

		default:
			break;
		}
	}

	/**
	 * The layout must be set before initViews looks up its views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_summary_unread);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position <= currentList.size()) {
			// Saved before leaving so a 200 reply updates this row.
			selectedPosition = position;
			Intent intent = new Intent(this, UnreadDetailsActivity.class);
			intent.putExtra("gzzjbh", currentList.get(position)
					.get("gzzjbh"));
			intent.putExtra("ifjy",
					currentList.get(position).get("ifjy"));
			intent.putExtra("xm", currentList.get(position).get("xm"));
			this.startActivity(intent);
		}
	}

	/**
	 * Holds a row's child views so recycled rows skip the findViewById lookups.
	 */
	final class ViewHolder {
		ImageView redDotView;
		TextView titleView;
		TextView contentView;
		TextView unitView;
		TextView nameView;
		TextView dateView;
		TextView typeView;
	}

	/**
	 * Reads currentList on every call, so reassigning it switches which tab's rows are drawn.
	 */
	class ItemAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return currentList != null ? currentList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return currentList != null ? currentList.get(position)
					: null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.work_summary_unread_items, null);
				holder.redDotView = (ImageView) convertView
						.findViewById(R.id.iv_red);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.contentView = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.unitView = (TextView) convertView
						.findViewById(R.id.tv_zzmc);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.dateView = (TextView) convertView
						.findViewById(R.id.tv_date);
				holder.typeView = (TextView) convertView
						.findViewById(R.id.tv_type);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Reset first because a recycled row may still show the previous row's dot; it is
			// shown only when ifjy is "0".
			holder.redDotView.setVisibility(View.GONE);
			holder.titleView.setText(currentList.get(position).get("gzzjbt"));
			holder.contentView.setText(currentList.get(position).get("gzzjnr")
					);
			holder.unitView.setText(currentList.get(position).get(
					"zzmc"));
			holder.nameView
					.setText(currentList.get(position).get("xm"));
			// Shows only the first ten characters of gzzjrq.
			String date = currentList.get(position).get("gzzjrq").substring(0, 10);
			holder.dateView.setText(date);
			holder.typeView.setText(typeNames.get(currentList.get(position)
					.get("gzzjlx")));
			if ("0".equals(currentList.get(position).get("ifjy"))) {
				holder.redDotView.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}

	/**
	 * Every reply first dismisses the loading dialog and resets both refresh indicators, so
	 * spinners end whichever code arrives.
	 */
	@SuppressLint("HandlerLeak")
	class ResultHandler extends Handler {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			refreshLayout.reset();
			refreshLayout.finishLoadMore();
			// The chosen tab's period, list and cursor, kept while a reply is filed under its own tab.
			int shownType = periodType;
			ArrayList<HashMap<String, String>> shownList = currentList;
			String shownCursor = currentCursor;
			switch (msg.what) {
			case 100:
				// The page is filed under the tab of its rows' period, which is the tab that asked
				// for it even when another tab was chosen since, and is appended after the rows
				// already cached for it. The chosen tab's list and cursor stay shown.
				currentList = (ArrayList<HashMap<String, String>>) msg.obj;
				// The period comes from the first row's gzzjlx. An empty page leaves the chosen
				// tab's period, so nothing is added, but that tab's cursors are recomputed from
				// its cache.
				if (currentList.size() > 0) periodType = Integer.parseInt(currentList.get(0).get("gzzjlx"));
				if (periodType == 1) {
					for (HashMap<String, String> item : currentList) {
						dayItems.add(item);
					}
					// Cursors are taken from the whole cache after the page is added, not from the
					// page alone.
					if (dayItems.size() > 0) {
						firstDayDate = dayItems.get(0).get("gzzjrq")
								.replaceAll(" ", "%20");
						lastDayDate = dayItems.get(dayItems.size() - 1)
								.get("gzzjrq").replaceAll(" ", "%20");
					}
					currentCursor = lastDayDate;
					currentList = dayItems;
				} else if (periodType == 2) {
					for (HashMap<String, String> item : currentList) {
						weekItems.add(item);
					}
					if (weekItems.size() > 0) {
						firstWeekDate = weekItems.get(0).get("gzzjrq")
								.replaceAll(" ", "%20");
						lastWeekDate = weekItems.get(weekItems.size() - 1)
								.get("gzzjrq").replaceAll(" ", "%20");
					}
					currentCursor = lastWeekDate;
					currentList = weekItems;
				} else if (periodType == 3) {
					for (HashMap<String, String> item : currentList) {
						monthItems.add(item);
					}
					if (monthItems.size() > 0) {
						firstMonthDate = monthItems.get(0).get("gzzjrq")
								.replaceAll(" ", "%20");
						lastMonthDate = monthItems.get(monthItems.size() - 1)
								.get("gzzjrq").replaceAll(" ", "%20");
					}
					currentCursor = lastMonthDate;
					currentList = monthItems;
				} else if (periodType == 4) {
					for (HashMap<String, String> item : currentList) {
						yearItems.add(item);
					}
					if (yearItems.size() > 0) {
						firstYearDate = yearItems.get(0).get("gzzjrq")
								.replaceAll(" ", "%20");
						lastYearDate = yearItems.get(yearItems.size() - 1)
								.get("gzzjrq").replaceAll(" ", "%20");
					}
					currentCursor = lastYearDate;
					currentList = yearItems;
				}
				// Example: week tab chosen, a day page arrives. Its rows go into dayItems and the
				// day cursors move, then periodType returns to 2, currentList to weekItems and
				// currentCursor to the saved week cursor.
				if (periodType != shownType) {
					periodType = shownType;
					currentList = shownList;
					currentCursor = shownCursor;
				}
				updateListBackground();
				// currentList cannot be null here unless the reply object was null.
				if (currentList != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			case 200:
				// Sets ifjy to msg.arg1 as text, so arg1 1 gives "1" and hides the row's red dot
				// on redraw.
				currentList.get(selectedPosition).remove("ifjy");
				currentList.get(selectedPosition).put("ifjy", msg.arg1 + "");
				adapter.notifyDataSetChanged();
				break;
			case 300:
				// newer items are inserted at the front of the list of their rows' period, as in 100
				if (msg.obj == null) break;// 没有更多（空的300）
				// Counts rows already inserted so the page keeps its order at the front: page [A,
				// B] onto [C] gives [A, B, C], not [B, A, C].
				int i = 0;
				currentList = (ArrayList<HashMap<String, String>>) msg.obj;
				if (currentList.size() > 0) periodType = Integer.parseInt(currentList.get(0).get("gzzjlx"));
				if (periodType == 1) {
					for (HashMap<String, String> item : currentList) {
						dayItems.add(i, item);
						i++;
					}
					if (dayItems.size() > 0) {
						firstDayDate = dayItems.get(0).get("gzzjrq")
								.replaceAll(" ", "%20");
						lastDayDate = dayItems.get(dayItems.size() - 1)
								.get("gzzjrq").replaceAll(" ", "%20");
					}
					currentCursor = lastDayDate;
					currentList = dayItems;
				} else if (periodType == 2) {
					for (HashMap<String, String> item : currentList) {
						weekItems.add(i, item);
						i++;
					}
					if (weekItems.size() > 0) {
						firstWeekDate = weekItems.get(0).get("gzzjrq")
								.replaceAll(" ", "%20");
						lastWeekDate = weekItems.get(weekItems.size() - 1)
								.get("gzzjrq").replaceAll(" ", "%20");
					}
					currentCursor = lastWeekDate;
					currentList = weekItems;
				} else if (periodType == 3) {
					for (HashMap<String, String> item : currentList) {
						monthItems.add(i, item);
						i++;
					}
					if (monthItems.size() > 0) {
						firstMonthDate = monthItems.get(0).get("gzzjrq")
								.replaceAll(" ", "%20");
						lastMonthDate = monthItems.get(monthItems.size() - 1)
								.get("gzzjrq").replaceAll(" ", "%20");
					}
					currentCursor = lastMonthDate;
					currentList = monthItems;
				} else if (periodType == 4) {
					for (HashMap<String, String> item : currentList) {
						yearItems.add(i, item);
						i++;
					}
					if (yearItems.size() > 0) {
						firstYearDate = yearItems.get(0).get("gzzjrq")
								.replaceAll(" ", "%20");
						lastYearDate = yearItems.get(yearItems.size() - 1)
								.get("gzzjrq").replaceAll(" ", "%20");
					}
					currentCursor = lastYearDate;
					currentList = yearItems;
				}
				// Same restore as in 100, so a refresh reply for another tab does not replace the
				// list on screen.
				if (periodType != shownType) {
					periodType = shownType;
					currentList = shownList;
					currentCursor = shownCursor;
				}
				updateListBackground();
				if (currentList != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			// Redraws the current list without changing any cache.
			case 800:
				adapter.notifyDataSetChanged();
				break;
			// 2000 and 3000 only show a toast; caches, cursors and load flags are left as they
			// were.
			case 2000:
				Toast.makeText(WoJieYueItemActivity.this,
						R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
				break;
			case 3000:
				Toast.makeText(WoJieYueItemActivity.this,
						R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
				break;
			}
		}
	}
}
