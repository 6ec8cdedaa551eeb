package com.solrinor.school2015.main.a_everyday.teacher.wen_juan;

import android.content.Context;
import android.os.Handler;

/**
 * 已提交的问卷（type 2）：200 重新加载
 */
public class DraftWenJuanFragment extends WenJuanListFragment {
	static Handler handler;

	public DraftWenJuanFragment() {
		this(null);
	}

	public DraftWenJuanFragment(Context context) {
		super(context, "2", TWJTJXQActivity.class, 300);
		handler = listHandler;
	}

	public static Handler getHandler() {
		return handler;
	}
}
