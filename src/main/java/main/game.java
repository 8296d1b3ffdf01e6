package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: starts the one GameCanvas on its own thread and ends the suite when its loop stops.
 */
public final class game
extends MIDlet {
    /*
     * The main loop of GameCanvas runs while this is true; the exit menu item clears it. Volatile:
     * the loop reads it on every pass, which makes the loop see what key events set meanwhile.
     */
    static volatile boolean main_game_running = true;
    /* Alpha levels of the display; the translucent band is used only above 2. */
    static int num_of_channels = 2;
    private GameCanvas canvas = null;

    protected void startApp() {
        // startApp runs again after a pause; the canvas and its thread are made once.
        if (this.canvas != null) {
            return;
        }
        main_game_running = true;
        // Read before the canvas is built, so the canvas sees the real level.
        num_of_channels = Display.getDisplay(this).numAlphaLevels();
        this.canvas = new GameCanvas(this);
        Display.getDisplay(this).setCurrent(this.canvas);
        new Thread(this.canvas).start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean bl) {
    }

    /* Called by GameCanvas when its loop has ended. */
    final void exit() {
        // destroyApp does nothing here; notifyDestroyed tells the platform the MIDlet has ended.
        this.destroyApp(true);
        this.notifyDestroyed();
    }
}
