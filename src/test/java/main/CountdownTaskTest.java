package main;

import static org.junit.Assert.assertEquals;

import java.util.Timer;

import org.junit.Test;

public class CountdownTaskTest {
    @Test
    public void countsDownToZeroAndStopsItselfThere() throws Exception {
        CountdownTask.secondsLeft = 3;
        // Daemon timer, one run every 40 ms; 400 ms is more than the three runs needed.
        new Timer(true).schedule(new CountdownTask(), 0L, 40L);
        Thread.sleep(400);
        assertEquals(0, CountdownTask.secondsLeft);
        assertEquals("0", CountdownTask.timeText);
        // as GameCanvas does at the end of a round: a task still running would count this down
        CountdownTask.secondsLeft = 21;
        // Still 21 afterwards: the task cancelled itself at 0.
        Thread.sleep(200);
        assertEquals(21, CountdownTask.secondsLeft);
    }
}
