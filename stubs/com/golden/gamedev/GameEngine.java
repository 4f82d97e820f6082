/* Stand-in for the Golden T Game Engine (GTGE), written from this game's calls: an engine that runs one
 * game object after another. */
package com.golden.gamedev;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

public abstract class GameEngine extends Game {
    /** The ID of the game object to run next; -1 ends the game */
    public int nextGameID = 0;
    public GameObject nextGame;

    public abstract GameObject getGame(int gameID);

    /** Called each time a game object has finished, before the next one starts */
    public void refresh() {
    }

    void play(Dimension size) {
        initEngine();
        bsGraphics.addKeyListener(bsInput);
        bsGraphics.requestFocus();
        BufferedImage buffer = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
        running = true;
        while (running && nextGameID != -1) {
            GameObject current = getGame(nextGameID);
            bsInput.clear();
            current.initResources();
            while (running && !current.finished) {
                long elapsed = bsTimer.sleep();
                bsInput.update();
                current.update(elapsed);
                Graphics2D g = buffer.createGraphics();
                current.render(g);
                g.dispose();
                Graphics screen = bsGraphics.getGraphics();
                if (screen != null) {
                    // centred: a full-screen window that kept its own mode is larger than the game
                    screen.drawImage(buffer, (bsGraphics.getWidth() - size.width) / 2,
                            (bsGraphics.getHeight() - size.height) / 2, null);
                    screen.dispose();
                }
                Toolkit.getDefaultToolkit().sync();
            }
            refresh();
        }
    }
}
