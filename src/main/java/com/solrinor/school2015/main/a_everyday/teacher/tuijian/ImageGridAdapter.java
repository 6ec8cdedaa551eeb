/*
 * Grid adapter that turns a list of image URLs into item views, each filled by the image loader
 * with placeholder drawables while loading and on failure.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrinor.school2015.R;

import java.util.ArrayList;

/**
 * gridView中图片的适配器
 * 
 */
@SuppressLint("ViewHolder") public class ImageGridAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> imageUrls;

	public ImageGridAdapter(Context context, ArrayList<String> imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		// 判断传进来的路径个数
		return null == imageUrls ? 0 : imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, because items carry no key of their own.
		return position;
	}

     // 调整图像
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new item view is inflated on every call and convertView is ignored; the ViewHolder
		// lint suppression relates to this.
		View view = View.inflate(context, R.layout.tuijian_griditem, null);
		// The options below cache in memory and on disk and decode as RGB_565, which uses 2 bytes
		// per pixel instead of 4 for ARGB_8888.
		ImageView imageView = (ImageView) view.findViewById(R.id.tjtp);
		// 图片设置
		com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.zhengzaijiazai).showImageOnFail(R.drawable.jiazaishibai)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		// 显示图片
		ImageLoader.getInstance().displayImage(imageUrls.get(position), imageView, options);
		return view;
	}
}
