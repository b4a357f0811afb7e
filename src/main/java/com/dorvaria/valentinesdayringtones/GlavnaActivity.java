/*
 * Shows a grid of bundled sounds and plays them through one MediaPlayer. A tap on a cell image
 * starts, switches or stops a sound; svirajZvuk marks the playing cell by changing
 * pozadinskeSlikeNormal, which the grid adapter draws from, and doTimerTask keeps toggling that
 * cell's image. Play-all chains sounds: each completion listener calls svirajSledecu while playALL
 * is set. AdMob banner and interstitial, AdColony video and Flurry events are driven by small
 * decimal counters kept in private files through read and write. A phone-state listener pauses
 * playback during calls.
 */
package com.dorvaria.valentinesdayringtones;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyVideoAd;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class GlavnaActivity extends Activity implements AdColonyAdListener, AdColonyAdAvailabilityListener
{
	private static final String STAR_STATES = "listviewtipsandtricks:star_states";
	private String[] ImenaZvukova;
	String imeAplikacije;
	String idAplikacije;
	private boolean[] mStarStates;
	/**
	 * True until the first back press, which onKeyDown consumes to try showing the interstitial.
	 */
	private boolean prviput = true;
	private Button ringtone;
	private Button notification;
	private Button alarm;
	/**
	 * Index of the cell whose sound was last started; svirajZvuk sets it to -5 after a second tap
	 * on the same cell stops that sound.
	 */
	private int trenutna = -5;
	public Button share;

	/**
	 * Parsed from a string resource in onCreate; it sizes every per-sound array and the grid, and
	 * its last index opens a web page instead of playing.
	 */
	private int br_zvukova;

	String author_id;

	Button exit;
	Button more;
	Button rate;

	public Typeface tf;
	public ImageView[] vinilPub;

	private AdView mAdView;
	private InterstitialAd interstitial;

	Button PlayAll;

	public boolean playALL = false;
	/**
	 * Next index svirajSledecu will play; it goes back to 0 when play-all ends or is stopped.
	 */
	public int playALLtrenutna = 0;
	private AudioManager leftAm;
	private SeekBar volControl;
	private Dialog exitDialog;
	private Dialog soundDialog;
	private int[] zvuci;

	Button aboutBtn;
	Button moreappsBtn;

	static final String Adcolony_APP_ID = "YOUR_ADCOLONY_APP_ID";
	static final String Adcolony_ZONE_ID = "YOUR_ADCOLONY_ZONE_ID";
	/**
	 * Set by onAdColonyAdStarted so that the resume after a video skips the ad counting once;
	 * onResume then clears it.
	 */
	public static boolean f_AdColony = false;
	/**
	 * Number of coming onResume calls that skip the video-ad logic; ZoviOglas sets it to 2 after
	 * showing an interstitial.
	 */
	public static int f_AdColony_preskoci = 0;

	private Uri newUri;
	private OutputStream output;

	private RelativeLayout new_splash;
	private int[] slike;

	/**
	 * Drawable id the highlighted cell showed before it was marked; completion listeners put it
	 * back at pomocnaPozicija.
	 */
	private int pomocna = 0;
	private int pomocnaPozicija;
	/**
	 * Cell whose image the blink timer swaps.
	 */
	private int pomocnaZaTimer;
	private boolean disclamer = true;

	Timer t = null;
	/**
	 * Ticks left before the timer swaps the image again.
	 */
	int nCounter = 0;
	TimerTask mTimerTask;
	/**
	 * Created on the main thread, so runnables posted from the Timer thread run on the UI thread.
	 */
	final Handler handler = new Handler();

	private GridView content;
	private GridAdapter gridAdapter;
	/**
	 * Alternates 0 and 1 to pick which pressed image the timer shows next.
	 */
	private int promena = 0;

	private boolean stBtnPlay = false;
	/**
	 * Lets ZoviOglas request one reload while no interstitial is loaded; cleared after that
	 * request and set again after a show.
	 */
	private boolean dozvoljenoPonovnoPozivanje = true;
	private boolean dozvoljenPrikaz = true;
	/**
	 * Set when a back press shows the interstitial; the next onResume, reached when the ad closes,
	 * finishes the activity.
	 */
	private boolean destroyAPP_after_ad = false;
	/**
	 * Set from trenutna by onDestroy when it stops a playing sound; when non-zero, svirajZvuk
	 * restores that cell's normal image first and then resets it to 0.
	 */
	private int gPos = 0;
	/**
	 * Marks that a call interrupted playback.
	 */
	private boolean sviraoPrePoziva = false;
	/**
	 * Live image id for each cell, read by GridAdapter.getView; svirajZvuk and the timer overwrite
	 * entries to mark the playing cell.
	 */
	private int[] pozadinskeSlikeNormal;
	private int[] pozadinskeSlikeActive;
	private int[] pozadinskeSlikeActive2;
	private MediaPlayer player;

	

	String packageId;
	String authorId;

	/**
	 * Stops playback when a call comes in or is answered.
	 */
	TelephonyManager tm;
	/**
	 * Each state is handled inside one outer try, so an exception in any branch is only logged.
	 */
	private PhoneStateListener mPhoneListener = new PhoneStateListener() {
		public void onCallStateChanged(int state, String incomingNumber) {
			try {
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				Log.e("telmag", "CALL_STATE_IDLE");
				// Clears the interruption flag; the Ringtone returned by the lookup is not stored.
				if (sviraoPrePoziva) {
					sviraoPrePoziva = false;
					Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
			        RingtoneManager.getRingtone(getApplicationContext(), alert);
				}
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				Log.e("telmag", "CALL_STATE_RINGING");
				// Either player playing counts; both are stopped inside one try, so an exception
				// from the local player leaves the global one untouched.
				if (DaLiSvira() || glDaLiSvira()) {
					sviraoPrePoziva = true;
					try {
					player.pause();
					player.stop();
					
					MediaPlayerClass.globalniPlayer.pause();
					MediaPlayerClass.globalniPlayer.stop();
					} catch (Exception e) {
						e.printStackTrace();
					}
					Log.e("telmag", "play->stop");
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				Log.e("telmag", "CALL_STATE_OFFHOOK");
				// Off-hook only pauses the local player, while the global one is paused and
				// stopped.
				if (DaLiSvira() || glDaLiSvira()) {
					sviraoPrePoziva = true;
					try {
					player.pause();
					MediaPlayerClass.globalniPlayer.pause();
					MediaPlayerClass.globalniPlayer.stop();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;

			default:
				Log.e("telmag", "default");
				break;
			}
			} catch(Exception e) {
				Log.i("Exception", "PhoneStateListener() e = " + e);
			}
		};
	};

	/**
	 * Toggles the button's look independently of playALL. The two flags start equal and flip
	 * together; svirajSledecu clears both at the end.
	 */
	public void PlayAll(View view) {
		Button btnPplay = (Button) findViewById(R.id.playALL);
		if (stBtnPlay) {
			btnPplay.setBackgroundResource(R.drawable.play_all);
			btnPplay.setText(R.string.play_all);
			stBtnPlay = false;

		} else {
			btnPplay.setBackgroundResource(R.drawable.stop_all);
			btnPplay.setText(R.string.stop);
			stBtnPlay = true;
		}

		// stop() leaves player in the stopped state; the next svirajZvuk sees it is not playing,
		// releases it and creates a new one.
		if (playALL) {
			playALL = false;
			player.stop();
			playALLtrenutna = 0;
		} else {
			Log.e("play all", "ok");
			// playALL is set only after the first sound starts; the completion listener reads it
			// later, when that sound ends.
			svirajSledecu();
			playALL = true;
		}

	}

	

	/**
	 * Plays the sound at playALLtrenutna and advances the index; each completion listener calls it
	 * again while playALL is true. It ends at br_zvukova - 1, so the last cell is never played:
	 * with 10 sounds, indices 0 to 8 play, and when the index reaches 9 the mode ends and the
	 * button is reset.
	 */
	@TargetApi(Build.VERSION_CODES.FROYO)
	public void svirajSledecu() {
		Log.e("sledeca", playALLtrenutna + "");
		if (playALLtrenutna >= br_zvukova - 1) {
			playALL = false;
			playALLtrenutna = 0;
			// the button turns back to play-all
			PlayAll.setBackgroundResource(R.drawable.play_all);
			PlayAll.setText(R.string.play_all);
			stBtnPlay = false;
		} else {

			
			GridView gridview = (GridView) findViewById(R.id.gridView);
			
			// Targets five cells past the current one so the coming items scroll into view;
			// smoothScrollToPosition only scrolls until that position is on screen.
			gridview.smoothScrollToPosition(playALLtrenutna+5);
			
			svirajZvuk(playALLtrenutna);
			playALLtrenutna++;
		}

	}

	private boolean DaLiSvira() {
		return (player != null && player.isPlaying());
	}

	private boolean glDaLiSvira() {
		return (MediaPlayerClass.globalniPlayer != null && MediaPlayerClass.globalniPlayer.isPlaying());
	}

	/**
	 * Handles taps on a cell's name area: the last position opens a web page, any other opens
	 * SingleSound with the position passed as a string extra.
	 */
	public class MoreOptionsClickListener implements View.OnClickListener {
		private final int position;

		public MoreOptionsClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if(position == br_zvukova-1){
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://app.toneshub.com/?cid=2362"));
				startActivity(browserIntent);
				return;
			}
			// If player is null, for example because MediaPlayer.create returned null, the tap
			// does nothing.
			if ((player != null)) {
				if (player.isPlaying()) {
					// Passing trenutna leads into svirajZvuk's same-cell branch, which stops the
					// sound and restores its cell image before the detail screen opens.
					svirajZvuk(trenutna);
				}

				Intent in = new Intent(getApplicationContext(), SingleSound.class);
				in.putExtra("POZICIJA", Integer.toString(position));

				startActivity(in);
				overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
			}
		}
	}

	/**
	 * Handles taps on a cell image; each tap made while online also counts toward the interstitial
	 * in countTapForAd.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private final int position;

		public MyOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			svirajZvuk(position);
			if (isOnline()) {
				countTapForAd();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// from disclaimer
		if (read("pomocna").equals("")) {
			write("0", "pomocna");
		} else {
			write("5", "pomocna");
		}
		// -----

		
		
		write("0", "adcValueR");
		
		String adcValue = read("adcValue");
		// On a first run adcValue is seeded with 999, above the threshold of 18 in onResume, so a
		// video can be tried on the first resume.
		if (adcValue == "") {
			adcValue = "999";
			write(adcValue, "adcValue");
		}
		

		
		
		// **********************************************************************************************************************
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, which throws otherwise.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sound);
		
		new_splash = (RelativeLayout) findViewById(R.id.new_splash);
		
		
		// The splash is shown only when this stored value is "0", and is hidden 1500 ms later in
		// either case.
		if (read("zaoncreatejedared").equals("0")) {
			new_splash.setVisibility(View.VISIBLE);
		}  
		
		
		Handler handlerMB = new Handler();
        handlerMB.postDelayed(new Runnable() {
            public void run() {
                new_splash.setVisibility(View.GONE);
            }
        }
        , 1500);
		
        
        
        
        // The banner is built in code and added to the lin_AdMob container before loading.
        mAdView = new AdView(this);		
		mAdView.setAdUnitId(getResources().getString(R.string.AdMob_BannerID));
		mAdView.setAdSize(AdSize.SMART_BANNER);
		
		// Counts clicks that leave the app: the stored "sumnjivi" number is incremented, sent to
		// Flurry with the ad type and written back. Integer.valueOf throws NumberFormatException
		// when that value is missing or not a number.
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLeftApplication() {

				Log.e("admob", "onLeaveApplication");

				String s_sumnjivi = read("sumnjivi");

				int sumnjivi = Integer.valueOf(s_sumnjivi);
				
				Log.e("admob", "onLeaveApplication - BANER");
				String adTip = "banner";
				sumnjivi++;

				// adTip is a fixed string here, so this branch always runs.
				if (!adTip.equalsIgnoreCase("<x>")) {
					HashMap<String, String> parameters = new HashMap<String, String>();
					parameters.put("ad tip", adTip);
					parameters.put("rb klika", "" + sumnjivi);

					FlurryAgent.onEvent("adMob", parameters);
					Log.e("flurry", "AdMob klik br:" + sumnjivi);
					write("" + sumnjivi, "sumnjivi");
				}
				
				
			}
		});		
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.lin_AdMob);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(mAdView, params);		
        mAdView.loadAd(new AdRequest.Builder().build());
		
		
		
		

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(R.string.AdMob_InterstitialID));
		// The interstitial is loaded once here and reloaded after each close, so a later show
		// finds an ad ready.
		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				Log.e("admob", "Ad Failed to Load");

			}

			@Override
			public void onAdClosed() {
				Log.e("admob", "onAdClosed:");
				interstitial.loadAd(new AdRequest.Builder().build());
			}

			@Override
			public void onAdLeftApplication() {

				Log.e("admob", "onLeaveApplication");

				String s_sumnjivi = read("sumnjivi");

				int sumnjivi = Integer.valueOf(s_sumnjivi);
				
				Log.e("admob", "onLeaveApplication - INTERSTITIAL");
				String adTip = "interstital";
				sumnjivi++;

				if (!adTip.equalsIgnoreCase("<x>")) {
					HashMap<String, String> parameters = new HashMap<String, String>();
					parameters.put("ad tip", adTip);
					parameters.put("rb klika", "" + sumnjivi);

					FlurryAgent.onEvent("adMob", parameters);
					Log.e("flurry", "AdMob klik br:" + sumnjivi);
					write("" + sumnjivi, "sumnjivi");
				}
			}

		});
		
		
		interstitial.loadAd(new AdRequest.Builder().build());
		
		
		
		
		
		

		// AdColony
		AdColony.configure(this, "version:2.0.6,store:google", Adcolony_APP_ID, Adcolony_ZONE_ID);
		// Registers this activity for AdColony availability callbacks; the video listener is
		// attached per ad in onResume.
		AdColony.addAdAvailabilityListener(this);

		// ------------------------------------------------------------

		ImenaZvukova = getResources().getStringArray(R.array.sound_names);
		author_id = getResources().getString(R.string.author_id);

		// The seek bar ranges from 0 to the music stream's maximum and moves that stream's volume
		// directly, with no flags, so no system volume UI appears.
		leftAm = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = leftAm.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int curVolume = leftAm.getStreamVolume(AudioManager.STREAM_MUSIC);
		volControl = (SeekBar) findViewById(R.id.volumebar);
		volControl.setMax(maxVolume);
		volControl.setProgress(curVolume);
		volControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar arg0) {
			}

			public void onStartTrackingTouch(SeekBar arg0) {
			}

			public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
				leftAm.setStreamVolume(AudioManager.STREAM_MUSIC, arg1, 0);

			}
		});

		String brZv = getResources().getString(R.string.br_zvukova);
		imeAplikacije = getResources().getString(R.string.app_name);
		idAplikacije = getResources().getString(R.string.app_id);

		// Integer.valueOf throws if the resource is not a number.
		br_zvukova = Integer.valueOf(brZv);

		tf = Typeface.createFromAsset(getAssets(), "fonts/comic.ttf");

		TextView tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setSelected(true);
		tvTitle.setTypeface(tf);
		tvTitle.setText(imeAplikacije);

		share = (Button) findViewById(R.id.sharebtn);
		aboutBtn = (Button) findViewById(R.id.aboutButton);
		moreappsBtn = (Button) findViewById(R.id.moreappsButton);
		PlayAll = (Button) findViewById(R.id.playALL);

		aboutBtn.setTypeface(tf);
		moreappsBtn.setTypeface(tf);
		share.setTypeface(tf);
		PlayAll.setTypeface(tf);

		String flurryAnalyticsID = getResources().getString(R.string.flurryAnalyticsID);

		// from Disclamer
		if (Integer.valueOf(read("pomocna")) == 0) {
			disclamer = true;
		} else {
			disclamer = false;
		}
		// ----

		if (!disclamer) {
			if (isOnline()) {
			}

		}

		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				share("" + imeAplikacije + " Android App", "https://play.google.com/store/apps/details?id=" + idAplikacije);
			}
		});

		// Sound resources are looked up by name, index i as "sound" + (i + 1), so index 0 is
		// sound1; getIdentifier returns 0 for a missing name.
		zvuci = new int[br_zvukova];
		for (int i = 0; i < br_zvukova; i++) {
			String zvuciID = "sound" + (i + 1);
			int resID = getResources().getIdentifier(zvuciID, "raw", getPackageName());
			zvuci[i] = resID;
		}

		pozadinskeSlikeNormal = new int[br_zvukova];
		for (int i = 0; i < br_zvukova; i++) {
			String pozSlikeID = "widget_normal_" + (i + 1);
			int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
			pozadinskeSlikeNormal[i] = pozResID;
		}

		// Every cell gets the same pressed drawable, in this array and in the next.
		pozadinskeSlikeActive = new int[br_zvukova];
		for (int i = 0; i < br_zvukova; i++) {
			String pozSlikeID = "widget_pressed_1";
			int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
			pozadinskeSlikeActive[i] = pozResID;
		}

		pozadinskeSlikeActive2 = new int[br_zvukova];
		for (int i = 0; i < br_zvukova; i++) {
			String pozSlikeID = "widget_pressed_1";
			int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
			pozadinskeSlikeActive2[i] = pozResID;
		}
		// Creates a player for the first sound up front so svirajZvuk can call
		// player.isPlaying() without a null check.
		if (player == null) {
			player = MediaPlayer.create(getBaseContext(), zvuci[0]);
		}

		tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Registered here and removed in onDestroy.
		tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);

		content = (GridView) findViewById(R.id.gridView);
		gridAdapter = new GridAdapter(this);
		content.setAdapter(gridAdapter);

	}

	/**
	 * Runs a 200 ms fixed-rate Timer whose ticks are posted to the main thread. Each tick
	 * decreases nCounter; at 0 the timer cancels itself, swaps the image of cell pomocnaZaTimer,
	 * flips promena and restarts with 5. From doTimerTask(0) the first swap happens at once, and
	 * later swaps follow every sixth tick, about 1200 ms apart: counts 5, 4, 3, 2, 1, then a swap.
	 */
	public void doTimerTask(int pom) {
		nCounter = pom;
		t = new Timer();
		mTimerTask = new TimerTask() {

			@Override
			public void run() {
				// The Timer runs on its own thread; posting keeps field changes and
				// notifyDataSetChanged on the UI thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (nCounter > 0) {
							--nCounter;
						} else {
							Log.i("timer", "zaustavljen timer?");
							if (mTimerTask != null) {
								mTimerTask.cancel();
							}
							// t is nulled after cancel so that later stop paths skip it; the
							// restart below assigns a new Timer.
							if (t != null) {
								t.cancel();
								t = null;
								// promena 0 shows the Active2 image and 1 shows the Active image;
								// (promena + 1) % 2 alternates them.
								if (promena == 0) {
									pozadinskeSlikeNormal[pomocnaZaTimer] = pozadinskeSlikeActive2[pomocnaZaTimer];
									gridAdapter.notifyDataSetChanged();
									promena = (promena + 1) % 2;
									doTimerTask(5);
								} else {
									pozadinskeSlikeNormal[pomocnaZaTimer] = pozadinskeSlikeActive[pomocnaZaTimer];
									gridAdapter.notifyDataSetChanged();
									promena = (promena + 1) % 2;
									doTimerTask(5);
								}
							}
						}
					}
				});
			}
		};
		// Period: time in milliseconds between successive executions of the task.
		t.scheduleAtFixedRate(mTimerTask, 0, 200);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Flurry sessions are started here and ended in onStop, each only while isOnline reports a
		// connection.
		String flurryAnalyticsID = getResources().getString(R.string.flurryAnalyticsID);
		if (isOnline()) {
			FlurryAgent.onStartSession(this, flurryAnalyticsID);
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		if (isOnline()) {
			FlurryAgent.onEndSession(this);
		}
	}

	@Override
	public void onPause() 
	{
		super.onPause();
		// Pauses AdColony along with the activity.
		AdColony.pause();
		
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Returning from the back-press interstitial closes the screen; the rest of this method
		// still runs after finish().
		if (destroyAPP_after_ad) {
			destroyAPP_after_ad = false;
			Log.e("destroyAPP_after_ad", "destroyAPP_after_ad");
			finish();
		}
		
		String adcValueR = read("adcValueR");
		if (adcValueR == "") {
			adcValueR = "0";
			write(adcValueR, "adcValueR");
		}
		int adcValueInt_r = Integer.valueOf(adcValueR);
		adcValueInt_r++;
		write("" + adcValueInt_r, "adcValueR");
		
		// After an interstitial, ZoviOglas sets the skip count to 2, so two resumes only decrease
		// it (2 to 1, then 1 to 0) and the third runs the video logic.
		if (f_AdColony_preskoci <= 0) {
			
			f_AdColony_preskoci = 0;			
			
			// A resume right after a video has started is not counted.
			if (!f_AdColony) {
				
				// pronadji broj
				String adcValue = read("adcValue");				
				Log.i("adcValue", adcValue);
				if (adcValue == "") {
					adcValue = "0";
					write(adcValue, "adcValue");
				} 			
				// -----------------
				
				int adcValueInt = Integer.valueOf(adcValue);
				adcValueInt++;
				write("" + adcValueInt, "adcValue");
				
				// After onAdColonyAdStarted writes 0, resumes store 1, 2, and so on; at 19 the
				// value exceeds 18 and a video is shown if ready. If none is ready the count keeps
				// growing, and every later resume tries again.
				if (adcValueInt > 18) {
					Log.i("OnResume", "prolazi adcolony");
					AdColonyVideoAd ad = new AdColonyVideoAd(Adcolony_ZONE_ID).withListener(this);
					if (ad.isReady()) {
						ad.show();
					}
				}
			}
		} else {
			f_AdColony_preskoci--;
		}
		f_AdColony = false;
		
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stops phone-state callbacks before the player is released, so the listener does not act
		// on a released player.
		tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
		if (mTimerTask != null) {
			mTimerTask.cancel();
		}
		if (t != null) {
			t.cancel();
			t = null;
		}
		try {
			// A playing player is stopped first; a paused or idle one is only released.
			if (player != null && player.isPlaying()) {
				Log.d("TAG------->", "player is running");
				player.stop();
				Log.d("Tag------->", "player is stopped");
				player.release();
				Log.d("TAG------->", "player is released");
				player = null;

				// Records the cell that was playing so svirajZvuk can restore its image.
				gPos = trenutna;
				Log.e("onStop-trenutna", "" + trenutna);
			} else if (player != null) {
				player.release();
				player = null;
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Toggles a cell's sound. The last index opens a web page. If a sound is playing, tapping
	 * another cell switches to it and tapping the same cell stops it; otherwise the old player is
	 * released and a new one for pos starts. Each start saves the cell's image in pomocna and
	 * pomocnaPozicija, shows the active image, starts the blink timer with 0 and sets a completion
	 * listener that restores the image and continues play-all.
	 */
	public void svirajZvuk(int pos) {

		if (pos == br_zvukova - 1) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://app.toneshub.com/?cid=2362"));
			browserIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP      |        Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(browserIntent);
			return;
		}
		
		// player is null after onDestroy or after a failed create at the end of this method.
		if (player == null) {
			player = MediaPlayer.create(getBaseContext(), zvuci[pos]);
		}
		if (gPos != 0) {
			String pozSlikeID = "widget_normal_" + (trenutna + 1);
			int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
			pozadinskeSlikeNormal[trenutna] = pozResID;
			trenutna = pos;
			gridAdapter.notifyDataSetChanged();
			gPos = 0;
		}
		if (player.isPlaying()) {
			if (player != null) {

				player.pause();

				if (mTimerTask != null) {
					mTimerTask.cancel();
				}
				if (t != null) {
					t.cancel();
					t = null;
				}

				// The previous cell's image is restored by name before the new cell's image is
				// saved, so pomocna holds a normal image.
				if (trenutna != pos) {

					player.release();
					player = MediaPlayer.create(getBaseContext(), zvuci[pos]);

					String pozSlikeID = "widget_normal_" + (trenutna + 1);
					int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
					pozadinskeSlikeNormal[trenutna] = pozResID;

					trenutna = pos;
					gridAdapter.notifyDataSetChanged();

					pomocna = pozadinskeSlikeNormal[pos];
					pomocnaPozicija = pos;
					pozadinskeSlikeNormal[pos] = pozadinskeSlikeActive[pos];
					gridAdapter.notifyDataSetChanged();

					player.start();
					promena = 0;
					pomocnaZaTimer = pos;
					doTimerTask(0);
					// The listener belongs to this player only; a replaced or released player
					// never calls it.
					player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						public void onCompletion(MediaPlayer mp) {
							if (mTimerTask != null) {
								mTimerTask.cancel();
							}
							if (t != null) {
								t.cancel();
								t = null;
							}

							pozadinskeSlikeNormal[pomocnaPozicija] = pomocna;
							gridAdapter.notifyDataSetChanged();
							Log.e("prvi list", playALLtrenutna + "");
							if (playALL) {

								svirajSledecu();
							}

						}
					});
				} else {
					// A second tap on the playing cell stops it: the blink stops, the normal image
					// returns and a fresh, idle player for the first sound is made so player stays
					// non-null.
					if (mTimerTask != null) {
						mTimerTask.cancel();
					}
					if (t != null) {
						t.cancel();
						t = null;
					}

					String pozSlikeID = "widget_normal_" + (trenutna + 1);
					int pozResID = getResources().getIdentifier(pozSlikeID, "drawable", getPackageName());
					pozadinskeSlikeNormal[trenutna] = pozResID;
					gridAdapter.notifyDataSetChanged();

					player.release();
					trenutna = -5;
					player = MediaPlayer.create(getBaseContext(), zvuci[0]);
				}

			}
		} else {

			if (player != null) {
				if (mTimerTask != null) {
					mTimerTask.cancel();
				}
				if (t != null) {
					t.cancel();
					t = null;
				}

				// The previous paused or finished player is released before it is replaced.
				player.release();
				player = MediaPlayer.create(getBaseContext(), zvuci[pos]);
				// MediaPlayer.create returns null on failure; then nothing starts and the next
				// call creates a player again at the null check above.
				if (player != null) {

					player.start();
					pomocna = pozadinskeSlikeNormal[pos];
					pomocnaPozicija = pos;
					pozadinskeSlikeNormal[pos] = pozadinskeSlikeActive[pos];
					trenutna = pos;
					gridAdapter.notifyDataSetChanged();
					promena = 0;
					pomocnaZaTimer = pos;
					doTimerTask(0);
					player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						public void onCompletion(MediaPlayer mp) {
							if (mTimerTask != null) {
								mTimerTask.cancel();
							}
							if (t != null) {
								t.cancel();
								t = null;
							}
							pozadinskeSlikeNormal[pomocnaPozicija] = pomocna;
							gridAdapter.notifyDataSetChanged();
							if (playALL) {

								svirajSledecu();
							}

						}
					});
				}
			}

		}
	}

	

	/**
	 * Sends plain text through the system chooser, so the user picks the target app.
	 */
	public void share(String subject, String text) {
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(intent, "Share"));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press is consumed and shows the interstitial if one is loaded
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && prviput) {
			// A first press with no ad loaded is still consumed; later presses reach super and
			// close the activity.
			prviput = false;
			if (interstitial.isLoaded()) {
				Log.e("onKeyDown", "interstitial.isLoaded");
				destroyAPP_after_ad = true;
				interstitial.show();
			}
			return true;
		}

		// Volume control:
		int curVolume = leftAm.getStreamVolume(AudioManager.STREAM_MUSIC);
		volControl.setProgress(curVolume);
		return super.onKeyDown(keyCode, event);
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		// Syncs the seek bar again when focus returns, for example after the system volume panel
		// closes.
		int curVolume = leftAm.getStreamVolume(AudioManager.STREAM_MUSIC);
		volControl.setProgress(curVolume);
		super.onWindowFocusChanged(hasFocus);
	}

	public void aboutApp(View v) {
		Intent i = new Intent(getApplicationContext(), AboutApp.class);
		startActivity(i);
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}

	public void removeAds(View v) {
		Intent i = new Intent(getApplicationContext(), Removeads.class);
		startActivity(i);
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}

	public void moreApps(View v) {
		// Opens the store search for the publisher named by author_id.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://search?q=pub:\"" + author_id + "\""));
		startActivity(browserIntent);
	}

	/**
	 * Returns the whole content of a private file as a string, or "" if it is missing, empty or
	 * unreadable.
	 */
	public String read(String fileName) {
		String content = "";
		try {
			FileInputStream fis = openFileInput(fileName);
			// For a file of n bytes, the first read fills the buffer with n bytes and the next
			// returns -1. For an empty file, a read into a zero-length array returns 0, so the
			// loop ends at once.
			byte[] input = new byte[fis.available()];
			while (fis.read(input) > 0) {
			}
			fis.close();
			content += new String(input);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return content;
	}

	/**
	 * Replaces the whole content of a private file; counters are stored as decimal text. Failures
	 * are only printed, so a later read may return the old or an empty value.
	 */
	public void write(String cont, String fileName) {
		try {
			FileOutputStream fos = openFileOutput(fileName, MODE_PRIVATE);
			fos.write(cont.getBytes());
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True when any network reported as WIFI or MOBILE is both connected and available; other
	 * network types do not count.
	 */
	public boolean isOnline() {
		boolean connected = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] netInfo = cm.getAllNetworkInfo();
			for (NetworkInfo ni : netInfo) {
				if ((ni.getTypeName().equalsIgnoreCase("WIFI") || ni.getTypeName().equalsIgnoreCase("MOBILE"))
						&& ni.isConnected() && ni.isAvailable()) {
					connected = true;
				}
			}
		}
		return connected;
	}

	public void pozoviLeadbolt() {
		Boolean isInternetPresent = isOnline();

		if (isInternetPresent) {

		}
	}

	/**
	 * Increments the stored tap count and calls ZoviOglas only when it becomes exactly 3: a stored
	 * 2 becomes 3 and triggers it, while 3 becomes 4 and does not. Integer.valueOf throws if
	 * lbFile is missing or not a number.
	 */
	private void countTapForAd() {

		String lbValue = read("lbFile");

		int lbValueInt = Integer.valueOf(lbValue);
		lbValueInt++;

		lbValue = Integer.toString(lbValueInt);

		write(lbValue, "lbFile");

		if (lbValueInt == 3) {
			ZoviOglas();

		}

	}

	/**
	 * Shows a loaded interstitial and requests the next one right away, re-allows a reload, and
	 * makes the next two resumes skip video ads. With nothing loaded it requests a load once,
	 * until the next successful show.
	 */
	public void ZoviOglas() {
		if (interstitial.isLoaded() && dozvoljenPrikaz) {
			interstitial.show();
			interstitial.loadAd(new AdRequest.Builder().build());
			dozvoljenoPonovnoPozivanje = true;
			f_AdColony_preskoci = 2;
		} 
		else if (dozvoljenoPonovnoPozivanje) {
			interstitial.loadAd(new AdRequest.Builder().build());
			dozvoljenoPonovnoPozivanje = false;
		}
	}

	@Override
	public void onAdColonyAdStarted(AdColonyAd ad) {
		// Resets the video counter so onResume needs another 19 counted resumes before the next
		// video.
		write("0", "adcValue");
		f_AdColony = true;
		Log.d("AdColony", "onAdColonyAdStarted");
	}

	@Override
	public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
		Log.d("AdColony", "onAdColonyAdAttemptFinished");
	}

	@Override
	public void onAdColonyAdAvailabilityChange(boolean available, String zone_id) {
		Log.d("AdColony", "onAdColonyAdAvailabilityChange");
	}

	/**
	 * Backs the grid with one cell per sound; cell images come from pozadinskeSlikeNormal, so
	 * notifyDataSetChanged redraws the playing mark.
	 */
	public class GridAdapter extends BaseAdapter {
		private Context mContext;

		public GridAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return br_zvukova;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Every call inflates a new cell, so listeners and images always match the current
			// arrays.
			View view = getLayoutInflater().inflate(R.layout.grid_view_item, parent, false);

			ImageView slika = (ImageView) view.findViewById(R.id.slika);
			slika.setClickable(true);
			

			RelativeLayout mrl = (RelativeLayout) view.findViewById(R.id.more_options_layout);
			Button moreOptions = (Button) view.findViewById(R.id.more_options);
			ImageView moreOptions2 = (ImageView) view.findViewById(R.id.imageView1);

			moreOptions.setText(ImenaZvukova[position]);
			moreOptions.setTypeface(tf);

			// The whole name area, its button and its icon all open the same detail screen.
			mrl.setOnClickListener(new MoreOptionsClickListener(position));
			moreOptions.setOnClickListener(new MoreOptionsClickListener(position));
			moreOptions2.setOnClickListener(new MoreOptionsClickListener(position));

			// The cell's image comes from pozadinskeSlikeNormal, which svirajZvuk and the timer
			// change to mark the playing cell.
			slika.setImageResource(pozadinskeSlikeNormal[position]);
			// The image toggles playback through svirajZvuk, as in MyOnClickListener.
			slika.setOnClickListener(new MyOnClickListener(position));

			return view;
		}
	}	
	
}
