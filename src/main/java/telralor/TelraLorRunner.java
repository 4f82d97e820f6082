package telralor;

import com.golden.gamedev.GameEngine;
import com.golden.gamedev.GameLoader;
import com.golden.gamedev.GameObject;
import com.golden.gamedev.engine.graphics.WindowedMode;
import com.golden.gamedev.funbox.KeyCapture;
import com.golden.gamedev.object.GameFont;
import com.golden.gamedev.object.PlayField;
import com.golden.gamedev.object.Sprite;
import com.golden.gamedev.object.Timer;
import com.golden.gamedev.object.background.ImageBackground;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public class TelraLorRunner extends GameObject {

    /** represent the sprite on the current BackgroundManager */
    PlayField playfield;
    /** Sprite for the C130 that holds the jumper */
    Sprite c130;
    /** Sprite for the guy/chick jumping */
    Sprite jumper;
    /** Sprite representing a life remaining, drawn once per remaining life */
    Sprite life;
    /** Sprite for landing spot target */
    Sprite target;
    /** Sprite array containing the possible flag positions for wind directions*/
    Sprite[] flag;
    /** Sprite representing the current wind direction, based on the above flags*/
    Sprite curWindFlag;
    /** Image for chute closed-jumper sprite */
    BufferedImage noChute;
    /** Image for chute open-jumper sprite */
    BufferedImage withChute;

    /**
     * Creates the game object for the given engine
     */
    public TelraLorRunner(final GameEngine parent) {
        super(parent);
    }

    ScrollLineManager scrollingText = new ScrollLineManager();

    /** background image used by backgroundmanager */
    ImageBackground backgr;

    /** If chute has been deployed */
    boolean chuteDeployed = false;
    /** debug to show line indicating jump spot */
    boolean drawJumpLine = false;
    /** If plane should be at random height */
    boolean randomHeightPlane = true;
    /** debug to show line indicating crash lines */
    boolean showCrashLine = false;
    /** debug to show fps */
    boolean showFPS = false;
    /** If this landing should auto get 100 points */
    boolean forcePerfect = false;
    /** If wind is disabled */
    boolean noWind = false;
    /** Sound on/off */
    boolean sound = true;
    /** For audio management */
    int audioSlot;
    /** Debug key phrases */
    ArrayList<KeyCapture> cheatCodes = new ArrayList<KeyCapture>();

    /** Player's score */
    long score = 0;
    /** Number of bonus points gotten for how early chute was deployed */
    int openBonus = 0;
    /** Remaining lives */
    int lives = 3;
    /** points last got for a jump */
    int lastPoints = 0;
    /** number of perfect jumps in a row */
    int perfectInARow = 0;
    /** number of landings in a row */
    int landingsInARow = 0;
    /** number of landings necessary to enter the bonus area */
    int landingsForBonus = 5;

    /** used to quickly compute the current middle spot of the landing pad when needed */
    int pMiddle;

    /** -0.02 to 0.02 usually */
    double curWind = 0;

    /** Drag coefficient for jump with no chute*/
    final double DRAGNOCHUTE = 0.000075;
    /** Drag coefficient for jump with chute*/
    final double DRAGWITHCHUTE = 0.0007;

    /** times various episodes */
    Timer landedTimer, gameOverTimer, startPlaneTimer;

    /** Starting X for the landing pad - only changes at the start of each game loop */
    int padStartX = 100;
    /** background graphic files, cycled through */
    String[] bgs = {"pjjump1.jpg", "backgr2.jpg"};
    /** indicates current background index used */
    int curBG = 0;
    /** Background for landing on challenge */
    String bonusBGfile = "bonusbg.jpg";
    /** flag to show if we are on a the bonus challenge */
    boolean bonusMode = false;
    /** flag indicating if we can jump out - true until the player has jumped */
    boolean haventJumped = true;
    /** Flag for round moving target should be added to the game */
    boolean movingTargetMode = false;
    /** Base Speed for challenge round's moving target */
    double movingTargetSpeed = 0.03;

    /** font for wide range of texts */
    GameFont font;
    /** font for text used for fps or the +xxx bouncing-off-sprites text */
    GameFont fpsFont;

    /** initialize the background and player sprite */
    public void initResources() {
        // setup title
        if (bsGraphics instanceof WindowedMode) {
            ((WindowedMode)bsGraphics).getFrame().setTitle("ParaJump - Powered by GTGE");
        }

        // play music in loop
        bsMusic.setLoop(true);
        audioSlot = playMusic("resources/walk.mid");

        addCheatCodes();

        // create a new backgroundmanager and set into the gameengine
        playfield = new PlayField();

        // background image
        backgr = new ImageBackground(getImage("resources/" + bgs[curBG], false));
        playfield.setBackground(backgr);

        c130 = new Sprite(getImage("resources/c130.png"), 640, 10);
        c130.setBackground(backgr);
        c130.setHorizontalSpeed(-0.15);

        noChute = getImage("resources/jumpright.png");
        withChute = getImage("resources/jumprightpara.png");

        life = new Sprite(withChute);
        life.setBackground(backgr);

        jumper = new Sprite(noChute);
        jumper.setBackground(backgr);
        jumper.setActive(false);
        font = fontManager.getFont(getImages("resources/font.png",20,3),
          " !            .,0123456789:   -? ABCDEFGHIJKLMNOPQRSTUVWXYZ ");
        fpsFont = fontManager.getFont("FPS Font");

        target  = new Sprite(getImage("resources/target.png"));
        target.setBackground(backgr);

        flag = new Sprite[5];

        /** Load sprites used for landing flag targets pointing towards different sides of the screen,
         * in order to visually indicate wind direction */
        flag[0] = new Sprite(getImage("resources/flagleft.png"));
        flag[1] = new Sprite(getImage("resources/flaghalfleft.png"));
        // centered
        flag[2] = new Sprite(getImage("resources/flag.png"));
        flag[3] = new Sprite(getImage("resources/flaghalfright.png"));
        flag[4] = new Sprite(getImage("resources/flagright.png"));

        for (Sprite s : flag) {
            s.setBackground(backgr);
        }

        landedTimer = new Timer(4000);
        landedTimer.setActive(false);

        gameOverTimer = new Timer(2000);
        gameOverTimer.setActive(false);

        startPlaneTimer = new Timer(2000);
        startPlaneTimer.setActive(false);

        startNewJump();
    }

    /** Add the "cheat codes" or bugtest options for the game, each triggered by
     * typing its key phrase.
     */

    private void addCheatCodes() {
        cheatCodes.add(new KeyCapture(bsInput, "fps", 1000) {
            public void keyCaptured() {
                showFPS = !showFPS;
            }
        });

        cheatCodes.add(new KeyCapture(bsInput, "nowind", 1000) {
            public void keyCaptured() {
                noWind = !noWind;
            }
        });

        cheatCodes.add(new KeyCapture(bsInput, "life", 1000) {
            public void keyCaptured() {
                addLife();
            }
        });

        cheatCodes.add(new KeyCapture(bsInput, "die", 1000) {
            public void keyCaptured() {
                if (lives > 0) {
                    lives--;
                }
            }
        });

        cheatCodes.add(new KeyCapture(bsInput, "perf", 1000) {
            public void keyCaptured() {
                if (perfectInARow < 2) {
                    perfectInARow++;
                }
            }
        });

        cheatCodes.add(new KeyCapture(bsInput, "bon", 1000) {
            public void keyCaptured() {
                if (landingsForBonus > 1) {
                    landingsForBonus--;
                }
                else {
                    landingsForBonus = 5;
                }
            }
        });

        cheatCodes.add(new KeyCapture(bsInput, "fperf", 1000) {
            public void keyCaptured() {
                forcePerfect = !forcePerfect;
            }
        });

        cheatCodes.add(new KeyCapture(bsInput, "line", 1000) {
            public void keyCaptured() {
                drawJumpLine = !drawJumpLine;
            }
        });

        cheatCodes.add(new KeyCapture(bsInput, "show", 1000) {
            public void keyCaptured() {
                showCrashLine = !showCrashLine;
            }
        });

        cheatCodes.add(new KeyCapture(bsInput, "m", 1000) {
            public void keyCaptured() {
                sound = !sound;
                if (!sound) {
                    bsMusic.stop(audioSlot);
                }
                else {
                    audioSlot = playMusic("resources/walk.mid");
                }
            }
        });

        cheatCodes.add(new KeyCapture(bsInput, "hi", 1000) {
            public void keyCaptured() {
                randomHeightPlane = !randomHeightPlane;
            }
        });
    }


    /** Start the next jump.  This involves resetting the fresh score/landing area
     * and other basics.  Does NOT add a life or anything yet, because this
     * method will be called at the start of a new game. All handling of whether
     * to or not not add lives etc must be done as necessary directly by the checks of
     * when the landings take place - not here!
     */
    public void startNewJump() {
        playfield.clearPlayField();

        landedTimer.setActive(false);
        jumper.setActive(false);
        chuteDeployed = false;

        c130.setActive(true);
        c130.setVerticalSpeed(0);
        c130.setHorizontalSpeed(-0.15);

        c130.setX(640);
        haventJumped = true;

        // random plane starting height?
        if (randomHeightPlane) {
            c130.setY(10 + (int)(Math.random()*200));
        }
        else {
            c130.setY(20);
        }

        if (!movingTargetMode) {
            // pick an x position on the pad for the target
            padStartX = 50 + (int)(Math.random()*330);
            target.setLocation(padStartX, 392);
        }

        openBonus = 0;
        lastPoints = 0;

        // -0.02 to 0.02 usually

        int wind = (int)(Math.random() * 5) + 1;
        if (!noWind) {
            // Wind is 1..5 mapped to -0.02, -0.01, 0, 0.01 or 0.02; for example wind 5 gives
            // (5-3)/100 = 0.02.
            curWind =    (wind - 3) / 100.0;
        }
        else {
            curWind = 0;
        }

        // Exact double compares work here because each value comes from the same division as
        // above; any other wind value, including a new step size, falls through to the leftmost
        // flag.
        if (curWind == 0.02) {
            curWindFlag = flag[4];
        }
        else if (curWind == 0.01) {
            curWindFlag = flag[3];
        }
        else if (curWind == 0) {
            // centered
            curWindFlag = flag[2];
        }
        else if (curWind == -0.01) {
            curWindFlag = flag[1];
        }
        else {
            curWindFlag = flag[0];
        }

        scrollingText.clear();

        // Entering bonus mode does not reset the count; a challenge landing resets it to 0, so the
        // next jump returns to normal mode.
        if (landingsInARow >= landingsForBonus) {
            bonusMode = true;
        }
        else {
            bonusMode = false;
            // This branch runs only when landingsInARow < landingsForBonus, so the inner test can
            // never be true.
            if (landingsInARow > landingsForBonus) {
                landingsInARow = 0;
            }
        }

        // Normal rounds cycle through bgs; the challenge round pins the target at x 160 and the
        // moving-target round keeps the target's current position.
        if (!bonusMode && !movingTargetMode) {
            backgr.setImage(getImage("resources/" + bgs[curBG], false));
            curBG++;
            if (curBG >= bgs.length) {
                curBG = 0;
            }
        }
        else if (bonusMode) {
            backgr.setImage(getImage("resources/" + bonusBGfile, false));
            padStartX = 160;
            target.setLocation(padStartX, 392);
        }
        else if (movingTargetMode) {
            backgr.setImage(getImage("resources/skybg.jpg",false));
        }

        // now, move the flag indicators to the corresponding spot in respect to our target
        // note - y doesn't change
        for (Sprite s : flag) {
            if (!movingTargetMode) {
                s.setX(target.getX() + 100);
            }

            // for moving target, just put it at a fixed spot
            else {
                s.setX(550);
            }
            s.setY(target.getY());

        }

        // update() returns early until this 2 second timer fires, so the plane and the jumper wait
        // before each jump.
        startPlaneTimer.setActive(true);
    }

    /** Method to process game events and update the sprite*/
    public void update(long elapsedTime) {
        // update the sprites in the playfield
        playfield.update(elapsedTime);

        // The target bounces between x 50 and 450, with its speed reset on every frame it sits
        // past either edge.
        if (movingTargetMode) {
            target.update(elapsedTime);
            if (target.getX() > 450) {
                target.setHorizontalSpeed(-movingTargetSpeed);
            }
            if (target.getX() < 50) {
                target.setHorizontalSpeed(movingTargetSpeed);
            }
        }

        for (KeyCapture kc : cheatCodes) {
            kc.update(elapsedTime);
        }

        if (keyPressed(KeyEvent.VK_ESCAPE)) {
            parent.nextGameID = 0;
            finish();
        }

        // Once lives reach 0 the game-over timer runs regardless of other state and returns to
        // game ID 0 after 2 seconds.
        if (lives == 0) {
            if (!gameOverTimer.isActive()) {
                gameOverTimer.setActive(true);
            }
        }
        if (gameOverTimer.isActive()) {
            if (gameOverTimer.action(elapsedTime)) {
                parent.nextGameID = 0;
                finish();
            }
        }

        if (startPlaneTimer.isActive()) {
            if (startPlaneTimer.action(elapsedTime)) {
                startPlaneTimer.setActive(false);
                if (lives != 0 && sound) {
                    playSound("resources/planesound2.wav");
                }
            }
            else {
                // Nothing after this point runs while the plane timer is pending, including the
                // landed timer and jumper physics.
                return;
            }
        }

        c130.update(elapsedTime);


        scrollingText.update(elapsedTime);

        // when plane goes offscreen at full speed and we're not waiting on a landing timer to finish or a jump to finish
        if (c130.getX() < 0 - c130.getWidth() && !landedTimer.isActive() && !jumper.isActive()) {
            c130.setActive(false);

            landedTimer.setActive(true);
            landedTimer.setDelay(4000);
        }

        if (lives > 0) {
            // update jumper
            if (jumper.isActive()) {

                jumper.update(elapsedTime);

                if (!chuteDeployed && jumper.getHorizontalSpeed() < 0) {
                    // Drag is only applied while the jumper still moves left, and it is positive
                    // there, so the plane's leftward speed decays toward zero and the wind; the
                    // negative branch of the ternary is never taken.
                    jumper.addHorizontalSpeed(elapsedTime, jumper.getHorizontalSpeed() < 0 ? DRAGNOCHUTE : -DRAGNOCHUTE, curWind);
                }

                // open the chute if it isn't open already and the jumper is still high enough
                if (!chuteDeployed && keyPressed(KeyEvent.VK_CONTROL)  && jumper.getY() < 370) {
                    if (sound) {
                        playSound("resources/chuteopen.wav");
                    }

                    chuteDeployed = true;
                    jumper.setImage(withChute);
                    jumper.setVerticalSpeed(0.03);

                    // Later opening scores more: above y 350 gives x10, above 320 x5, above 290
                    // x2, otherwise x1.
                    int chuteOpenedAtY = (int) jumper.getY();
                    if (chuteOpenedAtY > 350) {
                        openBonus = 10;
                    } else if (chuteOpenedAtY > 320) {
                        openBonus = 5;
                    } else if (chuteOpenedAtY > 290) {
                        openBonus = 2;
                    } else {
                        openBonus = 1;
                    }

                    // helps insure perfect landings for debug/test
                    if (forcePerfect) {
                        openBonus = 10;
                    }

                    playfield.add(new Text(fpsFont, "X" + openBonus, jumper.getX(), jumper.getY(), 9000));
                }


                if (chuteDeployed && jumper.getY() > 400) {
                    int jMiddle = (int)jumper.getX() + jumper.getWidth()/2;
                    pMiddle = (int)(target.getX()+target.getWidth()/2);

                    // did we hit the pad or plop into water?
                    if (!(bonusMode|movingTargetMode) ||
                      ((bonusMode|movingTargetMode)  & Math.abs(pMiddle - jMiddle) < 43 & jumper.getY() < 410)) {
                        jumper.setVerticalSpeed(0);
                        jumper.setHorizontalSpeed(0);

                        // This block runs once per landing, since the landed timer is started at
                        // its end.
                        if (!landedTimer.isActive()) {
                            // Distance from the target centre sets points: under 10 px gives 10,
                            // under 18 gives 9, under 30 gives 5, under 43 gives 1, else 0.
                            if (Math.abs(pMiddle - jMiddle) < 10) {
                                lastPoints = 10;
                            }
                            else if (Math.abs(pMiddle - jMiddle) < 18) {
                                lastPoints = 9;
                            }
                            else if (Math.abs(pMiddle - jMiddle) < 30) {
                                lastPoints = 5;
                            }
                            else if (Math.abs(pMiddle - jMiddle) < 43) {
                                lastPoints = 1;
                            }

                            if (forcePerfect) {
                                lastPoints = 10;
                            }

                            if (lastPoints != 0) {
                                landingsInARow++;
                            }
                            else {
                                landingsInARow = 0;
                            }

                            int bonusPoints = 0;
                            // A challenge landing alternates the next special round: a bonus
                            // landing switches on moving-target mode, and a moving-target landing
                            // switches it off and raises the target speed by 0.01 up to about
                            // 0.08.
                            if (bonusMode | movingTargetMode) {
                                bonusPoints = 200;
                                score += bonusPoints;

                                playfield.add(new Text(fpsFont, "+200 POINTS FOR CHALLENGE LANDING!", 350, 420, 9000));
                                landingsInARow = 0;
                                if (movingTargetMode) {
                                    if (addLife()) {
                                        scrollingText.add(new ScrollLine("HIT MOVING TARGET - FREE MAN!!!", font, 110, 10, 0.000001, 80));
                                    }
                                    if (movingTargetSpeed < 0.08) {
                                        movingTargetSpeed += 0.01;
                                    }
                                    movingTargetMode = false;
                                } else {
                                    movingTargetMode = true;
                                    target.setHorizontalSpeed(movingTargetSpeed);
                                }
                            }

                            score += lastPoints * openBonus;

                            // stationary text with the landing points
                            playfield.add(new Text(fpsFont, Integer.toString(lastPoints), jumper.getX(), jumper.getY()-10, 9000, 0.0));
                            // floating text with the total points
                            playfield.add(new Text(font, Integer.toString(lastPoints * openBonus + bonusPoints), jumper.getX(), jumper.getY()-10, 9000));

                            // A perfect jump is 10 points with the x10 open bonus, so 100 points.
                            if (lastPoints * openBonus == 100) {
                                perfectInARow++;

                                // The third perfect in a row grants a life; at the 11 life cap the
                                // count is held at 2 so the next perfect tries again.
                                if (perfectInARow > 2) {
                                    if (addLife()) {
                                        scrollingText.add(new ScrollLine("3 PERFECT IN A ROW - FREE MAN!!!", font, 170, 10, 0.000001, 80));
                                        perfectInARow = 0;
                                    }
                                    else {
                                        perfectInARow--;
                                    }
                                }

                                scrollingText.add(new ScrollLine("PERFECT JUMP!!!", font, 140, 10, 0.000001, 220));
                            }
                            else {
                                perfectInARow = 0;
                            }

                            // give the player 4 seconds to bask in his greatness
                            landedTimer.setActive(true);
                            landedTimer.setDelay(4000);
                        }
                    }
                }

                // steer jumper
                else if (chuteDeployed) {
                    if (keyDown(KeyEvent.VK_LEFT)) {
                        jumper.setHorizontalSpeed(-0.02+curWind);
                    } else if (keyDown(KeyEvent.VK_RIGHT)) {
                        jumper.setHorizontalSpeed(0.02+curWind);
                    } else {
                        jumper.setHorizontalSpeed(curWind);
                    }
                }

                // ouch down there
                if (jumper.getY() > 480) {
                    jumper.setActive(false);
                    lives--;
                    perfectInARow = 0;
                    landingsInARow = 0;

                    playfield.add(new Text(font, "OUCH!!!", jumper.getX(), 425, 9000));

                    movingTargetMode = false;
                }
            }

            // jump out of the plane
            if (keyPressed(KeyEvent.VK_CONTROL) && !jumper.isActive() && haventJumped && (c130.getX() < 640-c130.getWidth()) &&
                    (c130.getX() > -(c130.getWidth()/2))) {
                if (sound) {
                    playSound("resources/wind.wav");
                }
                haventJumped = false;
                c130.setVerticalSpeed(-0.05);
                jumper.setActive(true);
                jumper.setImage(noChute);

                jumper.setLocation(c130.getX() + 80, c130.getY() + 25);

                jumper.setVerticalSpeed(0.1);
                jumper.setHorizontalSpeed(c130.getHorizontalSpeed());
            }
        }

        if (landedTimer.action(elapsedTime)) {
            startNewJump();
        }

    }

    /** Adds a life, returns false if the maximum is already reached */
    private boolean addLife() {
        // Lives are capped at 11.
        if (lives < 11) { //max 11
            lives++;
            return true;
        }
        else {
            return false;
        }
    }


    public void render(Graphics2D g) {
        // render everything
        playfield.render(g);
        font.drawString(g, "SCORE: " + this.score, 10,10);

        // One icon fewer than lives, so the life in play is not drawn.
        for (int i = 0; i < lives-1; i++) {
            life.setX(10 + (life.getWidth()+2)*i);
            life.setY(30);
            life.render(g);
        }

        if(lives == 0) {
            font.drawString(g, "GAME OVER",250,120);
        }

        if (showFPS) {
            drawFPS(g,480,10);
        }

        if (forcePerfect) {
            font.drawString(g, "P", 610, 30);
        }
        if (landingsForBonus != 5) {
            font.drawString(g, "B" + landingsForBonus, 610, 50);
        }

        // no target in the challenge round
        if (!bonusMode) {
            target.render(g);
        }

        if (bonusMode & !chuteDeployed) {
            font.drawString(g, "CHALLENGE ROUND LAND ON PEAK OR DIE!!!", 15, 90);
        }


        if (c130.isActive()) {
            c130.render(g);
        }

        g.setColor(Color.GREEN);

        if (showCrashLine) {
            // chute opening bonus thresholds
            g.drawLine(0, 290, 640, 290);
            g.drawLine(0, 320, 640, 320);
            g.drawLine(0, 350, 640, 350);
            g.drawLine(0, 370, 640, 370);
        }

        if (drawJumpLine) {
            g.drawLine((int)(c130.getX()+80), (int)(c130.getY()+45), (int)(c130.getX()+80), 450);
        }

        curWindFlag.render(g);

        if (jumper.isActive()) {
            jumper.render(g);
        }


        scrollingText.render(g);

        // diplay how many perfects in a row
        g.setColor(Color.GREEN);
        // At most three green dots are drawn, though the count itself can exceed 3 until a life is
        // granted.
        for (int i = 0; i < perfectInARow && i < 3; i++) {
            g.fillOval(620-(i*20), 460, 15, 15);
        }

        // display how many landings in a row
        g.setColor(Color.BLUE);
        for (int i = 0; i < landingsInARow; i++) {
            g.fillOval(5, 460-(i*20), 15, 15);
        }

        if (landingsInARow >= landingsForBonus && !bonusMode) {
            font.drawString(g, "YOU QUALIFIED FOR THE CHALLENGE ROUND!", 15, 90);
        }
    }


    /**
     * Starts the game in a 640x480 window.
     *
     * @param args
     */
    public static void main(String[] args) {
        GameLoader game = new GameLoader();

        game.setup(new TelraLor(), new Dimension(640,480),false);
        game.start();

    }



}
