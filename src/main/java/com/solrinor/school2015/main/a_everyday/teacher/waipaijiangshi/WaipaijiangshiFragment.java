/*
 * Shows a pageable list of tasks in a CustomListView, lets the user accept a task and opens a
 * track screen for accepted ones. AcceptClickListener and RefreshListener start requests through
 * this class's package-private fields. Results come back as Message codes to the static
 * messageHandler, which replaces, appends or rewrites entries in tasks and then notifies
 * TaskAdapter. TaskAdapter draws each entry and gives its accept button a listener that reads the
 * row position back from the button tag. onCreateView relies on the context set in the
 * constructor.
 */
package com.solrinor.school2015.main.a_everyday.teacher.waipaijiangshi;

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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;

import java.util.ArrayList;

public class WaipaijiangshiFragment extends Fragment implements AdapterView.OnItemClickListener {
    Context context;
    LayoutInflater inflater;
    ArrayList<NoticeItem> tasks = new ArrayList<NoticeItem>();
    TaskAdapter adapter;
    CustomListView listView;
    Button acceptButton;
    /**
     * The field is static, so each new fragment's handler replaces any earlier one, and getHandler
     * returns the latest.
     */
    static MessageHandler messageHandler;
    LinearLayout noViewLayout;
    View noViewRoot;
    View rootView;
    /**
     * AcceptClickListener sets this to 2.
     */
    int operationState = 0;
    /**
     * Next page number sent by RefreshListener.onLoadMore, which increments it after each request.
     * Starting at 2 makes the first load-more ask for page 2.
     */
    int pageNumber = 2;
    /**
     * Cleared by handler code 1000. While it is false, onLoadMore only closes the footer.
     */
    boolean hasMore = true;
    /**
     * Set from the accept button's tag before a request, and read by handler code 300 to pick the
     * row to rewrite.
     */
    int selectedPosition;

    public static Handler getHandler() {
        return messageHandler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.waipaijiangshi, null);
        listView = (CustomListView) rootView.findViewById(R.id.waipairenwu);
        listView.setOnItemClickListener(this);
        noViewRoot = LayoutInflater.from(context).inflate(R.layout.no_view, null);
        noViewLayout = (LinearLayout) noViewRoot.findViewById(R.id.noview);
        // The empty-state layout sits above the rows as a list header, which is why onItemClick
        // adjusts the clicked index.
        listView.addHeaderView(noViewLayout);
        adapter = new TaskAdapter();
        listView.setAdapter(adapter);
        // loadData has an empty body, so no request starts here. The list fills only from handler
        // messages.
        loadData();
        listView.setonRefreshListener(new RefreshListener(this));
        return rootView;
    }

    public WaipaijiangshiFragment(Context c) {
        this.messageHandler = new MessageHandler();
        context = c;
        inflater = LayoutInflater.from(c);
    }

    public void loadData() {
    }

    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message, whatever its code, first dismisses the loading dialog and ends both
            // the load-more and refresh indicators.
            LoadingDialogHelper.dismissDialog();
            listView.finishLoadMore();
            listView.onRefreshComplete();
            int code = msg.what;
            if (code == 100) {//刷新
                // Code 100 replaces the whole list with the ArrayList in msg.obj. A non-empty list
                // calls removeHeaderView with noViewRoot, while an empty one makes noViewLayout
                // visible.
                tasks = (ArrayList<NoticeItem>) msg.obj;
                if(tasks.size()>0){
                    listView.removeHeaderView(noViewRoot);
                }else {
                    noViewLayout.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            } else if (code == 200) {//分页加载
                ArrayList<NoticeItem> more_tasks = new ArrayList<NoticeItem>();
                // Code 200 appends the page in msg.obj after the existing rows and keeps their
                // order. An empty page adds nothing.
                more_tasks = (ArrayList<NoticeItem>) msg.obj;
                if(more_tasks.size()>0){
                    for (int i = 0; i<more_tasks.size(); i++){
                        tasks.add(more_tasks.get(i));
                    }
                }
                adapter.notifyDataSetChanged();
            } else if (code == 300) {
                // Code 300 builds a new item with status "1" and the selected row's copied fields.
                // After notifyDataSetChanged, the row shows 已接受 and its accept button is hidden.
                NoticeItem item = new NoticeItem();
                item.setZhuangtai("1");
                item.setWaipaididian(tasks.get(selectedPosition).getWaipaididian());
                item.setTongxing(tasks.get(selectedPosition).getTongxing());
                item.setKaishishijian(tasks.get(selectedPosition).getKaishishijian());
                item.setJieshushijian(tasks.get(selectedPosition).getJieshushijian());
                item.setDlshmcbh(tasks.get(selectedPosition).getDlshmcbh());
                item.setDlssqjsbh(tasks.get(selectedPosition).getDlssqjsbh());
                item.setDlssqjslqrwbh(tasks.get(selectedPosition).getDlssqjslqrwbh());
                item.setZzbh(tasks.get(selectedPosition).getZzbh());
                tasks.set(selectedPosition, item);
                adapter.notifyDataSetChanged();
                Toast.makeText(context, "成功接受任务", Toast.LENGTH_SHORT).show();
            } else if (code == 1000) {//分页加载完成
                hasMore = false;
            } else if (code == 2000) {
                Toast.makeText(context, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
                System.out.println("=====服务器无响应=====");
            } else if (code == 3000) {
                Toast.makeText(context, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
                System.out.println("=====无网络=====");
            }
        }
    }

    class TaskAdapter extends BaseAdapter {
        final WaipaijiangshiFragment fragment = WaipaijiangshiFragment.this;

        public int getCount() {
            int count = 0;
            // A null tasks list counts as zero rows.
            if (tasks != null) {
                count = tasks.size();
            }
            return count;
        }

        public Object getItem(int position) {
            Object item = null;
            if (tasks != null) {
                item = tasks.get(position);
            }
            return item;
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Rows are recycled: a new view is inflated only when none is passed in, so every text
            // and the button visibility are set again below for each position.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.waipaijiangshidanxiang, null);
            }

            TextView mBeginTime = (TextView) convertView.findViewById(R.id.kaishishijian);
            TextView mEndTime = (TextView) convertView.findViewById(R.id.jieshushijian);
            TextView mDidian = (TextView) convertView.findViewById(R.id.didian);
            TextView mZhaungtai = (TextView) convertView.findViewById(R.id.zhuangtai);
            TextView mTongxing = (TextView) convertView.findViewById(R.id.tongxing);
            // This field is overwritten on each bind, so it ends up holding the button of the last
            // row drawn.
            acceptButton = (Button) convertView.findViewById(R.id.jieshourenwu);
            //记录所在行号
            acceptButton.setTag(position);
            // The button is hidden by default and shown only for status "0", so a recycled view
            // from an accepted row does not keep a visible button.
            acceptButton.setVisibility(View.GONE);
            if (tasks.get(position).getZhuangtai().equals("0")) {
                acceptButton.setVisibility(View.VISIBLE);
            }
            // A new listener is attached on each bind. It reads the row from the tag rather than
            // from a captured index.
            acceptButton.setOnClickListener(new AcceptClickListener(this));
            mBeginTime.setText(tasks.get(position).getKaishishijian());
            mEndTime.setText(tasks.get(position).getJieshushijian());
            mDidian.setText(tasks.get(position).getWaipaididian());
            mTongxing.setText(tasks.get(position).getTongxing());
            // Status "0" shows 未接受 (not accepted), "1" shows 已接受 (accepted), and any other value
            // shows 已完成 (completed).
            if (tasks.get(position).getZhuangtai().equals("0"))
                mZhaungtai.setText("未接受");
            else if (tasks.get(position).getZhuangtai().equals("1"))
                mZhaungtai.setText("已接受");
            else
                mZhaungtai.setText("已完成");
            return convertView;
        }

    }
    @Override
    public void onItemClick(AdapterView<?> a_v, View v, int i, long l) {
        if(tasks.size()>0) {
            // i is shifted by the attached header count so i-1 is the adapter row. Status "1" or
            // "2" opens the track screen.
            i -= listView.getHeaderViewsCount() - 1;
            if (tasks.get(i-1).getZhuangtai().equals("1") || tasks.get(i-1).getZhuangtai().equals("2")) {
            // The selected task's ids, times, place, status and zzbh are passed to
            // Waipaijiangshiguiji as intent extras.
            Intent intent = new Intent(context, Waipaijiangshiguiji.class);
            intent.putExtra("dlshmcbh",tasks.get(i-1).getDlshmcbh());
            intent.putExtra("dlssqjsbh",tasks.get(i-1).getDlssqjsbh());
            intent.putExtra("dlssqjslqrwbh",tasks.get(i-1).getDlssqjslqrwbh());
            intent.putExtra("kaishishijian", tasks.get(i-1).getKaishishijian());
            intent.putExtra("jieshushijian", tasks.get(i-1).getJieshushijian());
            intent.putExtra("waipaididian", tasks.get(i-1).getWaipaididian());
            intent.putExtra("zhuangtai", tasks.get(i-1).getZhuangtai());
            intent.putExtra("zzbh", tasks.get(i-1).getZzbh());
            startActivity(intent);
        } else {
            // Reached for any status other than "1" or "2". An empty tasks list skips both
            // branches.
            Toast.makeText(context,"你还没有接受该任务，当前没有轨迹", Toast.LENGTH_SHORT).show();
        }
    }
}
}
