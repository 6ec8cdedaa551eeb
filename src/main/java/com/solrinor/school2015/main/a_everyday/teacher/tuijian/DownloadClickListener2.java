/*
 * Download button handler for one recommended item: it copies the item's remark into the
 * activity's fileUrl and fileName, then asks the activity to download into a fixed local folder.
 */
package com.solrinor.school2015.main.a_everyday.teacher.tuijian;

import android.view.View;

/**
 * <p>推荐资源中下载按钮点击后触发的监听器类,它实现了onClick方法</p>
 * @see View.OnClickListener
 */
class DownloadClickListener2 implements View.OnClickListener {
	
	private final TuiJianItemEntity item;
	final TuijianActivity.TuijianAdapter owner;
	
	DownloadClickListener2(TuijianActivity.TuijianAdapter owner, TuiJianItemEntity content) {
		this.owner = owner;
		this.item = content;
	}
	
	@Override
	public void onClick(View view) {
		// 得到资源保存的路径
	   	owner.activity.fileUrl = item.getRemark();
	   
		// 开始下载文件
	   	owner.activity.fileName = owner.activity.fileUrl.substring(owner.activity.fileUrl.lastIndexOf("/") + 1,
	   			owner.activity.fileUrl.length());
	   	owner.activity.startDownload("/sdcard/hlxy/zlk/" + owner.activity.fileName);
	}

}
