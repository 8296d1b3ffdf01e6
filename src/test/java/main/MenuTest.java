/*
 * Plays one game from the blinking prompt, with the steps running in name order and each one
 * starting where the one before stopped. The steps answer the sound question, slide the title
 * carousel, open and scroll both text screens, start the story and come back by the in-game menu,
 * step the sound menu's rows, and end with the exit item.
 */
package main;

import static main.GameHarness.DOWN;
import static main.GameHarness.FIRE;
import static main.GameHarness.LEFT;
import static main.GameHarness.RIGHT;
import static main.GameHarness.UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** Jobs 3, 4, 5, 6 and 11, in the order a player meets them: one game for the whole class. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
    private static GameHarness game;

    @BeforeClass
    public static void startGame() throws Exception {
        game = GameHarness.startAtPrompt();
    }

    private static int centre() {
        // Index 2 of slotOrder holds the item shown in the centre.
        return ((int[]) game.get("slotOrder"))[2];
    }

    private static void slide(int key) throws Exception {
        game.press(key);
        // Keys are taken only once a slide has ended.
        game.waitOpen();
    }

    @Test
    public void step1SoundQuestionTogglesAndSelectStartsTheMusic() throws Exception {
        game.press(FIRE);
        game.waitState(4);
        game.waitOpen();
        // LEFT turns the sound on and RIGHT turns it off, and selecting with the sound on starts
        // the player at volume 5.
        game.press(LEFT);
        assertTrue(game.getBool("soundOn"));
        game.press(RIGHT);
        assertFalse(game.getBool("soundOn"));
        game.press(LEFT);
        game.press(FIRE);
        assertTrue(SoundManager.enabled);
        assertEquals(Player.STARTED, SoundManager.player.getState());
        assertEquals(5, SoundManager.volume);
        game.waitState(2);
    }

    @Test
    public void step2CarouselSlidesBothWays() throws Exception {
        game.waitOpen();
        // The asserts here and in later steps fit one cycle: RIGHT moves the centre 0, 4, 2, 3, 1
        // and back to 0, and LEFT goes the other way. So RIGHT from 0 gives 4, and LEFT twice from
        // 4 gives 0 and then 1.
        assertEquals(0, centre());
        slide(RIGHT);
        assertEquals(4, centre());
        slide(LEFT);
        slide(LEFT);
        assertEquals(1, centre());
        slide(RIGHT);
        assertEquals(0, centre());
    }

    @Test
    public void step3TextScreensOpenScrollAndCloseBackToTheMenuThenTheStoryStarts() throws Exception {
        slide(RIGHT);
        slide(RIGHT);
        assertEquals(2, centre());
        game.press(FIRE);
        game.waitState(5);
        game.waitOpen();
        String[] lines = (String[]) game.get("line");
        assertTrue(lines.length * TextRenderer.bodyHeight > 2 * 320 / 3);
        assertTrue(lines[0].startsWith("HOW TO PLAY."));
        game.press(DOWN);
        game.press(DOWN);
        // Each DOWN scrolls one body line, and the third UP finds the top and leaves the position
        // at 0.
        assertEquals(2 * TextRenderer.bodyHeight, game.getInt("scrollPos"));
        game.press(UP);
        game.press(UP);
        game.press(UP);
        assertEquals(0, game.getInt("scrollPos"));
        game.press(FIRE);
        game.waitState(2);
        game.waitOpen();
        assertEquals(2, centre());
        // About wraps to fewer lines than a scene has fields
        slide(RIGHT);
        assertEquals(3, centre());
        game.press(FIRE);
        game.waitState(6);
        game.waitOpen();
        game.press(FIRE);
        game.waitState(2);
        game.waitOpen();
        slide(RIGHT);
        slide(RIGHT);
        assertEquals(0, centre());
        game.press(FIRE);
        assertEquals(1, game.waitScene());
        // the first two keys hide the hints
        game.press(FIRE);
        game.press(FIRE);
        // back to the title for the steps that follow
        game.press(GameHarness.STAR);
        game.waitState(3);
        game.waitOpen();
        game.press(LEFT);
        game.waitOpen();
        game.press(FIRE);
        game.waitState(2);
    }

    @Test
    public void step4SoundSettingsStepTheVolumeAndToggleTheSound() throws Exception {
        game.waitOpen();
        slide(RIGHT);
        assertEquals(4, centre());
        game.press(FIRE);
        game.waitState(7);
        game.waitOpen();
        GameHarness.LevelSpy level = new GameHarness.LevelSpy();
        SoundManager.volumeControl = level;
        game.press(UP);
        game.press(UP);
        // Two UP reach the volume row, and RIGHT takes the volume from 5 to 6, level 60.
        game.press(RIGHT);
        assertEquals(6, SoundManager.volume);
        assertEquals(60, level.getLevel());
        // Six LEFT reach volume 0, which also turns the sound off and stops the player.
        for (int i = 0; i < 6; ++i) {
            game.press(LEFT);
        }
        assertEquals(0, SoundManager.volume);
        assertFalse(SoundManager.enabled);
        assertEquals(Player.PREFETCHED, SoundManager.player.getState());
        // RIGHT from 0 turns the sound back on and starts the player, and the next RIGHT gives
        // volume 2, level 20.
        game.press(RIGHT);
        assertEquals(Player.STARTED, SoundManager.player.getState());
        game.press(RIGHT);
        assertEquals(2, SoundManager.volume);
        assertEquals(20, level.getLevel());
        game.press(DOWN);
        game.press(LEFT);
        assertFalse(SoundManager.enabled);
        assertEquals(Player.PREFETCHED, SoundManager.player.getState());
        // Turning the sound on from the sound row sets level 50, not the 20 the volume row left.
        game.press(LEFT);
        assertTrue(SoundManager.enabled);
        assertEquals(Player.STARTED, SoundManager.player.getState());
        assertEquals(50, level.getLevel());
        game.press(DOWN);
        game.press(FIRE);
        game.waitState(2);
    }

    @Test
    public void step5ExitEndsTheLoopClosesTheMusicAndDestroysTheMidlet() throws Exception {
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        game.waitOpen();
        // By the cycle, LEFT from 4 gives 0 and then 1, the item that ends the game.
        slide(LEFT);
        slide(LEFT);
        assertEquals(1, centre());
        game.press(FIRE);
        game.waitUntil("the MIDlet to be destroyed", new GameHarness.Condition() {
            public boolean holds(GameHarness g) {
                return SoundManager.player.getState() == Player.CLOSED;
            }
        });
        assertFalse(main.game.main_game_running);
        Thread.sleep(300);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
