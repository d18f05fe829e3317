/*
 * Builds its entries from the texts loaded at construction, so they show the language in use at
 * that time. Play starts a race at once when the game is initialised, and otherwise loads the game
 * scene first. The music entry flips the flag, starts or stops the MIDI and relabels itself.
 */
package Raldeno;

// The title menu: play (loading the game first), help, music on/off, exit.
public class Matrix2 extends ScreenPanel {
    public Matrix2() {
        image = Transform.get("logo");
        title = text("RALDENO_TITLE");
        items = new String[] { text("RALDENO_PLAY"), text("RALDENO_HELP"), musicText(), text("RALDENO_EXIT") };
    }

    private static String text(String key) {
        return Application.gameTexts.getText(key);
    }

    private static String musicText() {
        return text(Application.musicEnabled ? "RALDENO_MUSIC_ON" : "RALDENO_MUSIC_OFF");
    }

    void select(int index) {
        if (index == 0) {
            if (Application.getInstance().initialized) {
                Application.startRace();
            } else {
                Application.getInstance().loadGameScene();
            }
        } else if (index == 1) {
            Application.showHelp();
        } else if (index == 2) {
            Application.musicEnabled = !Application.musicEnabled;
            if (Application.musicEnabled) {
                Application.playMidi("/skiJump.mid");
            } else {
                Application.stopMidi();
            }
            items[2] = musicText();
        } else {
            // Index 3, and any other index, exits.
            Application.stopRunning();
        }
    }
}
