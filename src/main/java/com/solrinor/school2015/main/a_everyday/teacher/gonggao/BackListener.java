/*
 * Closes the notice detail screen when its back button is clicked, by calling finish on the
 * DetailsActivity passed in.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gonggao;

import android.view.View;

/**
 * @ClassName: BackListener
 * @Description:详情页面返回按钮监听器
 *
 */
class BackListener implements View.OnClickListener {
        final DetailsActivity detailsActivity;
        BackListener(DetailsActivity detailsActivity)
        {
        	this.detailsActivity=detailsActivity;
        }

		@Override
		public void onClick(View v) {
			detailsActivity.finish();

		}
	}
