package com.solrinor.school2015.main.a_everyday.teacher.gonggao;

import android.os.Message;
import android.util.Log;

import com.solrinor.school2015.main.mainpage.FtpHelper;

import java.io.File;

/**
 * Statuses are matched by exact string, and anything else is only logged. Success posts message
 * 700 to DetailsActivity's static handler, while the progress status logs its value as a
 * percentage.
 */
class FtpDownloadCallback implements FtpHelper.DownloadListener
  {
    final AttachmentDownloadTask owner;

    FtpDownloadCallback(AttachmentDownloadTask attachmentdownloadtask)
    {
      owner = attachmentdownloadtask;
    }

    @Override
    public void onStatus(String status, long progress, File file)
    {
      Log.d("DetailsActivity", status);
      if (status.equals("ftp文件下载成功"))
      {
        Log.d("DetailsActivity", "-----xiazai--successful");
        Message message = new Message();
        message.what = 700;
        DetailsActivity.handler.sendMessage(message);
        System.out.println("-------------1-------------");
      }
      else if (status.equals("ftp文件正在下载"))
      {
        Log.d("DetailsActivity", (new StringBuilder("-----xiazai---")).append(progress).append("%").toString());
      }
    }
  }
