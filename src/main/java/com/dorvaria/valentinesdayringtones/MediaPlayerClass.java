/*
 * Holds one static player that the sound receivers share and replace.
 */
package com.dorvaria.valentinesdayringtones;

import android.media.MediaPlayer;

public class MediaPlayerClass {
	public static MediaPlayer globalniPlayer = new MediaPlayer();
	
	 private MediaPlayerClass(){};	
}
