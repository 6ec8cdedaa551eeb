/*
 * Applies the detail reply for one training institution to TeSePeiXunItemDetails. Every message
 * first dismisses the loading dialog. Code 100 stores the reply Bundle and the phone number the
 * dial button uses, and shows each of the three images whose URL is not an empty string. Codes
 * 2000 and 3000 show a toast and log, and code 1000 changes nothing.
 */
package com.solrinor.school2015.main.a_everyday.TeSePeiXun;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

@SuppressWarnings("unchecked")
class ItemDetailsHandler extends Handler {

	final TeSePeiXunItemDetails activity;

	ItemDetailsHandler(TeSePeiXunItemDetails _activity) {
		activity = _activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		LoadingDialogHelper.dismissDialog();

		String value = null;
		switch (msg.what) {
		case 100:
			activity.detail = (Bundle) msg.obj;
			// Until this runs, phone stays null and the dial button builds "tel:null".
			activity.phone = activity.detail.getString("dh");
			// getString gives null for a missing key, and null is not equal to "", so a missing
			// key still makes that image visible and passes null to the loader.
			if(!"".equals(activity.detail.getString("img1"))){
			activity.image1.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(activity.detail.getString("img1"), activity.image1);
			}
			if(!"".equals(activity.detail.getString("img2"))){
			activity.image2.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(activity.detail.getString("img2"), activity.image2);
			}
			if(!"".equals(activity.detail.getString("img3"))){
			activity.image3.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(activity.detail.getString("img3"), activity.image3);
			}
			break;
		case 1000:
			break;
		case 2000:
			value = "=====服务器无响应=====";
			Toast.makeText(activity, R.string.login_wuxiangying, Toast.LENGTH_SHORT).show();
			break;
		case 3000:
			value = "=====无网络=====";
			Toast.makeText(activity, R.string.zhuce_lianwang, Toast.LENGTH_SHORT).show();
			break;
		}
		if (value != null) {
			System.out.println(value);
		}
	};

}
