public final class ResetDataScreen2 extends BaseScreen
{
	private int	resetMode	= 1;
	
	public ResetDataScreen2(int i1)
	{
		setText(Game.gameTexts.getText(LocaleKeys.table, "RESET_GAME_DATA"), "+");
		setupButtons(Images.okIcon, Images.okIconPressed, Images.noIcon, Images.noIconPressed);
		setTitle(Game.gameTexts.getText(LocaleKeys.table, "GAME_TYPE_CHAMPIONSHIPS"));
	}
	
	public final boolean onInfo() {
		Screen.setCurrent(new MainMenu3());
		return true;
	}
	
	public final boolean onUpgrade() {
		// Clears career, missions, player name and nationality before the hint, whose parent is a
		// fresh name-entry screen.
		if (resetMode == 1)
		{
			Career.reset();
			GameController.instance.getMissionDb().reset();
			PlayerNameScreen.playerName = Game.gameTexts.getText(LocaleKeys.table, "EDIT_PLAYERS_DEFAULT_PLAYER");
			NationalityScreen.selectedNationality = 0;
			HintScreen.showHint(new PlayerNameScreen(), HintScreen.menuMode);
		} else
		{
			Screen.setCurrent(new LocaleKeys());
		}
		return true;
	}
}
