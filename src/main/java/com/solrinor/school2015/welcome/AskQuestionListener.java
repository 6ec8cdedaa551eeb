package com.solrinor.school2015.welcome;

import android.content.DialogInterface;
import android.widget.EditText;

class AskQuestionListener implements DialogInterface.OnClickListener {
    final TiWenMainActivity activity;
    final EditText input;

    AskQuestionListener(TiWenMainActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    /**
     * Takes the typed question and sends it; an empty question is not sent.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.question = input.getText().toString().trim();
        if (!activity.question.equals("")) {
            activity.submitQuestion();
        }
    }
}
