/*
 * Three mutable static ids, initialised to 0, 1 and 2; nothing here reads them.
 */
package Raldeno;

// The ids of the three text styles made at start (see MenuStyle.create).
public class MainMenu {
    public static int demoItemId   = 0;
    public static int playItemId   = 1;
    public static int upsellItemId = 2;
}
