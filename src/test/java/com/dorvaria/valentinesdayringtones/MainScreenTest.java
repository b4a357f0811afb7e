/*
 * Drives the main screen as a user would. Each test installs a fresh host and opens GlavnaActivity
 * through Splash. It then taps grid cells and buttons and advances the main looper so sounds can
 * end. It checks the screen's MediaPlayer, the cells' images, the intents started and the counter
 * files the app writes. GlavnaActivity's static ad flags outlive a test, so Host.install resets
 * them first.
 */
package com.dorvaria.valentinesdayringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private ActivityController<GlavnaActivity> controller;
	private GlavnaActivity main;
	private String[] names;

	@Before
	public void start() throws Exception {
		Host.install();
		controller = Host.main();
		main = controller.get();
		names = main.getResources().getStringArray(R.array.sound_names);
	}

	/**
	 * Builds a fresh cell view from the adapter on each call, so it shows the adapter's current
	 * state rather than that of an earlier view.
	 */
	private View cell(int pos) {
		return Host.cell(main, pos);
	}

	private boolean pressed(int pos) {
		// A cell counts as pressed when its image was created from widget_pressed_1, at any
		// position.
		return Host.image(cell(pos), R.id.slika) == R.drawable.widget_pressed_1;
	}

	private void tap(int pos) {
		cell(pos).findViewById(R.id.slika).performClick();
	}

	private boolean playing() {
		// Reads the private field named player by reflection; renaming that field breaks every
		// check that uses this helper.
		MediaPlayer player = ReflectionHelpers.getField(main, "player");
		return player.isPlaying();
	}

	@Test
	public void soundGridPlaysStopsAndSwitches() {
		TextView title = (TextView) main.findViewById(R.id.title);
		assertEquals(main.getString(R.string.app_name), title.getText().toString());
		assertNotEquals(Typeface.DEFAULT, title.getTypeface());
		assertEquals(names.length, ((GridView) main.findViewById(R.id.gridView)).getAdapter().getCount());
		assertEquals(names[4], ((TextView) cell(4).findViewById(R.id.more_options)).getText().toString());
		// Position 4 shows widget_normal_5, so the normal images are numbered from 1.
		assertEquals(R.drawable.widget_normal_5, Host.image(cell(4), R.id.slika));

		MediaPlayer idle = ReflectionHelpers.getField(main, "player");
		tap(0);
		assertTrue(playing() && pressed(0));
		// The first tap must release the player the screen held before any sound.
		assertEquals("the idle player is released", ShadowMediaPlayer.State.END, shadowOf(idle).getState());
		tap(0);
		assertFalse(playing() || pressed(0));
		tap(0);
		// Tapping another cell while one plays switches to the new sound and unpresses the old
		// cell.
		tap(1);
		assertTrue(playing() && pressed(1));
		assertFalse(pressed(0));
		// Every fake player reports SOUND_MS, 1000 ms, so 1300 ms is past the end and the
		// completion handling has run.
		Host.pass(Host.SOUND_MS + 300);
		assertFalse(playing() || pressed(1));
	}

	@Test
	public void linkCellOpensTheWebLink() {
		// The grid's last position is a web link, not a sound.
		int link = names.length - 1;
		tap(link);
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertTrue(web.getDataString().startsWith("http"));
		// The link cell's name button opens the same address as its image.
		cell(link).findViewById(R.id.more_options).performClick();
		assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
		assertFalse(playing());
	}

	@Test
	public void playAllPlaysEachSoundInTurnAndStopsBeforeTheLink() {
		main.findViewById(R.id.playALL).performClick();
		assertEquals(main.getString(R.string.stop), ((TextView) main.findViewById(R.id.playALL)).getText().toString());
		// Every position but the last plays in order; 1100 ms per step lets each sound end and the
		// next begin.
		for (int i = 0; i < names.length - 1; i++) {
			assertTrue("sound " + i, playing() && pressed(i));
			Host.pass(Host.SOUND_MS + 100);
		}
		assertFalse(playing());
		// Play all stops at the link cell without opening it.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void secondPlayAllTapStops() {
		main.findViewById(R.id.playALL).performClick();
		main.findViewById(R.id.playALL).performClick();
		assertEquals(main.getString(R.string.play_all), ((TextView) main.findViewById(R.id.playALL)).getText().toString());
		Host.pass(Host.SOUND_MS + 100);
		// After one sound length, nothing plays and cell 1 is not pressed, so the sequence did not
		// advance.
		assertFalse(playing() || pressed(1));
	}

	@Test
	public void volumeBarFollowsAndSetsTheMusicStream() {
		AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
		SeekBar bar = (SeekBar) main.findViewById(R.id.volumebar);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
		assertEquals(audio.getStreamVolume(AudioManager.STREAM_MUSIC), bar.getProgress());
		bar.setProgress(3);
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void callStopsBothPlayers() {
		tap(2);
		MediaPlayerClass.globalniPlayer = MediaPlayer.create(main, R.raw.sound4);
		MediaPlayerClass.globalniPlayer.start();
		// A ringing call must stop both the screen's player and the shared
		// MediaPlayerClass.globalniPlayer.
		shadowOf((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(playing() || MediaPlayerClass.globalniPlayer.isPlaying());
	}

	@Test
	public void adsShowAndCount() throws Exception {
		View banner = ((LinearLayout) main.findViewById(R.id.lin_AdMob)).getChildAt(0);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").get(0).msg.startsWith("onStartSession"));

		tap(0);
		tap(1);
		// Each sound tap adds one to lbFile; after two taps no interstitial has been shown.
		assertEquals("2", Host.read("lbFile"));
		assertEquals(0, GlavnaActivity.f_AdColony_preskoci);
		tap(2);
		assertEquals("3", Host.read("lbFile"));
		// The third tap shows the interstitial, which appears here as the skip count becoming 2.
		assertEquals("interstitial shown", 2, GlavnaActivity.f_AdColony_preskoci);

		banner.performClick();
		assertEquals("1", Host.read("sumnjivi"));
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(l -> l.msg.contains("adMob")));
		controller.pause().stop();
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(l -> l.msg.equals("onEndSession")));
	}

	@Test
	public void firstBackShowsTheInterstitialAndFinishesAfterIt() {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first back press does not finish the screen at once. The pause and resume stand for
		// the interstitial opening and closing, and only after that does the screen finish.
		assertFalse(main.isFinishing());
		controller.pause().resume();
		assertTrue(main.isFinishing());
	}

	@Test
	public void adColonyVideoAfterMoreThan18ResumesSkippedAfterAnInterstitial() throws Exception {
		// a fresh install shows the video at the first resume; the resume after a video is not counted
		assertEquals("0", Host.read("adcValue"));
		// Worked count: this resume is not counted, and each of the 18 in the loop adds one,
		// giving 18.
		controller.pause().resume();
		for (int i = 1; i <= 18; i++)
			controller.pause().resume();
		assertEquals("18", Host.read("adcValue"));
		// After an interstitial, the next two resumes are skipped and the counter stays at 18.
		main.ZoviOglas();
		controller.pause().resume();
		controller.pause().resume();
		assertEquals("18", Host.read("adcValue"));
		controller.pause().resume();
		// The third resume is the 19th counted, which is past 18, so the video is shown and the
		// counter goes back to 0 once the looper runs the work now due.
		Host.pass(0);
		assertEquals("0", Host.read("adcValue"));
	}
}
