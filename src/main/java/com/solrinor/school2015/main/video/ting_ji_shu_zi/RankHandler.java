/*
 * Receives ranking results for TingjiPeiMingActivity using raw codes. Code 100 swaps in the list
 * from msg.obj and refreshes the adapter, and codes 2000 and 3000 show a toast. Any other code
 * only dismisses the loading dialog.
 */
package com.solrinor.school2015.main.video.ting_ji_shu_zi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.List;

class RankHandler extends Handler{
	final TingjiPeiMingActivity host;
	RankHandler(TingjiPeiMingActivity host){
		this.host=host;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		LoadingDialogHelper.dismissDialog();
	switch(msg.what){
		case(100):{
			host.rankItems=(List) msg.obj;
			host.rankAdapter.notifyDataSetChanged();
		}break;
		case(2000):{
			// The host is itself an Activity, so it serves directly as the toast's Context.
			Toast.makeText(host, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
			System.out.println("=====服务器无响应=====");
		}break;
		case(3000):{
			Toast.makeText(host, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
			System.out.println("=====无网络=====");
		}break;
		}
	}
}
