/*
 * An empty start-up hook; the class keeps no state.
 */
package Raldeno;

public class Achievements {
    // Application calls this at start; the race count and round it could load are read with the
    // settings (Track.load), so there is nothing more to load.
    public static void init() {
    }
}
