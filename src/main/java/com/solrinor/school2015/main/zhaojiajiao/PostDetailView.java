/*
 * Builds a read-only view of one post from a string-keyed map by filling a fixed set of text
 * views. The view is inflated in the constructor, so getView can be called at once. Most fields
 * are cast straight to String. The teaching stages and courses are stored as collections and
 * displayed without their brackets.
 */
package com.solrinor.school2015.main.zhaojiajiao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrinor.school2015.R;

import java.util.Map;

/**
 * 已发帖子显示的数据。
 */
public class PostDetailView {
	
	Context context;
	LayoutInflater inflater;
	View view;
	/**
	 * Must hold the keys used below. jieDuan and keCheng are read with toString, so they cannot be
	 * missing.
	 */
	Map<String, Object> data;
	public PostDetailView(Context context,Map<String, Object> data) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.data = data;
		// Binding happens once, so later changes to the map are not reflected in the view.
		bindViews();
	}
	
	private void bindViews() {
		// Inflated without a parent, so the caller attaches it, for example with addView.
		view = inflater.inflate(R.layout.yifabu_view, null);
		
		((TextView)view.findViewById(R.id.tv_name)).setText((String)data.get("name"));//姓名
		((TextView)view.findViewById(R.id.tv_age)).setText("20~30");//年龄
		((TextView)view.findViewById(R.id.tv_sex)).setText((String)data.get("sex"));//性别
		((TextView)view.findViewById(R.id.tv_xueLi)).setText((String)data.get("xueLi"));//学历
		((TextView)view.findViewById(R.id.tv_riXin)).setText((String)data.get("money"));//日薪范围
		((TextView)view.findViewById(R.id.tv_workTime)).setText((String)data.get("workTime"));//周工作时间
		// The age row shows a fixed range rather than a value from the map.
		TextView tv_JieDuan = (TextView)view.findViewById(R.id.tv_JieDuan);//教学阶段
		String tempStr = data.get("jieDuan").toString();
		// A list ["小学", "初中"] prints as "[小学, 初中]", and cutting the first and last characters
		// shows "小学, 初中".
		tv_JieDuan.setText(tempStr.substring(1, tempStr.length()-1));
		((TextView)view.findViewById(R.id.tv_type)).setText((String)data.get("type"));//类型
		((TextView)view.findViewById(R.id.tv_phone)).setText((String)data.get("phone"));//电话
		((TextView)view.findViewById(R.id.tv_youXiang)).setText((String)data.get("youXiang"));//邮箱
		((TextView)view.findViewById(R.id.tv_ZhuangYe)).setText((String)data.get("zhuangYe"));//专业
		((TextView)view.findViewById(R.id.tv_School)).setText((String)data.get("school"));//学校
		((TextView)view.findViewById(R.id.tv_City)).setText((String)data.get("city"));//所在城市
		TextView tv_keCheng = (TextView)view.findViewById(R.id.tv_keCheng);//所教课程
		// Same bracket stripping as the stages: "[A, B]" becomes "A, B".
		tempStr = data.get("keCheng").toString();
		tv_keCheng.setText(tempStr.substring(1, tempStr.length()-1));
		((TextView)view.findViewById(R.id.tv_pingJia)).setText((String)data.get("pingJia"));//自我评价
		((TextView)view.findViewById(R.id.tv_jingYan)).setText((String)data.get("jingYan"));//教学经验
		((TextView)view.findViewById(R.id.tv_rq)).setText((String)data.get("rq"));
	}

	public View getView() {
		return view;
	}
}
