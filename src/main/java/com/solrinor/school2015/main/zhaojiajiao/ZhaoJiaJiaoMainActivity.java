/*
 * Main tutor-listing screen. It starts Baidu location updates. On the first fix that carries a
 * city, it trims the name, requests page 1 for that city and stops the location client.
 * MainResultHandler receives every reply. It prepends items after a pull-to-refresh, appends them
 * after a load-more, and records jianLiType, which gates the search and my-resume entries. The add
 * icon toggles a popup that opens the resume and favourites screens. Other screens reach the most
 * recently resumed instance's handler through the static getHandler.
 */
package com.solrinor.school2015.main.zhaojiajiao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LinearLayoutRefresh;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.ScreenMetrics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class ZhaoJiaJiaoMainActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, LinearLayoutRefresh.OnRefreshListener {

    /**
     * Static, and reassigned by each instance's constructor and onResume. getHandler hands other
     * screens the most recently shown one.
     */
    static MainResultHandler resultHandler;
    /**
     * Returns null once the instance that last claimed it has been destroyed.
     */
    public static Handler getHandler(){ return resultHandler; }
    /**
     * Requests made by this screen always carry this handler, even after another instance takes
     * over resultHandler.
     */
    private final MainResultHandler handler = new MainResultHandler();

    private LinearLayoutRefresh refreshLayout;

    private TextView locationView;

    private ListView listView;

    // 定位-----------------------------------
    public LocationClient locationClient;
    public MainLocationListener locationListener;
    private LocationClientOption.LocationMode locationMode = LocationClientOption.LocationMode.Device_Sensors;
    private String coordType = "bd09ll";

    PopupWindow popupWindow;
    ImageView lineImage;
    // ---------------------------------------

    int page = 1;
    boolean hasMore = true;

    List<Bundle> items = new ArrayList<>();
    ZhaoJiaoListAdapter adapter;

    TextView searchView;
    /**
     * Empty until a location fix with a city arrives; onRefresh and onLoadMore hold back requests
     * while it is "".
     */
    String city = "";

    /**
     * -2 means no reply with a type has arrived yet, and search and my-resume show a toast
     * instead. Any other value is passed to MyFaBuActivity as its "type" extra.
     */
    int jianLiType = -2;    // 用户简历界面的Type

    Intent intent;

    /**
     * handleMessage uses this to decide whether new items go to the front or the end, and whether
     * a failed request rolls page back.
     */
    int refreshMode = 0;// 1代表下拉刷新，0代表加载更多
    final int loadModeRefresh = 1;
    final int loadModeMore = 0;

    public ZhaoJiaJiaoMainActivity() {
        resultHandler = handler;
    }

    private void initViews() {

        ((Button)findViewById(R.id.bt_back)).setOnClickListener(this);
        ((ImageView)findViewById(R.id.ImageView_add)).setOnClickListener(this);
        lineImage = (ImageView)findViewById(R.id.ImageView_line);

        searchView = (TextView)findViewById(R.id.tv_search);
        searchView.setOnClickListener(this);

        refreshLayout = (LinearLayoutRefresh)findViewById(R.id.llr);
        refreshLayout.setOnRefreshListener(this);

        locationView = (TextView)findViewById(R.id.tv_location);

        listView = (ListView)findViewById(R.id.lv_zhaojiao);
        listView.setOnItemClickListener(this);
        adapter = new ZhaoJiaoListAdapter(this);
        listView.setAdapter(adapter);
    }

    /** 开始定位 */
    private void initLocation() {
        locationClient = new LocationClient(this);
        locationListener = new MainLocationListener();// 监听函数，有更新位置的时候，请求网络或其他操作都在这里面
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(locationMode);
        option.setCoorType(coordType);
        // Fixes repeat every 2000 ms until the listener stops the client.
        option.setScanSpan(2000);
        // Address information is requested so the fix can carry a city name.
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
    }

    /** 切换应用标题右边的添加简历PopupWindow的显示和隐藏 */
    private void togglePopup() {
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
        else
            showPopup();
    }

    /** 创建应用标题右边的添加简历PopupWindow */
    private void showPopup() {
        View content = getLayoutInflater().inflate(R.layout.popupwindow_layout, null);
        ((LinearLayout)content.findViewById(R.id.ll_jianli)).setOnClickListener(this);
        ((LinearLayout)content.findViewById(R.id.ll_shoucang)).setOnClickListener(this);

        // One third of the screen width, e.g. 360 px on a 1080 px screen.
        popupWindow = new PopupWindow(content, new ScreenMetrics(this).getScreenWidth() / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        // An x offset of a full screen width pushes the popup as far right as the window allows,
        // below lineImage.
        popupWindow.showAsDropDown(lineImage, new ScreenMetrics(this).getScreenWidth(), 0);
    }

    @Override
    public void onRefresh() {
        refreshMode = loadModeRefresh;
        // Needs both a city and at least one item; the rq value of the first item, the top of the
        // list, is sent with the refresh request.
        if(items.size() > 0 && !"".equals(city)) {
            String rq = items.get(0).getString("rq");
            ZhaoJiaoHttpApi.refreshJlList(handler, this, rq, city, "", "", "", "");
        } else {
            // With nothing loaded yet, only the refresh indicator is cleared.
            refreshLayout.reset();
        }
    }

    @Override
    public void onLoadMore() {
        refreshMode = loadModeMore;
        // Before the first location fix there is no city; the fix itself requests page 1.
        if(hasMore && !"".equals(city)) {
            // page is incremented before the request.
            page++;
            // On failure the handler decrements page again, so the same page is retried on the
            // next load-more.
            ZhaoJiaoHttpApi.searchJlList(handler, this, page, city, "", "", "", "");
        } else {
            refreshLayout.finishLoadMore();
        }
    }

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
        switch (v.getId()) {

            // 本界面返回按钮
            case R.id.bt_back:
                finish();
                break;

            // 搜索
            case R.id.tv_search:

                if(jianLiType == -2) {
                    Toast.makeText(this, "正在定位当前城市", Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent(this, SearchConditionActivity.class);
                    intent.putExtra("city", city);
                    startActivity(intent);
                }

                break;

            // 我的简历
            case R.id.ll_jianli:

                if(jianLiType == -2) {
                    Toast.makeText(this, "正在定位当前城市", Toast.LENGTH_SHORT).show();
                } else {
                    intent = new Intent(this, MyFaBuActivity.class);
                    intent.putExtra("type", jianLiType);
                    startActivity(intent);
                    // popupWindow is non-null here, because ll_jianli only exists inside the
                    // popup's content.
                    popupWindow.dismiss();
                }

                break;
            // 我的收藏
            case R.id.ll_shoucang:

                Intent i = new Intent(this, SearchListActivity.class);
                i.putExtra("className", "ZhaoJiaJiaoMainActivity");
                startActivity(i);
                // The favourites list is opened regardless of jianLiType.
                popupWindow.dismiss();

                break;

            // 添加简历
            case R.id.ImageView_add:
                togglePopup();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhaojiajiaomainacitvity);
        initViews();
        initLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reclaims the static slot, so the screen in front is the one getHandler returns.
        resultHandler = handler;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popupWindow != null) popupWindow.dismiss();
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
        // Cleared only if still ours, so a newer instance's registration survives this one's
        // destruction.
        if (resultHandler == handler) resultHandler = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(this, ZhaoJiaoItemXiangQingActivity.class);
        i.putExtra("id", items.get(position).getString("id"));
        startActivity(i);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes the popup.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        return super.onTouchEvent(event);
    }

    /** 异步处理 */
    class MainResultHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;

            LoadingDialogHelper.dismissDialog();
            // Every reply ends both the load-more and refresh indicators, whatever its code.
            refreshLayout.finishLoadMore();
            refreshLayout.reset();
            // 2000 and 3000 are the failure replies shown by toasts below. A failed load-more
            // gives its page back, e.g. the first request for page 1 fails, page becomes 0, and
            // the next load-more asks for page 1 again.
            if((what == 2000 || what == 3000) && refreshMode == loadModeMore) page--;

            if(what == 500) {
                Map<?,?> res = (Map<?,?>)msg.obj;
                // Every 500 reply carries a type, which overwrites jianLiType.
                jianLiType = (Integer)res.get("type");

                List<?> temp = (List<?>)res.get("list");

                // 下拉刷新/加载更多
                for(int i = 0; i < temp.size(); i++) {
                    Bundle item = (Bundle)temp.get(i);
                    if(refreshMode == loadModeRefresh) {
                        // Inserting at index i keeps the reply's order at the top, e.g. reply
                        // [a,b] onto [x,y] gives [a,b,x,y].
                        items.add(i, item);
                    } else if (refreshMode == loadModeMore) {
                        items.add(item);
                    }
                }

                // An empty load-more reply stops further load-more requests; an empty refresh
                // only means nothing is newer.
                if(temp.size() == 0 && refreshMode == loadModeMore) {
                    // hasMore is never set back to true in this class.
                    hasMore = false;
                }
                updateBackground();
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            } else if(what == 200) {
                // Message 200 updates only jianLiType and leaves the list unchanged.
                jianLiType = (Integer)msg.obj;
                System.out.println("=====jianLiType=======" + jianLiType);
            }
            else if(what == 2000) {
                Toast.makeText(ZhaoJiaJiaoMainActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
                System.out.println("=====服务器无响应=====");
            }
            else if(what == 3000) {
                Toast.makeText(ZhaoJiaJiaoMainActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
                System.out.println("=====无网络=====");
            }
        }
    }

    /** 定位监听 */
    public class MainLocationListener implements BDLocationListener {

        // 得到定位后的城市并请求列表
        @Override
        public void onReceiveLocation(BDLocation location) {
            System.out.println("=====定位监听=======" + location.getCity());
            if (location.getCity() != null) {
                // The last character of the city name is dropped for requests, e.g. a
                // five-character name becomes four, while the label shows the full name.
                city = location.getCity().substring(0, location.getCity().length() - 1);
                locationView.setText(location.getCity());
                // Load-more mode makes the reply append, and page is normally still 1 at this
                // point.
                refreshMode = loadModeMore;
                ZhaoJiaoHttpApi.searchJlList(handler, ZhaoJiaJiaoMainActivity.this, page, city, "", "", "", "");
                // Fixes without a city leave the client running, so it keeps scanning every 2000
                // ms.
                locationClient.stop();
            }
        }
    }
}
