package com.solrinor.school2015.main.a_everyday.students.zuo_ye;

import com.solrinor.school2015.main.a_everyday.fimaly.zuoye.Jz_TongzhizuoyeActivity;

/**
 * 学生的作业通知：未读、已读两页
 */
public class Xs_TongzhizuoyeActivity extends Jz_TongzhizuoyeActivity {
	public Xs_TongzhizuoyeActivity() {
		method = "HlxygetXszytzgg";
		idKey = "hmcbh";
		action = "HlxygetXstzgg";
	}
}
