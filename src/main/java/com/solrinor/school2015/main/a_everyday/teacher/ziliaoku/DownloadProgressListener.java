/*
 * Receives FTP download status callbacks, logging progress and, on success, posting message 700 to
 * the hub's static handler so the UI side can react.
 */
package com.solrinor.school2015.main.a_everyday.teacher.ziliaoku;

import android.os.Message;
import android.util.Log;

import java.io.File;

import com.solrinor.school2015.main.mainpage.FtpHelper;

class DownloadProgressListener implements FtpHelper.DownloadListener {
    final DownloadTask task;

    DownloadProgressListener(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onStatus(String status, long progress, File file) {
        Log.d("ShouCangFragment", status);
        // Statuses are matched by exact text; any other status is only logged above and posts no
        // message.
        if (status.equals("ftp文件下载成功")) {
            Log.d("ShouCangFragment", "-----xiazai--successful");
            Message msg = new Message();
            msg.what = 700;
            MaterialsDetailsMessageHub.handler.sendMessage(msg);
            System.out.println("-------------1-------------");
        } else if (status.equals("ftp文件正在下载")) {
            Log.d("ShouCangFragment", "-----xiazai---" + progress + "%");
        }
    }
}
