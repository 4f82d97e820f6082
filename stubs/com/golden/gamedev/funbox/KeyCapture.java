/* Stand-in for the Golden T Game Engine (GTGE), written from this game's calls: watches for a phrase
 * typed on the keyboard. */
package com.golden.gamedev.funbox;

import com.golden.gamedev.engine.input.KeyInput;

public abstract class KeyCapture {
    private final KeyInput input;
    private final String phrase;
    private final int delay;
    /** How many of the phrase's keys have been typed in order */
    private int typed;
    private long sinceLastKey;

    /** Watches for the phrase's keys typed in order, with no more than delay ms between two of them */
    public KeyCapture(KeyInput input, String phrase, int delay) {
        this.input = input;
        this.phrase = phrase.toUpperCase();
        this.delay = delay;
    }

    public abstract void keyCaptured();

    public void update(long elapsedTime) {
        sinceLastKey += elapsedTime;
        if (sinceLastKey > delay) {
            typed = 0;
        }
        for (int key : input.getPressed()) {
            sinceLastKey = 0;
            if (key == phrase.charAt(typed)) {
                typed++;
            } else {
                typed = key == phrase.charAt(0) ? 1 : 0;
            }
            if (typed == phrase.length()) {
                typed = 0;
                keyCaptured();
            }
        }
    }
}
