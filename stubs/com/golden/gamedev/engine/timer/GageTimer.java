/* Stand-in for the Golden T Game Engine (GTGE), written from this game's calls: the frame timer. */
package com.golden.gamedev.engine.timer;

public class GageTimer {
    /**
     * Fixed at 60 frames per second in this stub; GTGE's timers take their rate from setFPS.
     */
    private static final long FRAME_NANOS = 1_000_000_000L / 60;
    private long last = System.nanoTime();
    private long secondStart = last;
    private int frames, currentFPS;

    /** Waits out the rest of the frame, then gives the ms since the last frame */
    public long sleep() {
        long wait = last + FRAME_NANOS - System.nanoTime();
        if (wait > 0) {
            try {
                Thread.sleep(wait / 1_000_000, (int) (wait % 1_000_000));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        long now = System.nanoTime();
        long elapsed = (now - last) / 1_000_000;
        last += elapsed * 1_000_000; // the part of a ms left over counts in the next frame
        frames++;
        if (now - secondStart >= 1_000_000_000L) {
            currentFPS = frames;
            frames = 0;
            secondStart = now;
        }
        return elapsed;
    }

    /** The frames counted in the last whole second */
    public int getCurrentFPS() {
        return currentFPS;
    }
}
