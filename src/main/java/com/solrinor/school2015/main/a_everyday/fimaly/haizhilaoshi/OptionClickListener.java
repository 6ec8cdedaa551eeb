package com.solrinor.school2015.main.a_everyday.fimaly.haizhilaoshi;

import android.content.DialogInterface;

//点击选项
class OptionClickListener  implements DialogInterface.OnClickListener{
		final TeacherMessageFragment fragment;
		private final String[] arr1;
		OptionClickListener(TeacherMessageFragment fragment, String[] arr1){
			this.fragment=fragment;
			this.arr1=arr1;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {			
			// Keeps the text after the first full-width colon, dropping the number. A template
			// without "：" has no index 1 here.
			String arr0[] = arr1[which].split("：");
			fragment.inputText.setText(arr0[1]);
		}
	}
