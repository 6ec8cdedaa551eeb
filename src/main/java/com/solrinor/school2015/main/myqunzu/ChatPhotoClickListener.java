package com.solrinor.school2015.main.myqunzu;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * 聊天中点击图片消息时打开 PhotoActivity 查看大图（extra photo、thumbnail），其他消息交给融云处理
 */
class ChatPhotoClickListener implements RongIM.ConversationBehaviorListener {

	@Override
	public boolean onMessageClick(Context context, View view, Message message) {
		if (message.getContent() instanceof ImageMessage) {
			ImageMessage image = (ImageMessage) message.getContent();
			Intent intent = new Intent(context, PhotoActivity.class);
			intent.putExtra("photo", image.getLocalUri());
			intent.putExtra("thumbnail", image.getThumUri());
			context.startActivity(intent);
			return true;
		}
		return false;
	}
}
