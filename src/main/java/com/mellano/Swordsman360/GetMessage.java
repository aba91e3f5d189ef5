/*
 * Static bridge between Java and native code. The declared native methods are bound to a native
 * library at run time. Each Java method forwards its request to Wulin, either as a direct call or
 * as a message on Wulin.mHandler, which runs the work on that handler's thread.
 */
package com.mellano.Swordsman360;

import android.provider.Settings;

public class GetMessage {
	public static native int gameUpdateAction();
	public static native int gameLoginOK();
	public static native void sdkloginOK();

	public static native int getLocalCount();
	public static native int getLocalBeginTime();
	public static native int getLocalEndTime();
	public static native int getLocalSeconds(int iindex);
	public static native String getLocalContents(int iindex);
	
	public static void openUrl( final String sendURL, final String sendParas )
	{		
		Wulin.openWebView( sendURL, sendParas );	
	}
	
	public static void addictionQuery( final String qihooUserId, final String token )
	{		
		Wulin.addictionQuery( qihooUserId, token );	
	}
	
	public static void openPasswordView( )
	{	
	}	
	
	public static void openTopUp(String sendURL)
	{		
		Wulin.openTopUpView( sendURL );	
		
	}
		
	
	public static void openGoldWebView( String parameters, String gameURL, String linkURL)
	{			
	}
	
	public static String getAndroidId()
	{  
       // Reads "android_id" and needs Wulin.mContext set before the first call.
       return Settings.System.getString(Wulin.mContext.getContentResolver(), "android_id");
	} 
	public static void localMsg()
	{
		Wulin.localMsg();
	}
	/**
	 * Despite the name, this returns whatever Wulin.getLocalIpAddress yields.
	 */
	public static String getAndroidMacAddress()
	{    	
		return  Wulin.getLocalIpAddress();
	} 
	public static void sdklogin()
	{
        // Posts INITSDK instead of calling directly, so SDK setup runs on Wulin.mHandler's thread
        // rather than the caller's.
        Wulin.mHandler.sendEmptyMessage(Wulin.INITSDK);	
	}
	public static void realNameRegister(String qihooUserId)
	{
		Wulin.realNameRegister(qihooUserId);
	}
	
	public static String getMNumber()
	{
		return Wulin._authorizationCode;
	}
	
	public static void ReLogin360()
	{
		Wulin.switchAcount360SDK();
	}
	
	public static void qihooPay(String token, String qihooId, String mNumber, String quhao, String gameName, int priceVal)
	{
		Wulin.payFor360(token, qihooId, mNumber, quhao, gameName, priceVal);
	}
	public static void toBindPhoneNum()
	{
		// Needs Wulin.mActivity to be set before this is called.
		Wulin.mActivity.doSdkBindPhoneNum(true);
	}
	public static void finishgame()
	{
		// Like sdklogin, this only queues FINISHGAME, so the caller returns before the game
		// finishes.
		Wulin.mHandler.sendEmptyMessage(Wulin.FINISHGAME);	
	}

}
