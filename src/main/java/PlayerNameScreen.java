public final class PlayerNameScreen extends TextEntryScreen
{
	public static String	playerName;
	
	public PlayerNameScreen() {
		super(playerName);
		setupButtons(Images.okIcon, Images.okIconPressed, Images.backIcon, Images.backIconPressed);
		setTitle(Game.gameTexts.getText(LocaleKeys.table, "ID_ENTER_PLAYER_NAME"));
	}
	
	public final boolean onInfo() {
		HintScreen.showHint(this, HintScreen.menuMode);
		return true;
	}
	
	public final boolean onUpgrade() {
		// An empty name opens an info screen instead. Only a non-empty name is stored and leads on
		// to gender selection.
		if (text.length() > 0)
		{
			playerName = text;
			Screen.setCurrent(new GenderScreen());
			return true;
		}
		
		Screen.setCurrent(new InfoScreen(false, 2, this));
		return true;
	}
}
