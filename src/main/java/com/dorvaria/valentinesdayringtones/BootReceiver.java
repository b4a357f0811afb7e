package com.dorvaria.valentinesdayringtones;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import java.util.Calendar;

/**
 * After boot, registers the repeating notification alarm again.
 */
public class BootReceiver extends BroadcastReceiver {

	private ScheduleClient scheduleClient;
	private Calendar cal;
	private Context con;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("Boot Receiver Calendar", "Started");
		
		con = context.getApplicationContext();

		try {
			cal = Calendar.getInstance();
			
			// The first alarm falls 5730 minutes from now, that is 95.5 hours.
			int cek = 5730;
			cal.add(Calendar.MINUTE, cek);
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Registration runs 5 seconds after onReceive returns, so the context and start time are
		// kept in fields for the runnable, and the broadcast stays pending until then so the
		// process is kept.
		final PendingResult pending = goAsync();
		Handler handlerMB = new Handler();
		handlerMB.postDelayed(new Runnable() {

			@Override
			public void run() {

				AlarmManager am = (AlarmManager) con.getSystemService(Context.ALARM_SERVICE);
				Intent intent = new Intent(con, ScheduleNotifyService.class);
				intent.putExtra(ScheduleNotifyService.INTENT_NOTIFY, true);
				PendingIntent pendingIntent = PendingIntent.getService(
						con, 0, intent, 0);
				String notif = con.getResources().getString(R.string.notif_cekaj);
				// For example, 60 minutes gives an interval of 3,600,000 ms; the int product stays
				// in range up to 35791 minutes.
				int cek = Integer.valueOf(notif);
				// minutes to milliseconds
				cek=cek*60*1000;
				
 				am.setInexactRepeating(AlarmManager.RTC,
						cal.getTimeInMillis(),
						cek, pendingIntent);

				Log.e("Calendar", "Started exit");
				pending.finish();
			}
		}, 5000L);
	}
}
