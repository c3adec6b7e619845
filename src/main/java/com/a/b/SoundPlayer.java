package com.a.b;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import game.CGame;

import java.io.IOException;
import java.util.HashMap;

/**
 * Effects live in a SoundPool keyed by their index in the loaded array. Music tracks each get
 * their own prepared MediaPlayer at the same index as their name.
 */
public final class SoundPlayer {
	
	private AudioManager audioManager;
	private SoundPool soundPool;
	
	private MediaPlayer[] mediaPlayers;
	
	private HashMap soundIds;
	
	public SoundPlayer(Activity activity){
		soundIds= new HashMap();
		audioManager = (AudioManager) activity
		.getSystemService(Context.AUDIO_SERVICE);

		//這行很重要，把音量control 直接指定給 music stream
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	
	/**
	 * soundId is the index into the array given to loadSoundPool, not the id SoundPool returned.
	 * An index whose file failed to open plays nothing.
	 */
	public final void playSound(final int soundId) {

		if (CGame.soundOn && soundIds.containsKey(soundId)){
			soundPool.play((Integer) soundIds.get(soundId), 1f, 1f, 100, 0, 1f);
		}

	}
	
	public final void loadSoundPool(final String[] sounds, final Context context) {

		// The pool has one stream per sound, so every effect can play at the same time.
		soundPool = new SoundPool(sounds.length, AudioManager.STREAM_MUSIC, 100);

		for (int i = 0; i < sounds.length; i++) {

			
			try {
			
				final AssetFileDescriptor assetFd = context.getResources().getAssets().openFd(sounds[i]);

				final int loadedId = soundPool.load(assetFd, 1);
				assetFd.close();
				
				
				// A file that fails to open is logged and skipped, and its index gets no map
				// entry.
				soundIds.put(i, loadedId);

			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}


		}
	}

	/**
	 * looping needs at least as many entries as musics. A track whose file fails to open or prepare
	 * leaves a null slot, and startPlayer and pausePlayer skip null slots.
	 */
	public final void loadMediaPlayers(final String[] musics, final Context context, final boolean[] looping) {
		
		final int count = musics.length;
		mediaPlayers = new MediaPlayer[count];

		for (int i = 0; i < count; i++) {
						
			try {
				final AssetFileDescriptor assetFd = context.getResources().getAssets().openFd(musics[i]);
				mediaPlayers[i] = new MediaPlayer();

				mediaPlayers[i].setDataSource(assetFd.getFileDescriptor(),
						assetFd.getStartOffset(), assetFd.getLength());
				assetFd.close();
				
				// Preparing synchronously here lets startPlayer call start() straight away later.
				mediaPlayers[i].prepare();
				mediaPlayers[i].setLooping(looping[i]);
				

			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				if (mediaPlayers[i] != null) {
					mediaPlayers[i].release();
					mediaPlayers[i] = null;
				}
			}
		}
	
	}

	
	public final void startPlayer(final int index){
		
		try {
			if(mediaPlayers[index]!= null){
	        mediaPlayers[index].start();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		
		
	}
	
	public final void pausePlayer(final int index){
		

		try {
			if(mediaPlayers[index]!= null){
            mediaPlayers[index].pause();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		
	}


}
