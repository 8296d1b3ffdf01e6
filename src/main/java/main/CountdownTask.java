package main;

import java.util.TimerTask;

/**
 * The aiming round's clock: GameCanvas schedules it every second and ends the round when
 * secondsLeft reaches 0.
 */
final class CountdownTask
extends TimerTask {
    /**
     * Static, so a new task goes on from the count the last one left; resuming the round relies on
     * this.
     */
    static int secondsLeft = 21;
    static String timeText = "";

    public final void run() {
        // The guard keeps the count at 0 when a run comes after it already reached 0.
        if (secondsLeft > 0) {
            --secondsLeft;
        }
        timeText = Integer.toString(secondsLeft);
        // GameCanvas never cancels the timer once the round is over, so the task stops itself.
        if (secondsLeft == 0) {
            this.cancel();
        }
    }
}
