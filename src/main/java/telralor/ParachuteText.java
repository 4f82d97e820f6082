/*
 * Drops a text message in step with a separate parachute sprite it is given. The constructor
 * places the text 15 pixels below the chute and sets both to fall at 0.14. For the first 4500 ms,
 * update holds both sprites still. After that it moves them together and, once past y 330, slows
 * both to 0.06 with a shared random sideways drift. It deactivates the text past dropOff, and
 * render shows the chute only below y 330.
 */
package telralor;

import com.golden.gamedev.object.GameFont;
import com.golden.gamedev.object.Sprite;
import com.golden.gamedev.object.Timer;

import java.awt.Graphics2D;

/** Text that drops together with a parachute sprite
 *
 */
public class ParachuteText  extends Sprite{
    GameFont font;
    String msg;
    double dropOff;
    /**
     * Static, so every ParachuteText opens its chute at the same height.
     */
    static double chuteOpenAt = 330;
    Sprite chute;
    boolean chuteOpen = false;
    int startX, startY;
    Timer startDrop;

    public ParachuteText(GameFont font, String msg, double dropOff, Sprite chute) {
        super(chute.getX(), chute.getY()+15);

        startX = (int) chute.getX();
        startY = (int) chute.getY();

        this.font = font;
        this.msg = msg;
        this.dropOff = dropOff;
        setVerticalSpeed(0.14);
        chute.setVerticalSpeed(0.14);
        this.chute = chute;

        startDrop = new Timer(4500);
        startDrop.setActive(true);
    }

    @Override
    public void update(long elapsedTime) {
        if (startDrop.isActive()) {
            if (startDrop.action(elapsedTime)) {
                startDrop.setActive(false);
            }
            else {
                return;
            }
        }

        super.update(elapsedTime);

        // The chute moves only through this call, which keeps it in step with the text.
        chute.update(elapsedTime);

        // chuteOpen makes the slowdown and drift happen once; without it a new random drift would
        // be picked every frame.
        if (getY() > chuteOpenAt && !chuteOpen) {
            setVerticalSpeed(0.06);
            chute.setVerticalSpeed(0.06);
            // Gives a magnitude in [0, 0.02), so the drift lies between -0.02 and 0.02.
            double drift = Math.random()/50.0;
            if (Math.random() > 0.5) {
                drift *= -1.0;
            }
            setHorizontalSpeed(drift);
            chute.setHorizontalSpeed(drift);

            chuteOpen = true;
        }

        if (getY() > dropOff) {
            setActive(false);
        }

    }

    /** Draws the chute once open and the message at the given screen position */
    public void render(Graphics2D g, int x, int y) {
        if (y > chuteOpenAt) {
            chute.render(g);
        }
        // While waiting, the message is drawn at the chute's start point, 15 pixels above the
        // sprite's own position.
        if (startDrop.isActive()) {
            font.drawString(g, msg, startX, startY);
        }
        else {
            font.drawString(g, msg, x, y);
        }
    }
}
