/*
 * Plays short sound effects through one SoundPool, keyed either by a SoundEngine.Sounds value or
 * by a caller-chosen integer. initSounds must run before any other method, since it creates the
 * pool, the enum map and the AudioManager that the add and play methods read.
 */
package com.garlalio.android.expensoor.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.garlalio.android.expensoor.util.SoundEngine;

import java.util.HashMap;

public class SoundManager {
	private SoundPool mSoundPool;
	/**
	 * Values are the sample ids returned by SoundPool.load, not the raw resource ids passed to
	 * addSound.
	 */
	private HashMap<SoundEngine.Sounds, Integer> mSoundPoolMap;
	private AudioManager  mAudioManager;

	private Context mContext;
	/**
	 * Same role as mSoundPoolMap, but keyed by the integer the caller picks in addSound(int, int).
	 */
	private HashMap<Integer, Integer> mIndexedSounds = new HashMap<Integer, Integer>();
	
	public void initSounds(Context theContext) 
	{
		mContext = theContext;
		// At most 4 streams play at once on the music stream; a further play makes SoundPool stop
		// a lower-priority stream.
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		mSoundPoolMap = new HashMap<SoundEngine.Sounds, Integer>(); 
		mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
	}
	
	public void addSound(SoundEngine.Sounds Index, int SoundID)
	{
		mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
	}

	public void playSound(SoundEngine.Sounds sound)
	{
		int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// A sound never added makes get return null, and unboxing it throws NullPointerException;
		// the remaining arguments mean priority 1, no loop and normal playback rate.
		mSoundPool.play(mSoundPoolMap.get(sound), streamVolume, streamVolume, 1, 0, 1f);
	}
	
	public AudioManager getAudioManager() {
		return mAudioManager;
	}

	/**
	 * Loads a sound under a number of the caller's choice.
	 */
	public void addSound(int index, int soundID)
	{
		mIndexedSounds.put(index, mSoundPool.load(mContext, soundID, 1));
	}

	public void playSound(int index)
	{
		int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		mSoundPool.play(mIndexedSounds.get(index), streamVolume, streamVolume, 1, 0, 1f);
	}
}
