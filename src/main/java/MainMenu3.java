// a menu for the start screen (up to 3 menu items)
public final class MainMenu3 extends IntroScene
{
	public MainMenu3()
	{
		if (GameController2.isSkierActive()) {
			addItem(Game.gameTexts.getString(LocaleKeys.language, "ID_CONTINUE"));
		}
		addItem(Game.gameTexts.getString(LocaleKeys.language, "ID_NEW_CAREER"));
		addItem(Game.gameTexts.getString(LocaleKeys.language, "ID_WALL_OF_FAME"));
		setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, Images.smallButtonBack, Images.smallButtonBackActive);
		setTitle(Game.gameTexts.getString(LocaleKeys.language, "ID_START"));
		
	}

	/**
	 * ResultsMenu also checks for 2, which records only the player's medal and gives no money or
	 * points.
	 */
	public static int gameMode = 0;    // 1 = career

	/**
	 * Cases are fixed slots: 0 continue, 1 new career, 2 wall of fame. Without an active skier the
	 * visible list starts at new career, so visible item 0 maps to case 1.
	 */
	public void onSelect(int index)
	{
		// shift the index when the continue entry is missing
		if (!GameController2.isSkierActive()) {
			index++;
		}
		
		switch (index)
		{
			case 0: 
			{
				// continue career
				gameMode = 1;
				Screen.setCurrent(new CareerScreen());
				break;
			}
			// new career
			case 1:
			{
				gameMode = 1;
				// With an active skier, a new career goes to ResetDataScreen2 instead of wiping
				// the career directly.
				if (!GameController2.isSkierActive()) {
					Career.reset();
					GameController.instance.getMissionDb().reset();
					PlayerNameScreen.playerName = Game.gameTexts.getString(LocaleKeys.language, "EDIT_PLAYERS_DEFAULT_PLAYER");
					NationalityScreen.selectedNationality = 0;
					HintScreen.showHint(new PlayerNameScreen(), HintScreen.championshipsHint);
				}
				else {
					Screen.setCurrent(new ResetDataScreen2(1));
				}
				break;
			}
			// view wall of fame
			case 2:
			{
				Screen.setCurrent(new AchievementMenu());
				break;
			}
		}
	}
	
	public boolean onItemEvent(int id, boolean pressed)
	{
		if (pressed) return super.onItemEvent(id, pressed);
		
		// menu screen event
		// Menu items send ids from 1000 up, so command 1001 selects visible item 1.
		onSelect(id - 1000);
		
		return true;
	}
	
	public boolean onInfo() {
		Screen.setCurrent(new MainMenu());
		return true;
	}

	public boolean onUpgrade() {
		onSelect(selectedIndex);
		return true;
	}
}
