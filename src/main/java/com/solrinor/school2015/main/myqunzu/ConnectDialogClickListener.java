package com.solrinor.school2015.main.myqunzu;

import android.content.DialogInterface;

import io.rong.imkit.RongIM;

import com.solrinor.school2015.utils.AppSession;

class ConnectDialogClickListener  implements DialogInterface.OnClickListener
{
	final MainQunzuActivity.ConnectionStatusWatcher watcher;

    ConnectDialogClickListener(MainQunzuActivity.ConnectionStatusWatcher watcher)
    {
      super();
      this.watcher = watcher;
    }
	  
    @Override
	public void onClick(DialogInterface dialog, int which) 
	{
		// Reconnects for any dialog button, passing the session token as the connect token.
		RongIM.connect(AppSession.getInstance().getToken(), new RongConnectCallback(this));
	}
  }
