/**
 * Shows a loading page with a wrapped hint and a progress bar, and uses its frame count to drive
 * race setup. Each drawContents call draws the bar at a width picked from step and then advances
 * step. On the frame where step is 21 it selects the track and resets the score board and skier
 * according to MainMenu3.gameMode, applying career team bonuses in mode 1. addElapsed ends the
 * screen once step passes 100 by setting state 4 and clearing the current screen. loadCount counts
 * constructions and is carried across sessions through saveState and loadState.
 */
public final class LoadingScreen extends SplashScreen
{

    /**
     * Counts every construction; once it is above 10, the random general hints become possible.
     */
    private static int loadCount = 0;
    private static java.util.Random random = new java.util.Random();
    private ImageHolder barImages[];
    private float progress;
    /**
     * Frames drawn so far; drawContents is the only place it grows, so loading advances one stage
     * per paint, not per unit of time.
     */
    private int step;
    /**
     * Wrapped hint lines filled by setHint; the list stays empty if no hint key applies.
     */
    private java.util.Vector hintLines;
    /**
     * The same font index is used for wrapping and for drawing the hint, so the wrapped widths
     * match what is drawn.
     */
    private int fontIndex;

    public LoadingScreen()
    {
        barImages = null;
        progress = 0.0F;
        step = 0;
        hintLines = new java.util.Vector();
        fontIndex = 2;
        Game.soundManager.handleCommand(2);
        // Slot 0 is drawn whole as the bar background and slot 1 is drawn partly on top of it as
        // the fill.
        barImages = new ImageHolder[2];
        barImages[1] = ImageCache.loadImage("/loading_bar.png");
        barImages[0] = ImageCache.loadImage("/loading_bar_full.png");
        progress = 0.0F;
        loadCount++;
        setTitle("");
        // After ten loads, about a quarter of the screens get one of eight general hints; the
        // others get a hint for the discipline.
        if(loadCount > 10 && random.nextFloat() < 0.25F)
        {
            int hintIndex = Math.abs(Game.random.nextInt()) % 8;
            setHint(Game.gameTexts.getString(LocaleKeys.language, (new StringBuffer()).append("ID_LOADING_HINT_").append(hintIndex).toString()));
        } else
        {
            // The discipline defaults to the track index chosen in TrackSelectScreen; in mode 1
            // the current mission's track type replaces it when a mission exists. Any value other
            // than 0, 1 or 2 sets no hint.
            int discipline = TrackSelectScreen.selectedIndex;
            if(MainMenu3.gameMode == 1)
            {
                PlayerRecord mission;
                if((mission = GameController.instance.getMissionDb().getCurrentMission()) != null)
                    discipline = mission.track.type;
            }
            if(discipline == 0)
                setHint(Game.gameTexts.getString(LocaleKeys.language, "ID_DISCIPLINE_HINT_GIANT"));
            else
            if(discipline == 2)
                setHint(Game.gameTexts.getString(LocaleKeys.language, "ID_DISCIPLINE_HINT_DOWNHILL"));
            else
            if(discipline == 1)
                setHint(Game.gameTexts.getString(LocaleKeys.language, "ID_DISCIPLINE_HINT_SLALOM"));
        }
        // Free height is what remains between the top and bottom menu bars after reserving one bar
        // height. The window spans that area in whole background tiles, less four tiles each way;
        // for example a 240 px wide screen with 16 px tiles gives 15 tiles, a width of 11 * 16 =
        // 176 and x = (240 - 176) / 2 = 32.
        int freeHeight = Game.screenHeight;
        freeHeight -= Images.bottomMenuBar.getHeight();
        freeHeight -= Images.topMenuBar.getHeight();
        freeHeight -= barImages[0].getHeight();
        int tilesAcross = Game.screenWidth / Images.windowBackground[0].getWidth();
        int tilesDown = freeHeight / Images.windowBackground[0].getHeight();
        width = (tilesAcross - 4) * Images.windowBackground[0].getWidth();
        height = (tilesDown - 4) * Images.windowBackground[0].getHeight();
        x = (Game.screenWidth - width) / 2;
        // y centres the window in the free area below the top bar and then lifts it by one bar
        // height.
        y = Images.topMenuBar.getHeight() + (freeHeight - height) / 2 - barImages[0].getHeight();
    }

    public final void layout()
    {
    }

    public final void drawOverlay()
    {
    }

    /**
     * Reads the single int that saveState writes, so both calls must stay in the same position
     * within the save stream.
     */
    public static void loadState(java.io.DataInputStream datainputstream)
        throws java.io.IOException
    {
        loadCount = datainputstream.readInt();
    }

    public static void saveState(java.io.DataOutputStream dataoutputstream)
        throws java.io.IOException
    {
        dataoutputstream.writeInt(loadCount);
    }

    private void setHint(String s)
    {
        // Wraps to the screen width less 4 px and also breaks at each '+' marker.
        hintLines = TextUtil.splitTextWrapped(s, "+", Game.screenWidth - 4, fontIndex);
    }

    public final void drawContents()
    {
        BitmapFont font = Game.getFont(fontIndex);
        // Line pitch is the font cell height plus 2 px; topOffset centres the hint block inside the
        // window.
        int linePitch = font.cellHeight + 2;
        int topOffset = (height - linePitch * hintLines.size()) / 2;
        // Anchor 33 is BOTTOM | HCENTER, so the gradient rests on top of the bottom menu bar.
        Painter.drawImage(Images.gradient, Game.screenWidth >> 1, Game.screenHeight - Images.bottomMenuBar.getHeight(), 33);
        Painter.setClip(0, 0, Game.screenWidth, Game.screenHeight);
        for(int line = 0; line < hintLines.size(); line++)
        {
            int lineY;
            // Lines whose top falls outside the screen are skipped; anchor 17 is TOP | HCENTER,
            // which centres each line on the window.
            if(((lineY = y + line * linePitch + topOffset)) >= 0 && lineY <= Game.screenHeight)
                TextUtil.drawText((java.lang.String)hintLines.elementAt(line), x + width / 2, lineY, 17, fontIndex);
        }

        Painter.setClip(0, 0, Game.screenWidth, Game.screenHeight);
        // The bar is centred and sits on the bottom menu bar; the ID_LOADING label uses anchor 36
        // (BOTTOM | LEFT), so it rests just above the bar's left end.
        int barX = Game.screenWidth / 2 - barImages[0].getWidth() / 2;
        int barY = Game.screenHeight - Images.bottomMenuBar.getHeight() - barImages[0].getHeight();
        TextUtil.drawText(Game.gameTexts.getString(LocaleKeys.language, "ID_LOADING"), barX, barY, 36, 2);
        Painter.drawImage(barImages[0], barX, barY, 20);
        // The fill width steps through fixed percentages of the fill image: with a 200 px image,
        // step 35 falls in the < 40 band and draws 40 * 200 / 100 = 80 px from the left edge.
        if(step < 10)
            Painter.drawImageRegion(barImages[1], 0, (10 * barImages[1].getWidth()) / 100, barImages[1].getHeight(), 0, barX, barY);
        else
        if(step < 20)
            Painter.drawImageRegion(barImages[1], 0, (20 * barImages[1].getWidth()) / 100, barImages[1].getHeight(), 0, barX, barY);
        else
        if(step == 21)
        {
            // Step 21 is reached exactly once, so race setup runs once, on a frame that shows 25
            // %; step 20 falls through to the 30 % band instead.
            Painter.drawImageRegion(barImages[1], 0, (25 * barImages[1].getWidth()) / 100, barImages[1].getHeight(), 0, barX, barY);
            // Modes 4, 2 and 3 all select the chosen track and reset the skier. Mode 3 keeps the
            // board's current playerCount, while the others reset it to 1, and mode 2 also draws
            // AI times from the track's range when findTrack returns a track.
            if(MainMenu3.gameMode == 4)
            {
                GameController.instance.selectTrack(CountrySelectScreen.countryIndex, TrackSelectScreen.selectedIndex);
                GameController.instance.getScoreBoard().reset(1);
                GameController.instance.getSkier().reset();
            } else
            if(MainMenu3.gameMode == 2)
            {
                GameController.instance.selectTrack(CountrySelectScreen.countryIndex, TrackSelectScreen.selectedIndex);
                GameController.instance.getScoreBoard().reset(1);
                GameController.instance.getSkier().reset();
                TrackInfo track;
                if((track = GameController.instance.getTrackDb().findTrack(CountrySelectScreen.countryIndex, TrackSelectScreen.selectedIndex)) != null)
                    GameController.instance.getScoreBoard().generateAiTimes(track.minAiTime, track.maxAiTime);
            } else
            if(MainMenu3.gameMode == 3)
            {
                GameController.instance.selectTrack(CountrySelectScreen.countryIndex, TrackSelectScreen.selectedIndex);
                GameController.instance.getScoreBoard().reset(GameController.instance.getScoreBoard().playerCount);
                GameController.instance.getSkier().reset();
            } else
            if(MainMenu3.gameMode == 1)
            {
                PlayerRecord mission = GameController.instance.getMissionDb().getCurrentMission();
                GameController.instance.selectTrack(mission.track.country, mission.track.type);
                // Each skier stat grows by the team's bonus fraction for this discipline: a speed
                // of 10 with a bonus of 0.2 becomes 10 + 10 * 0.2 = 12.
                float stat = GameController.instance.getSkier().getNormalMaxSpeed();
                GameController.instance.getSkier().setNormalMaxSpeed(stat + stat * Career.careerTeam.maxSpeedBonus[mission.track.type]);
                stat = GameController.instance.getSkier().getSteerRate();
                GameController.instance.getSkier().setSteerRate(stat + stat * Career.careerTeam.steerBonus[mission.track.type]);
                stat = GameController.instance.getSkier().getAccelRate();
                GameController.instance.getSkier().setAccelRate(stat + stat * Career.careerTeam.accelBonus[mission.track.type]);
                GameController.instance.getScoreBoard().reset(1);
                GameController.instance.getScoreBoard().generateAiTimes(mission.track.minAiTime, mission.track.maxAiTime);
            }
        } else
        if(step < 30)
            Painter.drawImageRegion(barImages[1], 0, (30 * barImages[1].getWidth()) / 100, barImages[1].getHeight(), 0, barX, barY);
        else
        if(step < 40)
            Painter.drawImageRegion(barImages[1], 0, (40 * barImages[1].getWidth()) / 100, barImages[1].getHeight(), 0, barX, barY);
        else
        if(step < 60)
            Painter.drawImageRegion(barImages[1], 0, (60 * barImages[1].getWidth()) / 100, barImages[1].getHeight(), 0, barX, barY);
        else
        if(step < 80)
            Painter.drawImageRegion(barImages[1], 0, (80 * barImages[1].getWidth()) / 100, barImages[1].getHeight(), 0, barX, barY);
        else
        if(step < 100)
            Painter.drawImageRegion(barImages[1], 0, (100 * barImages[1].getWidth()) / 100, barImages[1].getHeight(), 0, barX, barY);
        // Step keeps growing after 100, when no fill is drawn, until addElapsed ends the screen.
        step++;
        Game.getStateMachine().state = 3;
    }

    public final void addElapsed(float f)
    {
        progress += f;
        // The end depends on step, not on progress: state 4 is set and the current screen is
        // cleared once more than 100 frames have been drawn.
        if(step > 100)
        {
            Game.getStateMachine().state = 4;
            Screen.setCurrent(null);
        }
    }
}
