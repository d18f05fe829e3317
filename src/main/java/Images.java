/**
 * Holds the game's shared UI images as static fields, which loadImages fills in one pass. Until it
 * runs, the single-image fields are null, and the pre-sized arrays such as trackIcons and flags
 * hold only null entries. Other classes read these fields directly: AchievementPopup sizes its
 * panel from windowBackground[0], GameController2 hit-tests and draws with the small buttons and
 * in-game arrows, and TrackSelectScreen lays out its buttons from buttonBase. loadImages therefore
 * has to succeed before any of those objects are built or drawn.
 */
public final class Images {
    public static ImageHolder topMenuBar = null;
    public static ImageHolder bottomMenuBar = null;
    public static ImageHolder activeButton = null;
    /**
     * Each button image has a mirrored "Flip" counterpart loaded from its own file.
     */
    public static ImageHolder activeButtonFlip = null;
    public static ImageHolder inactiveButton = null;
    public static ImageHolder inactiveButtonFlip = null;
    public static ImageHolder highlight = null;
    /**
     * Replaced with a two-element array in loadImages: index 0 is the regular flake and index 1
     * the small one.
     */
    public static ImageHolder[] snowFlakes = null;
    /**
     * This nine-slot array is replaced by the array Painter.splitFrames returns for the window
     * background strip; entry 0's width serves as the panel tile size elsewhere.
     */
    public static ImageHolder[] windowBackground = new ImageHolder[9];
    public static ImageHolder smallButtonBack = null;
    public static ImageHolder smallButtonOk = null;
    public static ImageHolder smallButtonCancel = null;
    public static ImageHolder smallButtonPause = null;
    /**
     * Each "Active" image is the pressed form of the plain image above it; GameController2 swaps
     * to it while okPressed or menuPressed is set.
     */
    public static ImageHolder smallButtonBackActive = null;
    public static ImageHolder smallButtonOkActive = null;
    public static ImageHolder smallButtonCancelActive = null;
    public static ImageHolder smallButtonPauseActive = null;
    public static ImageHolder keyboard = null;
    public static ImageHolder keyboardActive = null;
    public static ImageHolder orangeBox = null;
    public static ImageHolder gradient = null;
    public static ImageHolder arrowLeft = null;
    public static ImageHolder arrowRight = null;
    public static ImageHolder arrowLeftActive = null;
    public static ImageHolder arrowRightActive = null;
    public static ImageHolder arrowUp = null;
    public static ImageHolder arrowDown = null;
    public static ImageHolder arrowUpActive = null;
    public static ImageHolder arrowDownActive = null;
    /**
     * Each of these becomes a two-element array: 0 is the idle arrow and 1 the held arrow.
     * GameController2 also uses ingameLeft[0]'s size for both steering touch zones.
     */
    public static ImageHolder[] ingameLeft = null;
    public static ImageHolder[] ingameRight = null;
    /**
     * The three pieces are loaded in order: left end, middle and right end.
     */
    public static ImageHolder[] buttonSegments = null;
    public static ImageHolder buttonBase = null;
    public static ImageHolder buttonBaseActive = null;
    public static ImageHolder buttonBaseGrey = null;
    public static ImageHolder iconBase = null;
    /**
     * The order is giant, slalom, downhill, matching TrackSelectScreen.raceTypeKeys and its button
     * ids 200, 201 and 202.
     */
    public static ImageHolder[] trackIcons = new ImageHolder[3];
    public static ImageHolder[] menuButtons = new ImageHolder[3];
    /**
     * The indices follow the load order below: bindings, boots, skis, suit, trainer.
     */
    public static ImageHolder[] equipmentButtons = new ImageHolder[5];
    public static ImageHolder careerSkier = null;
    public static ImageHolder filledBar = null;
    public static ImageHolder emptyBar = null;
    public static ImageHolder upgradeBar = null;
    public static ImageHolder powerIcon = null;
    public static ImageHolder speedIcon = null;
    public static ImageHolder cunningIcon = null;
    public static ImageHolder levelEmpty = null;
    public static ImageHolder levelFull = null;
    public static ImageHolder flagSpace = null;
    /**
     * All 42 slots are filled by loadImages, indices 0 to 41, in the order of the file names
     * listed there.
     */
    public static ImageHolder[] flags = new ImageHolder[42];
    /**
     * Index 0 is the "yes" image and index 1 the "no" image.
     */
    public static ImageHolder[] achievementYesNo = new ImageHolder[2];
    /**
     * Trophies and medals are both ordered gold, silver, bronze.
     */
    public static ImageHolder[] trophies = new ImageHolder[3];
    public static ImageHolder[] medals = new ImageHolder[3];
    /**
     * Ordered giant, slalom, downhill, like trackIcons.
     */
    public static ImageHolder[] medalsByRace = new ImageHolder[3];
    /**
     * Ordered trophy, medals, others.
     */
    public static ImageHolder[] achievementCategories = new ImageHolder[3];

    /**
     * Returns true only if every load in the block returns without throwing. A null image from
     * ImageCache is not checked here and would only surface when the field is used.
     */
    public static boolean loadImages() {
        try {
            topMenuBar = ImageCache.loadImage("/top_menu.png");
            bottomMenuBar = ImageCache.loadImage("/bottom_menu.png");
            activeButton = ImageCache.loadImage("/active_button.png");
            activeButtonFlip = ImageCache.loadImage("/active_button_flip.png");
            inactiveButton = ImageCache.loadImage("/inactive_button.png");
            inactiveButtonFlip =ImageCache.loadImage("/inactive_button_flip.png");
            highlight = ImageCache.loadImage("/highlight.png");
            // The array is created here rather than at declaration, so snowFlakes stays null if an
            // earlier load throws.
            snowFlakes = new ImageHolder[2];
            snowFlakes[0] = ImageCache.loadImage("/snow_flake.png");
            snowFlakes[1] = ImageCache.loadImage("/snow_flake_small.png");
            // The strip is split with the arguments 9 and 1; the returned array replaces the
            // nine-slot one from the declaration.
            windowBackground = Painter.splitFrames(ImageCache.loadImage("/windowBackground.png"), 9, 1);
            smallButtonBack = ImageCache.loadImage("/sb_back.png");
            smallButtonOk = ImageCache.loadImage("/sb_ok.png");
            smallButtonCancel = ImageCache.loadImage("/sb_cancel.png");
            smallButtonPause = ImageCache.loadImage("/sb_pause.png");
            smallButtonBackActive = ImageCache.loadImage("/sb_back_a.png");
            smallButtonOkActive = ImageCache.loadImage("/sb_ok_a.png");
            smallButtonCancelActive = ImageCache.loadImage("/sb_cancel_a.png");
            smallButtonPauseActive = ImageCache.loadImage("/sb_pause_a.png");
            keyboard = ImageCache.loadImage("/keyboard.png");
            keyboardActive = ImageCache.loadImage("/keyboard_a.png");
            orangeBox = ImageCache.loadImage("/orange_box.png");
            gradient = ImageCache.loadImage("/gradient.png");
            arrowLeft = ImageCache.loadImage("/arrow_left.png");
            arrowRight = ImageCache.loadImage("/arrow_right.png");
            arrowLeftActive = ImageCache.loadImage("/arrow_left_a.png");
            arrowRightActive = ImageCache.loadImage("/arrow_right_a.png");
            arrowUp = ImageCache.loadImage("/arrow_up.png");
            arrowDown = ImageCache.loadImage("/arrow_down.png");
            arrowUpActive = ImageCache.loadImage("/arrow_up_a.png");
            arrowDownActive = ImageCache.loadImage("/arrow_down_a.png");
            // A fresh array is built on each call, so reloading replaces both arrow images
            // together.
            ingameLeft = new ImageHolder[2];
            ingameLeft[0] = ImageCache.loadImage("/ingame_left.png");
            ingameLeft[1] = ImageCache.loadImage("/ingame_left_a.png");
            ingameRight = new ImageHolder[2];
            ingameRight[0] = ImageCache.loadImage("/ingame_right.png");
            ingameRight[1] = ImageCache.loadImage("/ingame_right_a.png");
            buttonBase = ImageCache.loadImage("/button_base.png");
            buttonBaseActive = ImageCache.loadImage("/button_base_active.png");
            buttonBaseGrey = ImageCache.loadImage("/button_base_grey.png");
            iconBase = ImageCache.loadImage("/icon_base.png");
            trackIcons[0] = ImageCache.loadImage("/icon_giant.png");
            trackIcons[1] = ImageCache.loadImage("/icon_slalom.png");
            trackIcons[2] = ImageCache.loadImage("/icon_downhill.png");
            menuButtons[0] = ImageCache.loadImage("/b_race.png");
            menuButtons[1] = ImageCache.loadImage("/b_shop.png");
            menuButtons[2] = ImageCache.loadImage("/b_standings.png");
            equipmentButtons[0] = ImageCache.loadImage("/b_wiazania.png");
            equipmentButtons[1] = ImageCache.loadImage("/b_boots.png");
            equipmentButtons[2] = ImageCache.loadImage("/b_ski.png");
            equipmentButtons[3] = ImageCache.loadImage("/b_suit.png");
            equipmentButtons[4] = ImageCache.loadImage("/b_trener.png");
            careerSkier = ImageCache.loadImage("/career_skier.png");
            upgradeBar = ImageCache.loadImage("/upgrade_bar.png");
            filledBar = ImageCache.loadImage("/filled_bar.png");
            emptyBar = ImageCache.loadImage("/empty_bar_h.png");
            powerIcon = ImageCache.loadImage("/power_ico.png");
            speedIcon = ImageCache.loadImage("/speed_ico.png");
            cunningIcon = ImageCache.loadImage("/cunning_ico.png");
            // The result is discarded, so no field in this class holds this image.
            ImageCache.loadImage("/no_money.png");
            // This result is dropped as well; the image is loaded but kept nowhere here.
            ImageCache.loadImage("/upgradeLevelsBackground.png");
            levelEmpty = ImageCache.loadImage("/level_empty.png");
            levelFull = ImageCache.loadImage("/level_full.png");
            flagSpace = ImageCache.loadImage("/flag_space.png");
            // Each flag index is fixed by this line order, so any code that picks a flag by number
            // depends on it.
            flags[0] = ImageCache.loadImage("/argentina.png");
            flags[1] = ImageCache.loadImage("/australia.png");
            flags[2] = ImageCache.loadImage("/austria.png");
            flags[3] = ImageCache.loadImage("/belgium.png");
            flags[4] = ImageCache.loadImage("/brazil.png");
            flags[5] = ImageCache.loadImage("/bulgaria.png");
            flags[6] = ImageCache.loadImage("/canada.png");
            flags[7] = ImageCache.loadImage("/chile.png");
            flags[8] = ImageCache.loadImage("/china.png");
            flags[9] = ImageCache.loadImage("/croatia.png");
            flags[10] = ImageCache.loadImage("/czech.png");
            flags[11] = ImageCache.loadImage("/denmark.png");
            flags[12] = ImageCache.loadImage("/estonia.png");
            flags[13] = ImageCache.loadImage("/finland.png");
            flags[14] = ImageCache.loadImage("/france.png");
            flags[15] = ImageCache.loadImage("/germany.png");
            flags[16] = ImageCache.loadImage("/greece.png");
            flags[17] = ImageCache.loadImage("/iceland.png");
            flags[18] = ImageCache.loadImage("/ireland.png");
            flags[19] = ImageCache.loadImage("/italy.png");
            flags[20] = ImageCache.loadImage("/japan.png");
            flags[21] = ImageCache.loadImage("/korea.png");
            flags[22] = ImageCache.loadImage("/latvia.png");
            flags[23] = ImageCache.loadImage("/lebanon.png");
            flags[24] = ImageCache.loadImage("/liecht.png");
            flags[25] = ImageCache.loadImage("/lithuania.png");
            flags[26] = ImageCache.loadImage("/nether.png");
            flags[27] = ImageCache.loadImage("/new_zealand.png");
            flags[28] = ImageCache.loadImage("/norway.png");
            flags[29] = ImageCache.loadImage("/polish_flag.png");
            flags[30] = ImageCache.loadImage("/portugal.png");
            flags[31] = ImageCache.loadImage("/romania.png");
            flags[32] = ImageCache.loadImage("/russia.png");
            flags[33] = ImageCache.loadImage("/slovakia.png");
            flags[34] = ImageCache.loadImage("/slovenia.png");
            flags[35] = ImageCache.loadImage("/spain.png");
            flags[36] = ImageCache.loadImage("/sweden.png");
            flags[37] = ImageCache.loadImage("/switz.png");
            flags[38] = ImageCache.loadImage("/turkey.png");
            flags[39] = ImageCache.loadImage("/uk.png");
            flags[40] = ImageCache.loadImage("/ukraine.png");
            flags[41] = ImageCache.loadImage("/usa.png");
            // These four loads also discard their results.
            ImageCache.loadImage("/icon_money.png");
            ImageCache.loadImage("/upgrade_arrow.png");
            ImageCache.loadImage("/upgrade_price.png");
            ImageCache.loadImage("/upgrade_price_a.png");
            // Index 0 comes from the yes file and index 1 from the no file.
            achievementYesNo[0] = ImageCache.loadImage("/achive_yes.png");
            achievementYesNo[1] = ImageCache.loadImage("/achive_no.png");
            trophies[0] = ImageCache.loadImage("/gold_trophy.png");
            trophies[1] = ImageCache.loadImage("/silver_trophy.png");
            trophies[2] = ImageCache.loadImage("/bronze_trophy.png");
            medals[0] = ImageCache.loadImage("/gold_medal.png");
            medals[1] = ImageCache.loadImage("/silver_medal.png");
            medals[2] = ImageCache.loadImage("/bronze_medal.png");
            medalsByRace[0] = ImageCache.loadImage("/medals_giant.png");
            medalsByRace[1] = ImageCache.loadImage("/medals_slalom.png");
            medalsByRace[2] = ImageCache.loadImage("/medals_downhill.png");
            achievementCategories[0] = ImageCache.loadImage("/achivements_trophy.png");
            achievementCategories[1] = ImageCache.loadImage("/achivements_medals.png");
            achievementCategories[2] = ImageCache.loadImage("/achivements_others.png");
            // These are loaded last, so a failure anywhere above leaves buttonSegments null or at
            // its previous value.
            buttonSegments = new ImageHolder[3];
            buttonSegments[0] = ImageCache.loadImage("/button_left.png");
            buttonSegments[1] = ImageCache.loadImage("/button_inside.png");
            buttonSegments[2] = ImageCache.loadImage("/button_right.png");
            // Reached only after every load above has returned.
            return true;
        } catch (Exception e) {
            // Fields assigned before the exception keep their new images; the rest stay null or
            // unchanged.
            return false;
        }
    }
}
