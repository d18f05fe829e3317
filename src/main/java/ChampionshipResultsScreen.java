/*
 * Shows the championship standings: riders are sorted by the points they have accumulated in
 * Career.placements, and the player, rider index 0, is highlighted. Both constructors call
 * buildRows, which sorts the riders into order, sets up three columns and their headers, and then
 * fills the rows. When a return screen is given, the table is read-only and Back returns to that
 * screen. Without one, Ok either moves the career to the next mission or, after the last mission,
 * counts a trophy for a top-three finish and shows the championship hint screen.
 */
import java.util.Vector;

public final class ChampionshipResultsScreen extends SplashScreen5
{
	public void onSelect() {
		onUpgrade();
	}
	private void buildRows()
	{
		// sort players based on points
		
		scores = new int[20];
		order = new int[20];
		
		for (int i = 0; i < 20; i++)
		{
			scores[i] = Career.placements[i];
		}
		
		// This is a descending selection sort. Ties keep the lower rider index first, so
		// placements 10, 25, 10 give an order of 1, 0, 2.
		for (int i = 0; i < 20; i++)
		{
			// find maximum
			int maximum = scores[0];
			int index = 0;
			for (int j = 1; j < 20; j++)
			{
				if (scores[j] > maximum)
				{
					maximum = scores[j];
					index = j;
				}
			}
			
			order[i] = index;
			
			// The row where the player lands becomes the selected row.
			if (index == 0)
			{
				// select index 
				setSelectedIndex (i);
			}

			// Marking a taken rider with -1 keeps it from being picked again in later passes.
			scores[index] = -1;
		}
		
		scores = null;
		
		columns = new Vector();
		columns.addElement(new ListColumn(0.15F, 20));
		columns.addElement(new ListColumn(0.45F, 20));
		columns.addElement(new ListColumn(0.35F, 17));
		
		headers.addElement(Game.titleFont.mapText(""));
		headers.addElement(Game.gameTexts.getString(LocaleKeys.language, "ID_RESULTS_NICK"));
		headers.addElement(Game.gameTexts.getString(LocaleKeys.language, "ID_RESULTS_CREDITS"));
		
		showHeaders = true;
		overflows = false;
		
		setTitle(Game.gameTexts.getString(LocaleKeys.language, "ID_CHAMPIONSHIPS_RESULTS"));
		
		buildRowsList();
		
		if(returnScreen != null) {
			setupButtons(null, null, Images.smallButtonBack, Images.smallButtonBackActive);
		}
		else {
			setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, null, null);
		}
	}
	
	private void buildRowsList()
	{
		clearColumns();
		
		for (int i = 0; i < 20; i++)
		{
			addItem(Game.titleFont.mapText((i + 1) + ". "), 0);
			
			int riderIndex = order[i];
			
			// Rider 0 is the player: the career mode shows the entered name and other modes show
			// the default player text.
			if (riderIndex == 0)
			{
				// player - display player's name
				if (MainMenu3.gameMode == 1)
				{
					addItem(PlayerNameScreen.playerName, 1);
				}
				else
				{
					addItem(Game.gameTexts.getString(LocaleKeys.language, "EDIT_PLAYERS_DEFAULT_PLAYER"), 1);
				}
			}
			else
			{
				addItem(Game.gameTexts.getString(LocaleKeys.language, "RIDER_NAME_" + GameController.gender + "_" + riderIndex), 1);
			}
						
			// The third column shows the rider's total championship points, not the points from
			// the last race.
			String points = String.valueOf(Career.placements[riderIndex]);
			
			addItem(Game.titleFont.mapText(points), 2);
		}
	}
	
	public boolean onInfo()
	{
		if(returnScreen != null) {
			Screen.setCurrent(returnScreen);
			return true;
		}
		
		return false;
	}

	public boolean onUpgrade()
	{
		// In read-only mode Ok does nothing and returns false.
		if(returnScreen != null) return false;
		if (GameController.instance.getMissionDb().getMission(GameController.instance.getMissionDb().currentIndex + 1) != null)
		{			
			// go to the next mission
			System.out.println("GO TO THE NEXT MISSION...");
			GameController.instance.getMissionDb().currentIndex++;
			Game.soundManager.playMidi("/mainMenu.mid");
			Screen.setCurrent(new CareerScreen());
		}
		else
		{
			int index = Career.getBestPositionIndex();
            
			// Only positions 0–2 add to trophies[0][index]; both branches still go on to the hint
			// screen with the same index.
			if (index < 3)
			{
				// count the championship placing
				Game.achievements.trophies[0][index]++;
			
				Screen.setCurrent(new ChampionshipHintScreen(index));
			}
			else
			{
				Screen.setCurrent(new ChampionshipHintScreen(index));
			}
		}
		return true;
	}

	public ChampionshipResultsScreen(Screen returnScreen) {
		this.returnScreen = returnScreen;
		
		buildRows();
	}

	public ChampionshipResultsScreen() {
		this.returnScreen = null;
		
		buildRows();
	}

	private int[] scores = null;
	private int[] order = null;
	
	private Screen returnScreen;
}
