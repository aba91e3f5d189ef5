package com.mellano.Swordsman360;

import static org.junit.Assert.assertEquals;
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

@RunWith(RobolectricTestRunner.class)
public class WulinTest {
	/** Starts the launcher Activity as Android's launcher does: the manifest decides which. */
	static Wulin start() {
		Intent launch = StartWulin.launchIntent();
		assertEquals(Wulin.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(Wulin.class, launch).setup().get();
	}

	@Test
	public void launcherStartsWulinWithItsStateAndWakeLock() throws Exception {
		Wulin wulin = start();
		assertSame(wulin, Wulin.mActivity);
		assertSame(wulin, Wulin.mtext);
		assertNotNull(Wulin.mHandler);
		Field wakeLock = Wulin.class.getDeclaredField("sWakeLock");
		wakeLock.setAccessible(true);
		assertTrue(((PowerManager.WakeLock) wakeLock.get(null)).isHeld());
	}
}
