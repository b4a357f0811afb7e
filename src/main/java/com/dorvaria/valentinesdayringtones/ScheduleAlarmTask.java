package com.dorvaria.valentinesdayringtones;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Registers a repeating, inexact RTC alarm that starts ScheduleNotifyService from the given date
 * onward.
 */
public class ScheduleAlarmTask implements Runnable{
	
	private final AlarmManager am;
	private final Calendar date;
	private final Context context;
	
	public ScheduleAlarmTask(Context context, Calendar calendar){
		
	this.context = context;
	
	this.am = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
	
	this.date = calendar;
	
	}
	
	@Override
	public void run(){
	// Request to start are service when the alarm date is upon us
	// We don't start an activity as we just want to pop up a notification into the system bar not a full
	// activity
	Intent intent = new Intent(this.context, ScheduleNotifyService.class);
	intent.putExtra(ScheduleNotifyService.INTENT_NOTIFY, true);
	// Request code 0 and flags 0 match BootReceiver, so both yield an equal PendingIntent and
	// registering again replaces the earlier alarm.
	PendingIntent pendingIntent = PendingIntent.getService(
	this.context,
	0, intent, 0);
	String notif = context.getResources().getString(R.string.notif_cekaj);
	int cek = Integer.valueOf(notif);
	// minutes to milliseconds
	cek=cek*60*1000;
	
	// RTC does not wake the device; an alarm that comes due while asleep is delivered at the next
	// wake.
	this.am.setInexactRepeating(AlarmManager.RTC,
			this.date.getTimeInMillis(),
			cek, pendingIntent);
	
	
	
	}

}
