/*
 * On the BOOT_RECEIVER broadcast, starts CompletedService through its SERVER action so saved
 * reminders are scheduled again; other actions are ignored.
 */
package com.mellano.Swordsman360;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CompletedReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if("com.mellano.swordsman360.BOOT_RECEIVER".equals(intent.getAction())){
			Intent serverIntent=new Intent(CompletedService.SERVER);		
			context.startService(serverIntent);		
		}
	}
}
