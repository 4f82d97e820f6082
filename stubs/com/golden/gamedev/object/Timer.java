/* Stand-in for the Golden T Game Engine (GTGE), written from this game's calls: fires each time a delay
 * has run. */
package com.golden.gamedev.object;

public class Timer {
    private int delay;
    private long count;
    private boolean active = true;

    public Timer(int delay) {
        this.delay = delay;
    }

    /** True each time delay ms have run since the timer was made active or last fired; false while inactive */
    public boolean action(long elapsedTime) {
        if (!active) {
            return false;
        }
        count += elapsedTime;
        if (count >= delay) {
            // Reset to 0 here, dropping the ms past the delay; GTGE's Timer subtracts the delay
            // instead.
            count = 0;
            return true;
        }
        return false;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
        count = 0;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }
}
