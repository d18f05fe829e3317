/*
 * Keeps the race count and round as statics that outlive any instance, and runs a two-step loader
 * for each instance. start resets it. update always returns true; it does nothing on its first
 * call, so the loading text can be drawn once. On the second call it initialises the game, clears
 * the message, marks itself done and starts a race.
 */
package Raldeno;

// The loading scene that the run loop drives in mode 4, and the race progress kept across restarts.
public class Rect {
    public static int raceCount;    // calls of nextLevel so far
    static int round;               // rounds reached from the 30th race on
    private int stage;
    private boolean done;

    public Rect(int width, int height) {
    }

    public void start() {
        stage = 0;
        done = false;
    }

    public boolean isDone() {
        return done;
    }

    // The first update only lets the loading text be drawn; the second sets up the game and starts a race.
    public boolean update(long dt) {
        // Post-increment: the first call compares 0 and skips.
        if (stage++ > 0) {
            Application.getInstance().initGame();
            Application.getInstance().initialized = true;
            Application.canvas.show(null, 0, null);
            done = true;
            Application.startRace();
        }
        return true;
    }

    public static int currentRound() {
        return round;
    }

    public static void advance() {
        round++;
    }

    public static void save() {
        Track.save();
    }
}
