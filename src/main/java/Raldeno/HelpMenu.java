/*
 * Both hooks are empty, and the class keeps no state.
 */
package Raldeno;

public class HelpMenu {
    // initGame calls these; nothing in the code says what they set up, and the help screen needs
    // neither.
    public static void init() {
    }

    public static void select(int index) {
    }
}
