/*
 * Robolectric tests of the moves between screens: launcher to game, game to pause and back, and
 * result to retry or start. Robolectric only records started intents, so each test takes the
 * intent and builds the next screen itself with show or start. The pause tests play the lifecycle
 * order Android uses while another screen covers the game: pause, stop and restart, then the
 * result, then resume. The Games helper's static list links the tests, and the @After stopTimers
 * call cancels every game Timer left running.
 */
package com.example.climbapplication;

import static com.example.climbapplication.Games.show;
import static com.example.climbapplication.Games.start;
import static com.example.climbapplication.Games.ticks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @After
    public void stopTimers() {
        Games.stopTimers();
    }

    /** The start of the app: the launcher from the manifest opens each game, which then runs. */
    @Test
    public void launcherOpensTheNormalAndTheHardGame() throws Exception {
        // The launcher activity is resolved from the manifest, so the test follows whatever screen
        // the manifest names.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0);
        Class<? extends Activity> screen =
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        int[] buttons = {R.id.normalButton, R.id.hardButton};
        Class<?>[] games = {MainActivity.class, Main2Activity.class};
        for (int i = 0; i < 2; i++) {
            // A fresh start screen is shown for each game, so each click is checked on an empty
            // intent queue.
            Activity startScreen = show(screen, launch).get();
            startScreen.findViewById(buttons[i]).performClick();
            // Takes the recorded intent, and the game is then started with that same intent.
            Intent opened = shadowOf(startScreen).getNextStartedActivity();
            assertEquals(games[i].getName(), opened.getComponent().getClassName());

            Activity game = start(games[i].asSubclass(Activity.class), opened).get();
            ticks(game, 1);
            assertEquals("Score : 10",
                    ((TextView) game.findViewById(R.id.scoreLabel)).getText().toString());
        }
    }

    @Test
    public void resultShowsTheScoreAndRetriesTheGameOfItsMode() {
        Class<?>[] games = {MainActivity.class, Main2Activity.class};
        for (int mode = 0; mode < 2; mode++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                    .putExtra("SCORE", 70).putExtra("modeCheck", mode);
            ResultActivity result = show(ResultActivity.class, intent).get();
            assertEquals("Score : 70",
                    ((TextView) result.findViewById(R.id.scoreLabel)).getText().toString());

            result.findViewById(R.id.retryButton).performClick();
            assertLeftFor(result, games[mode]);
        }
    }

    @Test
    public void resultReturnsToTheStartScreen() {
        // A null intent gives the defaults, score 0 and mode 0.
        ResultActivity result = show(ResultActivity.class, null).get();
        result.findViewById(R.id.startButton).performClick();
        assertLeftFor(result, StartActivity.class);
    }

    /** The screen finished and opened the other one above the screens below it, closing them. */
    private static void assertLeftFor(Activity screen, Class<?> next) {
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(next.getName(), opened.getComponent().getClassName());
        // Tests the CLEAR_TOP bit among any other flags set on the intent.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
    }

    /** Clicks the game's pause button and checks the pause screen that it asks for. */
    private static Intent pause(Activity game, Class<?> pauseScreen) {
        game.findViewById(R.id.pauseButton).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(pauseScreen.getName(), asked.intent.getComponent().getClassName());
        // The games must ask for the pause screen with request code 1001.
        assertEquals(1001, asked.requestCode);
        return asked.intent;
    }

    /** The pause screen covers the game until it finishes with its result. */
    private static void returnFromPause(ActivityController<? extends Activity> game,
                                        Intent pauseIntent, int resultCode) {
        // onActivityResult must come before resume, as on a device when the covering screen
        // finishes.
        game.pause().stop().restart();
        shadowOf(game.get()).receiveResult(pauseIntent, resultCode, null);
        game.resume();
    }

    @Test
    public void resumeGoesOnReArmsThePauseAndClosingStopsTheTimerInBothModes() throws Exception {
        Class<?>[] games = {MainActivity.class, Main2Activity.class};
        Class<?>[] pauses = {PauseActivity.class, HardPauseActivity.class};
        for (int mode = 0; mode < 2; mode++) {
            ActivityController<? extends Activity> controller =
                    start(games[mode].asSubclass(Activity.class), null);
            Activity game = controller.get();
            ticks(game, 1);

            Intent pauseIntent = pause(game, pauses[mode]);
            // The pause screen is shown with the exact intent the game asked for.
            Activity pauseScreen = show(pauses[mode].asSubclass(Activity.class), pauseIntent).get();
            pauseScreen.findViewById(R.id.resumeButton).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(pauseScreen).getResultCode());
            assertTrue(pauseScreen.isFinishing());
            returnFromPause(controller, pauseIntent, Activity.RESULT_OK);
            // Resuming after RESULT_OK must not open another pause screen.
            assertNull(shadowOf(game).getNextStartedActivityForResult());

            float orangeY = game.findViewById(R.id.orange).getY();
            // The Timer must still tick after the resume.
            ticks(game, 2);
            assertNotEquals(orangeY, game.findViewById(R.id.orange).getY(), 0.1f);

            // Leaving the game again must ask for the pause screen, which shows the automatic
            // pause was re-armed.
            controller.pause().stop().restart();
            assertEquals(pauses[mode].getName(), shadowOf(game).getNextStartedActivityForResult()
                    .intent.getComponent().getClassName());

            // The Timer is read before destroy, since the check below needs that object after the
            // activity is gone.
            Timer timer = ReflectionHelpers.getField(game, "timer");
            controller.stop().destroy();
            // Timer.schedule throws IllegalStateException once the Timer is cancelled, so this
            // shows destroy cancelled it.
            assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 1000));
        }
    }

    @Test
    public void pauseClosedWithBackLeavesTheAutoPauseOffAndItsOtherButtonLeavesTheGame()
            throws Exception {
        ActivityController<MainActivity> controller = start(MainActivity.class, null);
        MainActivity game = controller.get();
        ticks(game, 1);

        Intent pauseIntent = pause(game, PauseActivity.class);
        PauseActivity pauseScreen = show(PauseActivity.class, pauseIntent).get();
        // Back sets no result, so the default RESULT_CANCELED is what the game receives.
        pauseScreen.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pauseScreen).getResultCode());
        returnFromPause(controller, pauseIntent, Activity.RESULT_CANCELED);
        // After a cancelled pause, leaving the game must not ask for the pause screen again.
        controller.pause().stop().restart();
        assertNull(shadowOf(game).getNextStartedActivityForResult());

        // A second pause screen reuses the intent to check its start button, which must leave for
        // StartActivity with CLEAR_TOP.
        PauseActivity second = show(PauseActivity.class, pauseIntent).get();
        second.findViewById(R.id.startButton).performClick();
        assertLeftFor(second, StartActivity.class);
    }
}
