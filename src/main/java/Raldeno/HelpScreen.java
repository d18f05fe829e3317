/*
 * A text-only panel built from two text-table keys; because it has no entries, FIRE or the left
 * soft key reaches select, which pops it.
 */
package Raldeno;

// The help text; OK goes back.
public class HelpScreen extends ScreenPanel {
    public HelpScreen() {
        title = Application.gameTexts.getText("RALDENO_HELP");
        text = Application.gameTexts.getText("RALDENO_HELP_TEXT");
    }

    void select(int index) {
        Application.screenManager.pop();
    }
}
