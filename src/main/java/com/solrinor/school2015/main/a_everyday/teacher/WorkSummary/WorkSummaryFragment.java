/*
 * Shows a pull-to-refresh list of groups with their people and unread counts, and opens
 * WoJieYueItemActivity for a tapped group. A refresh calls
 * WorkSummaryRequests.requestGroupSummaries with this fragment's handler. SummaryMessageHandler
 * then replaces items, updates the list background and notifies SummaryAdapter. Both helpers reach
 * items, the views and context through this fragment, so onCreateView must have run before a reply
 * arrives.
 */
package com.solrinor.school2015.main.a_everyday.teacher.WorkSummary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LinearLayoutRefresh;

import java.util.ArrayList;
import java.util.List;

public class WorkSummaryFragment extends Fragment implements AdapterView.OnItemClickListener,
        LinearLayoutRefresh.OnRefreshListener {

    /**
     * Set by the one-argument constructor, or otherwise by onCreateView from the hosting activity.
     */
    Context context;
    LayoutInflater inflater;
    RelativeLayout emptyLayout;
    ListView listView;
    LinearLayoutRefresh refreshLayout;

    /**
     * Starts empty and is replaced as a whole by the handler rather than edited in place.
     */
    List<Bundle> items = new ArrayList<Bundle>();
    BaseAdapter adapter = new SummaryAdapter(this);
    /**
     * Created during construction. The no-argument Handler constructor binds it to the Looper of
     * the constructing thread.
     */
    Handler handler = new SummaryMessageHandler(this);

    public WorkSummaryFragment() {
    }

    public WorkSummaryFragment(Context context) {
        this.context = context;
    }

    @Override
    public void onRefresh() {
        WorkSummaryRequests.requestGroupSummaries(handler, context);
    }

    @Override
    public void onLoadMore() {
        // This list has no paging, so a load-more gesture is ended at once.
        refreshLayout.finishLoadMore();
    }

    public Handler getHandler() {
        return handler;
    }

    public void updateBackground() {
        // A non-empty list gets the write color and an empty list gets touming.
        if (items.size() > 0) {
            listView.setBackgroundResource(R.color.write);
        } else {
            listView.setBackgroundResource(R.color.touming);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // A context passed to the constructor is kept; the hosting activity is used only when none
        // was given.
        if (context == null) {
            context = getActivity();
        }
        View atView = inflater.inflate(R.layout.layout1_list_activity, container, false);
        refreshLayout = (LinearLayoutRefresh) atView.findViewById(R.id.layout);
        refreshLayout.setOnRefreshListener(this);
        emptyLayout = (RelativeLayout) atView.findViewById(R.id.rlayout);
        emptyLayout.setVisibility(View.GONE);
        ((ImageView) atView.findViewById(R.id.line)).setVisibility(View.GONE);
        listView = (ListView) atView.findViewById(R.id.lv);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        return atView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No header views are added to listView here, so position indexes items directly. The
        // group's zzbh is forwarded as an extra of the same name.
        String zzbh = items.get(position).getString("zzbh");
        Intent intent = new Intent(context, WoJieYueItemActivity.class);
        intent.putExtra("zzbh", zzbh);
        startActivity(intent);
    }

    class SummaryViewHolder {
        TextView nameText;
        TextView unreadText;
        TextView peopleText;
    }
}
