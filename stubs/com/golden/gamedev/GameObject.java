/* Stand-in for the Golden T Game Engine (GTGE), written from this game's calls: one part of the game
 * (a menu, a level) that the engine runs frame by frame. */
package com.golden.gamedev;

import com.golden.gamedev.engine.audio.Audio;
import com.golden.gamedev.engine.input.KeyInput;
import com.golden.gamedev.object.FontManager;

import java.awt.Canvas;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;

public abstract class GameObject {
    public final GameEngine parent;
    public final Canvas bsGraphics;
    public final KeyInput bsInput;
    public final Audio bsMusic;
    public final FontManager fontManager;
    boolean finished;

    static {
        ImageIO.setUseCache(false); // images load in memory: an applet's sandbox refuses temporary files
    }

    public GameObject(GameEngine parent) {
        this.parent = parent;
        bsGraphics = parent.bsGraphics;
        bsInput = parent.bsInput;
        bsMusic = parent.bsMusic;
        fontManager = parent.fontManager;
    }

    public abstract void initResources();

    public abstract void update(long elapsedTime);

    public abstract void render(Graphics2D g);

    /** Ends this game object; the engine then runs parent.nextGameID */
    public void finish() {
        finished = true;
    }

    public BufferedImage getImage(String path) {
        return getImage(path, true);
    }

    /** Loads an image from the classpath; its transparency, if any, comes with the file itself */
    public BufferedImage getImage(String path, boolean useMask) {
        try {
            return ImageIO.read(GameObject.class.getClassLoader().getResource(path));
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot load " + path, e);
        }
    }

    /** Cuts an image into cols x rows pieces, left to right, top to bottom */
    public BufferedImage[] getImages(String path, int cols, int rows) {
        BufferedImage image = getImage(path);
        int w = image.getWidth() / cols, h = image.getHeight() / rows;
        BufferedImage[] images = new BufferedImage[cols * rows];
        for (int i = 0; i < images.length; i++) {
            images[i] = image.getSubimage((i % cols) * w, (i / cols) * h, w, h);
        }
        return images;
    }

    /** Whether the key was pressed since the last frame */
    public boolean keyPressed(int keyCode) {
        return bsInput.isKeyPressed(keyCode);
    }

    /** Whether the key is held now */
    public boolean keyDown(int keyCode) {
        return bsInput.isKeyDown(keyCode);
    }

    /** Plays music into a new slot of bsMusic and returns that slot */
    public int playMusic(String path) {
        return bsMusic.play(path);
    }

    public int playSound(String path) {
        return parent.bsSound.play(path);
    }

    public void drawFPS(Graphics2D g, int x, int y) {
        fontManager.getFont("FPS Font").drawString(g, "FPS = " + parent.bsTimer.getCurrentFPS(), x, y);
    }
}
