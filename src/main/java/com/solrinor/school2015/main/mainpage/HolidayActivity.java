/*
 * Shows a notice whose "nr" extra holds an image URL followed by text paragraphs, separated by
 * "@@". onCreate builds the text, shows the loading dialog and starts HolidayActionRunnable.
 * fetchImage downloads the picture and posts code 100 to HolidayHandler, which shows the image and
 * text and starts HolidayPollRunnable. Code 200 moves the text by one pixel through scrollContent.
 * onDestroy sets isDestroyed and sends the "id" extra to the server, and nothing is done with the
 * reply.
 */
package com.solrinor.school2015.main.mainpage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.HttpRequestThread;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HolidayActivity extends Activity {
	//正文段落
	String[] contentParts;
	//holiady的图片资源地址
	String imageUrl;
	//holiday图片
	Bitmap bitmap;
	//正文内容
	String content;
	//holiday的正文内容
	TextView contentView;
	//holiday的图片
	ImageView imageView;
	//处理holiday的发送过来的消息
	HolidayHandler handler = new HolidayHandler();
	
	StringBuffer contentBuffer;
	
	/**
	 * Runs off the main thread. Code 100 is posted even when the download fails, with bitmap left
	 * as it was, so the handler still closes the loading dialog.
	 */
	final void fetchImage() {
		Message message = new Message();
		try {
			URL pictureURL = new URL(imageUrl);
			HttpURLConnection connection = (HttpURLConnection) pictureURL
					.openConnection();
			connection.connect();
			InputStream inputStream = connection.getInputStream();
			bitmap = BitmapFactory.decodeStream(inputStream);
			
			inputStream.close();

		} catch (IOException e) {
			e.printStackTrace();

		}
		message.what = 100;
		handler.sendMessage(message);
	}
	
	//页面是否已销毁，默认值为 false
	volatile boolean isDestroyed = false;

	private void startImageLoad() {
		new Thread(new HolidayPollRunnable(this)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.holiady_activity);
		contentView = (TextView) findViewById(R.id.tv_holiday_content);
		imageView = (ImageView) findViewById(R.id.iv);
		Intent intent = getIntent();
		content = intent.getStringExtra("nr");
		// Example: "U@@A@@B" gives the image URL "U" and a text of 20 newlines followed by
		// "A\nB\n", so the text starts below the top of the view.
		contentParts = content.split("@@");
		Button button = (Button) findViewById(R.id.bt_finish);
		button.setOnClickListener(new CloseActivityClickListener(this));
		contentBuffer = new StringBuffer();
		for (int i = 0; i < 20; i++) {
			contentBuffer.append("\n");
		}
		for (int i = 1; i < contentParts.length; i++) {
			contentBuffer.append(contentParts[i]);
			contentBuffer.append("\n");
		}
		imageUrl = contentParts[0];
		LoadingDialogHelper.showDialog(this);
		Thread thread = new Thread(new HolidayActionRunnable(this));
		thread.start();
	}

	public void scrollContent() {
		System.out.println("=========getscroll========");
		// system can not get the height of view in method of onCreate() ,
		// because of
		// the UI of system have
		// not drawn complete
		int height = contentView.getLineCount() * contentView.getLineHeight();
		// The height is line count times line height, e.g. 30 × 40 = 1200 px; after 1200 one-pixel
		// steps the text jumps back to the top.
		if (height == contentView.getScrollY()) {
			contentView.scrollTo(0,0);
		} else {
			contentView.scrollBy(0, 1);
		}
	}

	@Override
	protected void onDestroy() {
		isDestroyed = true;
		System.out.println("==========onDestroy============");
		String url = getResources().getString(R.string.http_ip)
				+ "GrxxServlet.hlxy?method=HlxyaddXttzjs" + "&hmcbh="
				+ AppSession.getInstance().getRosterId() + "&yhlx=" + AppSession.getInstance().getUserType()
				+ "&hlxytj=" + AppSession.getInstance().getRosterId()
				+ "&hlxylx=" + AppSession.getInstance().getUserType() + "&xttzid=" + getIntent().getStringExtra("id");
		// Any reply goes to a plain new Handler, which does nothing with it.
		HttpRequestThread read = new HttpRequestThread(null, this, url, "",
				new Handler());
		read.start();
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	class HolidayHandler extends Handler {
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadingDialogHelper.dismissDialog();
			switch (msg.what) {
			// Shows the image, starts the scrolling thread, then sets the text.
			case 100:
				BitmapDrawable drawbale = new BitmapDrawable(bitmap);
				imageView.setBackground(drawbale);
				startImageLoad();
				contentView.setText(contentBuffer.toString());
				break;
			case  200:
				scrollContent();
				break;
			}
		}
	}

}
