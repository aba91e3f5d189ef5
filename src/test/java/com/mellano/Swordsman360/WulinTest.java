/*
 * Checks that the launcher starts Wulin and that Wulin's static state and locks follow its
 * lifecycle. start() is the shared way the other tests get a running Wulin. The lock fields are
 * private statics, so they are read by reflection.
 */
package com.mellano.Swordsman360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.PowerManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WulinTest {
	/** Starts the launcher Activity as Android's launcher does: the manifest decides which. */
	static Wulin start() {
		Intent launch = StartWulin.launchIntent();
		// This fails early if the manifest's launcher is not Wulin, since every test built on
		// start() relies on it.
		assertEquals(Wulin.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(Wulin.class, launch).setup().get();
	}

	@Test
	public void launcherStartsWulinWithItsStateAndWakeLock() throws Exception {
		Wulin wulin = start();
		assertSame(wulin, Wulin.mActivity);
		assertSame(wulin, Wulin.mContext);
		assertNotNull(Wulin.mHandler);
		Field wakeLock = Wulin.class.getDeclaredField("sWakeLock");
		wakeLock.setAccessible(true);
		assertTrue(((PowerManager.WakeLock) wakeLock.get(null)).isHeld());
	}

	/** Whether Wulin's static wake or wifi lock is held. */
	private static boolean held(String name) throws Exception {
		Field field = Wulin.class.getDeclaredField(name);
		field.setAccessible(true);
		Object lock = field.get(null);
		// isHeld is called reflectively because the wake lock and the Wi-Fi lock are different
		// types that share only the method name.
		return (Boolean) lock.getClass().getMethod("isHeld").invoke(lock);
	}

	@Test
	public void locksAreLetGoInTheBackgroundAndTakenBackOnReturn() throws Exception {
		ActivityController<Wulin> controller = Robolectric.buildActivity(Wulin.class, StartWulin.launchIntent()).setup();
		// The locks are static fields, so after a recreate it is the new instance's pause that
		// must let them go.
		controller.recreate().pause();
		assertFalse(held("sWakeLock"));
		assertFalse(held("sWifiLock"));
		controller.resume();
		assertTrue(held("sWakeLock"));
		assertTrue(held("sWifiLock"));
	}
}
