/**
 * Language picker. It adds seven language names as items, and choosing one loads that language's
 * texts and records it in LocaleKeys.language. It then reloads player names and moves on to the
 * title splash. A choice arrives as an item event with an id from 1000, or as the highlighted
 * index through onUpgrade.
 */
public final class LanguageMenu extends SplashScreen3
{
    public LanguageMenu()
    {
        // Item order sets the index later passed to StringTable.load: English is 0 and Brasil is
        // 6.
        addItem(Game.gameTexts.getString(LocaleKeys.language, "ID_LANGUAGE_ENGLISH"));
        addItem(Game.gameTexts.getString(LocaleKeys.language, "ID_LANGUAGE_FRENCH"));
        addItem(Game.gameTexts.getString(LocaleKeys.language, "ID_LANGUAGE_GERMAN"));
        addItem(Game.gameTexts.getString(LocaleKeys.language, "ID_LANGUAGE_ITALIAN"));
        addItem(Game.gameTexts.getString(LocaleKeys.language, "ID_LANGUAGE_SPANISH"));
        addItem(Game.gameTexts.getString(LocaleKeys.language, "ID_LANGUAGE_PORTUGUESE"));
        addItem(Game.gameTexts.getString(LocaleKeys.language, "ID_LANGUAGE_BRASIL"));
        setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, null, null);
        // Applies entry 0 at once, so constructing the menu already loads texts and shows the
        // title splash.
        onSelect(0);
    }

    public final boolean onInfo()
    {
        return false;
    }

    public final void onSelect(int index)
    {
        // The language already loaded keeps its texts. Other indices reload the text file with
        // that index.
        if(index != StringTable.language)
        {
            Game.gameTexts = StringTable.load("/gameTexts.EEE", index);
        }
        LocaleKeys.language = index;
        NameEntryScreen.loadPlayerNames();
        Game.showTitleSplash();
    }

    public final boolean onItemEvent(int optionId, boolean pressed)
    {
        // Ids from 1000 name items, e.g. 1003 selects index 3.
        if(optionId >= 1000)
        {
            onSelect(optionId - 1000);
            return true;
        } else
        {
            return super.onItemEvent(optionId, pressed);
        }
    }

    public final boolean onUpgrade()
    {
        onSelect(selectedIndex);
        return true;
    }
}
