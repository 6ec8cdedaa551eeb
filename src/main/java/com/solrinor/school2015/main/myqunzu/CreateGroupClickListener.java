/*
 * Validates the new-group form of NewQunzuActivity and starts group creation. The name and
 * description are encoded twice into static fields, an empty or over-long name gets a toast, and
 * an empty description becomes "0" before createGroup runs.
 */
package com.solrinor.school2015.main.myqunzu;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class CreateGroupClickListener implements OnClickListener{
	
	final NewQunzuActivity activity;
	
	CreateGroupClickListener(NewQunzuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		try {
			// Both fields are encoded twice before the checks below, so qunzu_name holds encoded
			// text.
			NewQunzuActivity.qunzu_name = URLEncoder
					.encode(URLEncoder.encode(NewQunzuActivity.nameEdit.getText().toString(), "UTF-8"),"UTF-8");
			NewQunzuActivity.qunzu_ms = URLEncoder
					.encode(URLEncoder.encode(NewQunzuActivity.descEdit.getText().toString(), "UTF-8"),"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// 如果群名为空
		if (("").equals(NewQunzuActivity.qunzu_name) && NewQunzuActivity.qunzu_name.length() == 0) {

			Toast.makeText(activity, "群名称不能为空！", Toast.LENGTH_SHORT).show();

		} else if (NewQunzuActivity.nameEdit.getText().length() > 15) {

			Toast.makeText(activity, "群名称不能多于15个字！", Toast.LENGTH_SHORT).show();

		} else {

			// Checked on the encoded value, which is empty only when the field was empty.
			if (NewQunzuActivity.qunzu_ms.length() == 0) {
				NewQunzuActivity.qunzu_ms = "0";
			}
			activity.createGroup();
		}
	}
}
