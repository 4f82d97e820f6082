package telralor;

import com.golden.gamedev.object.GameFont;

import java.awt.Graphics2D;

/** One scrolling text object */
class ScrollLine {
    double curY, scrollSpeed, scrollStart, scrollStop, x;
    String scrollText;
    GameFont font;

    /**
     * @param text text to scroll up screen
     * @param font font to use
     * @param scrollStart y value to start scrolling
     * @param scrollStop y value to finish scrolling
     * @param scrollSpeed speed at which the text should scroll
     * @param x x position of the text
     */
    public ScrollLine(String text, GameFont font, double scrollStart, double scrollStop,
                      double scrollSpeed, double x) {
        scrollText = text;
        this.scrollStart = scrollStart;
        this.scrollStop = scrollStop;
        curY = this.scrollStart;
        this.scrollSpeed = scrollSpeed;
        this.font = font;
        this.x = x;
    }

    public void update(long elapsedTime) {
        // The text moves up by elapsedTime * scrollSpeed and stops at y 0.
        curY -= elapsedTime * scrollSpeed;
        if (curY < 0) {
            curY = 0; // clamp at top of screen
        }
    }

    void render(Graphics2D g) {
        font.drawString(g, scrollText, (int)x, (int)curY);
    }

    public boolean done() {
        // The line is done once it rises above scrollStop; with a scrollStop of 0 or below, the
        // clamp in update means it never finishes.
        if (curY < scrollStop) {
            return true;
        }
        return false;
    }
}
