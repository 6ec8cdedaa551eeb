package com.solrinor.school2015.main.a_everyday.MyFriends;

import android.os.Bundle;

/**
 * 腾讯QQ好友列表：与微信好友列表相同，该功能尚未开放
 */
public class TxQQ_FriendsActivity extends Weixin_FriendsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView.setonRefreshListener(new TxQQFriendsListListener(this));
	}
}
