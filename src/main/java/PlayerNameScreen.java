/**
 * Lets the player type a name, prefilled from the static playerName. A non-empty entry is stored
 * and leads to gender selection; an empty one opens an InfoScreen that is given this screen.
 */
public final class PlayerNameScreen extends TextEntryScreen
{
	public static String	playerName;
	
	public PlayerNameScreen() {
		super(playerName);
		setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, Images.smallButtonBack, Images.smallButtonBackActive);
		setTitle(Game.gameTexts.getString(LocaleKeys.language, "ID_ENTER_PLAYER_NAME"));
	}
	
	public final boolean onInfo() {
		HintScreen.showHint(this, HintScreen.championshipsHint);
		return true;
	}
	
	public final boolean onUpgrade() {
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
