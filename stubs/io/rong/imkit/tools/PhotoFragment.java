/*
 * Stand-in for the RongCloud chat kit's PhotoFragment: a plain Fragment showing an empty view.
 * Nothing is downloaded here: a photo that is already a local file is reported as downloaded,
 * any other photo as a download error.
 */
package io.rong.imkit.tools;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class PhotoFragment extends Fragment {

	public interface PhotoDownloadListener {
		void onDownloaded(Uri uri);

		void onDownloadError();
	}

	public void initPhoto(Uri photo, Uri thumbnail, PhotoDownloadListener listener) {
		if ("file".equals(photo.getScheme())) {
			listener.onDownloaded(photo);
		} else {
			listener.onDownloadError();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new View(getActivity());
	}
}
