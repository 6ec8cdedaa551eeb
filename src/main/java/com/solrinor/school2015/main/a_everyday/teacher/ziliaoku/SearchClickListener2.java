/*
 * Search button handler: it URL-encodes the typed term twice with UTF-8, stores it in the hub's
 * filePath and, unless it is empty, shows the loading dialog and runs the hub's search.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import android.view.View;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.solrinor.school2015.utils.LoadingDialogHelper;

class SearchClickListener2 implements View.OnClickListener {
    final MaterialsDetailsMessageHub hub;

    SearchClickListener2(MaterialsDetailsMessageHub hub) {
        this.hub = hub;
    }

    @Override
    public void onClick(View view) {
        try {
            // the search term is URL-encoded twice
            this.hub.filePath = URLEncoder.encode(URLEncoder.encode(this.hub.searchInput.getText().toString(), "UTF-8"), "UTF-8");
            // Encoding leaves an empty input empty, so this catches a blank field; it shows a
            // toast and returns before any dialog or search.
            if ("".equals(this.hub.filePath)) {
                Toast.makeText(this.hub.activity, "查询的文件名不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }
            // The loading dialog is shown before searchFiles is called.
            LoadingDialogHelper.showDialog(this.hub.activity);
            this.hub.searchFiles();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
