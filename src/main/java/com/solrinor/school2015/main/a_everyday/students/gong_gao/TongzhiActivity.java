package com.solrinor.school2015.main.a_everyday.students.gong_gao;

import com.solrinor.school2015.main.a_everyday.fimaly.zuoye.Jz_TongzhizuoyeActivity;
import com.solrinor.school2015.main.a_everyday.teacher.gonggao.DetailsActivity;

/**
 * 学生的通知公告：未读、已读两页
 */
public class TongzhiActivity extends Jz_TongzhizuoyeActivity {
	public TongzhiActivity() {
		servlet = "JstzggServlet";
		method = "HlxygetXstzgg";
		idKey = "hmcbh";
		action = "HlxygetXstzgg";
		detailClass = DetailsActivity.class;
	}
}
