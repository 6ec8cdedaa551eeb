/*
 * Dialog button that copies the picker's chosen time into an edit field.
 */
package com.solrinor.school2015.main.a_everyday.teacher.my_kebiao;

import android.content.DialogInterface;
import android.widget.EditText;

class SetTextFromSlotListener implements DialogInterface.OnClickListener {
    final DateTimePicker owner;
    private final EditText textView;
    SetTextFromSlotListener(DateTimePicker owner, EditText textView){
        this.owner=owner;
        this.textView=textView;
    }
    @Override
    public void onClick(DialogInterface dialog, int which){
        // Keeps formattedTime from index 11 onward. A string shorter than 11 characters throws.
        String time= owner.formattedTime.substring(11);
        textView.setText(time);
    }
}
