/**
 * The in-race pause menu: continue the run, read the help, or quit the race.
 */
public final class PauseMenu extends IntroScene
{
    public PauseMenu()
    {
        addItem(Game.gameTexts.getString(LocaleKeys.language, "ID_PAUSE_CONTINUE"));
        addItem(Game.gameTexts.getString(LocaleKeys.language, "ID_HELP"));
        addItem(Game.gameTexts.getString(LocaleKeys.language, "ID_QUIT"));
        setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, Images.smallButtonBack, Images.smallButtonBackActive);
        setTitle(Game.gameTexts.getString(LocaleKeys.language, "ID_PAUSE"));
    }

    public final void onSelect(int i)
    {
        // Continue takes the same path as Back.
        if (i == 0)
            onInfo();
        // Help opens a new HelpMenu; this menu is not passed to it.
        if (i == 1)
            Screen.setCurrent(new HelpMenu());
        if (i == 2)
        {
            AbortGameScreen abortScreen = new AbortGameScreen();
            // The parent is set before the abort screen becomes current.
            abortScreen.setParent(this);
            Screen.setCurrent(abortScreen);
        }
    }

    /**
     * Back resumes the run.
     */
    public final boolean onInfo()
    {
        // Resets the state machine, then clears the current screen so no menu stays over the run.
        Game.getStateMachine().reset();
        Screen.setCurrent(null);
        return true;
    }
}
