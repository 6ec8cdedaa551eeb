/*
 * Builds GET request URLs for the resume list, search, detail, add, update, collect and
 * city-lookup calls, and hands each one to a new JsonRequestTask that it starts at once. Every
 * method is static and keeps no state: it starts from the http_ip string resource, appends a fixed
 * ZjjServlet method name, then the three session parameters read from AppSession, then its own
 * query parameters. Free-text fields go through URLEncoder twice, while ids, numbers and a few
 * other fields are appended as given. Nothing is returned; the caller's Handler and a tag string
 * are passed to the task together with the URL.
 */
package com.solrinor.school2015.main.zhaojiajiao;

import android.content.Context;
import android.os.Handler;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.JsonRequestTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 招家教功能的http
 */
public class ZhaoJiaoHttpApi {
	/**
	 * 加载收藏简历列表
	 */
	public static void loadJlList(Handler mh, Context mycontext, int pageNum){
		StringBuffer buf = new StringBuffer();
		// The http_ip resource is put in front verbatim, with no separator added, so its value has
		// to end where a path segment such as ZjjServlet can follow directly.
		buf.append(mycontext.getResources().getString(R.string.http_ip)); 		
		buf.append("ZjjServlet.hlxy?method=HlxyYhScJlListPage");	
		
		// hlxytj comes from the session user number when user type is 0 and from the session
		// roster id otherwise. hlxylx then sends the user type itself, and yhbh always sends the
		// user number. Every method repeats this block, so a change has to be made in all of them.
		if(AppSession.getInstance().getUserType() == 0)
			buf.append("&hlxytj="+AppSession.getInstance().getUserNumber());
		else
			buf.append("&hlxytj="+AppSession.getInstance().getRosterId());
		buf.append("&hlxylx="+AppSession.getInstance().getUserType());
		buf.append("&yhbh="+AppSession.getInstance().getUserNumber());	
		// The page number is written as a plain decimal with no range check, so 0 or a negative
		// value is sent unchanged.
		buf.append("&cpagerq="+pageNum);
		// The Handler and the tag string go to the task together with the finished URL; this
		// method keeps no reference to the task after starting it.
		JsonRequestTask task = new JsonRequestTask(null, mycontext, buf.toString(), "HlxyAllJlListPage", mh);
		task.start();
	}
	
	/**
	 * 查询简历列表
	 */
	public static void searchJlList(Handler mh, Context mycontext, int pageNum, String citydata, String jiaoxueshijian, String keben ,String jiaofeilevel, String xm){
		StringBuffer buf = new StringBuffer();
		buf.append(mycontext.getResources().getString(R.string.http_ip)); 		
		buf.append("ZjjServlet.hlxy?method=HlxyAllJlListPage");	
		
		if(AppSession.getInstance().getUserType() == 0)
			buf.append("&hlxytj="+AppSession.getInstance().getUserNumber());
		else
			buf.append("&hlxytj="+AppSession.getInstance().getRosterId());
		buf.append("&hlxylx="+AppSession.getInstance().getUserType());
		buf.append("&yhbh="+AppSession.getInstance().getUserNumber());	
		try {
			// The value is encoded twice. For example, "a b" becomes "a+b" and then "a%2Bb", and 市
			// becomes %E5%B8%82 and then %25E5%25B8%2582, so the receiver needs two decodes to get
			// the text back. A null xm makes URLEncoder throw NullPointerException, and this catch
			// does not handle that.
			xm = URLEncoder.encode(URLEncoder.encode(xm, "UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			// Every Java platform must support UTF-8, so this catch is not reached in practice. If
			// it were reached, the value appended next would be the raw, unencoded text.
			e1.printStackTrace();
		}
		buf.append("&xm="+xm);	
		
		try {
			citydata = URLEncoder.encode(URLEncoder.encode(citydata, "UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		buf.append("&szcs="+citydata);	
		try {
			jiaoxueshijian = URLEncoder.encode(URLEncoder.encode(jiaoxueshijian, "UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		buf.append("&jjjd="+jiaoxueshijian);
		try {
			keben = URLEncoder.encode(URLEncoder.encode(keben, "UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		buf.append("&jjfw="+keben);
		// jg is appended without encoding, unlike the text fields above. A null jiaofeilevel
		// becomes the literal text "null" through string concatenation, and an & inside it would
		// start a new parameter.
		buf.append("&jg="+jiaofeilevel);
		buf.append("&cpagerq="+pageNum);
		
		JsonRequestTask task = new JsonRequestTask(null, mycontext, buf.toString(), "HlxyAllJlListPage", mh);
		task.start();
	}
	
	/**
	 * 加载简历详情
	 */
	public static void loadJlDetail(Handler mh, Context mycontext, String jlid){
		StringBuffer buf = new StringBuffer();
		buf.append(mycontext.getResources().getString(R.string.http_ip)); 		
		buf.append("ZjjServlet.hlxy?method=HlxyGetJlMsg");	
		
		if(AppSession.getInstance().getUserType() == 0)
			buf.append("&hlxytj="+AppSession.getInstance().getUserNumber());
		else
			buf.append("&hlxytj="+AppSession.getInstance().getRosterId());
		buf.append("&hlxylx="+AppSession.getInstance().getUserType());
		buf.append("&yhbh="+AppSession.getInstance().getUserNumber());	
		// jlid is appended raw, so it must already be safe to place in a query string.
		buf.append("&jlid="+jlid);
		// The tag here is the same as the servlet method name in the URL.
		JsonRequestTask task = new JsonRequestTask(null, mycontext, buf.toString(), "HlxyGetJlMsg", mh);
		task.start();
		
	}
	
	/**
	 * 刷新简历列表，citydata 为已去掉“市”字的城市名
	 */
	public static void refreshJlList(Handler mh, Context mycontext, String currenttimestr, String citydata, String jiaoxueshijian,
			String keben, String jiaofeilevel, String xm){
		StringBuffer buf = new StringBuffer();
		buf.append(mycontext.getResources().getString(R.string.http_ip)); 		
		buf.append("ZjjServlet.hlxy?method=HlxyAllJlListRefresh");
		if(AppSession.getInstance().getUserType() == 0)
			buf.append("&hlxytj="+AppSession.getInstance().getUserNumber());
		else
			buf.append("&hlxytj="+AppSession.getInstance().getRosterId());
		buf.append("&hlxylx="+AppSession.getInstance().getUserType());
		buf.append("&yhbh="+AppSession.getInstance().getUserNumber());
		try {
			xm = URLEncoder.encode(URLEncoder.encode(xm, "UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		buf.append("&xm="+xm);	
		try {
			// The caller has already dropped the city's last character, as for searchJlList.
			citydata = URLEncoder.encode(URLEncoder.encode(citydata, "UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		buf.append("&szcs="+citydata);	
		try {
			jiaoxueshijian = URLEncoder.encode(URLEncoder.encode(jiaoxueshijian, "UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		buf.append("&jjjd="+jiaoxueshijian);
		try {
			keben = URLEncoder.encode(URLEncoder.encode(keben, "UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		buf.append("&jjfw="+keben);
		buf.append("&jg="+jiaofeilevel);		
		// Only spaces are escaped, once, to %20, so "a b" becomes "a%20b". Other reserved
		// characters pass through, and a null currenttimestr throws NullPointerException here.
		buf.append("&rq="+currenttimestr.replaceAll(" ", "%20"));	
		JsonRequestTask task = new JsonRequestTask(null, mycontext, buf.toString(), "HlxyAllJlListRefresh", mh);
		task.start();
		
	}

	/**
	 * 新增简历
	 */
	public static void addJl(Handler mh, Context mContext, String xingbie,
			String xueli, String shoujihaoma, String suoshuchengshi,
			String jiaoxuexiaoqu, String yuanxi, String daxue,
			String ketazhiliao, String jiaoxuefanwei, String gzjiaoxueshijian,
			String jiaoyujingli, String zwpj, int jjzt, String skjg, String drjs, String xm) {
		StringBuffer buf = new StringBuffer();
		buf.append(mContext.getResources().getString(R.string.http_ip)); 		
		buf.append("ZjjServlet.hlxy?method=HlxyAddYhJl");
		
		if(AppSession.getInstance().getUserType() == 0)
			buf.append("&hlxytj="+AppSession.getInstance().getUserNumber());
		else
			buf.append("&hlxytj="+AppSession.getInstance().getRosterId());
		buf.append("&hlxylx="+AppSession.getInstance().getUserType());
		buf.append("&yhbh="+AppSession.getInstance().getUserNumber());
		// A single try covers every encoded field. If encoding ever failed, the remaining
		// parameters would be left out and the request would still be sent with the URL built so
		// far.
		try {
			buf.append("&xm="+ URLEncoder.encode(URLEncoder.encode(xm, "UTF-8"), "UTF-8"));
		
		buf.append("&xb="+ URLEncoder.encode(URLEncoder.encode(xingbie, "UTF-8"), "UTF-8"));
		buf.append("&xl="+ URLEncoder.encode(URLEncoder.encode(xueli, "UTF-8"), "UTF-8"));
		// sjhm, yx, ns and skjg are appended without any encoding, so they must already be
		// URL-safe.
		buf.append("&sjhm="+shoujihaoma);
		
		
		buf.append("&szcs="+ URLEncoder.encode(URLEncoder.encode(suoshuchengshi, "UTF-8"), "UTF-8"));
		// Several query names do not match the argument names: zy takes jiaoxuexiaoqu, jjjd takes
		// ketazhiliao, jjlx takes gzjiaoxueshijian and shsj takes jiaoyujingli.
		buf.append("&zy="+ URLEncoder.encode(URLEncoder.encode(jiaoxuexiaoqu, "UTF-8"), "UTF-8"));
		buf.append("&yx="+yuanxi);
		
		
		buf.append("&xx="+ URLEncoder.encode(URLEncoder.encode(daxue, "UTF-8"), "UTF-8"));
		buf.append("&jjjd="+ URLEncoder.encode(URLEncoder.encode(ketazhiliao, "UTF-8"), "UTF-8"));
		buf.append("&jjfw="+ URLEncoder.encode(URLEncoder.encode(jiaoxuefanwei, "UTF-8"), "UTF-8")); 
		
		// gzsj and jyjl are always sent with empty values.
		buf.append("&gzsj=");
		buf.append("&jjlx="+ URLEncoder.encode(URLEncoder.encode(gzjiaoxueshijian, "UTF-8"), "UTF-8"));
		buf.append("&jyjl=");
		
		buf.append("&shsj="+ URLEncoder.encode(URLEncoder.encode(jiaoyujingli, "UTF-8"), "UTF-8"));
		buf.append("&ns="+drjs);
		buf.append("&zwpj="+ URLEncoder.encode(URLEncoder.encode(zwpj, "UTF-8"), "UTF-8"));
		// zt is the int jjzt written in decimal.
		buf.append("&zt="+jjzt);
		
		buf.append("&skjg="+skjg);
		
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		JsonRequestTask task = new JsonRequestTask(null, mContext, buf.toString(), "HlxyAddYhJl", mh);
		task.start();
	}
	
	/**
	 * 更新 修改简历
	 */
	public static void updateJl(Handler mh, Context mContext, String xingbie,
			String xueli, String shoujihaoma, String suoshuchengshi,
			String jiaoxuexiaoqu, String yuanxi, String daxue,
			String ketazhiliao, String jiaoxuefanwei,
			String gzjiaoxueshijian, String jiaoyujingli, String zwpj, int jjzt, String skjg,
			String drjs, String jlid, String xm) {
		// Builds the same parameters, in the same order and with the same encoding, as addJl, plus
		// jlid. A change to one of the two methods usually has to be made in the other as well.
		StringBuffer buf = new StringBuffer();
		buf.append(mContext.getResources().getString(R.string.http_ip)); 		
		buf.append("ZjjServlet.hlxy?method=HlxyUpdateYhJl");
		
		if(AppSession.getInstance().getUserType() == 0)
			buf.append("&hlxytj="+AppSession.getInstance().getUserNumber());
		else
			buf.append("&hlxytj="+AppSession.getInstance().getRosterId());
		
		
		buf.append("&hlxylx="+AppSession.getInstance().getUserType());
		buf.append("&yhbh="+AppSession.getInstance().getUserNumber());
		
		try {
			buf.append("&xm="+ URLEncoder.encode(URLEncoder.encode(xm, "UTF-8"), "UTF-8"));
		
		buf.append("&xb="+ URLEncoder.encode(URLEncoder.encode(xingbie, "UTF-8"), "UTF-8"));
		buf.append("&xl="+ URLEncoder.encode(URLEncoder.encode(xueli, "UTF-8"), "UTF-8"));
		buf.append("&sjhm="+shoujihaoma);
		buf.append("&szcs="+ URLEncoder.encode(URLEncoder.encode(suoshuchengshi, "UTF-8"), "UTF-8"));
		buf.append("&zy="+ URLEncoder.encode(URLEncoder.encode(jiaoxuexiaoqu, "UTF-8"), "UTF-8"));
	
		buf.append("&yx="+yuanxi);
		buf.append("&xx="+ URLEncoder.encode(URLEncoder.encode(daxue, "UTF-8"), "UTF-8"));
		buf.append("&jjjd="+ URLEncoder.encode(URLEncoder.encode(ketazhiliao, "UTF-8"), "UTF-8"));
		buf.append("&jjfw="+ URLEncoder.encode(URLEncoder.encode(jiaoxuefanwei, "UTF-8"), "UTF-8"));
		buf.append("&gzsj=");
		buf.append("&jjlx="+ URLEncoder.encode(URLEncoder.encode(gzjiaoxueshijian, "UTF-8"), "UTF-8"));
		buf.append("&jyjl=");
		
		buf.append("&shsj="+ URLEncoder.encode(URLEncoder.encode(jiaoyujingli, "UTF-8"), "UTF-8"));
		buf.append("&ns="+drjs);
		buf.append("&zwpj="+ URLEncoder.encode(URLEncoder.encode(zwpj, "UTF-8"), "UTF-8"));
		buf.append("&zt="+jjzt);
		// jlid tells the servlet which existing record to update and is appended raw.
		buf.append("&jlid="+jlid);
		buf.append("&skjg="+skjg);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		
		JsonRequestTask task = new JsonRequestTask(null, mContext, buf.toString(), "HlxyUpdateYhJl", mh);
		task.start();
		
		
	}

	
	/**
	 * 收藏一个简历
	 */
	public static void collectJl(Handler mh, Context mycontext, String jlid) {
		StringBuffer buf = new StringBuffer();
		buf.append(mycontext.getResources().getString(R.string.http_ip)); 		
		// The servlet method name starts with a lower-case letter here, and the task tag below
		// uses the same spelling.
		buf.append("ZjjServlet.hlxy?method=hlxyScyhJl");	
		
		if(AppSession.getInstance().getUserType() == 0)
			buf.append("&hlxytj="+AppSession.getInstance().getUserNumber());
		else
			buf.append("&hlxytj="+AppSession.getInstance().getRosterId());
		buf.append("&hlxylx="+AppSession.getInstance().getUserType());
		buf.append("&yhbh="+AppSession.getInstance().getUserNumber());	
		buf.append("&jlid="+jlid);
		JsonRequestTask task = new JsonRequestTask(null, mycontext, buf.toString(), "hlxyScyhJl", mh);
		task.start();
		
	}

	/**
	 * 获取城市列表
	 */
	public static void loadCityList(Handler mh, Context mContext, String key) {
		StringBuffer buf = new StringBuffer();
		buf.append(mContext.getResources().getString(R.string.http_ip)); 		
		buf.append("ZjjServlet.hlxy?method=HlxygetCity");
		
		if(AppSession.getInstance().getUserType() == 0)
			buf.append("&hlxytj="+AppSession.getInstance().getUserNumber());
		else
			buf.append("&hlxytj="+AppSession.getInstance().getRosterId());
		buf.append("&hlxylx="+AppSession.getInstance().getUserType());
		buf.append("&yhbh="+AppSession.getInstance().getUserNumber());	
		// The search key is appended without encoding, unlike the city values in searchJlList and
		// refreshJlList, so non-ASCII text or an & in it is sent as is.
		buf.append("&str="+key);

		JsonRequestTask task = new JsonRequestTask(null, mContext, buf.toString(), "HlxygetCity", mh);
		task.start();
	}
	
}
