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
		// Items have the form "N：text" and are split on the full-width colon. Index 1 is the text
		// between the first colon and the next one, so each template must contain a "：".
		mobanid1 = items[which].split("：");
		
		my.inputEdit.setText(mobanid1[1]);
	}
}
