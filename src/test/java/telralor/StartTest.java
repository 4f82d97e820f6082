/*
 * Drives real starts from outside, so it needs a display and a keyboard. The desktop test runs the
 * game in a child JVM and uses a Robot to read screen pixels and press real keys. The applet test
 * hosts the applet in a Frame inside this JVM and sends key events straight to the canvas's
 * listeners. Both tests wait by polling through waitFor. The child process is forcibly ended in
 * any case, so a failed assertion leaves no game running.
 */
package telralor;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.junit.jupiter.api.Test;

/** The starts as a player uses them, on a real display: Ctrl plays, Esc in the game goes back to the menu,
 * Esc on the menu ends the game */
class StartTest {

    /**
     * Polls up to 100 times at 100 ms intervals, about 10 s in all. It then asserts once more, so
     * a condition that turns true on the last check still passes.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    static void press(Robot robot, int key) {
        robot.keyPress(key);
        robot.keyRelease(key);
    }

    @ParameterizedTest
    @ValueSource(strings = {"window", "fs"})
    void theDesktopStartPlaysAndQuits(String mode) throws Exception {
        // Uses the java binary of the JVM running the tests. The classes are read from
        // target/classes, relative to the working directory.
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        // inheritIO sends the child's output into the test's own output. The mode argument is
        // either window or fs.
        Process game = new ProcessBuilder(java, "-cp", "target/classes", "telralor.TelraLor", mode).inheritIO().start();
        try {
            Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
            // For example, on a 1920x1080 screen, the game's top-left corner is at x 640, y 300.
            int x = (size.width - 640) / 2, y = (size.height - 480) / 2; // the game shows centred
            Robot robot = new Robot();
            robot.setAutoDelay(50);
            // This is the same menu pixel and outline colour that IntroMenuTest checks.
            // getPixelColor returns full alpha, hence 0xFF in the top byte.
            BooleanSupplier onMenu = () -> robot.getPixelColor(x + 201, y + 371).getRGB() == 0xFFFF9020; // PRESS ESC
            waitFor(onMenu);
            robot.mouseMove(x + 320, y + 240);
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK); // a click gives the game the keys
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            Thread.sleep(500);
            press(robot, KeyEvent.VK_CONTROL);
            // Leaving the menu changes that pixel's colour, which shows the game has started.
            waitFor(() -> !onMenu.getAsBoolean()); // playing
            press(robot, KeyEvent.VK_ESCAPE);
            waitFor(onMenu);
            // The first Esc only returns to the menu, so the process must still be alive.
            assertTrue(game.isAlive());
            press(robot, KeyEvent.VK_ESCAPE);
            // On the menu, Esc ends the game. With a frame present, GameLoader.run calls
            // System.exit(0), so the expected exit code is 0.
            assertTrue(game.waitFor(10, TimeUnit.SECONDS));
            assertEquals(0, game.exitValue());
        } finally {
            game.destroyForcibly();
        }
    }

    @Test
    void theAppletPlaysAndEndsWithoutExit() throws Exception {
        Frame host = new Frame();
        TelraLorApplet applet = new TelraLorApplet();
        // pack uses this preferred size, and GameLoader.init takes the game's size from getSize,
        // so both are 640x480.
        applet.setPreferredSize(new Dimension(640, 480));
        host.add(applet);
        host.pack();
        host.setVisible(true);
        // Calls init, then start, as an applet host would. init puts the game's canvas at
        // component index 0.
        applet.init();
        applet.start();
        Component canvas = applet.getComponent(0);
        // The engine adds its KeyInput as a key listener on the game's own thread, so the test
        // waits until that listener exists.
        waitFor(() -> canvas.getKeyListeners().length > 0);
        // Ctrl starts a game, the first Esc returns to the menu, and the second Esc on the menu
        // ends the game.
        for (int key : new int[] {KeyEvent.VK_CONTROL, KeyEvent.VK_ESCAPE, KeyEvent.VK_ESCAPE}) {
            Thread.sleep(1500);
            assertEquals(1, applet.getComponentCount()); // still playing
            for (KeyListener listener : canvas.getKeyListeners()) {
                // Calling the listeners directly avoids any need for keyboard focus on the canvas.
                listener.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
                listener.keyReleased(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
            }
        }
        // Inside an applet, GameLoader.run removes the canvas and does not call System.exit, so
        // the count falls to 0 while this JVM keeps running.
        waitFor(() -> applet.getComponentCount() == 0); // the game ended, and this JVM goes on
        host.dispose();
    }
}
