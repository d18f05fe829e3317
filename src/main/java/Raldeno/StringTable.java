/*
 * Reads the count from Application.gameTexts at each call, so it follows a reload.
 */
package Raldeno;

public class StringTable {
    // The number of languages in the text table.
    public static int getCount() {
        return Application.gameTexts.getCount();
    }
}
