/*
 * An empty configure hook; the class keeps no state.
 */
package Raldeno;

public class PlayerNameScreen {
    // initGame calls this with (4, 2); nothing in the code uses those numbers.
    public static void configure(int a, int b) {
    }
}
