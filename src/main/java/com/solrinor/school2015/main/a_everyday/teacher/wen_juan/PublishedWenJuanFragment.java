package com.solrinor.school2015.main.a_everyday.teacher.wen_juan;

import android.content.Context;
import android.os.Handler;

/**
 * 已保存的问卷（type 3）：200 重新加载，300 按 arg1 删掉提交了的行
 */
public class PublishedWenJuanFragment extends WenJuanListFragment {
	static Handler handler;

	public PublishedWenJuanFragment() {
		this(null);
	}

	public PublishedWenJuanFragment(Context context) {
		super(context, "3", TWJBCXQActivity.class, 300);
		handler = listHandler;
	}

	public static Handler getHandler() {
		return handler;
	}
}
