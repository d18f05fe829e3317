import javax.microedition.midlet.MIDlet;

public final class BuyFullScreen extends BaseScreen
{
	public BuyFullScreen() {
		setTitle(Game.gameTexts.getText(LocaleKeys.table, "ID_BUY_FULL_HEADER"));
		setText(Game.gameTexts.getText(LocaleKeys.table, "ID_BUY_FULL_TEXT"), "+");
		setupButtons(Images.okIcon, Images.okIconPressed, Images.noIcon, Images.noIconPressed);
	}
	
	public final boolean onInfo() {
		Screen.setCurrent(new FullVersionScreen());
		return true;
	}
	
	public final boolean onUpgrade() {
		try
		{
			// A true result means the MIDlet must exit before the request is served, so it is
			// destroyed. On false or any exception the main menu is shown.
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
