/* Stand-in for the Golden T Game Engine (GTGE), written from this game's calls: the base of an engine,
 * holding its services. */
package com.golden.gamedev;

import com.golden.gamedev.engine.audio.Audio;
import com.golden.gamedev.engine.input.KeyInput;
import com.golden.gamedev.engine.timer.GageTimer;
import com.golden.gamedev.object.FontManager;

import java.awt.Canvas;
import java.awt.Dimension;

public abstract class Game {
    /** Set by a game that is handed out to players; nothing else in the stand-in depends on it */
    protected boolean distribute;
    /** The surface the game draws on: a WindowedMode only when the game runs in a window */
    public Canvas bsGraphics;
    public KeyInput bsInput;
    public GageTimer bsTimer;
    public Audio bsMusic, bsSound;
    public FontManager fontManager;
    /** Cleared to end the game from outside: its window closed, or its applet stopped */
    volatile boolean running;

    /** Makes the engine's services; a timer already set is kept */
    protected void initEngine() {
        if (bsTimer == null) {
            bsTimer = new GageTimer();
        }
        bsInput = new KeyInput();
        bsMusic = new Audio();
        bsSound = new Audio();
        fontManager = new FontManager();
    }

    /** Runs the game on bsGraphics, drawn at the given size, until it ends */
    abstract void play(Dimension size);
}
