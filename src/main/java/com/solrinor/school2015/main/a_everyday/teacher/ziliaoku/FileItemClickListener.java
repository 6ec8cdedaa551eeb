/*
 * Handles taps on the materials list when the network is up. A file row opens the local copy if it
 * exists, otherwise it asks the user to download first. A folder row records the folder's code and
 * name, loads either the favorites or the folder's files, and, when pendingAction is 1, rebuilds
 * the display names, caches the listing for the back button and extends the path label.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.File;

import com.solrinor.school2015.utils.LoadingDialogHelper;

class FileItemClickListener implements AdapterView.OnItemClickListener {
    final MaterialsDetailsMessageHub hub;

    FileItemClickListener(MaterialsDetailsMessageHub hub) {
        this.hub = hub;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list is disabled and the loading dialog is shown before either branch runs. The
        // file branch undoes both at once; a folder's reply does it later.
        if (this.hub.isNetworkAvailable()) {
            this.hub.listView.setEnabled(false);
            LoadingDialogHelper.showDialog(this.hub.activity);
            // An empty folder name marks a plain file row.
            if ("".equals(this.hub.items.get(position).getWjjmc())) {
                LoadingDialogHelper.dismissDialog();
                this.hub.listView.setEnabled(true);
                // a plain file: it can only be opened once it has been downloaded
                File file = new File("sdcard/hlxy/zlk/" + this.hub.items.get(position).getWjmc());
                if (file.exists()) {
                    this.hub.openFile(file);
                } else {
                    System.out.println("sdcard/hlxy/zlk/" + this.hub.items.get(position).getWjmc());
                    this.hub.pendingAction = 1;
                    Toast.makeText(this.hub.activity, "请先下载后再查看！", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Folder codes are parsed as integers; a non-numeric code throws
                // NumberFormatException.
                this.hub.folderId = Integer.parseInt(this.hub.items.get(position).getWjjbh());
                this.hub.folderName = this.hub.items.get(position).getWjjmc();
                this.hub.pageNo = Integer.parseInt(this.hub.items.get(position).getWjjbh());
                if ("0".equals(this.hub.items.get(position).getWjjbh())) {
                    System.out.println("------" + this.hub.items.get(position).getWjjbh());
                }
                // The favorites folder is matched by its exact name and always starts from page 0.
                if ("我的收藏".equals(this.hub.folderName)) {
                    this.hub.pageNo = 0;
                    this.hub.loadFavorites();
                } else {
                    this.hub.loadFiles();
                }
                // The rebuild below uses whatever items holds right after the load call, and only
                // runs once a file tap or download confirmation has set pendingAction to 1.
                if (this.hub.pendingAction == 1) {
                    this.hub.displayNames = new String[this.hub.items.size()];
                    for (int i = 0; i < this.hub.items.size(); i++) {
                        if ("".equals(this.hub.items.get(i).getWjjmc())) {
                            System.out.println("--12--" + this.hub.items.get(i).getWjmc());
                            this.hub.displayNames[i] = this.hub.items.get(i).getWjmc();
                        } else {
                            System.out.println("--11--" + this.hub.items.get(i).getWjjmc());
                            this.hub.displayNames[i] = this.hub.items.get(i).getWjjmc();
                        }
                    }
                    // The listing is cached under the tapped folder's code; BackClickListener2
                    // later looks it up by the parent code of a listed item.
                    this.hub.cache.put(this.hub.items.get(position).getWjjbh(), this.hub.items);
                    this.hub.displayedNames = this.hub.displayNames;
                    this.hub.listView.setAdapter(this.hub.listAdapter);
                    // Entries at level 0 do not add a segment to the path label.
                    if (this.hub.items.get(position).getLevel() != 0) {
                        this.hub.pathBuilder.append("/" + this.hub.items.get(position).getWjjmc());
                    }
                }
            }
        } else {
            Toast.makeText(this.hub.activity, "网络未连接，请连接网络后重试！", Toast.LENGTH_SHORT).show();
        }
    }
}
