/* Stand-in for the Golden T Game Engine (GTGE), written from this game's calls: the game's surface in a
 * window of its own. */
package com.golden.gamedev.engine.graphics;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Frame;

public class WindowedMode extends Canvas {
    private final Frame frame = new Frame();

    public WindowedMode(Dimension size) {
        setPreferredSize(size);
        frame.setResizable(false);
        frame.add(this);
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }

    public Frame getFrame() {
        return frame;
    }
}
