/**
 * Help menu with four entries. Entries 1 and 2 open their own screens. Entries 0 and 3 build a
 * BaseScreen with this menu as its parent, a title, a "+"-separated text and only a Back button.
 * The controls text uses its touch version when touchScreen is set. Any other position also builds
 * a BaseScreen, but with no title and empty text. A released item id becomes a position by
 * subtracting 1000, and the upgrade action opens the highlighted entry. onShow puts the highlight
 * back on the first entry.
 */
public final class HelpMenu extends IntroScene {

    public HelpMenu() {
        addItem(Game.gameTexts.getString(LocaleKeys.language, "HELP_MENU_CONTROLS"));
        addItem(Game.gameTexts.getString(LocaleKeys.language, "HELP_HOW_TO_PLAY"));
        addItem(Game.gameTexts.getString(LocaleKeys.language, "HELP_MENU_GAME_MODES"));
        addItem(Game.gameTexts.getString(LocaleKeys.language, "HELP_ACHIEVEMENTS"));
        setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, Images.smallButtonBack,
                Images.smallButtonBackActive);
        setTitle(Game.gameTexts.getString(LocaleKeys.language, "ID_HELP"));
        selectedIndex = 0;
    }

    public final void onSelect(int i) {
        if (i == 2 || i == 1) {
            if (i == 2) {
                Screen.setCurrent(new HelpMenu2());

                return;
            }
            if (i == 1) {
                Screen.setCurrent(new HelpScreen());

                return;
            }
            return;
        }
        BaseScreen textbox = new BaseScreen(this);
        String s = "";
        switch (i) {
            case 0:
                textbox.setTitle(Game.gameTexts.getString(LocaleKeys.language, "HELP_MENU_CONTROLS"));
                break;

            case 3:
                textbox.setTitle(Game.gameTexts.getString(LocaleKeys.language, "HELP_ACHIEVEMENTS"));
                break;

        }
        switch (i) {
            case 0:
                // On a touch screen the controls text is the touch one.
                s = Game.gameTexts.getString(LocaleKeys.language, Game.touchScreen ? "HELP_CONTROLS_TS"
                        : "HELP_CONTROLS");
                break;

            case 3:
                s = Game.gameTexts.getString(LocaleKeys.language, "HELP_MENU_ACHIEVEMENTS");
                break;

        }
        textbox.setupButtons(null, null, Images.smallButtonBack, Images.smallButtonBackActive);
        textbox.setText(s, "+");
        Screen.setCurrent(textbox);
    }

    public final void onShow() {
        super.onShow();
        selectedIndex = 0;
    }

    public final boolean onItemEvent(int id, boolean pressed) {
        if (!pressed) {
            // Unlike MainMenu, every released id is mapped by subtracting 1000, with no range
            // check.
            onSelect(id - 1000);
            return true;
        } else {
            return super.onItemEvent(id, pressed);
        }
    }

    public final boolean onInfo() {
        // startGame and initialize set state to 3 for the main menu. Any other value sends Back
        // to the pause menu.
        if (Game.getStateMachine().state != 3) {
            Screen.setCurrent(new PauseMenu());
        } else {
            Screen.setCurrent(new MainMenu());
        }
        return true;
    }

    public final boolean onUpgrade() {
        onSelect(selectedIndex);
        return true;
    }
}
