/*
 * Runnable that fetches the hub's fileName from FTP into the /sdcard/hlxy/zlk/ folder, reporting
 * through DownloadProgressListener.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import com.solrinor.school2015.main.mainpage.FtpHelper;

class DownloadTask implements Runnable {
    final MaterialsDetailsMessageHub hub;

    DownloadTask(MaterialsDetailsMessageHub hub) {
        this.hub = hub;
    }

    @Override
    public void run() {
        try {
            System.out.println(" ---------" + this.hub.fileName + "-----------");
            new FtpHelper().download(this.hub.fileName, "/sdcard/hlxy/zlk/", this.hub.filePath, new DownloadProgressListener(this), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
