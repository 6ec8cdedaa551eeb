package com.solrinor.school2015.main.mainpage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.util.Hashtable;

/**
 * 二维码界面，可以生成自己应用的二维码
 */
public class Main_erweimaActivity extends Activity {
	ImageButton backButton;
	ImageButton shareButton;
	ImageView qrImageView;

	/**
	 * 二维码的生成
	 * 参数：生成二维码的联接地址
	 */
	public void generateQrCode(String conet) {
		try {
			if(conet == null || "".equals(conet) || conet.length()<1){
				return;
			}

			Hashtable hst = new Hashtable();
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
			BitMatrix bitMatrix = new QRCodeWriter().encode(conet,
					BarcodeFormat.QR_CODE, 400, 400, hst);

			// 400 * 400 = 160000 pixels in row-major order, so (x, y) is at y * 400 + x. Where
			// bitMatrix.get(x, y) is true the pixel is opaque black, otherwise opaque white.
			int[] bitmapArray = new int[400 * 400];
			// 下面这里按照二维码的算法，逐个生成二维码的图片，
			// 两个for循环是图片横列扫描的结果
			for (int y = 0; y < 400; y++) {
				for (int x = 0; x < 400; x++) {
					if (bitMatrix.get(x, y)) {
						bitmapArray[y * 400 + x] = 0xff000000;
					} else {
						bitmapArray[y * 400 + x] = 0xffffffff;
					}
				}
			}

			// 生成二维码图片的格式，使用ARGB_8888
			Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
			// The stride of 400 matches the row width used in the array above.
			bitmap.setPixels(bitmapArray, 0, 400, 0, 0, 400, 400);
			qrImageView.setImageBitmap(bitmap);
			// The dialog is dismissed only after the bitmap is set. If the exception is thrown, it
			// stays open.
			LoadingDialogHelper.dismissDialog();
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.erweima);
		
		TextView erweima_title=(TextView) findViewById(R.id.erweima_title);
		TextView erweima_textview1=(TextView) findViewById(R.id.TextView1);
		erweima_title.setText("校园信使二维码信息");
		erweima_textview1.setText("校园信使网址：www.school-portal.example");

		qrImageView = (ImageView) findViewById(R.id.sweepIV);
		
		backButton = (ImageButton) findViewById(R.id.info_back);
		backButton.setOnClickListener(new ErweimaCloseListener(this));
		
		shareButton = (ImageButton) findViewById(R.id.btn_share);
		shareButton.setOnClickListener(new ErweimaShareListener(this));
		
		//传递新的联接进行生成二维码
		generateQrCode("http://a.app.qq.com/o/simple.jsp?pkgname=com.solrinor.school2015");

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_erweima, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
