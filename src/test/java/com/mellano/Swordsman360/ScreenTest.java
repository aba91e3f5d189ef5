/*
 * Tests Wulin's screen-level calls: the quit confirmation reached from the back key or
 * GetMessage.finishgame, the URL calls that start WebLayer, and the device identifiers GetMessage
 * reads from system settings and Wi-Fi. Each test starts Wulin through the launcher. quitDialog
 * and loadedPage run the main looper first, so posted work has finished before they look.
 */
package com.mellano.Swordsman360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest {
	private Wulin wulin;

	@Before
	public void startGame() {
		wulin = WulinTest.start();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog quitDialog() {
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("是否退出游戏？", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	/** The page that the started WebLayer loads, after checking that WebLayer was started. */
	private String loadedPage() {
		idle();
		Intent started = shadowOf(wulin).getNextStartedActivity();
		assertEquals(WebLayer.class.getName(), started.getComponent().getClassName());
		// setup runs WebLayer's onCreate, which loads the extra's URL, so the shadow WebView
		// reports it as the last loaded URL.
		WebLayer page = Robolectric.buildActivity(WebLayer.class, started).setup().get();
		return shadowOf((WebView) page.findViewById(R.id.WebView)).getLastLoadedUrl();
	}

	@Test
	public void backKeyAsksBeforeQuittingAndCancelDismisses() {
		// The key goes straight to onKeyDown; the game asks instead of finishing, so the Activity
		// is not finishing yet.
		wulin.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = quitDialog();
		assertFalse(wulin.isFinishing());
		// The negative button dismisses the dialog and leaves the game running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(wulin.isFinishing());
	}

	@Test
	public void finishgameShowsTheQuitDialog() {
		GetMessage.finishgame();
		quitDialog();
	}

	@Test
	public void openUrlLoadsTheUrlWithItsParameters() {
		GetMessage.openUrl("http://game.example/page", "a=1&b=2");
		// The URL and its parameters are joined with a question mark.
		assertEquals("http://game.example/page?a=1&b=2", loadedPage());
	}

	@Test
	public void openTopUpLoadsTheUrl() {
		GetMessage.openTopUp("http://game.example/topup?id=7");
		// The top-up URL is passed unchanged, its query included.
		assertEquals("http://game.example/topup?id=7", loadedPage());
	}

	@Test
	public void deviceIdsAreTheDevicesOwn() {
		// Android forwards android_id from Settings.System to Settings.Secure; Robolectric keeps
		// System apart, so the device's id is set where this host serves it.
		Settings.System.putString(wulin.getContentResolver(), "android_id", "a1b2c3");
		assertEquals("a1b2c3", GetMessage.getAndroidId());

		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("02:11:22:33:44:55");
		shadowOf((WifiManager) wulin.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		// The MAC comes from the Wi-Fi manager's connection info.
		assertEquals("02:11:22:33:44:55", GetMessage.getAndroidMacAddress());
	}
}
