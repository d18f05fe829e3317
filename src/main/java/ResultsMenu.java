/*
 * Builds the race results table after a run: each racer's two run times are summed and the racers
 * are sorted by total time. MainMenu3.gameMode then decides the scoring: mode 2 records the
 * player's medal, while career mode 1 records medals, unlocks achievements, pays prize money and
 * adds championship points. All scoring happens once, in the constructor; buildRows only fills the
 * three columns, and drawContents overlays the medal when the player made the top three. Ok leads
 * to the championship standings in career, and otherwise starts the game again.
 */
import java.util.Vector;

// race results table with medal display
public final class ResultsMenu extends SplashScreen5
{
	private ImageHolder[] medalImages;

	public ResultsMenu()
	{
		// load medal images
				
		medalImages = new ImageHolder[3];
		medalImages[0] = ImageCache.loadImage("/gold_medal.png", 0, 0, null);
		medalImages[1] = ImageCache.loadImage("/silver_medal.png", 0, 0, null);
		medalImages[2] = ImageCache.loadImage("/bronze_medal.png", 0, 0, null);
		

		int lastIndex;
		
		// With one player all 20 racers are ranked; otherwise only entries up to and including the
		// current player are summed and sorted.
		if (GameController.instance.getScoreBoard().playerCount == 1)
		{
			lastIndex = 20;
		}
		else
		{
			lastIndex = GameController.instance.getScoreBoard().currentPlayer + 1;
		}
		
		// assume 20 racers
		times = new int[20];
		for (int i = 0; i < lastIndex; i++)
		{
			// A racer's total is run 0 plus run 1.
			times[i] = GameController.instance.getScoreBoard().runTimes[0][i] + GameController.instance.getScoreBoard().runTimes[1][i];
		}
				
		// generate order dictionary
		order = new int[20];
		
		// sort results
		for (int i = 0; i < lastIndex; i++)
		{
			// find minimum
			int minimum = times[0];
			// This is an ascending selection sort. Ties keep the lower index first, so totals 95,
			// 90, 95 give an order of 1, 0, 2.
			int index = 0;
			for (int j = 1; j < lastIndex; j++)
			{
				if (times[j] < minimum)
				{
					minimum = times[j];
					index = j;
				}
			}
			
			order[i] = index;
			
			// The player's row is selected only in the full 20-racer table.
			if (index == 0 && lastIndex == 20)
			{
				// select index 
				setSelectedIndex (i);
			}

			times[index] = 1000000;   // process each index only once (mark with a large value)
		}
		
		// game mode 2: record the player's medal
		
		if (MainMenu3.gameMode == 2)
		{
			// find medal position for player name
			for (int i = 0; i < lastIndex; i++)
			{
				if (order[i] == 0)
				{
					// Positions 0, 1 and 2 are gold, silver and bronze.
					if (i <= 2)
					{
						// set medal index
						medalIndex = i;
						Game.achievements.record(CountrySelectScreen.countryIndex, TrackSelectScreen.selectedIndex, medalIndex);
					}
				}
			}
		}
		
		// career: assign medals, money and points
		if(MainMenu3.gameMode == 1)
		{
			for (int i = 0; i < lastIndex; i++)
			{
				// find medal position for player name
				if (order[i] == 0)
				{
					// prizes[3] is paid outside the top three; a top-three finish replaces it with
					// prizes[i].
					int prize = GameController.instance.getMissionDb().getCurrentMission().prizes[3];

					if (i <= 2)
					{
						// set medal index
						prize = GameController.instance.getMissionDb().getCurrentMission().prizes[i];
						medalIndex = i;
						
						// register medal -> track index, race type, medal index
						Game.achievements.record(GameController.instance.getMissionDb().getCurrentMission().track.country, GameController.instance.getMissionDb().getCurrentMission().track.type, medalIndex);
						
						// special: gold medal
						if (medalIndex == 0)
						{
							// race type 0 unlocks achievement 1
							if (GameController.instance.getMissionDb().getCurrentMission().track.type == 0 && 
								Game.achievements.unlocked[1] == false)
							{
								Game.achievements.unlock(1);
							}
							// race type 1 unlocks achievement 2
							else if (GameController.instance.getMissionDb().getCurrentMission().track.type == 1 && 
									Game.achievements.unlocked[2] == false)
							{
								Game.achievements.unlock(2);
							}
							// race type 2 unlocks achievement 0
							if (GameController.instance.getMissionDb().getCurrentMission().track.type == 2 && 
									Game.achievements.unlocked[0] == false)
								{
									Game.achievements.unlock(0);
								}
							// gold medals on at least 5 tracks of the race type
							if (GameController.instance.getMissionDb().getCurrentMission().track.type == 0 && 
								Game.achievements.unlocked[7] == false)
							{
								// Counts tracks 0–9 that hold a gold of this race type. A count
								// below 5 is reset to 0, so 4 tracks unlock nothing and 5 unlock
								// achievement 7; the two branches below follow the same rule.
								int determined = 0;
								for (int t = 0; t < 10; t++)
								{
									if (Game.achievements.getMedalCount(t, 0, 0) > 0) determined++;
								}
								
								if (determined < 5) determined = 0;
								
							   if (determined > 0) Game.achievements.unlock(7); 
							}
							else if (GameController.instance.getMissionDb().getCurrentMission().track.type == 1 && 
							Game.achievements.unlocked[6] == false)
							{
								int determined = 0;
								for (int t = 0; t < 10; t++)
								{
									if (Game.achievements.getMedalCount(t, 1, 0) > 0) determined++;
								}
								
								if (determined < 5) determined = 0;
								
							   if (determined > 0) Game.achievements.unlock(6); 
							}
							else if (GameController.instance.getMissionDb().getCurrentMission().track.type == 2 && 
							Game.achievements.unlocked[8] == false)
							{
								int determined = 0;
								for (int t = 0; t < 10; t++)
								{
									if (Game.achievements.getMedalCount(t, 2, 0) > 0) determined++;
								}
								
								if (determined < 5) determined = 0;
								
							   if (determined > 0) Game.achievements.unlock(8); 
							}
						}
					}

					// determine money 
					Career.money += prize;
					// apply bonus
					Career.money += (int) (SledController.pointsForResult * (GameController.instance.getScoreBoard().pointCounts[0] + GameController.instance.getScoreBoard().pointCounts[1]));    
				}
				
				// Every ranked racer, the player and the others alike, gains the points for
				// finishing position i; ChampionshipResultsScreen sorts on these totals.
				Career.placements[order[i]] += Career.positionPoints[i];
			}
		}
		
		// times is only needed for the sort.
		times = null;
		
		columns = new Vector();
		columns.addElement(new ListColumn(0.15F, 20));
		columns.addElement(new ListColumn(0.45F, 20));
		columns.addElement(new ListColumn(0.35F, 17));
		
		headers.addElement(Game.titleFont.mapText(""));
		headers.addElement(Game.gameTexts.getString(LocaleKeys.language, "ID_RESULTS_NICK"));
		headers.addElement(Game.gameTexts.getString(LocaleKeys.language, "ID_CHAMPIONSHIPS_COMP_RESULTS"));
		
		showHeaders = true;
		overflows = false;
		
		setTitle(Game.gameTexts.getString(LocaleKeys.language, "ID_RACE_RESULTS"));
		
		buildRows();
		
		setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, null, null);
	}

	public void onSelect() {
		onUpgrade();
	}
	
	private void buildRows()
	{
		clearColumns();
		
		// Rows are filled only in a single-player race; otherwise the table stays empty.
		if (GameController.instance.getScoreBoard().playerCount == 1 && GameController.instance.getScoreBoard().currentPlayer == 0)
		{
			for (int i = 0; i < order.length; i++)
			{
				addItem(Game.titleFont.mapText((i + 1) + ". "), 0);
				int riderIndex = order[i];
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
					// Rider name texts are keyed by GameController.gender (the chosen gender) and
					// the rider index.
					addItem(Game.gameTexts.getString(LocaleKeys.language, "RIDER_NAME_" + GameController.gender + "_" + riderIndex), 1);
				}

				// This column shows the points for this race position, not the championship total.
				String points = String.valueOf(Career.positionPoints[i]);
				
				addItem(Game.titleFont.mapText(points), 2);
			}
		}
	}
	
	public boolean onInfo()
	{
		// Returning false means Back does nothing; no back button is set up.
		return false;
	}

	public boolean onUpgrade()
	{
		if (MainMenu3.gameMode == 1)
		{
			Screen.setCurrent (new ChampionshipResultsScreen()); 
			
		}
		else
		{
			Screen.setCurrent(null);
			Game.soundManager.playMidi("/mainMenu.mid");
			Game.startGame();
		}

		return true;
	}
	
	public void drawContents()
	{
		super.drawContents();
		
		// draw medal image
		if (medalIndex >= 0)
		{
			// medalIndex 0–2 picks the gold, silver or bronze image, drawn at a fixed position.
			Painter.drawImageAnchored(medalImages[medalIndex], 200, 50, 0);
		}
	}
	
	private int[] times = null;
	private int[] order = null;
	/**
	 * -1 means the player won no medal, so nothing is drawn.
	 */
	private int medalIndex = -1;
}
