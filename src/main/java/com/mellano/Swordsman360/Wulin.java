/*
 * Runs the native game library inside a Cocos2dx activity and gives the native side static entry
 * points that open web pages, show 360 SDK screens, start payments and schedule local-message
 * alarms. Most static entry points store their arguments in static fields and post a message code
 * to mHandler. MainHandler then reads those fields on the main thread and starts WebLayer, shows
 * the exit dialog, rebuilds the alarm schedule from GetMessage, or starts the SDK login. SDK
 * screens are opened through Matrix with a ContainerActivity intent whose function_code picks the
 * screen, and each callback parses the JSON result it gets back. A successful login posts LOGINOK
 * and a successful payment posts UPDATEGAME, and both hand control back to GetMessage.
 */
package com.mellano.Swordsman360;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.mellano.qihoo.QihooPayInfo;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoopay.insdk.activity.ContainerActivity;
import com.qihoopay.insdk.matrix.Matrix;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the native game and bridges its static calls to Android UI and 360 SDK screens. All state
 * is held in static fields, so only the most recently created instance is reachable through
 * mActivity, mContext and mHandler.
 */
public class Wulin extends Cocos2dxActivity {

	static {
		// Loads the game library when the class is first initialised, so it is in place before
		// onCreate runs; if the library cannot be found, UnsatisfiedLinkError is thrown here.
		System.loadLibrary("game");
	}
	
	/** Message codes dispatched by MainHandler; the values must stay distinct. */
	public final static byte OPURL = 1;
	public final static byte FINISHGAME = 2;
	public final static byte LOCAL_MSG = 4;
	public final static byte TOP_UP = 3;
	public final static byte INITSDK = 8;
	public final static byte LOGINOK = 9;
	public final static byte UPDATEGAME = 10;
	
	
	/**
	 * Action used by every local-message alarm intent; the cancel loop in LOCAL_MSG matches alarms
	 * by this same action, so both places must use this constant.
	 */
	public static final String MT_ACTION = "com.mellano.swordsman360.START_MY_APP";
	public static final String MT_SERVER = "com.mellano.swordsman360.START_SREVER";
	
	/**
	 * Payment context set by payFor360; getQihooPay reads _mnumber and _Quhao, and getSmsPayIntent
	 * reads _Token and _QihooID, so these fields keep the values from the most recent call.
	 */
	public static String _GameName;
	public static String _QihooID;
	public static String _Token;
	public static String _mnumber;
	public static String _Quhao;
	/**
	 * Sent as app_imei by getLoginIntent, which puts null into the bundle if nothing has set it.
	 */
	public static String deviceID;
	public static String topUpUrl;
	public static String webUrl;
	/**
	 * Set by the login, switch-account, real-name and bind-phone callbacks; it is null whenever
	 * parseAuthorizationCode could not read a code.
	 */
	public static String _authorizationCode;
	/**
	 * Overwritten by each onCreate, so static calls reach the newest instance; before the first
	 * onCreate these are null and any static entry point that uses them throws
	 * NullPointerException.
	 */
	public static Context mContext;
	public static Handler mHandler;
	
	public static Wulin mActivity;
	public static ProgressDialog dialog;	
	/**
	 * Name of the SharedPreferences file that LOCAL_MSG clears and refills with the alarm
	 * schedule.
	 */
	public static final String rmsname = "setting";
	/**
	 * Price in whole units; getQihooPayInfo multiplies it by 100, so 6 becomes the amount string
	 * "600".
	 */
	public static int _PriceVal;
	public static String gametype;
	
	@Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Both statics are set before the lock and handler setup, so the static entry points can
        // be used as soon as onCreate returns.
        mContext = this;
        mActivity = this;
        acquireWakeLock(mContext);
        
        // Created on the main thread, so the handler is bound to the main Looper, and messages
        // posted from any thread are handled on the UI thread.
        mHandler = new MainHandler();
        
    }

	@Override
	protected void onPause() {
		// Lets the device sleep while the game is in the background; onResume takes the locks back.
		sWakeLock.release();
		sWifiLock.release();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The locks are not reference counted, so this acquire after the one in onCreate does not
		// stack; a single release in onPause still frees them.
		sWakeLock.acquire();
		sWifiLock.acquire();
	}
	
	
	

    /**
     * Builds webUrl as URL + "?" + params, for example "a" and "b=1" give "a?b=1". When sendParas
     * already starts with "?", the result has two.
     */
    public static void openWebView(String sendURL, String sendParas) {
    	try {
			// Encodes with the platform default charset and decodes as UTF-8. On Android the
			// default is UTF-8, so the text is unchanged. If decoding throws, webUrl keeps its
			// previous value but OPURL is still posted.
			String paramsx=new String(sendParas.getBytes(),"UTF-8");
			String geturl=new String(sendURL.getBytes(),"UTF-8");
			webUrl=geturl+"?"+paramsx;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        mHandler.sendEmptyMessage(OPURL);
    }
    
    /**
     * Unlike openWebView, the URL is stored unchanged, with no "?" or parameters added. It is read
     * when TOP_UP is handled, so a later call made before then replaces it.
     */
    public static void openTopUpView(String sendURL){
    	topUpUrl= sendURL;
        mHandler.sendEmptyMessage(TOP_UP);
    }
	
    /**
     * Inner, non-static handler, so it can call startActivity and Login360 on the activity
     * instance that created it.
     */
    public class MainHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
           
            case OPURL:
            	// webUrl is read when the message is handled, not when it was posted, so a second
            	// openWebView before this runs replaces the first URL.
            	Intent intent = new Intent(mContext, WebLayer.class);
    			intent.putExtra("webUrl", webUrl);
    			startActivity(intent);
                break;
            case TOP_UP:
            	// Top-up pages use the same WebLayer screen and the same "webUrl" extra as OPURL;
            	// only the source field differs.
            	intent = new Intent(mContext, WebLayer.class);
    			intent.putExtra("webUrl", topUpUrl);
    			startActivity(intent);
                break;
            case FINISHGAME:
            	// The confirm button ends the whole process, not just this activity; the cancel
            	// button only dismisses the dialog and leaves the game running.
            	AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
             	builder1.setTitle("提示"); 
             	builder1.setMessage("是否退出游戏？");
             	builder1.setIcon(R.drawable.icon); 
             	builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {					
     						public void onClick(DialogInterface dialog, int which) {
     							dialog.dismiss();
     							android.os.Process.killProcess(android.os.Process.myPid());
     							// Reached only if killProcess returns without ending the process.
     							System.exit(0);
     						}
     					});
     			builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
     						public void onClick(DialogInterface dialog, int which) {
     							dialog.dismiss();
     						}
     					});
     			builder1.show();
            	break;
               
            case LOCAL_MSG:
            	
            	SharedPreferences mPreferences = mContext.getSharedPreferences(rmsname, Context.MODE_WORLD_READABLE);
      			SharedPreferences.Editor editor = mPreferences.edit(); 			//获取编辑器
      			// Clearing first removes every DelaySecondN and SendContN key from the previous
      			// schedule, so a shorter new schedule leaves no stale entries behind.
      			editor.clear();
      			editor.commit();

      			AlarmManager am = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
   			
     			// Alarms are matched by action, request code and flags, not by extras, so this
     			// cancels request codes 0 to 29. Alarms set with index 30 or higher are not
     			// cancelled here.
     			for (int i=0; i<30; i++){	
     				intent = new Intent(MT_ACTION);
     				intent.putExtra("message", "");
     				PendingIntent pi = PendingIntent.getBroadcast(mContext, i,intent,0);
     				am.cancel(pi);
     			}
     			// When the count is zero or negative, the preferences stay empty and the alarms
     			// cancelled above are not replaced.
     			int localCount = GetMessage.getLocalCount();
     			
     			if( localCount > 0 ){
     				
     				editor = mPreferences.edit(); 			//获取编辑器    				
     				editor.putInt("count", localCount);
     				editor.putInt("BeingTime", GetMessage.getLocalBeginTime());
     				editor.putInt("EndTime", GetMessage.getLocalEndTime());
     				editor.putLong("CurrentTimeMillis", System.currentTimeMillis());
     				
     				Calendar c = Calendar.getInstance();            // 当前日期
    				c.setTime(new Date());                          // 设置时间为当前时间
    				int hour = c.get(Calendar.HOUR_OF_DAY);         // 获取小时
    				int minute = c.get(Calendar.MINUTE);            // 获取分钟
    				// Begin and end times are in minutes of the day; for example, 480 becomes
    				// 28800 seconds.
    				int BeingSecond = GetMessage.getLocalBeginTime()*60 ; 	// 得到开始限制（秒）    			
    				int EndSecond = GetMessage.getLocalEndTime()*60 ;   	// 得到结束限制（秒） 
    				// Seconds within the minute are ignored; for example, 13:45 gives 13*3600 +
    				// 45*60 = 49500.
    				int thisSecond = hour*60*60 + minute*60;			// 得到当前时间（秒）
    				int i;
    				long  setSec = 0;
     				for(i=0; i<localCount; i++){
     					// The window check is inclusive at both ends. If begin is later than end,
     					// the check never matches, so every delay gets a day added. For example, a
     					// delay of 600 fires in 10 minutes inside the window and in 87000 seconds
     					// outside it.
     					if(	thisSecond >= BeingSecond && thisSecond <= EndSecond )// 如果系统时间在限制内
     						setSec = GetMessage.getLocalSeconds(i);
     					else                                                  //不在限制内
     						setSec = GetMessage.getLocalSeconds(i) + 24*60*60;
     					
     					// Stores the raw delay from GetMessage, not the shifted setSec, next to
     					// the saved CurrentTimeMillis.
     					editor.putInt("DelaySecond"+i, GetMessage.getLocalSeconds(i));
     					editor.putString("SendCont"+i, GetMessage.getLocalContents(i));
     					// setSec is 0 only when the raw delay is 0 and the current time is inside
     					// the window; such an entry is saved to preferences but gets no alarm.
     					if(setSec != 0) {
     						intent = new Intent(MT_ACTION);
     						 intent.putExtra("message", GetMessage.getLocalContents(i));
     						 // Request code i matches the codes used by the cancel loop above, and
     						 // FLAG_UPDATE_CURRENT replaces the message extra of any existing
     						 // PendingIntent with the same code.
     						 PendingIntent pi = PendingIntent.getBroadcast(mContext, i,intent,PendingIntent.FLAG_UPDATE_CURRENT);
     						 // RTC_WAKEUP fires even when the device sleeps.
     						 am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+1000L*setSec, pi);
     					}
     				}
     				// A single commit writes the count, the times and all per-index entries
     				// together.
     				editor.commit(); 
     			}
     			break;
            case INITSDK:
            	// Runs the SDK login on the main thread when the native side posts INITSDK.
            	Login360();
            	break;
            case LOGINOK:
            	// LOGINOK and UPDATEGAME are posted by the SDK callbacks, so GetMessage is always
            	// called from this main-thread handler.
            	GetMessage.gameLoginOK();
            	break;
            case UPDATEGAME:
            	GetMessage.gameUpdateAction();
            	break;
            default:
            	break;
            }
        }

    }
    
    

    private static PowerManager.WakeLock sWakeLock;
    private static WifiManager.WifiLock sWifiLock;
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {      
	    // 点击返回键，退出游戏
          switch (keyCode) {
          case KeyEvent.KEYCODE_BACK:
        	  // The back key only posts FINISHGAME and does not call super, so the activity's
        	  // default back handling is skipped and the exit dialog decides whether to quit.
        	  Message m = mHandler.obtainMessage(FINISHGAME);
        	  mHandler.sendMessage(m);
          	return false;
          default:
          	return super.onKeyDown(keyCode, event);
          }     
        }
    
    private static void acquireWakeLock(final Context context) {
        // The locks are static, so they are created once per process. They are not reference
        // counted: one release in onPause lets go of them however often onCreate acquired them.
        if (sWakeLock == null) {
            // Create a new wake lock...
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // SCREEN_DIM_WAKE_LOCK keeps the screen on at least dimmed while held; the tag only
            // labels the lock.
            sWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "com.mellano.Wulin.WakeLock");

            // Create a new wifi lock...
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            sWifiLock = wm.createWifiLock("com.mellano.Wulin.WifiLock");
            sWakeLock.setReferenceCounted(false);
            sWifiLock.setReferenceCounted(false);
        }
        // Acquire the lock...
        sWakeLock.acquire();
        sWifiLock.acquire();
    }
    
    public static void localMsg() {
        mHandler.sendEmptyMessage(LOCAL_MSG);
    }
    
    
    /**
     * Returns the Wi-Fi adapter's MAC address string from getMacAddress. It returns null when
     * there is no WifiManager or no connection info.
     */
    public static String getLocalIpAddress(){
    	WifiManager wifiService = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
    	WifiInfo wifiinfo = wifiService == null ? null :wifiService.getConnectionInfo();
		return wifiinfo == null ? null : wifiinfo.getMacAddress();
    }
    
	/**
	 * Goes through parseAuthorizationCode, which on success also posts LOGINOK, so a completed
	 * login reaches GetMessage.gameLoginOK.
	 */
	private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {
		public void onFinished(String data) {
			_authorizationCode = Wulin.this.parseAuthorizationCode(data);
		}
	};
	
	/**
	 * Calls through mActivity rather than this, in landscape with an opaque background.
	 */
	public void Login360(){
    	mActivity.doSdkLogin(true, false);
	}
	
	/**
	 * 调用360支付
	 */
	public static void payFor360(String token, String qid, String mnumber,String Quhao,String mGameName,int PriceVal) {
		// Stores the fields before toSdkPay because getQihooPayInfo reads _PriceVal and
		// getQihooPay reads _mnumber and _Quhao while building the order.
		_mnumber = mnumber;
		_Quhao = Quhao;
		_QihooID = qid;
		_Token = token;
		_GameName = mGameName;
		_PriceVal = PriceVal;
		mActivity.toSdkPay(true, true, token, qid);
	}
	
	public static void switchAcount360SDK() {
		// Opens the switch screen in landscape with a transparent background; its callback
		// replaces _authorizationCode.
		mActivity.doSdkSwitchAccount(true, true);
	}
	
	public static void realNameRegister(String aQihooUserId) {
		// Stores the user id so later calls such as the SMS payment reuse it.
		_QihooID = aQihooUserId;
		mActivity.doSdkRealNameRegister(true, true, _QihooID);
	}
	
	public static void addictionQuery(String aQihooUserId,String aAccessToken) {
		_QihooID = aQihooUserId;
		mActivity.doSdkAntiAddictionQuery(_QihooID, aAccessToken);
	}
	
	
	protected void doSdkLogin(boolean isLandScape, boolean isLoginBgTrans) {
		Intent intent = getLoginIntent(isLandScape, isLoginBgTrans);
		// Uses mContext and mActivity's callback instead of this, so the login always runs on the
		// newest activity.
		Matrix.invokeActivity(mContext, intent, mActivity.mLoginCallback);

	}
	
	
	private IDispatcherCallback mAccountSwitchCallback = new IDispatcherCallback() {
		public void onFinished(String data) {
			_authorizationCode = Wulin.this.parseAuthorizationCode(data);
		}
	};
	
	/**
	 * <p/>
	 * 切换账号，调起 360SDK 切换账号页面。
	 *
	 * @param isLandSpace 是否横屏显示
	 * @param isLoginBgTrans 背景是否透明
	 */
	protected void doSdkSwitchAccount(boolean isLandSpace, boolean isLoginBgTrans) {
		Intent intent = getSwitchAccountIntent(isLandSpace, isLoginBgTrans);
		Matrix.invokeActivity(this, intent, mAccountSwitchCallback);
	}
	
	private void toSdkPay(boolean isLandScape, boolean isFixPay, String Token, String mQid) {
		// With isFixPay true, the amount is derived from _PriceVal; with false, it would be "0".
		QihooPayInfo payInfo = getQihooPayInfo(isFixPay, Token, mQid);
		Intent intent = getPayIntent(isLandScape, payInfo);
		Matrix.invokeActivity(this, intent, mPayCallback);
	}
	
	
	
	protected IDispatcherCallback mPayCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
            // parseOk stays false for an error_code other than 0, 1, -1 or -2, for a missing key,
            // or for data that is not JSON, and each of these shows the data_format_error toast.
            boolean parseOk = false;
            JSONObject json;
            try {
                json = new JSONObject(data);
                int errno = json.getInt("error_code");
                switch (errno) {
                case 0: {
                    parseOk = true;
                    
                	// Only error_code 0 posts UPDATEGAME; codes 1, -1 and -2 are accepted silently
                	// without notifying the game.
                	Message m = mHandler.obtainMessage(UPDATEGAME);          			 
                	mHandler.sendMessage(m);  
                    break;
                }
                case 1: {
                    parseOk = true;
                    break;
                }
                case -1: {
                    parseOk = true;
                    break;
                }
                case -2: {
                    parseOk = true;
                    break;
                }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(!parseOk) {
                Toast.makeText(mContext, getString(R.string.data_format_error), Toast.LENGTH_LONG).show();
            }
		}
	};

	private IDispatcherCallback mRealNameRegisterCallback = new IDispatcherCallback() {
		public void onFinished(String data) {
			_authorizationCode = Wulin.this.parseAuthorizationCode(data);
		}
	};

	/**
	 * 启动 360实名注册 界面
	 */
	protected void doSdkRealNameRegister(boolean isLandScape, boolean isLoginBgTrans, String qihooUserID) {
		Intent intent = getRealNameRegisterIntent(isLandScape, isLoginBgTrans, qihooUserID);
		Matrix.invokeActivity(this, intent, mRealNameRegisterCallback);
	}

	/**
	 * 退出接口
	 *
	 * @param isLandSpace 是否横屏显示
	 */
	protected void doSdkQuit(boolean isLandSpace) {
		Intent intent = getQuitIntent(isLandSpace);
		Matrix.invokeActivity(this, intent, mQuitCallback);
	}

	private IDispatcherCallback mQuitCallback = new IDispatcherCallback() {
		public void onFinished(String data) {
			JSONObject json;
			try {
				json = new JSONObject(data);
				// which is -1 when the key is missing. A value of 0 returns and keeps the game
				// running; any other value ends the process after 200 ms.
				int which = json.optInt("which", -1);

				if (which == 0) {
					return;
				}
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Skips the shutdown if the activity is already finishing, so a second
						// callback does not run it twice.
						if (isFinishing() == false) {
							finish();
							android.os.Process.killProcess(android.os.Process
									.myPid());
							System.exit(0);
						}
					}
				}, 200);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 启动 360绑定手机号 界面
	 */
	protected void doSdkBindPhoneNum(boolean isLandSpace) {
		Intent intent = getBindPhoneNumIntent(isLandSpace);
		Matrix.invokeActivity(this, intent, mBindPhoneNumCallback);
	}

	private IDispatcherCallback mBindPhoneNumCallback = new IDispatcherCallback() {
		@Override
		public void onFinished(String data) {
            // Sharing parseAuthorizationCode means a successful bind-phone result also posts
            // LOGINOK.
            _authorizationCode = parseAuthorizationCode(data);
		}
	};

	protected void doSdkBBSPost(boolean isLandSpace) {
		Intent intent = getBBSPostIntent(isLandSpace);
		// A null callback means the SDK result is ignored.
		Matrix.invokeActivity(this, intent, null);
	}

	protected void doSdkSettings(boolean isLandSpace) {
		Intent intent = getSettingIntent(isLandSpace);
		// The empty callback discards the settings screen's result.
		Matrix.execute(mContext, intent, new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
			}
		});
	}

	private Intent getLoginIntent(boolean isLandSpace, boolean isLoginBgTrans) {
		Bundle bundle = new Bundle();

		// 必需的参数
		bundle.putBoolean("screen_orientation", isLandSpace);
		bundle.putBoolean("login_bg_transparent", isLoginBgTrans);
		bundle.putString("app_imei", deviceID);
		bundle.putString("app_version", Matrix.getVersionName(mContext));
		bundle.putString("app_key", Matrix.getAppKey(mContext));
		bundle.putString("app_channel", Matrix.getChannel(mContext));
		bundle.putString("response_type", RESPONSE_TYPE_CODE);

		// function_code picks the SDK screen: 1 here for login, 14 for switch account, 2 for pay,
		// 9 for quit, 10 for real-name, 21 for bind phone, 20 for settings, 23 for BBS post, 11
		// for anti-addiction and 19 for SMS pay.
		bundle.putInt("function_code", 1);

		Intent intent = new Intent(mContext, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	
	private Intent getSwitchAccountIntent(boolean isLandScape,
			boolean isLoginBgTrans) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putBoolean("login_bg_transparent", isLoginBgTrans);
		bundle.putString("response_type", RESPONSE_TYPE_CODE);
		bundle.putInt("function_code", 14);
		Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	
	protected Intent getPayIntent(boolean isLandScape, QihooPayInfo pay) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putString("access_token", pay.getAccessToken());
		bundle.putString("qihoo_user_id", pay.getQihooUserId());
		bundle.putString("amount", pay.getMoneyAmount());
		bundle.putString("rate", pay.getExchangeRate());
		bundle.putString("product_name", pay.getProductName());
		bundle.putString("product_id", pay.getProductId());
		bundle.putString("notify_uri", pay.getNotifyUri());
		bundle.putString("app_name", pay.getAppName());
		bundle.putString("app_user_name", pay.getAppUserName());
		bundle.putString("app_user_id", pay.getAppUserId());
		bundle.putString("app_ext_1", pay.getAppExt1());
		bundle.putString("app_ext_2", pay.getAppExt2());
		bundle.putString("app_order_id", pay.getAppOrderId());
		bundle.putInt("function_code", 2);
		Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}

	// 360计费
	protected QihooPayInfo getQihooPayInfo(boolean isFixPay,String Token,String mQid) {
			String moneyAmount;
			if (isFixPay) {
				// Converts whole units to the amount string; for example, a price of 6 gives
				// "600".
				moneyAmount = _PriceVal * 100 + "";
				return getQihooPay(moneyAmount,Token,mQid);
			} else {
				// Both branches end in getQihooPay; the non-fixed case only changes the amount to
				// "0".
				moneyAmount = "0";				
			}
			return getQihooPay(moneyAmount,Token,mQid);
	}

	private QihooPayInfo getQihooPay(String moneyAmount,String Token,String mQid) {
		QihooPayInfo qihooPay = new QihooPayInfo();

		// 必需参数
		qihooPay.setAccessToken(Token);
		qihooPay.setQihooUserId(mQid);
		qihooPay.setMoneyAmount(moneyAmount);
		qihooPay.setExchangeRate("10");
		qihooPay.setProductName("米币");
		qihooPay.setProductId("100");
		qihooPay.setNotifyUri("http://pay.example/PayCenter/pay360/pay360_notify.aspx");
		qihooPay.setAppName("笑傲武林");
		qihooPay.setAppUserName("示例游戏");
		qihooPay.setAppUserId("1888");

		// 可选参数
		qihooPay.setAppExt1(_mnumber);
		qihooPay.setAppExt2(_Quhao);
		qihooPay.setAppOrderId("");
		return qihooPay;
	}
	
	private Intent getQuitIntent(boolean isLandScape) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putInt("function_code", 9);
		Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	
	private Intent getRealNameRegisterIntent(boolean isLandScape,
			boolean isLoginBgTrans, String qihooUserID) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandScape);
		bundle.putBoolean("login_bg_transparent", isLoginBgTrans);
		bundle.putString("qihoo_user_id", qihooUserID);
		bundle.putInt("function_code", 10);
		Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	
	private Intent getBindPhoneNumIntent(boolean isLandSpace) {
		Bundle bundle = new Bundle();
		bundle.putInt("function_code", 21);
		bundle.putBoolean("screen_orientation", isLandSpace);
		Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	
	private Intent getSettingIntent(boolean isLandSpace) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandSpace);
		bundle.putInt("function_code", 20);
		Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	
	private Intent getBBSPostIntent(boolean isLandSpace) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("screen_orientation", isLandSpace);
		bundle.putInt("function_code", 23);
		// The path always points to the same fixed file name under DCIM/screenshot on external
		// storage; this class does not write that file.
		bundle.putString("snap_path", Environment.getExternalStorageDirectory() + "/DCIM/screenshot/20130621152522.png");

		Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	
	private String parseAuthorizationCode(String data) {
        String authorizationCode = null;
        // Empty or null data returns null with no toast and no message.
        if(!TextUtils.isEmpty(data)) {
            JSONObject json;
            boolean parseOk = false;
            try {
                json = new JSONObject(data);
                // Only errno 0 with a "data" object holding "code" counts as success. Any other
                // errno, a missing key or invalid JSON shows the toast and returns null.
                int errno = json.getInt("errno");
                switch (errno) {
                    case 0: {
                        // 成功
                        JSONObject content = json.getJSONObject("data");
                        if(content != null) {
                            authorizationCode = content.getString("code");
                            parseOk = true;
                            // Every callback that uses this parser, including switch account,
                            // real-name and bind phone, posts LOGINOK on success.
                            mHandler.sendEmptyMessage(LOGINOK);
                        }
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(!parseOk) {
                Toast.makeText(this, getString(R.string.data_format_error), Toast.LENGTH_LONG).show();
            }
        }


        return authorizationCode;
    }

    public void onGotAuthorizationCode(String authorizationCode) {
    }
    protected static final String RESPONSE_TYPE_CODE = "code";

    public void onGotError(int errno) {

    }
    
    /**
     * 防沉迷查询接口
     *
     * @param qihooUserId
     * @param accessToken
     */
    protected void doSdkAntiAddictionQuery(String qihooUserId, String accessToken) {
        Intent intent = getAntiAddictionIntent(qihooUserId, accessToken);
        // Results are shown as dialogs: error_code 0 reads the status of the first entry in
        // content.ret, any other code shows the generic error, and a JSON failure shows the
        // exception message.
        Matrix.execute(this, intent, new IDispatcherCallback() {
            @Override
            public void onFinished(String data) {
                Log.d("demo,anti-addiction query result = ", data);
                JSONObject json;
                if(!TextUtils.isEmpty(data)) {
                    try {
                        json = new JSONObject(data);
                        int errno = json.getInt("error_code");
                        switch (errno) {
                            case 0 : {
                                JSONObject content = json.getJSONObject("content");
                                JSONArray array = content.getJSONArray("ret");
                                // An empty ret array makes getJSONObject(0) throw, which lands in
                                // the catch block and shows the exception dialog.
                                int status = array.getJSONObject(0).getInt("status");

                                if(status == 0) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Wulin.getContext());
                                    builder.setTitle("提示");
                                    builder.setMessage("您还没有实名注册哦\n可以进行实名注册");
                                    builder.setIcon(R.drawable.icon);
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                                    builder.show();
                                }else if(status == 1) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Wulin.getContext());
                                    builder.setTitle("提示");
                                    builder.setMessage(R.string.anti_addiction_query_result_1);
                                    builder.setIcon(R.drawable.icon);
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                                    builder.show();
                                } else if(status == 2) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Wulin.getContext());
                                    builder.setTitle("提示");
                                    builder.setMessage(R.string.anti_addiction_query_result_2);
                                    builder.setIcon(R.drawable.icon);
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                                    // Status values other than 0, 1 and 2 show no dialog.
                                    builder.show();
                                }
                                break;
                            }
                            default: {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Wulin.getContext());
                                builder.setTitle("错误");
                                builder.setMessage("很抱歉，出现异常");
                                builder.setIcon(R.drawable.icon);
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                                builder.show();
                                break;
                            }
                        }
                    } catch (JSONException e) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Wulin.getContext());
                        builder.setTitle("错误");
                        builder.setMessage(R.string.anti_addiction_query_exception);
                        builder.setIcon(R.drawable.icon);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                        builder.show();
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    
    /**
     * 防沉迷接口
     *
     * @param qihooUserId
     * @param accessToken
     * @return
     */
    private Intent getAntiAddictionIntent(String qihooUserId, String accessToken) {
        Bundle bundle = new Bundle();
        bundle.putString("access_token", accessToken);
        bundle.putString("qihoo_user_id", qihooUserId);
        bundle.putInt("function_code", 11);
        Intent intent = new Intent(this, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }
    
    /**
     * 话费支付
     */
    protected void doSdkSmsPay() {
        Intent intent = getSmsPayIntent();
        // A null callback means the SMS payment result is not read.
        Matrix.execute(this, intent, null);
    }
    
    private Intent getSmsPayIntent() {

        // Reuses the fixed-price order only for its shared fields; the amount is set to "200"
        // below no matter what _PriceVal is, and the ext fields and order id are not sent.
        QihooPayInfo qihooPayInfo = getQihooPayInfo(true,_Token,_QihooID);

        Bundle bundle = new Bundle();

        // 必需参数
        bundle.putString("access_token", qihooPayInfo.getAccessToken());
        bundle.putString("qihoo_user_id", qihooPayInfo.getQihooUserId());
        bundle.putString("rate", qihooPayInfo.getExchangeRate());
        bundle.putString("product_name", qihooPayInfo.getProductName());
        bundle.putString("product_id", qihooPayInfo.getProductId());
        bundle.putString("notify_uri", qihooPayInfo.getNotifyUri());
        bundle.putString("app_name", qihooPayInfo.getAppName());
        bundle.putString("app_user_name", qihooPayInfo.getAppUserName());
        bundle.putString("app_user_id", qihooPayInfo.getAppUserId());

        bundle.putString("amount", "200");
        bundle.putString("cp_id", "YOUR_CP_ID");

        bundle.putString("cp_serviceid", "YOUR_CP_SERVICE_ID");

        bundle.putString("consumer_code", "YOUR_CONSUMER_CODE");

        bundle.putInt("function_code", 19);

        Intent intent = new Intent(this, ContainerActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

}
