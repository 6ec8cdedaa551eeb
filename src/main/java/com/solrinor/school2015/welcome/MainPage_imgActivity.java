/*
 * Shows a pull-to-refresh list of images. loadImageList asks the server for the list, using the
 * session's roster id and user type, and JsonResponseParser posts the reply to ImageHandler. On
 * code 814 the handler stores the items, copies each item's image URL into imageUrls at the same
 * index, and sets a new adapter. For each row, ImageListAdapter inflates a view and starts an
 * ImageLoadTask that downloads and decodes the image off the UI thread. The finished bitmap goes
 * to an ImageLoadCallback on the UI thread.
 */
package com.solrinor.school2015.welcome;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.CustomListView;
import com.solrinor.school2015.utils.JsonResponseParser;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.utils.NoticeItem;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class MainPage_imgActivity extends Activity {
	CustomListView listView;
	ArrayList<NoticeItem> items;
	String imageUrls[];
	ImageButton backButton;

	/**
	 * 请求图片列表
	 */
	public void loadImageList() {
		// The dialog is closed by ImageHandler for every reply code.
		LoadingDialogHelper.showDialog(this);
		StringBuffer urlBuffer = new StringBuffer();
		urlBuffer.append(this.getResources().getString(R.string.http_ip));
		urlBuffer.append("V3jdtServlet.hlxy?method=HlxygetjdtList");
		urlBuffer.append("&hlxytj=");
		urlBuffer.append(AppSession.getInstance().getRosterId());
		urlBuffer.append("&hlxylx=");
		urlBuffer.append(AppSession.getInstance().getUserType());
		String url = urlBuffer.toString().replace(" ", "");
		// No connectivity manager is passed here. Replies arrive as codes 814, 2000 or 3000, which
		// ImageHandler handles.
		JsonResponseParser parser = new JsonResponseParser(null, this, url, "HlxygetjdtList", handler);
		parser.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_page_img);
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(new CloseClickListener(this));
		listView = (CustomListView) findViewById(R.id.listview);
		listView.setonRefreshListener(new MainImgListListener(this));
		// The request starts before the adapter is set. getCount returns 0 while items is null, so
		// the list stays empty until the reply arrives.
		loadImageList();
		ImageListAdapter adapter = new ImageListAdapter();
		if (listView != null) {
			listView.setAdapter(adapter);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_page_img, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Created when the activity object is built, before onCreate, so loadImageList always has a
	 * handler to pass.
	 */
	ImageHandler handler = new ImageHandler();

	class ImageHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			LoadingDialogHelper.dismissDialog();
			// Code 814 carries the item list in msg.obj. As the printed messages say, 2000 means
			// the server did not respond and 3000 means there is no network.
			if (what == 814) {
				items = (ArrayList<NoticeItem>) msg.obj;
				// items and imageUrls are filled together here, so every index the adapter asks
				// for exists in both.
				imageUrls = new String[items.size()];
				for (int i = 0; i < items.size(); i++) {
					imageUrls[i] = items.get(i).getImage();
				}
				listView.setAdapter(new ImageListAdapter());
			} else if (what == 2000) {
				Toast.makeText(MainPage_imgActivity.this, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
				System.out.println("=====服务器无响应=====");
			} else if (what == 3000) {
				Toast.makeText(MainPage_imgActivity.this, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
				System.out.println("=====无网络=====");
			}
		}
	}

	interface BitmapCallback {
		public void onBitmapLoaded(Bitmap bitmap, String url);
	}

	/**
	 * The URL is read in the background and the bitmap is delivered on the UI thread, and there is
	 * one task per row view.
	 */
	class ImageLoadTask extends AsyncTask<String, Object, Bitmap> {

		// 监听类
		BitmapCallback callback = null;
		// 加载图片的地址URL
		String url = null;

		// 构造方法，参数是监听类
		ImageLoadTask(BitmapCallback callback) {
			this.callback = callback;
		}

		// 工作线程， 加载图片
		protected Bitmap loadBitmap(String... params) {
			// 参数是请求图片的地址URL
			url = params[0];
			URL u = null;
			try {
				// A malformed URL returns null, so the callback then receives a null bitmap.
				u = new URL(url);
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
				return null;
			}

			// 使用httpconnection加载图片
			HttpURLConnection urlConnection = null;
			InputStream in = null;
			Bitmap bitmap = null;

			try {
				urlConnection = (HttpURLConnection) u.openConnection();
				urlConnection.setDoInput(true);
				urlConnection.connect();
				in = urlConnection.getInputStream();
				// decodeStream returns null for data it cannot decode, and an IOException also
				// leaves the bitmap null; either way the callback still runs.
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The connection is released and the stream closed on both the success path and
				// the failure path.
				if (urlConnection != null)
					urlConnection.disconnect();
				if (in != null)
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
			return bitmap;
		}

		// 调用监听的onBitmapLoaded方法，回调结果
		protected void deliverBitmap(Bitmap bitmap) {
			// The url field was set in the background step, and AsyncTask makes it visible here on
			// the UI thread.
			callback.onBitmapLoaded(bitmap, url);
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			return loadBitmap(params);
		}

		// 在UI线程中执行
		@Override
		protected void onPostExecute(Bitmap result) {
			deliverBitmap(result);
		}

	}

	class ImageListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Returns 0 until the first 814 reply, so getView is not called before imageUrls
			// exists.
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return items != null ? items.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// listView的item的xml布局
			View view = getLayoutInflater().inflate(R.layout.img_listitem, null);
			// The image view is tagged with the URL it is about to load, and ImageLoadCallback
			// receives this view and the adapter.
			ImageView imageView = (ImageView) view.findViewById(R.id.pg_img);
			imageView.setTag(imageUrls[position]);
			ImageLoadCallback callback = new ImageLoadCallback(this, imageView);
			String[] params = { imageUrls[position] };
			// Every call inflates a new row and starts a new download, so rows that scroll back
			// into view load their image again.
			new ImageLoadTask(callback).execute(params);
			return view;
		}
	}
}
