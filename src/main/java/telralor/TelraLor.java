/*
 * Launches the game in a 640x480 window, or full screen when the first argument is "fs", with a
 * GageTimer, and maps game IDs to screens: 0 to IntroMenu, 1 to TelraLorRunner.
 */
package telralor;

import com.golden.gamedev.GameEngine;
import com.golden.gamedev.GameLoader;
import com.golden.gamedev.GameObject;
import com.golden.gamedev.engine.timer.GageTimer;

import java.awt.Dimension;

public class TelraLor extends GameEngine {
    
    public TelraLor() {
        distribute = true;
    }
    
    protected void initEngine() {
        // Set before super.initEngine so the engine initialises with this timer.
        this.bsTimer = new GageTimer();
        super.initEngine();
    }
    
    public static void main(String[] args) {
        GameLoader game = new GameLoader();
        boolean fs = false;
        if (args.length > 0 && args[0].equals("fs")) {
            fs = true;
        }
        game.setup(new TelraLor(), new Dimension(640,480), fs);
        game.start();
    }
    
    public GameObject getGame(int gameID) {
        switch(gameID) {
        case 0:
            nextGame = new IntroMenu(this);
            break;
        case 1:
            nextGame = new TelraLorRunner(this);
            break;
        // Any other ID leaves nextGame unchanged and returns it as it is.
        default:
            break;
        }
        return nextGame;
    }
    
    public void refresh() {
        bsMusic.stopAll();
    }
    
}
