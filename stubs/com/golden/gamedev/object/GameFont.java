/* Stand-in for the Golden T Game Engine (GTGE), written from this game's calls: a font that draws strings,
 * from letter images or from a java.awt font. */
package com.golden.gamedev.object;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;

public class GameFont {
    private final BufferedImage[] letters;
    private final String sequence;
    private final Font font;

    /** A bitmap font: letters[i] draws sequence.charAt(i) */
    GameFont(BufferedImage[] letters, String sequence) {
        this.letters = letters;
        this.sequence = sequence;
        this.font = null;
    }

    GameFont(Font font) {
        this.letters = null;
        this.sequence = null;
        this.font = font;
    }

    /** Draws the string with its top left corner at x, y */
    public void drawString(Graphics2D g, String s, int x, int y) {
        if (font != null) {
            g.setFont(font);
            g.setColor(Color.WHITE);
            g.drawString(s, x, y + g.getFontMetrics().getAscent());
            return;
        }
        for (char c : s.toCharArray()) {
            int i = sequence.indexOf(c);
            // a space, or a character the font lacks, leaves a gap
            if (c != ' ' && i >= 0) {
                g.drawImage(letters[i], x, y, null);
            }
            x += letters[0].getWidth();
        }
    }

    public int getWidth(String s) {
        if (font != null) {
            return (int) font.getStringBounds(s, new FontRenderContext(null, false, false)).getWidth();
        }
        return s.length() * letters[0].getWidth();
    }
}
