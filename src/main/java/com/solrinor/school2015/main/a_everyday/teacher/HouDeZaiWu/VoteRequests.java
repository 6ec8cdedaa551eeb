package com.solrinor.school2015.main.a_everyday.teacher.HouDeZaiWu;

import android.content.Context;
import android.os.Handler;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonResponseParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 后的再舞网络访问接口类
 * 
 */
public class VoteRequests {


	/**
	 * Shared static field, overwritten by every loadToken call. Each request below calls loadToken
	 * immediately before building its URL.
	 */
	static String userToken;

	public static void loadToken() {

		// User type 0 uses the user number. Every other user type, including 3, uses the roster
		// id.
		switch(AppSession.getInstance().getUserType()){
		case 0:
			userToken=AppSession.getInstance().getUserNumber();
			break;
		case 3:
			userToken=AppSession.getInstance().getRosterId();
			break;
		default:
			userToken=AppSession.getInstance().getRosterId();
			break;
		}
	}


	/**
	 * 获得所有的省份
	 * @param handler
	 * 接受回调的handler
	 * 
	 * @param context
	 * 调用者的上下文
	 * 
	 */
	public static void getProvinces(Handler handler, Context context) {

		StringBuffer get = new StringBuffer();
		// The http_ip value is prefixed directly to the servlet path, so it must already end with
		// the separator the path needs.
		get.append(context.getResources().getString(R.string.http_ip));
		get.append("BjServlet.hlxy?method=HlxygetSheng");		
		// This request uses the roster id directly instead of userToken, so it does not depend
		// on loadToken.
		get.append("&hlxytj=" + AppSession.getInstance().getRosterId());
		get.append("&hlxylx=" + AppSession.getInstance().getUserType());
		new JsonResponseParser(null, context, get.toString(), "HlxygetSheng1",
				handler).start();
	}

	/**
	 * 获得指定省份的城市
	 * 
	 * @param handler
	 * 接受回调的handler
	 * 
	 * @param context
	 * 调用者的上下文
	 * @param province
	 * 指定省份的Key值
	 * 
	 */
	public static void getCities(Handler handler, Context context, int province) {

		StringBuffer get = new StringBuffer();
		get.append(context.getResources().getString(R.string.http_ip));
		get.append("BjServlet.hlxy?method=HlxygetShi");		
		get.append("&hlxytj=" + AppSession.getInstance().getRosterId());
		get.append("&hlxylx=" + AppSession.getInstance().getUserType());
		get.append("&shengbh=" + province);
		new JsonResponseParser(null, context, get.toString(), "HlxygetShi1",
				handler).start();
	}

	/**
	 * 添加投票
	 * @param handler
	 * 接受回调的handler
	 * 
	 * @param context
	 * 调用者的上下文
	 * @param baoMingID
	 * 所投浏览选票的用户ID
	 */
	public static void addVote(Handler handler, Context context, String baoMingID) {

		// 加载用户TOKEN
		loadToken();

		StringBuffer get = new StringBuffer();
		get.append(context.getResources().getString(R.string.http_ip));
		get.append("HdzwServlet.hlxy?method=HlxyAddToupiao");		
		get.append("&hlxytj=" + userToken);
		get.append("&hlxylx=" + AppSession.getInstance().getUserType());
		// hmcbh and yhlx repeat the token and user type under separate parameter names.
		get.append("&hmcbh=" + userToken);
		get.append("&yhlx=" + AppSession.getInstance().getUserType());
		// 添加投票的关键数据
		get.append("&baomingid=" + baoMingID);

		new JsonResponseParser(null, context, get.toString(), "HlxyAddToupiao",
				handler).start();
	}

	/**
	 * 图片压缩
	 * @param handler
	 * 接受回调的handler
	 * 
	 * @param context
	 * 调用者的上下文
	 * 
	 * @param urlPath
	 * 图片的原路径
	 * 
	 * @param bid
	 * 图片所对应的数据库ID
	 * 
	 * @param grade
	 * 图片对应数据库行的类型代号
	 * 
	 */
	public static void uploadPic(Handler handler, Context context,
			String urlPath, String bid, int grade) {

		loadToken();

		StringBuffer get = new StringBuffer();
		get.append(context.getResources().getString(R.string.http_ip));
		get.append("HdzwServlet.hlxy?method=HlxyYasuoPic");
		get.append("&hlxytj=" + userToken);
		get.append("&hlxylx=" + AppSession.getInstance().getUserType());

		// 添加图片路径
		get.append("&pic=" + urlPath);
		get.append("&id=" + bid);
		get.append("&res=" + grade);
		new JsonResponseParser(null, context, get.toString(), "", handler)
				.start();

	}
	
	/**
	 * 添加比赛 
	 * @param handler
	 * 接受回调的handler
	 * 
	 * @param context
	 * 调用者的上下文
	 * 
	 * @param xm
	 * 参赛者姓名
	 * 
	 * @param dh
	 * 参赛者电话
	 * 
	 * @param sheng
	 * 省份信息
	 * 
	 * @param shi
	 * 城市信息
	 * 
	 * @param zu
	 * 组别信息
	 * 
	 * @param pic
	 * 参赛图片
	 */
	public static void addActivity(Handler handler, Context context, String xm,
			String dh, String sheng, String shi, int zu, String pic){
		


		try {
			// Each field is percent-encoded twice. A space becomes "+" and then "%2B", and "é"
			// becomes "%C3%A9" and then "%25C3%25A9". The receiver must decode twice to recover
			// the text.
			xm = URLEncoder.encode(URLEncoder.encode(xm, "UTF-8"),"UTF-8");
			dh = URLEncoder.encode(URLEncoder.encode(dh, "UTF-8"),"UTF-8");
			sheng = URLEncoder.encode(URLEncoder.encode(sheng, "UTF-8"),"UTF-8");
			shi = URLEncoder.encode(URLEncoder.encode(shi, "UTF-8"),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this branch is not reached in practice.
			e.printStackTrace();
		}

		loadToken();
		
		StringBuffer get = new StringBuffer();
		get.append(context.getResources().getString(R.string.http_ip));
		get.append("HdzwServlet.hlxy?method=HlxyAddHdzw");
		get.append("&hlxytj="+userToken);
		get.append("&hlxylx="+AppSession.getInstance().getUserType());
		get.append("&hmcbh="+userToken);
		get.append("&yhlx="+AppSession.getInstance().getUserType());
		
		get.append("&xm="+xm);
		get.append("&dh="+dh);
		get.append("&sheng="+sheng);
		get.append("&shi="+shi);
		get.append("&zu="+zu);
		get.append("&pic="+pic);

		new JsonResponseParser(null, context, get.toString(), "HlxyAddHdzw",
				handler).start();
	}
	
	/**
	 * 获取指定页的浏览数据，返回给指定handler
	 * @param handler
	 * 接受回调的handler
	 * 
	 * @param context
	 * 调用者的上下文
	 * 
	 * @param page
	 * 指定页的Key值
	 */
	public static void getPageList(Handler handler, Context context, int page){
		
			// page is sent as cpage.
			loadToken();	
			StringBuffer get = new StringBuffer();
			get.append(context.getResources().getString(R.string.http_ip));
			get.append("HdzwServlet.hlxy?method=HlxygetHdzwPageList");
			get.append("&hlxytj="+userToken);
			get.append("&hlxylx="+AppSession.getInstance().getUserType());
			get.append("&hmcbh="+userToken);
			get.append("&yhlx="+AppSession.getInstance().getUserType());
			get.append("&cpage="+page);

			new JsonResponseParser(null, context, get.toString(), "HlxygetHdzwPageList",
					handler).start();
		}
	}
