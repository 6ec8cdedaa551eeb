/*
 * Editor action handler for EditActivity's content field; when the action code is 66 it replaces
 * the field's text with the old text plus a break tag.
 */
package com.solrinor.school2015.main.a_everyday.teacher.gonggao;

import android.view.KeyEvent;
import android.widget.TextView;

class EditorEnterListener implements TextView.OnEditorActionListener
  {
    final EditActivity activity;

    EditorEnterListener(EditActivity editactivity)
    {
      activity = editactivity;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
      // Enter appends an HTML line break to the content
      if (i == 66)
      {
        activity.contentEdit.setText(activity.contentEdit.getText() + "<br/>");
      }
      // Returning false leaves the action unconsumed, so the view's default handling still runs.
      return false;
    }
  }
