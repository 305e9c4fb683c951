/*
 * A static SoundPool wrapper whose calls all share one set of per-slot arrays. initSounds must run
 * first: it creates the pool and sizes every array to NSOUNDS. addSound loads a resource into a
 * slot, and each play stores the returned stream id, so stop, pause, resume, setLoop and setRate
 * act on the latest stream of that slot. sounds marks slots with an active looped stream, and
 * mSoundIsOn gates playback and most controls.
 */
package com.torroro.loderunner_free.classes;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class Sound
{
	private static SoundPool mSoundPool;
	private static AudioManager  mAudioManager;
    private static Context mContext;
    private static int[] streamID;
    private static int[] indexID;
    public static boolean[] sounds;
    
	private static boolean mSoundIsOn = true;

    public static void initSounds(Context theContext, int NSOUNDS){ 
    	mContext = theContext;
    	// NSOUNDS is both the slot count and the maximum number of streams that can play at once.
    	mSoundPool =  new SoundPool(NSOUNDS, AudioManager.STREAM_MUSIC , 0);
    	streamID = new int[NSOUNDS];
    	indexID = new int[NSOUNDS];
    	sounds = new boolean[NSOUNDS];
    	
    	for(int i = 0; i < NSOUNDS; i++)
    		sounds[i] = false;
    	
    	mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);	    
    }
    
    public static void enableSounds() { mSoundIsOn = true; }
    
    public static boolean isSound(){
    	return mSoundIsOn;
    }
    
    /**
     * While sounds are off, stop calls are skipped, so a stream started earlier keeps running; a
     * looped one is still stopped by stopLoopedSound.
     */
    public static void disableSounds() { mSoundIsOn = false; };	
    	
    public static void addSound(int index, int SoundID){
    	// indexID maps a slot to the pool's sound id; this slot number is what every other method
    	// takes.
    	indexID[index] = mSoundPool.load(mContext, SoundID, 1);
    }  
    
    public static void playSound(int index){
    	if(mSoundIsOn) { 
    		int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    		// Loop 0 plays once at rate 1f. Overwriting streamID means an earlier stream of the
    		// same slot can no longer be stopped through it.
    		streamID[index] = mSoundPool.play(indexID[index], streamVolume, streamVolume, 1, 0, 1f); 
    	}
    }

    public static void playLoopedSound(int index){
    	// The sounds flag stops a second call from starting a duplicate endless stream; it is only
    	// cleared by stopLoopedSound.
    	if(mSoundIsOn && !sounds[index]) { 
    		int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    		streamID[index] = mSoundPool.play(indexID[index], streamVolume, streamVolume, 1, -1, 1f); 
    		sounds[index] = true;
    	}
    }
    
    public static void stopSound(int index){    	
    	if(mSoundIsOn) 
    		mSoundPool.stop(streamID[index]);
    }
    
    public static void stopLoopedSound(int index){
    	// No mSoundIsOn check here, so looped streams can be stopped after sounds are disabled.
    	if(sounds[index]) {     		
    		mSoundPool.stop(streamID[index]);
    		sounds[index] = false;
    	}
    }
    public static boolean isPlayingLooped(int index){
    	return sounds[index];
    }
    
    public static void setLoop (int index, int loop){
    	if(mSoundIsOn)	
    		mSoundPool.setLoop(streamID[index], loop);
    }
    
    public static void setRate (int index, float rate){
    	if(mSoundIsOn)
    		mSoundPool.setRate(streamID[index], rate);
    }
    
    public static void pauseSound(int index){
    	if(mSoundIsOn)
    		mSoundPool.pause(streamID[index]);
    }
    
    public static void resumeSound(int index){
    	if(mSoundIsOn)
    		mSoundPool.resume(streamID[index]);
    }
    
    public static void mRelease(){
        if (mSoundPool != null) {
            mSoundPool.release();
        }
	    // After release the pool is null, so initSounds must run again before any play or stop
	    // call.
	    mSoundPool = null;	    	    
	    mAudioManager.unloadSoundEffects();
    }
    
    /**
     * Slots start at 1 and reach 14, so indexing with these constants needs NSOUNDS of at least
     * 15.
     */
    public static final int SOUND_COUNTING_COINS_ONE_SECOND = 1;
    public static final int SOUND_DEATH = 2;
    public static final int SOUND_DIAMOND_PICK_UP = 3;
    public static final int SOUND_FALL = 4;
    public static final int SOUND_FALLING = 5;	
    public static final int SOUND_FINAL_PICK_UP = 6;	
    public static final int SOUND_GOLD_PICK_UP = 7;	
    public static final int SOUND_CAMERA = 8;	
    public static final int SOUND_WIN = 9;	
    public static final int SOUND_DIGGING = 10;
    public static final int SOUND_DEATH_ZOMBIE = 11;
    public static final int SOUND_WALK = 12;
    public static final int SOUND_LADDER = 13;
    public static final int SOUND_ROPE = 14;
    
    /**
     * A call with a single int resolves to the fixed-arity overload; these varargs forms apply the
     * same per-slot logic to each index.
     */
    public static void stopSound(int ... indexes){    	
    	for(int i = 0; i < indexes.length; i++){
    		if(mSoundIsOn) 
    			mSoundPool.stop(streamID[indexes[i]]);
    	}
    }
    public static void pauseSound(int ... indexes){
    	for(int i = 0; i < indexes.length; i++){
	    	if(mSoundIsOn)
	    		mSoundPool.pause(streamID[indexes[i]]);
    	}
    }
    public static void stopLoopedSound(int ... indexes){
    	for(int i = 0; i < indexes.length; i++){
	    	if(sounds[indexes[i]]) {     		
	    		mSoundPool.stop(streamID[indexes[i]]);
	    		sounds[indexes[i]] = false;
	    	}
    	}
    }
}
