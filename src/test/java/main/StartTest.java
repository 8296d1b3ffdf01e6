/*
 * Drives the opening through key presses alone. The test waits for state 9, moves right once in
 * the picker and confirms, then waits for state 1 and progress 80. At that point it checks the
 * loaded Spanish texts and a story line, waits for the blink flag to toggle, and checks that a
 * sound player exists.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Jobs 1 and 2: the start, the language picker and loading up to the blinking prompt. */
public class StartTest {
    @Test
    public void pickedLanguageLoadsItsTextsAndStoryUpToTheBlinkingPrompt() throws Exception {
        GameHarness game = GameHarness.start();
        game.waitState(9);
        game.waitOpen();
        // One step right from the starting entry; the assertions below expect the Spanish strings
        // to be loaded.
        game.press(GameHarness.RIGHT);
        game.waitOpen();
        game.press(GameHarness.FIRE);
        game.waitState(1);
        game.waitUntil("the prompt", new GameHarness.Condition() {
            public boolean holds(GameHarness g) {
                return g.getInt("progress") == 80;
            }
        });
        String[][] txt = (String[][]) game.get("txt");
        assertEquals("Pulsa una tecla", txt[0][1]);
        String[][] storyTexts = (String[][]) game.get("storyTexts");
        assertEquals("Por fin a salvo. Fin. ", storyTexts[37][0]);
        // Held as a final local so the anonymous Condition can compare against the starting value
        // and wait for any change.
        final boolean blink = game.getBool("blink");
        game.waitUntil("the prompt to blink", new GameHarness.Condition() {
            public boolean holds(GameHarness g) {
                return g.getBool("blink") != blink;
            }
        });
        assertTrue(SoundManager.player != null);
    }
}
