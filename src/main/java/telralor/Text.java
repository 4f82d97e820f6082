package telralor;

import com.golden.gamedev.object.GameFont;
import com.golden.gamedev.object.Sprite;
import com.golden.gamedev.object.Timer;

import java.awt.Graphics2D;

/** Floating text sprite
 *
 */
public class Text extends Sprite{
    GameFont font;
    String msg;
    /** Timer for text drawing */
    Timer timer;

    /** Create new object for text centered on x, moving with the given vertical speed
     */
    public Text(GameFont font, String msg, double x, double y, int timeout, double vertSpeed) {
        // The x position is shifted by half the text width so the text is centred on the given x.
        super(x - (font.getWidth(msg)/2), y);

        this.font = font;
        this.msg = msg;
        timer = new Timer(timeout);
        setVerticalSpeed(vertSpeed);
    }

    /** Create new floating text */
    public Text(GameFont font, String msg, double x, double y, int timeout) {
        super(x - (font.getWidth(msg)/2), y);

        this.font = font;
        this.msg = msg;
        timer = new Timer(timeout);
        setVerticalSpeed(-0.3);
    }

    @Override
    public void update(long elapsedTime) {
        super.update(elapsedTime);

        // Text that rises slows by 0.001 per ms until it starts falling; from then on the timeout
        // runs. Text created with speed 0 starts its timeout at once.
        if (getVerticalSpeed() < 0) {
            addVerticalSpeed(elapsedTime, 0.001, 0);
        }
        else {
            if (timer.action(elapsedTime)) {
                setActive(false);
            }
        }

    }

    /** Draws the message at the given screen position */
    public void render(Graphics2D g, int x, int y) {
        font.drawString(g, msg, x, y);
    }
}
