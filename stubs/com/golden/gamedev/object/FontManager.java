/* Stand-in for the Golden T Game Engine (GTGE), written from this game's calls: makes the game's fonts. */
package com.golden.gamedev.object;

import java.awt.Font;
import java.awt.image.BufferedImage;

public class FontManager {
    private final GameFont fpsFont = new GameFont(new Font(Font.MONOSPACED, Font.BOLD, 14));

    /** A bitmap font: image i draws character i of the sequence */
    public GameFont getFont(BufferedImage[] letters, String sequence) {
        return new GameFont(letters, sequence);
    }

    /** A bitmap font of the 96 printable ASCII characters, from space on */
    public GameFont getFont(BufferedImage[] letters) {
        StringBuilder sequence = new StringBuilder();
        for (char c = ' '; c < ' ' + 96; c++) {
            sequence.append(c);
        }
        return getFont(letters, sequence.toString());
    }

    /** A font the engine holds by name: only "FPS Font" here */
    public GameFont getFont(String name) {
        return "FPS Font".equals(name) ? fpsFont : null;
    }
}
