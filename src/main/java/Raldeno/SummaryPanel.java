/*
 * One static total; addElapsed adds dt to it, and nothing here resets it.
 */
package Raldeno;

// The game clock: time run so far in 1/4096 s, advanced by the run loop in mode 3.
public class SummaryPanel {
    static long time;

    public static void addElapsed(long dt) {
        time += dt;
    }
}
