/*
 * Shows a splash screen for about two seconds, then opens GlavnaActivity and finishes. Meanwhile
 * it binds a ScheduleClient and, one second later, passes it a time notif_cekaj minutes ahead for
 * a notification alarm. It also writes "0" into the private files sumnjivi, cbFile and lbFile, and
 * into timerIntentId when that file is missing or holds more than 1000. onStop unbinds the client.
 */
package com.dorvaria.valentinesdayringtones;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class Splash extends Activity {
	ImageView splash;

	RotateAnimation rotate, rotateBack;
	AlphaAnimation alphaanimation;
	boolean animacija = true;

	Calendar cal;
	private ScheduleClient scheduleClient;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prvi);
		
		// Create the next alarm client
				scheduleClient = new ScheduleClient(this);
				// Establish a connection with the service.
				scheduleClient.doBindService();

				// Set the alarm to start after the configured number of minutes
				cal = Calendar.getInstance();
				
				String notif = getResources().getString(R.string.notif_cekaj);
				int cek = Integer.valueOf(notif);
				
				// With notif_cekaj set to 30, for example, the alarm time is 30 minutes from now.
				cal.add(Calendar.MINUTE, cek);

				Handler handlerMB = new Handler();
				// The alarm request runs one second later on the main thread, after doBindService
				// has been called.
				handlerMB.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (cal != null)
							scheduleClient.setAlarmForNotification(cal);
						Log.e("Calendar", "Started");
						
					}
				}, 1000L);
				
				write("0", "sumnjivi");
				write("0", "cbFile");
				write("0", "lbFile");
				String pom = read("timerIntentId");
				
				// read returns "" for a missing file, so the first run writes "0"; a stored "1500"
				// is also reset, while "1000" is kept.
				if(pom.equals("")) 
				write("0", "timerIntentId");
				else{
					if(Integer.valueOf(pom) > 1000)
					write("0", "timerIntentId");
				}
				
		Thread welcomeThread = new Thread() {
			int wait = 0;
			@Override
			public void run() {
				try { 
					super.run();
					// Twenty sleeps of 100 ms make the two-second wait, and the finally block
					// opens GlavnaActivity even if a sleep is interrupted.
					while (wait < 2000) {
						sleep(100);
						wait += 100;
					}
				} catch (Exception e) {
					System.out.println("EXc=" + e);
				} finally {
					Intent i = new Intent(Splash.this, GlavnaActivity.class);
					startActivity(i);
					finish();
				}
			}
		};
		welcomeThread.start();
	}
	
	public void write(String cont, String fileName) {
		// add-write text into file

		try {
			// MODE_PRIVATE overwrites rather than appends, so each call replaces the whole file;
			// failures are only printed.
			FileOutputStream fos = openFileOutput(fileName, MODE_PRIVATE);
			fos.write(cont.getBytes());
			fos.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		
	}//end write	
	
	public String read(String fileName){
				
				String content = "";

				try {

					FileInputStream fis = openFileInput(fileName);

					// The buffer is sized by available(); a missing or empty file leaves the result
					// as an empty string.
					byte[] input = new byte[fis.available()];
					while (fis.read(input) > 0) {
					}
					fis.close();

					content = content + new String(input);

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				return content;
			}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with the doBindService call in onCreate.
		if (scheduleClient != null)
			scheduleClient.doUnbindService();
	}
}
