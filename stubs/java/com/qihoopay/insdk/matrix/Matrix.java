// Stand-in for the 360 game SDK's entry point (sign-in and billing are not rebuilt here). It
// starts the requested screen and hands the callback the answer that a test set; unset, the
// answer is "not signed in, unpaid".
package com.qihoopay.insdk.matrix;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

public class Matrix {
	/** The SDK's answer; only a test sets it. Null means unset. */
	public static String answer;

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		// Unlike the SDK, which answers when the user leaves its screen, this stub answers at
		// once, right after starting the screen.
		context.startActivity(intent);
		execute(context, intent, callback);
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		if (callback != null) {
			callback.onFinished(answer != null ? answer : "{\"errno\":-1,\"error_code\":-1}");
		}
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getAppKey(Context context) {
		return metaData(context).getString("app_key");
	}

	public static String getChannel(Context context) {
		return metaData(context).getString("app_channel");
	}

	private static Bundle metaData(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			return Bundle.EMPTY;
		}
	}
}
