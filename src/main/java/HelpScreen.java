/**
 * Help menu with three entries, disciplines, scoring and combos, each opening a text page. An
 * entry is chosen either by releasing its item or through onUpgrade with selectedIndex. Both
 * routes go through onSelect, which builds a BaseScreen with this screen passed in, sets the
 * matching title and localized text, gives the page only a back button and makes it current. The
 * remaining actions switch to the options, credits or a separate help menu screen.
 */
public final class HelpScreen extends IntroScene {

    public HelpScreen() {
        addItem(Game.gameTexts.getString(LocaleKeys.language, "HELP_MENU_DISCIPLINES"));
        addItem(Game.gameTexts.getString(LocaleKeys.language, "HELP_MENU_SCORING"));
        addItem(Game.gameTexts.getString(LocaleKeys.language, "HELP_MENU_COMBOS"));
        setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, Images.smallButtonBack, Images.smallButtonBackActive);
        // The header title is set only when the state machine is in state 3.
        if (Game.getStateMachine().state == 3) {
            setTitle(Game.gameTexts.getString(LocaleKeys.language, "HELP_HOW_TO_PLAY"));
        }
    }

    public final boolean openOptions() {
        Screen.setCurrent(new LocaleKeys());
        return true;
    }

    public final void onShow() {
        super.onShow();
        // Each time the screen is shown, the selection returns to the first entry after the base
        // class has run.
        selectedIndex = 0;
    }

    public final boolean openCredits() {
        Screen.setCurrent(new GameIntroScreen(false, 2, true, this));
        return true;
    }

    public final void onSelect(int index) {
        // An index outside 0 to 2 matches no case, so no title is set here and the page text stays
        // empty.
        BaseScreen page = new BaseScreen(this);
        String text = "";
        switch (index) {
            case 0:
                page.setTitle(Game.gameTexts.getString(LocaleKeys.language, "HELP_MENU_DISCIPLINES"));
                break;
            case 1:
                page.setTitle(Game.gameTexts.getString(LocaleKeys.language, "HELP_MENU_SCORING"));
                break;
            case 2:
                page.setTitle(Game.gameTexts.getString(LocaleKeys.language, "HELP_MENU_COMBOS"));
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                text = Game.gameTexts.getString(LocaleKeys.language, "HELP_DISCIPLINES");
                break;
            case 1:
                text = Game.gameTexts.getString(LocaleKeys.language, "HELP_SCORING");
                break;
            case 2:
                text = Game.gameTexts.getString(LocaleKeys.language, "HELP_COMBOS");
                break;
            default:
                break;
        }
        // The null images leave the page with only the back button set up.
        page.setupButtons(null, null, Images.smallButtonBack, Images.smallButtonBackActive);
        page.setText(text, "+");
        Screen.setCurrent(page);
    }

    public final boolean onItemEvent(int itemId, boolean pressed) {
        // Presses go to the base class; any release is taken as a menu choice.
        if (pressed) {
            return super.onItemEvent(itemId, pressed);
        }
        // menu item ids start at 1000
        onSelect(itemId - 1000);
        return true;
    }

    public final boolean onInfo() {
        Screen.setCurrent(new HelpMenu());
        return true;
    }

    public final boolean onUpgrade() {
        onSelect(selectedIndex);
        return true;
    }
}
