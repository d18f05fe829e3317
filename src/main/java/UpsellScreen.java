/*
 * Upsell page with OK and Cancel. OK asks the platform to open upsellUrl. If the request needs the
 * app to exit first, the app is destroyed. Otherwise, or when an exception is thrown, it returns
 * to MainMenu. Cancel also returns to MainMenu.
 */
import javax.microedition.midlet.MIDlet;

public final class UpsellScreen extends BaseScreen {

    public UpsellScreen()
    {
        setTitle(Game.gameTexts.getString(LocaleKeys.language, "ID_UPSELL_GAME"));
        setText(Game.gameTexts.getString(LocaleKeys.language, "ID_UPSELL_GAME_TEXT"), "+");
        setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, Images.smallButtonCancel, Images.smallButtonCancelActive);
    }


    public final boolean onInfo() {
        Screen.setCurrent(new MainMenu());
        return true;
    }


    public final boolean onUpgrade() {
        try {
            // In MIDP, platformRequest returns true when the MIDlet must exit before the request
            // can be served.
            if (((MIDlet) GameMidlet.instance).platformRequest(Game.upsellUrl)) {
                ((MIDlet) GameMidlet.instance).notifyDestroyed();
                return false;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        Screen.setCurrent(new MainMenu());
        return true;
    }
}
