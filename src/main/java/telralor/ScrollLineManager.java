/*
 * Keeps ScrollLine objects in insertion order. Each update drops the finished lines and advances
 * the rest, and render draws whatever remains.
 */
package telralor;

import java.awt.Graphics2D;
import java.util.ArrayList;

/** Scrolling texts manager */
class ScrollLineManager {
    ArrayList<ScrollLine> lines = new ArrayList<ScrollLine>();

    public ScrollLineManager() {
    }

    public void add(ScrollLine s) {
        lines.add(s);
    }

    public void clear() {
        lines.clear();
    }

    public void update(long elapsedTime) {
        for (int i = 0; i < lines.size(); i++) {
            ScrollLine l = lines.get(i);
            // done is checked before moving, so a line that crosses scrollStop is removed only on
            // the following update.
            if (l.done()) {
                lines.remove(i);
            }
            else {
                l.update(elapsedTime);
            }
        }
    }

    public void render(Graphics2D g) {
        for (ScrollLine l : lines) {
            l.render(g);
        }
    }

}
