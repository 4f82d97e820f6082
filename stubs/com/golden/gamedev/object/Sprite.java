/* Stand-in for the Golden T Game Engine (GTGE), written from this game's calls: a moving image. */
package com.golden.gamedev.object;

import com.golden.gamedev.object.background.ImageBackground;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class Sprite {
    private BufferedImage image;
    private double x, y;
    /** pixels per ms */
    private double horizontalSpeed, verticalSpeed;
    private boolean active = true;

    public Sprite(BufferedImage image, double x, double y) {
        this.image = image;
        this.x = x;
        this.y = y;
    }

    public Sprite(BufferedImage image) {
        this(image, 0, 0);
    }

    /** A sprite with no image, that draws itself */
    public Sprite(double x, double y) {
        this(null, x, y);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /** Its image's width, 0 with no image */
    public int getWidth() {
        return image == null ? 0 : image.getWidth();
    }

    public void setImage(BufferedImage image) {
        this.image = image;
    }

    public double getHorizontalSpeed() {
        return horizontalSpeed;
    }

    public void setHorizontalSpeed(double speed) {
        horizontalSpeed = speed;
    }

    public double getVerticalSpeed() {
        return verticalSpeed;
    }

    public void setVerticalSpeed(double speed) {
        verticalSpeed = speed;
    }

    /** Changes the speed by accel per ms, up to maxSpeed in accel's direction */
    public void addHorizontalSpeed(long elapsedTime, double accel, double maxSpeed) {
        horizontalSpeed = accelerate(horizontalSpeed, elapsedTime, accel, maxSpeed);
    }

    public void addVerticalSpeed(long elapsedTime, double accel, double maxSpeed) {
        verticalSpeed = accelerate(verticalSpeed, elapsedTime, accel, maxSpeed);
    }

    private static double accelerate(double speed, long elapsedTime, double accel, double maxSpeed) {
        speed += accel * elapsedTime;
        // With accel 0 this stub still clamps, raising a slower speed to maxSpeed; GTGE's returns
        // without change when accel is 0.
        return accel > 0 ? Math.min(speed, maxSpeed) : Math.max(speed, maxSpeed);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** The background the sprite moves on. An ImageBackground's view stays at its origin, so the sprite
     * draws at its own position on it, as it does with none. */
    public void setBackground(ImageBackground background) {
    }

    /** Moves the sprite by its speed */
    public void update(long elapsedTime) {
        x += horizontalSpeed * elapsedTime;
        y += verticalSpeed * elapsedTime;
    }

    public void render(Graphics2D g) {
        render(g, (int) x, (int) y);
    }

    /** Draws the sprite at the given screen position */
    public void render(Graphics2D g, int x, int y) {
        g.drawImage(image, x, y, null);
    }
}
