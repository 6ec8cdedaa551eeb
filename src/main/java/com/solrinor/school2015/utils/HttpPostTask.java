/*
 * Runs one HTTP POST without a request body on a background thread and reports the outcome to a
 * Handler as a Message with a Bundle. On status 200 the "name" key holds the caller's result key
 * and "json" holds the response body. Any other status, or a protocol or I/O failure, sets "name"
 * to "2". The Message, Bundle and Handler are the ones NetworkRequest.send() assigned just before
 * it created this task.
 */
package com.solrinor.school2015.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

class HttpPostTask implements Runnable {
	// Copied from NetworkRequest when send() creates the task, so a later send() cannot change them.
	final String url = NetworkRequest.url;
	final Handler handler = NetworkRequest.handler;
	final String resultKey = NetworkRequest.resultKey;
	final Message message = NetworkRequest.message;
	final Bundle bundle = NetworkRequest.bundle;

	@Override
	public void run() {
		System.out.println("===" + handler+"==="+url);
		// No entity is set, so the server gets only the URL and whatever query string it holds.
		HttpPost request = new HttpPost(url);
		DefaultHttpClient httpClient = null;
		try {
			// 创建HttpParams以用来设置HTTP参数
			BasicHttpParams httpParams = new BasicHttpParams();
			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
			// Both limits are 10000 ms, so connecting and each wait for data can each block for up
			// to ten seconds before an IOException reaches the catch below.
			HttpConnectionParams.setSoTimeout(httpParams, 10000);
			// 创建HttpClient
			httpClient = new DefaultHttpClient(httpParams);
			HttpResponse httpResponse = httpClient.execute(request);
			int responseCode = httpResponse.getStatusLine().getStatusCode();
			System.out.println("===responseCode====="+responseCode);
			// Any status other than 200 is reported as "2", like a server that does not answer.
			// When the response declares no charset, EntityUtils decodes the body as ISO-8859-1.
			if (responseCode == HttpStatus.SC_OK) {
				// 获得响应信息
				String httpRequest = EntityUtils.toString(httpResponse
						.getEntity());
				System.out.println("=====httpRequest==="+httpRequest);
				System.out.println("=====handler==="+handler);
				
				bundle.putString("name", resultKey);
				bundle.putString("json", httpRequest);
				message.setData(bundle);
				// On success the Bundle holds both keys, while the failure paths set only "name".
				handler.sendMessage(message);
			} else {
				bundle.putString("name", "2");
				message.setData(bundle);
				handler.sendMessage(message);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			System.out.println("============ClientProtocolException============");
			// 服务器无响应
			bundle.putString("name", "2");
			message.setData(bundle);
			handler.sendMessage(message);
		} catch (IOException e) {
			System.out.println("============IOException============");
			e.printStackTrace();
			// 服务器无响应
			bundle.putString("name", "2");
			message.setData(bundle);
			handler.sendMessage(message);
			System.out.println("===IOException=====");
		} finally {
			if (httpClient != null) {
				// A new client is built for each task, so shutting down its connection manager
				// releases that client's connections.
				httpClient.getConnectionManager().shutdown();
			}
		}
	}

}
