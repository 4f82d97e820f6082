/*
 * Plays game 1, the object behind the menu's start, with no window. Each frame feeds key events
 * into the engine's KeyInput and calls its update. It then runs one 20 ms update and renders into
 * a 640x480 image, so time, keys and pixels are all under the test's control. run counts
 * milliseconds and runUntil steps until a condition holds. jump waits for a usable plane and
 * presses Ctrl, and landAt moves the jumper over the target and waits for the outcome. Tests set
 * the runner's fields to build cases and read its scores, timers and sound slots.
 */
package telralor;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The game as played from the menu: TelraLor.getGame(1), driven frame by frame with keys and elapsed ms */
class TelraLorRunnerTest {
    final TelraLor engine = new TelraLor();
    final BufferedImage screen = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
    /**
     * The Canvas is only the source of the synthetic key events and is never shown.
     */
    final Canvas window = new Canvas();
    TelraLorRunner runner;

    @BeforeEach
    void startGame() {
        engine.initEngine();
        // This is set as if the menu had chosen the game, so a later change back to 0 can be seen.
        engine.nextGameID = 1;
        runner = (TelraLorRunner) engine.getGame(1);
        runner.initResources();
    }

    KeyEvent key(int id, int code) {
        return new KeyEvent(window, id, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
    }

    /** One 20 ms frame, after these keys were pressed and released */
    void frame(int... keys) {
        // Pressing and releasing before bsInput.update still records the press, so keyPressed is
        // true for exactly this frame while keyDown is false.
        for (int code : keys) {
            engine.bsInput.keyPressed(key(KeyEvent.KEY_PRESSED, code));
            engine.bsInput.keyReleased(key(KeyEvent.KEY_RELEASED, code));
        }
        // The input update must come before the runner's update, or these presses would only count
        // in the next frame.
        engine.bsInput.update();
        runner.update(20);
        runner.render(screen.createGraphics());
    }

    void run(long ms) {
        for (long t = 0; t < ms; t += 20) {
            frame();
        }
    }

    void runUntil(BooleanSupplier done) {
        // Gives up after 5000 frames, which is 100 s of game time; the assertion below then fails.
        for (int i = 0; i < 5000 && !done.getAsBoolean(); i++) {
            frame();
        }
        assertTrue(done.getAsBoolean());
    }

    void type(String code) {
        // Letter key codes equal their uppercase ASCII values, for example VK_A is 'A', so each
        // uppercased char is pressed as a key, one frame per char.
        for (char c : code.toUpperCase().toCharArray()) {
            frame(c);
        }
    }

    /** Waits for the next plane to be on screen and jumps */
    void jump() {
        // Waits for a jump that has not happened yet, with the start wait over and the plane
        // between x 0 and 400, so the jumper starts on screen.
        runUntil(() -> runner.haventJumped && !runner.startPlaneTimer.isActive() && runner.c130.getX() < 400 && runner.c130.getX() > 0);
        frame(KeyEvent.VK_CONTROL);
        assertTrue(runner.jumper.isActive());
    }

    void jumpAndOpenChuteBelow(double y) {
        jump();
        runUntil(() -> runner.jumper.getY() > y);
        frame(KeyEvent.VK_CONTROL);
    }

    /** Steers the jumper to land this far right of the target's middle, then waits for the landing or the fall */
    void landAt(int offset) {
        runUntil(() -> runner.jumper.getY() > 399);
        // Offset 0 is the target's middle, as the helper's comment states. For example, a target
        // at x 200 with offset 20 puts the jumper at 200 + 43 - 12 + 20 = 251.
        runner.jumper.setX(runner.target.getX() + 43 - 12 + offset);
        // The loop stops on either outcome: a landing starts landedTimer, and a fall leaves the
        // jumper inactive.
        runUntil(() -> runner.landedTimer.isActive() || !runner.jumper.isActive());
    }

    boolean drawn(int x, int y, int rgb) {
        return (screen.getRGB(x, y) & 0xFFFFFF) == rgb;
    }

    @Test
    void eachJumpWaitsTwoSecondsThenThePlaneComes() {
        assertEquals(640, runner.c130.getX());
        assertTrue(runner.c130.getY() >= 10 && runner.c130.getY() < 210);
        assertEquals(392, runner.target.getY());
        assertTrue(runner.target.getX() >= 50 && runner.target.getX() < 380);
        assertEquals(runner.target.getX() + 100, runner.curWindFlag.getX());
        assertEquals(1, runner.curBG); // pjjump1.jpg now, backgr2.jpg next
        // At 1980 ms the plane has not moved yet; 40 ms more crosses 2000 ms, which starts the
        // plane and its sound slot.
        run(1980);
        assertEquals(640, runner.c130.getX());
        assertFalse(engine.bsSound.slots.contains("resources/planesound2.wav"));
        run(40);
        assertTrue(runner.c130.getX() < 640);
        assertTrue(engine.bsSound.slots.contains("resources/planesound2.wav"));

        // After hi, the next plane is expected at y 20 instead of a random height, which matches
        // randomHeightPlane being false in typedCodesWork.
        type("hi");
        runUntil(() -> !runner.c130.isActive()); // the plane passed with no jump
        run(4000);
        assertEquals(640, runner.c130.getX());
        assertEquals(20, runner.c130.getY());
        assertEquals(0, runner.curBG);

        Set<Double> winds = new HashSet<>();
        for (int i = 0; i < 60; i++) {
            runner.startNewJump();
            winds.add(runner.curWind);
            // The flag's index is the wind in hundredths plus 2, so -0.02 maps to 0 and 0.02 maps
            // to 4. Math.round absorbs float error, for example in 0.01 * 100.
            assertSame(runner.flag[(int) Math.round(runner.curWind * 100) + 2], runner.curWindFlag);
        }
        // This relies on 60 new jumps drawing each of the five winds at least once.
        assertEquals(Set.of(-0.02, -0.01, 0.0, 0.01, 0.02), winds);
    }

    @Test
    void ctrlJumpsThenOpensTheChuteAndTheJumperSteers() {
        // The wind is set only after the plane starts, so that it applies to this jump rather than
        // being replaced when a new jump begins.
        runUntil(() -> !runner.startPlaneTimer.isActive());
        runner.curWind = -0.02;
        jump();
        assertEquals(runner.c130.getX() + 80, runner.jumper.getX());
        assertEquals(-0.15, runner.jumper.getHorizontalSpeed());
        assertTrue(engine.bsSound.slots.contains("resources/wind.wav"));
        run(1000);
        // After 1 s, the speed has moved from -0.15 halfway toward the wind's -0.02; the tolerance
        // covers floating-point sums.
        assertEquals(-0.075, runner.jumper.getHorizontalSpeed(), 1e-9); // slowed toward the wind

        // Height 300 falls in the bonus-2 band of chuteBonusGoesByOpeningHeight.
        runner.jumper.setY(300);
        frame(KeyEvent.VK_CONTROL);
        assertTrue(runner.chuteDeployed);
        assertEquals(2, runner.openBonus);
        assertEquals(0.03, runner.jumper.getVerticalSpeed());
        assertTrue(engine.bsSound.slots.contains("resources/chuteopen.wav"));

        // The key is pressed without being released, so keyDown stays true across frames. Left
        // adds -0.02 to the wind's drift: -0.02 - 0.02 = -0.04.
        engine.bsInput.keyPressed(key(KeyEvent.KEY_PRESSED, KeyEvent.VK_LEFT));
        run(40);
        assertEquals(-0.04, runner.jumper.getHorizontalSpeed(), 1e-9);
        engine.bsInput.keyReleased(key(KeyEvent.KEY_RELEASED, KeyEvent.VK_LEFT));
        engine.bsInput.keyPressed(key(KeyEvent.KEY_PRESSED, KeyEvent.VK_RIGHT));
        // Right adds 0.02 instead, -0.02 + 0.02 = 0, and with neither key held the drift returns
        // to the wind's -0.02.
        run(40);
        assertEquals(0, runner.jumper.getHorizontalSpeed(), 1e-9);
        engine.bsInput.keyReleased(key(KeyEvent.KEY_RELEASED, KeyEvent.VK_RIGHT));
        run(40);
        assertEquals(-0.02, runner.jumper.getHorizontalSpeed(), 1e-9);
    }

    @Test
    void chuteBonusGoesByOpeningHeight() {
        // Each row is an opening height and its expected bonus; the lower the chute opens, the
        // larger the bonus.
        int[][] heightAndBonus = {{280, 1}, {305, 2}, {335, 5}, {360, 10}};
        for (int[] c : heightAndBonus) {
            jump();
            runner.jumper.setY(c[0]);
            frame(KeyEvent.VK_CONTROL);
            assertEquals(c[1], runner.openBonus);
        }
        jump();
        runner.jumper.setY(375); // too low: the chute stays shut
        frame(KeyEvent.VK_CONTROL);
        assertFalse(runner.chuteDeployed);
    }

    @Test
    void landingScoresAndTheNextJumpComesFourSecondsLater() {
        jumpAndOpenChuteBelow(351);
        landAt(20);
        // The score gains lastPoints times openBonus, 5 x 10 = 50. typedCodesWork checks the same
        // product.
        assertEquals(5, runner.lastPoints);
        assertEquals(50, runner.score);
        assertEquals(1, runner.landingsInARow);
        frame();
        assertTrue(drawn(12, 467, Color.BLUE.getRGB() & 0xFFFFFF));
        // The total wait, counting the frame above, reaches the 4 s until the next jump.
        run(3960);
        assertTrue(runner.startPlaneTimer.isActive());
        assertEquals(640, runner.c130.getX());
        assertFalse(runner.jumper.isActive());
    }

    @Test
    void pointsGoByDistanceFromTheTargetsMiddle() {
        // Each row is an offset and its expected points. Offset 50 still lands but scores 0, and
        // that landing resets the landing streak checked below.
        int[][] offsetAndPoints = {{0, 10}, {12, 9}, {20, 5}, {35, 1}, {50, 0}};
        for (int[] c : offsetAndPoints) {
            jumpAndOpenChuteBelow(300);
            landAt(c[0]);
            assertEquals(c[1], runner.lastPoints);
        }
        assertEquals(0, runner.landingsInARow);
    }

    @Test
    void fallingPastTheBottomLosesALifeAndTheIconsShowIt() {
        // The colour of the life icon's corner pixel is compared at x 15 and x 41 on row 35.
        int icon = runner.withChute.getRGB(0, 0) & 0xFFFFFF;
        frame();
        assertTrue(drawn(15, 35, icon) && drawn(41, 35, icon)); // the life in play has no icon
        jump();
        runUntil(() -> !runner.jumper.isActive());
        assertEquals(2, runner.lives);
        runUntil(() -> !runner.c130.isActive()); // the plane no longer hides the icons
        frame();
        assertTrue(drawn(15, 35, icon) && !drawn(41, 35, icon));
    }

    @Test
    void thirdPerfectJumpInARowGivesALifeUpToEleven() {
        for (int i = 1; i <= 3; i++) {
            jumpAndOpenChuteBelow(351);
            // Each perfect landing adds 10 x 10 = 100. The third one in a row adds a life, 3 to 4,
            // and resets the streak.
            landAt(0);
            assertEquals(100 * i, runner.score);
        }
        assertEquals(4, runner.lives);
        assertEquals(0, runner.perfectInARow);

        jumpAndOpenChuteBelow(351);
        landAt(0);
        frame();
        assertTrue(drawn(627, 467, Color.GREEN.getRGB() & 0xFFFFFF));

        // At 11 lives, a third perfect in a row gives no life and keeps the streak at 2.
        runner.lives = 11;
        runner.perfectInARow = 2;
        jumpAndOpenChuteBelow(351);
        landAt(0);
        assertEquals(11, runner.lives);
        assertEquals(2, runner.perfectInARow); // held, so the next perfect tries again
    }

    @Test
    void fiveLandingsLeadToTheChallengeThenTheMovingTarget() {
        for (int i = 0; i < 5; i++) {
            jumpAndOpenChuteBelow(300);
            landAt(20);
        }
        run(4000);
        assertTrue(runner.bonusMode);
        // After five landings and the 4 s wait, the challenge jump starts with the target at x
        // 160. The pixel check expects the target image not to be drawn there.
        assertEquals(160, runner.target.getX());
        frame();
        assertFalse(drawn(203, 395, runner.getImage("resources/target.png").getRGB(0, 0) & 0xFFFFFF));

        long score = runner.score;
        jumpAndOpenChuteBelow(300);
        landAt(0);
        // The challenge landing adds 200 on top of the landing's own points, which the test
        // expects to be 20.
        assertEquals(score + 200 + 20, runner.score);
        assertTrue(runner.movingTargetMode);

        run(4000);
        assertFalse(runner.bonusMode);
        // The moving target turns back after passing x 450 going right and x 50 going left.
        runUntil(() -> runner.target.getHorizontalSpeed() < 0);
        assertTrue(runner.target.getX() > 450);
        runUntil(() -> runner.target.getHorizontalSpeed() > 0);
        assertTrue(runner.target.getX() < 50);
        jumpAndOpenChuteBelow(300);
        landAt(0);
        assertEquals(4, runner.lives);
        assertEquals(0.04, runner.movingTargetSpeed, 1e-9);
        assertFalse(runner.movingTargetMode);

        // With landingsForBonus at 1, a single landing brings the challenge back. Offset 60 misses
        // the pad, so a life is lost and the landing streak resets.
        runner.landingsForBonus = 1;
        jumpAndOpenChuteBelow(300);
        landAt(20);
        run(4000);
        assertTrue(runner.bonusMode);
        jumpAndOpenChuteBelow(300);
        landAt(60); // off the pad: no landing, the jumper falls
        assertEquals(3, runner.lives);
        assertEquals(0, runner.landingsInARow);
    }

    @Test
    void escOrGameOverReturnsToTheMenuAndTheMusicStops() {
        assertEquals("resources/walk.mid", engine.bsMusic.slots.get(runner.audioSlot));
        frame(KeyEvent.VK_ESCAPE);
        assertEquals(0, engine.nextGameID);

        engine.nextGameID = 1;
        runner.lives = 1;
        jump();
        runUntil(() -> runner.lives == 0);
        // Game over waits 2 s before returning: at 1980 ms the game ID is still 1, and 40 ms later
        // it is 0.
        run(1980);
        assertEquals(1, engine.nextGameID);
        run(40);
        assertEquals(0, engine.nextGameID);
        // refresh runs between game objects, and only after it is the music slot expected to be
        // stopped.
        engine.refresh();
        assertNull(engine.bsMusic.slots.get(runner.audioSlot));
    }

    @Test
    void typedCodesWork() {
        // Lives start at 3: life adds one, to 4, and the two die codes take it to 2.
        type("fps");
        type("nowind");
        type("life");
        type("die");
        type("die");
        type("perf");
        type("bon");
        type("fperf");
        type("line");
        type("show");
        type("hi");
        assertTrue(runner.showFPS && runner.noWind && runner.forcePerfect && runner.drawJumpLine && runner.showCrashLine);
        assertFalse(runner.randomHeightPlane);
        assertEquals(2, runner.lives);
        assertEquals(2, runner.perfectInARow); // perf, and perf again at the end of fperf
        assertEquals(4, runner.landingsForBonus);

        // m turns off music, and the sound check below shows it turns off sounds too; typing m a
        // second time brings the music back.
        type("m");
        assertNull(engine.bsMusic.slots.get(runner.audioSlot));

        runner.startNewJump();
        assertEquals(0, runner.curWind);
        jumpAndOpenChuteBelow(200);
        assertTrue(engine.bsSound.slots.isEmpty()); // sound off: no plane, jump or chute sound
        landAt(40);
        // forcePerfect makes an off-centre landing at 40 score as if it were perfect, 100.
        assertEquals(100, runner.lastPoints * runner.openBonus); // forced perfect

        type("m");
        assertEquals("resources/walk.mid", engine.bsMusic.slots.get(runner.audioSlot));
    }
}
