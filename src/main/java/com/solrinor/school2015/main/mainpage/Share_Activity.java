/*
 * Full-screen share sheet that shows six share targets in a grid and sends the link, title and
 * summary from the launching intent to QQ, Qzone, WeChat Moments, Weibo or WeChat chats. A tapped
 * grid position is mapped through iconIds to a target number, which picks both the icon and the
 * branch in onItemClick. QQ results come back through onActivityResult, and Weibo results through
 * onNewIntent to onResponse; the SDK clients are set up in onCreate and must exist before any tap.
 */
package com.solrinor.school2015.main.mainpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.solrinor.school2015.R;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class Share_Activity extends Activity implements IWeiboHandler.Response,  AdapterView.OnItemClickListener{
	ShareGridAdapter adapter;
	/**
	 * Maps a target number to its drawable; keys 0 to 5 match the cases in onItemClick.
	 */
	HashMap<Integer, Integer> iconMap = new HashMap<Integer, Integer>();
    /**
     * Static, so every instance shares one Tencent client and each onCreate replaces it.
     */
    static Tencent tencentApi;
	IWeiboShareAPI weiboApi;
	/**
	 * Grid labels, one per cell; getCount uses their size, so this list sets how many targets
	 * appear.
	 */
	ArrayList<String> titles;  
	String shareUrl;
	String shareTitle;
	String shareSummary;
	Bundle extras;
	
	//qq appid
	String appId="";
	private IWXAPI wxApi;
    /**
     * Target number for each grid position, read by getView for the icon and by onItemClick for
     * the action.
     */
    ArrayList<Integer> iconIds;
    LayoutInflater inflater;
    String fromSource;
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		// onItemClick only checks that this client is non-null, not that QQ is installed.
		tencentApi=Tencent.createInstance(appId, this.getApplicationContext());
		
		// The Weibo and WeChat clients are registered here so later share requests can be sent
		// through them.
		weiboApi = WeiboShareSDK.createWeiboAPI(this, "");
		weiboApi.registerApp();
		wxApi = WXAPIFactory.createWXAPI(this, "", true);
		wxApi.registerApp("");

        // Link, title, summary and source come from the extras http, share_bt, share_fbt and from;
        // a missing extra leaves the field null.
        shareUrl=getIntent().getStringExtra("http");
        shareTitle=getIntent().getStringExtra("share_bt");
        shareSummary=getIntent().getStringExtra("share_fbt");
        fromSource=getIntent().getStringExtra("from");
		inflater = LayoutInflater.from(this);
		
		iconMap.put(0, R.drawable.txqq);
		iconMap.put(1, R.drawable.qqkj);
		iconMap.put(2, R.drawable.pyq);
		iconMap.put(3, R.drawable.wb);
		iconMap.put(4, R.drawable.wx);
		iconMap.put(5, R.drawable.txwb); 
		 
		// titles and iconIds must stay the same length, since getView reads both at the same
		// position while getCount only counts titles.
		titles = new ArrayList<String>();
	    iconIds=new ArrayList<Integer>();
	    

		titles.add("");
		titles.add("");
		titles.add("");
		titles.add("");
		titles.add("");
		titles.add("");
		
		// Identity order: grid position 3, for example, holds target 3, the Weibo branch.
		iconIds.add(0);
		iconIds.add(1);
		iconIds.add(2);
		iconIds.add(3);
		iconIds.add(4);
		iconIds.add(5);

		GridView gridview = (GridView) findViewById(R.id.share_gridview);
		gridview.setOnItemClickListener(this);//点击事件
		adapter = new ShareGridAdapter();  
		gridview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		Button closeActivity=(Button) findViewById(R.id.share_qx);
		closeActivity.setOnClickListener(new CloseActivityListener(this));
	}
	
	/**
	 * Adapter that builds every cell from titles, iconIds and iconMap for the given position.
	 */
	class ShareGridAdapter extends BaseAdapter{  
		@Override  
		public int getCount() {  
		// A null titles list reports zero cells instead of failing.
		return (titles!=null)?titles.size():0;  
		}  
 
		@Override  
		public Object getItem(int arg0) {  
		return (titles!=null)?titles.get(arg0):null;  
		}  

		@Override  
		public long getItemId(int arg0) {  
		return arg0;  
		}  
 
		@Override  
		public View getView(int arg0, View arg1, ViewGroup arg2) {
		View v=inflater.inflate(R.layout.gridview_item, null);
		ImageView icon=(ImageView) v.findViewById(R.id.gridview_item_icon);
		TextView title=(TextView) v.findViewById(R.id.gridview_item_title);

		// A null label leaves the cell's text and icon at the layout defaults.
		if(titles.get(arg0)!=null){
			title.setText(titles.get(arg0));
		    System.out.println(titles.get(arg0));

			// Position 2, for example, gives target 2 and so R.drawable.pyq.
			icon.setImageResource(iconMap.get(iconIds.get(arg0)));
		}
		return v;  
		}  
}  
	/**
	 * Callback for QQ and Qzone share results; each method has an empty body, so outcomes are not
	 * shown to the user.
	 */
	class ShareListener implements IUiListener{			//QQ 分享回调
		@Override
		public void onComplete(Object p) {
			
		}
		@Override
		public void onError(UiError arg0) {
			
		}
		@Override
		public void onCancel() {
			
		}
	}  

	/**
	 * Inflates the share_ menu and returns true so it is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.share_, menu);
		return true;
	} 
 
	@Override  
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The switch is on the target number, not the raw position, so reordering iconIds changes
		// which action a cell triggers.
		switch(iconIds.get(arg2)){
		case 0:  //qq好友
			if (tencentApi!=null) {
				// req_type 1 and cflag 0 are passed as given to the QQ SDK along with the title,
				// summary and link.
				final Bundle params = new Bundle();
				params.putInt("req_type", 1);
				params.putString("title",shareTitle);
				params.putString("summary",shareSummary);
				params.putString("targetUrl",shareUrl);
				params.putString("imageUrl", "");
				params.putString("appName", "");
				params.putInt("cflag", 0);
				  
		        tencentApi.shareToQQ(this, params, new ShareListener());
		        
		    }else{
		    	Toast.makeText(this, "您还未安装该应用", Toast.LENGTH_SHORT).show();
		    }
			break;
		case 1:  //qq空间
			if (tencentApi!=null) {
				final Bundle params = new Bundle();
				params.putInt("req_type", 1);
				params.putString("title",shareTitle);
				params.putString("summary",shareSummary);
				params.putString("targetUrl",shareUrl);
				// Qzone takes imageUrl as a list, unlike the single string used for QQ friends.
				ArrayList<String> image=new ArrayList<String>();
				image.add("");
				params.putStringArrayList("imageUrl", image);
				tencentApi.shareToQzone(this, params, new ShareListener());
				
		    }else{
		    	Toast.makeText(this, "您还未安装该应用", Toast.LENGTH_SHORT).show();
		    }
			break;
		case 2: 		//微信朋友圈
            if (wxApi.isWXAppInstalled()) {
            	// The hlxy drawable is decoded as the thumbnail and scaled to 80 by 80 by
            	// compressBitmap.
            	Bitmap b=BitmapFactory.decodeResource(getResources(), R.drawable.hlxy);
            	// Scene 1 posts to Moments; case 4 below passes 0 for a chat.
            	shareToWeixin(this, 1, b);
            } else {
            	Toast.makeText(this, "您还未安装该应用", Toast.LENGTH_SHORT).show();

            }
            break;
		case 3:   //新浪微博
			if (weiboApi.isWeiboAppInstalled()) {
		        // Both flags are true, so a capable client gets an image plus a webpage card.
		        shareWeibo(true, true);
		    } else {
		    	Toast.makeText(this, "您还未安装该应用", Toast.LENGTH_SHORT).show();
		    }
			break;
		case 4:  //微信好友
            if (wxApi.isWXAppInstalled()) {
            	Bitmap b=BitmapFactory.decodeResource(getResources(), R.drawable.hlxy);
            	shareToWeixin(this, 0, b);
            } else {
                Toast.makeText(this, "您还未安装该应用", Toast.LENGTH_SHORT).show();
            }
			break;
		case 5:   //腾讯微博
			// Target 5 only shows a toast and sends nothing.
			Toast.makeText(this, "官方暂停使用", Toast.LENGTH_SHORT).show();
			break;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data)  
	{  
		// Hands the returned result to the Tencent SDK, which dispatches it to a new
		// ShareListener.
		Tencent.onActivityResultData(requestCode,resultCode,data,new ShareListener());
		System.out.println("===============onActivityResult=============");
	}

	/**
	 * Chooses the Weibo request type: a client whose reported support value is 10351 or higher
	 * gets a multi message, a lower one gets a webpage-only message, and a client reporting no
	 * support gets a toast.
	 */
	private void shareWeibo(boolean bChooseImageObj, boolean bChooseWebpageObj) {
		if (weiboApi.isWeiboAppSupportAPI()) {
	        if (weiboApi.getWeiboAppSupportAPI() >= 10351) {  // 判断是否支持微博 SDK API
	            //执行微博 SDK API 调用
	            sendWeiboMultiMessage(bChooseImageObj, bChooseWebpageObj);  //支持微博分享多种类型
	        } else {
	        	sendWeiboWebpage(bChooseWebpageObj);
	        }
	    } else {
	    	Toast.makeText(this, "微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。", Toast.LENGTH_SHORT).show();
	    }
	}
    
	/**
	 * Builds a multi message holding the image and webpage objects selected by the flags and sends
	 * it to Weibo.
	 */
	private void sendWeiboMultiMessage(boolean hasImage, boolean hasWebpage) {
	    //初始化微博的分享消息
	    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
	    if (hasImage) {
	        weiboMessage.imageObject = buildImageObject();
	    }
	    if (hasWebpage) {
	        weiboMessage.mediaObject = buildWebpageObject();
	    }
	     
	    // 初始化从第三方到微博的消息请求
	    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
	    // The current time in milliseconds is the transaction id, so two requests in the same
	    // millisecond share an id.
	    request.transaction = String.valueOf(System.currentTimeMillis());
	    request.multiMessage = weiboMessage;
	     
	    // 发送请求消息到微博，唤起微博分享界面
	    weiboApi.sendRequest(this, request);
	}
	/**
	 * Builds the link card: a generated GUID as identifier, the title as title and default text,
	 * the summary as description and the hlxy drawable as thumbnail.
	 */
	private WebpageObject buildWebpageObject() {
		System.err.println("==============getWebpageObj=================");
	    WebpageObject mediaObject = new WebpageObject();
	    mediaObject.identify = Utility.generateGUID();
	    mediaObject.title=shareTitle;
	    mediaObject.description=shareSummary;
	    mediaObject.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.hlxy));
	    mediaObject.actionUrl = shareUrl;
	    mediaObject.defaultText =shareTitle;
	    return mediaObject;
	}
	
	/**
	 * Wraps the full-size hlxy drawable as the image to post.
	 */
	private ImageObject buildImageObject() {
	    ImageObject imageObject = new ImageObject();
	    imageObject.setImageObject(BitmapFactory.decodeResource(getResources(), R.drawable.hlxy));
	    return imageObject;
	}
	
	
	/**
	 * Single-message path: with withShare false the message is sent without the webpage object.
	 */
	private void sendWeiboWebpage(boolean withShare) {
	    // 初始化微博的分享消息
	    WeiboMessage weiboMessage = new WeiboMessage();
	    if (withShare) {
	        weiboMessage.mediaObject = buildWebpageObject();
	    }
	    
	    // 初始化从第三方到微博的消息请求
	    SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
	    request.transaction = String.valueOf(System.currentTimeMillis());
	    request.message = weiboMessage;
	  
	    weiboApi.sendRequest(this, request);
	}
    
	 @Override
	 public void onResponse(BaseResponse baseResp) {
	        // Codes 0 and 1 each show a toast; code 2 shows the SDK error message and then falls
	        // through into default, which does nothing more.
	        switch (baseResp.errCode) {
	
	        case 0:
	        	Toast.makeText(this,"", Toast.LENGTH_LONG).show();
	            break;
	        case  1 :
	        	Toast.makeText(this,"", Toast.LENGTH_LONG).show();
	            break;
	        case  2 ://发送失败
	        	Toast.makeText(this,"失败"+"Error Message: " + baseResp.errMsg, Toast.LENGTH_LONG).show();
	        	default:
	            break;
	        }
	    }  
	@Override
	protected void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
	    // Keeps the new intent's extras, then lets the Weibo API decode the reply and call
	    // onResponse on this activity.
	    extras = intent.getExtras();
	    weiboApi.handleWeiboResponse(intent, this);    //当有微博分享时回调
	}
	
	/**
	 * Sends the link to WeChat as a webpage message with title, summary and an 80 by 80 JPEG
	 * thumbnail; scene selects where it is posted.
	 */
	public void shareToWeixin(Context context, int scene, Bitmap thumb) {
		String text = shareUrl;
	    WXWebpageObject localWXWebpageObject = new WXWebpageObject();
	    localWXWebpageObject.webpageUrl = text;
	    WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
	    localWXMediaMessage.title = shareTitle;         //分享的消息的标题
	    localWXMediaMessage.description =shareSummary;  //分享的消息的摘要
	    localWXMediaMessage.thumbData = compressBitmap(thumb, false);
	    SendMessageToWX.Req localReq = new SendMessageToWX.Req();
	    localReq.transaction = String.valueOf(System.currentTimeMillis());
	    localReq.message = localWXMediaMessage;
	    localReq.scene = scene;		//1为朋友圈 0会话
	    WXAPIFactory.createWXAPI(context, "", true).sendReq(localReq);
	}

	/**
	 * Crops the top-left square whose side is the bitmap's shorter edge, scales it into an 80 by
	 * 80 RGB_565 bitmap and returns it as JPEG bytes at quality 100; with recycle true the source
	 * is recycled after drawing.
	 */
	private static byte[] compressBitmap(Bitmap bitmap, boolean recycle) {
	    int width = 80;
	    int height = 80;
	    Bitmap thumb = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
	    Canvas canvas = new Canvas(thumb);
	    int sourceWidth;
	    int sourceHeight;
	    // For example a 200 wide by 120 high source gives a 120 by 120 source rect drawn into 80
	    // by 80, and a 90 by 300 source gives 90 by 90.
	    if (bitmap.getHeight() > bitmap.getWidth()) {
	        sourceWidth = bitmap.getWidth();
	        sourceHeight = bitmap.getWidth();
	    } else {
	        sourceWidth = bitmap.getHeight();
	        sourceHeight = bitmap.getHeight();
	    }
	    // 截取左上角正方形区域缩放为 80x80；close() 出错时按原图高度重新绘制
	    while (true) {
	        Rect rect = new Rect(0, 0, sourceWidth, sourceHeight);
	        Rect rect2 = new Rect(0, 0, width, height);
	        canvas.drawBitmap(bitmap, rect, rect2, null);
	        if (recycle) {
	            bitmap.recycle();
	        }
	        ByteArrayOutputStream output = new ByteArrayOutputStream();
	        thumb.compress(Bitmap.CompressFormat.JPEG, 100, output);
	        thumb.recycle();
	        byte[] arrayOfBytes = output.toByteArray();
	        try {
	            output.close();
	            return arrayOfBytes;
	        } catch (Exception ex) {
	            sourceWidth = bitmap.getHeight();
	            sourceHeight = bitmap.getHeight();
	        }
	    }
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The settings item is consumed with no action; other items go to the default handling.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
  
	

	
}
