package main;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Bitmap-font text. Each font is a glyph sheet, one row of equal cells for the characters 32 to
 * 255, and a metrics file with one byte a glyph: its width in pixels. Other characters are drawn
 * as a space. The colour is the glyph sheet's own; the two flags of the draw calls change nothing.
 */
final class TextRenderer {
    private static final int FIRST_CHAR = 32;
    /**
     * Characters 32 to 255; the sheet's width divided by this is the cell width.
     */
    private static final int GLYPHS = 224;
    static Image hintFont;
    static Image menuFont;
    static Image bodyFont;
    static int[] hintMetrics;
    static int[] menuMetrics;
    static int[] bodyMetrics;
    static int hintHeight;
    static int menuHeight;
    static int bodyHeight;

    TextRenderer() throws IOException {
        hintFont = Image.createImage("/font_hint.png");
        hintMetrics = loadMetrics("/font_hint.bin");
        hintHeight = hintFont.getHeight();
        menuFont = Image.createImage("/font_menu.png");
        menuMetrics = loadMetrics("/font_menu.bin");
        menuHeight = menuFont.getHeight();
        bodyFont = Image.createImage("/font_body.png");
        bodyMetrics = loadMetrics("/font_body.bin");
        bodyHeight = bodyFont.getHeight();
    }

    private static int[] loadMetrics(String name) throws IOException {
        InputStream in = TextRenderer.class.getResourceAsStream(name);
        if (in == null) {
            throw new IOException(name);
        }
        // readFully throws EOFException when the metrics file holds fewer than 224 bytes; extra
        // bytes are ignored.
        byte[] widths = new byte[GLYPHS];
        new DataInputStream(in).readFully(widths);
        in.close();
        int[] metrics = new int[GLYPHS];
        for (int i = 0; i < GLYPHS; ++i) {
            // The mask keeps widths above 127 positive: byte -56 becomes 200.
            metrics[i] = widths[i] & 0xFF;
        }
        return metrics;
    }

    private static int glyph(char c) {
        // Control characters and chars above 255 map to index 0, the space.
        if (c < FIRST_CHAR || c >= FIRST_CHAR + GLYPHS) {
            return 0;
        }
        return c - FIRST_CHAR;
    }

    private static int textWidth(String text, int[] metrics, int spacing) {
        int width = 0;
        for (int i = 0; i < text.length(); ++i) {
            // Spacing follows every character, the last one included.
            width += metrics[glyph(text.charAt(i))] + spacing;
        }
        return width;
    }

    /**
     * Fills lines word by word up to the width, each word followed by one space; a word wider
     * than the width stands on a line of its own. Always gives at least one line.
     */
    static String[] wrapText(Image font, String text, int width, int spacing) {
        // Metrics are chosen by which image is passed; any image but the hint and menu fonts gets
        // the body metrics.
        int[] metrics = font == hintFont ? hintMetrics : (font == menuFont ? menuMetrics : bodyMetrics);
        // Each line ends at a space or at the end of the text, so there are at most length + 1
        // lines.
        String[] lines = new String[text.length() + 1];
        int count = 0;
        String current = "";
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            String word = text.substring(start, end);
            start = end + 1;
            // Runs of spaces give empty words, which are skipped.
            if (word.length() == 0) continue;
            // Measured without the trailing space; the kept line carries one, which drawText
            // trims.
            if (current.length() > 0 && textWidth(new StringBuffer().append(current).append(word).toString(), metrics, spacing) > width) {
                lines[count++] = current;
                current = "";
            }
            current = new StringBuffer().append(current).append(word).append(" ").toString();
        }
        // Empty or all-space text still yields one empty line.
        if (current.length() > 0 || count == 0) {
            lines[count++] = current;
        }
        String[] result = new String[count];
        System.arraycopy(lines, 0, result, 0, count);
        return result;
    }

    /* Draws one line centred on x with its top at y, spacing pixels between characters. */
    static void drawText(Graphics graphics, String text, Image font, int[] metrics, int x, int y, int spacing, boolean flag, boolean flag2) {
        // Trim drops the space wrapText leaves at the end, so centring uses the visible width.
        String shown = text.trim();
        // A sheet 2240 pixels wide gives 10-pixel cells.
        int cell = font.getWidth() / GLYPHS;
        // Half the width left of x; an odd width of 51 puts 25 on the left.
        int left = x - textWidth(shown, metrics, spacing) / 2;
        for (int i = 0; i < shown.length(); ++i) {
            int index = glyph(shown.charAt(i));
            // Zero-width glyphs draw nothing but still advance by the spacing.
            if (metrics[index] > 0) {
                graphics.drawRegion(font, index * cell, 0, metrics[index], font.getHeight(), 0, left, y, Graphics.TOP | Graphics.LEFT);
            }
            left += metrics[index] + spacing;
        }
    }

    static void drawLines(Graphics graphics, String[] lines, int count, Image font, int height, int[] metrics, int x, int y, int spacing, boolean flag, boolean flag2) {
        for (int i = 0; i < count; ++i) {
            drawText(graphics, lines[i], font, metrics, x, y + i * height, spacing, flag, flag2);
        }
    }

    static void drawWrappedText(Graphics graphics, Image font, int height, int[] metrics, String text, int x, int y, int spacing, int width, boolean flag, boolean flag2) {
        String[] lines = wrapText(font, text, width, spacing);
        drawLines(graphics, lines, lines.length, font, height, metrics, x, y, spacing, flag, flag2);
    }
}
