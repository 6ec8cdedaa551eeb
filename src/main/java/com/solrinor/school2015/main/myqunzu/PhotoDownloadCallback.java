/*
 * Takes photo download results from RongIM's PhotoFragment; a finished download stores its Uri in
 * PhotoActivity.localUri.
 */
package com.solrinor.school2015.main.myqunzu;

import android.net.Uri;

import io.rong.imkit.tools.PhotoFragment;

class PhotoDownloadCallback implements PhotoFragment.PhotoDownloadListener{

	final PhotoActivity activity;

	PhotoDownloadCallback(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadError() {
	}

	@Override
	public void onDownloaded(Uri uri) {
		activity.localUri = uri;
	}
}
