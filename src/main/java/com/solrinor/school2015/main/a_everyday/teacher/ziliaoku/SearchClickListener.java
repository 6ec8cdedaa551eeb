/*
 * Starts a search from the hub's input box: the text is URL-encoded twice in UTF-8 into fileName.
 * A non-empty result shows the loading dialog and calls loadFindResults; an empty one only shows a
 * toast.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import android.view.View;
import android.widget.Toast;

import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class SearchClickListener implements View.OnClickListener {
	final MaterialsMessageHub owner;

	SearchClickListener(MaterialsMessageHub owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		try {
			owner.fileName = URLEncoder.encode(
					URLEncoder.encode(owner.searchInput.getText().toString(),
							"UTF-8"), "UTF-8");
			// Encoding never turns non-empty text into an empty string, so this matches only an
			// empty input.
			if (!"".equals(owner.fileName)) {
				LoadingDialogHelper.showDialog(owner.context);
				owner.loadFindResults();
			} else {
				Toast.makeText(owner.context, "查询的文件名不能为空！",
						Toast.LENGTH_SHORT).show();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();

		}
	}
}
