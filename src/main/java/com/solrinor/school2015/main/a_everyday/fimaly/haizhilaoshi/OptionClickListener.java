/*
 * Copies the template picked in the dialog into the message box, without its numbered prefix.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.haizhilaoshi;

import android.content.DialogInterface;

//点击选项
class OptionClickListener  implements DialogInterface.OnClickListener{
		final TeacherMessageFragment fragment;
		private final String[] options;
		OptionClickListener(TeacherMessageFragment fragment, String[] options){
			this.fragment=fragment;
			this.options=options;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {			
			// which indexes the same array the dialog shows; parts[1] is the text after the first
			// full-width colon.
			String parts[] = options[which].split("：");
			fragment.inputText.setText(parts[1]);
		}
	}
