/*
 * Closes the search bar on the details hub. It shows the loading dialog, swaps the search layout
 * for the title layout, clears searchMode and the input, then calls reloadSearch.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import android.view.View;

import com.solrinor.school2015.utils.LoadingDialogHelper;

class LocalSearchCloseListener implements View.OnClickListener {
	final MaterialsDetailsMessageHub owner;

	LocalSearchCloseListener(MaterialsDetailsMessageHub owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		LoadingDialogHelper.showDialog(owner.context);
		owner.searchLayout.setVisibility(View.GONE);
		owner.titleLayout.setVisibility(View.VISIBLE);
		owner.searchMode = false;
		owner.searchInput.setText("");
		owner.reloadSearch();
	}
}
