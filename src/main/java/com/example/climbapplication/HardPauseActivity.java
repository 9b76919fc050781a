package com.example.climbapplication;

/**
 * Pause screen of the hard game (Main2Activity); it works as the normal one.
 */
public class HardPauseActivity extends PauseActivity {
}
