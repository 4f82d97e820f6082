/* Stand-in for the Golden T Game Engine (GTGE), written from this game's calls: a background with the
 * sprites on it. */
package com.golden.gamedev.object;

import com.golden.gamedev.object.background.ImageBackground;

import java.awt.Graphics2D;
import java.util.ArrayList;

public class PlayField {
    private final ArrayList<Sprite> sprites = new ArrayList<>();
    private ImageBackground background;

    public void setBackground(ImageBackground background) {
        this.background = background;
    }

    public void add(Sprite sprite) {
        sprites.add(sprite);
    }

    /** Updates the active sprites; inactive ones leave the playfield */
    public void update(long elapsedTime) {
        for (Sprite s : new ArrayList<>(sprites)) {
            if (s.isActive()) {
                s.update(elapsedTime);
            }
        }
        sprites.removeIf(s -> !s.isActive());
    }

    /** Draws the background, then the active sprites */
    public void render(Graphics2D g) {
        background.render(g);
        for (Sprite s : sprites) {
            if (s.isActive()) {
                s.render(g);
            }
        }
    }

    public void clearPlayField() {
        sprites.clear();
    }
}
