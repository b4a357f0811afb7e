/*
 * Shows one sound from a bundled list and offers actions on it. The sound is picked by the string
 * extra "POZICIJA", which is parsed as an index into the sound_names array and also gives the raw
 * resource name "sound" + (index + 1). The public methods that take a View can copy that resource
 * to external storage and register it with MediaStore. They can then make it the default ringtone,
 * alarm or notification tone, assign it to a picked contact, save it to a folder, or schedule a
 * delayed broadcast through AlarmManager. onCreate must run before any of them, because it builds
 * the timer and widget dialogs, the wheel that stores the chosen delay index, and the ad banner
 * that the lifecycle callbacks forward to. Two small private files hold counters kept as decimal
 * strings: "timerIntentId" supplies alarm request codes and "sumnjivi" counts ad clicks.
 */
package com.dorvaria.valentinesdayringtones;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Every sound action indexes ImenaZvukova with pozicija and derives the resource name from it, so
 * both must be set in onCreate before any handler runs.
 */
public class SingleSound extends Activity{

	Button backBtn, share, aboutBtn, moreappsBtn, 
				TimerButton, WidgetCancelButton, TimerCancelButton;
	
	/**
	 * Holds the media uri last returned by upisiRed in the three tone setters; the contact path
	 * uses a local variable of the same name instead.
	 */
	private Uri newUri;
	/**
	 * pozicija is the sound index from the launching intent; pozicijaTocka is the wheel index, 0
	 * to 14, which must stay in step with DefaultVrednosti and the switch in startAlert.
	 */
	private int pozicija, pozicijaTocka;
	private String[] ImenaZvukova;
	/**
	 * Request code that onActivityResult matches to recognise the contact picker's reply.
	 */
	private static final int RINGTONE_CONTACT = 7;
	private boolean dialogTimeChanged = false;
	private boolean dialogTimeScrolled = false;
	private boolean dozvoljenoPonovnoPozivanje = true;
	private boolean dozvoljenPrikaz = true;
	private Dialog timerDialog;
	private Dialog widgetDialog, chooseDialog;
	private AdView mAdView;
	public Typeface tf;
	/**
	 * Wheel labels, one per delay; index i here must match case i of the switch in startAlert, so
	 * adding or reordering entries means changing both. The label is also repeated in the timer
	 * toast.
	 */
	public static final String[] DefaultVrednosti = {
		"5 sec",
		"10 sec",
		"15 sec",
		"20 sec",
		"25 sec",
		"30 sec",
		"45 sec",
		"1 min",
		"2 min",
		"5 min",
		"10 min",
		"20 min",
		"30 min",
		"45 min",
		"1 h"
	};
	/**
	 * Filled from string resources in onCreate; used for the share text, the save folder name and
	 * the publisher search.
	 */
	String imeAplikacije, idAplikacije, author_id;
	
	/**
	 * mAdView is created in onCreate, so these lifecycle hooks rely on onCreate having completed;
	 * the banner is paused before the superclass call and resumed after it.
	 */
	@Override  
	protected void onPause() {  
		mAdView.pause();  
		super.onPause();  
	}  

	@Override  
	protected void onResume() {  
		super.onResume();  
		mAdView.resume(); 
	}  

	/**
	 * The banner is released before the activity itself is torn down.
	 */
	@Override  
	protected void onDestroy() {  
		mAdView.destroy();  
		super.onDestroy(); 
	}
	


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_sound);
		
	
		
		Intent in = getIntent();
		String pozicijaString = in.getStringExtra("POZICIJA");
		// The extra must be a decimal string that is a valid index into sound_names;
		// Integer.valueOf throws NumberFormatException if it is missing or not a number, and the
		// value is used as an index as is.
		pozicija = Integer.valueOf(pozicijaString);
		
				backBtn = (Button) findViewById(R.id.backButton);
				share = (Button) findViewById(R.id.sharebtn);
				author_id = getResources().getString(R.string.author_id);
				TextView singleSoundTitle = (TextView) findViewById(R.id.title);
				singleSoundTitle.setSelected(true);
				
				
				// Loaded before the dialogs and the title so that pozicija can index it; the same
				// array names the copied files, the toasts and the analytics events.
				ImenaZvukova = getResources().getStringArray(R.array.sound_names);
				
				// Create the Custom Dialog
				widgetDialog = new Dialog(SingleSound.this, R.style.Theme_CustomDialog);
					
				// Set Dialog Title
				widgetDialog.setTitle(R.string.set_as_widget);
							
				// Inflate the layout for the dialog
				widgetDialog.setContentView(R.layout.widget_dialog);
									
				// Set dialog width to FILL_PARENT
				widgetDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				widgetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
				
				// Tapping outside dismisses the dialog the same way the cancel button does.
				widgetDialog.setCanceledOnTouchOutside(true);
							
				// Defined custom dialog close button
				WidgetCancelButton = (Button) widgetDialog.findViewById(R.id.widget_dialog_cancel_button);
				WidgetCancelButton.setOnClickListener(new OnClickListener() {
									
						@Override
						public void onClick(View v) {
								// Close dialog
								widgetDialog.dismiss();
						}
				});
				
				
				
				// Create the Custom Dialog
				timerDialog = new Dialog(SingleSound.this, R.style.Theme_CustomDialog);
						
				// Set Dialog Title
				timerDialog.setTitle(R.string.set_timer);
								
				// Inflate the layout for the dialog
				timerDialog.setContentView(R.layout.timer_dialog);
										
				// Set dialog width to FILL_PARENT
				timerDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				timerDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
					
				timerDialog.setCanceledOnTouchOutside(true);
									
				// Defined Set Timer button
				TimerButton = (Button) timerDialog.findViewById(R.id.dialog_time_button);
				// The alarm is scheduled with the wheel's last settled index before the dialog
				// closes.
				TimerButton.setOnClickListener(new OnClickListener() {
											
						@Override
						public void onClick(View v) {
								startAlert(v);
								timerDialog.dismiss();
						}
				});
				
				// Defined custom dialog close button
				TimerCancelButton = (Button) timerDialog.findViewById(R.id.dialog_cancel_button);
				TimerCancelButton.setOnClickListener(new OnClickListener() {
									
						@Override
						public void onClick(View v) {
								// Close dialog
								timerDialog.dismiss();
						}
				});
					
				//za wTimer wheel
				final WheelView dialog_wheel = (WheelView) timerDialog.findViewById(R.id.timer_wheel);
				
				
				
				// Non-cyclic, so scrolling stops at the first and last labels instead of wrapping
				// from 1 h back to 5 sec.
				dialog_wheel.setViewAdapter(new ArrayWheelAdapter<String>(getApplicationContext(), DefaultVrednosti));
				dialog_wheel.setCyclic(false);
				dialog_wheel.setCurrentItem(0);				// uzeo sekunde default 0
				// Kept equal to the wheel's starting item, so a timer set without any scrolling
				// uses case 0, which is 5 seconds.
				pozicijaTocka = 0;
				
				// Scrolling listener
				OnWheelScrollListener minScrollListener = new OnWheelScrollListener() {
		                public void onScrollingStarted(WheelView wheel) {
		                	dialogTimeScrolled = true;
		                }
		                // pozicijaTocka changes only when scrolling ends, so startAlert always
		                // reads a settled item rather than one passed mid-scroll.
		                public void onScrollingFinished(WheelView wheel) {
		                	dialogTimeScrolled = false;
		                	dialogTimeChanged = true;
		                	pozicijaTocka = dialog_wheel.getCurrentItem();
		                	
		                	dialogTimeChanged = false;
		                }	
		             };
		             
		             dialog_wheel.addScrollingListener(minScrollListener);
				
				
				
				imeAplikacije = getResources().getString(R.string.app_name);
				idAplikacije = getResources().getString(R.string.app_id);
				//ucitavam comic font
				Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/comic.ttf");
				
				//dajem font na textview i button
				TextView tvTitle = (TextView) findViewById(R.id.title);
				tvTitle.setSelected(true);
				tvTitle.setTypeface(tf);
				tvTitle.setText(ImenaZvukova[pozicija]);
				share = (Button) findViewById(R.id.sharebtn);
				aboutBtn = (Button) findViewById(R.id.aboutButton);
				moreappsBtn = (Button) findViewById(R.id.moreappsButton);
				
				backBtn.setTypeface(tf);
				aboutBtn.setTypeface(tf);
				moreappsBtn.setTypeface(tf);
				share.setTypeface(tf);
		
				//za text u dialogu
				TimerButton.setTypeface(tf); WidgetCancelButton.setTypeface(tf); TimerCancelButton.setTypeface(tf);
				
				///metode za text dugmeta ///////////////////////////////////////////////////////////////////////////
				TextView tv1 = (TextView) findViewById(R.id.textView1);
				tv1.setTypeface(tf);
				
				TextView tv2 = (TextView) findViewById(R.id.TextView01);
				tv2.setTypeface(tf);

				TextView tv3 = (TextView) findViewById(R.id.TextView02);
				tv3.setTypeface(tf);
				
				TextView tv4 = (TextView) findViewById(R.id.TextView03);
				tv4.setTypeface(tf);
				
				TextView tx5 = (TextView) findViewById(R.id.TextView04);
				tx5.setTypeface(tf);
				
				TextView tx6 = (TextView) findViewById(R.id.TextView05);
				tx6.setTypeface(tf);
				
				
				//Create the adView 
				mAdView = new AdView(this);
				// The banner is built in code with a medium rectangle size and the unit id from
				// resources, then added to lin_AdMob below.
				mAdView.setAdUnitId(getResources().getString(R.string.AdMob_BannerID)); 
				mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
				
				mAdView.setAdListener(new AdListener() {
					@Override
					public void onAdLeftApplication() {
						Log.e("admob", "onLeaveApplication");
						String s_sumnjivi = read("sumnjivi");
						// The "sumnjivi" file must already hold a decimal count, or
						// Integer.valueOf throws and the rest of this callback is skipped.
						int sumnjivi = Integer.valueOf(s_sumnjivi);
						
						
							Log.e("admob", "onLeaveApplication - BANER");
							String adTip = "banner";
							// For example, a stored 0 becomes 1, which is both reported as the
							// click number and written back.
							sumnjivi++;		// ako je 0 onda je 1
							if(!adTip.equalsIgnoreCase("<x>")){
								HashMap<String, String> parameters = new HashMap<String, String>();
								 parameters.put("ad tip", adTip);
								 parameters.put("rb klika",""+sumnjivi);
								FlurryAgent.onEvent("adMob", parameters);
								Log.e("flurry", "AdMob klik br:"+sumnjivi);
								// Written only after the event is sent, so the next click reads
								// this incremented value.
								write(""+sumnjivi, "sumnjivi");
							}
					}
				});
				
				// Lookup the LinearLayout that holds the ad
				LinearLayout layout = (LinearLayout)findViewById(R.id.lin_AdMob);
				//Add the adView to it
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				// The view is attached with match-parent width before loadAd is called on it.
				layout.addView(mAdView, params);
				
				
				//Initiate a generic request to load it with an ad 
				AdRequest request = new AdRequest.Builder().build();
				 
				// Load ads into the  bannerView
				mAdView.loadAd(request);
				
		
				
				///============================================= SHARE DUGME ================================
				share.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						  // The subject is the app name plus a suffix, and the body is a store
						  // page address built from the app id resource.
						  share(imeAplikacije + " Android App", "https://play.google.com/store/apps/details?id=" + idAplikacije);
					}
				});
			
				//====================================== dugme NAZAD ====================================================
				backBtn.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// overridePendingTransition is called right after finish so the back zoom
						// animation applies to this exit; onBackPressed does the same.
						finish();
						overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
					}
				});
		
	} //ONCREATE
	
	/**
	 * Each call takes a fresh request code from "timerIntentId", so a new PendingIntent never
	 * matches an earlier timer that is still pending. It then schedules AlarmBroadcastReceiver to
	 * receive the sound index after the delay chosen on the wheel.
	 */
	public void startAlert(View view) {				
			/////// I N T E N T
		
			/////promena unique intent ID
			String intentID = read("timerIntentId");
			// The file must already hold a decimal number before the first call. For example, a
			// stored "3" gives request code 4, and "4" is saved for the next timer.
			int intentIDInt = Integer.valueOf(intentID);
				intentIDInt++;
				
				intentID = Integer.toString(intentIDInt);
				write(intentID,"timerIntentId");
			
		///vreme alarma
			int vremeAlarma = 0;
			// Maps the wheel index to seconds in the same order as DefaultVrednosti. For example,
			// index 8 is "2 min", which is 2*60 = 120 seconds. An index outside 0..14 leaves 0,
			// which makes the alarm due immediately.
			switch (pozicijaTocka) {
			case 0: vremeAlarma = 5;
					break;
			case 1: vremeAlarma = 10;
					break;
			case 2: vremeAlarma = 15;
					break;
			case 3: vremeAlarma = 20;
					break;
			case 4: vremeAlarma = 25;
					break;
			case 5: vremeAlarma = 30;
					break;
			case 6: vremeAlarma = 45;
					break;
			case 7: vremeAlarma = 60;
					break;
			case 8: vremeAlarma = 2*60;
					break;
			case 9: vremeAlarma = 5*60;
					break;
			case 10: vremeAlarma = 10*60;
					break;
			case 11: vremeAlarma = 20*60;
					break;
			case 12: vremeAlarma = 30*60;
					break;
			case 13: vremeAlarma = 45*60;
					break;
			case 14: vremeAlarma = 60*60;
					break;
			default: break;
			}
			
			// Broadcast to the AlarmBroadcastReceiver class
			  Intent intent = new Intent(this, AlarmBroadcastReceiver.class);
			  // The receiver gets the sound as the int extra "POZICIJA"; the launching intent in
			  // onCreate carried it as a string instead.
			  intent.putExtra("POZICIJA", pozicija);
			  //Pending intent to handle the dispatch later
			  PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), intentIDInt, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			  // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm is due. For
			  // example, "10 sec" gives now + 1000*10 milliseconds.
			  AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

			  // Wake the device up after the selected number of seconds
			  alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * vremeAlarma, pendingIntent);

			  //Set the toast to put up to tell the user the Alarm Manager was set
			  Toast.makeText(this, (ImenaZvukova[pozicija]+" "+getApplicationContext().getResources().getString(R.string.set_to_play)+" "+DefaultVrednosti[pozicijaTocka]), Toast.LENGTH_LONG).show();
			
	}
	
	// ============================== RINGTONE ========================================
	// ovo je melodija u vreme poziva kad se poziva telefon 
	public void postaviRingtone(View v){
			
		 // The raw resource is copied to a shared folder on external storage so that MediaStore
		 // has a real file path to index. An earlier copy with the same sound name is overwritten.
		 File sdCard = Environment.getExternalStorageDirectory();
	     File dir = new File (sdCard.getAbsolutePath() + "/Sound Board Sounds");
	     dir.mkdirs();
	     try{
	     File k = new File(dir, ImenaZvukova[pozicija] + ".mp3");
	     OutputStream output = new FileOutputStream(k);
	     // Resource names are 1-based, so index 0 maps to sound1. getIdentifier returns 0 when no
	     // such resource exists, openRawResource then throws, and the catch below logs the
	     // exception.
	     String zvuciID = "sound"+(pozicija+1);
	     int resID=getResources().getIdentifier(zvuciID, "raw", getPackageName());
	     final InputStream in = getResources().openRawResource(resID);
	     copyFile(in, output);          
	     in.close();          
	     output.flush();          
	     output.close();
	     //-----------------------------------------------------------------------
	     //ContentValues se pravi
	     ContentValues values = new ContentValues();          
	     // DATA ties the row to the copied file, and this path is the key that upisiRed matches
	     // on.
	     values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());          
	     values.put(MediaStore.MediaColumns.TITLE, ImenaZvukova[pozicija]);          
	     values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");          
	     values.put(MediaStore.Audio.Media.ARTIST, "");

	     values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
	     values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
	     values.put(MediaStore.Audio.Media.IS_ALARM, true);          
	     values.put(MediaStore.Audio.Media.IS_MUSIC, true);                       
	     
	     // getContentUriForPath chooses the audio table, internal or external, that matches where
	     // the file lives.
	     Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());          
	     // A media row for this path is updated in place, so the file keeps a single entry and
	     // tones already set to it stay valid.
	     // The row is flagged as ringtone, notification, alarm and music at once, so it shows up
	     // in every system tone picker.
	     newUri = upisiRed(uri, values, k.getAbsolutePath());

	     //-----------------------------------------------------------------------------
	     RingtoneManager.setActualDefaultRingtoneUri(
	             this,
	             RingtoneManager.TYPE_RINGTONE,
	             newUri
	     );
	     
	     // Reached only if every step above succeeded; the toast and the analytics event both name
	     // the sound.
	     Toast.makeText(getApplicationContext(), (ImenaZvukova[pozicija]+" "+getApplicationContext().getResources().getString(R.string.set_as_ringtone)), Toast.LENGTH_SHORT).show();
	     HashMap<String, String> parameters = new HashMap<String, String>();
	     parameters.put("Imena Zvukova", ImenaZvukova[pozicija]);
		FlurryAgent.onEvent("Setovane Melodije", parameters);
	     Log.i("flurry", "salje ime ringtona");
	     
	     }
	     catch (Exception e) {
	    	 // Any failure ends here with only a log line, whether it is a missing resource, an
	    	 // unwritable folder or a MediaStore error, and the user sees no toast.
	    	 Log.e("tag", e.getMessage());
	     }  
     
	}
	
	// ============================= M E L O D I J A   ZA   A L A R M ================================
	public void postaviAlarmTone(View v){
		
		 // Runs the same copy and MediaStore steps as postaviRingtone on the same file path; only
		 // the tone type that is set and the analytics event differ.
		 File sdCard = Environment.getExternalStorageDirectory();
	     File dir = new File (sdCard.getAbsolutePath() + "/Sound Board Sounds");
	     dir.mkdirs();
	     try{
	     File k = new File(dir, ImenaZvukova[pozicija] + ".mp3");
	     OutputStream output = new FileOutputStream(k);
	     String zvuciID = "sound"+(pozicija+1);
	     int resID=getResources().getIdentifier(zvuciID, "raw", getPackageName());
	     final InputStream in = getResources().openRawResource(resID);
	     copyFile(in, output);          
	     in.close();          
	     output.flush();          
	     output.close();
	     //-----------------------------------------------------------------------
	     //ContentValues se pravi
	     ContentValues values = new ContentValues();          
	     values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());          
	     values.put(MediaStore.MediaColumns.TITLE, ImenaZvukova[pozicija]);          
	     values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");          
	     values.put(MediaStore.Audio.Media.ARTIST, "");

	     values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
	     values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
	     //za alarmToon
	     values.put(MediaStore.Audio.Media.IS_ALARM, true);          
	     values.put(MediaStore.Audio.Media.IS_MUSIC, true);                       
	     
	     Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());          
	     // Same row as for the ringtone, updated in place, so repeated taps keep a single media
	     // row.
	     //-------------------------------------
	     newUri = upisiRed(uri, values, k.getAbsolutePath());

	     //-----------------------------------------------------------------------------
	     RingtoneManager.setActualDefaultRingtoneUri(
	             this,
	             RingtoneManager.TYPE_ALARM,
	             newUri
	     );
	     
	     Toast.makeText(getApplicationContext(), (ImenaZvukova[pozicija]+" "+getApplicationContext().getResources().getString(R.string.set_as_alarm)), Toast.LENGTH_LONG).show();
	     HashMap<String, String> parameters = new HashMap<String, String>();
	     parameters.put("Imena Zvukova", ImenaZvukova[pozicija]);
		FlurryAgent.onEvent("Setovane Za Alarm", parameters);
	     Log.i("flurry", "salje Za Alarm");
	     }
	     catch (Exception e) {
	    	 Log.e("tag", e.getMessage());
	     }    
		
	}
	
	// ============================= M E L O D I J A   ZA  N O T I F I K A C I J E ================================
	public void postaviNotificationTone(View v){
		
		// Same sequence again, this time ending by setting the default notification tone.
		File sdCard = Environment.getExternalStorageDirectory();
	     File dir = new File (sdCard.getAbsolutePath() + "/Sound Board Sounds");
	     dir.mkdirs();
	     try{
	     File k = new File(dir, ImenaZvukova[pozicija] + ".mp3");
	     OutputStream output = new FileOutputStream(k);
	     String zvuciID = "sound"+(pozicija+1);
	     int resID=getResources().getIdentifier(zvuciID, "raw", getPackageName());
	     final InputStream in = getResources().openRawResource(resID);
	     copyFile(in, output);          
	     in.close();          
	     output.flush();          
	     output.close();
	     //-----------------------------------------------------------------------
	     //ContentValues se pravi
	     ContentValues values = new ContentValues();          
	     values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());          
	     values.put(MediaStore.MediaColumns.TITLE, ImenaZvukova[pozicija]);          
	     values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");          
	     values.put(MediaStore.Audio.Media.ARTIST, "");

	     values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
	     values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
	     values.put(MediaStore.Audio.Media.IS_ALARM, true);          
	     values.put(MediaStore.Audio.Media.IS_MUSIC, true);                       
	     
	     Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());          
	     // Same row as for the ringtone, updated in place, so repeated taps keep a single media
	     // row.
	     //-------------------------------------
	     newUri = upisiRed(uri, values, k.getAbsolutePath());

	     //-----------------------------------------------------------------------------
	     RingtoneManager.setActualDefaultRingtoneUri(
	             this,
	             RingtoneManager.TYPE_NOTIFICATION,
	             newUri
	     );
	     
	     Toast.makeText(getApplicationContext(), (ImenaZvukova[pozicija]+" "+getApplicationContext().getResources().getString(R.string.set_as_notification)), Toast.LENGTH_LONG).show();
	     HashMap<String, String> parameters = new HashMap<String, String>();
	     parameters.put("Imena Zvukova", ImenaZvukova[pozicija]);
		FlurryAgent.onEvent("Setovane Za Notifikacije", parameters);
	     Log.i("flurry", "salje Za Notifikacije");
	     }
	     catch (Exception e) {
	    	 Log.e("tag", e.getMessage());
	     }
		
	}
	
	public void postaviTimer(View v)
	{
		
        // The dialog is built once in onCreate and reused, so the wheel keeps its last position
        // between showings.
        timerDialog.show();
        
	}
	
	public void prikaziWidgetDialog(View v){
		
		// Built once in onCreate, and its cancel button only dismisses it.
		widgetDialog.show();
	}
	
	public void postaviKontaktRingtone(View v){
		
		// The picker returns a contact uri, and the reply comes back through onActivityResult with
		// the code RINGTONE_CONTACT.
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(intent, RINGTONE_CONTACT);    //ovo je onaj request code
		
	}
	
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data)
	{
		
		super.onActivityResult(reqCode, resultCode, data);
		
		// Only the contact picker's reply is handled; other request codes and cancelled picks pass
		// through without any effect.
		switch(reqCode)
		{
			case (RINGTONE_CONTACT) :    
				if (resultCode == Activity.RESULT_OK)	
				{
						Uri contactData = data.getData();
						// The last path segment of the returned uri is used as the contact _ID in
						// the update at the end.
						String contactID = contactData.getLastPathSegment();			
						
						
						Context mContext = getApplicationContext();
						
					    ContentValues values = new ContentValues();
					    Uri uri;
						
			  	    	// Assign to your user's personal ringtone
				       File path;
					   // The file goes to a Ringtones folder when external storage is mounted, and
					   // to the app cache otherwise.
					   if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
					   {
						  path = new File(Environment.getExternalStorageDirectory(), "Ringtones"); 
					   }
					   else {
						  path = mContext.getCacheDir(); 
					   }
					   if (!path.exists())
					       path.mkdirs();
					   // Named after the sound, like the other setters, but in a different folder
					   // from theirs.
					   File file = new File(path, ImenaZvukova[pozicija] + ".mp3"); 
					  
												   
					   // An existing file is reused without being copied again, so a sound already
					   // written here keeps its first copy.
					   if(!file.exists())
					   {
						
						    	   try {
										// A failure here is only printed; the FileOutputStream
										// below creates the file on its own.
										file.createNewFile();
									} catch (IOException e) {
										e.printStackTrace();
									}
         
         
					    try {
					    	
					    	String zvuciID = "sound"+(pozicija+1);
						    int resID=getResources().getIdentifier(zvuciID, "raw", getPackageName());
							
					    	InputStream inputStream = mContext.getResources().openRawResource(resID);
					    	
					        OutputStream outputStream = new FileOutputStream(file);
					        
					        // Copies in 1 KB chunks until read returns -1 at the end of the
					        // stream.
					        byte[] buffer = new byte[1024];
							int length = 0;
							while( (length = inputStream.read(buffer)) > 0){
								outputStream.write(buffer, 0, length);
							}
					        

							outputStream.flush();
							outputStream.close();
						    inputStream.close();
						    
					        
					            
					        } catch(Exception e) {
					        	// a part copy is dropped, so it is neither set nor reused
					        	file.delete();
					        	return;
					        }
					        
					       
					   }
					    
					    boolean isRingTone = false; 
					   
					    String[] fileProjection =  {
					    		MediaStore.MediaColumns.DATA,
					    		MediaStore.MediaColumns._ID,
					    		MediaStore.MediaColumns.TITLE,
						        MediaStore.MediaColumns.DISPLAY_NAME, 
						        MediaStore.Audio.Media.IS_RINGTONE
					    };
					
					 
					    // cursor on the media entry of the copied file
					    final Cursor cursor = mContext.getContentResolver().query(
					    		MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					            fileProjection,
					            MediaStore.MediaColumns.DATA + " = ?",
					            new String[] { file.getAbsolutePath() },
					            null);
					    
					    // A null cursor skips both the lookup and the insert, so values never gets
					    // CUSTOM_RINGTONE before the contact update runs.
					    if (cursor != null) 
					    {
					    	int idIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
					    	int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
					    	int isRingtoneIndex = cursor.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE);
					    	
					    	 while (cursor.moveToNext()) 
					    	 {
					    		 String filePath = cursor.getString(dataIndex);
					    		 
					    		  // IS_RINGTONE is read as a string and counts only when it is
					    		  // "1". If several rows for this path qualify, the last one wins.
					    		  if ( cursor.getString(isRingtoneIndex) != null &&
					                     cursor.getString(isRingtoneIndex).equals("1")) {
					    			     
					    			  uri = MediaStore.Audio.Media.getContentUriForPath(filePath);
							             // For example, a row with _ID 42 becomes the table uri
							             // with "/42" appended.
							             Uri newUri = Uri.withAppendedPath(uri, cursor.getString(idIndex));
					    			  
					    			  isRingTone = true;
					    			  values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, newUri.toString());
					    		  }
					    	 }
					    	 
					    	 cursor.close();
					    	 
					    	 // When no ringtone row was found, any row for the path is deleted and
					    	 // a fresh one is inserted with IS_RINGTONE set; the inserted uri
					    	 // becomes the contact's ringtone.
					    	 if (!isRingTone){
					    		
					    		 mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));
					                      
					                          
					             Uri ToneUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
					              
					             ContentValues Newvalues = new ContentValues();
					             // Deleting first leaves only the new row for this path in the
					             // table.
					             mContext.getContentResolver().delete(ToneUri, MediaStore.MediaColumns.DATA + "=?", new String[] { file.getAbsolutePath() });
					              
					             Newvalues.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
					             Newvalues.put(MediaStore.MediaColumns.TITLE, ImenaZvukova[pozicija]);
					             Newvalues.put(MediaStore.MediaColumns.SIZE, file.length());
					             Newvalues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
					             Newvalues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
					              
        
					            uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

					            String uriString = mContext.getContentResolver()
					                     .insert(uri, Newvalues).toString();
							     
							     values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, uriString); // postavlja ringtone
							     
							     Log.i("LOG", "uriString: " + uriString );
					    	 }		 
					  }
					 
					
					// CUSTOM_RINGTONE is written only to the contact whose _ID equals the picked
					// id.
					mContext.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, ContactsContract.Contacts._ID + " = ?", new String[] { contactID });
				      
					// show the name of the picked contact
				      Cursor c = managedQuery(contactData, null, null, null, null);
				      // Only the first row's display name goes into the toast, and no toast is
				      // shown when the query returns no rows.
				      if ( c.moveToFirst() ) {
				    	  String name = c.getString( c.getColumnIndexOrThrow(Contacts.PeopleColumns.DISPLAY_NAME) );
				    	  
				    	  Toast.makeText(getApplicationContext(), (ImenaZvukova[pozicija]+" "+getApplicationContext().getResources().getString(R.string.set_as_contact_ringtone)+" "+getApplicationContext().getResources().getString(R.string.for_contact)+" "+name), Toast.LENGTH_LONG).show();
				      }
				      
  
				           
				}
				break;
		}	  
	}
	
	/**
	 * Returns the ContactsContract table on Eclair and later, and the older People table before
	 * that.
	 */
	public Uri getContactContentUri() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR
               ? ContactsContract.Contacts.CONTENT_URI
               : Contacts.People.CONTENT_URI;
    }	
	
	  // STRELICA NAZAD
    @Override
    public void onBackPressed() {
        // Uses the same zoom-back animation as the back button.
        super.onBackPressed();
        overridePendingTransition(R.anim.zoom_enter_back, R.anim.zoom_exit_back);
    }
   ///////////////////////////////READ AND WRITE
	public void write(String cont, String fileName){
		// The whole app-private file is replaced with the string's bytes in the platform default
		// charset. Failures are only printed, so the caller cannot tell whether the value was
		// saved.
		try {
		  FileOutputStream fos = openFileOutput(fileName, Context.MODE_PRIVATE);
		  fos.write(cont.getBytes());
		  fos.close();
		} catch (FileNotFoundException e) {
		  e.printStackTrace();
		} catch (IOException e) {
		  e.printStackTrace();
		}


	}
	public String read(String fileName){
		String result= "";
		try {
		  // A missing file is printed and the method returns without content, so the callers'
		  // Integer.valueOf calls depend on the file having been written beforehand.
		  FileInputStream fis = openFileInput(fileName);
		  // The buffer is sized by available(), which for a small private file is normally the
		  // full length, so one read fills it.
		  byte[] input = new byte[fis.available()];
		  while (fis.read(input) > 0) {}
		  fis.close();
		  result=result+new String(input);
		} catch (FileNotFoundException e) {
		  e.printStackTrace();
		} catch (IOException e) {
		  e.printStackTrace();
		}
		
		return result;

	}

	
	/**
	 * Updates the media row of path with values, or inserts one if there is none, and gives the
	 * row's uri; an existing row keeps its id.
	 */
	private Uri upisiRed(Uri uri, ContentValues values, String path) {
		String[] args = new String[] { path };
		Cursor c = getContentResolver().query(uri, new String[] { MediaStore.MediaColumns._ID },
				MediaStore.MediaColumns.DATA + "=?", args, null);
		try {
			// moveToFirst is false when there are no rows, which sends control to the insert; the
			// finally block closes the cursor before that insert runs.
			if (c != null && c.moveToFirst()) {
				getContentResolver().update(uri, values, MediaStore.MediaColumns.DATA + "=?", args);
				// Column 0 is _ID, the only column requested. For example, an existing _ID 17
				// gives the table uri ending in /17.
				return ContentUris.withAppendedId(uri, c.getLong(0));
			}
		} finally {
			if (c != null)
				c.close();
		}
		return getContentResolver().insert(uri, values);
	}

//	KOPIRANJE FAJLA
	
	private void copyFile(InputStream in, OutputStream out) throws IOException {          
	     // A 1 MiB buffer is allocated on each call, and a readCount of -1 marks the end of the
	     // stream. The caller is responsible for closing both streams.
	     byte[] buffer = new byte[1048576];          
	     while (true) {              
	          int readCount = in.read(buffer);              
	          if (readCount == -1) {                    
	               break;              }  
	          out.write(buffer, 0, readCount);          
	     }
	}
	
	public void aboutApp(View v){
		Intent i = new Intent(getApplicationContext(), AboutApp.class);
		startActivity(i);
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}
	

	// ======================================SHARE TEKST===================================================
	
	public void share(String subject,String text) {

		final Intent intent = new Intent(Intent.ACTION_SEND);

		intent.setType("text/plain");

		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);

		// The chooser lets the user pick the target app each time a share is made.
		startActivity(Intent.createChooser(intent, "Share"));

		}

	// ========================================SNIMI ZVUK U MEMORIJU=========================================

	public void saveSound(View v){
	
		 // Storage must be mounted and writable; read-only media is rejected the same way as an
		 // absent card.
		 if (SDCardPresent()) { 
			          File sdCard = Environment.getExternalStorageDirectory();
			          // Saves under a folder named after the app, separate from the folder the
			          // tone setters use.
			          File dir = new File (sdCard.getAbsolutePath() + "/" + imeAplikacije);
			          dir.mkdirs();
			          try{
			          // An existing file with the same sound name is overwritten.
			          File k = new File(dir, ImenaZvukova[pozicija] + ".mp3");
			          OutputStream output = new FileOutputStream(k);
			          String zvuciID = "sound"+(pozicija+1);
			          int resID=getResources().getIdentifier(zvuciID, "raw", getPackageName());
			          final InputStream in = getResources().openRawResource(resID);
			          copyFile(in, output);          
			          in.close();          
			          output.flush();          
			          output.close();
			          
			          Toast.makeText(this, (getApplicationContext().getResources().getString(R.string.sound)+" "+ImenaZvukova[pozicija]+" "+getApplicationContext().getResources().getString(R.string.saved)+" "+imeAplikacije), Toast.LENGTH_LONG).show();
			          }
			          catch (Exception e) {
			                  Log.e("tag", e.getMessage());
			          } 
		      } else {
		    	  Toast.makeText(this, "External memory not available!", Toast.LENGTH_SHORT).show();    
		      }
	}
	
	
	// PROVERA SD KARTE 
	
	public boolean SDCardPresent(){
		
		// Get information of the external storage.

		 boolean mExternalStorageAvailable = false;
		 boolean mExternalStorageWriteable = false;
		 String state = Environment.getExternalStorageState();

		 // Only MEDIA_MOUNTED makes both flags true.
		 if (Environment.MEDIA_MOUNTED.equals(state)) 
		 {
			 mExternalStorageAvailable = mExternalStorageWriteable = true;
		 } 
		 else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) 
		 {
			// We can only read the media
			 mExternalStorageAvailable = true;
			 mExternalStorageWriteable = false;
		 } 
		 else 
		 {
			// Something else is wrong. It may be one of many other states, but all we need
			// to know is we can neither read nor write
			 mExternalStorageAvailable = mExternalStorageWriteable = false;
		 }
		 
		 // Returns true only when storage is both readable and writable, so the read-only branch
		 // still returns false.
		 return (mExternalStorageAvailable && mExternalStorageWriteable);
	}
	
	// ================================ MORE APPS ================================================
	
	public void moreApps(View v){
		
		// Opens a store search by the publisher name in author_id; startActivity throws
		// ActivityNotFoundException if no app handles market uris.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\""+author_id+"\""));
		startActivity(browserIntent);
	}
}
