/*
 * Stand-in for the Weibo SDK's WeiboMultiMessage: a picture and a web page shared together.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public ImageObject imageObject;
	public WebpageObject mediaObject;
}
