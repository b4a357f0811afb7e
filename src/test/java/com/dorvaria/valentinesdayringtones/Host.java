package com.dorvaria.valentinesdayringtones;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part, only what Android itself does for the app: permissions granted at install, the
 * app's own ScheduleService bound, storage mounted, the device's media and contacts rows, media
 * players given a duration, started services run, time passing.
 */
final class Host {
	/**
	 * Every fake media player reports this length, and tests wait past it to see a sound end.
	 */
	static final int SOUND_MS = 1000;

	private Host() {
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A freshly installed app in a new process. */
	static void install() throws Exception {
		Application app = app();
		// Grants every permission the manifest requests, as an install would.
		shadowOf(app).grantPermissions(app.getPackageManager()
				.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		// Binds the real service in-process, so ScheduleClient receives its ServiceBinder.
		ScheduleService service = Robolectric.setupService(ScheduleService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, ScheduleService.class), service.onBind(null));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Every data source gets a length of SOUND_MS and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
		// Each authority gets its own provider instance and table, so media rows and contact rows
		// never mix.
		Robolectric.setupContentProvider(DeviceRows.class, MediaStore.AUTHORITY);
		Robolectric.setupContentProvider(DeviceRows.class, ContactsContract.AUTHORITY);
		// the networks (mobile connected), named as Android names them
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The type names are set by reflection because NetworkInfo has no public setter for them.
		ReflectionHelpers.setField(cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), "mTypeName", "MOBILE");
		ReflectionHelpers.setField(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI), "mTypeName", "WIFI");
		// Static fields outlive a single test, so they are reset here to make each test start like
		// a fresh process.
		GlavnaActivity.f_AdColony = false;
		GlavnaActivity.f_AdColony_preskoci = 0;
	}

	static void pass(long ms) {
		// Runs the main-looper tasks due within ms and moves the clock forward by that much.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Launches the app at Splash and waits until, after its two seconds, it starts the next screen. */
	static Splash launch() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Looper time alone may not start the next screen, so real time is polled as well, for up
		// to 10 seconds.
		pass(1000);
		long end = System.currentTimeMillis() + 10000;
		while (shadowOf(splash).peekNextStartedActivity() == null && System.currentTimeMillis() < end)
			Thread.sleep(50);
		return splash;
	}

	/** The main screen, opened as Splash opens it. */
	static ActivityController<GlavnaActivity> main() throws Exception {
		return Robolectric.buildActivity(GlavnaActivity.class, shadowOf(launch()).getNextStartedActivity()).setup();
	}

	/** A private file of the app, as it reads it. */
	static String read(String name) throws Exception {
		File file = app().getFileStreamPath(name);
		// Returns null for a missing file, so an absent counter can be told apart from an empty
		// one.
		return file.exists() ? new String(Files.readAllBytes(file.toPath())) : null;
	}

	/** A cell of the main screen's grid, as its adapter makes it. */
	static View cell(GlavnaActivity main, int pos) {
		GridView grid = (GridView) main.findViewById(R.id.gridView);
		// Builds a new view on each call, so it shows the adapter's state at that moment.
		return grid.getAdapter().getView(pos, null, grid);
	}

	static int image(View view, int id) {
		return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Runs the services the app started, as Android does. */
	@SuppressWarnings("unchecked")
	static void runStartedServices() throws Exception {
		Intent intent;
		// Loops until none are left, so services started by other services also run.
		while ((intent = shadowOf(app()).getNextStartedService()) != null)
			Robolectric.buildService((Class<Service>) Class.forName(intent.getComponent().getClassName()), intent)
					.create().startCommand(0, 1);
	}
}
