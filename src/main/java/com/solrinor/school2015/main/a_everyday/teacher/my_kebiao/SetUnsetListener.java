/*
 * Dialog button that resets an edit field to the literal text 未设定, ignoring the picker's value.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao;

import android.content.DialogInterface;
import android.widget.EditText;

class SetUnsetListener implements DialogInterface.OnClickListener {
    final DateTimePicker owner;
    private final EditText textView;
    SetUnsetListener(DateTimePicker owner, EditText textView){
        this.owner=owner;
        this.textView=textView;
    }
    @Override
    public void onClick(DialogInterface dialog, int which){
        textView.setText("未设定");
    }
}
