/*
 * Shows a flower rating, a flower total and a refreshable list of reviews. Network replies arrive
 * as Messages on the static ReviewHandler, which the constructor creates and getHandler exposes to
 * ReviewRefreshListener. The message code decides what happens to the shared reviews list: 100
 * replaces it, 200 appends a page, 300 puts newer items in front, and 2000 or 3000 show an error
 * toast. The adapter reads reviews directly, so each change is followed by notifyDataSetChanged. A
 * fragment must be constructed before any request starts, because requests fetch the handler
 * statically.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_student;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我代课的，鲜花评价Fragment
 */
public class FlowerReviewFragment extends Fragment {


    View rootView;
    TextView flowerText;
    TextView totalFlowersText;
    RatingBar ratingBar;    //鲜花
    CustomListView listView;
    ReviewAdapter adapter;
    /**
     * Time of the newest review held. ReviewRefreshListener sends it as the rq cursor, and null
     * makes that cursor empty.
     */
    String lastDate; //上次取评论的时间
    ArrayList<NoticeItem> reviews = new ArrayList<NoticeItem>();
    /**
     * Static so that request code can reach it without an instance. Each new fragment replaces it,
     * so replies go to the most recently constructed one.
     */
    static ReviewHandler handler;
    /**
     * Time of the oldest loaded review with spaces written as %20. It is set just before each
     * load-more request.
     */
    String lastPage = "";
    /**
     * Parsed from the xqxhcount value of a full refresh and shown as the rating.
     */
    int flowerCount;
    Context context;
    LayoutInflater layoutInflater;
    /**
     * The inflated no-data layout. Its noview child, emptyLayout, is the view added as the list
     * header.
     */
    View emptyView;
    LinearLayout emptyLayout;

    public static Handler getHandler() {
        return handler;
    }

    /**
     * Creates the handler here, so it is bound to the looper of the thread that runs this
     * constructor.
     */
    public FlowerReviewFragment(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(this.context);
        handler = new ReviewHandler();
    }

    private void initViews() {
        flowerText = (TextView) rootView.findViewById(R.id.tv_flower);
        totalFlowersText = (TextView) rootView.findViewById(R.id.nian_flower);
        ratingBar = (RatingBar) rootView.findViewById(R.id.xianhua);
        listView = (CustomListView) rootView.findViewById(R.id.lv);
        emptyView = LayoutInflater.from(context).inflate(R.layout.no_view, null);
        emptyLayout = (LinearLayout) emptyView.findViewById(R.id.noview);
        listView.addHeaderView(emptyLayout);
        adapter = new ReviewAdapter();
        listView.setAdapter(adapter);
        // The listener gets this fragment so that it can read lastDate, reviews and listView when
        // it builds requests.
        listView.setonRefreshListener(new ReviewRefreshListener(this));
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mystudent_pingjia, null);
        initViews();
        return rootView;
    }

    class ReviewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Guards against a null list, because a full refresh assigns reviews from a reply map.
            return reviews != null ? reviews.size() : 0;
        }

        @Override
        public Object getItem(int index) {
            return reviews != null ? reviews.get(index) : null;
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        /**
         * Reuses convertView when it is given one. The holder in its tag saves a findViewById
         * lookup on each bind.
         */
        @SuppressLint({"ViewHolder", "InflateParams"})
        @Override
        public View getView(int index, View convertView, ViewGroup group) {
            ReviewViewHolder reviewViewHolder;
            if (convertView == null) {
                reviewViewHolder = new ReviewViewHolder();
                convertView = layoutInflater.inflate(R.layout.duiwopingjiadanxiang, null);
                reviewViewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
                reviewViewHolder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
                reviewViewHolder.nameText = (TextView) convertView.findViewById(R.id.xingming);
                reviewViewHolder.orgText = (TextView) convertView.findViewById(R.id.zuzhi);
                convertView.setTag(reviewViewHolder);
            } else {
                reviewViewHolder = (ReviewViewHolder) convertView.getTag();
            }
            reviewViewHolder.contentText.setText(reviews.get(index).getContent());
            reviewViewHolder.timeText.setText(reviews.get(index).getTime());
            reviewViewHolder.nameText.setText(reviews.get(index).getName());
            reviewViewHolder.orgText.setText(reviews.get(index).getOrgName());
            return convertView;
        }

        class ReviewViewHolder {
            TextView timeText;
            TextView contentText;
            TextView nameText;
            TextView orgText;
        }
    }

    /**
     * Applies request results to the views, on the thread that owns the handler.
     */
    class ReviewHandler extends Handler {
        @SuppressLint("ResourceAsColor")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply, an error included, closes the loading dialog and ends both the refresh
            // and the load-more state, so the list indicators stop whatever the outcome.
            LoadingDialogHelper.dismissDialog();
            listView.onRefreshComplete();
            listView.finishLoadMore();
            switch (msg.what) {
                // A full refresh carries a map. Its xianhuashuliang string goes to the total text,
                // and xqxhcount is parsed to an int for the rating ("3" gives three flowers; a
                // non-numeric value throws NumberFormatException). The list under mList replaces
                // reviews by reference.
                case 100: {//下拉刷新
                    HashMap<?, ?> map = new HashMap<Object, Object>();
                    map = (HashMap<?, ?>) msg.obj;
                    String xfc = (String) map.get("xianhuashuliang");    //鲜花数量
                    flowerCount = Integer.parseInt((String) map.get("xqxhcount")) ;
                    ratingBar.setRating(flowerCount);
                    totalFlowersText.setText(xfc);
                    reviews = (ArrayList<NoticeItem>) map.get("mList");
                    adapter.notifyDataSetChanged();
                    // When the list is not empty, the time of item 0 becomes lastDate for the next
                    // incremental refresh.
                    if (reviews.size() > 0) {//有值，更新时间
                        listView.removeHeaderView(emptyView);
                        lastDate = reviews.get(0).getTime();
                    } else
                        emptyLayout.setVisibility(View.VISIBLE);
                }
                break;
                // Load-more appends the received page in its own order after the items already
                // shown.
                case 200: {//上拉加载
                    ArrayList<NoticeItem> list = new ArrayList<NoticeItem>();
                    list = (ArrayList<NoticeItem>) msg.obj;
                    for (int i = 0; i < list.size(); i++) {
                        reviews.add(list.get(i));
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
                // The first incoming item's time becomes the new lastDate. An empty list leaves
                // reviews, lastDate and the adapter untouched.
                case 300: {//增量刷新
                    ArrayList<NoticeItem> list = new ArrayList<NoticeItem>();
                    list = (ArrayList<NoticeItem>) msg.obj;
                    if (list.size() > 0) {
                        lastDate = list.get(0).getTime();
                        for (int i = list.size() - 1; i >= 0; i--) {
                            // Items go to index 0 from the last one back, so the incoming order
                            // is kept. Incoming [a, b] gives [a, b, old...].
                            reviews.add(0, list.get(i));
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
                // 2000 and 3000 only show a toast. Any other code only gets the dialog and
                // indicator reset above.
                case 2000: {
                    Toast.makeText(context, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
                    System.out.println("=====服务器无响应=====");
                }
                break;
                case 3000: {
                    Toast.makeText(context, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
                    System.out.println("=====无网络=====");
                }
                break;
            }
        }
    }
}
