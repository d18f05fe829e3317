/**
 * The end-of-run summary over the finished race: place, best combo, points counting up and
 * stars. OK starts the next hot-seat player or the second run, and after the last run opens the
 * results: ResultsMenu in a career, RaceResultsScreen otherwise.
 */
public final class SummaryPanel extends Screen
{
    public int rank;
    public int combo;
    public int maxPoints;
    public int earnedStars;
    public float pointsRate;
    /**
     * The points on display; each addElapsed raises them toward maxPoints, so the count climbs and
     * then holds.
     */
    private float shownPoints = 0;
    private TextPanel panel;

    public SummaryPanel(int x, int y, int w, int h)
    {
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = h;
        panel = new TextPanel(x, y, w, h);
        panel.showGrid = true;
        panel.fontId = 0;
        setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, null, null);
    }

    public final void layout()
    {
    }

    public final void addElapsed(float delta)
    {
        super.addElapsed(delta);
        // With pointsRate 500 and maxPoints 1200, three calls with delta 1 show 500, 1000 and then
        // 1200, capped by Math.min.
        shownPoints = Math.min(maxPoints, shownPoints + pointsRate * delta);
    }

    public final void drawBackground()
    {
    }

    public final void drawOverlay()
    {
    }

    public final void drawContents()
    {
        // Lines are joined with the title font's mapping of "+", which the panel treats as a line
        // break.
        String br = Game.titleFont.mapText("+");
        String text = Game.gameTexts.getString(LocaleKeys.language, "ID_SUMMARY_HEADER") + br
                + Game.gameTexts.getString(LocaleKeys.language, "ID_SUMMARY_RANK") + Game.titleFont.mapText(" " + rank) + br;
        // The combo line is shown only in gameMode 1 and not on track 2.
        if (MainMenu3.gameMode == 1 && GameController.currentTrack != 2)
            text += Game.gameTexts.getString(LocaleKeys.language, "ID_SUMMARY_COMBO") + Game.titleFont.mapText(" " + combo) + br;
        text += Game.gameTexts.getString(LocaleKeys.language, "ID_SUMMARY_POINTS") + Game.titleFont.mapText(" " + (int) shownPoints) + br
                + Game.titleFont.mapText("***".substring(0, earnedStars) + "---".substring(earnedStars)) + br;
        panel.setText(text);
        panel.draw();
    }

    /**
     * Steps through players first, then runs: with 2 players, OK after run 0 player 0 goes to
     * player 1, after player 1 starts run 1 at player 0, and after run 1's player 1 opens the
     * results. It always returns true.
     */
    public final boolean onUpgrade()
    {
        TrackTimer t = GameController.instance.getScoreBoard();
        boolean again = false;
        if (t.playerCount > 1 && t.currentPlayer < t.playerCount - 1)
        {
            // next hot-seat player
            t.currentPlayer++;
            again = true;
        }
        else if (t.currentRun == 0)
        {
            // second run, from the first player
            t.currentRun = 1;
            t.currentPlayer = 0;
            again = true;
        }
        if (again)
        {
            GameController.instance.getSkier().reset();
            // Clearing the current screen lets the next run be raced with nothing drawn over it.
            Screen.setCurrent(null);
        }
        else
            Screen.setCurrent(MainMenu3.gameMode == 1 ? (Screen) new ResultsMenu() : new RaceResultsScreen());
        return true;
    }
}
