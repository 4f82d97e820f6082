/*
 * Checks the intro menu that TelraLor hands out as game 0. One test starts the engine in a 640x480
 * window and reads that window's title and size. The other renders the menu into an off-screen
 * 640x480 image and probes single pixels for its colours. Time comes only from play's 20 ms
 * updates, so each later check holds at a fixed amount of game time rather than wall-clock time. A
 * ParachuteText is also built and stepped on its own, to trace its wait, its fall, its chute
 * opening and its exit below the screen.
 */
package telralor;

import static org.junit.jupiter.api.Assertions.*;

import com.golden.gamedev.GameObject;
import com.golden.gamedev.engine.graphics.WindowedMode;
import com.golden.gamedev.object.Sprite;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

/** The intro menu, the game object that TelraLor starts on */
class IntroMenuTest {
    /**
     * JUnit makes a new test instance for each test by default, so each test gets a fresh engine
     * and screen.
     */
    final TelraLor engine = new TelraLor();
    final BufferedImage screen = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);

    @Test
    void theGameStartsOnTheMenuInATitledWindow() {
        // This must be set before getGame, because a GameObject copies the engine's bsGraphics
        // when it is built.
        engine.bsGraphics = new WindowedMode(new Dimension(640, 480));
        engine.initEngine();
        GameObject menu = engine.getGame(engine.nextGameID);
        assertInstanceOf(IntroMenu.class, menu);
        menu.initResources();
        Frame window = ((WindowedMode) engine.bsGraphics).getFrame();
        assertEquals("ParaJump - Powered by GTGE", window.getTitle());
        assertEquals(new Dimension(640, 480), engine.bsGraphics.getSize());
        // Disposing the frame closes the window, so it does not outlive the test.
        window.dispose();
    }

    @Test
    void theMenuPlays() {
        engine.initEngine();
        IntroMenu menu = (IntroMenu) engine.getGame(0);
        menu.initResources();
        menu.render(screen.createGraphics());
        int outline = 0xFF9020, letters = 0xFFD040;
        // getRGB also returns an alpha byte, which is 0xFF on a TYPE_INT_RGB image, so the value
        // is masked to 24 bits before the comparison.
        assertEquals(outline, screen.getRGB(121, 321) & 0xFFFFFF); // PRESS CTRL TO START NEW GAME
        assertEquals(outline, screen.getRGB(201, 371) & 0xFFFFFF); // PRESS ESC TO QUIT
        assertEquals(letters, screen.getRGB(81, 451) & 0xFFFFFF); // the copyright line
        boolean instructions = false;
        // Any single fully white pixel on row 128 between x 10 and 99 counts; this compare keeps
        // the alpha byte, hence 0xFFFFFFFF.
        for (int x = 10; x < 100; x++) {
            instructions |= screen.getRGB(x, 128) == 0xFFFFFFFF; // the instructions, in white
        }
        assertTrue(instructions);
        play(menu, 340);
        menu.render(screen.createGraphics());
        assertNotEquals(outline, screen.getRGB(121, 321) & 0xFFFFFF); // blinked off

        play(menu, 660);
        // After 1000 ms of play in all, the plane is expected 150 px left of its start, with 1 px
        // of tolerance for rounding.
        assertEquals(490, menu.c130.getX(), 1); // from x 640 leftwards
        play(menu, 3400);
        for (boolean dropped : menu.dropped) {
            assertTrue(dropped);
        }
        for (String line : new String[] {"BY ALEX MORGAN", "PRESS CTRL TO START", "PARAJUMP V2.6"}) {
            // Each pass adds 5400 ms, and each pass expects the next line of the list in turn.
            play(menu, 5400); // the plane came round again with the next line
            assertEquals(line, menu.curLine);
        }

        Sprite chute = new Sprite(menu.getImage("resources/chute.png"), 500, 35);
        ParachuteText letter = new ParachuteText(menu.font, "A", 480, chute);
        // A single 4480 ms update is used here; the letter still sits at y 50 after it.
        letter.update(4480);
        assertEquals(50, letter.getY()); // waits 4.5 s
        // This adds 68 updates of 20 ms, or 5840 ms since the letter was made.
        for (int t = 0; t < 1360; t += 20) {
            letter.update(20);
        }
        assertTrue(letter.getY() > 50 && letter.getY() < 330 && letter.getVerticalSpeed() == 0.14);
        while (letter.getY() <= 330) {
            letter.update(20);
        }
        assertEquals(0.06, letter.getVerticalSpeed()); // the chute opened
        assertTrue(Math.abs(letter.getHorizontalSpeed()) <= 0.02 && letter.isActive());
        // The letter stops being active once it falls past y 480, the screen's bottom edge.
        while (letter.getY() <= 480) {
            letter.update(20);
        }
        assertFalse(letter.isActive());
    }

    /**
     * Runs ms divided by 20 updates, rounded up; for example, 340 ms gives 17 updates, and 350 ms
     * would give 18.
     */
    void play(IntroMenu menu, long ms) {
        for (long t = 0; t < ms; t += 20) {
            menu.update(20);
        }
    }
}
