/*
 * ScheduleService is bound in the same process: onBind returns a ServiceBinder whose getService
 * hands callers this very instance. setAlarm runs a ScheduleAlarmTask with the given Calendar on
 * the caller's thread before returning.
 */
package com.dorvaria.valentinesdayringtones;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.Calendar;

/**
 * Bound service behind ScheduleClient: registers the repeating notification alarm.
 */
public class ScheduleService extends Service {

	public class ServiceBinder extends Binder {
		ScheduleService getService() {
			return ScheduleService.this;
		}
	}

	private final IBinder mBinder = new ServiceBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	public void setAlarm(Calendar c) {
		new ScheduleAlarmTask(this, c).run();
	}
}
