/* Stand-in for the Golden T Game Engine (GTGE), written from this game's calls: a still picture at the
 * view's origin. */
package com.golden.gamedev.object.background;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class ImageBackground {
    private BufferedImage image;

    public ImageBackground(BufferedImage image) {
        this.image = image;
    }

    public void setImage(BufferedImage image) {
        this.image = image;
    }

    public void render(Graphics2D g) {
        // Always drawn at 0, 0 here; GTGE's draws the part of the image under its view, at its
        // clip.
        g.drawImage(image, 0, 0, null);
    }
}
