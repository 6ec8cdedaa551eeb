/*
 * Shows a paged list of requests for a teacher in the user's region and lets the user take or drop
 * each one. Every network call builds a BjServlet URL and starts a JsonResponseParser. Each reply
 * comes back to the static ResponseHandler as a message, and its what code selects the branch. A
 * message 821 carries the province and city and restarts paging at page 1. Reply 817 appends a
 * page, 820 puts refreshed rows at the front, and 818 and 819 flip the clicked row's "ifjd" flag.
 * The handler, list adapter and click listeners share items, pageIndex, pageDate, hasMore and
 * clickedButton.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.zhujiao;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class BangjiaoFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Static so that the click listeners can reach it through getHandler. Each fragment that
     * builds a handler replaces the previous one.
     */
    static ResponseHandler handler;
    String province;
    String city;

    LayoutInflater inflater;

    /**
     * Cleared when a page comes back empty or on message 1000, and set again on 821.
     * RefreshListener checks it before loading more.
     */
    boolean hasMore = true;
    String userCode;
    /**
     * Date of the current first row with spaces written as %20, because it is pasted straight into
     * the refresh URL as cpagerq.
     */
    String pageDate;
    Context context;

    /**
     * Next page to request. It starts at 1, rises only after a non-empty 817 reply, and goes back
     * to 1 on 821.
     */
    int pageIndex = 1;
    ArrayList<Bundle> items = new ArrayList<Bundle>();
    TextView areaView;
    View emptyView;
    LinearLayout emptyLayout;

    Bundle areaBundle;
    String queryType;
    View rootView;
    Button acceptButton;
    /**
     * Set by the accept and cancel listeners; its tag holds the row position that the 818 and 819
     * branches update.
     */
    Button clickedButton;
    String jdStatus;
    int userRole;
    CustomListView listView;

    TeacherListAdapter listAdapter;

    HashMap<String, Object> response;

    /**
     * getView overwrites these row views on every call, so they always hold the row built last.
     */
    TextView teacherNameView;
    TextView dateView;
    TextView stageView;
    TextView courseView;
    TextView requireView;
    TextView signedCountView;
    TextView acceptedCountView;
    TextView phoneView;

    String[] schoolStages = {"小学", "初中", "高中"};

    /**
     * This constructor sets context, handler and inflater. The no-argument form, used when the
     * system recreates the fragment, leaves them to onCreateView.
     */
    public BangjiaoFragment(Context c) {
        context = c;
        handler = new ResponseHandler();
        inflater = LayoutInflater.from(context);
    }

    public BangjiaoFragment() {
    }

    /**
     * Returns the static handler, which stays null until a fragment has been built with a context
     * or has run onCreateView.
     */
    public static Handler getHandler() {
        return handler;
    }

    /**
     * Requests the user's own record (HlxygetZjxxYh). Unlike loadTeacherList, it shows no loading
     * dialog.
     */
    private void loadTeacherInfo() {
        String httpUrl = this.getResources().getString(R.string.http_ip);
        String param = httpUrl + "BjServlet.hlxy?method=HlxygetZjxxYh&hlxytj="
                + queryType + "&hlxylx=" + userRole + "&yhbh=" + userCode + "";
        new JsonResponseParser(null, context, param, "HlxygetZjxxYh", handler)
                .start();
    }

    /**
     * The pull-down refresh request. It is anchored on pageDate rather than a page number, and the
     * 820 branch puts its rows at the front of the list.
     */
    final void loadTeacherPage() {
        String httpIp = this.getResources().getString(R.string.http_ip);
        String param = httpIp + "BjServlet.hlxy?method=HlxygetXlJszjPageList"
                + "&hlxytj=" + queryType + "&hlxylx=" + userRole + "&yhbh="
                + userCode + "&sheng=" + province + "&shi=" + city + "&cpagerq="
                + pageDate + "";
        new JsonResponseParser(null, context, param,
                "HlxygetXlJszjPageList", handler).start();
    }

    /**
     * Requests page pageIndex for the current province and city without advancing it, so a failed
     * call asks for the same page again. For example, page 1 returns 10 rows and pageIndex becomes
     * 2; the next load-more sends cpage=2; if that page is empty, hasMore turns false.
     */
    final void loadTeacherList() {
        LoadingDialogHelper.showDialog(context);
        String httpIp = this.getResources().getString(R.string.http_ip);
        String param = httpIp + "BjServlet.hlxy?method=HlxygetJszjPageList"
                + "&hlxytj=" + queryType + "&hlxylx=" + userRole + "&yhbh="
                + userCode + "&sheng=" + province + "&shi=" + city + "&cpage="
                + pageIndex + "";
        new JsonResponseParser(null, context, param, "HlxygetJszjPageList",
                handler).start();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bangjiao_fragment, container,
                false);
        // A null context means the no-argument constructor ran, so context, handler and inflater
        // are built here from the host activity.
        if (context == null) {
            context = getActivity();
            handler = new ResponseHandler();
            this.inflater = LayoutInflater.from(context);
        }
        userRole = AppSession.getInstance().getUserType();

        // Same rule as the activity: role 0 queries by user number, any other role by roster id.
        if (userRole == 0) {
            queryType = AppSession.getInstance().getUserNumber();
        } else {
            queryType = AppSession.getInstance().getRosterId();
        }

        userCode = AppSession.getInstance().getUserNumber();
        // The reply is posted to the main looper, so it is handled only after this method has
        // returned and areaView and listView are bound.
        loadTeacherInfo();
        areaView = (TextView) rootView.findViewById(R.id.szqy);
        listView = (CustomListView) rootView.findViewById(R.id.listview);

        emptyView = LayoutInflater.from(context).inflate(R.layout.no_view,
                null);
        emptyLayout = (LinearLayout) emptyView.findViewById(R.id.noview);
        // This empty-state header is removed by the 817 branch once rows exist and is added again
        // by 823 or by a non-empty reply that leaves no rows.
        listView.addHeaderView(emptyLayout);

        listAdapter = new TeacherListAdapter();
        listView.setOnItemClickListener(this);
        // Pull-down refresh calls loadTeacherPage; load-more calls loadTeacherList when hasMore is
        // set.
        listView.setonRefreshListener(new RefreshListener(this));
        listView.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

    class ResponseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every reply, whatever its code, closes the dialog and ends the refresh and load-more
            // states so that the list stops spinning.
            LoadingDialogHelper.dismissDialog();

            if (listView != null) {
                listView.onRefreshComplete();
                listView.finishLoadMore();
            }

            int key = msg.what;

            if (key == 817) {
                // The reply map carries "qy" (area text), "data" (a list of row Bundles) and
                // "reqMsg" (a message from the server).
                response = (HashMap<String, Object>) msg.obj;
                areaView.setText(response.get("qy").toString());
                ArrayList<Bundle> newItems = (ArrayList<Bundle>) response.get("data");

                for (Bundle i : newItems) {
                    items.add(i);
                }

                // An empty page ends paging and shows reqMsg when it is not empty. It returns
                // before pageIndex is increased and before the adapter is notified.
                if (newItems.size() == 0) {
                    hasMore = false;

                    if (!"".equals(response.get("reqMsg"))) {
                        Toast.makeText(context, (CharSequence) response.get("reqMsg"),
                                Toast.LENGTH_SHORT).show();
                    }
                    return;
                }

                pageIndex++;

                if (items.size() != 0) {
                    listView.removeHeaderView(emptyLayout);
                    // Spaces are replaced because the value goes into a URL query: "a b" becomes
                    // "a%20b".
                    pageDate = items.get(0).getString("rq").toString();
                    pageDate = pageDate.replace(" ", "%20");
                } else {
                    listView.addHeaderView(emptyLayout);
                }

                listAdapter.notifyDataSetChanged();

            } else if (key == 820) {
                response = (HashMap<String, Object>) msg.obj;
                areaView.setText(response.get("qy").toString());
                ArrayList<Bundle> newItems = (ArrayList<Bundle>) response.get("data");
                // Rows are inserted at 0, 1, 2 and so on to keep their order ahead of the existing
                // rows: [A,B] plus [X,Y] gives [X,Y,A,B]. pageIndex does not change.
                int i = 0;

                for (Bundle it : newItems) {
                    items.add(i, it);
                    i++;
                }

                if (items.size() > 0) {
                    pageDate = items.get(0).getString("rq").toString();
                    pageDate = pageDate.replace(" ", "%20");
                    listAdapter.notifyDataSetChanged();
                } else {
                    // reqMsg is shown only when the list is still empty after the refresh.
                    if (!"".equals(response.get("reqMsg"))) {
                        Toast.makeText(context, (CharSequence) response.get("reqMsg"),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (key == 818) {
                Toast.makeText(context, "接单成功", Toast.LENGTH_SHORT).show();
                clickedButton.setText("取消");
                // The tag set by AcceptClickListener gives the row; storing "1" makes the redraw
                // attach a CancelClickListener to it.
                int position = (Integer) clickedButton.getTag();
                items.get(position).putString("ifjd", "1");
                listAdapter.notifyDataSetChanged();
            } else if (key == 819) {
                clickedButton.setText("接单");
                // This mirrors 818: "0" makes the redraw attach an AcceptClickListener again.
                int position = (Integer) clickedButton.getTag();
                items.get(position).putString("ifjd", "0");
                listAdapter.notifyDataSetChanged();
                Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();

            } else if (key == 821) {
                areaBundle = (Bundle) msg.obj;

                province = areaBundle.getString("sheng");
                city = areaBundle.getString("shi");

                // A fresh list and page 1 are needed because the new area's rows replace the old
                // ones. notifyDataSetChanged clears the screen while the reload runs.
                items = new ArrayList<Bundle>();
                pageIndex = 1;
                hasMore = true;
                loadTeacherList();
                listAdapter.notifyDataSetChanged();

            } else if (key == 823) {
                listView.addHeaderView(emptyLayout);
                // Shows the empty header again and requests the user's record once more.
                loadTeacherInfo();

            } else if (key == 1000) {
                hasMore = false;

            } else if (key == 2000) {
                Toast.makeText(context, R.string.login_wuxiangying,
                        Toast.LENGTH_SHORT).show();
                // The resource texts are chosen by code: 2000 is logged as the server not
                // answering, 3000 as no network.
                System.out.println("=====服务器无响应=====");

            } else if (key == 3000) {
                Toast.makeText(context, R.string.zhuce_lianwang,
                        Toast.LENGTH_SHORT).show();
                System.out.println("=====无网络=====");
            }
        }
    }

    /**
     * Binds items to rows and picks each row's button listener from its "ifjd" flag.
     */
    class TeacherListAdapter extends BaseAdapter {
        // lets the click listeners in this package reach the owning fragment
        final BangjiaoFragment fragment = BangjiaoFragment.this;

        @Override
        public int getCount() {

            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items != null ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View arg1, ViewGroup arg2) {
            // The recycled view is ignored, so every call inflates a fresh row.
            View convertView = inflater.inflate(R.layout.bangjiao_item, null);

            teacherNameView = (TextView) convertView.findViewById(R.id.zjr);
            dateView = (TextView) convertView.findViewById(R.id.zjrq);
            stageView = (TextView) convertView.findViewById(R.id.zjjd);
            courseView = (TextView) convertView.findViewById(R.id.zjkc);
            requireView = (TextView) convertView.findViewById(R.id.zjyq);
            signedCountView = (TextView) convertView.findViewById(R.id.ydrs);
            acceptedCountView = (TextView) convertView.findViewById(R.id.jdrs);
            phoneView = (TextView) convertView.findViewById(R.id.zjdh);
            acceptButton = (Button) convertView.findViewById(R.id.btn_jd);

            if (items.size() != 0) {
                teacherNameView.setText("找教人：" + items.get(position).getString("xm"));
                dateView.setText("找教日期：" + items.get(position).getString("rq"));
                stageView.setText("找教阶段：" + items.get(position).getString("jd"));
                courseView.setText("找教课程：" + items.get(position).getString("kc"));
                requireView.setText("找教要求：" + items.get(position).getString("yy"));
                phoneView.setText("找教电话：" + items.get(position).getString("dh"));
                signedCountView.setText(items.get(position).getString("ydcount"));
                acceptedCountView.setText(items.get(position).getString("jdcount"));
                final String teacherCode = items.get(position).getString("jzzjbh");
                jdStatus = items.get(position).getString("ifjd");

                // Only "0" offers the take action. Any other value, null included, shows cancel.
                if ("0".equals(jdStatus)) {
                    acceptButton.setText("接单");
                    // The listener keeps the position so that the reply branch can find and update
                    // this row.
                    acceptButton.setOnClickListener(new AcceptClickListener(this, teacherCode, position));
                } else {
                    acceptButton.setText("取消");
                    acceptButton.setOnClickListener(new CancelClickListener(this, teacherCode, position));
                }
            }
            return convertView;
        }
    }
}
