/*
 * Lists the teacher's draft notices. loadDrafts fetches them through a JsonResponseParser, whose
 * results come back to the static DraftMessageHandler. The handler switches on msg.what to fill
 * the list, reload it, drop a deleted row, or open EditActivity with one draft's details. Tapping
 * a row requests that draft's details, and detailEnabled blocks a second request until any reply
 * arrives. Deletion goes through showDeleteConfirm, whose dialog buttons use listener classes
 * built with this activity.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gonggao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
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

/**
 * @ClassName: GongGaoCaoGaoActivity
 * @Description: 公告草稿布局类
 * 
 */
public class GongGaoCaoGaoActivity extends Activity implements
		OnItemClickListener {
	ListView listView;
	LinearLayout emptyView;
	View headerView;
	ImageButton backButton;
	RefreshableView refreshView;
	ConnectivityManager connectivityManager;
	ArrayList<NoticeItem> drafts;
	/**
	 * Index of the entry that drafts.remove drops when a code 3 message arrives.
	 */
	int selectedPosition;
	DraftAdapter draftAdapter;
	/**
	 * True while a row tap may request details. It is set to false when a request starts and back
	 * to true by every handler message.
	 */
	boolean detailEnabled=true;
	/**
	 * Static, and replaced with a new handler on each onCreate. loadDrafts passes whichever
	 * instance it holds to the parser.
	 */
	static DraftMessageHandler messageHandler;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yi_fa_bu);
		// The handler is created before loadDrafts runs, because the request is given this field.
		messageHandler=new DraftMessageHandler();
        connectivityManager=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // The request starts before the views exist. Its reply is handled on this thread's looper
        // only after onCreate returns, by which time listView and draftAdapter are set.
        loadDrafts();
		((TextView)findViewById(R.id.textview)).setText("草稿");	
		listView = (ListView) findViewById(R.id.listview);
		backButton=(ImageButton)findViewById(R.id.back);
		backButton.setOnClickListener(new CaoGaoFinishClickListener( this));
		headerView = LayoutInflater.from(this).inflate(R.layout.no_view, null);
        emptyView = (LinearLayout) headerView.findViewById(R.id.noview);
		// The placeholder from no_view is added as a list header before the adapter is set.
		listView.addHeaderView(emptyView);
		draftAdapter=new DraftAdapter();
		listView.setAdapter(draftAdapter);
		listView.setOnItemClickListener(this);
		refreshView=(RefreshableView)findViewById(R.id.refreshable_view);
		refreshView.setOnRefreshListener(new CaoGaoRefreshListener(this), 0);
	}

    /**
     * @Title: loadDrafts
     * @Description: 加载草稿
     * @return void
     */
	 final void loadDrafts(){
		// Requests the HlxygetCgtzgg list with type 0, using the session roster id as hmcbh.
		// Spaces are then stripped from the whole URL.
		String url=
				(getResources().getString(R.string.http_ip)+"JstzggServlet.hlxy?method=HlxygetCgtzgg"+
						"&hmcbh="+
						AppSession.getInstance().getRosterId()+
						"&type="+"0"+
						"&hlxytj="+AppSession.getInstance().getRosterId()+
						"&hlxylx="+AppSession.getInstance().getUserType()).toString();
		url=url.replace(" ","");
	                //发送请求解析JSON数据
	                new JsonResponseParser(connectivityManager,this,
	                                url,"getGongGaoCaoGao", messageHandler).start();
	}
	 
    public void showDeleteConfirm(){
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要删除吗？");
        builder.setPositiveButton("确定", new CaoGaoDeleteClickListener(this));//在按下确定键后，执行删除的点击事件
        builder.setNeutralButton("取消",new CaoGaoCancelClickListener( this));//在按下取消按钮后，执行取消的点击事件
        builder.show();
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps are ignored until a non-empty list has arrived, and also while a detail request is
		// still pending.
		if(drafts!=null&&drafts.size()!=0){
			if(detailEnabled){
			// The tapped row's notice id becomes ggbh. Code 4 in the handler is the branch that
			// takes a single NoticeItem and opens the editor.
			String url=(getResources().getString(R.string.http_ip)+"JstzggServlet.hlxy?method=HlxygetCgtzggMessage"+
							"&ggbh="+drafts.get(position).getNoticeId()+
							"&hlxytj="+AppSession.getInstance().getRosterId()+
							"&hlxylx="+AppSession.getInstance().getUserType())
					.toString().replace(" ","");
			new JsonResponseParser(connectivityManager, this, url, 
					"huoDeGongGaoCaoGaoXiangQing", messageHandler).start();
            listView.setClickable(false);

			detailEnabled=false;
		}
	}
	}
	@Override
	public void onResume(){
		super.onResume();
		draftAdapter.notifyDataSetChanged();;
	}

	
	class  DraftAdapter extends BaseAdapter{
		final GongGaoCaoGaoActivity activity = GongGaoCaoGaoActivity.this;
		@Override
		public int getCount() {
			return drafts!=null?drafts.size():0;
		}

		@Override
		public Object getItem(int position) {
			return drafts!=null?drafts.get(position):null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row rather than reusing convertView. The delete button is
			// tagged with its row position before the shared listener is attached.
			View item=getLayoutInflater().inflate(R.layout.caogao_listview_item, null);
			TextView titleView=(TextView)item.findViewById(R.id.title);
			TextView timeView=(TextView)item.findViewById(R.id.time);
			ImageButton deleteButton=(ImageButton)item.findViewById(R.id.image_shanchu);
			deleteButton.setTag(position);
			deleteButton.setVisibility(View.VISIBLE);

			if(drafts!=null){
				titleView.setText(drafts.get(position).getGgbt());
				timeView.setText(drafts.get(position).getFbrq());
			}
			
			deleteButton.setOnClickListener(new CaoGaoItemClickListener(this));
			
			return item;
		}
		
	}

	/**
	 * ProjectName: school2015
	 * @ClassName: DraftMessageHandler
	 * @Description: 工作Handler，更新获取到的数据
	 */
	class DraftMessageHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int code = msg.what;
            // Every message, success or error, first closes the loading dialog, ends any
            // pull-to-refresh and re-enables detail requests.
            LoadingDialogHelper.dismissDialog();
            refreshView.finishRefreshing();
            detailEnabled=true;// 详情请求失败后仍可再打开草稿
			if (code == 1) {
				// Code 1 carries the draft list in msg.obj. If the list is empty, the placeholder
				// is made visible instead.
				drafts=(ArrayList<NoticeItem>)msg.obj;
				if (drafts.size() > 0) {
					listView.removeHeaderView(headerView);
				} else 
					emptyView.setVisibility(View.VISIBLE);
				if (draftAdapter != null) {
					draftAdapter.notifyDataSetChanged();
				}
			}else if (code == 2) {
				// Code 2 starts a fresh list load from the server.
				loadDrafts();
			}else if(code==3)
			{
				// Code 3 removes the row locally without fetching again. With drafts [A, B, C] and
				// selectedPosition 1, B is removed and C moves to index 1.
				drafts.remove(selectedPosition);
				
				if (drafts.size() > 0) {
					listView.removeHeaderView(headerView);
				} else 
					emptyView.setVisibility(View.VISIBLE);
						draftAdapter.notifyDataSetChanged();
	        }else if(code==4){
	        	// Code 4 reads a NoticeItem from msg.obj and passes its ggbt, ggnr, notice id,
	        	// teacher code, zzbh and sf to EditActivity, with number set to 1. It then closes
	        	// this list.
	        	NoticeItem item=new NoticeItem();
	        	item=(NoticeItem)msg.obj;
				Intent intent=new Intent(GongGaoCaoGaoActivity.this, EditActivity.class);
				intent.putExtra("ggbt", item.getGgbt());
				intent.putExtra("ggnr", item.getGgnr());
				intent.putExtra("ggbh", item.getNoticeId());
				intent.putExtra("hmcbh", item.getTeacherCode());
				intent.putExtra("zzbh", item.getZzbh());
				intent.putExtra("sf", item.getSf());
				intent.putExtra("number", "1");
				startActivity(intent);
				detailEnabled=true;
	            listView.setClickable(true);
	            finish();
			}else if (code == 2000) {
            	// Codes 2000 and 3000 only show a toast and log a line; the list is left as it
            	// was.
            	Toast.makeText(GongGaoCaoGaoActivity.this, R.string.login_wuxiangying,
                        Toast.LENGTH_SHORT).show();
                System.out.println("=====服务器无响应=====");
            } else if (code == 3000) {
            	Toast.makeText(GongGaoCaoGaoActivity.this, R.string.zhuce_lianwang,
                        Toast.LENGTH_SHORT).show();
                System.out.println("=====无网络=====");
            }
        }
	}
}
