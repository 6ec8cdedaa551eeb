/*
 * Shows one list of notices for a teacher, fetched with type=0. loadNotices builds a GET URL from
 * AppSession values and starts a JsonResponseParser that reports back through the static
 * NoticeHandler. A message with what 1 carries the ArrayList that NoticeAdapter renders. Tapping a
 * row opens DetailsActivity, drops that row locally and sends what 2 to ReadNoticeFragment's
 * handler, which makes that fragment reload its own list.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gonggao;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.utils.RefreshableView;

import java.util.ArrayList;

public class NoticeFragment extends Fragment
  implements AdapterView.OnItemClickListener
{

  ConnectivityManager connectivityManager;
  Context context;
  /**
   * This field is static, and every constructor call replaces it, so getHandler returns the latest
   * instance's handler.
   */
  static NoticeHandler handler;
  LayoutInflater inflater;
  /**
   * Raw ArrayList whose entries are cast to NoticeItem. It stays null until the first what-1
   * message, and each later load replaces it whole rather than merging.
   */
  ArrayList list;
  ListView listView;
  LinearLayout noDataLayout;
  View noDataView;
  NoticeAdapter adapter;
  /**
   * Index of the last tapped row. onItemClick removes the entry at this index after launching the
   * details screen.
   */
  int position;
  RefreshableView refreshView;
  String userCode;

  /**
   * Used when the system re-creates the fragment; onCreateView then takes context, inflater,
   * userCode and connectivityManager from the hosting GongGaoActivity.
   */
  public NoticeFragment()
  {
    handler = new NoticeHandler();
  }

  /**
   * Takes everything up front, so onCreateView skips the host lookup. This context also builds the
   * inflater that NoticeAdapter uses for rows.
   */
  public NoticeFragment(Context context, String userCode, ConnectivityManager connectivityManager)
  {
    handler = new NoticeHandler();
    inflater = LayoutInflater.from(context);
    this.context = context;
    this.userCode = userCode;
    this.connectivityManager = connectivityManager;
  }

  public static Handler getHandler()
  {
    return handler;
  }

  /**
   * Returns nothing. The result comes back later as a message on getHandler(), so the list changes
   * only when NoticeHandler runs.
   */
  final void loadNotices()
  {
    StringBuilder stringbuilder = new StringBuilder();
    Resources resources = getResources();
    // rosterId is sent twice, as hmcbh and as hlxytj.
    String url = stringbuilder.append(resources.getString(R.string.http_ip)).append("JstzggServlet.hlxy?").append("method=").append("HlxyJsgettzgg").append("&hmcbh=").append(AppSession.getInstance().getRosterId()).append("&type=").append("0").append("&hlxytj=").append(AppSession.getInstance().getRosterId()).append("&hlxylx=").append(AppSession.getInstance().getUserType()).toString();
    // Every space in the whole URL is removed, including inside values, so a roster id of
    // "Class 3" is sent as "Class3".
    url = url.replace(" ", "");
    (new JsonResponseParser(connectivityManager, context, url, "TongZhiGongGaoWeiDu", getHandler())).start();
  }

  @Override
  public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
  {
    View view = layoutinflater.inflate(R.layout.listview, viewgroup, false);
    listView = (ListView)view.findViewById(R.id.listview);
    // context is null only after the no-argument constructor. The host must then be a
    // GongGaoActivity, or these casts throw ClassCastException.
    if (context == null)
    {
      context = getActivity();
      userCode = ((GongGaoActivity) context).teacherCode;
      connectivityManager = ((GongGaoActivity) context).connectivityManager;
    }
    if (inflater == null)
      inflater = layoutinflater;
    // The empty-state layout goes in as a list header before setAdapter, since older Android
    // versions reject addHeaderView after an adapter is set. The handler later removes it or adds
    // it back.
    noDataView = LayoutInflater.from(context).inflate(R.layout.no_view, null);
    noDataLayout = (LinearLayout)noDataView.findViewById(R.id.noview);
    listView.addHeaderView(noDataLayout);
    refreshView = (RefreshableView)view.findViewById(R.id.refreshable_view);
    refreshView.setOnRefreshListener(new NoticeRefreshListener(this), 0);
    adapter = new NoticeAdapter();
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);
    return view;
  }

  @Override
  public void onItemClick(AdapterView adapterview, View view, int i, long l)
  {
    position = i;
    Intent intent;
    Message message;
    // With nothing loaded, a tap anywhere, the empty-state header included, does nothing.
    if (list != null && list.size() != 0)
    {
      intent = new Intent(context, DetailsActivity.class);
      intent.putExtra("hmcbh", userCode);
      intent.putExtra("from", 0);
      intent.putExtra("ggbh", ((NoticeItem)list.get(i)).getNoticeId());
      startActivity(intent);
      // what 2 makes ReadNoticeFragment reload its list. Its static getHandler returns the most
      // recently built instance's handler, and null if none has been built.
      message = new Message();
      message.what = 2;
      ReadNoticeFragment.getHandler().sendMessage(message);
      // The row is removed only locally, with no new request, and the adapter is notified so the
      // list redraws at once.
      list.remove(position);
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();
  }


  class NoticeAdapter extends BaseAdapter
  {
    TextView titleView;
    TextView timeView;
    TextView yjsView;
    TextView ydView;

    /**
     * While list is null this returns 0, so the ListView asks getView for no rows. That is why
     * getView reads list without a null check.
     */
    @Override
    public int getCount()
    {
      int i;
      if (list != null)
        i = list.size();
      else
        i = 0;
      return i;
    }

    @Override
    public Object getItem(int i)
    {
      Object obj;
      if (list != null)
        obj = list.get(i);
      else
        obj = null;
      return obj;
    }

    @Override
    public long getItemId(int i)
    {
      return i;
    }

    /**
     * Recycled rows are used as given, but all four texts are set again on every call, so no stale
     * values survive recycling. The TextView fields just hold the views of the last row drawn.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
      View row;
      if (view == null)
        row = inflater.inflate(R.layout.tongzhi_listview_item, null);
      else
        row = view;
      titleView = ((TextView)row.findViewById(R.id.title));
      yjsView = ((TextView)row.findViewById(R.id.yjs));
      ydView = ((TextView)row.findViewById(R.id.yd));
      timeView = ((TextView)row.findViewById(R.id.time));
      timeView.setText(((NoticeItem)list.get(i)).getFbrq());
      titleView.setText(((NoticeItem)list.get(i)).getGgbt());
      yjsView.setText(((NoticeItem)list.get(i)).getYjs());
      ydView.setText(((NoticeItem)list.get(i)).getYdcount());
      return row;
    }
  }

  class NoticeHandler
  extends Handler
{
  NoticeHandler()
  {
  }

  /**
   * Every message first stops pull-to-refresh and closes the loading dialog, so even an unknown
   * code clears both. Code 1 delivers the list, while 2000 and 3000 each show a toast and print a
   * log line.
   */
  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    if (refreshView != null)
      refreshView.finishRefreshing();
    LoadingDialogHelper.dismissDialog();
    switch (message.what)
    {
    default:
      break;
    case 1:
      list = (ArrayList)message.obj;
      // A non-empty result drops the empty-state header. An empty one adds it back if no header is
      // left and makes it visible.
      if (list.size() > 0)
        listView.removeHeaderView(noDataView);
      else
      {
        if (listView.getHeaderViewsCount() == 0)
          listView.addHeaderView(noDataLayout);
        noDataLayout.setVisibility(View.VISIBLE);
      }
      // adapter is null until onCreateView runs. A result that arrives first is still kept in list
      // and shows once the adapter is created, because getCount reads list.
      if (adapter != null)
        adapter.notifyDataSetChanged();
      break;
    case 2000:
      Toast.makeText(context, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
      System.out.println("=====服务器无响应=====");
      break;
    case 3000:
      Toast.makeText(context, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
      System.out.println("=====无网络=====");
      break;
    }
  }
}

}
