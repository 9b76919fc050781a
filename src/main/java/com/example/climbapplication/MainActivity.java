/*
 * Runs a dodge game on one screen. The first touch starts a Timer that every 20 ms posts changePos
 * to the main thread through a Handler. Each tick checks hits, scrolls two backgrounds, moves
 * three enemies and a power item up or down, steers the player from the joystick, keeps it on
 * screen, swaps its sprite and shows the score. A hit without a power-up cancels the timer and
 * opens the result screen; with a power-up it scores points instead. Pause and resume go through a
 * separate activity and the action_flg and pauseFlg flags.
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


public class MainActivity extends AppCompatActivity {

    /**
     * Joystick drawn inside moveSpace; its 8-direction reading is turned into vector by the touch
     * listener set in changePos.
     */
    JoyStickClass js; //Joy stick class
    private RelativeLayout moveSpace;
    private TextView scoreLabel;
    private TextView startLabel;

    private ImageView box;
    private ImageView orange;
    private ImageView pink;
    private ImageView black;
    private ImageView backSky;
    private ImageView backSky2;
    private ImageView power;

    private ImageView black3;

    private ImageView black4;
    private Button pauseButton;


    private TableLayout key;
    private Button frontB;
    private Button frontLeftB;
    private Button leftB;
    private Button rightB;
    private Button backB;
    private Button backLeftB;
    private Button frontRightB;
    private Button backRightB;


    /**
     * Stays 0 until the first touch copies the box width in onTouchEvent; hitStatus and
     * outBoxCheck use it for both axes.
     */
    private int boxSize = 0; //box size

    private int screenWidth = 0; //画像の位置を画面の大きさに合わせるための値
    private int screenHeight = 0;//画像の位置を画面の大きさに合わせるための値

    /**
     * Advanced once per tick that gets through hitCheck without a game over; it drives the +10
     * score and the sprite flicker in birdCheng.
     */
    private int time = 0;   //起動時間

    /**
     * These fields hold the player's real position; the view only follows them when outBoxCheck
     * calls setX and setY.
     */
    private float boxY = 0; //boxの縦の位置を用いる変数
    private float boxX = 0; //boxの横の位置を用いる変数

    /**
     * Position of each moving object, recomputed every tick in changePos and copied into its view.
     */
    private float orangeX = 0; //違う色の横の位置を用いる変数
    private float orangeY = 0; //違う色の縦の位置を用いる変数

    private float pinkX = 0;     //違う色の横の位置を用いる変数
    private float pinkY = 0;     //違う色の縦の位置を用いる変数

    private float blackX = 0; //違う色の横の位置を用いる変数
    private float blackY = 0;     //違う色の縦の位置を用いる変数

    private float powerX = 0; //違う色の横の位置を用いる変数
    private float powerY = 0;     //違う色の縦の位置を用いる変数



    private float black3X;
    private float black3Y;

    private float black4X;
    private float black4Y;


    /**
     * Per-tick steps in pixels, derived from the screen size in onCreate; the enemy speeds are
     * later replaced by speedChois on each respawn.
     */
    private int boxSpeed = 0; //box speed
    private int orangeSpeed = 0; //orange speed

    private int pinkSpeed = 0;   //pink speed

    private int blackSpeed = 0;  //black speed
    private int backSkySpeed = 0;
    private int powerSpeed = 0;


    /**
     * Holds the last value chosen by speedChois, which returns it; shared by all objects.
     */
    int speed = 0;

    private int score = 0;  //得点
    private SoundPlayer soundPlayer;

    // Handle,Timerの宣言
    private Handler handler = new Handler();
    /**
     * Set to null once cancelled; hitCheck treats null as game over so ticks already posted do
     * nothing.
     */
    private Timer timer = new Timer();

    // ゲーム動作中フラグ
    private boolean action_flg = true;
    // ゲーム開始フラグ
    private int start_flg = 0;
    /**
     * True from catching the power item until birdCheng's power-up animation runs out; while true,
     * enemy hits score instead of ending the game.
     */
    private boolean powerChenge = false;

    /**
     * False while the pause screen is open; onRestart only opens the pause screen when this is
     * true.
     */
    private boolean pauseFlg = true;
    private static final int PAUSE_REQUEST_CODE = 1001;


    //動く向きを決める変数
    int vector = 0;

    /**
     * 1 means the object moves down from the top, any other value (2 from underOrTop) means it
     * moves up from the bottom; rerolled on each respawn.
     */
    private int orangeCheck = 1;
    private int pinkCheck = 1;
    private int blackCheck = 1;
    private int powerCheck = 1;

    //モードを判定するための数字
    private int modeCheck = 0;

    /**
     * Counts ticks of the power-up animation; birdCheng ends the power-up once it passes 290.
     */
    private int powerTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        soundPlayer = new SoundPlayer(this);
        scoreLabel = findViewById(R.id.scoreLabel);
        startLabel = findViewById(R.id.startLabel);

        box = findViewById(R.id.box);
        orange = findViewById(R.id.orange);
        pink = findViewById(R.id.pink);
        black = findViewById(R.id.black);
        power = findViewById(R.id.power);
        pauseButton = findViewById(R.id.pauseButton);
        moveSpace = findViewById(R.id.moveSpace);
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPauseScreen();

            }
        });

        backSky = findViewById(R.id.backSky);
        backSky2 = findViewById(R.id.backSky2);

        // Get a Display object to access screen details
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        // Load the resolution into a Point object
        Point size = new Point();
        display.getSize(size);

        screenWidth = size.x;
        screenHeight = size.y;


        // 各画像の大きさを画面に合わせる

        ViewGroup.LayoutParams box_params = box.getLayoutParams();
        // Sizes are fractions of the screen; e.g. on 1080x1920 the player box becomes 1920/23=83
        // by 1080/13=83 pixels.
        box_params.height = screenHeight/23;
        box_params.width = screenWidth/13;
        box.setLayoutParams(box_params);

        ViewGroup.LayoutParams orangeparams = orange.getLayoutParams();
        orangeparams.height = screenHeight/8;
        orangeparams.width = screenWidth/11;
        orange.setLayoutParams(orangeparams);

        ViewGroup.LayoutParams pinkparams = pink.getLayoutParams();
        pinkparams.height = screenHeight/10;
        pinkparams.width = screenWidth/6;
        pink.setLayoutParams(pinkparams);

        ViewGroup.LayoutParams blackparams = black.getLayoutParams();
        blackparams.height = screenHeight/8;
        blackparams.width = screenWidth/9;
        black.setLayoutParams(blackparams);

        ViewGroup.LayoutParams powerparams = power.getLayoutParams();
        powerparams.height = screenHeight/16;
        powerparams.width = screenWidth/6;
        power.setLayoutParams(powerparams);


        // Rounded per-tick steps; on 1080x1920, boxSpeed is round(13.5)=14, each enemy speed
        // round(21.33)=21 and backSkySpeed round(4.8)=5.
        boxSpeed = Math.round(screenWidth/ 80.0F);
        orangeSpeed = Math.round(screenHeight/90.0F);
        pinkSpeed = Math.round(screenHeight/90.0F);
        blackSpeed = Math.round(screenHeight/90.0F);
        powerSpeed = Math.round(screenHeight/90.0F);

        backSkySpeed = Math.round(screenHeight/400.0F);


                // Set initial position off screen
        orangeX = screenWidth;
        pinkX = screenWidth;
        blackX = screenWidth;
        powerX = screenWidth;

        orange.setY(screenHeight);
        pink.setY(screenHeight);
        black.setY(screenHeight);
        power.setY(screenHeight);

            // Stretching moveSpace to the full screen lets the joystick take touches anywhere.
            ViewGroup.LayoutParams params = moveSpace.getLayoutParams();
            params.width =screenWidth;
            params.height =screenHeight;

        moveSpace.setLayoutParams(params); //causes layout update

        js = new JoyStickClass(getApplicationContext()
                , moveSpace, R.drawable.stickscreen);

        js.setStickSize(100, 100);
        js.setStickAlpha(100);
        js.setMinimumDistance(50);


        scoreLabel.setText("Score : 0");
    }

    /**
     * Runs on the main thread for each timer tick; while action_flg is false (paused) ticks still
     * arrive but change nothing. hitCheck runs first, against the positions drawn on the previous
     * tick.
     */
    public void changePos() {



        if(action_flg){

            hitCheck();
            // 背景をループさせる
            screenCheck(backSky, backSky2);

            backSky2.setY(backSky2.getY()+backSkySpeed);
            backSky.setY(backSky.getY()+backSkySpeed);

            int random_num2= (int)Math.floor(Math.random() * 5) + 1;
            System.out.println(random_num2);

            // Falling object: once its top passes the bottom edge it gets a new speed, a random X
            // keeping it fully inside the width, and a new direction, and restarts 500 px beyond
            // the edge it enters from; at 21 px per tick that is about 24 ticks of delay.
            if(orangeCheck == 1){
                orangeY += orangeSpeed;

                if(orangeY > screenHeight){

                    orangeSpeed = speedChois((int)Math.floor(Math.random() * 5) + 1) ;
                    orangeX = (float)Math.floor(Math.random() * (screenWidth - orange.getWidth()));

                    orangeCheck = underOrTop();
                    if(orangeCheck == 1){
                        orangeY = -500;
                    }
                    else{
                        orangeY = screenHeight +500;
                    }
                }
            }
            else{
                // Rising object: it leaves once its bottom edge goes above 0, then respawns the
                // same way.
                orangeY -= orangeSpeed;

                if(orangeY + orange.getHeight() < 0){
                    orangeSpeed = speedChois((int)Math.floor(Math.random() * 5) + 1) ;
                    orangeX = (float)Math.floor(Math.random() * (screenWidth - orange.getWidth()));

                    orangeCheck = underOrTop();
                    if(orangeCheck == 1){
                        orangeY = -500;
                    }
                    else{
                        orangeY = screenHeight +500;
                    }
                }
            }

            orange.setX(orangeX);
            orange.setY(orangeY);






            if(blackCheck == 1){

                blackY += blackSpeed;

                if(blackY > screenHeight){

                    blackSpeed = speedChois((int)Math.floor(Math.random() * 5) + 1) ;
                    blackX = (float)Math.floor(Math.random() * (screenWidth - black.getWidth()));

                    blackCheck = underOrTop();
                    if(blackCheck == 1){
                        blackY = -500;
                        // The image shows the direction: greenrocket when falling from the top,
                        // redrocket when rising from the bottom.
                        black.setImageResource(R.drawable.greenrocket);
                    }
                    else{
                        blackY = screenHeight +500;
                        black.setImageResource(R.drawable.redrocket);
                    }
                }
            }
            else{
                blackY -= blackSpeed;

                if(blackY + black.getHeight() < 0){

                    blackSpeed = speedChois((int)Math.floor(Math.random() * 5) + 1) ;
                    blackX = (float)Math.floor(Math.random() * (screenWidth - black.getWidth()));

                    blackCheck = underOrTop();
                    if(blackCheck == 1){
                        blackY = -500;
                        black.setImageResource(R.drawable.greenrocket);
                    }
                    else{
                        blackY = screenHeight +500;
                        black.setImageResource(R.drawable.redrocket);
                    }
                }
            }

            black.setX(blackX);
            black.setY(blackY);

            if(pinkCheck == 1){
                pinkY += pinkSpeed;

                if(pinkY > screenHeight){

                    pinkSpeed = speedChois((int)Math.floor(Math.random() * 5) + 1) ;
                    pinkX = (float)Math.floor(Math.random() * (screenWidth - pink.getWidth()));

                    pinkCheck = underOrTop();
                    if(pinkCheck == 1){
                        pinkY = -500;
                    }
                    else{
                        pinkY = screenHeight +500;
                    }
                }
            }

            else{
                pinkY -= pinkSpeed;

                if(pinkY + pink.getHeight() < 0){
                    pinkSpeed = speedChois((int)Math.floor(Math.random() * 5) + 1) ;
                    pinkX = (float)Math.floor(Math.random() * (screenWidth - pink.getWidth()));

                    pinkCheck = underOrTop();
                    if(pinkCheck == 1){
                        pinkY = -500;
                    }
                    else{
                        pinkY = screenHeight +500;
                    }
                }
            }
            pink.setX(pinkX);
            pink.setY(pinkY);

            if(powerCheck == 1){
                powerY += powerSpeed;

                if(powerY > screenHeight){

                    // The power item always uses speedChois(3) and restarts 20000 px off screen;
                    // on a 1920 px screen that is round(18.1)=18 px per tick, so about 1111 ticks
                    // (roughly 22 s at 20 ms) before it reappears.
                    powerSpeed = speedChois(3) ;
                    powerX = (float)Math.floor(Math.random() * (screenWidth - power.getWidth()));

                    powerCheck = underOrTop();
                    if(powerCheck == 1){
                        powerY = -20000;
                    }
                    else{
                        powerY = screenHeight +20000;
                    }
                }
            }

            else{
                powerY -= powerSpeed;

                if(powerY + power.getHeight() < 0){

                    powerSpeed = speedChois(3);
                    powerX = (float)Math.floor(Math.random() * (screenWidth - power.getWidth()));

                    powerCheck = underOrTop();
                    if(powerCheck == 1){
                        powerY = -20000;
                    }
                    else{
                        powerY = screenHeight +20000;
                    }
                }
            }
            power.setX(powerX);
            power.setY(powerY);



            // Move Box according to the movement
            switch(vector){
                case 1:
                    //top_left
                    boxX -= boxSpeed;
                    boxY -= boxSpeed;
                    break;
                case 2:
                    //top
                    boxY -= boxSpeed;
                    break;
                case 3:
                    //top_right
                    boxX += boxSpeed;
                    boxY -= boxSpeed;
                    break;
                case 4:
                    //left
                    boxX -= boxSpeed;
                    break;
                case 5:
                    //right
                    boxX += boxSpeed;
                    break;
                case 6:
                    //bottom_left
                    boxX -= boxSpeed;
                    boxY += boxSpeed;
                    break;
                case 7:
                    //bottom
                    boxY += boxSpeed;
                    break;
                case 8:
                    //bottom_right
                    boxX += boxSpeed;
                    boxY += boxSpeed;
                    break;
            }

            // The listener is set again on every tick, replacing the previous one. Joystick
            // directions 1 to 8 run clockwise from up, so 1 maps to top (2), 3 to right (5), 5 to
            // bottom (7) and 7 to left (4); other values leave vector unchanged.
            moveSpace.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    js.drawStick(event);
                    if (event.getAction() == MotionEvent.ACTION_DOWN
                            || event.getAction() == MotionEvent.ACTION_MOVE) {

                        // スティックの向きをboxの動く向きに変換する
                        int direction = js.get8Direction();
                        if (direction == 1) {
                            vector = 2;
                        } else if (direction == 2) {
                            vector = 3;
                        } else if (direction == 3) {
                            vector = 5;
                        } else if (direction == 4) {
                            vector = 8;
                        } else if (direction == 5) {
                            vector = 7;
                        } else if (direction == 6) {
                            vector = 6;
                        } else if (direction == 7) {
                            vector = 4;
                        } else if (direction == 8) {
                            vector = 1;
                        } else if (direction == 0) {
                            vector = 0;
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Lifting the finger stops the box.
                        vector = 0;
                    }
                    return true;
                }
            });


            // Clamping runs after the move so the position written to the view is always on
            // screen.
            outBoxCheck();




                    birdCheng();

                    scoreLabel.setText("Score : " + score);


        }
    }
    /**
     * Checks orange, pink, black, then the power item against the player. A hit without power-up
     * returns at once, so later objects are skipped and time does not advance on that tick.
     */
    public void hitCheck(){
        // The game is over once the timer is dropped; ticks posted before that check nothing.
        if (timer == null) {
            return;
        }

        float orangeCenterY = orangeY + orange.getHeight() /2;
        //衝突判定
        //画面のどっちからやってくるかで衝突判定は変えるひつようがある
        // The enemy's hit area is inset by a quarter of its width and height on each side.
        boolean kill = hitStatus(orangeX + orange.getWidth()/4, orangeX + orange.getWidth() - orange.getWidth()/4, orangeY + orange.getHeight()/4, orangeCenterY, orangeY + orange.getHeight() - orange.getHeight()/4, orangeCheck);
        if(kill){
            // The sound plays on every enemy hit, including hits during a power-up.
            soundPlayer.playOverSound();
            if(powerChenge){
                score += 30;
                if(orangeCheck == 1){
                    // Placing the object on the edge it is leaving makes the next tick's move
                    // cross that edge and respawn it; e.g. orangeY = screenHeight, plus any speed,
                    // is greater than screenHeight.
                    orangeY = screenHeight;
                }
                else{
                    orangeY = 0 - orange.getHeight();
                }
            }
            else{
                // Stop the timer
                if (timer != null) {
                    // Cancelled and dropped so no more ticks get posted.
                    timer.cancel();
                    timer = null;
                }

// Show the result

                // 画面切り替え    インテントの作成
                Intent intent = new Intent(getApplicationContext(),ResultActivity.class);


                //ここで選ばれた値を保存
                intent.putExtra("SCORE", score);
                intent.putExtra("modeCheck", modeCheck);
                startActivity(intent);
                // Returning here stops the other objects from being checked after the result
                // screen has been started.
                return;


            }
        }

        float pinkCenterY = pinkY + pink.getHeight() /2;
        //衝突判定
        //画面のどっちからやってくるかで衝突判定は変えるひつようがある
        kill = hitStatus(pinkX + pink.getWidth()/4, pinkX + pink.getWidth() - pink.getWidth()/4,pinkY + pink.getHeight()/4, pinkCenterY, pinkY + pink.getHeight() - pink.getHeight()/4, pinkCheck);
        if(kill){
            soundPlayer.playOverSound();
            if(powerChenge){
                score += 30;
                if(pinkCheck == 1){
                    pinkY = screenHeight;
                }
                else{
                    pinkY = 0 - pink.getHeight();
                }
            }
            else{
                // Stop the timer
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

// Show the result

                // 画面切り替え    インテントの作成
                Intent intent = new Intent(getApplicationContext(),ResultActivity.class);


                //ここで選ばれた値を保存
                intent.putExtra("SCORE", score);
                intent.putExtra("modeCheck", modeCheck);
                startActivity(intent);
                return;


            }
        }

        float blackCenterY = blackY + black.getHeight() /2;
        //衝突判定
        //画面のどっちからやってくるかで衝突判定は変えるひつようがある
        kill = hitStatus(blackX + black.getWidth()/4, blackX + black.getWidth() - black.getWidth()/4,blackY + black.getHeight()/4, blackCenterY, blackY + black.getHeight() - black.getHeight()/4, blackCheck);
        if(kill){
            soundPlayer.playOverSound();
            if(powerChenge){
                score += 30;
                if(blackCheck == 1){
                    blackY = screenHeight;
                }
                else{
                    blackY = 0 - black.getHeight();
                }
            }
            else{
                // Stop the timer
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

// Show the result

                // 画面切り替え    インテントの作成
                Intent intent = new Intent(getApplicationContext(),ResultActivity.class);


                //ここで選ばれた値を保存
                intent.putExtra("SCORE", score);
                intent.putExtra("modeCheck", modeCheck);
                startActivity(intent);
                return;


            }
        }

        float powerCenterY = powerY + power.getHeight() /2;
        //衝突判定
        //画面のどっちからやってくるかで衝突判定は変えるひつようがある
        // The power item is inset by only a fifth of its width, so it is easier to catch.
        kill = hitStatus(powerX + power.getWidth()/5, powerX + power.getWidth() - power.getWidth()/5,powerY + power.getHeight()/4, powerCenterY, powerY + power.getHeight() - power.getHeight()/4, powerCheck);
        if(kill){
            // Catching the item again during a power-up does not reset powerTime, so the current
            // animation keeps its progress; no sound plays for a catch.
            powerChenge = true;
            if(powerCheck == 1){
                powerY = screenHeight;
            }
            else{
                powerY = 0 - power.getHeight();
            }
            }

            // Awards 10 points whenever time is a multiple of 60, including the very first tick at
            // time 0; e.g. ticks 0, 60 and 120 each add 10.
            if(time %60 == 0) {
                score += 10;
            }
            time++;

        }


    /**
     * Returns true when all four nested tests pass. The player box is inset by boxSize/6
     * vertically and boxSize/4 horizontally, using integer division; with boxSize 83 that is 13
     * and 20 px. Each test passes if either of its two enemy coordinates satisfies it.
     */
    public boolean hitStatus(float leftX, float rightX, float topY, float centerY, float underY, int checkNum){

        boolean kill = false;
        if(checkNum == 1){
            // For a falling enemy (checkNum 1) the vertical tests use its centre and inset bottom.
            if(boxSize + boxY - boxSize/6 >= centerY || boxSize + boxY - boxSize/6 >= underY) {
                if (boxY + boxSize/6 <= centerY || boxY + boxSize/6 <= underY){
                    if (boxX + boxSize/4 <= leftX || boxX + boxSize/4 <= rightX) {
                        if (boxX + boxSize - boxSize/4 >= leftX || boxX + boxSize - boxSize/4 >= rightX) {
                            kill = true;
                        }
                    }
                }
            }
        }
        else{
            // For a rising enemy the vertical tests use its centre and inset top instead.
            if(boxSize + boxY - boxSize/6 >= centerY || boxSize + boxY - boxSize/6 >= topY) {
                if (boxY + boxSize/6 <= centerY || boxY + boxSize/6 <= topY){
                    if (boxX + boxSize/4 <= leftX || boxX + boxSize/4 <= rightX) {
                        if (boxX + boxSize - boxSize/4 >= leftX || boxX + boxSize - boxSize/4 >= rightX) {
                            kill = true;
                        }
                    }
                }
            }
        }
        return kill;
    }
    @Override
    public boolean onTouchEvent(MotionEvent me) {


        // Only the first touch starts the game; start_flg stops the timer being scheduled twice.
        // Position and width are read here, after layout, so they hold real values.
        if (start_flg == 0) {

            start_flg = 1;
            boxX = box.getX();
            boxSize = box.getWidth();

            boxY = box.getY();

            startLabel.setVisibility(View.GONE);
            // ScheduleTimerの設置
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
                           },
                    // 遅延時間
                    0,
                    // 繰り返す時間間隔
                    20);
        }
        return true;
    }

    /**
     * Not calling super means the back key does not close the game screen.
     */
    @Override
    public void onBackPressed() {

    }

    //上と下どちらから出てくるかを決定する
    private int underOrTop(){
        //ランダムでTop(1)かUnder(2)かを決める
        // Returns 1 or 2 with equal chance.
        return (int) Math.floor(Math.random() * 2) + 1;
    }

    // boxを画面内に収める
    private void outBoxCheck(){
        //  outside on the screen
        if (boxX < 0){ //  Left screen
            // Clamping uses boxSize for both axes; e.g. on a 1080 px width with boxSize 83, boxX
            // can reach at most 997.
            boxX = 0;
        }
        //  Right screen(screenWidth)
        if (boxX > screenWidth - boxSize){
            boxX = screenWidth - boxSize;
        }
        //  Top screen
        if (boxY < 0){
            boxY = 0;
        }

        //  Bottom screen(screenheight)
        if (boxY > screenHeight - boxSize){
            boxY = screenHeight - boxSize;
        }
        box.setX(boxX);
        box.setY(boxY);
    }
    //背景が途切れないように位置を戻す
    private void screenCheck(ImageView img, ImageView img2){
        // The two backgrounds are stacked with img2 above img; once img2's top reaches the screen
        // top it jumps one height up and img is placed right under it. With height 1920: img2 goes
        // to -1920 and img to 0, and both keep scrolling down.
        if(img2.getY() >= 0) {

            img2.setY(-img2.getHeight());
            img.setY(img2.getY() + img2.getHeight());
        }
    }

    /**
     * Choices 1 to 5 divide the height by 80, 93, 106, 119 or 132, so a higher choice is slower;
     * on 1920 px that gives 24, 21, 18, 16 and 15. Any other value returns the previous speed
     * unchanged.
     */
    private int speedChois(int choisNum){
        switch(choisNum) {
            case 1:
                speed = Math.round(screenHeight/80.0F);
                break;

            case 2:
                speed = Math.round(screenHeight/93.0F);
                break;

            case 3:
                speed = Math.round(screenHeight/106.0F);
                break;

            case 4:
                speed = Math.round(screenHeight/119.0F);
                break;
            case 5:
                speed = Math.round(screenHeight/132.0F);
                break;
        }
        return speed;
    }

    private void birdCheng(){
        // パワーアップ中はboxを大きくして画像を点滅させる
        if(powerChenge){
            // During a power-up the player is drawn three times larger; the scale does not change
            // boxSize, so hits and clamping still use the unscaled size.
            box.setScaleX(3f);
            box.setScaleY(3f);
            // Three phases flicker faster and faster: toggling every 30, then 20, then 10 values
            // of time. powerTime only grows on the frames showing the second image, so each phase
            // lasts about twice its powerTime range in ticks; past 290 the power-up ends.
            if(powerTime <= 130) {
                if(time /30%2 == 1){
                    box.setImageResource(R.drawable.firechikin);
                }else{
                    box.setImageResource(R.drawable.firechikin2);
                    powerTime++;
                }
            }else if(powerTime >= 131 && powerTime <= 210){
                if(time /20%2 == 1){
                    box.setImageResource(R.drawable.firechikin);
                }else{
                    box.setImageResource(R.drawable.firechikin3);
                    powerTime++;
                }
            }else if(powerTime >= 211 && powerTime <= 290){
                if(time /10%2 == 1){
                    box.setImageResource(R.drawable.firechikin);
                }else{
                    box.setImageResource(R.drawable.firechikin3);
                    powerTime++;
                }
            }else{
                powerChenge = false;
                powerTime = 0;
            }
        }
        else{
            // Without a power-up the scale returns to normal and the bird flaps, switching image
            // every 30 ticks.
            box.setScaleY(1.0f);
            box.setScaleX(1.0f);
            if(time /30%2 == 1){
                box.setImageResource(R.drawable.bird2);
            }else{
                box.setImageResource(R.drawable.bird1);
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The timer keeps running while paused; clearing this flag makes changePos ignore the
        // ticks.
        action_flg = false;
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // When the game screen comes back from being stopped, it opens the pause screen unless the
        // pause screen itself was what stopped it.
        if(pauseFlg){
            showPauseScreen();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        action_flg = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void showPauseScreen(){
        Intent intent = new Intent(this, PauseActivity.class);
        // Clearing the flag first stops onRestart from opening a second pause screen when this one
        // returns, because onActivityResult is delivered after onRestart.
        pauseFlg = false;

        startActivityForResult(intent,PAUSE_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);

        // Only RESULT_OK from the pause screen sets the flag again; any other result leaves it
        // false, so later restarts do not show the pause screen.
        if(requestCode == PAUSE_REQUEST_CODE && resultCode == RESULT_OK){
            pauseFlg = true;
        }
    }

}
