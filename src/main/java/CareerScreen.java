/**
 * Career hub screen shown between championship missions. It reads the current mission's track from
 * the mission database to get the country, race type and continent it displays, and it lays out
 * three image buttons with ids 200, 201 and 202. selectedButton (0 to 2) is the shared state: the
 * navigation methods and item events keep it in step with which button is pressed, and
 * drawContents uses it to pick the caption under the buttons. onUpgrade and onOk act on it by
 * opening the garage, calling Game.showSplash, or opening the championship results.
 */
public final class CareerScreen extends SplashScreen {
    /**
     * Index of the highlighted button: 0 for id 200, 1 for 201 and 2 for 202. The constructor sets
     * it to 1.
     */
    private int selectedButton = 0;
    private ImageHolder trackMapImage;
    private ImageHolder yellowBar = null;
    private ImageHolder blueBar = null;
    private ImageHolder lightBlueBar = null;
    private ImageHolder lightBlueSquare = null;
    private ImageHolder background = null;
    private int raceTypeIndex = 0;
    private int countryIndex = 0;
    private int continentIndex = 0;
    /**
     * Captions shown under the buttons, indexed by selectedButton. This set is used once
     * currentIndex is above zero, and firstRaceLabelIds is used for the first mission; the two
     * differ only in the middle entry.
     */
    private String[] nextRaceLabelIds = {"ID_CAREER_GARAGE", "ID_CAREER_NEXT_RACE", "ID_CAREER_RANKING"};
    private String[] firstRaceLabelIds = {"ID_CAREER_GARAGE", "ID_CAREER_FIRST_RACE", "ID_CAREER_RANKING"};

    public CareerScreen() {
        // Copies the mission database's gender into the shared GameController.gender. It then
        // takes country, race type and continent from the current mission's track, and these three
        // indexes drive the map, medal and text lookups.
        GameController.gender = GameController.instance.getMissionDb().gender;
        countryIndex = GameController.instance.getMissionDb().getCurrentMission().track.country;
        raceTypeIndex = GameController.instance.getMissionDb().getCurrentMission().track.type;
        continentIndex = GameController.instance.getMissionDb().getCurrentMission().track.league;
        setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, Images.smallButtonBack, Images.smallButtonBackActive);
        setTitle(Game.gameTexts.getString(LocaleKeys.language, "ID_CAREER_SCREEN_HEADER"));
        // trackMapImage holds the country's track map. The continent map on the next line is
        // loaded, but its result is not kept.
        trackMapImage = ImageCache.loadImage(CountrySelectScreen.trackMapPaths[countryIndex]);
        ImageCache.loadImage(CountrySelectScreen.continentMapPaths[continentIndex]);
        yellowBar = ImageCache.loadImage("/yellow_bar.png");
        blueBar = ImageCache.loadImage("/blue_bar.png");
        lightBlueBar = ImageCache.loadImage("/light_blue_bar.png");
        background = ImageCache.loadImage("/bg.png");
        lightBlueSquare = ImageCache.loadImage("/light_blue_square.png");
        // buttonY is the vertical centre of the button row, half the gradient height above the
        // bottom menu bar. Each button's top is then placed half a button height above it.
        int buttonY = Game.screenHeight - Images.bottomMenuBar.getHeight() - Images.gradient.getHeight() / 2;
        int buttonWidth;
        // Row layout example: with screen width 240 and a 60-pixel button, gap is 3. The left
        // button starts at 120-30-3-60 = 27, the centre at 90 and the right at 120+30+3 = 153,
        // leaving 3 pixels between neighbours.
        int gap = (buttonWidth = Images.buttonBase.getWidth()) / 20;
        int leftX = Game.screenWidth / 2 - buttonWidth / 2 - gap - Images.buttonBase.getWidth();
        int leftY = buttonY - Images.buttonBase.getHeight() / 2;
        ImageButton leftButton;
        (leftButton = new ImageButton(leftX, leftY, Images.buttonBase, Images.buttonBaseActive, Images.buttonBase, 200)).setOverlay(Images.menuButtons[1]);
        addItem(leftButton);
        int centerX = Game.screenWidth / 2 - Images.buttonBase.getWidth() / 2;
        int centerY = buttonY - Images.buttonBase.getHeight() / 2;
        ImageButton centerButton;
        (centerButton = new ImageButton(centerX, centerY, Images.buttonBase, Images.buttonBaseActive, Images.buttonBase, 201)).setOverlay(Images.menuButtons[0]);
        addItem(centerButton);
        int rightX = Game.screenWidth / 2 + buttonWidth / 2 + gap;
        int rightY = buttonY - Images.buttonBase.getHeight() / 2;
        ImageButton rightButton;
        (rightButton = new ImageButton(rightX, rightY, Images.buttonBase, Images.buttonBaseActive, Images.buttonBase, 202)).setOverlay(Images.menuButtons[2]);
        addItem(rightButton);
        // The centre button starts highlighted, matching selectedButton = 1.
        selectedButton = 1;
        findItem(201).setPressed(true);
        // Visiting this screen unlocks the current country in the current level.
        Game.currentLevel.unlockCountry(countryIndex);
    }

    public final void onEnter() {
        // Resets the inherited slide offsets on each entry: zero horizontally and the screen
        // height vertically.
        slideX = 0;
        slideY = height;
    }

    public final void drawBackground() {
        // Colour -1 has all bits set, so the whole screen is filled white before the bars are
        // drawn.
        Painter.setColor(-1);
        Painter.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        Painter.drawImage(background, 0, Game.screenHeight - Images.smallButtonOkActive.getHeight(), 36);
        Painter.drawImage(Images.topMenuBar, Game.screenWidth >> 1, 0, 17);
        Painter.drawImage(Images.bottomMenuBar, Game.screenWidth >> 1, Game.screenHeight, 33);
    }

    public final void drawContents() {
        Painter.drawImage(lightBlueBar, Game.screenWidth, Images.topMenuBar.getHeight() - 2, 40);
        // Localized names are found by appending the index to a key prefix, so continentIndex 2
        // reads ID_CONTINENT_2. The country name below uses ID_TRACK_COUNTRY_ the same way.
        TextUtil.drawText(Game.gameTexts.getString(LocaleKeys.language, new StringBuffer().append("ID_CONTINENT_").append(continentIndex).toString()), Game.screenWidth,
                Images.topMenuBar.getHeight() - 2 - lightBlueBar.getHeight() / 2, 10, 0);
        Painter.drawImage(blueBar, 0, Images.topMenuBar.getHeight(), 20);
        TextUtil.drawText(Game.gameTexts.getString(LocaleKeys.language, new StringBuffer().append("ID_TRACK_COUNTRY_").append(countryIndex).toString()), 3,
                Images.topMenuBar.getHeight() + blueBar.getHeight() / 2, 6, 0);
        // Progress shows the zero-based currentIndex plus one over the mission count, so
        // currentIndex 2 of 8 missions reads 3/8.
        TextUtil.drawText(Game.titleFont.mapText(new StringBuffer().append(1 + GameController.instance.getMissionDb().currentIndex).append("/")
                .append(GameController.instance.getMissionDb().missions.size()).toString()), Game.screenWidth, Images.topMenuBar.getHeight() + blueBar.getHeight() / 2, 10, 0);
        Painter.drawImage(lightBlueSquare, 0, Game.screenHeight / 2, 6);
        // The medal overlaps the square's right edge: its left side is a quarter medal width
        // inside that edge, and its top is a quarter medal height above the square's top.
        int medalX = lightBlueSquare.getWidth() - 1 * Images.medalsByRace[0].getWidth() / 4;
        int medalY = Game.screenHeight / 2 - lightBlueSquare.getHeight() / 2 - 1 * Images.medalsByRace[0].getHeight() / 4;
        // raceTypeIndex indexes both medalsByRace and raceTypeKeys.
        Painter.drawImage(Images.medalsByRace[raceTypeIndex], medalX, medalY, 20);
        TextUtil.drawText(Game.gameTexts.getString(LocaleKeys.language, TrackSelectScreen.raceTypeKeys[raceTypeIndex]), 2, Game.screenHeight / 2 - lightBlueSquare.getHeight() / 2 + 2, 20, 0);
        TextUtil.drawText(Game.titleFont.mapText(new StringBuffer().append("$").append(Career.money).toString()), 2 * lightBlueSquare.getWidth() / 3,
                Game.screenHeight / 2 + lightBlueSquare.getHeight() / 2 - (Game.getFont(0).cellHeight + 2), 24, 0);
        Painter.drawImage(trackMapImage, Game.screenWidth, Game.screenHeight / 2 + trackMapImage.getHeight() / 5, 10);
        int bottomY = Game.screenHeight - Images.smallButtonOkActive.getHeight();
        Painter.drawImage(yellowBar, 0, bottomY, 6);
        String label;
        // The first mission (currentIndex 0) uses firstRaceLabelIds so the centre caption differs.
        // selectedButton must stay within 0 to 2 to index either array.
        if (GameController.instance.getMissionDb().currentIndex == 0) {
            label = Game.gameTexts.getString(LocaleKeys.language, firstRaceLabelIds[selectedButton]);
        } else {
            label = Game.gameTexts.getString(LocaleKeys.language, nextRaceLabelIds[selectedButton]);
        }
        TextUtil.drawText(label, Game.screenWidth >> 1, bottomY, 3, 0);
    }

    public final boolean onItemEvent(int id, boolean pressed) {
        if (pressed) {
            // On a press, resetHighlights runs before the base class sees the event. If the base
            // class handles it, selectedButton is then taken from the first of buttons 200, 201
            // and 202 found pressed.
            resetHighlights();
        }
        if (super.onItemEvent(id, pressed)) {
            if (findItem(200).isPressed()) {
                selectedButton = 0;
            } else if (findItem(201).isPressed()) {
                selectedButton = 1;
            } else if (findItem(202).isPressed()) {
                selectedButton = 2;
            }
            return true;
        }
        // For releases the base class did not handle, all items are deselected. Ids 100 and 101
        // step the selection back and forward, and a release on any of 200 to 202 runs the action
        // for selectedButton, not for the released id.
        if (!pressed) {
            deselectAll();
            if (id == 100) {
                onPrevious();
                return true;
            }
            if (id == 101) {
                onNext();
                return true;
            }
            if (id >= 200 && id <= 202) {
                return onUpgrade();
            }
        }
        return false;
    }

    public final boolean onInfo() {
        Screen.setCurrent(new MainMenu3());
        return true;
    }

    public final boolean onUpgrade() {
        // selectedButton 0 opens the garage and 2 opens the championship results with this screen
        // passed in. Any other value resets achievements.rabbitHits to 0 and calls
        // Game.showSplash.
        if (selectedButton == 0) {
            Screen.setCurrent(new CareerGarageScreen());
        } else if (selectedButton == 2) {
            Screen.setCurrent(new ChampionshipResultsScreen(this));
        } else {
            Game.achievements.rabbitHits = 0;
            Game.showSplash();
        }
        return true;
    }

    public final boolean onNext() {
        // Moves right with wrap-around (2 goes to 0), then highlights only button 200 +
        // selectedButton.
        selectedButton++;
        if (selectedButton >= 3) {
            selectedButton = 0;
        }
        resetHighlights();
        findItem(200 + selectedButton).setPressed(true);
        return true;
    }

    public final boolean onPrevious() {
        // Moves left with wrap-around (0 goes to 2); button ids follow selectedButton with an
        // offset of 200.
        selectedButton--;
        if (selectedButton < 0) {
            selectedButton = 2;
        }
        resetHighlights();
        findItem(200 + selectedButton).setPressed(true);
        return true;
    }

    public final boolean onOk() {
        // OK runs the same action as releasing a button: the one chosen by selectedButton.
        return onUpgrade();
    }
}
