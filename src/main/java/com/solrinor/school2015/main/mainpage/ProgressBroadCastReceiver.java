/*
 * Starts ProgressService when a boot-completed broadcast arrives; any other action is only logged.
 * The intent carries FLAG_ACTIVITY_NEW_TASK because it starts from a receiver context.
 */
package com.solrinor.school2015.main.mainpage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProgressBroadCastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("=====ProgressBroadCastReceiver=============onReceive========");
        if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {  
            Intent i = new Intent(context, ProgressService.class); 
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startService(i);
        }

	}

}
