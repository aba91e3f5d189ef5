/*
 * Relays a START_MY_APP alarm broadcast to the service named by the START_SREVER action, copying
 * the alarm's extras onto the new intent.
 */
package com.mellano.Swordsman360;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if("com.mellano.swordsman360.START_MY_APP".equals(intent.getAction())){
			Bundle bData = intent.getExtras();
			Intent serverIntent=new Intent("com.mellano.swordsman360.START_SREVER");		
			// With no extras the service is never started, so an alarm without a message is
			// dropped.
			if ( bData != null){
				serverIntent.putExtras(bData);
				context.startService(serverIntent);		
			}			
		}
	}
}
