/*
 * Reads the score and mode once in onCreate. The mode stays in a field because the retry listener
 * reads it later. Any mode other than 1, including a missing extra, retries the normal game. Both
 * buttons leave through leaveFor, which opens the next screen and finishes this one.
 */
package com.example.climbapplication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown on game over with the extras "SCORE" and "modeCheck" (0 normal, 1 hard). Both buttons
 * clear the finished game screen below with FLAG_ACTIVITY_CLEAR_TOP.
 */
public class ResultActivity extends AppCompatActivity {

    private int modeCheck = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        // A missing extra shows "Score : 0".
        int score = getIntent().getIntExtra("SCORE", 0);
        modeCheck = getIntent().getIntExtra("modeCheck", 0);
        TextView scoreLabel = findViewById(R.id.scoreLabel);
        scoreLabel.setText("Score : " + score);

        findViewById(R.id.retryButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (modeCheck == 1) {
                    leaveFor(Main2Activity.class);
                } else {
                    leaveFor(MainActivity.class);
                }
            }
        });
        findViewById(R.id.startButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leaveFor(StartActivity.class);
            }
        });
    }

    /**
     * Calls finish after startActivity so that the result screen does not stay in the stack
     * whichever screen follows.
     */
    private void leaveFor(Class<?> screen) {
        Intent intent = new Intent(this, screen);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
