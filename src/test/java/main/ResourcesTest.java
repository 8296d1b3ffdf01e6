/*
 * Loads every shipped language through the game's own loaders and checks that the resulting tables
 * are complete and consistent. The harness is started first and waited to state 9. Then, for each
 * of the five codes, the test sets langCode and calls loadLanguage followed by loadScenario. After
 * each pair of calls it checks that the txt slots are non-empty, that every storyTexts entry
 * exists, and that each scene's text indices and face letters stay in range.
 */
package main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The shipped config, language and scenario files, read by GameCanvas's own loaders. */
public class ResourcesTest {
    @Test
    public void everyLanguageFillsEveryTextSlotAndEveryTextTheSceneTableNames() throws Exception {
        GameHarness game = GameHarness.start();
        game.waitState(9);
        assertArrayEquals(new String[] {"English", "Español", "Français", "Italiano", "Deutsch"},
                (String[]) game.get("languageNames"));
        String answerKey = (String) game.get("answerKey");
        String[] languages = {"en", "es", "fr", "it", "de"};
        for (int l = 0; l < languages.length; ++l) {
            game.set("langCode", languages[l]);
            game.call("loadLanguage");
            game.call("loadScenario");
            String[][] txt = (String[][]) game.get("txt");
            for (int row = 0; row < txt.length; ++row) {
                // Row 1 is only required to fill its first 7 slots; every other row must be filled
                // to its full length.
                for (int i = 0; i < (row == 1 ? 7 : txt[row].length); ++i) {
                    assertTrue(languages[l] + " " + row + " " + i, txt[row][i] != null && txt[row][i].length() > 0);
                }
            }
            String[][] storyTexts = (String[][]) game.get("storyTexts");
            String[] scenes = (String[]) game.get("scenes");
            for (int i = 0; i < storyTexts.length; ++i) {
                assertNotNull(languages[l] + " text " + i, storyTexts[i]);
            }
            for (int s = 1; s < scenes.length; ++s) {
                // Scene 0 is skipped. Each scene record splits on underscores: field 4 holds the
                // choice count n, field 5 holds one face character per text, and the 2n text
                // indices start at field 6+n.
                String[] fields = scenes[s].split("_");
                int choices = Integer.parseInt(fields[4]);
                for (int c = 0; c < 2 * choices; ++c) {
                    assertTrue(scenes[s], Integer.parseInt(fields[6 + choices + c]) < storyTexts.length);
                    char face = fields[5].charAt(c);
                    // '@' means no face. Any other letter must index into answerKey, so 'C' gives
                    // 2 and needs an answerKey of at least 3 characters.
                    assertTrue(scenes[s], face == '@' || face - 'A' < answerKey.length());
                }
            }
        }
    }
}
