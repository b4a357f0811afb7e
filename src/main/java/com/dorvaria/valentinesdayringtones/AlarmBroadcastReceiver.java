/*
 * Plays a raw sound when a broadcast arrives: the "POZICIJA" extra (default 0) indexes the
 * resources sound1, sound2 and so on, so 0 plays sound1, and the shared player in MediaPlayerClass
 * is replaced by one built for that sound.
 */
package com.dorvaria.valentinesdayringtones;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

public class AlarmBroadcastReceiver extends BroadcastReceiver {

	@Override
    public void onReceive(Context context, Intent intent){
		int brZvuka=intent.getIntExtra("POZICIJA", 0);
		  int[] zvuci;
		String brZv = context.getResources().getString(R.string.br_zvukova);
		
		int	br_zvukova = Integer.valueOf(brZv);
		zvuci = new int[br_zvukova];
		
		for(int i=0; i<br_zvukova; i++){
			String zvuciID = "sound" + (i+1);
			int resID = context.getResources().getIdentifier(zvuciID, "raw", context.getPackageName());
			zvuci[i]=resID;
			}
		
		    // Releasing the old player first stops any sound it was still playing.
		    MediaPlayerClass.globalniPlayer.release();
		    MediaPlayerClass.globalniPlayer = MediaPlayer.create(context, zvuci[brZvuka]);
		    MediaPlayerClass.globalniPlayer.start();
    }
	    
}
