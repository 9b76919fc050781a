/*
 * Holds one SoundPool with a single stream. Each call plays the loaded sample once, at full volume
 * and normal rate.
 */
package com.example.climbapplication;

import android.content.Context;
import android.media.SoundPool;

/**
 * Plays the game-over sound, loaded once from res/raw.
 */
public class SoundPlayer {

    private SoundPool soundPool;
    private int overSound;

    public SoundPlayer(Context context) {
        soundPool = new SoundPool.Builder().setMaxStreams(1).build();
        overSound = soundPool.load(context, R.raw.over, 1);
    }

    public void playOverSound() {
        soundPool.play(overSound, 1.0f, 1.0f, 1, 0, 1.0f);
    }
}
