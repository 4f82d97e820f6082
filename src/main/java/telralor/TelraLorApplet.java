package telralor;

import com.golden.gamedev.Game;
import com.golden.gamedev.GameLoader;

/*
 * Applet entry point for the game
 */

public class TelraLorApplet extends GameLoader {

    /**
     * The applet runs the same engine as the desktop main method.
     */
    protected Game createAppletGame() {
        return new TelraLor();
    }
    
}
