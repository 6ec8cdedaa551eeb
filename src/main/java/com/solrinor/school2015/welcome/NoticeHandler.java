/*
 * Fills a PublicNoticeView from a reply message. For what 815 it stores msg.obj as the notice
 * list, copies each notice's title into noticeTitles in the same order, and then calls
 * bindNotices. A null list leaves the old titles untouched and skips binding, and other what
 * values are ignored.
 */
package com.solrinor.school2015.welcome;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class NoticeHandler extends Handler {

    final PublicNoticeView publicNoticeView;

    NoticeHandler(PublicNoticeView publicNoticeView) {
        this.publicNoticeView = publicNoticeView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 815:
                publicNoticeView.notices = (ArrayList) msg.obj;
                if (publicNoticeView.notices != null) {
                    publicNoticeView.noticeTitles = new String[publicNoticeView.notices.size()];
                    for (int i = 0; i < publicNoticeView.notices.size(); i++) {
                        publicNoticeView.noticeTitles[i] = publicNoticeView.notices.get(i).getTitle();
                    }
                    publicNoticeView.bindNotices();
                }
                break;
        }
    }
}
