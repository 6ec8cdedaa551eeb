/*
 * Shows the second list of notices, fetched with type=1, using the same request, adapter and
 * empty-state handling as NoticeFragment. Its static ReadNoticeHandler receives the parsed result
 * as what 1. It also takes reload requests: what 2, which NoticeFragment sends after a tap, and
 * what 3 both call loadNotices. A tap here only opens DetailsActivity, with no "from" extra and no
 * local removal.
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

public class ReadNoticeFragment extends Fragment
  implements AdapterView.OnItemClickListener
{

  ReadNoticeAdapter adapter;
  ConnectivityManager connectivityManager;
  Context context;
  /**
   * Every constructor call replaces this static field, so messages sent through getHandler reach
   * the newest instance.
   */
  static ReadNoticeHandler handler;
  View headerView;
  LayoutInflater inflater;
  ArrayList list;
  ListView listView;
  LinearLayout noDataLayout;
  RefreshableView refreshView;
  String userCode;

  /**
   * Used when the system re-creates the fragment; onCreateView then takes context, inflater,
   * userCode and connectivityManager from the hosting GongGaoActivity.
   */
  public ReadNoticeFragment()
  {
    handler = new ReadNoticeHandler();
  }

  /**
   * Takes everything up front, so onCreateView skips the host lookup. This context also builds the
   * inflater used for rows.
   */
  public ReadNoticeFragment(Context context, String userCode, ConnectivityManager connectivityManager)
  {
    inflater = LayoutInflater.from(context);
    this.context = context;
    this.userCode = userCode;
    this.connectivityManager = connectivityManager;
    handler = new ReadNoticeHandler();
  }

  public static Handler getHandler()
  {
    return handler;
  }

  /**
   * Returns nothing. The outcome comes back later through getHandler(), and repeated calls start
   * independent requests that each replace list when they finish.
   */
  final void loadNotices()
  {
    StringBuilder stringbuilder = new StringBuilder();
    Resources resources = getResources();
    // This is the same request as NoticeFragment's except type=1. rosterId is sent both as
    // hmcbh and as hlxytj.
    String url = stringbuilder.append(resources.getString(R.string.http_ip)).append("JstzggServlet.hlxy?").append("method=").append("HlxyJsgettzgg").append("&hmcbh=").append(AppSession.getInstance().getRosterId()).append("&type=").append("1").append("&hlxytj=").append(AppSession.getInstance().getRosterId()).append("&hlxylx=").append(AppSession.getInstance().getUserType()).toString();
    // All spaces are removed, so a roster id of "Math A" is sent as "MathA".
    url = url.replace(" ", "");
    (new JsonResponseParser(connectivityManager, context, url, "TongZhiGongGaoYiDu", getHandler())).start();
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
    // The header is added before setAdapter, which older Android versions require. The handler
    // later removes it or adds it back depending on the result size.
    headerView = LayoutInflater.from(context).inflate(R.layout.no_view, null);
    noDataLayout = (LinearLayout)headerView.findViewById(R.id.noview);
    listView.addHeaderView(noDataLayout);
    adapter = new ReadNoticeAdapter();
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);
    refreshView = (RefreshableView)view.findViewById(R.id.refreshable_view);
    // Pull-to-refresh is wired to a ReadNoticeRefreshListener that holds this fragment.
    refreshView.setOnRefreshListener(new ReadNoticeRefreshListener(this), 0);
    return view;
  }

  @Override
  public void onItemClick(AdapterView adapterview, View view, int i, long l)
  {
    // Until a non-empty list has arrived, taps do nothing, the empty-state header included.
    if (list != null && list.size() != 0)
    {
      Intent intent = new Intent(context, DetailsActivity.class);
      intent.putExtra("hmcbh", userCode);
      intent.putExtra("ggbh", ((NoticeItem)list.get(i)).getNoticeId());
      startActivity(intent);
    }
  }


  class ReadNoticeAdapter extends BaseAdapter
  {
    TextView titleView;
    TextView timeView;
    TextView yjsView;
    TextView ydView;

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
      return (long)i;
    }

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

  class ReadNoticeHandler
  extends Handler
{
  ReadNoticeHandler()
  {
  }

  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    LoadingDialogHelper.dismissDialog();
    refreshView.finishRefreshing();
    switch (message.what)
    {
    case 1:
      list = (ArrayList)message.obj;
      // A non-empty result drops the empty-state header. An empty one adds it back when no header
      // remains and shows it.
      if (list.size() > 0)
        listView.removeHeaderView(headerView);
      else
      {
        if (listView.getHeaderViewsCount() == 0)
          listView.addHeaderView(noDataLayout);
        noDataLayout.setVisibility(View.VISIBLE);
      }
      adapter.notifyDataSetChanged();
      break;
    case 3000:
      // getResources on a Fragment throws IllegalStateException when it is not attached, so this
      // toast needs an attached fragment.
      Toast.makeText(context, getResources().getString(R.string.zhuce_lianwang), Toast.LENGTH_SHORT).show();
      System.out.println("=====无网络=====");
      break;
    // Reload request sent by NoticeFragment after a tap. The new list arrives later as what 1.
    case 2:
      ReadNoticeFragment.this.loadNotices();
      break;
    case 2000:
      Toast.makeText(context, getResources().getString(R.string.login_wuxiangying), Toast.LENGTH_SHORT).show();
      System.out.println("=====服务器无响应=====");
      break;
    // Same reload as case 2.
    case 3:
      ReadNoticeFragment.this.loadNotices();
      break;
    }
  }
}

}
