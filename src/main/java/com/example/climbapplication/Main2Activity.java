/*
 * Runs a dodge game on the main thread. onCreate sizes the player sprite and the obstacle views as
 * fractions of the display and sets their speeds. The first touch starts a Timer that posts
 * changePos to a Handler every 20 ms, and later taps toggle action_flg, which gates every tick.
 * Each tick scrolls five background images, moves five obstacles and a power item up or down the
 * screen (respawning each at a random column and direction once it leaves), moves the player from
 * the joystick direction held in vector, and clamps it to the screen. hitCheck ends the run by
 * cancelling the timer and opening ResultActivity with the score, except while the power effect
 * from touching the power item is on, when hit obstacles give points instead. The pause screen is
 * HardPauseActivity, and pauseFlg decides whether onRestart reopens it.
 */
package com.example.climbapplication;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

public class Main2Activity extends AppCompatActivity {
    private Button pauseButton;

    private TextView scoreLabel;
    private TextView startLabel;
    private ImageView box;
    private ImageView orange;
    private ImageView pink;
    private ImageView black;
    private ImageView black4;
    private ImageView night1;
    private ImageView night2;
    private ImageView night3;
    private ImageView night4;
    private ImageView night5;
    private ImageView ufo;
    private ImageView rocket;
    private ImageView power;

    private TableLayout key;
    private Button frontLeftB;
    private Button frontB;
    private Button frontRightB;
    private Button leftB;
    private Button rightB;
    private Button backLeftB;
    private Button backB;
    private Button backRightB;

    /**
     * Stays 0 until the first touch copies the laid-out width of box; outBoxCheck and hitStatus
     * use it as both the width and the height of the player.
     */
    private int boxSize=0;
    private int screenWidth =0;
    private int screenHeight =0;

    /**
     * Tick counter advanced once per hitCheck call; it drives the periodic score bonus and the
     * frame alternation in birdCheng.
     */
    private int time=0;

    /**
     * Player position in pixels, read from the view on the first touch and written back to it by
     * outBoxCheck after clamping.
     */
    private float boxY=0;
    private float boxX=0;

    /**
     * Object positions are kept here rather than read back from the views: each tick adds or
     * subtracts the speed and then pushes the result to the view with setX and setY.
     */
    private float orangeX=0;
    private float orangeY=0;
    private float pinkX=0;
    private float pinkY=0;
    private float blackX=0;
    private float blackY=0;
    private float ufoX=0;
    private float ufoY=0;
    private float rocketX=0;
    private float rocketY=0;
    private float powerX=0;
    private float powerY=0;
    private float black4X;
    private float black4Y;

    /**
     * Pixels moved per tick. They are set from the display size in onCreate, and each obstacle's
     * speed is replaced with a speedChois result every time that object respawns.
     */
    private int boxSpeed=0;
    private int orangeSpeed=0;
    private int pinkSpeed=0;
    private int blackSpeed=0;
    private int ufoSpeed=0;
    private int rocketSpeed=0;
    private int nightSpeed=0;
    private int powerSpeed=0;
    /**
     * Holds the last speedChois result; a choice outside 1 to 5 leaves it unchanged and returns it
     * again.
     */
    int speed=0;

    private int score = 0;

    /**
     * Created on the main thread together with the activity, so runnables posted from the timer's
     * background thread run where views may be changed.
     */
    private Handler handler = new Handler();
    /**
     * Set to null once cancelled, at game over or in onDestroy.
     */
    private Timer timer = new Timer();

    /**
     * Gate for changePos: while false, nothing moves even though the timer keeps ticking. Taps
     * after the start toggle it, onPause clears it and onResume sets it.
     */
    private boolean action_flg = false;
    /**
     * Set by the first touch, which starts the timer; after that, touches toggle action_flg
     * instead.
     */
    private boolean start_flg = false;
    /**
     * True after the player touches the power item. While set, obstacle hits score points instead
     * of ending the game, and birdCheng shows the enlarged fire sprite until powerTime runs out.
     */
    private boolean powerChenge = false;
    /**
     * Whether onRestart opens the pause screen. It is cleared when the pause screen is shown and
     * set again only when that screen returns RESULT_OK.
     */
    private boolean pauseFlg = true;
    private static final int PAUSE_REQUEST_CODE = 1001;

    private RelativeLayout moveSpace;
    /**
     * Draws the stick inside moveSpace and reports a direction number, which the touch listener in
     * changePos turns into vector.
     */
    JoyStickClass js;
    RelativeLayout layout_joystick;
    ImageView image_joystick, image_border;
    /**
     * Player movement direction read by changePos: 0 stands still, and 1 to 8 are the eight moves
     * listed in its switch.
     */
    int vector=0;

    /**
     * For each object, 1 means it moves down the screen and 2 means it moves up. underOrTop picks
     * one on each respawn, and hitStatus uses it to choose which half of the object to test.
     */
    private int orangeCheck = 1;
    private int pinkCheck = 1;
    private int blackCheck = 1;
    private int ufoCheck = 1;
    private int rocketCheck = 1;
    private int powerCheck = 1;
    /**
     * Sent unchanged to ResultActivity as the modeCheck extra; nothing here changes it.
     */
    private int modeCheck = 1;

    private SoundPlayer soundPlayer;

    /**
     * Counts frames of the power effect in birdCheng. It grows only on ticks that show the second
     * frame, and past 290 the effect ends and the count resets to 0.
     */
    private int powerTime=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        soundPlayer = new SoundPlayer(this);

        scoreLabel = findViewById(R.id.scoreLabel);
        startLabel = findViewById(R.id.startLabel);
        box = findViewById(R.id.box);
        orange = findViewById(R.id.orange);
        pink = findViewById(R.id.pink);
        black = findViewById(R.id.black);
        ufo = findViewById(R.id.ufo);
        rocket = findViewById(R.id.rocket);
        power = findViewById(R.id.power);
        black4 = findViewById(R.id.black4);
        pauseButton=findViewById(R.id.pauseButton);

        moveSpace = findViewById(R.id.moveSpace);

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPauseScreen();
            }
        });

        night1 = findViewById(R.id.night1);
        night2 = findViewById(R.id.night2);
        night3 = findViewById(R.id.night3);
        night4 = findViewById(R.id.night4);
        night5 = findViewById(R.id.night5);


        // Uses the full display size in pixels as the play area; every sprite size and speed below
        // is a fraction of it.
        WindowManager wm = getWindowManager();
        Display disp = wm.getDefaultDisplay();
        Point point = new Point();
        disp.getSize(point);
        screenWidth = point.x;
        screenHeight = point.y;


        // With a 1080 by 1920 display the player box becomes 1080/13 = 83 wide and 1920/23 = 83
        // tall, close to square, which matters because boxSize later stands for both dimensions.
        ViewGroup.LayoutParams viewParams = box.getLayoutParams();
        viewParams.height = screenHeight / 23;
        viewParams.width = screenWidth/13;
        box.setLayoutParams(viewParams);

        viewParams = orange.getLayoutParams();
        viewParams.height = screenHeight / 8;
        viewParams.width = screenWidth/11;
        orange.setLayoutParams(viewParams);

        viewParams = black.getLayoutParams();
        viewParams.height = screenHeight / 8;
        viewParams.width = screenWidth/9;
        black.setLayoutParams(viewParams);

        viewParams = rocket.getLayoutParams();
        viewParams.height = screenHeight / 8;
        viewParams.width = screenWidth/9;
        rocket.setLayoutParams(viewParams);

        viewParams = ufo.getLayoutParams();
        viewParams.height = screenHeight / 9;
        viewParams.width =screenWidth / 5;
        ufo.setLayoutParams(viewParams);

        viewParams = pink.getLayoutParams();
        viewParams.height = screenHeight/7;
        viewParams.width = screenWidth / 3;
        pink.setLayoutParams(viewParams);

        viewParams = power.getLayoutParams();
        viewParams.height = screenHeight/16;
        viewParams.width = screenWidth / 6;
        power.setLayoutParams(viewParams);

        // Speeds in pixels per tick. At 1080 by 1920, boxSpeed is round(13.5) = 14, orangeSpeed is
        // round(21.3) = 21 and nightSpeed is round(4.8) = 5, so the background scrolls far slower
        // than the obstacles.
        boxSpeed = Math.round(screenWidth / 80.0f);
        orangeSpeed = Math.round(screenHeight / 90.0f);
        pinkSpeed = Math.round(screenHeight / 80.0f);
        blackSpeed = Math.round(screenHeight / 100.0f);
        ufoSpeed = Math.round(screenHeight / 80.0f);
        rocketSpeed = Math.round(screenHeight / 80.0f);
        powerSpeed = Math.round(screenHeight / 80.0f);
        nightSpeed = Math.round(screenHeight / 400.0f);

        // Each object starts at X -1000, off the left edge, and falls from Y 0 there until it
        // passes screenHeight and respawns at a random column. The setY calls below only hide the
        // views until the first tick overwrites their positions.
        orangeX=-1000;
        pinkX=-1000;
        blackX=-1000;
        ufoX=-1000;
        rocketX=-1000;
        powerX=-1000;

        orange.setY(screenHeight);
        pink.setY(screenHeight);
        black.setY(screenHeight);
        ufo.setY(screenHeight);
        rocket.setY(screenHeight);
        power.setY(screenHeight);

        // Sizing moveSpace to the whole display lets the joystick receive touches anywhere on
        // screen.
        ViewGroup.LayoutParams moveLayOut = moveSpace.getLayoutParams();
        moveLayOut.width = screenWidth;
        moveLayOut.height = screenHeight;
        moveSpace.setLayoutParams(moveLayOut);
        js = new JoyStickClass(getApplicationContext(), moveSpace, R.drawable.stickscreen);
        js.setStickSize(100, 100);
        js.setStickAlpha(100);
        js.setMinimumDistance(50);

        scoreLabel.setText("Score : 0");
    }

    /**
     * One game tick, run on the main thread through the handler, that does nothing while
     * action_flg is false. Collisions are tested first, against the positions drawn on the
     * previous tick; then the background, obstacles, power item and player move, and finally the
     * score label is refreshed.
     */
    public void changePos() {

        if (action_flg == true) {

            // If this ends the game, the rest of the tick still runs, but later ticks stop because
            // the timer is cancelled.
            hitCheck();

            // Re-stacks the five background images before they scroll by nightSpeed, so they stay
            // a continuous strip that wraps around.
            screenCheck(night1, night2, night3, night4, night5);

            night1.setY(night1.getY() + nightSpeed);
            night2.setY(night2.getY() + nightSpeed);
            night3.setY(night3.getY() + nightSpeed);
            night4.setY(night4.getY() + nightSpeed);
            night5.setY(night5.getY() + nightSpeed);

            // A falling object (check 1) respawns once its top passes the bottom edge, and a
            // rising one (check 2) once its bottom passes above 0. A respawn picks one of five
            // speed levels, a random X and a new direction, and places the object 500 pixels
            // beyond the edge it enters from, giving a short gap before it appears.
            if(orangeCheck==1){
                orangeY+=orangeSpeed;

                if(orangeY>screenHeight){
                    // Flooring Math.random() * 5 and adding 1 gives an integer from 1 to 5, each a
                    // valid speedChois level.
                    orangeSpeed=speedChois((int)Math.floor(Math.random() * 5) + 1);
                    // X ranges from 0 up to screenWidth minus the view width, so the right edge of
                    // the object stays on screen.
                    orangeX=(float) Math.floor(Math.random() * (screenWidth - orange.getWidth()));
                    orangeCheck = underOrTop();
                    if(orangeCheck==1){
                        orangeY=-500;
                    }else{
                        orangeY=screenHeight+500;
                    }
                }
            }else{
                orangeY-=orangeSpeed;

                if((orangeY+orange.getHeight())<0){
                    orangeSpeed=speedChois((int)Math.floor(Math.random() * 5) + 1);
                    orangeX=(float) Math.floor(Math.random()*(screenWidth - orange.getWidth()));
                    orangeCheck = underOrTop();
                    if(orangeCheck==1){
                        orangeY=-500;
                    }else{
                        orangeY=screenHeight+500;
                    }
                }
            }

            orange.setX(orangeX);
            orange.setY(orangeY);


            // Same cycle as orange, but the image also changes with direction: greenrocket when
            // falling, redrocket when rising.
            if(blackCheck==1){
                blackY+=blackSpeed;

                if(blackY>screenHeight){
                    blackSpeed=speedChois((int)Math.floor(Math.random() * 5) + 1);
                    blackX=(float) Math.floor(Math.random() * (screenWidth - black.getWidth()));
                    blackCheck=underOrTop();

                    if(blackCheck==1){
                        blackY=-500;
                        black.setImageResource(R.drawable.greenrocket);
                    }else{
                        blackY=screenHeight+500;
                        black.setImageResource(R.drawable.redrocket);
                    }
                }
            }else{
                blackY-=blackSpeed;

                if((blackY+black.getHeight())<0){
                    blackSpeed=speedChois((int)Math.floor(Math.random() * 5) + 1);
                    blackX=(float) Math.floor(Math.random() * (screenWidth - black.getWidth()));
                    blackCheck=underOrTop();

                    if(blackCheck==1){
                        blackY=-500;
                        black.setImageResource(R.drawable.greenrocket);
                    }else{
                        blackY=screenHeight+500;
                        black.setImageResource(R.drawable.redrocket);
                    }
                }
            }

            black.setX(blackX);
            black.setY(blackY);


            // Same respawn cycle as orange, using pink's own size for the X range and the exit
            // test.
            if(pinkCheck==1){
                pinkY+=pinkSpeed;

                if(pinkY>screenHeight){
                    pinkSpeed=speedChois((int)Math.floor(Math.random() * 5) + 1);
                    pinkX=(float) Math.floor(Math.random() * (screenWidth - pink.getWidth()));
                    pinkCheck = underOrTop();

                    if (pinkCheck==1){
                        pinkY=-500;
                    }else{
                        pinkY=screenHeight+500;
                    }
                }
            }else{
                pinkY-=pinkSpeed;
                if((pinkY+pink.getHeight())<0){
                    pinkSpeed=speedChois((int)Math.floor(Math.random() * 5) + 1);
                    pinkX=(float) Math.floor(Math.random() * (screenWidth - pink.getWidth()));
                    pinkCheck = underOrTop();

                    if(pinkCheck==1){
                        pinkY=-500;
                    }else{
                        pinkY=screenHeight+500;
                    }
                }
            }

            pink.setX(pinkX);
            pink.setY(pinkY);


            // Same respawn cycle as orange, using the ufo view's size.
            if(ufoCheck==1){
                ufoY+=ufoSpeed;

                if(ufoY>screenHeight){
                    ufoSpeed=speedChois((int)Math.floor(Math.random() * 5) + 1);
                    ufoX=(float) Math.floor(Math.random() * (screenWidth - ufo.getWidth()));
                    ufoCheck = underOrTop();

                    if(ufoCheck==1){
                        ufoY=-500;
                    }else{
                        ufoY=screenHeight+500;
                    }
                }
            }else{
                ufoY-=ufoSpeed;

                if((ufoY+ufo.getHeight())<0){
                    ufoSpeed=speedChois((int)Math.floor(Math.random() * 5) + 1);
                    ufoX=(float) Math.floor(Math.random() * (screenWidth - ufo.getWidth()));
                    ufoCheck = underOrTop();

                    if(ufoCheck==1){
                        ufoY=-500;
                    }else{
                        ufoY=screenHeight+500;
                    }
                }
            }

            ufo.setX(ufoX);
            ufo.setY(ufoY);


            // Same cycle, switching between the two blue rocket images by direction.
            if(rocketCheck==1){
                rocketY+=rocketSpeed;

                if(rocketY>screenHeight){
                    rocketSpeed=speedChois((int)Math.floor(Math.random() * 5) + 1);
                    rocketX=(float) Math.floor(Math.random() * (screenWidth - rocket.getWidth()));
                    rocketCheck = underOrTop();

                    if(rocketCheck==1){
                        rocketY=-500;
                        rocket.setImageResource(R.drawable.bluerocket2);
                    }else{
                        rocketY=screenHeight+500;
                        rocket.setImageResource(R.drawable.bluerocket);
                    }
                }
            }else{
                rocketY-=rocketSpeed;

                if((rocketY+rocket.getHeight())<0){
                    rocketSpeed=speedChois((int)Math.floor(Math.random() * 5) + 1);
                    rocketX=(float) Math.floor(Math.random() * (screenWidth - rocket.getWidth()));
                    rocketCheck = underOrTop();

                    if(rocketCheck==1){
                        rocketY=-500;
                        rocket.setImageResource(R.drawable.bluerocket2);
                    }else{
                        rocketY=screenHeight+500;
                        rocket.setImageResource(R.drawable.bluerocket);
                    }
                }
            }

            rocket.setX(rocketX);
            rocket.setY(rocketY);


            // The power item always respawns at speedChois level 3 and 20000 pixels beyond the
            // edge. At 1920 tall its speed is round(18.1) = 18, so it needs about 1100 ticks,
            // roughly 22 seconds at 20 ms, to come back on screen.
            if(powerCheck==1){
                powerY+=powerSpeed;

                if(powerY>screenHeight){
                    powerSpeed=speedChois(3);
                    powerX=(float) Math.floor(Math.random() * (screenWidth - power.getWidth()));
                    powerCheck = underOrTop();

                    if(powerCheck==1){
                        powerY=-20000;
                    }else{
                        powerY=screenHeight+20000;
                    }
                }
            }else{
                powerY-=powerSpeed;
                if((powerY+power.getHeight())<0){
                    powerSpeed=speedChois(3);
                    powerX=(float) Math.floor(Math.random() * (screenWidth - power.getWidth()));
                    powerCheck = underOrTop();

                    if(powerCheck==1){
                        powerY=-20000;
                    }else{
                        powerY=screenHeight+20000;
                    }
                }
            }

            power.setX(powerX);
            power.setY(powerY);


            // Moves the player by boxSpeed along each axis of its direction, so a diagonal move
            // covers boxSpeed both across and down; 0 or any other value leaves it in place.
            switch(vector){
                // up-left
                case 1:

                    boxX -= boxSpeed;
                    boxY -= boxSpeed;
                    break;
                // up
                case 2:

                    boxY -= boxSpeed;
                    break;
                // up-right
                case 3:

                    boxX += boxSpeed;
                    boxY -= boxSpeed;
                    break;
                // left
                case 4:

                    boxX -= boxSpeed;
                    break;
                // right
                case 5:

                    boxX += boxSpeed;
                    break;
                // down-left
                case 6:

                    boxX -= boxSpeed;
                    boxY += boxSpeed;
                    break;
                // down
                case 7:

                    boxY += boxSpeed;

                    break;
                // down-right
                case 8:

                    boxX += boxSpeed;
                    boxY += boxSpeed;

                    break;
            }

            // The listener is set again on every running tick, replacing the previous one, so
            // touches on moveSpace reach it only after the first tick with action_flg set.
            moveSpace.setOnTouchListener(new View.OnTouchListener(){
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    js.drawStick(event);
                    if(event.getAction() == MotionEvent.ACTION_DOWN
                            || event.getAction() == MotionEvent.ACTION_MOVE) {
                        // map the joystick direction to the movement vector
                        int direction = js.get8Direction();
                        if(direction == 1) {
                            vector=2;
                        } else if(direction == 2) {
                            vector=3;
                        } else if(direction == 3) {
                            vector=5;
                        } else if(direction == 4) {
                            vector=8;
                        } else if(direction == 5) {
                            vector=7;
                        } else if(direction == 6) {
                            vector=6;
                        } else if(direction == 7) {
                            vector=4;
                        } else if(direction == 8) {
                            vector=1;
                        } else if(direction == 0) {
                            vector=0;
                        }
                    } else if(event.getAction() == MotionEvent.ACTION_UP) {
                        // Lifting the finger stops the player rather than keeping the last
                        // direction.
                        vector=0;
                    }
                    // Returning true consumes the down event, so the later move and up events of
                    // the same gesture are delivered here too.
                    return true;
                }
            });

            // Clamping runs after the move so the position drawn this tick is always on screen.
            outBoxCheck();

            birdCheng();

            scoreLabel.setText("Score : " + score);
        }
    }

    /**
     * Tests the player against each obstacle in turn, then the power item, then adds the time
     * bonus. Each object's hit area is its view shrunk by a fraction on every side, so grazing the
     * transparent edges of a sprite does not count.
     */
    public void hitCheck() {
        // The game is over once the timer is dropped; ticks posted before that check nothing.
        if (timer == null) {
            return;
        }

        // The orange area loses a fifth of the view's width on each side: for an 80-pixel-wide
        // view that is 16 pixels, so the area spans orangeX+16 to orangeX+64.
        float orangeCenterY = orangeY + (orange.getHeight()/2);
        if (hitStatus((orangeX+(orange.getWidth()/5)), (orangeX+(orange.getWidth())-(orange.getWidth()/5)), (orangeY+(orange.getHeight()/5)), orangeCenterY, (orangeY + orange.getHeight() - (orange.getHeight()/5)), orangeCheck)) {
            // The sound plays on every obstacle hit, including hits absorbed by the power effect.
            soundPlayer.playOverSound();

            // With the power effect on, the hit scores 30, and the obstacle moves just past the
            // edge it is heading for, so next tick's movement triggers its respawn. Falling: Y
            // becomes screenHeight, and adding the speed exceeds it. Rising: its bottom becomes 0,
            // and subtracting the speed makes it negative.
            if(powerChenge){
                score+=30;
                if(orangeCheck==1){
                    orangeY=screenHeight;
                }else{
                    orangeY=0-orange.getHeight();
                }
            }else {
                // Dropping the timer stops further ticks and makes the guard at the top return at
                // once for any tick already posted.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

                // Hands the score and mode to the result screen and returns, so one hit ends the
                // game just once and the remaining objects are not checked.
                Intent intent = new Intent(getApplicationContext(), ResultActivity.class);

                intent.putExtra("SCORE", score);
                intent.putExtra("modeCheck", modeCheck);
                startActivity(intent);
                return;
            }
        }

        float pinkCenterY = pinkY + (pink.getHeight()/2);
        if (hitStatus((pinkX+(pink.getWidth()/6)), (pinkX+(pink.getWidth())-(pink.getWidth()/6)),(pinkY+(pink.getHeight()/4)),pinkCenterY, (pinkY + pink.getHeight() - (pink.getHeight()/4)), pinkCheck)) {
            soundPlayer.playOverSound();

            if(powerChenge){
                score+=30;
                if(pinkCheck==1){
                    pinkY=screenHeight;
                }else{
                    pinkY=0-pink.getHeight();
                }
            }else {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

                Intent intent = new Intent(getApplicationContext(), ResultActivity.class);

                intent.putExtra("modeCheck", modeCheck);

                intent.putExtra("SCORE", score);
                startActivity(intent);
                return;
            }
        }


        float blackCenterY = blackY + (black.getHeight()/2);
        if (hitStatus((blackX+(black.getWidth()/4)), (blackX+(black.getWidth())-(black.getWidth()/4)),(blackY+(black.getHeight()/4)),blackCenterY, (blackY + black.getHeight() - (black.getHeight()/4)), blackCheck)) {
            soundPlayer.playOverSound();

            if(powerChenge){
                score+=30;
                if(blackCheck==1){
                    blackY=screenHeight;
                }else{
                    blackY=0-black.getHeight();
                }
            }else {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

                Intent intent = new Intent(getApplicationContext(), ResultActivity.class);

                intent.putExtra("SCORE", score);
                intent.putExtra("modeCheck", modeCheck);
                startActivity(intent);
                return;
            }
        }

        float ufoCenterY = ufoY + (ufo.getHeight()/2);
        if (hitStatus((ufoX+(ufo.getWidth()/6)), (ufoX+(ufo.getWidth())-(ufo.getWidth()/6)),(ufoY+(ufo.getHeight()/3)), ufoCenterY,(ufoY + ufo.getHeight() - (ufo.getHeight()/3)), ufoCheck)) {
            soundPlayer.playOverSound();

            if(powerChenge){
                score+=30;
                if(ufoCheck==1){
                    ufoY=screenHeight;
                }else{
                    ufoY=0-ufo.getHeight();
                }
            }else {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

                Intent intent = new Intent(getApplicationContext(), ResultActivity.class);

                intent.putExtra("SCORE", score);
                intent.putExtra("modeCheck", modeCheck);
                startActivity(intent);
                return;
            }
        }


        float rocketCenterY = rocketY + (rocket.getHeight()/2);
        if (hitStatus((rocketX+(rocket.getWidth()/4)), (rocketX+(rocket.getWidth())-(rocket.getWidth()/4)),(rocketY+(rocket.getHeight()/4)) ,rocketCenterY,(rocketY + rocket.getHeight() - (rocket.getHeight()/4)), rocketCheck)) {
            soundPlayer.playOverSound();

            if(powerChenge){
                score+=30;
                if(rocketCheck==1){
                    rocketY=screenHeight;
                }else{
                    rocketY=0-rocket.getHeight();
                }
            }else {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

                Intent intent = new Intent(getApplicationContext(), ResultActivity.class);

                intent.putExtra("SCORE", score);
                intent.putExtra("modeCheck", modeCheck);
                startActivity(intent);
                return;
            }
        }

        float powerCenterY = powerY + (power.getHeight()/2);
        // Touching the power item turns on the effect and sends the item to the far edge so it
        // respawns next tick. powerTime is not reset here, so catching it while the effect is on
        // does not extend it.
        if (hitStatus(powerX+(power.getWidth()/5), powerX+(power.getWidth())-(power.getWidth()/5), powerY+(power.getHeight()/4), powerCenterY, powerY+power.getHeight()-(power.getHeight()/4), powerCheck)) {

            powerChenge=true;
            if(powerCheck==1){
                powerY=screenHeight;
            }else{
                powerY=0-power.getHeight();
            }
        }

        // Adds 10 points every 60 ticks, about every 1.2 seconds at 20 ms. The check comes before
        // time is incremented, so tick 0 already scores.
        if(time%60==0){
            score+=10;
        }

        time+=1;
    }

    /**
     * Shrinks the player box by a sixth of boxSize vertically and a quarter horizontally; with
     * boxSize 84 that leaves boxX+21 to boxX+63 across. Each pair of alternatives is joined by or,
     * so each condition reduces to its weaker bound. Horizontally that is an ordinary overlap with
     * leftX to rightX. Vertically, falling objects must overlap centerY to underY and rising ones
     * topY to centerY.
     */
    public boolean hitStatus(float leftX, float rightX, float topY, float centerY, float underY, int checkNum) {
        // falling objects are checked against their lower edge, rising ones against their upper edge
        if(checkNum==1){
            if ((boxY+boxSize-(boxSize/6) >= centerY || boxY+boxSize-(boxSize/6) >= underY)
                    && (boxY+(boxSize/6) <= centerY || boxY+(boxSize/6) <= underY)
                    && (boxX+(boxSize/4) <= leftX || boxX+(boxSize/4) <= rightX)
                    && ((boxX+boxSize)-(boxSize/4) >= leftX || (boxX+boxSize)-(boxSize/4) >= rightX)) {
                return true;
            }
        }else{
            if ((boxY+boxSize-(boxSize/6) >= centerY || boxY+boxSize-(boxSize/6) >= topY)
                    && (boxY+(boxSize/6) <= centerY || boxY+(boxSize/6) <= topY)
                    && (boxX+(boxSize/4) <= leftX || boxX+(boxSize/4) <= rightX)
                    && ((boxX+boxSize)-(boxSize/4) >= leftX || (boxX+boxSize)-(boxSize/4) >= rightX)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The first touch anywhere reads the player's position and size, hides the start label and
     * schedules the tick every 20 ms, starting at once. Later presses toggle action_flg, pausing
     * or resuming movement. The timer thread only posts to handler, so changePos and all view
     * changes run on the main thread.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (start_flg == false) {
            start_flg = true;

            // Read here rather than in onCreate, because views have no laid-out size during
            // onCreate and getWidth returns 0 there.
            boxX = box.getX();
            boxSize = box.getWidth();
            boxY = box.getY();

            startLabel.setVisibility(View.GONE);

            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            changePos();
                        }
                    });
                }
            }, 0, 20);
        } else {
            // Only ACTION_DOWN toggles, so one tap flips the state once rather than on every move
            // and up event.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (action_flg == true) {
                    action_flg = false;
                } else {
                    action_flg = true;
                }
            }
        }
        return true;
    }


    /**
     * Empty, so the back key is ignored while this screen is shown.
     */
    @Override
    public void onBackPressed(){}

    /**
     * Returns 1 or 2 with equal chance: the direction codes stored in the check fields.
     */
    private int underOrTop(){
        return (int)Math.floor(Math.random() * 2) + 1;
    }

    /**
     * Keeps the whole box on screen: at 1080 wide with boxSize 83, the largest X is 997. This is
     * the only place during play that writes the box view's position.
     */
    private void outBoxCheck(){
        if(boxX<0){
            boxX=0;
        }
        if (boxX > screenWidth - boxSize) {
            boxX = screenWidth - boxSize;
        }

        if (boxY<0){
            boxY=0;
        }
        if (boxY > screenHeight - boxSize) {
            boxY = screenHeight - boxSize;
        }

        box.setX(boxX);
        box.setY(boxY);
    }

    /**
     * Keeps the five background images stacked without gaps, each one image height above the
     * previous. Once night1 moves down to Y 0 or below, night2 to night5 are placed above it in
     * order. Once night5 reaches Y 0, night1 is placed above night5, so the strip wraps and the
     * cycle repeats as scrolling continues.
     */
    private void screenCheck(ImageView night1,ImageView night2,ImageView night3,ImageView night4,ImageView night5){

        if(night1.getY()>=0) {

            night2.setY(night1.getY() - (night2.getHeight()));
            night3.setY(night2.getY() - (night3.getHeight()));
            night4.setY(night3.getY() - (night4.getHeight()));
            night5.setY(night4.getY() - (night5.getHeight()));
        }

        if(night5.getY()>=0){
            night1.setY(night5.getY()-(night1.getHeight()));
        }

    }

    /**
     * Maps a level from 1 to 5 to a per-tick speed, lower levels being faster. At 1920 tall, level
     * 1 gives 24 and level 5 gives round(14.5) = 15. The result is also stored in the speed field.
     */
    private int speedChois(int choise){
        switch(choise){
            case 1:
                speed = Math.round(screenHeight / 80.0f);
                break;
            case 2:
                speed = Math.round(screenHeight / 93.0f);
                break;
            case 3:
                speed = Math.round(screenHeight / 106.0f);
                break;
            case 4:
                speed = Math.round(screenHeight / 119.0f);
                break;
            case 5:
                speed = Math.round(screenHeight / 132.0f);
                break;
        }
        return speed;
    }

    /**
     * Chooses the player's sprite every tick. With the power effect on, the box is drawn three
     * times larger and flickers between firechikin and a second frame. The flicker quickens from a
     * 30-tick half period to 20 and then 10 as powerTime passes 130 and 210. Scaling only changes
     * drawing, since hitStatus still uses boxSize.
     */
    private void birdCheng(){
        if(powerChenge==true){
            box.setScaleX(3);
            box.setScaleY(3);

            // powerTime grows only on ticks showing the second frame, about half of them, so
            // reaching 291 takes roughly 580 ticks, near 11.6 seconds at 20 ms.
            if(powerTime<=130) {
                if ((time / 30) % 2 == 1) {

                    box.setImageResource(R.drawable.firechikin);
                } else {
                    box.setImageResource(R.drawable.firechikin2);
                    powerTime += 1;
                }
            }else if(powerTime>=131&&powerTime<=210){
                if ((time / 20) % 2 == 1) {
                    box.setImageResource(R.drawable.firechikin);
                } else {
                    box.setImageResource(R.drawable.firechikin3);
                    powerTime += 1;
                }
            }else if(powerTime>=211&&powerTime<=290){
                if((time/10)%2==1){
                    box.setImageResource(R.drawable.firechikin);
                }else{
                    box.setImageResource(R.drawable.firechikin3);
                    powerTime += 1;
                }
            }else{
                // Ends the effect; the next tick takes the else branch and restores normal scale.
                powerChenge=false;
                powerTime=0;
            }
        }else{
            // Outside the power effect the two bird frames alternate every 30 ticks, 0.6 seconds
            // at 20 ms.
            box.setScaleY(1);
            box.setScaleX(1);

            if (((time / 30) % 2 == 1) ) {
                box.setImageResource(R.drawable.bird2);
            } else {
                box.setImageResource(R.drawable.bird1);
            }
        }
    }

    /**
     * Stops movement whenever the activity leaves the foreground; the timer keeps posting ticks,
     * which changePos ignores.
     */
    @Override
    protected void onPause() {
        super.onPause();
        action_flg=false;
    }

    /**
     * Opens the pause screen when the game comes back from the background. pauseFlg was cleared
     * when the pause screen opened and is set again only by a RESULT_OK reply.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if(pauseFlg==true) {
            showPauseScreen();
        }
    }

    /**
     * Resumes movement on every return to the foreground, including the first start, though
     * nothing moves until the first touch starts the timer.
     */
    @Override
    protected void onResume() {
        super.onResume();
        action_flg=true;
    }

    /**
     * Cancelling here stops the timer thread from posting more ticks to the handler after the
     * activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Clears pauseFlg before starting the pause screen, so it stays false until onActivityResult
     * sees RESULT_OK.
     */
    private void showPauseScreen(){
        Intent intent=new Intent(this,HardPauseActivity.class);
        pauseFlg=false;
        startActivityForResult(intent,PAUSE_REQUEST_CODE);
    }

    /**
     * Only a RESULT_OK reply to the pause request re-arms pauseFlg; other results leave it false.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == PAUSE_REQUEST_CODE && resultCode == RESULT_OK){
            pauseFlg=true;
        }
    }

}
