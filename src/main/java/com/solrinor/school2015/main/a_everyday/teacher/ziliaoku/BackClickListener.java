/*
 * Handles the back button of the materials list using only state held by MaterialsMessageHub. It
 * reads the first item's getFwjjbh and getWjjbh to pick a cache key, swaps in the listing cached
 * under that key, rebuilds the display names and refresh listener, and trims the last path
 * segment. It then redraws the list and the path label. ItemClickListener is what puts listings
 * into the cache.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final MaterialsMessageHub owner;

	BackClickListener(MaterialsMessageHub owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		{
			for (int i = 0; i < 1; i++) {
				System.out.println(owner.items.get(i).getFwjjbh()
						+ "=======");
				if (!"0".equals(owner.items.get(i).getFwjjbh())) {
					String id = "";
					// The key is the first item's getFwjjbh when its getWjjbh is not "0".
					// Otherwise the key is getWjjbh itself, which is then "0".
					if (!"0".equals(owner.items.get(i).getWjjbh())) {
						id = owner.items.get(i).getFwjjbh();
					} else {
						id = owner.items.get(i).getWjjbh();
					}
					if (!id.equals("")) {
						// Restore the cached listing of the parent folder
						owner.items = owner.cache.get(id);
						System.out.println(owner.items.get(i).getFwjjbh());
						System.out.println(owner.items.size());
						owner.itemNames = new String[owner.items.size()];
						for (int j = 0; j < owner.items.size(); j++) {
							if ("".equals(owner.items.get(j).getWjmc())) {
								System.out.println("--1--"
										+ owner.items.get(j).getWjjmc());
								owner.itemNames[j] = owner.items.get(j)
										.getWjjmc();
							} else {
								System.out.println("--2--"
										+ owner.items.get(j).getWjmc());
								owner.itemNames[j] = owner.items.get(j)
										.getWjmc();
							}
							// The first item of the restored listing picks the refresh behaviour.
							// ReloadRefreshListener reloads with parentId taken from its getWjjbh,
							// and ZeroRefreshListener resets parentId to 0 first.
							if (!"0".equals(owner.items.get(i).getFwjjbh())) {
								owner.parentId = Integer.parseInt(owner.items
										.get(i).getWjjbh());
								owner.refreshView
										.setOnRefreshListener(
												new ReloadRefreshListener(this),
												0);
							} else {
								owner.refreshView.setOnRefreshListener(
										new ZeroRefreshListener(this), 0);
							}
						}
						// Drops the last "/segment", so "/a/b" becomes "/a" and "/a" becomes
						// empty. The empty-path check below shows an empty path as a fixed
						// message.
						if (owner.pathBuilder.lastIndexOf("/") >= 0) {
							owner.pathBuilder
									.delete(owner.pathBuilder.lastIndexOf("/"),
											owner.pathBuilder.length());
						}
					}
				}
			}
			// This runs even when no cached listing was swapped in, so every back click redraws
			// and re-enables the list.
			owner.displayNames = owner.itemNames;
			MaterialsMessageHub.ZiLiaoKuAdapter aAdapter = owner.new ZiLiaoKuAdapter();
			owner.listView.setAdapter(aAdapter);
			owner.listView.setEnabled(true);
			if (owner.pathBuilder.length() == 0) {
				owner.pathView.setText("没有更上一级的文件目录");
			} else {
				owner.pathView.setText(owner.pathBuilder.toString());
			}
		}
	}
}
