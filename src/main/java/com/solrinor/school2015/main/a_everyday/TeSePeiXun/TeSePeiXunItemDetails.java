/*
 * Shows one training institution. onCreate fills the title, description and address right away
 * from the list Bundle passed in the Intent. It then shows the loading dialog and requests the
 * full detail by that Bundle's id. ItemDetailsHandler later fills in the images and the phone
 * number, and the dial button hands that number to the system dialer.
 */
package com.solrinor.school2015.main.a_everyday.TeSePeiXun;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.LoadingDialogHelper;

@SuppressLint("HandlerLeak")
public class TeSePeiXunItemDetails extends Activity implements View.OnClickListener {
	ImageView dialView,image1,image2,image3;
	ImageButton backButton;
	TextView titleView,contentView,siteView,headView;
	/**
	 * Starts as an empty Bundle and is replaced by ItemDetailsHandler when the detail reply
	 * arrives.
	 */
	Bundle detail = new Bundle();
	String phone;
	Handler handler = new ItemDetailsHandler(this);
	Bundle detailBundle;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.imageview_gese:
			Intent intent = new Intent();
			// ACTION_DIAL only opens the dialer with the number filled in, so the call permission
			// is not needed.
			intent.setAction("android.intent.action.DIAL");
			intent.setData(Uri.parse("tel:" + phone));
			startActivity(intent);		
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.te_se_pei_xun_item_details);
		
		// Must be the Bundle of a list row: jgmc, ms, dz and id are read from it, and a missing
		// extra makes the next calls throw.
		detailBundle = getIntent().getBundleExtra("bundle");
		titleView = (TextView) findViewById(R.id.tv_title);
		contentView = (TextView) findViewById(R.id.tv_content);
		headView = (TextView) findViewById(R.id.tv_head);
		siteView = (TextView) findViewById(R.id.tv_site);
		headView.setText(detailBundle.getString("jgmc"));
		titleView.setText(detailBundle.getString("jgmc"));
		contentView.setText(detailBundle.getString("ms"));
		siteView.setText(detailBundle.getString("dz"));
		image1 = (ImageView) findViewById(R.id.img1);
		image2 = (ImageView) findViewById(R.id.img2);
		image3 = (ImageView) findViewById(R.id.img3);
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		dialView = (ImageView) findViewById(R.id.imageview_gese);
		dialView.setOnClickListener(this);
		// ItemDetailsHandler dismisses this dialog for every reply code.
		LoadingDialogHelper.showDialog(this);
		PeixunRequests.loadDetail(handler,this, detailBundle.getString("id"));
	}
}
