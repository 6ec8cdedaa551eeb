/*
 * Builds the module's home screen: three blocks of rows filled from one server response, each row
 * opening a detail or list activity. onCreate finds the containers and asks
 * ChildsTeacherApi.fetchJrht for data, passing the static handler. A what==100 message carries a
 * map whose "list1", "list2" and "list3" replace the three item fields, after which renderAll
 * inflates rows through addFirstItem, addSecondItem and addThirdItem. Every inflated row uses this
 * activity as its click listener and stores a tag that onClick turns into an Intent extra.
 * onDestroy drops pending messages and detaches the static handler.
 */
package com.solrinor.school2015.main.a_everyday.childs_teacher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 名称：每日送达儿童老师 <br>
 * 描述：儿童老师模块首页 <br>
 */
@SuppressLint("InflateParams")
public class ChildsTeacherActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Passed to every ChildsTeacherApi call in this class; onDestroy sets it to null only while it
	 * still refers to this instance's handler.
	 */
	static ChildsTeacherHandler handler;
	/**
	 * Kept apart from the static field so that onDestroy can clear this instance's queue even
	 * after a newer instance has replaced the static handler.
	 */
	private ChildsTeacherHandler ownHandler;

	// 每个实例创建时替换静态 Handler
	public ChildsTeacherActivity() {
		handler = ownHandler = new ChildsTeacherHandler();
	}

	/**
	 * Each construction of this activity replaces the static handler, so callers of getHandler()
	 * reach the most recently constructed instance and its views, or null once it is destroyed.
	 */
	public static Handler getHandler() {
		return handler;
	}
	LinearLayout firstLayout;
	LinearLayout secondLayout;
	LinearLayout thirdLayout;
	TextView firstDate;
	TextView secondDate;
	TextView thirdDate;
	/**
	 * The three lists start empty and are replaced, not filled, when a what==100 message arrives.
	 */
	List<Bundle> firstItems = new ArrayList<Bundle>();
	List<Bundle> secondItems = new ArrayList<Bundle>();
	List<Map<String, Object>> thirdItems = new ArrayList<Map<String, Object>>();

	class ChildsTeacherHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what=msg.what;
			// Runs for every message. For what==200 this closes the dialog and the branch then
			// opens it again.
			LoadingDialogHelper.dismissDialog();
			//总的服务器数据
			if(what==100){
			
				@SuppressWarnings("unchecked")
				Map<String, Object> map=(Map<String, Object>) msg.obj;
				
				// The casts are unchecked. renderAll calls size() on all three lists, so the map
				// must hold a list under each key.
				firstItems= (List<Bundle>) map.get("list1");
			    secondItems=(List<Bundle>) map.get("list2");
			    thirdItems=(List<Map<String, Object>>) map.get("list3");
			    
			    // String concatenation turns a missing "rq" into the text "null". A value "X"
			    // gives "X  今日话题".
			    firstDate.setText(map.get("rq")+""+"  今日话题");
			    System.out.println("====="+"map====="+map.toString());
			    
			    //渲染
			    renderAll();
			    
			}else if(what==200){
				LoadingDialogHelper.showDialog(ChildsTeacherActivity.this);
				// Reloads through the static handler, which is this handler only while this is the
				// most recently constructed instance.
				ChildsTeacherApi.fetchMyAttentionFm(handler, ChildsTeacherActivity.this);
				
			}else if(what==300){
				
				System.out.println("======="+300+"======");
								
				thirdLayout.getChildCount();
				// Clears the whole third block, headers and child rows alike, then rebuilds it
				// from the list in msg.obj. This is the only path that removes rows before adding.
				thirdLayout.removeAllViews();
				thirdItems=new ArrayList<Map<String,Object>>();
				thirdItems= (List<Map<String, Object>>) msg.obj;
				for(int i=0;i<thirdItems.size();i++){
					addThirdItem(thirdItems.get(i)); 
				}
				
			} else if (what == 2000) {// 服务器无响应
				// 2000 and 3000 only show a toast. The dialog has already been dismissed above.
				Toast.makeText(ChildsTeacherActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
			}else if (what == 3000) {//无网络
				Toast.makeText(ChildsTeacherActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
			}
			
		}
	}

	//方块布局的填充
	public void renderAll(){
		//1.第一个方块
		for(int i=0;i<firstItems.size();i++){
			// renderAll appends and never clears, so a second what==100 message adds a second copy
			// of the first two blocks below the first.
			addFirstItem(firstItems.get(i));
		}
		//2.第二个方块
		for(int i=0;i<secondItems.size();i++){
			addSecondItem(secondItems.get(i));
		}
		//3.第三个方块
		for(int i=0;i<thirdItems.size();i++){
			addThirdItem((Map<String, Object>)thirdItems.get(i));
		}	
	}
	/**
	 * The tag is the item id as a String, which onClick casts back in its view1 case and sends as
	 * extra "id".
	 */
	@SuppressLint("InflateParams")
	public void addFirstItem(Bundle b){
		//动态填充布局
		View view=getLayoutInflater().inflate(R.layout.childs_teacher_activity_first_item, null);
		view.setOnClickListener(this);
		TextView tvTime=(TextView) view.findViewById(R.id.tv_layout1_time);
		TextView tvTitle=(TextView) view.findViewById(R.id.tv_layout1_title);
		tvTime.setText(b.getString("rq"));
		tvTitle.setText(b.getString("bt"));
		view.setTag(b.getString("id"));
		firstLayout.addView(view);
	}
	
	/**
	 * Each category becomes a header row followed directly by its child rows in the same
	 * thirdLayout, so the block is flat rather than nested. The header's tag is a Bundle holding
	 * "fm" and "fmmc"; onClick's view3 case forwards it as extra "b", and
	 * Layout3ChildsListActivity reads those two keys. The map's "list" entry must be a non-null
	 * ArrayList of Bundles.
	 */
	public void addThirdItem(Map<String, Object> map){
		//动态填充布局
		View view=getLayoutInflater().inflate(R.layout.childs_teacher_activity_three_item, null);
		view.setOnClickListener(this);
		TextView tv=(TextView) view.findViewById(R.id.tv_layout3_title);
		tv.setText((String)map.get("fmmc"));
		Bundle b=new Bundle();
		b.putString("fm", (String)map.get("fm"));
		b.putString("fmmc", (String)map.get("fmmc"));
		view.setTag(b);
		thirdLayout.addView(view);
		
		//该分类下的子项
		@SuppressWarnings("unchecked")
		ArrayList<Bundle> list=(ArrayList<Bundle>) map.get("list");
		for(int i=0;i<list.size();i++){
			addThirdChildItem(list.get(i));
		}
		
	}
	/**
	 * The tag is the id String read by onClick's view2 case. The "img" URL is handed to the shared
	 * ImageLoader, which fills iv after this method returns.
	 */
	@SuppressLint("InflateParams")
	public void addSecondItem(Bundle b){
		//动态填充布局
		View view=getLayoutInflater().inflate(R.layout.childs_teacher_activity_two_item, null);
		view.setOnClickListener(this);
		view.setTag(b.getString("id"));
		ImageView iv=(ImageView) view.findViewById(R.id.iv_layout2);
		TextView title=(TextView) view.findViewById(R.id.tv_layout2_title);
		TextView content=(TextView) view.findViewById(R.id.tv_layout2_content);
		//指定图片
		ImageLoader.getInstance().displayImage(b.getString("img"), iv);
		title.setText(b.getString("bt"));
		content.setText(b.getString("fbt"));
		secondLayout.addView(view);
	}
    /**
     * The tag is the id String read by onClick's view3_view case. With "yds" equal to "12", the
     * count reads "阅读(12)".
     */
    public void addThirdChildItem(Bundle b){
    	View view=getLayoutInflater().inflate(R.layout.childs_teacher_activity_three_item_item, null);
    	view.setOnClickListener(this);
    	view.setTag(b.getString("id"));
    	TextView title=(TextView) view.findViewById(R.id.tv_layout3_item_title);
    	TextView time=(TextView) view.findViewById(R.id.tv_layout3_item_time);
    	TextView readCount=(TextView) view.findViewById(R.id.tv_layout3_item_read_count);
    	title.setText(b.getString("bt"));
    	time.setText(b.getString("rq"));
    	readCount.setText("阅读("+b.getString("yds")+")");
    	thirdLayout.addView(view);
    }
	
	@SuppressLint("HandlerLeak")
	@Override
	public void onClick(View view) {
		// The branch depends on the clicked view's id. view1, view2 and view3_view expect a String
		// tag, and view3 expects a Bundle; a tag of the other type makes the cast throw
		// ClassCastException.
		switch (view.getId()) {
		case R.id.back:// 返回键
			finish();
			break;
		case R.id.iv_layout1_xq:
			Intent intent1 = new Intent(this, Layout1ListActivity.class);
			startActivity(intent1);
			System.out.println("========iv_layout1_xq=======");
			break;
		case R.id.iv_layout2_xq:
			Intent intent2 = new Intent(this, Layout2ListActivity.class);
			startActivity(intent2);
			System.out.println("=======iv_layout2_xq========");
			break;
		case R.id.tv_layout3_xgg:
			Intent intent=new Intent(this, Layout3ListActivity.class);
			startActivity(intent);
			System.out.println("=======tv_layout3_xg========");
			break;
		case R.id.view1://第一个View区域
			Intent i1=new Intent(this, Layout1ListItemActivity.class);
			String id1= (String)view.getTag();
			i1.putExtra("id", id1);
			startActivity(i1);
			System.out.println("=======view1========");
			break;
			
		case R.id.view2://第二个View区域
			Intent i2=new Intent(this, Layout2ListItemActivity.class);
			String id2= (String)view.getTag();
			i2.putExtra("id", id2);
			startActivity(i2);
			System.out.println("========view2=======");
			break;
			
		case R.id.view3:
			Intent i3=new Intent(this, Layout3ChildsListActivity.class);
			Bundle b=(Bundle) view.getTag();
			i3.putExtra("b", b);
			startActivity(i3);
			System.out.println("=======view3========");
			break;
		case R.id.view3_view://第三个View区域
			Intent i4=new Intent(this, Layout3ChildsListItemActivity.class);
			String id4= (String)view.getTag();
			i4.putExtra("id", id4);
			startActivity(i4);
			System.out.println("=======view3==id======"+id4);
			System.out.println("========view3_view=======");
			break;
				
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.childs_teacher_activity);

		ImageView iv_back = (ImageView) findViewById(R.id.back);
		ImageView iv_layout1_xq = (ImageView) findViewById(R.id.iv_layout1_xq);
		ImageView iv_layout2_xq = (ImageView) findViewById(R.id.iv_layout2_xq);
		TextView tv_layout3_xgg = (TextView) findViewById(R.id.tv_layout3_xgg);
		
		iv_layout1_xq.setOnClickListener(this);
		iv_layout2_xq.setOnClickListener(this);
		tv_layout3_xgg.setOnClickListener(this);
		
		// The handler writes into these containers. The handler was created on the main thread, so
		// the fetch result is handled only after onCreate returns and these fields are set.
		firstLayout=(LinearLayout) findViewById(R.id.layout_1);
		secondLayout=(LinearLayout) findViewById(R.id.layout_2);
		thirdLayout=(LinearLayout) findViewById(R.id.layout_3);
		
		firstDate=(TextView) findViewById(R.id.tv_layout1_date);
		secondDate=(TextView) findViewById(R.id.tv_layout2_date);
		thirdDate=(TextView) findViewById(R.id.tv_layout3_date);
		
		// 设置监听器
		iv_back.setOnClickListener(this);
		iv_layout1_xq.setOnClickListener(this);
		iv_layout2_xq.setOnClickListener(this);
		tv_layout3_xgg.setOnClickListener(this);
		
		//请求儿童老师首页的相关JSON数据
		ChildsTeacherApi.fetchJrht(handler, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// With the queued messages removed, no reply can touch this activity's views after it is
		// destroyed. The equality test leaves a newer instance's handler in place.
		ownHandler.removeCallbacksAndMessages(null);
		if (handler == ownHandler) {
			handler = null;
		}
	}
	


}
