public final class LanguageMenu extends SplashScreen3
{
    public LanguageMenu()
    {
        addItem(Game.gameTexts.getString(LanguageSettings.currentLanguage, "ID_LANGUAGE_ENGLISH"));
        addItem(Game.gameTexts.getString(LanguageSettings.currentLanguage, "ID_LANGUAGE_FRENCH"));
        addItem(Game.gameTexts.getString(LanguageSettings.currentLanguage, "ID_LANGUAGE_GERMAN"));
        addItem(Game.gameTexts.getString(LanguageSettings.currentLanguage, "ID_LANGUAGE_ITALIAN"));
        addItem(Game.gameTexts.getString(LanguageSettings.currentLanguage, "ID_LANGUAGE_SPANISH"));
        addItem(Game.gameTexts.getString(LanguageSettings.currentLanguage, "ID_LANGUAGE_PORTUGUESE"));
        addItem(Game.gameTexts.getString(LanguageSettings.currentLanguage, "ID_LANGUAGE_BRASIL"));
        setSoftButtons(Images.smallButtonOk, Images.smallButtonOkActive, null, null);
        // The constructor applies index 0 at once and moves on to the title splash.
        onSelect(0);
    }

    public final boolean canGoBack()
    {
        // The menu cannot be left with back.
        return false;
    }

    public final void onSelect(int index)
    {
        // Index 0 keeps the texts already loaded. Other indices reload the text file with that
        // index.
        if(index != 0)
        {
            Game.gameTexts = StringTable.load("/gameTexts.EEE", index);
        }
        // Set only after the texts load, so player names are loaded under the new language.
        LanguageSettings.currentLanguage = index;
        LoadPlayerNamesHolder.loadPlayerNames();
        Game.showTitleSplash();
    }

    public final boolean selectOption(int optionId, boolean isDone)
    {
        // Option ids from 1000 up map to a language index, so 1003 selects index 3.
        if(optionId >= 1000)
        {
            onSelect(optionId - 1000);
            return true;
        } else
        {
            return super.selectOption(optionId, isDone);
        }
    }

    public final boolean confirmLanguage()
    {
        onSelect(selectedIndex);
        return true;
    }
}
