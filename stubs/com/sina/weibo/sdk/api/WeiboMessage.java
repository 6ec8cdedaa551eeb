/*
 * Stand-in for the Weibo SDK's WeiboMessage: one web page to share.
 */
package com.sina.weibo.sdk.api;

public class WeiboMessage {
	public WebpageObject mediaObject;
}
