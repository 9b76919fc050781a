/*
 * Helpers shared by the Robolectric tests. show records each activity in a static list. start adds
 * the first touch. ticks waits for the game's Timer and drains the main looper. stopTimers, called
 * after each test, cancels any Timer still held. The helpers reach the games' time, timer, box and
 * item fields by name through reflection, so renaming those fields breaks them.
 */
package com.example.climbapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/** Test helper: runs game screens as the app does, with their own Timer and Handler. */
final class Games {

    /**
     * Static, so it spans all tests in the JVM. It is emptied only by stopTimers.
     */
    private static final List<Activity> started = new ArrayList<>();

    /** Creates, starts, resumes and shows a screen, then lays it out. */
    static <T extends Activity> ActivityController<T> show(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller.get());
        // Drains posted work so that the views are laid out and report real sizes.
        idle();
        return controller;
    }

    /** Shows a game screen and gives it the first touch, which starts its Timer. */
    static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = show(screen, intent);
        // A full down and up pair, as a player's first tap would be.
        touch(controller.get(), MotionEvent.ACTION_DOWN, 160, 200);
        touch(controller.get(), MotionEvent.ACTION_UP, 160, 200);
        return controller;
    }

    /** A touch at window coordinates, dispatched to the activity as Android does. */
    static void touch(Activity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Runs the ticks that the game's Timer posts until n more have run or the game is over. */
    static void ticks(Activity game, int n) throws InterruptedException {
        // The target counts from the game's current time, so n means n more ticks.
        int end = (int) ReflectionHelpers.getField(game, "time") + n;
        // Gives up after 500 rounds of 20 ms (about 10 s) or when the game's timer field is null.
        // It returns without failing, so the caller's assertions must catch a shortfall.
        for (int i = 0; i < 500 && (int) ReflectionHelpers.getField(game, "time") < end
                && ReflectionHelpers.getField(game, "timer") != null; i++) {
            // The sleep lets the Timer thread post its ticks, and idle then runs them on the main
            // looper.
            Thread.sleep(20);
            idle();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts a falling hazard or item (by its field prefix) centred on the box for the next tick. */
    static void placeOnBox(Activity game, String name, int id) {
        View item = game.findViewById(id);
        float boxX = ReflectionHelpers.getField(game, "boxX");
        float boxY = ReflectionHelpers.getField(game, "boxY");
        int boxSize = ReflectionHelpers.getField(game, "boxSize");
        // X is set to the box's X, which aligns the left edges.
        ReflectionHelpers.setField(game, name + "X", boxX);
        // Vertical centres line up: with boxSize 60 and an item 40 high, Y becomes boxY + 30 - 20
        // = boxY + 10.
        ReflectionHelpers.setField(game, name + "Y", boxY + boxSize / 2f - item.getHeight() / 2f);
    }

    /** The game screens keep their Timer until game over or destroy; stop those left running. */
    static void stopTimers() {
        for (Activity game : started) {
            // Only the game screens have a timer field, and reading it from another screen through
            // reflection would throw.
            if (game instanceof MainActivity || game instanceof Main2Activity) {
                Timer timer = ReflectionHelpers.getField(game, "timer");
                if (timer != null) {
                    timer.cancel();
                }
            }
        }
        started.clear();
    }
}
