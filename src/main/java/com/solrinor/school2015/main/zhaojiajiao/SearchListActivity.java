/*
 * Paged list of resume items, used either as search results or as the favourites list, depending
 * on the "className" extra. For SearchConditionActivity, the filters are read from extras once and
 * reused on every page. For ZhaoJiaJiaoMainActivity, the favourites list is loaded instead and the
 * title changes. Each reply reaches SearchResultHandler. Message 500 appends a page to items,
 * which the adapter shows, and message 300 marks one item as collected. Load-more keeps increasing
 * page until a page comes back empty, and pull-to-refresh only resets the layout.
 */
package com.solrinor.school2015.main.zhaojiajiao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LinearLayoutRefresh;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 搜索结果/我的收藏	*/
public class SearchListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, LinearLayoutRefresh.OnRefreshListener{

    /**
     * Static, and reassigned in every instance's constructor; each request passes whatever handler
     * is current at call time.
     */
    static SearchResultHandler resultHandler;

    private LinearLayoutRefresh refreshLayout;
    private ListView listView;
    TextView titleView;

    /**
     * Starts at 1; onLoadMore increments it before requesting.
     */
    int page = 1;
    /**
     * Set false by the first empty page and never set back in this class.
     */
    boolean hasMore = true;

    List<Bundle> items = new ArrayList<Bundle>();
    ZhaoJiaoListAdapter adapter;

    String city;
    String stage;
    String course;
    String money;
    String nameKeyword;

    public SearchListActivity() {
        resultHandler = new SearchResultHandler();
    }

    private void initViews() {

        ((Button)findViewById(R.id.bt_back)).setOnClickListener(this);

        titleView = (TextView)findViewById(R.id.tv_title);

        refreshLayout = (LinearLayoutRefresh)findViewById(R.id.llr);
        refreshLayout.setOnRefreshListener(this);

        listView = (ListView)findViewById(R.id.lv_zhaojiao);
        listView.setOnItemClickListener(this);
        adapter = new ZhaoJiaoListAdapter(this);
        listView.setAdapter(adapter);

        String className = getIntent().getStringExtra("className");

        // Shown for either caller; the result handler dismisses it on any reply.
        LoadingDialogHelper.showDialog(this);

        if("SearchConditionActivity".equals(className)) {

            city = getIntent().getStringExtra("city");
            stage = getIntent().getStringExtra("jieDuan");
            course = getIntent().getStringExtra("stringKeCheng");
            money = getIntent().getStringExtra("stringMoney");
            nameKeyword = getIntent().getStringExtra("name");

            ZhaoJiaoHttpApi.searchJlList(resultHandler, this, page, city, stage, course, money, nameKeyword);
        } else if("ZhaoJiaJiaoMainActivity".equals(className)) {
            ZhaoJiaoHttpApi.loadJlList(resultHandler, this, page);
            titleView.setText("我的收藏");
        }
    }

    @Override
    public void onRefresh() {
        // Refresh fetches nothing; it only clears the layout's refresh state.
        refreshLayout.reset();
    }

    @Override
    public void onLoadMore() {
        if(hasMore) {
            page++;
            // Favourites use loadJlList; every other caller repeats the search with the filters
            // stored in initViews.
            if("ZhaoJiaJiaoMainActivity".equals(getIntent().getStringExtra("className")))
                ZhaoJiaoHttpApi.loadJlList(resultHandler, this, page);
            else
            ZhaoJiaoHttpApi.searchJlList(resultHandler, this, page, city, stage, course, money, nameKeyword);
        } else {
            // With no more pages, only the loading indicator is ended.
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Picks between two colour resources depending on whether any item has been loaded.
     */
    public void updateBackground() {
        if(items.size() > 0) {
            listView.setBackgroundResource(R.color.write);
        }
        else {
            listView.setBackgroundResource(R.color.touming);
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchlistacitvity);
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(this, ZhaoJiaoItemXiangQingActivity.class);
        // position indexes items directly, the same list handed to the adapter.
        i.putExtra("id", items.get(position).getString("id"));
        startActivity(i);
    }

    @SuppressLint("HandlerLeak")
    class SearchResultHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Dismissed for every message code, not only 500 and 300.
            LoadingDialogHelper.dismissDialog();

            int what = msg.what;
            if(what == 500) {
                Map<?, ?> res = (Map<?, ?>)msg.obj;

                List<?> temp = (List<?>)res.get("list");
                // Elements are cast to Bundle; any other type throws ClassCastException here.
                for(Bundle item: (List<Bundle>)temp) {
                    items.add(item);
                }

                // The empty page has already advanced page, e.g. page 3 returns nothing, so
                // hasMore turns false and page stays 3.
                if(temp.size() == 0) {
                    hasMore = false;
                }
                updateBackground();
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                // Runs after every 500 reply, including an empty one, so the loading indicator
                // always ends.
                refreshLayout.finishLoadMore();
            } else if(what == 300) {
                // obj is the item's index in items; its "ifsc" entry is set to "1" and the list is
                // redrawn.
                int position = (Integer)msg.obj;
                items.get(position).putString("ifsc", "1");
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        }
    }

}
