package com.solrinor.school2015.main.a_everyday.fimaly.gonggao;

import com.solrinor.school2015.main.a_everyday.fimaly.zuoye.Jz_TongzhizuoyeActivity;
import com.solrinor.school2015.main.a_everyday.teacher.gonggao.DetailsActivity;

/**
 * 家长的通知公告：未读、已读两页
 */
public class Jz_TongzhiActivity extends Jz_TongzhizuoyeActivity {
	public Jz_TongzhiActivity() {
		servlet = "JstzggServlet";
		method = "HlxygetJztzgg";
		detailClass = DetailsActivity.class;
	}
}
