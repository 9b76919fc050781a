/*
 * Each button starts its game on top of this screen and leaves this screen running. That way the
 * CLEAR_TOP intents of the pause and result screens come back to this same instance.
 */
package com.example.climbapplication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher screen: opens the normal game (MainActivity) or the hard game (Main2Activity).
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        findViewById(R.id.normalButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No extras are sent, so the game starts from its defaults.
                startActivity(new Intent(StartActivity.this, MainActivity.class));
            }
        });
        findViewById(R.id.hardButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(StartActivity.this, Main2Activity.class));
            }
        });
    }
}
