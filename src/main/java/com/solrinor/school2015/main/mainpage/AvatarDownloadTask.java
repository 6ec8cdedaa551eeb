/*
 * Runnable that downloads the user's avatar over FTP from the /tx/ folder, using the activity's
 * headUrl as the file name, into ChangeInfoActivity's static avatar folder and file name;
 * DownloadProgressListener2 receives the status reports, and any exception is only printed.
 */
package com.solrinor.school2015.main.mainpage;

class AvatarDownloadTask implements Runnable {
                final ChangeInfoActivity activity;
                AvatarDownloadTask(ChangeInfoActivity activity){
                    this.activity = activity;
                }

                @Override
                public void run() {
                    try {
                        FtpHelper helper = new FtpHelper();
                        // Target type 0 means a missing remote file is reported as -2 to
                        // MyInfoFragment's handler.
                        helper.download("/tx/" + activity.headUrl, ChangeInfoActivity.avatarDir,
                                ChangeInfoActivity.headFileName, new DownloadProgressListener2(this), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
