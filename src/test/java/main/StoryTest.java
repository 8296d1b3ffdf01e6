package main;

import static main.GameHarness.FIRE;
import static main.GameHarness.LEFT;
import static main.GameHarness.RIGHT;
import static main.GameHarness.STAR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 7, 9 and 10: the story along both branches, the in-game menu and the end screen. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StoryTest {
    /**
     * Created once in startGame, so state carries over from one step to the next; running a step
     * alone would start from the wrong scene.
     */
    private static GameHarness game;

    @BeforeClass
    public static void startGame() throws Exception {
        game = GameHarness.startNewGame(true);
    }

    private static String shown() {
        String[][] storyTexts = (String[][]) game.get("storyTexts");
        int[] texts = (int[]) game.get("textIndices");
        // textIndices holds two entries per choice, the second being the reply; with choice 1 and
        // reply 1 the slot read is 2*1+1 = 3.
        String[] lines = storyTexts[texts[2 * game.getInt("choice") + game.getInt("reply")]];
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < lines.length; ++i) {
            text.append(lines[i]);
        }
        return text.toString();
    }

    /** Confirms the choice shown, then follows its reply to the next scene. */
    private static int choose() throws Exception {
        game.press(FIRE);
        game.press(FIRE);
        return game.waitScene();
    }

    @Test
    public void step1ChoicesCycleAndTheAnswerIsScored() throws Exception {
        assertEquals(1, game.waitScene());
        // The first FIRE and the first RIGHT each clear a hint flag, as the two assertions
        // confirm.
        game.press(FIRE);
        assertFalse(game.getBool("firstHint"));
        game.press(RIGHT);
        assertFalse(game.getBool("choiceHint"));
        assertEquals(0, game.getInt("choice"));
        // From choice 0, LEFT lands on 1; the two RIGHT presses that follow bring up the choice
        // whose text is checked next.
        game.press(LEFT);
        assertEquals(1, game.getInt("choice"));
        game.press(RIGHT);
        game.press(RIGHT);
        assertEquals("Or shall I walk along the shore first? ", shown());
        game.press(FIRE);
        assertEquals("You follow the shore to an old boat. ", shown());
        // Answering records a score of 2 for scene 1 in sceneScores.
        assertEquals(2, ((int[]) game.get("sceneScores"))[1]);
        // the loop spins while a reply waits; it must still see the next key
        Thread.sleep(2000);
        game.press(FIRE);
        assertEquals(2, game.waitScene());
        // Scene 2's question letter and picture letter are read directly from the game's fields.
        assertEquals('C', ((Character) game.get("showQuestion")).charValue());
        assertEquals('B', ((Character) game.get("loadedImage")).charValue());
    }

    @Test
    public void step2InGameMenuResumesTheScene() throws Exception {
        game.press(RIGHT);
        // STAR opens the menu at state 3. FIRE there returns to scene 2, keeping the choice of 1
        // that the RIGHT press set.
        game.press(STAR);
        game.waitState(3);
        game.waitOpen();
        assertEquals(6, ((int[]) game.get("slotOrder2"))[2]);
        game.press(FIRE);
        assertEquals(2, game.waitScene());
        assertEquals(1, game.getInt("choice"));
    }

    @Test
    public void step3TransitionToZeroShowsTheEndScreenThenTheTitleWithTheMusicAnew() throws Exception {
        // Kept so the test can check that going back to the title starts a different player rather
        // than the old one.
        Player before = SoundManager.player;
        game.press(FIRE);
        game.press(FIRE);
        game.waitState(10);
        assertEquals("You go home. The end. ", shown());
        game.waitOpen();
        game.press(FIRE);
        game.waitState(2);
        assertEquals(1, game.getInt("drawScene"));
        assertNotSame(before, SoundManager.player);
        assertEquals(Player.STARTED, SoundManager.player.getState());
    }

    @Test
    public void step4EveryOtherSceneTypeUpToTheFinalScene() throws Exception {
        // Continues from the title where step 3 stopped and starts a fresh run at scene 1.
        game.waitOpen();
        game.press(FIRE);
        assertEquals(1, game.waitScene());
        // 3 is a D scene whose first text is (-): passed along its first transition
        assertEquals(4, choose());
        assertEquals(1, ((int[]) game.get("sceneScores"))[3]);
        assertEquals('C', ((Character) game.get("loadedImage")).charValue());
        assertEquals(5, choose());
        assertEquals('G', ((Character) game.get("showQuestion")).charValue());
        game.press(RIGHT);
        assertEquals("Sorry to wake you. May I come in? ", shown());
        assertEquals(6, choose());
        assertEquals("The lamp has gone out! Aim the match at the wick! ", shown());
        assertEquals(7, choose());
        // the aiming round, no move: under 20 moves, the first outcome
        game.press(FIRE);
        game.waitOutcome();
        assertEquals(6, choose());
        // V, second visit: its second choice
        assertEquals("The light burns again. Ships can see the rocks. ", shown());
        assertEquals(8, choose());
        // the aiming scene showed picture D; scene 8 shows C again
        assertEquals(0x603040, game.colour("mainImg"));
        // R on scene 1, where the first choice was taken: slot 1
        assertEquals("You came up the cliff path? Brave soul. ", shown());
        assertEquals(9, choose());
        // From scene 9, one more FIRE reaches state 10, the same end screen as step 3 but with the
        // other ending's text.
        game.press(FIRE);
        game.waitState(10);
        assertEquals("Safe at last. The end. ", shown());
    }
}
