/*
 * Asks whether to buy the full version. Confirming asks the platform to open Game.demoUrl; if the
 * platform needs the MIDlet to exit first, the MIDlet is destroyed. In every other case, including
 * an exception, the main menu opens. onInfo goes back to the full version offer.
 */
import javax.microedition.midlet.MIDlet;

public final class BuyFullScreen extends BaseScreen
{
	public BuyFullScreen() {
		setTitle(Game.gameTexts.getString(LocaleKeys.language, "ID_BUY_FULL_HEADER"));
		setText(Game.gameTexts.getString(LocaleKeys.language, "ID_BUY_FULL_TEXT"), "+");
		setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, Images.smallButtonCancel, Images.smallButtonCancelActive);
	}
	
	public final boolean onInfo() {
		Screen.setCurrent(new FullVersionScreen());
		return true;
	}
	
	public final boolean onUpgrade() {
		try
		{
			if (((MIDlet)GameMidlet.instance).platformRequest(Game.demoUrl))
			{
				((MIDlet)GameMidlet.instance).notifyDestroyed();
				return false;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		
		Screen.setCurrent(new MainMenu());
		return true;
	}
}
