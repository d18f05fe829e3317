/*
 * Pushes a message panel over the stack; choosing it pops the panel, pushes the waiting next panel
 * and calls its prepare.
 */
package Raldeno;

// A message screen; OK replaces it with the screen given to show. The message for id n is the text
// RALDENO_MESSAGE_n.
public class Marker extends ScreenPanel {
    /**
     * Id 101 reads the text RALDENO_MESSAGE_101.
     */
    public static final int PROGRESS_INFO  = 101;
    public static final int NEXT_SOON_INFO = 104;
    private ScreenPanel next;

    // n is not used.
    public static void show(ScreenPanel next, int messageId, int n) {
        Marker marker = new Marker();
        marker.next = next;
        marker.text = Application.gameTexts.getText("RALDENO_MESSAGE_" + messageId);
        Application.screenManager.push(marker);
    }

    void select(int index) {
        Application.screenManager.pop();
        Application.screenManager.push(next);
        // next must not be null, since prepare is called on it after the push.
        next.prepare();
    }
}
