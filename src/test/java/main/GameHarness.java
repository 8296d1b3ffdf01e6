package main;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.control.VolumeControl;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts main.game in MicroEmulator's headless host, in this JVM, and drives the running
 * GameCanvas by its key, pointer and notify calls. One game a test class (one JVM a class).
 */
final class GameHarness {
    /**
     * Game-action key codes as the host sends them; 42 is '*'.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, STAR = 42;

    final GameCanvas canvas;

    private GameHarness(GameCanvas canvas) {
        this.canvas = canvas;
    }

    static GameHarness start() throws Exception {
        // --usesystemclassloader loads main.game from this JVM's classpath, so the statics the
        // tests read and set are the game's own.
        Headless.main(new String[] {"--usesystemclassloader", "main.game"});
        // Up to 20 s for the MIDlet to show its GameCanvas.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            if (MIDletBridge.getCurrentMIDlet() != null) {
                Object current = Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
                if (current instanceof GameCanvas) {
                    return new GameHarness((GameCanvas) current);
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the game did not start");
    }

    /** Starts the game, picks the first language and waits for the blinking prompt. */
    static GameHarness startAtPrompt() throws Exception {
        GameHarness game = start();
        game.waitState(9);
        game.waitOpen();
        game.press(FIRE);
        game.waitState(1);
        game.waitUntil("the prompt", new Condition() {
            public boolean holds(GameHarness g) {
                // progress reaches 80 once the prompt is fully shown.
                return g.getInt("progress") == 80;
            }
        });
        return game;
    }

    /** From the prompt: answers the sound question (on or off), then starts a new game. */
    static GameHarness startNewGame(boolean sound) throws Exception {
        GameHarness game = startAtPrompt();
        game.press(FIRE);
        game.waitState(4);
        game.waitOpen();
        if (sound) {
            // LEFT turns sound on; without it the answer stays off.
            game.press(LEFT);
        }
        game.press(FIRE);
        game.waitState(2);
        game.waitOpen();
        game.press(FIRE);
        return game;
    }

    interface Condition {
        boolean holds(GameHarness game) throws Exception;
    }

    void waitUntil(String what, Condition condition) throws Exception {
        // 30 s at most, polling every 10 ms.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.holds(this)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    void waitState(final int state) throws Exception {
        this.waitUntil("state " + state, new Condition() {
            public boolean holds(GameHarness g) {
                return g.getInt("screenState") == state;
            }
        });
    }

    /** Waits until the band of the current menu is fully open and takes keys. */
    void waitOpen() throws Exception {
        this.waitUntil("the band to open", new Condition() {
            public boolean holds(GameHarness g) {
                // the text screens learn their scroll range from their first paint
                int state = g.getInt("screenState");
                boolean textScreen = state == 5 || state == 6;
                return g.getInt("progress") == g.fullOpen() && !g.getBool("bandMoving") && !g.getBool("sliding")
                        && (!textScreen || g.getInt("scrollMax") > 0);
            }
        });
    }

    /**
     * The value progress takes when the current screen's band is fully open; it differs by screen
     * state.
     */
    private int fullOpen() {
        switch (this.getInt("screenState")) {
            case 5:
            case 6:
                return this.getInt("startLine");
            case 7:
                return 5 * TextRenderer.menuHeight / 2;
            case 10:
                return TextRenderer.bodyHeight;
            case 11:
                return 3 * TextRenderer.menuHeight / 2;
            default:
                return (this.getInt("iconsSize") + TextRenderer.menuHeight + 10) / 2;
        }
    }

    /** Waits until the story shows a scene and takes keys. */
    int waitScene() throws Exception {
        this.waitUntil("a scene", new Condition() {
            public boolean holds(GameHarness g) {
                return g.getInt("screenState") == 8 && !g.getBool("loadingScene");
            }
        });
        return this.getInt("drawScene");
    }

    /** Waits until the aiming round has ended and its outcome is set. */
    void waitOutcome() throws Exception {
        this.waitUntil("the end of the round", new Condition() {
            public boolean holds(GameHarness g) {
                return !g.getBool("aimingActive") && g.getInt("resultSlot") != 1;
            }
        });
    }

    void press(int key) {
        // Released at once, so nothing repeats; tests that need a held key call keyPressed alone.
        this.canvas.keyPressed(key);
        this.canvas.keyReleased(key);
    }

    void tap(int x, int y) {
        // Press only; no release is sent.
        this.canvas.pointerPressed(x, y);
    }

    private Field field(String name) {
        try {
            Field field = GameCanvas.class.getDeclaredField(name);
            // GameCanvas fields are private; a misspelt name fails the test with AssertionError.
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }

    Object get(String name) {
        try {
            return this.field(name).get(this.canvas);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    int getInt(String name) {
        // A field that is not an int fails with ClassCastException.
        return ((Integer) this.get(name)).intValue();
    }

    boolean getBool(String name) {
        return ((Boolean) this.get(name)).booleanValue();
    }

    /** The colour at the screen's centre of the image in the named field. */
    int colour(String name) {
        int[] pixel = new int[1];
        ((Image) this.get(name)).getRGB(pixel, 0, 1, 120, 160, 1, 1);
        // The alpha byte is dropped.
        return pixel[0] & 0xFFFFFF;
    }

    void set(String name, Object value) {
        try {
            this.field(name).set(this.canvas, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    Object call(String name) throws Exception {
        // Only methods without arguments.
        Method method = GameCanvas.class.getDeclaredMethod(name, new Class[0]);
        method.setAccessible(true);
        return method.invoke(this.canvas, new Object[0]);
    }

    /** The host's VolumeControl keeps no level; this one shows what the game set. */
    static final class LevelSpy implements VolumeControl {
        private int level;

        public int setLevel(int level) {
            this.level = level;
            return level;
        }

        public int getLevel() {
            return this.level;
        }

        public void setMute(boolean mute) {
        }

        public boolean isMuted() {
            return false;
        }
    }
}
