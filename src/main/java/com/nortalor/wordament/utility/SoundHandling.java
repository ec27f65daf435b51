/*
 * Plays short game sound effects through one SoundPool held by a lazily created singleton. The
 * pool is built in the constructor, but the six clips are loaded only by init, which must run
 * before the play methods make any sound. Each play method goes through playSound, which respects
 * the sound setting in Storage. dispose releases the pool and drops the instance, so the next
 * getInstance builds a new pool that needs init again.
 */
package com.nortalor.wordament.utility;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.nortalor.wordament.MyApp;
import com.nortalor.wordaments.R;

public class SoundHandling {
    private static SoundHandling instance = null;

    private SoundPool soundPool;

    /**
     * Sound IDs returned by SoundPool.load; they stay 0 until init loads them with a context
     * available.
     */
    public int grid_sound;
    public int low_score, med_score, high_score, redtile, bluetile;


    private SoundHandling() {
        soundPool = getSoundPool();
    }

    // Singleton
    public static SoundHandling getInstance() {
        if (instance == null) {
            instance = new SoundHandling();
        }
        return instance;
    }

    public void init() {


        loadSounds();
    }

    @SuppressWarnings("deprecation")
    private SoundPool getSoundPool() {
        SoundPool mSoundPool;
        mSoundPool = soundPool;
        if (null == mSoundPool) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mSoundPool = createNewSoundPool();
            } else {
                mSoundPool = createOldSoundPool();
            }
        }

        return mSoundPool;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private SoundPool createNewSoundPool() {
        // Game usage and sonification content type mark these as short effects to the audio
        // system.
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        // At most four effects play at once; SoundPool stops a lower-priority stream to make room
        // for a fifth.
        return new SoundPool.Builder()
                .setAudioAttributes(attributes)
                .setMaxStreams(4)
                .build();
    }

    @SuppressWarnings("deprecation")
    private SoundPool createOldSoundPool() {
        // Returns null if the older constructor throws, leaving the instance without a pool.
        SoundPool mSoundPool = null;
        try {
            mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mSoundPool;
    }

    @SuppressWarnings("deprecation")
    private void loadSounds() {

        final Context mContext = MyApp.getContext();

        // Without an application context nothing is loaded and every sound ID stays 0.
        if (mContext != null) {

            grid_sound = soundPool.load(mContext, R.raw.grid_sound, 1);
            low_score = soundPool.load(mContext, R.raw.low_score, 1);
            med_score = soundPool.load(mContext, R.raw.med_score, 1);
            high_score = soundPool.load(mContext, R.raw.high_score, 1);
            redtile = soundPool.load(mContext, R.raw.redtile, 1);
            bluetile = soundPool.load(mContext, R.raw.bluetile, 1);
        }
    }

    public void playBlueTileSound() {
        playSound(bluetile);
    }


    public void playRedTileSound() {
        playSound(redtile);
    }


    public void playMedScoreSound() {
        playSound(med_score);
    }


    public void playHighScoreSound() {
        playSound(high_score);
    }


    public void playLowScoreSound() {
        playSound(low_score);
    }


    public void homeScreenGridSound() {

        playSound(grid_sound);
    }

    private int playSound(int audioId) {
        int streamId = 0;
        try {
            if (Storage.getSound()) {
                // Plays once with no loop, at 0.7 volume on both channels and normal speed. The
                // returned stream ID is 0 when sound is off, when playback fails or when an
                // exception was caught.
                streamId = soundPool.play(audioId, 0.7f, 0.7f, 1, 0, 1f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return streamId;
    }

    @SuppressWarnings("unused")
    private void pause(int streamId) {
        soundPool.pause(streamId);
    }

    @SuppressWarnings("unused")
    private void stop(int streamId) {
        try {
            soundPool.stop(streamId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    private void resume(int streamId) {
        soundPool.resume(streamId);
    }

    /**
     * Catches the NullPointerException thrown when the pool was never built or was already
     * released.
     */
    private void destroySoundPool() {
        try {
            soundPool.release();
            soundPool = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Later getInstance calls create a new instance and pool, which needs init before its sounds
     * play.
     */
    public void dispose() {
        destroySoundPool();
        instance = null;
    }
}
