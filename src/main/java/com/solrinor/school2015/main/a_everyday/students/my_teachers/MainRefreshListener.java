/*
 * Handles the teacher list's pull gestures. Pull-down requests the teachers from the server again,
 * and load-more only removes the footer, since the list is not paged.
 */
package com.solrinor.school2015.main.a_everyday.students.my_teachers;

import com.solrinor.school2015.utils.CustomListView;

class MainRefreshListener implements CustomListView.OnRefreshListener {
	final MainMyTeacherActivity mainMyTeacherActivity;

	MainRefreshListener(MainMyTeacherActivity mainMyTeacherActivity) {
		this.mainMyTeacherActivity = mainMyTeacherActivity;
	}

	@Override
	public void onRefresh() {

		this.mainMyTeacherActivity.requestTeachers();
	}

	@Override
	public void onLoadMore() {
		mainMyTeacherActivity.mLv.removeFooter();// remove footer
	}
}
