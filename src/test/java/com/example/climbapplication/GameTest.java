/*
 * Robolectric tests that run both game screens through the Games helper. They use real touches and
 * ticks from the games' own Timer, drained on the main looper. Reflection reads and sets game
 * fields so that items can be placed on the box and the state checked. The tests cover the first
 * touch, steering, the power-up and game over. Each test calls stopTimers afterwards so that no
 * Timer thread runs on into the next test.
 */
package com.example.climbapplication;

import static com.example.climbapplication.Games.placeOnBox;
import static com.example.climbapplication.Games.start;
import static com.example.climbapplication.Games.ticks;
import static com.example.climbapplication.Games.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @After
    public void stopTimers() {
        Games.stopTimers();
    }

    /** First touch hides the start label, the first tick scores 10 and every given view moves. */
    private static void assertFirstTouchStartsGame(Class<? extends Activity> screen, int... moving)
            throws InterruptedException {
        // Uses show, not start, so that the positions are recorded before the first touch begins
        // the game.
        Activity game = Games.show(screen, null).get();
        float[] before = new float[moving.length];
        for (int i = 0; i < moving.length; i++) {
            before[i] = game.findViewById(moving[i]).getY();
        }
        touch(game, MotionEvent.ACTION_DOWN, 160, 200);
        touch(game, MotionEvent.ACTION_UP, 160, 200);
        // One tick after the first touch must already score 10 and move every listed view.
        ticks(game, 1);

        assertEquals(View.GONE, game.findViewById(R.id.startLabel).getVisibility());
        assertEquals("Score : 10", ((TextView) game.findViewById(R.id.scoreLabel)).getText().toString());
        for (int i = 0; i < moving.length; i++) {
            // A change of 0.1 or more in Y counts as movement.
            assertNotEquals("view " + i, before[i], game.findViewById(moving[i]).getY(), 0.1f);
        }
    }

    @Test
    public void normalGameStartsOnFirstTouchAndMovesHazardsAndSky() throws InterruptedException {
        assertFirstTouchStartsGame(MainActivity.class,
                R.id.orange, R.id.pink, R.id.black, R.id.backSky, R.id.backSky2);
    }

    @Test
    public void hardGameStartsOnFirstTouchAndMovesHazardsAndNight() throws InterruptedException {
        assertFirstTouchStartsGame(Main2Activity.class,
                R.id.orange, R.id.pink, R.id.black, R.id.ufo, R.id.rocket,
                R.id.night1, R.id.night2, R.id.night3, R.id.night4, R.id.night5);
    }

    @Test
    public void joystickSteersTheBoxAndTheScreenEdgeStopsIt() throws InterruptedException {
        // Runs one tick first so that layout and the opening tick are done before the box position
        // is read.
        MainActivity game = start(MainActivity.class, null).get();
        ticks(game, 1);
        ViewGroup moveSpace = game.findViewById(R.id.moveSpace);
        View box = game.findViewById(R.id.box);

        float startY = box.getY();
        // A touch near the top steers upward. The stick image is the one child added to moveSpace
        // while the finger is down.
        touch(game, MotionEvent.ACTION_DOWN, 160, 30);
        ticks(game, 3);
        assertEquals(1, moveSpace.getChildCount());
        assertTrue(box.getY() < startY);

        // Releasing removes the stick. After one settling tick the box must keep exactly the same
        // Y for three more ticks.
        touch(game, MotionEvent.ACTION_UP, 160, 30);
        assertEquals(0, moveSpace.getChildCount());
        ticks(game, 1);
        float stoppedY = box.getY();
        ticks(game, 3);
        assertEquals(stoppedY, box.getY(), 0f);

        // A touch at the far left steers left. After 60 ticks the box must be held at x 0, not
        // past it.
        touch(game, MotionEvent.ACTION_DOWN, 0, 235);
        ticks(game, 60);
        assertEquals(0f, box.getX(), 0f);
    }

    @Test
    public void powerUpGrowsTheBoxScoresHitsAndRunsOut() throws InterruptedException {
        MainActivity game = start(MainActivity.class, null).get();
        ticks(game, 1);
        ImageView box = game.findViewById(R.id.box);

        // Puts the power item on the box. After one tick the box is drawn three times larger with
        // one of the two fire images.
        placeOnBox(game, "power", R.id.power);
        ticks(game, 1);
        assertEquals(3f, box.getScaleX(), 0f);
        int image = shadowOf(box.getDrawable()).getCreatedFromResId();
        assertTrue(Arrays.asList(R.drawable.firechikin, R.drawable.firechikin2).contains(image));

        placeOnBox(game, "orange", R.id.orange);
        ticks(game, 1);
        int time = ReflectionHelpers.getField(game, "time");
        // (time + 59) / 60 is time / 60 rounded up in integer division. At time 2 it gives 1, so
        // the expected score is 10 plus 30 = 40. With power on, the orange hit adds 30 instead of
        // ending the game.
        assertEquals(10 * ((time + 59) / 60) + 30, (int) ReflectionHelpers.getField(game, "score"));
        float orangeY = ReflectionHelpers.getField(game, "orangeY");
        // The hit orange must be moved off the visible area, above or below moveSpace.
        assertTrue(orangeY < 0 || orangeY > game.findViewById(R.id.moveSpace).getHeight());
        assertNull(shadowOf(game).getNextStartedActivity());

        // Sets powerTime so that two more ticks run the power-up out and the box scale returns to
        // 1.
        ReflectionHelpers.setField(game, "powerTime", 291);
        ticks(game, 2);
        assertEquals(1f, box.getScaleX(), 0f);
    }

    @Test
    public void hazardHitWithoutPowerEndsTheGameOnceInBothModes() throws InterruptedException {
        // The loop index doubles as the modeCheck each game must send.
        Class<?>[] screens = {MainActivity.class, Main2Activity.class};
        for (int mode = 0; mode < 2; mode++) {
            Activity game = start(screens[mode].asSubclass(Activity.class), null).get();
            ticks(game, 1);
            placeOnBox(game, "orange", R.id.orange);
            placeOnBox(game, "pink", R.id.pink);
            ticks(game, 1);

            // Reads the SoundPool inside the game's SoundPlayer to check that the game-over sound
            // was played.
            SoundPool pool = ReflectionHelpers.getField(
                    ReflectionHelpers.getField(game, "soundPlayer"), "soundPool");
            assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.over));
            Intent result = shadowOf(game).getNextStartedActivity();
            assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
            // The score sent is the one shown after the opening tick.
            assertEquals(10, result.getIntExtra("SCORE", -1));
            assertEquals(mode, result.getIntExtra("modeCheck", -1));

            // After game over, 100 ms of waiting and a drained looper must leave time unchanged,
            // which shows the Timer no longer ticks.
            int time = ReflectionHelpers.getField(game, "time");
            Thread.sleep(100);
            Games.idle();
            assertEquals(time, (int) ReflectionHelpers.getField(game, "time"));

            // Two hazards in one tick, then a tick posted before the Timer stopped.
            ReflectionHelpers.callInstanceMethod(game, "changePos");
            // The first result intent was already taken from the queue, so null here means the
            // extra changePos call started nothing new.
            assertNull(shadowOf(game).getNextStartedActivity());
        }
    }

    @Test
    public void hardOrangeHitsWithItsLowerPart() throws InterruptedException {
        Main2Activity game = start(Main2Activity.class, null).get();
        ticks(game, 1);
        int height = game.findViewById(R.id.orange).getHeight();
        float boxX = ReflectionHelpers.getField(game, "boxX");
        float boxY = ReflectionHelpers.getField(game, "boxY");
        int boxSize = ReflectionHelpers.getField(game, "boxSize");
        // Centre above the box's inset top, inset bottom edge just below it.
        ReflectionHelpers.setField(game, "orangeX", boxX);
        // The ints divide as ints. With boxSize 60 and height 50 the orange top is at boxY - 28.
        // It spans down to boxY + 22 with its centre at boxY - 3, which is above boxY + 10.
        ReflectionHelpers.setField(game, "orangeY", boxY + boxSize / 6 - height + height / 5 + 2f);
        ticks(game, 1);

        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
    }
}
