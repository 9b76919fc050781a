/*
 * Lays out a 200 by 200 layout whose centre is (100, 100). Each case sends an ACTION_DOWN at a
 * given angle and distance from the centre. The cases cover all eight directions and the rounding
 * edges at 22/23 and 337/338 degrees. They also check the 50-unit dead zone from both sides, at 49
 * and 51.
 */
package com.example.climbapplication;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JoyStickClassTest {

    @Test
    public void directionIsTheClockwiseSectorFromTheCentreOrZeroNearIt() {
        RelativeLayout layout = new RelativeLayout(RuntimeEnvironment.getApplication());
        // Calling layout() gives the view its size without attaching it to a window, so getWidth
        // and getHeight return 200.
        layout.layout(0, 0, 200, 200);
        JoyStickClass js = new JoyStickClass(RuntimeEnvironment.getApplication(), layout,
                R.drawable.stickscreen);
        js.setMinimumDistance(50);

        // {degrees clockwise from up, distance from the centre, direction}
        int[][] cases = {
                {0, 80, 1}, {45, 80, 2}, {90, 80, 3}, {135, 80, 4},
                {180, 80, 5}, {225, 80, 6}, {270, 80, 7}, {315, 80, 8},
                {22, 80, 1}, {23, 80, 2}, {337, 80, 8}, {338, 80, 1},
                {90, 49, 0}, {90, 51, 3},
        };
        for (int[] c : cases) {
            double angle = Math.toRadians(c[0]);
            // x uses sin and y uses minus cos because angles run clockwise from up and screen y
            // grows downwards. For 90 degrees at 80 the point is (180, 100).
            float x = (float) (100 + c[1] * Math.sin(angle));
            float y = (float) (100 - c[1] * Math.cos(angle));
            js.drawStick(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            assertEquals(c[0] + " degrees at " + c[1], c[2], js.get8Direction());
        }
    }
}
