/*
 * Handler for a dialog choice: it puts the text after the chosen option's full-width colon into
 * the conversation screen's xiaozhitiaoneirong field.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.xiaozhitiao;

import android.content.DialogInterface;

class OptionClickListener implements DialogInterface.OnClickListener {

    final Jz_duihuakuangActivity activity;

    OptionClickListener(Jz_duihuakuangActivity act, String[] opts) {
        this.activity = act;
        this.options = opts;
    }

    private final String[] options;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // For example "A：hello" gives "hello". An option with no colon has no parts[1] and throws.
        String [] parts = this.options[which].split("：");
        String message = parts[1];
        this.activity.xiaozhitiaoneirong.setText(message);
    }
}
