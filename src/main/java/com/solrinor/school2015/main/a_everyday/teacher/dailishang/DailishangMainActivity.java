/*
 * Shows the session user's paged application list in a CustomListView, loading page 1 on create
 * and later pages when the list asks for more. Both loaders build the same HlxyDlssqlist query
 * from AppSession values and start a JsonResponseParser that reports to resultHandler. The handler
 * replaces items on what 100, appends on 200, clears hasMore on 1000 and shows a toast on 2000 or
 * 3000. The adapter reads items directly, so each change is followed by notifyDataSetChanged.
 * Tapping a row opens the detail activity with that row's id.
 */
package com.solrinor.school2015.main.a_everyday.teacher.dailishang;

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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.welcome.LoginActivity;

import java.util.ArrayList;

public class DailishangMainActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
    /**
     * Static, and reassigned in each onCreate before loadFirstPage runs, so replies reach the
     * newest instance's handler.
     */
    static DailishangMainHandler resultHandler;
    LayoutInflater inflater;
    CustomListView listView;
    DailishangMainAdapter adapter;
    ImageButton backButton;
    View emptyView;
    LinearLayout emptyLayout;
    ArrayList<NoticeItem> items = new ArrayList<NoticeItem>();//代理人列表数据源
    /**
     * Cleared when the handler sees what 1000; DailishangRefreshListener checks it before asking
     * for another page.
     */
    boolean hasMore = true;
    /**
     * Next page to request. It starts at 2 because loadFirstPage always asks for page 1, and it
     * rises by one per load-more: 2, then 3, then 4.
     */
    int page=2;
    public void loadNextPage() {
    	StringBuffer url = new StringBuffer()
    	.append(getResources().getString(R.string.http_ip))
    	.append("WpjsServlet.hlxy?method=HlxyDlssqlist")
    	.append("&hlxytj=").append(AppSession.getInstance().getRosterId())
    	.append("&hlxylx=").append(AppSession.getInstance().getUserType())
    	.append("&hmcbh=").append(AppSession.getInstance().getRosterId())
    	.append("&yhlx=").append(AppSession.getInstance().getUserType())
    	.append("&zzbh=").append(AppSession.getInstance().getOrgIds())
    	.append("&page=").append(page);
    	new JsonResponseParser(LoginActivity.getConnectivityManager(), this, url.toString(), "dailishanglistjiazai", resultHandler).start();
    	// The counter moves on as soon as the request starts, not on success, so a failed page is
    	// not asked for again.
    	page++;
	}
    public void loadFirstPage(){
		// Only the first-page load shows the loading dialog; the handler dismisses it on any
		// reply.
		LoadingDialogHelper.showDialog(this);
		// Same query as loadNextPage, but fixed to page 1 and sent with a different tag.
		StringBuffer url = new StringBuffer()
		.append(getResources().getString(R.string.http_ip))
		.append("WpjsServlet.hlxy?method=HlxyDlssqlist")
		.append("&hlxytj=").append(AppSession.getInstance().getRosterId())
		.append("&hlxylx=").append(AppSession.getInstance().getUserType())
		.append("&hmcbh=").append(AppSession.getInstance().getRosterId())
		.append("&yhlx=").append(AppSession.getInstance().getUserType())
		.append("&zzbh=").append(AppSession.getInstance().getOrgIds())
		.append("&page=").append(1);
    	new JsonResponseParser(LoginActivity.getConnectivityManager(), this, url.toString(), "dailishanglist", resultHandler).start();
    	System.out.println("========================"+url.toString());
    }
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		}
	}
	class DailishangMainHandler extends Handler{
    	@Override
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		// Every message first dismisses the dialog and ends any load-more spinner, so error
    		// replies also release the list.
    		LoadingDialogHelper.dismissDialog();
    		listView.finishLoadMore();
    		switch (msg.what) {
			case 100://刷新代理人列表
				// Replaces the list reference, not its contents; the adapter reads the field on
				// each call and sees the new list after notifyDataSetChanged.
				items = (ArrayList<NoticeItem>)msg.obj;
				// With rows present the empty hint header is removed; otherwise its inner layout
				// is made visible.
				if(items.size()>0){
					listView.removeHeaderView(emptyView);
				}else{
					emptyLayout.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
				break;
			case 200://添加更多的代理人列表
				ArrayList<NoticeItem> itmes2 = new ArrayList<NoticeItem>();
				itmes2 = (ArrayList<NoticeItem>)msg.obj;

				// Appends the new page in order after the current rows; a page with no rows adds
				// nothing.
				for (int i=0;i<itmes2.size();i++) {
					items.add(itmes2.get(i));
				}
				adapter.notifyDataSetChanged();
				break;
			case 1000://没有更多数据
				// Only stops further page requests; rows already shown stay.
				hasMore=false;
				break;
			case 2000://无响应;
				Toast.makeText(DailishangMainActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====\u670d\u52a1\u5668\u65e0\u54cd\u5e94=====");
				break;
			case 3000://无网络;
				Toast.makeText(DailishangMainActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====\u65e0\u7f51\u7edc=====");
				break;
			}
    	}
    }
    /*******************  代理人列表adapter  **************************/
	class DailishangMainAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// Null-guarded, so the list can be drawn before any reply arrives.
			return items!=null? items.size(): 0;
		}
		@Override
		public Object getItem(int position) {
			return items!=null?items.get(position) : null;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates only when no recycled row is given; the text views are looked up again on
			// every call.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.dailishangdanxiang, null);
			}

			TextView b = (TextView)convertView.findViewById(R.id.bbb);
			TextView c = (TextView)convertView.findViewById(R.id.ccc);
			TextView d = (TextView)convertView.findViewById(R.id.ddd);
			TextView f = (TextView)convertView.findViewById(R.id.fff);
			// Each text is a fixed label prefix followed by one NoticeItem field.
			b.setText("\u65e5\u671f\uff1a"+items.get(position).getReviewSqrq());
			c.setText("\u7533\u8bf7\u8bb2\u5e08\uff1a"+items.get(position).getApplyTeacher());
			d.setText("\u5b9e\u6279\u8bb2\u5e08\uff1a"+items.get(position).getApprovedTeacher());
			f.setText("\u72b6\u6001\uff1a"+items.get(position).getZt());
			return convertView;
		}
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dailishang);
        inflater = LayoutInflater.from(this);
        resultHandler = new DailishangMainHandler();
        listView = (CustomListView)findViewById(R.id.shenqingjilu);
        listView.setOnItemClickListener(this);
        backButton = (ImageButton)findViewById(R.id.back);
        backButton.setOnClickListener(this);
        adapter = new DailishangMainAdapter();
        emptyView = LayoutInflater.from(this).inflate(R.layout.no_view, null);//没有记录时提示的view
        emptyLayout = (LinearLayout)emptyView.findViewById(R.id.noview);
        // The inner noview layout, not emptyView, becomes the header, and it is added before
        // setAdapter.
        listView.addHeaderView(emptyLayout);
        listView.setAdapter(adapter);
        // The handler and adapter already exist at this point, so the reply has somewhere to go.
        loadFirstPage();
        listView.setonRefreshListener(new DailishangRefreshListener(this));
    }
	/*************** 列表的监听事件    *************************/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(items.size() > 0){
			// The index is shifted by one for the header row added in onCreate, so position 1
			// reads items.get(0).
			String aid = items.get(position-1).getId();
			Intent intent = new Intent(this , DailishangxiangqingActivity.class);
			// DailishangxiangqingActivity reads this id from the aid extra.
			intent.putExtra("aid", aid);
			startActivity(intent);
		}
	}
}
