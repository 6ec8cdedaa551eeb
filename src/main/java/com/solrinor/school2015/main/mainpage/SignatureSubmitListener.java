/*
 * Checks the signature text from the info fragment and, when it is non-empty and under 50
 * characters, sends it on an HTTP thread whose reply goes to the fragment's signatureHandler.
 */
package com.solrinor.school2015.main.mainpage;

import android.view.View;
import android.widget.Toast;

import com.solrinor.school2015.R;
import com.solrinor.school2015.utils.AppSession;
import com.solrinor.school2015.utils.HttpRequestThread;
import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class SignatureSubmitListener implements View.OnClickListener {
	final MyInfoFragment fragment;

	SignatureSubmitListener(final MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		
		if ("".equals(fragment.signatureField.getText().toString())) {
			Toast.makeText(MyInfoFragment.context, "签名不能为空",
					Toast.LENGTH_SHORT).show();
		} else if(fragment.signatureField.getText().toString().length()>=50){
			Toast.makeText(MyInfoFragment.context, "签名不能超过50字",
					Toast.LENGTH_SHORT).show();
		}else {
			try {
				// Identity 0 uses the user number for hlxyTj; other identities use the roster id.
				if (fragment.identity == 0) {
					fragment.hlxyTj = AppSession.getInstance().getUserNumber();
					
				} else {
					fragment.hlxyTj = AppSession.getInstance().getRosterId();
				}
				LoadingDialogHelper.showDialog(MyInfoFragment.context);
				// The text is URL-encoded twice, so hi there becomes hi+there and then hi%2Bthere,
				// which also keeps its spaces from being removed by the stripping below.
				String url = fragment.getResources().getString(R.string.http_ip)
						+ "" + AppSession.getInstance().getUserNumber() + "" + fragment.hlxyTj
						+ "" + AppSession.getInstance().getUserType() + ""
						+ URLEncoder.encode(URLEncoder.encode(fragment.signatureField.getText()
								.toString(), "UTF-8"), "UTF-8")
						+ "" + fragment.identity;
				url = url.toString().replace(" ", "");
				HttpRequestThread thread = new HttpRequestThread(null,
						MyInfoFragment.context, url, "HlxyXgYhqm", fragment.signatureHandler);
				thread.start();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

	}
}
