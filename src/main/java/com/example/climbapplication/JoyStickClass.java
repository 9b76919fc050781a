/*
 * Keeps one ImageView of the stick bitmap. The view is added to the layout on the first down or
 * move event and removed on up. drawStick must be fed every touch event, because get8Direction
 * reads only the last point drawStick stored. The direction is measured from the fixed centre of
 * the layout, not from where the finger first went down. setStickSize changes the size used for
 * the next addView, and it rescales the image.
 */
package com.example.climbapplication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Touch joystick on a layout. While a finger is down the stick image is drawn centred under it,
 * and get8Direction() tells where the finger lies from the centre of the layout.
 */
public class JoyStickClass {

    private ViewGroup layout;
    private Bitmap stickImage;
    private ImageView stick;

    private int stickWidth = 0;
    private int stickHeight = 0;
    private int minimumDistance = 0;

    // Last touch point, in the layout's coordinates
    private float touchX = 0;
    private float touchY = 0;

    public JoyStickClass(Context context, ViewGroup layout, int stickResId) {
        this.layout = layout;
        // The decoded bitmap is kept unscaled, so each setStickSize call scales from the original
        // rather than from an earlier scaled copy.
        stickImage = BitmapFactory.decodeResource(context.getResources(), stickResId);
        stickWidth = stickImage.getWidth();
        stickHeight = stickImage.getHeight();
        stick = new ImageView(context);
        stick.setImageBitmap(stickImage);
    }

    public void setStickSize(int width, int height) {
        stickWidth = width;
        stickHeight = height;
        stick.setImageBitmap(Bitmap.createScaledBitmap(stickImage, width, height, true));
    }

    public void setStickAlpha(int alpha) {
        stick.setImageAlpha(alpha);
    }

    /**
     * Touches closer than this to the centre of the layout give direction 0.
     */
    public void setMinimumDistance(int distance) {
        minimumDistance = distance;
    }

    public void drawStick(MotionEvent event) {
        // The point is stored for every action, including up, so get8Direction after a release
        // reports the release point.
        touchX = event.getX();
        touchY = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            // A move event arrives while the stick is already shown. Adding a view that already
            // has a parent throws IllegalStateException, so the view is added only once.
            if (stick.getParent() == null) {
                layout.addView(stick, new ViewGroup.LayoutParams(stickWidth, stickHeight));
            }
            // Centres the image on the finger: with a stick 40 wide and a touch at x 100, the left
            // edge goes to 80.
            stick.setX(touchX - stickWidth / 2f);
            stick.setY(touchY - stickHeight / 2f);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            layout.removeView(stick);
        }
    }

    /**
     * 0 inside the minimum distance, else 1 = up, then clockwise in 45 degree sectors to
     * 8 = up-left. Screen y grows downwards.
     */
    public int get8Direction() {
        float dx = touchX - layout.getWidth() / 2f;
        float dy = touchY - layout.getHeight() / 2f;
        // A touch exactly at the minimum distance is not below it, so it still gets a direction.
        if (Math.hypot(dx, dy) < minimumDistance) {
            return 0;
        }
        // Clockwise angle from up, 0 to 360
        double angle = (Math.toDegrees(Math.atan2(dx, -dy)) + 360) % 360;
        // Rounding centres each sector on its direction: 22 degrees gives 0.49, rounds to 0, so
        // direction 1, while 23 gives 0.51, rounds to 1, so direction 2. At 338 degrees the value
        // 7.51 rounds to 8, and % 8 folds it back to 1 (up).
        return (int) Math.round(angle / 45) % 8 + 1;
    }
}
