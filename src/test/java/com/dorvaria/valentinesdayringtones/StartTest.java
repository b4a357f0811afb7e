/*
 * Checks app start and device boot. On launch, Splash resets the counter files, keeps or resets
 * the timer counter, sets the repeating notification alarm and opens the main screen. A boot
 * broadcast sets the same alarm after a delay, and firing that alarm posts a notification that
 * opens Splash.
 */
package com.dorvaria.valentinesdayringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * 5730 minutes: 5730 × 60 × 1000 = 343,800,000 ms, about 95.5 hours, used both as the first
	 * delay and as the repeat interval.
	 */
	private static final long NOTIF_MS = 5730 * 60 * 1000L;
	private ShadowAlarmManager alarms;

	@Before
	public void install() throws Exception {
		Host.install();
		alarms = shadowOf((AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE));
	}

	private void assertNotificationAlarmFrom(long now) {
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.type);
		// The 6000 ms tolerance covers the real time spent waiting for Splash between reading now
		// and the alarm being set.
		assertEquals(now + NOTIF_MS, alarm.triggerAtTime, 6000);
		assertEquals(NOTIF_MS, alarm.interval);
	}

	private static void write(String name, String value) throws Exception {
		// MODE_PRIVATE replaces any earlier contents of the file.
		try (FileOutputStream out = Host.app().openFileOutput(name, Context.MODE_PRIVATE)) {
			out.write(value.getBytes());
		}
	}

	@Test
	public void startResetsCountersSetsTheNotificationAlarmAndOpensTheMainScreen() throws Exception {
		// Seeded to 7 to show that launch resets lbFile to 0 rather than only creating it.
		write("lbFile", "7");
		long now = System.currentTimeMillis();
		Splash splash = Host.launch();
		ImageView image = (ImageView) ((ViewGroup) shadowOf(splash).getContentView()).getChildAt(0);
		assertEquals(R.drawable.splash, shadowOf(image.getDrawable()).getCreatedFromResId());
		for (String counter : new String[] { "sumnjivi", "cbFile", "lbFile", "timerIntentId" })
			assertEquals(counter, "0", Host.read(counter));
		assertNotificationAlarmFrom(now);
		assertEquals(GlavnaActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void timerCounterIsMadeWhenEmptyAndResetOnlyPast1000() throws Exception {
		// An empty file is treated as missing and filled with 0.
		write("timerIntentId", "");
		Host.launch();
		assertEquals("0", Host.read("timerIntentId"));
		write("timerIntentId", "1000");
		Host.launch();
		// 1000 is kept because the reset happens only above 1000, as the case with 1001 shows.
		assertEquals("1000", Host.read("timerIntentId"));
		write("timerIntentId", "1001");
		Host.launch();
		assertEquals("0", Host.read("timerIntentId"));
	}

	private void boot() {
		Host.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// At 4900 ms no alarm exists yet; 200 ms more, 5100 ms in all, is past the five-second
		// delay.
		Host.pass(4900);
		assertNull(alarms.peekNextScheduledAlarm());
		Host.pass(200);
	}

	@Test
	public void bootSetsTheNotificationAlarmAgainAfterFiveSeconds() {
		long now = System.currentTimeMillis();
		boot();
		assertNotificationAlarmFrom(now);
	}

	@Test
	public void notificationAlarmPostsANotificationThatOpensTheApp() throws Exception {
		boot();
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		// The fired alarm starts a service, and running it as Android would is what posts the
		// notification.
		Host.runStartedServices();
		NotificationManager manager = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals(Host.app().getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
		// The notification's tap intent targets Splash.
		assertEquals(Splash.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
