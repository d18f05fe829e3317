/**
 * Main menu whose item ids follow the order items are added. Play starts at 0 and quit at 6. In
 * demo mode a first entry takes 0 and pushes every later id up by one. An upsell entry placed
 * right after play pushes the rest up again. With both enabled: demo 0, play 1, upsell 2,
 * championship 3, quit 8. Ids that are not in use stay -1 and never match a position. In demo
 * mode, championship and hot seat open TrialScreen. Building the menu resets the state machine.
 */
public final class MainMenu extends IntroScene {

    private int demoItemId;
    private int upsellItemId;
    private int playItemId;
    private int championshipItemId;
    private int hotSeatItemId;
    private int optionsItemId;
    private int helpItemId;
    private int authorsItemId;
    private int quitItemId;

    public MainMenu() {


        demoItemId = -1;
        upsellItemId = -1;
        playItemId = 0;
        championshipItemId = 1;
        hotSeatItemId = 2;
        optionsItemId = 3;
        helpItemId = 4;
        authorsItemId = 5;
        quitItemId = 6;
        if (Game.demoMode)
        {
            addItem(Game.gameTexts.getString(LocaleKeys.language, "ID_DEMO_VERSION"));
            demoItemId = 0;
            playItemId++;
            championshipItemId++;
            hotSeatItemId++;
            optionsItemId++;
            helpItemId++;
            authorsItemId++;
            quitItemId++;
        }
        addItem(Game.gameTexts.getString(LocaleKeys.language, Game.demoMode ? "ID_TRIAL_INFO_HEADER" : "ID_QUICK_START"));
        if (Game.upsellEnabled)
        {
            String upsellText = Game.gameTexts.getString(LocaleKeys.language, "ID_UPSELL_GAME");
            // button artwork alternates with the item's position in the list
            boolean even = items.size() % 2 == 0;
            ImageHolder inactive = even ? Images.inactiveButton : Images.inactiveButtonFlip;
            ImageHolder active = even ? Images.activeButton : Images.activeButtonFlip;
            addStyledItem(upsellText, active, inactive, active, true);
            upsellItemId = playItemId + 1;
            championshipItemId++;
            hotSeatItemId++;
            optionsItemId++;
            helpItemId++;
            authorsItemId++;
            quitItemId++;
        }
        addItem(Game.gameTexts.getString(LocaleKeys.language, "GAME_TYPE_CHAMPIONSHIPS"));
        addItem(Game.gameTexts.getString(LocaleKeys.language, "GAME_TYPE_HOT_SEAT"));
        addItem(Game.gameTexts.getString(LocaleKeys.language, "ID_OPTIONS"));
        addItem(Game.gameTexts.getString(LocaleKeys.language, "ID_HELP"));
        addItem(Game.gameTexts.getString(LocaleKeys.language, "ID_AUTHORS"));
        addItem(Game.gameTexts.getString(LocaleKeys.language, "ID_QUIT"));
        setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, null, null);
        Game.getStateMachine().reset();
    }

    public final void onShow() {
        super.onShow();
        selectedIndex = 0;
    }

    public final void onSelect(int i) {
        if (i == playItemId) {
            MainMenu3.gameMode = 2;
            if (!Game.demoMode)
                HintScreen.showHint(new GenderScreen(), HintScreen.quickRaceHint);
            else
            if (!Game.demoExpired)
                Screen.setCurrent(new TrialInfoScreen());
            else
                Screen.setCurrent(new TrialExpiredDialog());
        }
        if (i == championshipItemId) {
            if (Game.demoMode)
                Screen.setCurrent(new TrialScreen(false, 2, this));
            else
                Screen.setCurrent(new MainMenu3());
        }
        if (i == hotSeatItemId) {
            if (Game.demoMode)
                Screen.setCurrent(new TrialScreen(false, 2, this));
            else {
                MainMenu3.gameMode = 3;
                HintScreen.showHint(new GameTypeScreen(), 0);
            }
        }
        if (i == optionsItemId) {
            Screen.setCurrent(new LocaleKeys());
        }
        if (i == helpItemId) {
            Screen.setCurrent(new HelpMenu());
        }
        if (i == authorsItemId) {
            Screen.setCurrent(new GameIntroScreen(false, 2, false, this));
        }
        if (i == quitItemId) {
            Screen.setCurrent(new QuitDialog());
        }
        if (i == demoItemId) {
            Screen.setCurrent(new FullVersionScreen());
        }
        if (i == upsellItemId) {
            Screen.setCurrent(new UpsellScreen());
        }
    }

    // item ids of 1000 and above stand for menu entries
    public final boolean onItemEvent(int id, boolean pressed) {
        // Only releases are turned into a menu position. Presses and ids
        // below 1000 go to the superclass.
        if (!pressed)
            if (id >= 1000) {
                onSelect(id - 1000);
                return true;
            } else
                return super.onItemEvent(id, pressed);
        else
            return super.onItemEvent(id, pressed);
    }


    public final boolean onUpgrade() {
        onSelect(selectedIndex);
        return true;
    }


}
