/*
 * Holds one looping MIDI player in static fields: the constructor loads /music.mid next to the
 * canvas class, readies and loops it, keeps its VolumeControl and applies the stored volume. play,
 * stop, close and applyVolume act on those fields, so the constructor has to run first. Start and
 * stop failures are printed, not thrown.
 */
package main;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * The background music: one looping MIDI player, started and stopped by GameCanvas.
 */
final class SoundManager {
    static Player player;
    static VolumeControl volumeControl;
    /* 0..10; the player's level is ten times this. */
    static int volume = 5;
    /* Music was chosen on. */
    static boolean enabled = false;

    SoundManager(GameCanvas gameCanvas) {
        try {
            InputStream inputStream = gameCanvas.getClass().getResourceAsStream("/music.mid");
            player = Manager.createPlayer(inputStream, "audio/midi");
            player.realize();
            player.prefetch();
            // A loop count of -1 repeats the music without end.
            player.setLoopCount(-1);
            volumeControl = (VolumeControl)player.getControl("VolumeControl");
            applyVolume();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    static void play() {
        try {
            player.start();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    static void stop() {
        try {
            player.stop();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    static void close() {
        player.close();
    }

    static void applyVolume() {
        // With volume 6 the level is 60, so the 0 to 10 steps cover the control's 0 to 100 range.
        volumeControl.setLevel(volume * 10);
    }
}
