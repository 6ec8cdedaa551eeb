/*
 * Closes the search bar on the materials hub. It shows the loading dialog, swaps the search layout
 * for the title layout, clears searchMode and the input text, then reloads with loadMyFiles.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import android.view.View;

import com.solrinor.school2015.utils.LoadingDialogHelper;

class SearchCloseListener implements View.OnClickListener {
	final MaterialsMessageHub owner;

	SearchCloseListener(MaterialsMessageHub owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		LoadingDialogHelper.showDialog(owner.context);
		owner.searchLayout.setVisibility(View.GONE);
		owner.titleLayout.setVisibility(View.VISIBLE);
		owner.searchMode = false;
		owner.searchInput.setText("");
		owner.loadMyFiles();
	}
}
