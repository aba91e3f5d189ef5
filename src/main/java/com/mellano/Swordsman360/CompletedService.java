/*
 * Reschedules reminder alarms saved in the "setting" preferences. For each stored entry it takes
 * the saved delay and subtracts the time elapsed since the saved timestamp. It then sets an
 * RTC_WAKEUP alarm that broadcasts START_MY_APP with the entry's text as "message", which
 * AlarmReceiver passes on. Nothing is scheduled when count is 0, when either window bound is
 * negative, or when no earlier timestamp was saved.
 */
package com.mellano.Swordsman360;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.util.Calendar;
import java.util.Date;

public class CompletedService extends Service {
	public static final String SERVER = "com.mellano.swordsman360.BOOT_SERVICE";	
	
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
			
		
		SharedPreferences settings = getSharedPreferences("setting", MODE_PRIVATE);
		int count = settings.getInt("count", 0);
		if ( count > 0 )
		{
			int BeingTime =  settings.getInt("BeingTime", 0) ; 
			int EndTime = settings.getInt("EndTime", 0) ; 
			if ( ( BeingTime >= 0 ) && (EndTime >= 0) )
			{
				long thisCurrentTimeMillis =System.currentTimeMillis();
				long savedCurrentTimeMillis = settings.getLong("CurrentTimeMillis", 0); 
				// The clock must have moved forward since the save, and a zero timestamp means
				// none was recorded.
				if( savedCurrentTimeMillis > 0 && 
						thisCurrentTimeMillis > savedCurrentTimeMillis)
				{					
					AlarmManager am = (AlarmManager) getSystemService ( ALARM_SERVICE );		
		    		Calendar c = Calendar.getInstance();
		    		c.setTime(new Date());
		    		int thishour = c.get(Calendar.HOUR_OF_DAY);
		    		int thisminute = c.get(Calendar.MINUTE);	
					// BeingTime and EndTime are minutes of the day; converted to seconds as Wulin
					// does.
					int BeingSecond = BeingTime*60;
					int EndSecond = EndTime*60;
					// Seconds since midnight to the minute, so 14:30 gives 52200.
					int thisSecond = thishour*60*60 + thisminute*60;		
					// Each index i reads the keys DelaySecond{i} and SendCont{i} and uses request
					// code i, so a rerun updates the same pending alarm instead of adding another.
					for ( int i = 0; i < count; i++ )
					{
						long DelaySecond = settings.getInt("DelaySecond" + i, 0);
						String SendCont =  settings.getString("SendCont" + i, "");	
						if ( DelaySecond > 0 )
						{
							// Outside the allowed time window, push the reminder to the next day
							if ( thisSecond <  BeingSecond || thisSecond > EndSecond)
							{
								DelaySecond += 24*60*60;
							}
							// For example, a delay of 3600 saved 1000 s ago leaves 2600 s. A delay
							// that has already elapsed is skipped rather than fired late.
							if ( DelaySecond > ( thisCurrentTimeMillis-savedCurrentTimeMillis )/1000 )
							{
								DelaySecond -= ( thisCurrentTimeMillis-savedCurrentTimeMillis )/1000;		
								Intent intentp = new Intent("com.mellano.swordsman360.START_MY_APP"); 
		    					intentp.putExtra("message", SendCont); 
		    					PendingIntent sender =  PendingIntent.getBroadcast(CompletedService.this, i , intentp, PendingIntent.FLAG_UPDATE_CURRENT);
		    					am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + DelaySecond*1000, sender);
							}
						}
					}
				}
			}						
		}
		
		return;

	}
}
