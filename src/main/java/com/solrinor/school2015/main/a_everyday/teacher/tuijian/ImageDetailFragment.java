/*
 * Fragment that shows one image. newInstance stores the URL in the arguments and onCreate reads it
 * back. onCreateView inflates the layout and attaches zoom handling, and a tap on the photo
 * finishes the host activity. onActivityCreated then asks the image loader to draw the URL into
 * the view, which works only because the ImageView already exists by then.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrinor.school2015.R;

/**
 * 显示图片的片段
 */
public class ImageDetailFragment extends Fragment {
	private String url;
	private ImageView imageView;
	private ImageZoomAttacher attacher;
	private ProgressBar progressBar;

	/**
	 * The URL goes into the arguments Bundle because arguments survive the system re-creating the
	 * fragment, while constructor fields would not.
	 */
	public static ImageDetailFragment newInstance(String imageUrl) {
		final ImageDetailFragment f = new ImageDetailFragment();

		final Bundle args = new Bundle();
		args.putString("url", imageUrl);
		f.setArguments(args);

		return f;
	}

	/**
	 * 加载并显示图片
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		ImageLoader.getInstance().displayImage(url,
				imageView);
	}

	/**
	 * 读取显示信息
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//获取传过来的bundle
		url = getArguments() != null ? getArguments().getString("url") : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.image_detail_fragment, container,
				false);
		imageView = (ImageView) view.findViewById(R.id.image);		
		// The attacher wraps the ImageView so it can pinch and double-tap zoom; the tap listener
		// closes the viewer.
		attacher = new ImageZoomAttacher(imageView);
		attacher.setPhotoTapListener(new PhotoTapFinishListener(this));
		progressBar = (ProgressBar) view.findViewById(R.id.loading);

		return view;
	}	
}
