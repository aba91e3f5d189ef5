/*
 * Turns each start request into a status-bar notification. The "message" extra plus a fixed prompt
 * becomes the text, and tapping the notice opens the Wulin activity through a launcher MAIN
 * intent. The service offers no binding. Every start posts under id 0, so a new notice replaces
 * any earlier one still showing.
 */
package com.mellano.Swordsman360;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class AlarmService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {

		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {  
		super.onStart(intent, startId); 
			
		
		NotificationManager mNotificationManager = (NotificationManager) getSystemService (NOTIFICATION_SERVICE);
        int icon = R.drawable.icon;
        CharSequence tickerText = "《笑傲武林》";
        long when = System.currentTimeMillis();
        Notification notification = new Notification(icon, tickerText, when);
    	
     // 设置为默认的声音       
        notification.defaults = Notification.DEFAULT_SOUND;       
         
        // Auto-cancel removes the notice once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        
        Context context = getApplicationContext();
        CharSequence contentTitle = "《笑傲武林》";

        // A null intent, or one without extras, posts nothing.
        if (intent != null )
        {
      	  Bundle b=intent.getExtras();  // 从intent中获取key＝"message"的字符串值
            if(null!=b){
            	// A missing "message" key yields the text "null" followed by the prompt, because
            	// string concatenation renders null that way.
            	CharSequence contentText = b.getString("message") + "\n点击进入游戏！";
                Intent notificationIntent = new Intent("android.intent.action.MAIN");
                notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER); 
          		notificationIntent.setClass(AlarmService.this, Wulin.class);   
                // FLAG_CANCEL_CURRENT with request code 0 replaces any earlier pending intent for
                // this same launch intent.
                PendingIntent contentIntent = PendingIntent.getActivity(AlarmService.this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT); 
                notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent); 
                  // 把Notification传递给NotificationManager         
                mNotificationManager.notify(0, notification);
            }       
        }
				
		
		return;
	}
}
