/*
 * Tests the local reminder path end to end. NativeGame supplies a schedule, made of a window in
 * minutes of the day plus delays and texts. GetMessage.localMsg stores it in the "setting"
 * preferences and sets one RTC_WAKEUP alarm per reminder. A broadcast receiver turns a fired alarm
 * or a boot broadcast into a started service, which either posts the notification or rearms the
 * alarms from the stored schedule. Robolectric only records a started service, so
 * runStartedService resolves and drives it by hand. Times are compared in whole seconds from now.
 */
package com.mellano.Swordsman360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import game.NativeGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
	/**
	 * One day in seconds, the shift that a reminder falling outside the window gets.
	 */
	private static final long DAY = 24 * 60 * 60;
	private Application app;
	private AlarmManager alarms;

	@Before
	public void startGame() {
		app = RuntimeEnvironment.getApplication();
		alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// A window covering the whole day, 0 to 1439, so now is inside it unless a test moves it.
		NativeGame.beginMinute = 0;
		NativeGame.endMinute = 24 * 60 - 1;
		WulinTest.start();
	}

	/** The game hands over this schedule and asks for it to be set. */
	private void localMsg(int[] delays, String... texts) {
		NativeGame.delaySeconds = delays;
		NativeGame.contents = texts;
		GetMessage.localMsg();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A window starting two minutes from now, so that now lies outside it. */
	private static void windowLater() {
		Calendar now = Calendar.getInstance();
		// At 10:30 the window becomes minutes 632 to 633, starting two minutes ahead.
		NativeGame.beginMinute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + 2;
		NativeGame.endMinute = NativeGame.beginMinute + 1;
	}

	private SharedPreferences setting() {
		return app.getSharedPreferences("setting", Context.MODE_PRIVATE);
	}

	/** Each alarm as its text @ whole seconds from now, sorted. */
	private List<String> scheduled() {
		List<String> found = new ArrayList<>();
		for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
			// Rounding absorbs the milliseconds spent since scheduling, so a trigger 59.98 s ahead
			// is listed as @60.
			long seconds = Math.round((alarm.getTriggerAtMs() - System.currentTimeMillis()) / 1000.0);
			found.add(shadowOf(alarm.operation).getSavedIntent().getStringExtra("message") + "@" + seconds);
		}
		// Sorting keeps the check independent of the order in which the alarms were set.
		found.sort(null);
		return found;
	}

	/** Drives the service that a receiver started, as the manifest resolves its intent. */
	private void runStartedService(String action) throws Exception {
		// The receiver's startService was only recorded; this takes that intent, removing it, and
		// checks its action.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(action, started.getAction());
		// The intent names only an action, so the manifest's service for it is looked up and
		// built; startCommand(0, 1) delivers it as the first start.
		String name = app.getPackageManager().resolveService(started, 0).serviceInfo.name;
		Class<? extends Service> type = Class.forName(name).asSubclass(Service.class);
		Robolectric.buildService(type, started).create().startCommand(0, 1);
	}

	@Test
	public void localMsgStoresTheScheduleAndSetsOneAlarmPerDelay() {
		long before = System.currentTimeMillis();
		localMsg(new int[] {60, 0, 3600}, "a", "b", "c");
		SharedPreferences setting = setting();
		assertEquals(3, setting.getInt("count", 0));
		assertEquals(0, setting.getInt("BeingTime", -1));
		assertEquals(24 * 60 - 1, setting.getInt("EndTime", -1));
		assertTrue(setting.getLong("CurrentTimeMillis", 0) >= before);
		// Stored keys are indexed from 0: DelaySecond2 is the third delay and SendCont1 the second
		// text.
		assertEquals(3600, setting.getInt("DelaySecond2", 0));
		assertEquals("b", setting.getString("SendCont1", null));
		// The zero delay is stored but gets no alarm, so three entries yield two alarms.
		assertEquals(List.of("a@60", "c@3600"), scheduled());
	}

	@Test
	public void outsideTheWindowADayLaterAndEachScheduleReplacesTheLast() {
		windowLater();
		localMsg(new int[] {60, 600, 3600}, "a", "b", "c");
		// Now lies before the window, so each delay is pushed a day: 60 becomes 86460.
		assertEquals(List.of("a@" + (60 + DAY), "b@" + (600 + DAY), "c@" + (3600 + DAY)), scheduled());

		// A new schedule cancels the old alarms and drops stored entries beyond its count.
		localMsg(new int[] {120}, "d");
		assertEquals(List.of("d@" + (120 + DAY)), scheduled());
		assertEquals(1, setting().getInt("count", 0));
		assertNull(setting().getString("SendCont1", null));

		// An empty schedule clears every stored key and every alarm.
		localMsg(new int[] {});
		assertTrue(setting().getAll().isEmpty());
		assertEquals(List.of(), scheduled());
	}

	@Test
	public void startMyAppPostsTheReminderThatOpensWulin() throws Exception {
		// MT_ACTION is what a fired alarm delivers, and its message extra becomes the notification
		// text.
		app.sendBroadcast(new Intent(Wulin.MT_ACTION).putExtra("message", "论剑开始"));
		shadowOf(Looper.getMainLooper()).idle();
		runStartedService(Wulin.MT_SERVER);

		// The reminder is posted under id 0, with a fixed title and a fixed prompt line after the
		// message.
		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals("《笑傲武林》", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("论剑开始\n点击进入游戏！", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Auto-cancel makes a tap also remove the notification.
		assertNotEquals(0, shown.flags & Notification.FLAG_AUTO_CANCEL);
		Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(Wulin.class.getName(), tap.getComponent().getClassName());
		assertTrue(shadowOf(shown.contentIntent).isActivity());
	}

	@Test
	public void startMyAppWithoutExtrasStartsNothing() {
		// Without the message extra, the receiver starts no service, so no notification follows.
		app.sendBroadcast(new Intent(Wulin.MT_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());
	}

	/** Sets the schedule, lets elapsed seconds pass, clears its alarms and sends BOOT_RECEIVER. */
	private void rearmAfter(long elapsed) throws Exception {
		localMsg(new int[] {600, 3600, 7200}, "a", "b", "c");
		// Moving the stored start time back by the elapsed seconds makes the rearm see that much
		// time as already passed.
		long then = setting().getLong("CurrentTimeMillis", 0) - elapsed * 1000;
		setting().edit().putLong("CurrentTimeMillis", then).commit();
		// The alarms from localMsg are cancelled so that only the ones the rearm sets are seen.
		for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			alarms.cancel(alarm.operation);
		}
		app.sendBroadcast(new Intent("com.mellano.swordsman360.BOOT_RECEIVER"));
		shadowOf(Looper.getMainLooper()).idle();
		runStartedService(CompletedService.SERVER);
	}

	@Test
	public void bootReceiverRearmsTheStoredRemindersLessTheTimePassed() throws Exception {
		rearmAfter(1000);
		// Each delay less the 1000 s elapsed: 600 is past and dropped, 3600 gives 2600, and 7200
		// gives 6200.
		assertEquals(List.of("b@2600", "c@6200"), scheduled());
	}

	@Test
	public void rearmPushesRemindersOutsideTheWindowADay() throws Exception {
		windowLater();
		rearmAfter(1000);
		// Outside the window, even the passed reminder is kept: 600 - 1000 + 86400 = 86000, which
		// is DAY - 400, and the others add a day to 2600 and 6200.
		assertEquals(List.of("a@" + (DAY - 400), "b@" + (DAY + 2600), "c@" + (DAY + 6200)), scheduled());
	}
}
