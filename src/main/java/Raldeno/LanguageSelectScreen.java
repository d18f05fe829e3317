/*
 * Lists the loaded table's language names; choosing one stores its index and reloads the texts in
 * that language before the title screen is shown.
 */
package Raldeno;

// The list of the text table's languages; the chosen one is loaded and kept, then the title shows.
public class LanguageSelectScreen extends ScreenPanel {
    public LanguageSelectScreen() {
        title = Application.gameTexts.getText("RALDENO_LANGUAGE");
        items = Application.gameTexts.names;
    }

    void select(int index) {
        Track.language = index;
        Application.gameTexts = SpriteSheet.load("/gameTexts.EEE", index);
        Application.screenManager.pop();
        Application.showTitleScreen();
    }
}
