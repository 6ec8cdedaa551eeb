/*
 * Click handler that copies url into currentUrl, keeps the text after the last slash as fileName,
 * and starts the download into the local material folder.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
	final ItemDetailFragment owner;

	DownloadClickListener(ItemDetailFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View v) {

		owner.currentUrl =owner.url;
		// 调用设定的ftp下载文件路径的函数
		int t2 = owner.currentUrl.lastIndexOf("/");
		int t3 = owner.currentUrl.length();
		// "/a/b/doc.pdf" gives "doc.pdf"; with no slash, lastIndexOf is -1 and the whole string is
		// kept.
		owner.fileName= owner.currentUrl.substring(t2 + 1, t3);
		System.out
				.println("-----------xiazai.setOnClickListener------------"
						+ owner.currentUrl);
		String path = "/sdcard/hlxy/zlk/" + owner.fileName;
		owner.startDownload(path);

	}
}
