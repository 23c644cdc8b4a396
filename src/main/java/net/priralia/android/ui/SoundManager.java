/*
 * Wraps an Android SoundPool set up for game sound effects and lets callers load and play clips by
 * string key. initSounds must run before any other method, since it stores the Context and creates
 * both the pool and the key-to-sample-id map. addSound and addSoundAsAsset load a clip and store
 * the sample id SoundPool returns; playSound and playLoopedSound look the key up and start
 * playback, returning a stream id.
 */
package net.priralia.android.ui;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.io.FileNotFoundException;
import java.util.HashMap;

public class SoundManager
{
    private SoundPool mSoundPool;
    private HashMap<String, Integer> mSoundPoolMap;
	private Context mContext;
	
	private void createSoundPoolForAllAPIs(int maxStreams)
	{
    	createNewSoundPool(maxStreams);
	}

    protected void createNewSoundPool(int maxStreams) 
    {
    	AudioAttributes attributes=new AudioAttributes.Builder()
    	.setUsage(AudioAttributes.USAGE_GAME)
    	.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
    	.build();
    	
    	mSoundPool= new SoundPool.Builder()
    	.setAudioAttributes(attributes)
    	.setMaxStreams(maxStreams)
    	.build();
	}

	public void initSounds(int maxStreams, Context theContext) 
    {
    	mContext = theContext;
		createSoundPoolForAllAPIs(maxStreams);

		mSoundPoolMap = new HashMap<String, Integer>(); 
    }

    public void addSound(String key, int resID)
	{
		// SoundPool loads in the background, so a sample may not play until the listener given to
		// setOnLoadCompleteListener reports it ready.
		mSoundPoolMap.put(key, mSoundPool.load(mContext, resID, 1));
	}

	public boolean addSoundAsAsset(String key, String assetPath)
	{
		try 
		{	
			
		    AssetManager assetManager = mContext.getAssets();
		    AssetFileDescriptor descriptor = assetManager.openFd(assetPath);
			mSoundPoolMap.put(key, mSoundPool.load(descriptor, 1));	
			descriptor.close();
		    return true;
		    
		} catch (FileNotFoundException e) 
		{
			System.err.println("FileNotFoundException: "+assetPath);
		} catch (Exception e) 
		{
			e.printStackTrace();
		}

		return false;
	}

    public int getSoundIdForKey(String key)
    {
    	// Unboxing throws NullPointerException when the key was never added.
    	return mSoundPoolMap.get(key);
    }

    public int playSound(String key)
    {
    	Integer sound = mSoundPoolMap.get(key);
    	if (sound==null)
    	{
    		System.err.println("No sound found for "+key);
    		return -1;
    	}
        // Full volume on both channels, priority 1, no repeat, normal rate; SoundPool returns 0 if
        // the stream could not start.
        return mSoundPool.play(sound, 1, 1, 1, 0, 1f);
    }

    public void stopSoundPool(int soundID)
    {
    	mSoundPool.stop(soundID);
    }

    public int playLoopedSound(String key)
    {
    	// A repeat of -1 makes SoundPool loop until the stream is stopped.
    	return playLoopedSound(key, -1);
    }
    public int playLoopedSound(String key, int repeat)
    {
        return mSoundPool.play(mSoundPoolMap.get(key), 1, 1, 1, repeat, 1f);
    }

    public void setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener ll)
    {
    	mSoundPool.setOnLoadCompleteListener(ll);
    }
}
