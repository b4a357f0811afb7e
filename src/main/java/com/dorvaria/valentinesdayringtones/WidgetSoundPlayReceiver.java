/*
 * Plays or stops a widget's sound when its button broadcast arrives. The BR_ZVUKA extra picks the
 * sound. The index of the sound last handled is kept in the private file prethodniZvuk, not a
 * field, so it carries over from one broadcast to the next. That value and whether the shared
 * player is playing decide whether to start, stop or switch sounds.
 */
package com.dorvaria.valentinesdayringtones;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class WidgetSoundPlayReceiver extends BroadcastReceiver {

	TelephonyManager tm;
	Context c;
	int prethodnoPusteni = 0;
	private boolean sviraoPrePoziva = false;
	
	@Override
	public void onReceive(Context context, Intent intent){
		
		// read and write open files through this context, so it must be set before either is
		// called.
		c=context;
		
		int brZvuka = intent.getIntExtra("BR_ZVUKA", 0); //0 kao default
		  int[] zvuci;
		  // A missing file reads as "", so the first broadcast seeds it with -1, meaning no sound
		  // has been handled yet.
		  if(read("prethodniZvuk").equals("")) write("-1", "prethodniZvuk");
		  
		    
		String brZv = context.getResources().getString(R.string.br_zvukova);
		
		int	br_zvukova = Integer.valueOf(brZv);
		zvuci = new int[br_zvukova];
  
		for(int i=0; i<br_zvukova; i++){
			String zvuciID = "sound" + (i+1);
			int resID = context.getResources().getIdentifier(zvuciID, "raw", context.getPackageName());
			zvuci[i]=resID;
			}
		
		prethodnoPusteni = Integer.valueOf(read("prethodniZvuk"));
		Log.i("widgetplayer", "brZvuka= " + Integer.toString(brZvuka));
		Log.i("widgetplayer", "prethodnoPusten= " + Integer.toString(prethodnoPusteni));
		
		// With no earlier sound to compare, the chosen sound starts at once.
		if(prethodnoPusteni == -1){
			MediaPlayerClass.globalniPlayer.release();
			MediaPlayerClass.globalniPlayer = MediaPlayer.create(context, zvuci[brZvuka]);
			MediaPlayerClass.globalniPlayer.start(); 
			Log.e("telmag","WidgetPlay");
			write(Integer.toString(brZvuka), "prethodniZvuk");
			Log.i("widgetplayer", "pusti trenutni 2");
			
		}else if(MediaPlayerClass.globalniPlayer.isPlaying() && brZvuka == prethodnoPusteni ){
			// same sound tapped while playing: stop it
		   	 MediaPlayerClass.globalniPlayer.release();
			// A new player for the same sound is prepared but not started, so the next tap on it
			// falls to the last branch and plays it.
			MediaPlayerClass.globalniPlayer = MediaPlayer.create(context, zvuci[brZvuka]);
			write(Integer.toString(brZvuka), "prethodniZvuk");
			
			Log.i("widgetplayer", "prekini trenutni" );
		}else  {
			// Covers a different sound, or the same one after it stopped; for example,
			// prethodniZvuk 2 and BR_ZVUKA 4 stop sound3 and start sound5.
			MediaPlayerClass.globalniPlayer.release();
	   	 	MediaPlayerClass.globalniPlayer = MediaPlayer.create(context, zvuci[brZvuka]);
	   	 	write(Integer.toString(brZvuka), "prethodniZvuk");
	   	 	MediaPlayerClass.globalniPlayer.start();
	   	 	Log.i("widgetplayer", "prekini trenutni pusti sledeci");
		}
		
	}
	
	public String read(String fileName){
		
		String content = "";

		try {

			FileInputStream fis = c.openFileInput(fileName);

			// The buffer is sized by available() and filled in one pass; a missing file leaves the
			// result as "".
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
	
	public void write(String cont, String fileName) {
		// add-write text into file

		try {
			FileOutputStream fos = c.openFileOutput(fileName, Context.MODE_PRIVATE);
			fos.write(cont.getBytes());
			fos.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		
	}//end write	
}
