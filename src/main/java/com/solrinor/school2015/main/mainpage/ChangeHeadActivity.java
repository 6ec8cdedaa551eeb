package com.solrinor.school2015.main.mainpage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.LoadingDialogHelper;
import com.solrinor.school2015.welcome.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 修改头像：从图库选图并裁剪，存为 图片目录/headName.png，再经FTP上传到 uploadPath
 */
public class ChangeHeadActivity extends Activity {
	String headName;// 新头像名（不带扩展名）
	String uploadPath;// 服务器上的目录
	Handler handler = new HeadHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		headName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date())
				+ AppSession.getInstance().getUserNumber() + getIntent().getIntExtra("yhlx", 0);
		uploadPath = "/tx/" + MyInfoFragment.getUserToken();
		// 调用系统图库获取图片
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			finish();
		} else if (requestCode == 1) {
			// 调用系统的图片裁切功能，1:1，300x300
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(data.getData(), "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 300);
			intent.putExtra("outputY", 300);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 3);
		} else if (requestCode == 3) {
			Bitmap photo = data.getExtras().getParcelable("data");
			new File(LoginActivity.getImageDirectory()).mkdirs();
			try {
				FileOutputStream os = new FileOutputStream(LoginActivity.getImageDirectory() + headName + ".png");
				photo.compress(Bitmap.CompressFormat.PNG, 100, os);
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
				finish();
				return;
			}
			LoadingDialogHelper.showDialog(this);
			new Thread(new HeadUploadTask(this)).start();
		}
	}

	/**
	 * 800：上传成功，把新头像名交给“我的”页面，关闭
	 */
	class HeadHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 800) {
				LoadingDialogHelper.dismissDialog();
				Message m = new Message();
				m.what = 800;
				m.obj = headName;
				MyInfoFragment.getHandler().sendMessage(m);
				finish();
			}
		}
	}
}
