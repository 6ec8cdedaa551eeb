package com.solrinor.school2015.main.a_everyday.teacher.wen_juan;

import android.content.Context;
import android.os.Handler;

/**
 * 未答的问卷（type 0,1）：提交或保存后按 arg1 删掉该行
 */
public class UnpublishedWenJuanFragment extends WenJuanListFragment {
	static Handler handler;

	public UnpublishedWenJuanFragment() {
		this(null);
	}

	public UnpublishedWenJuanFragment(Context context) {
		super(context, "0,1", TeacherWenJuanActivity.class, 200);
		handler = listHandler;
		refreshListener = new WenJuanRefreshListener(this);
	}

	public static Handler getHandler() {
		return handler;
	}
}
