package com.solrinor.school2015.main.a_everyday.teacher.Erweima;

import android.media.MediaPlayer;

/**
 * Rewinds the beep when it ends, so the next scan plays it from the start.
 */
class BeepCompletionListener implements MediaPlayer.OnCompletionListener {

    final CaptureActivity activity;

    BeepCompletionListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        player.seekTo(0);
    }
}
