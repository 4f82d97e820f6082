/*
 * Intro screen shown as game 0: a C130 sprite crosses a background image from right to left and
 * keeps releasing the letters of one of three lines as parachute sprites, while instructions and a
 * blinking start prompt are drawn over it. initResources must run before update and render,
 * because it creates the playfield, sprite and fonts they use. Pressing CTRL or ESC sets the
 * engine's next game ID and finishes this screen.
 */
package telralor;

import com.golden.gamedev.GameEngine;
import com.golden.gamedev.GameObject;
import com.golden.gamedev.engine.graphics.WindowedMode;
import com.golden.gamedev.object.GameFont;
import com.golden.gamedev.object.PlayField;
import com.golden.gamedev.object.Sprite;
import com.golden.gamedev.object.background.ImageBackground;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;

/*
 * Intro Menu and Instructions
 */

public class IntroMenu extends GameObject {
    
    // Version number
    
    static final String VERSION_NUMBER = "V2.6";
    ImageBackground backgr;
    PlayField playfield;
    Sprite c130;
    GameFont font;
    GameFont fpsFont;
    GameFont outlineFont;
    /**
     * blinkOn toggles whenever lastOn, the milliseconds counted since the last toggle, goes above
     * 300.
     */
    boolean blinkOn = true;
    long lastOn = 0;
    
    // lines dropped letter by letter from the plane
    
    String[] dropLines = {"PARAJUMP " + VERSION_NUMBER, "BY ALEX MORGAN", "PRESS CTRL TO START" };
    String curLine = dropLines[0];
    /**
     * One flag per character of curLine; it is replaced whenever curLine changes, so its length
     * matches the current line.
     */
    boolean[] dropped;
    
    /**
     * Milliseconds since the last letter was released; the next letter goes once this exceeds 100.
     */
    long lastDropped = 0;
    int curLineIndex = 0;
    /**
     * The plane's x must fall below this before letters drop; it is derived from the line length
     * so the falling line sits roughly centred.
     */
    int startDrop;
    
    public IntroMenu(GameEngine parent) {
        super(parent);
        dropped = new boolean[curLine.length()];
        if (curLine.length() < 17 ) {
            startDrop = 500;
        } else {
            startDrop = 530;
        }
  
    }
    
    public void initResources() {
        
        if (bsGraphics instanceof WindowedMode) {
            ((WindowedMode)bsGraphics).getFrame().setTitle("ParaJump - Powered by GTGE");
        }
        
        // Load background scene and set up
                
        playfield = new PlayField();
        backgr = new ImageBackground(getImage("resources/pjjump1.jpg", false));
        playfield.setBackground(backgr);  
        
        // c130 flying from right to left
        
        c130 = new Sprite(getImage("resources/c130.png"), 640, 10);
        c130.setBackground(backgr);
        // Speed is pixels per elapsed millisecond, so the plane covers about 15 pixels per 100 ms
        // letter interval, which spaces the falling letters about 15 pixels apart.
        c130.setHorizontalSpeed(-0.15);
        // Overrides the y of 10 passed to the constructor; the wrap in update also resets y to 25.
        c130.setY(25);

        
        // font for the dropped letters and the copyright line

	    font = fontManager.getFont(getImages("resources/font.png",20,3),
		" !            .,0123456789:   -? ABCDEFGHIJKLMNOPQRSTUVWXYZ ");
        
        // This font is used for the instructions
        fpsFont = fontManager.getFont("FPS Font");
        
        // This font is used for blinking Press CTRL to start new game 
        outlineFont = fontManager.getFont(getImages("resources/outlinefont.png", 8, 12));

        // Replaces the startDrop chosen in the constructor with the centred value for the first
        // line.
        setStartDrop();
        
        
    }
    
    public void update(long elapsedTime) {
        
        // This moves the falling chutes added below; the plane is not in the playfield, so it is
        // updated on its own.
        playfield.update(elapsedTime);

        // Game Start
        if (keyPressed(KeyEvent.VK_CONTROL)) {
            // Game ID 1 starts TelraLorRunner in TelraLor.getGame; -1 hits no case there.
            parent.nextGameID = 1;
            finish();
        }
         
        // Quit
        
        if (keyPressed(KeyEvent.VK_ESCAPE)) {
            // Checked after CTRL, so if both keys register in the same frame, -1 wins.
            parent.nextGameID = -1;
            finish();           
        }

        // line scroll
        
        if (c130.getX() < -c130.getWidth()) {
            // Once the plane is fully past the left edge, it goes back just beyond the right edge
            // and the next line loads, wrapping from the last line to the first.
            c130.setX(660);
            c130.setY(25);
            c130.setVerticalSpeed(0);
            // select next line
            curLineIndex++;
            if (curLineIndex > dropLines.length-1) {
                curLineIndex = 0;
            }
            curLine = dropLines[curLineIndex];
            dropped = new boolean[curLine.length()];
            setStartDrop();
        }    
        c130.update(elapsedTime);
        
        // Now drop
        
        if (c130.getX() < startDrop ) {
            if (lastDropped > 100) {
                // find the last letter not yet dropped
                int iChar;
                // Scanning from the end drops letters right to left, matching the plane's
                // direction; for "BY ALEX MORGAN" the N falls first.
                for (iChar = curLine.length()-1; iChar > -1 ; iChar--) {
                    if (!dropped[iChar]) {
                        dropped[iChar] = true;
                        break;
                    }
                }
                // iChar is -1 only once every letter has gone; lastDropped then stays above 100
                // and nothing more falls until the next line.
                if (iChar > -1) {
                    // add chutes!
                    String c = curLine.substring(iChar, iChar + 1);
                    // A space still uses a 100 ms slot, leaving a gap in the falling text, but
                    // spawns no chute.
                    if (!c.equals(" ")) {
                        playfield.add(new ParachuteText(font, c, 480,                
                                new Sprite(getImage("resources/chute.png"), c130.getX() + 80, c130.getY() + 25)));
                    }
                    lastDropped = 0;
                }
            } else {
                lastDropped += elapsedTime;
            }
        }
        
        // blink "press ctrl text"
        
        if (lastOn > 300) {
            blinkOn = !blinkOn;
            lastOn = 0;
        } else {
            lastOn += elapsedTime;
        }
        
    }
    
    /**
     * With integer division, the 13-character "PARAJUMP V2.6" gives 310 + 91/2 = 355, and the
     * 19-character "PRESS CTRL TO START" gives 376, so longer lines start dropping earlier.
     */
    private void setStartDrop() {
        // Position line in center
        startDrop = 310 + (curLine.length() *7) / 2;
    }
    
    public void render(Graphics2D g) {
        // Drawn first, so the text lies over the background and chutes; the plane is rendered last
        // and sits on top.
        playfield.render(g);
  
        fpsFont.drawString(g, "INSTRUCTIONS:", 10, 120);
        fpsFont.drawString(g, "USE CTRL KEY TO JUMP", 10, 140); 
        fpsFont.drawString(g, "AFTER JUMPING USE CTRL TO DEPLOY CHUTE", 10, 160);
        fpsFont.drawString(g, "USE LEFT AND RIGHT KEYS TO MOVE", 10, 180);
        fpsFont.drawString(g, "OPEN CHUTE LOWER FOR BONUS...", 10, 200);
        fpsFont.drawString(g, "DO NOT OPEN TOO LOW THOUGH!", 10, 220);
        fpsFont.drawString(g, "AIM FOR PERFECT JUMP...", 10, 240);
        fpsFont.drawString(g, "X10 BONUS AND PERFECT LANDING ON TARGET!", 10, 260);

                
        if (blinkOn) {
            outlineFont.drawString(g, "PRESS CTRL TO START NEW GAME" , 120, 320);
        }
        outlineFont.drawString(g, "PRESS ESC TO QUIT" , 200, 370);
                
        font.drawString(g, "PJ IS COPYRIGHT ALEX MORGAN 2005", 80, 450);
        c130.render(g);
    }
    
}
