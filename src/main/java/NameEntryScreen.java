// player name entry screen
public final class NameEntryScreen extends TextEntryScreen 
{
	/**
	 * Fills name slots 0–3 with localized default names. The constructor reads the slot for
	 * playerIndex, so this must run before the screen is built for those players.
	 */
	public static void loadPlayerNames()
	{
		for(int i = 0; i < 4; i++)
		{
			playerNames[i] = Game.gameTexts.getString(LocaleKeys.language, "ID_PLAYER_" + i);
		}				
	}
	
	public NameEntryScreen()
	{
		super(playerNames[playerIndex]);

		setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, Images.smallButtonBack, Images.smallButtonBackActive);
		setTitle(Game.gameTexts.getString(LocaleKeys.language, "ID_ENTER_PLAYER_NAME"));
	}
	
	public boolean onInfo()
	{		
		// From the first player the screen goes back to GameTypeScreen; from any later player it
		// steps back one index and reopens the nationality screen.
		if(playerIndex == 0)
		{
			Screen.setCurrent(new GameTypeScreen());
		}
		else
		{
			playerIndex--;
			
			Screen.setCurrent(new NationalityScreen2());
		}
		
		return true;
	}
	
	public boolean onUpgrade()
	{
		if(text.length() > 0)
		{
			boolean valid = true;
			
			// Only earlier players' names are compared. intern() makes == compare contents, so
			// retyping player 0's name for player 1 opens the dialog.
			for(int i = 0; i < playerIndex; i++)
			{
				// check string for equivalency
				if(playerNames[i].intern() == text.intern())
				{
					valid = false;
					break;
				}
			}
			
			if(valid)
			{
				// OK
				playerNames[playerIndex] = text;
				
				Screen.setCurrent(new NationalityScreen2());
			}
			else 
			{
				// entered name exists, please choose a different one
				Screen.setCurrent(new InfoDialog(false, 2, this));
			}
		}
		else 
		{
			// empty name, please provide a valid name
			Screen.setCurrent(new InfoScreen(false, 2, this));
		}
		
		return true;
	}
		
	/**
	 * These statics are shared between screens and indexed by playerIndex.
	 */
	public static String[] playerNames = new String[8];
	public static int playerIndex = 0;
}
