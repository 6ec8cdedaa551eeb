/*
 * Keeps at most one loading dialog open through a static field; each show method closes the
 * current dialog before inflating a new one, and dismissDialog closes it.
 */
package com.solrinor.school2015.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrinor.school2015.R;

public class LoadingDialogHelper {

	/**
	 * Null whenever no dialog is showing.
	 */
	static Dialog dialog;
	
	public static void dismissDialog() {
		if(dialog != null) {
			dialog.dismiss();
			// Clearing the field makes any later call a no-op.
			dialog = null;
		}
	}

	public static void showDialog(Context context) {
		dismissDialog();
		dialog = new Dialog(context,R.style.MyDialogStyle);
		View contentView = LayoutInflater.from(context).inflate(R.layout.loading, null);
		dialog.setContentView(contentView);
		dialog.show();
	}
	
	public static void showWaitDialog(Context context) {
		dismissDialog();
		dialog = new Dialog(context,R.style.MyDialogStyle);
		View contentView = LayoutInflater.from(context).inflate(R.layout.loading, null);
		((TextView)contentView.findViewById(R.id.textView1)).setText("请稍等......");
		dialog.setContentView(contentView);
		dialog.show();
	}
	
}
