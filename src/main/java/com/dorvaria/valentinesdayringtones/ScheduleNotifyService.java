/*
 * A one-shot started service. Each start command checks the INTENT_NOTIFY extra and, only when it
 * is true, posts a notification whose tap opens Splash. It then stops itself either way.
 */
package com.dorvaria.valentinesdayringtones;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the repeating alarm: posts the notification that opens the app, then stops.
 */
public class ScheduleNotifyService extends Service {

	public static final String INTENT_NOTIFY = "com.dorvaria.valentinesdayringtones.INTENT_NOTIFY";
	/**
	 * A fixed id, so each new notification replaces the one already shown instead of adding
	 * another.
	 */
	private static final int NOTIFICATION = 1;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent.getBooleanExtra(INTENT_NOTIFY, false))
			showNotification();
		stopSelf();
		// Not sticky: after the process is killed, the system does not recreate the service unless
		// new start intents are pending.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void showNotification() {
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, Splash.class), 0);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(getString(R.string.notif_text))
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		nm.notify(NOTIFICATION, notification);
	}
}
