/*
 * Checks TextRenderer's word wrapping and centred drawing against widths the test computes on its
 * own. width() sums each character's bodyMetrics entry plus one pixel, the measure the wrap test
 * holds each line to. The drawing test paints white, draws a word centred on x=150, and locates
 * the dark pixels to find where the text landed.
 */
package main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextRendererTest {
    @BeforeClass
    public static void loadFonts() throws Exception {
        // The tests read TextRenderer's static fonts and metrics only after the game has reached
        // state 9.
        GameHarness.start().waitState(9);
    }

    private static int width(String line) {
        int width = 0;
        for (int i = 0; i < line.length(); ++i) {
            // Metrics are indexed from the space character, so 'A' (65) reads entry 33, and each
            // character adds one more pixel.
            width += TextRenderer.bodyMetrics[line.charAt(i) - 32] + 1;
        }
        return width;
    }

    @Test
    public void wrapFillsLinesWordByWordUpToTheWidth() {
        String text = "The keeper smiles and puts the kettle on while the storm goes on outside.";
        String[] lines = TextRenderer.wrapText(TextRenderer.bodyFont, text, 100, 1);
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < lines.length; ++i) {
            assertTrue(lines[i], width(lines[i].trim()) <= 100);
            if (i + 1 < lines.length) {
                String next = lines[i + 1];
                // Appending the next line's first word must push the width past 100, which shows
                // that no line was broken early.
                assertTrue(width(lines[i] + next.substring(0, next.indexOf(' '))) > 100);
            }
            joined.append(lines[i]);
        }
        // Every wrapped line keeps a trailing space, so the joined lines equal the text plus one
        // space.
        assertEquals(text + " ", joined.toString());
    }

    @Test
    public void shortTextsAndLongWordsKeepTheirOwnLines() {
        assertArrayEquals(new String[] {"(-) "}, TextRenderer.wrapText(TextRenderer.bodyFont, "(-)", 200, 1));
        assertArrayEquals(new String[] {"Back "}, TextRenderer.wrapText(TextRenderer.menuFont, "Back", 200, 1));
        // A word wider than 40 is not split; it gets a line of its own between its neighbours.
        assertArrayEquals(new String[] {"a ", "Leuchtturmwärter ", "b "},
                TextRenderer.wrapText(TextRenderer.hintFont, "a Leuchtturmwärter b", 40, 0));
    }

    @Test
    public void drawnTextIsCentredOnX() {
        Image image = Image.createImage(240, 20);
        Graphics graphics = image.getGraphics();
        graphics.setColor(0xFFFFFF);
        graphics.fillRect(0, 0, 240, 20);
        TextRenderer.drawText(graphics, "Español", TextRenderer.bodyFont, TextRenderer.bodyMetrics, 150, 4, 1, true, false);
        int[] row = new int[240];
        int left = 240;
        int right = -1;
        for (int y = 0; y < 20; ++y) {
            image.getRGB(row, 0, 240, 0, y, 240, 1);
            for (int x = 0; x < 240; ++x) {
                // On the white ground, a pixel counts as ink when its low (blue) byte is below
                // 0x80.
                if ((row[x] & 0xFF) < 0x80) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        // The midpoint of the ink must lie within 2 pixels of x=150.
        assertTrue(left + " " + right, Math.abs((left + right) / 2 - 150) <= 2);
        assertEquals(width("Español"), right - left + 2, 3);
    }
}
