package com.solrinor.school2015.main.myqunzu;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrinor.school2015.R;

/**
 * 会话界面：RongIM.startPrivateChat/startGroupChat 通过 rong://包名/conversation/类型?targetId=&title= 打开本页面，
 * 页面显示会话标题，聊天内容由布局中的融云 ConversationFragment 显示，返回键关闭
 */
public class ConversationActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conversation);

		((ImageButton) findViewById(R.id.back)).setOnClickListener(new ConversationCloseListener(this));

		// 标题为会话对象的名称
		Uri uri = getIntent().getData();
		if (uri != null) {
			((TextView) findViewById(R.id.view)).setText(uri.getQueryParameter("title"));
		}
	}
}
