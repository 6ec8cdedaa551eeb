/*
 * Dismisses the dialog whichever button is pressed; the stored connection status watcher plays no
 * part in closing it.
 */
package com.solrinor.school2015.main.myqunzu;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener
 {
	final MainQunzuActivity.ConnectionStatusWatcher watcher;

    DialogDismissClickListener(MainQunzuActivity.ConnectionStatusWatcher watcher)
    {
      super();
      this.watcher = watcher;
    }
	  
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		dialog.dismiss();
	}

 }
