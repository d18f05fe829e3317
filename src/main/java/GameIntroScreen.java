/**
 * Shows the credits. The title comes from ID_AUTHORS, and the body joins the game title, a "+"
 * mapped through the title font, the GAME_VERSION text, GameMidlet.version and ID_CREDITS_TEXT.
 * setText also gets "+" as its second argument. Only a back button is set up. onInfo sets active
 * and consumes the event only when a parent screen exists, and onUpgrade never consumes it.
 */
public final class GameIntroScreen extends BaseScreen {

    public GameIntroScreen(boolean initiateImagesForMap, int part, boolean backgroundClear, Screen parent) {
        super(false, 2, backgroundClear, parent);
        setTitle(Game.gameTexts.getString(LocaleKeys.language, "ID_AUTHORS"));
        String gameTitle = Game.gameTexts.getString(LocaleKeys.language, "GAME_TITLE");
        String titleWithPlus = new StringBuffer().append(gameTitle).append(Game.titleFont.mapText("+")).toString();
        String withVersion = new StringBuffer().append(titleWithPlus).append(Game.gameTexts.getString(LocaleKeys.language, "GAME_VERSION")).toString();
        String withBuild = new StringBuffer().append(withVersion).append(Game.titleFont.mapText(GameMidlet.version)).toString();
        setText(new StringBuffer().append(withBuild).append(Game.gameTexts.getString(LocaleKeys.language, "ID_CREDITS_TEXT")).toString(), "+");
        setupButtons(null, null, Images.smallButtonBack, Images.smallButtonBackActive);
    }

    public final boolean onInfo() {        
        if (parent != null) {
            active = true;
            return true;
        }
        return false;
    }

    public final boolean onUpgrade() {
        return false;
    }
}
