/*
 * Lists the user's schedules fetched from the server page by page, and lets the user add, rename
 * and open them. Each request builds a query URL from AppSession values and starts a
 * JsonResponseParser that reports back through the static ScheduleHandler. The handler switches on
 * msg.what to replace, extend or edit the items list and then refreshes ScheduleAdapter. Dialogs
 * and row listeners store their input in activity fields (kbType, title, encodedTitle,
 * editPosition, deletePosition, statusPosition) before a request goes out, and the handler reads
 * those same fields when the reply arrives, so they must not change in between.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;
import com.solrinor.school2015.welcome.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class MykebiaoMainActivity  extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	//历史-item数组
	ArrayList<NoticeItem> items = new ArrayList<NoticeItem>();

	/**
	 * Shared by all instances of the activity; each onCreate replaces it, and onDestroy clears it
	 * only when it still belongs to the instance being destroyed.
	 */
	static ScheduleHandler handler;
	
	// LayoutInflater
	LayoutInflater inflater;
	
	// 列表
	CustomListView listView;
	
	//分享的按钮
	TextView shareView;

	// 返回按钮
	ImageButton backButton;

	// 添加课表按钮
	Button askButton;
	
	ScheduleAdapter adapter;
	
	View headerView;
	
	LinearLayout noDataView;
	
	//Dialog1
	AddDialog addDialog;
	
	//Editdialog
	EditDialog editDialog;
	
	//标题
	EditText addTitleEdit;
	
	EditText editTitleEdit;
		
	RadioGroup typeGroup;
	
	String kbType;
	String encodedTitle;
	String title;
	
	String selectedId;
		
	boolean hasMore = true;	
	
	//加载更多的页码
	int nextPage = 2;
	
	//删除的position
	int deletePosition;
	
	//编辑的POsition
	int editPosition;
	
	//状态的position
	int statusPosition;
	
	//加载更多
	public void loadNextPage(){
		// Same query as loadSchedules except for the page number and the tag passed to the parser.
		String url = getResources().getString(R.string.http_ip) + "V3kbServlet.hlxy?method=HlxyKblist" +
				"&hlxytj=" + AppSession.getInstance().getRosterId() + "&hlxylx=" + AppSession.getInstance().getUserType() + "&page=" + nextPage+
				"&yhbh=" + AppSession.getInstance().getUserNumber();
		new JsonResponseParser(LoginActivity.getConnectivityManager(), this, url, "Mykebiaojiazai", handler).start();
		// The counter moves forward only when a further page arrives (code 200).
		// loadSchedules always fetches page 1, so the first call here requests page 2.
	}
	
	//加载自己的课表原始方法
	public void loadSchedules() {
		// ScheduleHandler dismisses this dialog on any message it receives, including the
		// no-response and no-network codes.
		LoadingDialogHelper.showDialog(this);
		int page = 1;
		String url = getResources().getString(R.string.http_ip) + "V3kbServlet.hlxy?method=HlxyKblist" +
				"&hlxytj=" + AppSession.getInstance().getRosterId() + "&hlxylx=" + AppSession.getInstance().getUserType() + "&page=" + page+
				"&yhbh=" + AppSession.getInstance().getUserNumber();
		new JsonResponseParser(LoginActivity.getConnectivityManager(), this, url, "Mykebiao", handler).start();
		System.out.println("========================"+url);
	}
	
	
	//新增加课表
    public void addSchedule(){        
    	// kbType and encodedTitle must already hold the choice and title from AddDialog; when
    	// reply 500 arrives the handler builds the new row from kbType and the unencoded title.
    	String url = getResources().getString(R.string.http_ip) +"V3kbServlet.hlxy?method=HlxyAddKb" +
				"&hlxytj=" + AppSession.getInstance().getRosterId() + "&hlxylx=" + AppSession.getInstance().getUserType() +
				"&yhbh=" + AppSession.getInstance().getUserNumber() + "&lx=" + kbType + "&name=" +encodedTitle;
        new JsonResponseParser(LoginActivity.getConnectivityManager(), this, url, "xinzengkebiao",handler).start();  
        System.out.println("+++++++++++++++++++++++++++++++++++++++"+url);
	}


    //修改加课表
    public void updateSchedule(){ 
    	// The type comes from the edited row, so editPosition must point at that row until reply
    	// 800 arrives.
    	kbType = items.get(editPosition).getKbType();
    	String url = getResources().getString(R.string.http_ip)+"V3kbServlet.hlxy?method=HlxyUpdateKbname" + 
				"&hlxytj=" + AppSession.getInstance().getRosterId() + "&hlxylx=" + AppSession.getInstance().getUserType() +
				"&id="+ items.get(editPosition).getId() + "&lx=" + kbType + "&name=" + encodedTitle;		
        new JsonResponseParser(LoginActivity.getConnectivityManager(), this, url, "xiugaikebiaoleibiao",handler).start();  
        System.out.println("+++++++++++++++++++++++++++++++++++++++"+url);
	}
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tiwen:
			 // A new dialog is built on every tap, so its title field starts empty and onCreate
			 // resets the type to dynamic.
			 addDialog = new AddDialog(MykebiaoMainActivity.this,R.style.MyDialogStyle);
			addDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mykebiao);
		inflater = LayoutInflater.from(this);
		// 接受Handler
		handler = new ScheduleHandler();

		listView = (CustomListView) findViewById(R.id.shenqingjilu);

		backButton = (ImageButton) findViewById(R.id.back);
		askButton = (Button) findViewById(R.id.tiwen);
		backButton.setOnClickListener(this);
		askButton.setOnClickListener(this);
		
		// 设置监听
		listView.setOnItemClickListener(this);		
		// listView设置adapter
		adapter = new ScheduleAdapter();
		
		headerView = LayoutInflater.from(this).inflate(R.layout.no_view,
				null);
		// This header holds list position 0, which is why onItemClick subtracts one.
		noDataView = (LinearLayout) headerView.findViewById(R.id.noview);
		// 给listview设置有内容和没有内容两种显示形式
		listView.addHeaderView(noDataView);
		// 给listview添加adapter
		listView.setAdapter(adapter);
		// 第一次加载
		loadSchedules();
		listView.setonRefreshListener(new KebiaoRefreshListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a handler created by this instance is cleared, so a newer instance that has already
		// replaced the static field keeps its own; removing pending messages stops them from
		// reaching this destroyed activity's views.
		if (handler != null && handler.belongsTo(this)) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}


	// 列表的条目点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
      // The header occupies list position 0, so position - 1 indexes items; with an empty list a
      // tap opens nothing.
      if(items.size() >0)
      {
    	  //获得aid
    	  selectedId = items.get(position - 1).getId();
    	  String neiron = items.get(position - 1).getContent();
       	  System.out.println("=================================================================" + selectedId); 
          // The row's id, type, content and share flag are passed as extras under the keys aid,
          // lx, neirong and zt.
          Intent intent = new Intent(this, MYykebiaoxiangqingActivity.class);          
       	  intent.putExtra("aid", selectedId);       	  
       	  intent.putExtra("lx", items.get(position-1).getKbType());
       	  intent.putExtra("neirong", neiron);  
       	  intent.putExtra("zt", items.get(position-1).getShareFlag()); 
          startActivity(intent);
      }
	}
	
	
	/**
	 * Reads the activity's items field at every call, so the handler can replace the whole list
	 * and then only needs notifyDataSetChanged.
	 */
	class ScheduleAdapter extends BaseAdapter {
		final MykebiaoMainActivity activity = MykebiaoMainActivity.this;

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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Rows are recycled, so the tags and listeners below are set again on every call; a
			// reused view therefore never keeps an earlier row's position.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.mykebiaodanxiang, null);
			}


			// 题目
			TextView zhuTi = (TextView) convertView.findViewById(R.id.kebiao);
			// 时间日期
			TextView shiJianRiQi = (TextView) convertView
					.findViewById(R.id.shijian);

			TextView zhuangTai = (TextView) convertView
					.findViewById(R.id.zhuangtai);
			
			TextView zhuShanChu = (TextView) convertView
					.findViewById(R.id.zhushanchu);
			
			TextView xiuGai = (TextView) convertView
					.findViewById(R.id.xiugai);
			
			// shareView is an activity field, so it ends up holding the share view of the row
			// bound most recently.
			shareView = (TextView) convertView
					.findViewById(R.id.fenxiang);
			
			 LinearLayout panDuan = (LinearLayout) convertView.findViewById(R.id.panduan);
			
			//注册功能
			zhuShanChu.setTag(position);
			xiuGai.setTag(position);
			shareView.setTag(position);
			
			// The row index travels in each view's tag, set just above; each listener receives the
			// adapter.
			zhuShanChu.setOnClickListener(new DeleteConfirmListener(this));			
			xiuGai.setOnClickListener(new ShowEditDialogListener(this));
			shareView.setOnClickListener(new ShareKebiaoListener(this));
			
			
			//判断课表类型
			if(items.get(position).getKbType().equals("1"))
			{
				//判断分享或自定义
				if(items.get(position).getShareFlag().equals("0"))
				    zhuangTai.setText("固态课表(自定义)");
				else
					zhuangTai.setText("固态课表("+"来自"+items.get(position).getSharer()+"的分享"+")");
			}
			else
			{
				if(items.get(position).getShareFlag().equals("0"))
			      zhuangTai.setText("动态课表(自定义)");
				else
					zhuangTai.setText("动态课表("+"来自"+items.get(position).getSharer()+"的分享"+")");
			}
			
			//判断自定义和分享
			if(items.get(position).getShareFlag().equals("1"))
				panDuan.setVisibility(View.GONE);
			else
				panDuan.setVisibility(View.VISIBLE);

			zhuTi.setText(items.get(position).getContent());
			
			shiJianRiQi.setText(items.get(position).getDate());

			return convertView;
		}
	}

	
	
	class ScheduleHandler extends Handler {
		private boolean belongsTo(Activity activity) {
			return activity == MykebiaoMainActivity.this;
		}

		@Override
		public void handleMessage(Message msg) {
			// Every reply first dismisses the loading dialog and ends the list's refresh and
			// load-more states, so the error codes also stop the spinners.
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			listView.finishLoadMore();
			listView.onRefreshComplete();
			System.out.println("============================有没有回来===================");
			// 加载数据
			if (msg.what == 100) {
				// Code 100 replaces the whole list; an empty result shows the no-data view instead
				// of rows.
				items = (ArrayList<NoticeItem>) msg.obj;
				if (items.size() > 0) {
						listView.removeHeaderView(headerView);
						listView.onRefreshComplete();
				} else {
					noDataView.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
			
				// 加载更多
			} else if (msg.what == 200) {
				// Code 200 appends a page and advances nextPage: after page 2 arrives, the next
				// loadNextPage asks for page 3.
				ArrayList<NoticeItem> moreItems = new ArrayList<NoticeItem>();
				moreItems = (ArrayList<NoticeItem>) msg.obj;
				for (int i = 0; i < moreItems.size(); i++) {
					items.add(moreItems.get(i));
				}
				nextPage++;
				adapter.notifyDataSetChanged();
				
				// 加载全部，没有更多了
			} else if (msg.what == 1000) {
				hasMore = false;
				//添加课表成功
			} else if (msg.what == 500) {
				// Code 500 reports a created schedule: the reply map gives the date under "rq" and
				// the id under "id", while type and title come from the fields AddDialog set, and
				// the new row starts unshared with status "0".
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap = (HashMap<String, String>) msg.obj;	
				//如果items的size大于0
				if(items.size() >0)
				{
					   // A non-empty list gets the new row at the top.
					   NoticeItem item = new NoticeItem();
				       item.setDate(hashMap.get("rq"));
				       item.setId(hashMap.get("id"));
				       item.setKbType(kbType);
				       item.setContent(title);
				       item.setStatus("0");
				       item.setShareFlag("0");
				       item.setSharer("");
				       items.add(0,item);
				       adapter.notifyDataSetChanged();				 
				}
				else
				{
					// With no rows yet, the header is removed before the first row is added.
					listView.removeHeaderView(headerView);
					   NoticeItem item = new NoticeItem();
				       item.setDate(hashMap.get("rq"));
				       item.setId(hashMap.get("id"));
				       item.setKbType(kbType);
				       item.setContent(title);
				       item.setStatus("0");
				       item.setShareFlag("0");
				       item.setSharer("");
				       items.add(item);
				       adapter.notifyDataSetChanged();				 
				}
				//修改课表成功
			} else if (msg.what == 800) {	
				System.out.println("===========进来没有=========");
				// Code 800 replaces the row at editPosition with a copy carrying the new title and
				// kbType, keeping its date, id, status and share fields.
				NoticeItem item = new NoticeItem();
			       item.setDate(items.get(editPosition).getDate());
			       item.setId(items.get(editPosition).getId());
			       item.setKbType(kbType);
			       item.setContent(title);
			       item.setStatus(items.get(editPosition).getStatus());
			       item.setShareFlag(items.get(editPosition).getShareFlag());
			       item.setSharer(items.get(editPosition).getSharer());
			       items.set(editPosition,item);
			       System.out.println("===========进来没有========="+title);				      
				   adapter.notifyDataSetChanged();	
				   //删除课表申请成功
		
			}  else if (msg.what == 600) {	
				// Code 600 removes the row at deletePosition, which must still point at the row
				// the delete request was for.
				items.remove(deletePosition);
				adapter.notifyDataSetChanged();
				Toast.makeText(MykebiaoMainActivity.this,"课表删除成功", Toast.LENGTH_SHORT).show();			    
			    // 状态设为1
		    } else if (msg.what == 900) {
		    	  // Codes 900 and 1100 replace the row at statusPosition with a copy whose status
		    	  // is "1" or "0" respectively, keeping every other field.
		    	  NoticeItem item = new NoticeItem();
			       item.setDate(items.get(statusPosition).getDate());
			       item.setId(items.get(statusPosition).getId());
			       item.setKbType(items.get(statusPosition).getKbType());
			       item.setContent(items.get(statusPosition).getContent());
			       item.setShareFlag(items.get(statusPosition).getShareFlag());
			       item.setSharer(items.get(statusPosition).getSharer());
			       item.setStatus("1");			      
			       items.set(statusPosition,item);
			       System.out.println("===========进来没有========="+title);				      
				   adapter.notifyDataSetChanged();	
			    	
			    // 状态设为0
		    }  else if (msg.what == 1100) {
		    	  NoticeItem item = new NoticeItem();
			       item.setDate(items.get(statusPosition).getDate());
			       item.setId(items.get(statusPosition).getId());
			       item.setKbType(items.get(statusPosition).getKbType());
			       item.setContent(items.get(statusPosition).getContent());
			       item.setShareFlag(items.get(statusPosition).getShareFlag());
			       item.setSharer(items.get(statusPosition).getSharer());
			       item.setStatus("0");
			       items.set(statusPosition,item);
			       System.out.println("===========进来没有========="+title);				      
				   adapter.notifyDataSetChanged();			    	
		    	
		    }  else if (msg.what == 2000) {
		    	      Toast.makeText(MykebiaoMainActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();  
		        	// 服务器无响应
					System.out.println("=====服务器无响应=====");
			} else if (msg.what == 3000) {
		    	      Toast.makeText(MykebiaoMainActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();  
		        	// 无网络
					System.out.println("=====无网络=====");
			} 
		}
	}
	   /**
	    * Collects a title and a fixed or dynamic choice, then starts addSchedule; the choice is
	    * written straight into the activity's kbType.
	    */
	   class AddDialog extends Dialog implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
		  
		//确定建
		Button okButton;
		
		//取消
		Button cancelButton;
			
		public AddDialog(Context context,int theme){
			super(context,theme);
		}
		   
			//单选监听
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.gutai:
					// "1" is the value getView labels as fixed; "2" falls under its dynamic label.
					kbType = "1";				
					System.out.println("======================================"+kbType);
					break;
				case R.id.dongtai:			
					kbType =  "2";
					System.out.println("======================================"+kbType);
				default:
					break;
				} 				
			}

			private Context context = MykebiaoMainActivity.this;
			
			
			//按钮得到之后的点击事件
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.pp_OK:
					
					// An empty or all-space title shows a toast and keeps the dialog open without
					// sending anything.
					title = addTitleEdit.getText().toString().trim();
					System.out.println("====================================="+title);
					if (!title.equals("")) {
						// 提切并编码
						try {
							// The title is percent-encoded three times in total; for example a
							// space becomes "+", then "%2B", then "%252B".
							encodedTitle = URLEncoder.encode(URLEncoder.encode(title));
							encodedTitle = URLEncoder.encode(encodedTitle, "UTF-8");
							// The dialog closes only after the request has started; if encoding
							// throws, the stack trace is printed and the dialog stays open.
							addSchedule();
							addDialog.dismiss();
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					} else {
						Toast.makeText(MykebiaoMainActivity.this, "请输出标题", Toast.LENGTH_SHORT).show();
					}
				break;
				  case R.id.pp_QX:
					 dismiss();
					  break;				
				default:
					break;
				}
			}

			@Override
			protected void onCreate(Bundle savedInstanceState) {// 定义Dialog布局和参数				
				super.onCreate(savedInstanceState);				
				setContentView(R.layout.kebiao_dialog);			
				addTitleEdit = (EditText) findViewById(R.id.et_pipei);	
				typeGroup = (RadioGroup) findViewById(R.id.xuanze);
				okButton = (Button) findViewById(R.id.pp_OK);
				cancelButton = (Button) findViewById(R.id.pp_QX);
				okButton.setOnClickListener(this);
				cancelButton.setOnClickListener(this);
				typeGroup.setOnCheckedChangeListener(this);
				// The listener is attached before this check, so this default also sets kbType to
				// "2".
				typeGroup.check(R.id.dongtai);	
			}					
		}
  
	   
	   
	   /**
	    * Same flow as AddDialog, but prefilled from the row at editPosition, which must be set
	    * before show() because onCreate reads that row.
	    */
	   class EditDialog extends Dialog implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
			  
			//确定建
			Button okButton;
			
			//取消
			Button cancelButton;
				
			public EditDialog(Context context,int theme){
				super(context,theme);
			}
			   
				//单选监听
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
					case R.id.gutai:
						kbType = "1";				
						System.out.println("======================================"+kbType);
						break;
					case R.id.dongtai:			
						kbType =  "2";
						System.out.println("======================================"+kbType);
					default:
						break;
					} 				
				}

				private Context context = MykebiaoMainActivity.this;
				
				
				//按钮得到之后的点击事件
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.pp_OK:
						
						title = editTitleEdit.getText().toString().trim();
						System.out.println("====================================="+title);
						if (!title.equals("")) {
							// 提切并编码
							try {
								encodedTitle = URLEncoder.encode(URLEncoder.encode(title));
								encodedTitle = URLEncoder.encode(encodedTitle, "UTF-8");
								updateSchedule();
								editDialog.dismiss();
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						} else {
							Toast.makeText(MykebiaoMainActivity.this, "请输出标题", Toast.LENGTH_SHORT).show();
						}
					break;
					  case R.id.pp_QX:
						 dismiss();
						  break;				
					default:
						break;
					}
				}

				@Override
				protected void onCreate(Bundle savedInstanceState) {// 定义Dialog布局和参数				
					super.onCreate(savedInstanceState);				
					setContentView(R.layout.kebiao_dialogxiugai);			
					editTitleEdit = (EditText) findViewById(R.id.et_pipei);	
					typeGroup = (RadioGroup) findViewById(R.id.xuanze);
					okButton = (Button) findViewById(R.id.pp_OK);
					cancelButton = (Button) findViewById(R.id.pp_QX);
					okButton.setOnClickListener(this);
					cancelButton.setOnClickListener(this);
					// With no listener, neither this prefill nor later taps change kbType;
					// updateSchedule takes the type from the row instead.
					typeGroup.setOnCheckedChangeListener(null);
					editTitleEdit.setText(items.get(editPosition).getContent());
					String zhuangtai = items.get(editPosition).getKbType();
					String shijian = items.get(editPosition).getDate();
					System.out.println("=============看下状态===================="+zhuangtai+shijian);				
					// A type other than "1" or "2" leaves both radio buttons unchecked by this
					// code.
					if(zhuangtai.equals("1"))
						  typeGroup.check(R.id.gutai);
					else {
						if(zhuangtai.equals("2"))
							typeGroup.check(R.id.dongtai);
					}				
				}					
			}

}
