/* Stand-in for the Golden T Game Engine (GTGE), written from this game's calls: key state from the AWT
 * key events of the game's window or applet. */
package com.golden.gamedev.engine.input;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class KeyInput implements KeyListener {
    private final Set<Integer> down = new HashSet<>();
    private final List<Integer> comingPressed = new ArrayList<>();
    private List<Integer> pressed = new ArrayList<>();

    public synchronized void keyPressed(KeyEvent e) {
        if (down.add(e.getKeyCode())) {
            comingPressed.add(e.getKeyCode());
        }
    }

    public synchronized void keyReleased(KeyEvent e) {
        down.remove(e.getKeyCode());
    }

    public void keyTyped(KeyEvent e) {
    }

    /** Starts a frame: the keys pressed since the last one become this frame's presses */
    public synchronized void update() {
        pressed = new ArrayList<>(comingPressed);
        comingPressed.clear();
    }

    /** Forgets every key, so that none carries into the next game object */
    public synchronized void clear() {
        down.clear();
        comingPressed.clear();
        pressed = new ArrayList<>();
    }

    /** The keys pressed in this frame, in the order they were pressed */
    public List<Integer> getPressed() {
        return pressed;
    }

    public boolean isKeyPressed(int keyCode) {
        return pressed.contains(keyCode);
    }

    public synchronized boolean isKeyDown(int keyCode) {
        return down.contains(keyCode);
    }
}
