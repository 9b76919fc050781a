/*
 * Only sets a result and finishes, and the calling game decides what RESULT_OK means. Closing with
 * back leaves the activity's default result, RESULT_CANCELED, which the game treats differently
 * from resume.
 */
package com.example.climbapplication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Pause screen of the normal game, opened for result. Resume answers RESULT_OK, which re-arms the
 * game's automatic pause; the other button leaves the game for the start screen, closing this
 * screen and the game with FLAG_ACTIVITY_CLEAR_TOP.
 */
public class PauseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pause);

        findViewById(R.id.resumeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result has to be set before finish so that it is delivered to the screen
                // that asked for it.
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.startButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PauseActivity.this, StartActivity.class);
                // StartActivity sits below the game in the task, so CLEAR_TOP reuses that instance
                // and closes the game above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
