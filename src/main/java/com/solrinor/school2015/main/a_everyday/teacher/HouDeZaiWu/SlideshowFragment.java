/*
 * Shows three text blocks and two remote images, and switches which image is visible every four
 * seconds. A background SlideshowTask sleeps and posts to the SlideshowHandler, which flips the
 * images on the UI thread using the showFirst field. The stopped field is the shared signal that
 * ends the background loop. startSlideshow runs from both onCreateView and onStart, and onStop
 * sets stopped so that the loop exits after its next wake-up.
 */
package com.solrinor.school2015.main.a_everyday.teacher.HouDeZaiWu;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrinor.school2015.R;

import java.util.ArrayList;

public class SlideshowFragment extends Fragment {

	/**
	 * This flag is written on the UI thread in onCreateView, onStart and onStop, and read by the
	 * SlideshowTask thread. When true, that thread leaves its loop.
	 */
	boolean stopped;//当前线程循环标识
	
	/**
	 * Kept so that startSlideshow can check whether a loop is still alive before starting another
	 * one.
	 */
	Thread slideshowThread;
	
	String content1;
	String content2;
	String content3;
	
	TextView contentText1;
	TextView contentText2;
	TextView contentText3;
	
	ImageView picture1;
	ImageView picture2;
	
	ArrayList<View> views=new ArrayList<View>();
	
	boolean showFirst=true;//需要显示的图片显示,为true显示一号imageView；否则，显示二号imageView
	
	FragmentManager fragmentManager;
	
	/**
	 * Created along with the fragment, so it is bound to the looper of the thread that constructs
	 * the fragment; messages posted from the background thread are handled there.
	 */
	Handler handler=new SlideshowHandler(this);
	
	Context context;//上下文
	
	
	public SlideshowFragment() {
	}
	
	/**
	 * 封装生成新的实例
	 */
	public SlideshowFragment(Context context,FragmentManager fragmentManager) {
		// The context and fragment manager are kept exactly as given.
		this.context=context;
		this.fragmentManager=fragmentManager;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {

		System.out.println("=========onCreate========");
		super.onCreate(savedInstanceState);
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view=inflater.inflate(R.layout.gui_ze_fragment, container,false);
		
		stopped=false;//重置线程循环标识
		
		content1=getResources().getString(R.string.hdzw_content1);
		content2=getResources().getString(R.string.hdzw_content2);
		content3=getResources().getString(R.string.hdzw_content3);
		// The span colours characters 109 through 113 of the third string red. The string resource
		// must be at least 114 characters long, or setSpan throws.
		SpannableStringBuilder spannableStri = new SpannableStringBuilder(content3);
		spannableStri.setSpan(new ForegroundColorSpan(
				Color.RED), 109, 114,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		contentText1=(TextView)view.findViewById(R.id.tv_content1);
		contentText2=(TextView)view.findViewById(R.id.tv_content2);
		contentText3=(TextView)view.findViewById(R.id.tv_content3);
		
		contentText1.setText(content1);
		contentText2.setText(content2);
		contentText3.setText(spannableStri);
		
		picture1=(ImageView)view.findViewById(R.id.iv_picture1);
		// Each image is requested once, from the host string plus a fixed path; after that the
		// handler only toggles their visibility.
		ImageLoader.getInstance().displayImage(getResources().getString(R.string.hdzw_host) + "hdzw/jdt/1.jpg",picture1);
		
		picture2=(ImageView)view.findViewById(R.id.iv_picture2);
		ImageLoader.getInstance().displayImage(getResources().getString(R.string.hdzw_host) + "hdzw/jdt/2.jpg",picture2);
		
		System.out.println("=========onCreateView1========");	
		
		//启动轮播切换线程
		startSlideshow();
		
		return view;
	}
	@Override
	public void onDestroy() {

		System.out.println("=========onDestroy========");
		super.onDestroy();
	}
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("=========onResume1========");
	}
	@Override
	public void onStart() {
		System.out.println("=========onStart1========");
		super.onStart();
		startSlideshow();
	}
	
	private void startSlideshow() {
		// The flag is cleared before the alive check. A loop still sleeping after onStop therefore
		// keeps running instead of exiting, so this call starts at most one loop. Because
		// onCreateView runs before onStart, the second call normally finds the thread alive and
		// does nothing.
		stopped=false;
		if(slideshowThread==null||!slideshowThread.isAlive()){
			slideshowThread=new Thread(new SlideshowTask(this));
			slideshowThread.start();
		}
	}
	
	@Override
	public void onStop() {
		
		System.out.println("=========onStop1========");
		// The loop sees this only after its current four-second sleep and one more posted switch.
		stopped=true;//停止线程循环标识置为true
		super.onStop();
	}
}
