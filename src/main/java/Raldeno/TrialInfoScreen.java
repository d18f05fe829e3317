/*
 * Sets its text once from the trial-info string and Rect.raceCount; every entry index starts a
 * race.
 */
package Raldeno;

// Shown after a race below the 30th: the races finished so far; OK starts the next race.
public class TrialInfoScreen extends ScreenPanel {
    public TrialInfoScreen() {
        text = Application.gameTexts.getText("RALDENO_TRIAL_INFO") + " " + Rect.raceCount;
    }

    void select(int index) {
        Application.startRace();
    }
}
