/*
 * Supplies list rows built from a list of Bundles, each row showing four text fields and an avatar
 * loaded by ImageLoader from the row's tx URI. A ViewHolder stored as the row view's tag lets
 * recycled rows skip the findViewById lookups.
 */
package com.solrinor.school2015.main.zhaojiajiao;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrinor.school2015.R;

import java.util.List;

/**
 * 招家教列表适配器
 */
public class ZhaoJiaoListAdapter extends BaseAdapter {
	List<Bundle> items;
	LayoutInflater inflater;

	public ZhaoJiaoListAdapter(Context context){
		inflater = LayoutInflater.from(context);
	}
	/**
	 * Only the reference is stored and nothing is notified here, so the shown rows change only
	 * once the adapter is told that its data has changed.
	 */
	public void setItems(List<Bundle> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested before setItems is called.
		return items!=null?items.size():0;
	}

	@Override
	public Object getItem(int position) {
		return items!=null?items.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// The row is inflated with a null parent, so layout_* attributes on the item layout's
			// root view are not applied.
			convertView = inflater.inflate(R.layout.jiajiaolistviewitem, null);
			holder.cityView = (TextView) convertView.findViewById(R.id.TextViewCity);
			holder.xueLiView = (TextView) convertView.findViewById(R.id.TextViewXueLi);
			holder.schoolView = (TextView) convertView.findViewById(R.id.TextViewSchool);
			holder.keChengView = (TextView) convertView.findViewById(R.id.TextViewKeCheng);
			holder.avatar = (ImageView) convertView.findViewById(R.id.ImageViewTx);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The values are read from the Bundle keys city, xueLi, school and keCheng, and a missing
		// key yields null.
		holder.cityView.setText(items.get(position).getString("city"));
		holder.xueLiView.setText(items.get(position).getString("xueLi"));
		holder.schoolView.setText(items.get(position).getString("school"));
		holder.keChengView.setText(items.get(position).getString("keCheng"));
		//头像
		String uri = items.get(position).getString("tx");
		System.out.println("===uri==="+uri);
		// A recycled ImageView is handed to ImageLoader again for the new row, so the avatar
		// follows the current row's tx URI.
		ImageLoader.getInstance().displayImage(uri, holder.avatar);
		
		return convertView;
	}
	
	class ViewHolder {
		TextView cityView;
		TextView xueLiView;
		TextView schoolView;
		TextView keChengView;
		ImageView avatar;
	}
}
