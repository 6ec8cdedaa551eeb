/*
 * Receives avatar download statuses from FtpHelper. When the file is saved it sends message 900 to
 * ChangeInfoActivity's static handler. Progress statuses log the percent, and every other status
 * is only logged.
 */
package com.solrinor.school2015.main.mainpage;

import android.os.Message;
import android.util.Log;

import java.io.File;

    class DownloadProgressListener2 implements   FtpHelper.DownloadListener{
        final AvatarDownloadTask parent;

        DownloadProgressListener2(AvatarDownloadTask avatarDownloadTask){
            this.parent = avatarDownloadTask;
        }

        @Override
        public void onStatus(String info, long value, File file) {
            Log.d("ChangeInfoActivity", info);
            // The check matches the exact status text that FtpHelper passes, so changing those
            // strings there breaks it.
            if (info.equals("ftp文件下载成功")) {
                Log.d("ChangeInfoActivity", "-----xiazai--successful");
                Message msg = new Message();
                msg.what = 900;
                ChangeInfoActivity.handler.sendMessage(msg);
                System.out.println("-------------1-------------");
            } else if (info.equals("ftp文件正在下载")) {
                Log.d("ChangeInfoActivity", "-----xiazai---" + value
                        + "%");
            }
        }
    }
