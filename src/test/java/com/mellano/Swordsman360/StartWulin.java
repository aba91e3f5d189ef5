/*
 * Resolves the launch intent from the manifest and starts whatever Activity it names through
 * create, start and resume. It then prints which class started and whether the latest wake lock is
 * held. WulinTest, and through it the other tests, reuse launchIntent to start Wulin the same way.
 */
package com.mellano.Swordsman360;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * The start: does what Android's launcher does, with the manifest deciding which Activity starts.
 * Not a test (surefire's default pattern skips it): run it with -Dtest=StartWulin.
 */
@RunWith(RobolectricTestRunner.class)
public class StartWulin {
	/** The MAIN/LAUNCHER intent of the package, made explicit by the PackageManager (the manifest). */
	static Intent launchIntent() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// resolveActivity returns null when no launcher Activity is declared, and the next line
		// then throws.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		// The explicit component set here is what WulinTest checks against Wulin.
		return launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
	}

	@Test
	public void start() throws Exception {
		Intent launch = launchIntent();
		Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity started = Robolectric.buildActivity(type, launch).setup().get();
		// Only the most recent wake lock is looked at; if none was created, this prints false.
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		System.out.println("Started " + started.getClass().getName() + "; wake lock held: "
				+ (wakeLock != null && wakeLock.isHeld()));
	}
}
