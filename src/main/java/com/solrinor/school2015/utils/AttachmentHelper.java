package com.solrinor.school2015.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.solrinor.school2015.R;

import java.io.File;

/**
 * 附件和资料的下载对话框：询问是否下载，已下载时“打开/重新下载”，以及按扩展名打开文件。
 */
public class AttachmentHelper {

	/**
	 * 询问是否下载，确定、取消各由给出的监听器处理
	 */
	public static void askDownload(Context context, String message, DialogInterface.OnClickListener confirm,
			DialogInterface.OnClickListener cancel) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton("确定", confirm)
				.setNegativeButton("取消", cancel).show();
	}

	/**
	 * 已下载的文件：弹出“打开/重新下载”，返回这个对话框
	 */
	public static Dialog showFileDialog(Context context, View.OnClickListener open, View.OnClickListener reload) {
		Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.fujian_popup);
		dialog.findViewById(R.id.fujian_open).setOnClickListener(open);
		dialog.findViewById(R.id.fujian_reload).setOnClickListener(reload);
		dialog.show();
		return dialog;
	}

	/**
	 * 按扩展名找能打开的应用，没有时提示
	 */
	public static void openFile(Context context, File file) {
		String name = file.getName();
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
				name.substring(name.lastIndexOf(".") + 1).toLowerCase());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), type != null ? type : "*/*");
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
		}
	}
}
