/**
 * Help index whose three labels match the onSelect indexes 0 to 2.
 */
public final class HelpMenu2 extends IntroScene
{

    public HelpMenu2()
    {
        addLabel(Game.gameTexts.getString(LocaleKeys.category, "HELP_MENU_SINGLE_RACE"));
        addLabel(Game.gameTexts.getString(LocaleKeys.category, "HELP_MENU_CAREER"));
        addLabel(Game.gameTexts.getString(LocaleKeys.category, "HELP_MENU_HOT_SEAT"));
        setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, Images.smallButtonBack, Images.smallButtonBackActive);
        // The title is set only when the state machine is in state 3.
        if(Game.getStateMachine().state == 3)
            setTitle(Game.gameTexts.getString(LocaleKeys.category, "ID_HELP"));
    }

    public final void onReset()
    {
        super.onReset();
        selectedItem = 0;
    }

    public final boolean onBack()
    {
        Screen.setCurrent(new LocaleKeys());
        return true;
    }

    public final boolean onOpenDialog()
    {
        Screen.setCurrent(new GameIntroScreen(false, 2, true, this));
        return true;
    }

    /**
     * Item 0 is single race, 1 is career, 2 is hot seat. Any other index leaves the title unset
     * and the text empty.
     */
    public final void onSelect(int i)
    {
        BaseScreen basescreen = new BaseScreen(this);
        String s = "";
        switch(i)
        {
        case 0:
            basescreen.setTitle(Game.gameTexts.getString(LocaleKeys.category, "HELP_MENU_SINGLE_RACE"));
            break;

        case 1:
            basescreen.setTitle(Game.gameTexts.getString(LocaleKeys.category, "HELP_MENU_CAREER"));
            break;

        case 2:
            basescreen.setTitle(Game.gameTexts.getString(LocaleKeys.category, "HELP_MENU_HOT_SEAT"));
            break;
        }
        switch(i)
        {
        case 0:
            s = Game.gameTexts.getString(LocaleKeys.category, "HELP_SINGLE_RACE");
            break;

        case 1:
            s = Game.gameTexts.getString(LocaleKeys.category, "HELP_CAREER");
            break;

        case 2:
            s = Game.gameTexts.getString(LocaleKeys.category, "HELP_HOT_SEAT");
            break;
        }
        basescreen.setupButtons(null, null, Images.smallButtonBack, Images.smallButtonBackActive);
        BaseScreen basescreen1 = basescreen;
        // "+" separates the help text lines.
        basescreen.setText(s, "+");
        Screen.setCurrent(basescreen);
    }

    public final boolean onItemClick(int i, boolean flag)
    {
        if(flag)
        {
            return super.onItemClick(i, flag);
        } else
        {
            // Item ids for non-flagged clicks start at 1000, so id 1000 selects item 0.
            onSelect(i - 1000);
            return true;
        }
    }

    public final boolean onOptions()
    {
        Screen.setCurrent(new HelpMenu());
        return true;
    }

    public final boolean onConfirm()
    {
        onSelect(selectedItem);
        return true;
    }
}
