/*
 * Runs in name order on one game started with the sound off and played, two keys a scene, up to
 * the aiming scene 7. The first step makes more than forty moves and checks the outcome and the
 * way back to the round. The second checks held arrow and digit keys, then pauses the round with
 * the in-game menu and checks that the countdown waits and then goes on.
 */
package main;

import static main.GameHarness.FIRE;
import static main.GameHarness.RIGHT;
import static main.GameHarness.STAR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 8 and 9: the aiming round, its outcomes by move count and resuming its countdown. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AimingTest {
    private static GameHarness game;

    @BeforeClass
    public static void playToTheAimingRound() throws Exception {
        game = GameHarness.startNewGame(false);
        game.waitScene();
        game.press(FIRE);
        game.press(FIRE);
        // Each scene takes two keys before the next one loads, and the loop stops at the first
        // scene numbered 7.
        while (game.getInt("drawScene") != 7) {
            game.press(FIRE);
            game.press(FIRE);
            game.waitScene();
        }
    }

    private static int moves() {
        return game.getInt("num_of_shots");
    }

    /** Taps left and right of the hand in turn, one move each. */
    private static void tapMoves(int count) {
        for (int i = 0; i < count; ++i) {
            // x 0 and 239 are the outer columns at the hand's height, and each tap counts as one
            // move, as the count of 41 below shows.
            game.tap(i % 2 == 0 ? 0 : 239, game.getInt("handY"));
        }
    }

    private static void waitForMoves(final int count) throws Exception {
        game.waitUntil(count + " moves", new GameHarness.Condition() {
            public boolean holds(GameHarness g) {
                // At least, not exactly: a held key may add moves before its release is seen.
                return moves() >= count;
            }
        });
    }

    @Test
    public void step1OverFortyMovesTakesTheSecondOutcomeBackToTheRound() throws Exception {
        game.press(FIRE);
        tapMoves(41);
        assertEquals(41, moves());
        game.waitOutcome();
        int[] texts = (int[]) game.get("textIndices");
        assertEquals(2, game.getInt("resultSlot"));
        assertEquals(26, texts[2]);
        game.press(FIRE);
        assertEquals(3, game.getInt("resultSlot"));
        game.press(FIRE);
        assertEquals(7, game.waitScene());
        assertTrue(game.getBool("aimHint"));
    }

    @Test
    public void step2HeldArrowsAndDigitsMoveAndResumeGoesOnFromTheSecondsLeft() throws Exception {
        game.press(FIRE);
        game.canvas.keyPressed(RIGHT);
        waitForMoves(3);
        game.canvas.keyReleased(RIGHT);
        Thread.sleep(300);
        int held = moves();
        Thread.sleep(300);
        assertEquals(held, moves());
        int x = game.getInt("handX");
        int y = game.getInt("handY");
        // 55 is Canvas.KEY_NUM7, and it moves the hand left and down at once.
        game.canvas.keyPressed(55);
        waitForMoves(held + 1);
        game.canvas.keyReleased(55);
        assertTrue(game.getInt("handX") < x && game.getInt("handY") > y);
        Thread.sleep(300);
        tapMoves(25 - moves());
        game.press(STAR);
        game.waitState(3);
        // The menu keeps the seconds left in remTimer, and the clock stands still while the menu
        // is open.
        int left = CountdownTask.secondsLeft;
        assertEquals(left, game.getInt("remTimer"));
        Thread.sleep(1500);
        assertEquals(left, CountdownTask.secondsLeft);
        game.waitOpen();
        game.press(FIRE);
        game.waitState(8);
        Thread.sleep(1200);
        // After 1.2 seconds of the resumed round, one or two seconds have gone from the stored
        // value.
        assertTrue(CountdownTask.secondsLeft < left && CountdownTask.secondsLeft >= left - 2);
        assertEquals(80, ((Image) game.get("bgImage")).getHeight());
        game.waitOutcome();
        assertEquals(4, game.getInt("resultSlot"));
        assertEquals(6, game.getInt("drawScene"));
        game.press(FIRE);
        game.press(FIRE);
        assertEquals(6, game.waitScene());
    }
}
