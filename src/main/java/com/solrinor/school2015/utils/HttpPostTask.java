/*
 * Runs one HTTP POST on a background thread and reports the outcome to the Handler that
 * NetworkRequest.send stored. It reads the URL, handler, message, bundle and resultKey from
 * NetworkRequest's static fields when it runs, so it must be started after send has filled them. A
 * 200 response delivers the body under "json" with "name" set to the caller's resultKey, and a
 * protocol or I/O failure delivers "name" as "2".
 */
package com.solrinor.school2015.utils;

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
	@Override
	public void run() {
		System.out.println("===" + NetworkRequest.handler+"==="+NetworkRequest.url);
		// The POST carries no body, so any parameters have to be in the URL's query string.
		HttpPost request = new HttpPost(NetworkRequest.url);
		DefaultHttpClient httpClient = null;
		try {
			// 创建HttpParams以用来设置HTTP参数
			BasicHttpParams httpParams = new BasicHttpParams();
			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
			HttpConnectionParams.setSoTimeout(httpParams, 10000);
			// 创建HttpClient
			httpClient = new DefaultHttpClient(httpParams);
			HttpResponse httpResponse = httpClient.execute(request);
			int responseCode = httpResponse.getStatusLine().getStatusCode();
			System.out.println("===responseCode====="+responseCode);
			// Any other status code sends no message, so the handler hears nothing back for that
			// request.
			if (responseCode == HttpStatus.SC_OK) {
				// 获得响应信息
				String httpRequest = EntityUtils.toString(httpResponse
						.getEntity());
				System.out.println("=====httpRequest==="+httpRequest);
				System.out.println("=====handler==="+NetworkRequest.handler);
				
				NetworkRequest.bundle.putString("name", NetworkRequest.resultKey);
				NetworkRequest.bundle.putString("json", httpRequest);
				NetworkRequest.message.setData(NetworkRequest.bundle);
				NetworkRequest.handler.sendMessage(NetworkRequest.message);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			System.out.println("============ClientProtocolException============");
			// 服务器无响应
			NetworkRequest.bundle.putString("name", "2");
			NetworkRequest.message.setData(NetworkRequest.bundle);
			NetworkRequest.handler.sendMessage(NetworkRequest.message);
		} catch (IOException e) {
			System.out.println("============IOException============");
			e.printStackTrace();
			// 服务器无响应
			NetworkRequest.bundle.putString("name", "2");
			NetworkRequest.message.setData(NetworkRequest.bundle);
			NetworkRequest.handler.sendMessage(NetworkRequest.message);
			System.out.println("===IOException=====");
		} finally {
			// Releases the client's connections whether the request succeeded or threw.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
	}

}
