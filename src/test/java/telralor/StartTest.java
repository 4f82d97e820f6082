package telralor;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.junit.jupiter.api.Test;

/** The starts as a player uses them, on a real display: Ctrl plays, Esc in the game goes back to the menu,
 * Esc on the menu ends the game */
class StartTest {

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    @ParameterizedTest
    @ValueSource(strings = {"window", "fs"})
    void theDesktopStartPlaysAndQuits(String mode) throws Exception {
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        Process game = new ProcessBuilder(java, "-cp", "target/classes", "telralor.TelraLor", mode).inheritIO().start();
        try {
            Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
            Robot robot = new Robot();
            robot.setAutoDelay(50);
            int menu = ImageIO.read(StartTest.class.getResource("/resources/pjjump1.jpg")).getRGB(320, 240);
            waitFor(() -> robot.getPixelColor(size.width / 2, size.height / 2).getRGB() == menu);
            robot.mouseMove(size.width / 2, size.height / 2);
            for (int key : new int[] {KeyEvent.VK_CONTROL, KeyEvent.VK_ESCAPE}) {
                Thread.sleep(1000);
                robot.keyPress(key);
                robot.keyRelease(key);
            }
            Thread.sleep(1000);
            assertTrue(game.isAlive()); // back on the menu
            robot.keyPress(KeyEvent.VK_ESCAPE);
            robot.keyRelease(KeyEvent.VK_ESCAPE);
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
        applet.setPreferredSize(new Dimension(640, 480));
        host.add(applet);
        host.pack();
        host.setVisible(true);
        applet.init();
        applet.start();
        Component canvas = applet.getComponent(0);
        waitFor(() -> canvas.getKeyListeners().length > 0);
        for (int key : new int[] {KeyEvent.VK_CONTROL, KeyEvent.VK_ESCAPE, KeyEvent.VK_ESCAPE}) {
            Thread.sleep(1500);
            assertEquals(1, applet.getComponentCount()); // still playing
            for (KeyListener listener : canvas.getKeyListeners()) {
                listener.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
                listener.keyReleased(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
            }
        }
        waitFor(() -> applet.getComponentCount() == 0); // the game ended, and this JVM goes on
        host.dispose();
    }
}
