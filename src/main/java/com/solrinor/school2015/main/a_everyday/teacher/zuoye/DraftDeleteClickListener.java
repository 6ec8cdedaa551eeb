/*
 * Handles a draft row's delete button by recording the row position in the fragment and then
 * asking for confirmation. The confirm button sends the delete request via DeleteConfirmListener;
 * the neutral button dismisses via DeleteCancelListener.
 */
package com.solrinor.school2015.main.a_everyday.teacher.zuoye;

import android.app.AlertDialog;
import android.view.View;

/**
 * 删除草稿按钮点击事件监听器
 */
class DraftDeleteClickListener implements View.OnClickListener {
	
	final TeacherDraftFragment.DraftAdapter adapter;

	DraftDeleteClickListener(TeacherDraftFragment.DraftAdapter adapter) {
		this.adapter = adapter;
	}
	
	private void showDeleteDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.fragment.context);  
	    builder.setTitle("提示");
	    builder.setMessage("确定要删除吗？");  
	    builder.setPositiveButton("确定", new DeleteConfirmListener(this));  
	    builder.setNeutralButton("取消", new DeleteCancelListener(this));  
	    builder.show();
	}
	
	@Override
	public void onClick(View v) {
		// The tag is the row position set in DraftAdapter.getView; it is stored before the dialog
		// shows because the confirm listener reads it later.
		adapter.fragment.selectedPosition = (Integer) v.getTag();
		showDeleteDialog();
	}

}
