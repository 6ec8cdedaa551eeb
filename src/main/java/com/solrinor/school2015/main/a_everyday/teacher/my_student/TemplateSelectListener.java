package com.solrinor.school2015.main.a_everyday.teacher.my_student;

import android.content.DialogInterface;

class TemplateSelectListener implements DialogInterface.OnClickListener {
	final TeacherMessageBoardFragment my;
	private final String[] items;
	TemplateSelectListener(TeacherMessageBoardFragment my, String[] items) {
		this.my =my;
		this.items = items;
	}
	/**
	 * 取模板中冒号后的正文填入输入框
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String mobanid1[] = null;
		// Items have the form "N：text" and are split on the first full-width colon. Index 1 is the text
		// after the first colon; an item without a "：" is used whole.
		mobanid1 = items[which].split("：", 2);
		
		my.inputEdit.setText(mobanid1.length > 1 ? mobanid1[1] : items[which]);
	}
}
