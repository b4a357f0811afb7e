/*
 * Covers SingleSound, the per-sound screen opened from the main grid. It checks navigation back,
 * and the share, more-apps and about buttons on both screens. It also checks banner click counting
 * and setting a sound as ringtone, alarm, notification or a contact's ringtone through the fake
 * media and contacts rows. The remaining checks cover the timer dialog that schedules playback,
 * saving a copy and the widget help dialog. Each test starts from a fresh install and the main
 * screen Splash opens.
 */
package com.dorvaria.valentinesdayringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SingleSoundTest {
	private GlavnaActivity main;
	private String[] names;

	@Before
	public void start() throws Exception {
		Host.install();
		main = Host.main().get();
		names = main.getResources().getStringArray(R.array.sound_names);
	}

	private View cell(int pos) {
		return Host.cell(main, pos);
	}

	/** Opens a sound's screen through its cell's name button. */
	private SingleSound open(int pos) {
		// Building SingleSound from the very intent the name button started gives it the extras
		// the main screen put there.
		cell(pos).findViewById(R.id.more_options).performClick();
		return Robolectric.buildActivity(SingleSound.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String text(Activity activity) {
		// Assumes the content view is a single TextView; any other layout fails the cast.
		return ((TextView) shadowOf(activity).getContentView()).getText().toString();
	}

	@Test
	public void nameButtonStopsTheSoundAndOpensItsScreen() {
		cell(3).findViewById(R.id.slika).performClick();
		// imageView1 is a second button in the same cell; tapped after slika has started the
		// sound, it must stop that sound and open the sound's screen.
		cell(3).findViewById(R.id.imageView1).performClick();
		assertFalse(((MediaPlayer) ReflectionHelpers.getField(main, "player")).isPlaying());
		Intent in = next(main);
		// The position travels as a string extra, here "3".
		assertEquals("3", in.getStringExtra("POZICIJA"));
		SingleSound single = Robolectric.buildActivity(SingleSound.class, in).setup().get();
		assertEquals(names[3], ((TextView) single.findViewById(R.id.title)).getText().toString());
		single.findViewById(R.id.backButton).performClick();
		assertTrue(single.isFinishing());
		SingleSound again = open(3);
		// Back arrives as a full down and up pair, as a key press does on a device.
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(again.isFinishing());
	}

	@Test
	public void shareOnBothScreens() {
		for (Activity screen : new Activity[] { main, open(0) }) {
			screen.findViewById(R.id.sharebtn).performClick();
			// The button starts a chooser, and the ACTION_SEND it wraps travels in EXTRA_INTENT.
			Intent send = next(screen).getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals(main.getString(R.string.app_name) + " Android App", send.getStringExtra(Intent.EXTRA_SUBJECT));
			assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + main.getString(R.string.app_id)));
		}
	}

	@Test
	public void moreAppsOnBothScreens() {
		for (Activity screen : new Activity[] { main, open(0) }) {
			screen.findViewById(R.id.moreappsButton).performClick();
			Intent market = next(screen);
			assertEquals(Intent.ACTION_VIEW, market.getAction());
			// The store search is by publisher, with author_id inside double quotes in the market
			// URI.
			assertEquals("market://search?q=pub:\"" + main.getString(R.string.author_id) + "\"", market.getDataString());
		}
	}

	@Test
	public void aboutOnBothScreens() {
		for (Activity screen : new Activity[] { main, open(0) }) {
			screen.findViewById(R.id.aboutButton).performClick();
			AboutApp about = Robolectric.buildActivity(AboutApp.class, next(screen)).setup().get();
			assertEquals(main.getString(R.string.about_text), text(about));
		}
	}

	@Test
	public void removeAdsOpensItsScreen() {
		main.findViewById(R.id.removeAdsButton).performClick();
		Removeads screen = Robolectric.buildActivity(Removeads.class, next(main)).setup().get();
		assertEquals(main.getString(R.string.remove_ads_text), text(screen));
	}

	@Test
	public void bannerCountsAdClicks() throws Exception {
		View banner = ((LinearLayout) open(0).findViewById(R.id.lin_AdMob)).getChildAt(0);
		assertEquals(View.VISIBLE, banner.getVisibility());
		banner.performClick();
		banner.performClick();
		// Each click adds one to sumnjivi, which launch resets to 0, so two clicks read "2".
		assertEquals("2", Host.read("sumnjivi"));
	}

	@Test
	public void setsRingtoneAlarmAndNotificationTone() {
		SingleSound single = open(2);
		// Ringtone, alarm and notification share one copy under Sound Board Sounds, named after
		// the sound.
		File file = new File(Environment.getExternalStorageDirectory(), "Sound Board Sounds/" + names[2] + ".mp3");
		// Each row holds the option's view, the RingtoneManager type it sets, and the string that
		// ends its toast.
		int[][] cases = { { R.id.textView1, RingtoneManager.TYPE_RINGTONE, R.string.set_as_ringtone },
				{ R.id.TextView01, RingtoneManager.TYPE_ALARM, R.string.set_as_alarm },
				{ R.id.TextView02, RingtoneManager.TYPE_NOTIFICATION, R.string.set_as_notification } };
		for (int[] c : cases) {
			single.findViewById(c[0]).performClick();
			assertTrue(file.length() > 0);
			Cursor row = main.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
					"_data = ?", new String[] { file.getAbsolutePath() }, null);
			// On each pass there is exactly one row for the path, so setting a further type adds
			// no duplicate row.
			assertEquals(1, row.getCount());
			row.moveToFirst();
			Uri tone = RingtoneManager.getActualDefaultRingtoneUri(main, c[1]);
			// The default tone URI ends in that row's id, which DeviceRows resolves by _id.
			assertEquals(row.getString(row.getColumnIndex("_id")), tone.getLastPathSegment());
			// The toast reads the sound's name, a space, then the option's text.
			assertEquals(names[2] + " " + main.getString(c[2]), ShadowToast.getTextOfLatestToast());
		}
		// the row keeps its id, so the tones set before still find it
		for (int[] c : cases)
			assertEquals(1, main.getContentResolver().query(RingtoneManager.getActualDefaultRingtoneUri(main, c[1]),
					null, null, null, null).getCount());
	}

	/** Adds the contact Ana, then picks a contact for the sound's ringtone with the given result. */
	private Uri pick(SingleSound single, int result) {
		ContentValues values = new ContentValues();
		values.put("display_name", "Ana");
		// DeviceRows returns the contacts URI with the new row id appended, and the picker result
		// then carries it.
		Uri ana = main.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, values);
		single.findViewById(R.id.TextView03).performClick();
		// The option starts the contact picker for a result rather than setting anything itself.
		Intent picker = shadowOf(single).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, picker.getAction());
		// The result code decides the outcome: RESULT_OK sets the ringtone, and RESULT_CANCELED
		// must leave everything unchanged.
		shadowOf(single).receiveResult(picker, result, new Intent().setData(ana));
		return ana;
	}

	private String customRingtone(Uri contact) {
		// A URI ending in a number makes DeviceRows return just that contact's row.
		Cursor c = main.getContentResolver().query(contact, null, null, null, null);
		c.moveToFirst();
		// Null while the column has never been written.
		return c.getString(c.getColumnIndex("custom_ringtone"));
	}

	@Test
	public void contactRingtoneIsSetForThePickedContact() {
		SingleSound single = open(1);
		Uri ana = pick(single, Activity.RESULT_OK);
		// The contact ringtone is copied under Ringtones, not under Sound Board Sounds.
		File file = new File(Environment.getExternalStorageDirectory(), "Ringtones/" + names[1] + ".mp3");
		assertTrue(file.length() > 0);
		Cursor row = main.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
				"_data = ?", new String[] { file.getAbsolutePath() }, null);
		row.moveToFirst();
		assertEquals("1", row.getString(row.getColumnIndex("is_ringtone")));
		// The contact's custom_ringtone holds a media URI whose last segment is the id of the
		// copy's row.
		Uri tone = Uri.parse(customRingtone(ana));
		assertEquals(MediaStore.AUTHORITY, tone.getAuthority());
		assertEquals(row.getString(row.getColumnIndex("_id")), tone.getLastPathSegment());
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" Ana"));
	}

	@Test
	public void cancelledContactPickChangesNothing() {
		SingleSound single = open(1);
		Uri ana = pick(single, Activity.RESULT_CANCELED);
		// A cancelled pick writes no file, sets no ringtone and shows no toast.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "Ringtones/" + names[1] + ".mp3").exists());
		assertNull(customRingtone(ana));
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void timerPlaysTheSoundAfterTheChosenDelay() throws Exception {
		SingleSound single = open(4);
		single.findViewById(R.id.TextView04).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		WheelView wheel = (WheelView) dialog.findViewById(R.id.timer_wheel);
		// One wheel entry per DefaultVrednosti label.
		assertEquals(SingleSound.DefaultVrednosti.length, wheel.getDisplayedValues().length);
		// a user's two taps on the wheel's next item
		View up = wheel.findViewById(Resources.getSystem().getIdentifier("increment", "id", "android"));
		// The increment button's id is looked up by name among the platform's resources, since the
		// app's R does not hold it.
		up.performClick();
		up.performClick();
		int index = wheel.getCurrentItem();
		// Starting from 0, two increments select index 2.
		assertEquals(2, index);
		long now = System.currentTimeMillis();
		dialog.findViewById(R.id.dialog_time_button).performClick();
		assertFalse(dialog.isShowing());

		// Launch resets the timer id counter to 0, and this first timer raises it to 1; the
		// alarm's PendingIntent uses that same number as its request code.
		assertEquals("1", Host.read("timerIntentId"));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(1, shadowOf(alarm.operation).getRequestCode());
		// Delay per wheel index, in seconds: index 2 gives 15 s, so the alarm must fire 15000 ms
		// after now, give or take 500.
		long[] seconds = { 5, 10, 15, 20, 25, 30, 45, 60, 120, 300, 600, 1200, 1800, 2700, 3600 };
		assertEquals(seconds[index] * 1000, alarm.triggerAtTime - now, 500);
		// The toast joins the sound's name, the set_to_play text and the chosen label.
		assertEquals(names[4] + " " + main.getString(R.string.set_to_play) + " " + SingleSound.DefaultVrednosti[index],
				ShadowToast.getTextOfLatestToast());
		// Firing the alarm and running the looper work now due makes the shared globalniPlayer
		// play.
		alarms.fireAlarm(alarm);
		Host.pass(0);
		assertTrue(MediaPlayerClass.globalniPlayer.isPlaying());
	}

	@Test
	public void timerCancelClosesTheDialog() {
		SingleSound single = open(4);
		single.findViewById(R.id.TextView04).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_cancel_button).performClick();
		assertFalse(dialog.isShowing());
		// only the notification alarm that the start set
		assertEquals(1, shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
	}

	@Test
	public void saveSoundCopiesItOrSaysStorageIsMissing() {
		SingleSound single = open(5);
		single.findViewById(R.id.saveButton).performClick();
		String app = main.getString(R.string.app_name);
		// Save copies the sound into a folder named after the app, as the sound's name plus .mp3.
		assertTrue(new File(Environment.getExternalStorageDirectory(), app + "/" + names[5] + ".mp3").length() > 0);
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith(app));
		// With storage removed, the save is refused with a fixed message instead of writing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		single.findViewById(R.id.saveButton).performClick();
		assertEquals("External memory not available!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void widgetHelpDialogShowsAndCloses() {
		// TextView05 opens the widget help dialog, and its own cancel button closes it.
		open(0).findViewById(R.id.TextView05).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.widget_dialog_cancel_button).performClick();
		assertFalse(dialog.isShowing());
	}
}
