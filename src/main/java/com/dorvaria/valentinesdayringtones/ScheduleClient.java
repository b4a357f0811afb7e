/*
 * Lets an Android component reach ScheduleService in the same process. doBindService starts an
 * asynchronous bind, and the connection callback stores the service once it arrives.
 * setAlarmForNotification then forwards a Calendar to it. Calls must go in order: bind, wait for
 * the connection, set the alarm, then unbind.
 */
package com.dorvaria.valentinesdayringtones;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Calendar;

/**
 * Binds to ScheduleService and hands it the date of the notification alarm.
 */
public class ScheduleClient {

	private ScheduleService mBoundService;
	private Context mContext;
	private boolean mIsBound;

	public ScheduleClient(Context context) {
		mContext = context;
	}

	public void doBindService() {
		mContext.bindService(new Intent(mContext, ScheduleService.class), mConnection, Context.BIND_AUTO_CREATE);
		mIsBound = true;
	}

	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			mBoundService = ((ScheduleService.ServiceBinder) service).getService();
		}

		public void onServiceDisconnected(ComponentName className) {
			mBoundService = null;
		}
	};

	/**
	 * Works only between onServiceConnected and onServiceDisconnected; before the connection
	 * arrives or after it drops, mBoundService is null.
	 */
	public void setAlarmForNotification(Calendar c) {
		mBoundService.setAlarm(c);
	}

	public void doUnbindService() {
		// Unbinds only after doBindService, and clears the flag so a second call does nothing.
		if (mIsBound) {
			mContext.unbindService(mConnection);
			mIsBound = false;
		}
	}
}
