/*
 * Stand-in for the Weibo SDK's SendMessageToWeiboRequest: shares one web page.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest extends BaseRequest {
	public WeiboMessage message;
}
