/**
 * Lists three help topics and, when one is chosen, builds a BaseScreen whose title and body come
 * from the matching localized keys and which has only back button images. A topic is opened either
 * by releasing an item (onItemEvent) or through onUpgrade with the highlighted index; onInfo,
 * openOptions and openCredits switch to other screens instead.
 */
public final class HelpMenu2 extends IntroScene
{

    public HelpMenu2()
    {
        addItem(Game.gameTexts.getString(LocaleKeys.language, "HELP_MENU_SINGLE_RACE"));
        addItem(Game.gameTexts.getString(LocaleKeys.language, "HELP_MENU_CAREER"));
        addItem(Game.gameTexts.getString(LocaleKeys.language, "HELP_MENU_HOT_SEAT"));
        setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, Images.smallButtonBack, Images.smallButtonBackActive);
        // The title is set only when the shared state machine is in state 3, the value
        // LoadingScreen.drawContents assigns on each frame.
        if(Game.getStateMachine().state == 3)
            setTitle(Game.gameTexts.getString(LocaleKeys.language, "ID_HELP"));
    }

    public final void onShow()
    {
        super.onShow();
        // Every show resets the highlight to the first topic, so onUpgrade opens the single race
        // help unless the user moves first.
        selectedIndex = 0;
    }

    public final boolean openOptions()
    {
        Screen.setCurrent(new LocaleKeys());
        return true;
    }

    public final boolean openCredits()
    {
        Screen.setCurrent(new GameIntroScreen(false, 2, true, this));
        return true;
    }

    public final void onSelect(int i)
    {
        BaseScreen basescreen = new BaseScreen(this);
        // An index outside 0..2 matches no case, which leaves the title unset and the body text
        // empty.
        String s = "";
        switch(i)
        {
        case 0:
            basescreen.setTitle(Game.gameTexts.getString(LocaleKeys.language, "HELP_MENU_SINGLE_RACE"));
            break;

        case 1:
            basescreen.setTitle(Game.gameTexts.getString(LocaleKeys.language, "HELP_MENU_CAREER"));
            break;

        case 2:
            basescreen.setTitle(Game.gameTexts.getString(LocaleKeys.language, "HELP_MENU_HOT_SEAT"));
            break;
        }
        switch(i)
        {
        case 0:
            s = Game.gameTexts.getString(LocaleKeys.language, "HELP_SINGLE_RACE");
            break;

        case 1:
            s = Game.gameTexts.getString(LocaleKeys.language, "HELP_CAREER");
            break;

        case 2:
            s = Game.gameTexts.getString(LocaleKeys.language, "HELP_HOT_SEAT");
            break;
        }
        basescreen.setupButtons(null, null, Images.smallButtonBack, Images.smallButtonBackActive);
        // "+" is passed as the line-break marker, the same marker LoadingScreen gives
        // TextUtil.splitTextWrapped.
        basescreen.setText(s, "+");
        Screen.setCurrent(basescreen);
    }

    public final boolean onItemEvent(int id, boolean pressed)
    {
        if(pressed)
        {
            // Presses go to the base class; only the release opens a topic.
            return super.onItemEvent(id, pressed);
        } else
        {
            // Item ids for releases start at 1000, so id 1000 selects item 0.
            onSelect(id - 1000);
            return true;
        }
    }

    public final boolean onInfo()
    {
        Screen.setCurrent(new HelpMenu());
        return true;
    }

    public final boolean onUpgrade()
    {
        onSelect(selectedIndex);
        return true;
    }
}
