/* Stand-in for the Golden T Game Engine (GTGE), written from this game's calls: starts a game in a
 * window, full screen, or inside an applet. */
package com.golden.gamedev;

import com.golden.gamedev.engine.graphics.WindowedMode;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class GameLoader extends Applet implements Runnable {
    Game game;
    Dimension size;
    boolean fullScreen;
    /** The desktop start's window; null inside an applet */
    Frame frame;

    public void setup(Game game, Dimension size, boolean fullScreen) {
        this.game = game;
        this.size = size;
        this.fullScreen = fullScreen;
    }

    /** The game an applet runs; an applet overrides it */
    protected Game createAppletGame() {
        return null;
    }

    /** Called by an applet host first: the game will run inside the applet */
    public void init() {
        setup(createAppletGame(), getSize(), false);
        setLayout(new BorderLayout());
        game.bsGraphics = new Canvas();
        add(game.bsGraphics);
    }

    /** Opens the window on a desktop start, then runs the game in its own thread */
    public void start() {
        if (game.bsGraphics == null) {
            if (fullScreen) {
                frame = new Frame();
                frame.setUndecorated(true);
                frame.setBackground(Color.BLACK);
                game.bsGraphics = new Canvas();
                frame.add(game.bsGraphics);
                GraphicsDevice screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
                screen.setFullScreenWindow(frame);
                try {
                    screen.setDisplayMode(new DisplayMode(size.width, size.height,
                            DisplayMode.BIT_DEPTH_MULTI, DisplayMode.REFRESH_RATE_UNKNOWN));
                } catch (RuntimeException e) {
                    // the screen keeps its mode, and the game shows centred in it
                }
            } else {
                WindowedMode window = new WindowedMode(size);
                frame = window.getFrame();
                game.bsGraphics = window;
            }
            frame.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    game.running = false;
                }
            });
        }
        new Thread(this).start();
    }

    /** Called by an applet host when it leaves the applet */
    public void stop() {
        game.running = false;
    }

    public void run() {
        game.play(size);
        if (frame != null) {
            frame.dispose();
            System.exit(0);
        }
        // inside an applet the game's surface leaves, and the host goes on
        remove(game.bsGraphics);
    }
}
