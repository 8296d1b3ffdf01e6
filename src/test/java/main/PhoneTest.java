/*
 * Drives one game from launch, with the steps in name order. The first step goes from the language
 * screen into the story by taps only: the sides stand for LEFT and RIGHT and the middle for FIRE.
 * Later steps check that hiding pauses only music that is playing, that each build's soft key
 * opens the in-game menu, the mote1 build's shorter sound menu, the in-game menu's text and title
 * items, and the pictures in photo mode.
 */
package main;

import static main.GameHarness.DOWN;
import static main.GameHarness.FIRE;
import static main.GameHarness.LEFT;
import static main.GameHarness.RIGHT;
import static main.GameHarness.UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 12, 13 and 14, the in-game menu's other items and the mote1 and photo-mode builds. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PhoneTest {
    /**
     * These are the tap points: x 120 is the middle column, 10 and 230 are the sides, and y 160 is
     * the middle row.
     */
    private static final int MIDDLE = 120, LEFT_SIDE = 10, RIGHT_SIDE = 230, CENTRE_Y = 160;
    private static GameHarness game;

    @BeforeClass
    public static void startGame() throws Exception {
        game = GameHarness.start();
    }

    private static int centre(String order) {
        return ((int[]) game.get(order))[2];
    }

    private static void tapAndWait(int x, int y) throws Exception {
        game.tap(x, y);
        game.waitOpen();
    }

    @Test
    public void step1TapsMapToTheKeysOnEveryScreen() throws Exception {
        game.waitState(9);
        game.waitOpen();
        // On the language screen (state 9) a right tap centres item 10 of slotOrder3, and a left
        // tap then a middle tap choose the language whose prompt reads "Press a key".
        tapAndWait(RIGHT_SIDE, CENTRE_Y);
        assertEquals(10, centre("slotOrder3"));
        tapAndWait(LEFT_SIDE, CENTRE_Y);
        game.tap(MIDDLE, CENTRE_Y);
        game.waitUntil("the prompt", new GameHarness.Condition() {
            public boolean holds(GameHarness g) {
                return g.getInt("screenState") == 1 && g.getInt("progress") == 80;
            }
        });
        assertEquals("Press a key", ((String[][]) game.get("txt"))[0][1]);
        game.tap(MIDDLE, CENTRE_Y);
        game.waitState(4);
        game.waitOpen();
        game.tap(LEFT_SIDE, CENTRE_Y);
        assertTrue(game.getBool("soundOn"));
        game.tap(MIDDLE, CENTRE_Y);
        game.waitState(2);
        game.waitOpen();
        assertEquals(Player.STARTED, SoundManager.player.getState());
        // Two right taps take the title centre from 0 to 2, the same cycle as RIGHT, and a left
        // tap from 2 later gives 4.
        tapAndWait(RIGHT_SIDE, CENTRE_Y);
        tapAndWait(RIGHT_SIDE, CENTRE_Y);
        assertEquals(2, centre("slotOrder"));
        game.tap(MIDDLE, CENTRE_Y);
        game.waitState(5);
        game.waitOpen();
        // On a text screen, a tap low on the right scrolls one body line down and a tap near the
        // top scrolls one line up.
        game.tap(RIGHT_SIDE, 300);
        assertEquals(TextRenderer.bodyHeight, game.getInt("scrollPos"));
        game.tap(RIGHT_SIDE, 10);
        assertEquals(0, game.getInt("scrollPos"));
        game.tap(MIDDLE, CENTRE_Y);
        game.waitState(2);
        game.waitOpen();
        tapAndWait(LEFT_SIDE, CENTRE_Y);
        assertEquals(4, centre("slotOrder"));
        game.tap(MIDDLE, CENTRE_Y);
        game.waitState(7);
        game.waitOpen();
        // In the sound menu a tap above the middle row selects index 1 and a tap below it selects
        // 0. A tap one menu line below the middle leaves for the title menu.
        game.tap(MIDDLE, 100);
        assertEquals(1, game.getInt("menuIndex"));
        game.tap(MIDDLE, 220);
        assertEquals(0, game.getInt("menuIndex"));
        game.tap(MIDDLE, CENTRE_Y + TextRenderer.menuHeight + 2);
        game.waitState(2);
        game.waitOpen();
        tapAndWait(LEFT_SIDE, CENTRE_Y);
        assertEquals(0, centre("slotOrder"));
        game.tap(MIDDLE, CENTRE_Y);
        assertEquals(1, game.waitScene());
        // The first tap in the scene hides the first hint. After the next tap, a right tap sets
        // choice 1 and a tap at the top opens the in-game menu.
        game.tap(MIDDLE, CENTRE_Y);
        assertFalse(game.getBool("firstHint"));
        game.tap(MIDDLE, CENTRE_Y);
        game.tap(RIGHT_SIDE, CENTRE_Y);
        assertEquals(1, game.getInt("choice"));
        game.tap(MIDDLE, 20);
        game.waitState(3);
        game.waitOpen();
        game.tap(MIDDLE, CENTRE_Y);
        assertEquals(1, game.waitScene());
    }

    @Test
    public void step2HidingPausesOnlyPlayingMusic() throws Exception {
        // Hiding pauses the started player back to PREFETCHED, and showing starts it again.
        game.canvas.hideNotify();
        assertEquals(Player.PREFETCHED, SoundManager.player.getState());
        game.canvas.showNotify();
        assertEquals(Player.STARTED, SoundManager.player.getState());
        // If the player is stopped before hiding, showing leaves it stopped, so only music that
        // was playing comes back.
        SoundManager.stop();
        game.canvas.hideNotify();
        game.canvas.showNotify();
        assertEquals(Player.PREFETCHED, SoundManager.player.getState());
    }

    /**
     * The build code is set only for the soft key. With nk set again, -5 acts as FIRE and resumes
     * the scene.
     */
    private static void openTheMenuAndResume(String build, int softKey) throws Exception {
        GameCanvas.gameCode = build;
        game.canvas.keyPressed(softKey);
        game.waitState(3);
        game.waitOpen();
        GameCanvas.gameCode = "nk";
        game.press(FIRE);
        game.waitScene();
    }

    @Test
    public void step3PhoneBuildsMapTheirSoftKeys() throws Exception {
        // Under sim, -4 (RIGHT elsewhere) is the menu key, sh uses -21 and mot uses -22.
        openTheMenuAndResume("sim", -4);
        openTheMenuAndResume("sh", -21);
        openTheMenuAndResume("mot", -22);
        // Under mot, -5 sets choice 0 and -20 sets reply 1. Under sam, -5 carries the story on to
        // scene 4.
        GameCanvas.gameCode = "mot";
        game.canvas.keyPressed(-5);
        assertEquals(0, game.getInt("choice"));
        game.canvas.keyPressed(-20);
        assertEquals(1, game.getInt("reply"));
        GameCanvas.gameCode = "sam";
        game.canvas.keyPressed(-5);
        assertEquals(4, game.waitScene());
    }

    @Test
    public void step4Mote1BuildHasTheShorterSoundMenu() throws Exception {
        GameCanvas.gameCode = "mote1";
        game.press(GameHarness.STAR);
        game.waitState(3);
        game.waitOpen();
        game.press(RIGHT);
        game.waitOpen();
        // RIGHT centres item 4 of slotOrder2, and FIRE opens state 11. Its band opens to 3/2 of a
        // menu line, where state 7's opens to 5/2.
        assertEquals(4, centre("slotOrder2"));
        game.press(FIRE);
        game.waitState(11);
        game.waitOpen();
        game.press(UP);
        game.press(UP);
        // Two UP reach index 1, the sound row. LEFT flips the sound, off and then on with the
        // player started, and RIGHT turns it off.
        assertEquals(1, game.getInt("menuIndex"));
        assertTrue(SoundManager.enabled);
        game.press(LEFT);
        assertFalse(SoundManager.enabled);
        game.press(LEFT);
        assertTrue(SoundManager.enabled);
        assertEquals(Player.STARTED, SoundManager.player.getState());
        game.press(RIGHT);
        assertFalse(SoundManager.enabled);
        assertEquals(Player.PREFETCHED, SoundManager.player.getState());
        game.press(DOWN);
        game.press(FIRE);
        game.waitState(3);
    }

    @Test
    public void step5InGameMenuOpensTheTextsAndGoesBackToTheTitle() throws Exception {
        game.waitOpen();
        game.press(RIGHT);
        game.waitOpen();
        // RIGHT centres item 2, which opens the text screen of state 5, and three LEFT later
        // centre item 5.
        assertEquals(2, centre("slotOrder2"));
        game.press(FIRE);
        game.waitState(5);
        game.waitOpen();
        game.press(FIRE);
        game.waitState(3);
        game.waitOpen();
        game.press(LEFT);
        game.waitOpen();
        game.press(LEFT);
        game.waitOpen();
        game.press(LEFT);
        game.waitOpen();
        assertEquals(5, centre("slotOrder2"));
        // Item 5 goes to the title menu with the story reset to scene 1 and marked for loading.
        game.press(FIRE);
        game.waitState(2);
        assertEquals(1, game.getInt("drawScene"));
        assertTrue(game.getBool("loadingScene"));
    }

    @Test
    public void step6PhotoModePutsTheScenePictureOverThePhoto() throws Exception {
        game.set("photoMode", new Integer(1));
        game.waitOpen();
        assertEquals(0, centre("slotOrder"));
        game.press(FIRE);
        assertEquals(1, game.waitScene());
        assertEquals(0x303030, game.colour("mainImg"));
        assertEquals(0x305070, game.colour("bgImage"));
        // the in-game menu's band takes the picture's place, with or without transparency
        for (int trans = 1; trans >= 0; --trans) {
            // Each pass sets transMode to 1 and then 0, opens and closes the in-game menu, and
            // checks that bgImage's centre pixel keeps the same colour.
            game.set("transMode", new Integer(trans));
            game.press(GameHarness.STAR);
            game.waitState(3);
            game.waitOpen();
            game.press(FIRE);
            assertEquals(1, game.waitScene());
            assertEquals(0x305070, game.colour("bgImage"));
        }
    }
}
