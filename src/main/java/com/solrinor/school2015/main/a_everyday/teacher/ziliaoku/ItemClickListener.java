/*
 * Handles a tap on a materials row, and only shows a toast when the network is down. A row with an
 * empty getWjjmc is a file: it is opened from /sdcard/hlxy/zlk/ if it exists there, otherwise a
 * toast asks for a download first. Any other row is a folder: parentId is set from getWjjbh and,
 * by folder name, loadShared or loadMyFiles is called. When reloadFlag is 1, the current items are
 * named into itemNames, cached, and shown with a new adapter.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.solrinor.school2015.utils.LoadingDialogHelper;

import java.io.File;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final MaterialsMessageHub owner;

	ItemClickListener(MaterialsMessageHub owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (owner.isNetworkConnected()) {
			// The file branch re-enables the list at once; a folder's reply does it later.
			owner.listView.setEnabled(false);

			LoadingDialogHelper.showDialog(owner.context);
			// An empty kind marks a file; anything else is a folder
			if ("".equals(owner.items.get(position).getWjjmc())) {
				LoadingDialogHelper.dismissDialog();
				owner.listView.setEnabled(true);
				File file = new File("sdcard/hlxy/zlk/" + owner.items.get(position).getWjmc());
				if (!file.exists()) {
					System.out.println("sdcard/hlxy/zlk/" + owner.items.get(position).getWjmc());
					owner.reloadFlag = 1;
					Toast.makeText(owner.context, "请先下载后再查看！", Toast.LENGTH_SHORT)
							.show();
				} else {
					owner.openFile(file);
				}
			} else {
				owner.parentId = Integer.parseInt(owner.items.get(position)
						.getWjjbh());
				if ("分享".equals(owner.items.get(position).getWjjmc())) {
					System.out.println("==-=-=-=-="
							+ owner.items.get(position).getWjjmc());
					owner.loadShared();
				} else {
					owner.loadMyFiles();
				}
				if (owner.reloadFlag == 1) {
					System.out.println("-=-=-=-" + owner.items.size());
					owner.itemNames = new String[owner.items.size()];
					for (int i = 0; i < owner.items.size(); i++) {
						if ("".equals(owner.items.get(i).getWjjmc())) {
							System.out.println("--12--"
									+ owner.items.get(i).getWjmc());
							owner.itemNames[i] = owner.items.get(i).getWjmc();
						} else {
							System.out.println("--11--"
									+ owner.items.get(i).getWjjmc());
							owner.itemNames[i] = owner.items.get(i).getWjjmc();
						}
					}
					// Only rows with a non-zero level add a segment; tapping folder "b" under "/a"
					// gives "/a/b". BackClickListener removes that segment again.
					if (owner.items.get(position).getLevel() != 0) {
						owner.pathBuilder.append("/"
								+ owner.items.get(position).getWjjmc());
					}
					String id2 = owner.items.get(position).getWjjbh();
					// Caching under the tapped row's getWjjbh is what lets BackClickListener
					// restore this listing by that key.
					owner.cache.put(id2, owner.items);
					owner.displayNames = owner.itemNames;
					MaterialsMessageHub.ZiLiaoKuAdapter aAdapter = owner.new ZiLiaoKuAdapter();
					owner.listView.setAdapter(aAdapter);
				}
			}
		} else {
			Toast.makeText(owner.context, "网络未连接，请连接网络后重试！", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
