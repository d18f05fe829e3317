/**
 * Confirmation shown before a new championship career starts. Cancelling returns to MainMenu3.
 */
public final class ResetDataScreen2 extends BaseScreen
{
	private int	resetMode	= 1;
	
	public ResetDataScreen2(int mode)
	{
		setText(Game.gameTexts.getString(LocaleKeys.language, "RESET_GAME_DATA"), "+");
		setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, Images.smallButtonCancel, Images.smallButtonCancelActive);
		setTitle(Game.gameTexts.getString(LocaleKeys.language, "GAME_TYPE_CHAMPIONSHIPS"));
	}
	
	public final boolean onInfo() {
		Screen.setCurrent(new MainMenu3());
		return true;
	}
	
	public final boolean onUpgrade() {
		// resetMode starts at 1, so confirming resets the career, the missions, the default player
		// name and the nationality, then shows the championships hint in front of the name screen.
		if (resetMode == 1)
		{
			Career.reset();
			GameController.instance.getMissionDb().reset();
			PlayerNameScreen.playerName = Game.gameTexts.getString(LocaleKeys.language, "EDIT_PLAYERS_DEFAULT_PLAYER");
			NationalityScreen.selectedNationality = 0;
			HintScreen.showHint(new PlayerNameScreen(), HintScreen.championshipsHint);
		} else
		{
			Screen.setCurrent(new LocaleKeys());
		}
		return true;
	}
}
