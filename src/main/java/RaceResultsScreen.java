/*
 * After a race, ranks riders by the sum of their two run times and lists place, name and total
 * time in three columns. The constructor calls computeRanking before buildRows, because the rows
 * read ranking. computeRanking also records an achievement for a top-three finish in game mode 2
 * and keeps the winner's name in mode 3. onUpgrade, reached through OK or onSelect, then opens
 * WinnerScreen in mode 3 and otherwise restarts at the main menu.
 */
import java.util.Vector;

public final class RaceResultsScreen extends SplashScreen5
{
	/**
	 * Needed only while computeRanking runs, which sets it back to null.
	 */
	private int[]	        totals		 = null;
	/**
	 * ranking[i] is the player index in place i. Index 0 is listed under the default player name.
	 */
	private int[]		    ranking 	  = null;

    private ImageHolder[] medalImages = new ImageHolder[3];
	
    /**
     * Stays -1 unless game mode 2 puts player 0 in the top three.
     */
    private int playerRank = -1;
    
    private String winnerName = new String("");
    
    public RaceResultsScreen()
    {
    	medalImages[0] = ImageCache.loadImage("/gold_medal.png", 0, 0, null);
    	medalImages[1] = ImageCache.loadImage("/silver_medal.png", 0, 0, null);
    	medalImages[2] = ImageCache.loadImage("/bronze_medal.png", 0, 0, null);
        
      setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, null, null);     
      
        computeRanking();
        
        columns = new Vector();
        
        columns.addElement(new ListColumn(0.150f, 20));
        columns.addElement(new ListColumn(0.450f, 20));
        columns.addElement(new ListColumn(0.350f, 17));
        
        //add the headers
        headers.addElement(Game.titleFont.mapText(""));
        headers.addElement(Game.gameTexts.getString(LocaleKeys.language, "ID_RESULTS_NICK"));
        headers.addElement(Game.gameTexts.getString(LocaleKeys.language, "ID_ROUND_TIMES"));
        showHeaders = true;
        overflows = true;
        
        setTitle(Game.gameTexts.getString(LocaleKeys.language, "ID_RACE_RESULTS"));  
      
        buildRows();
    }

    public final void onSelect()
    {
        onUpgrade();
    }
    
    private void computeRanking()
    {
    	// A single human player is ranked against a full field of 20 entries; otherwise only
    	// playerCount entries are ranked.
    	int playerCount = GameController.instance.getScoreBoard().playerCount == 1 ? 20 : GameController.instance.getScoreBoard().playerCount;
    	
    	int imax, i;
        // Both arrays always hold 20 entries; those beyond playerCount stay 0.
        totals = new int[20];
        
        for(i = 0; i < playerCount; i++)
        {
            totals[i] = GameController.instance.getScoreBoard().runTimes[0][i] + GameController.instance.getScoreBoard().runTimes[1][i];
        }
        
        ranking = new int[20];
        
        // Repeatedly pick the lowest remaining total
        for(i = 0; i < playerCount; i++)
        {
        	// Each pass finds the smallest remaining total, and the strict < keeps the lowest
        	// index on ties. The winner's slot is then set to 1000000 so later passes skip it. For
        	// totals {50, 40, 60} the passes pick 1, then 0, then 2.
        	int bestIndex = 0;
            imax = totals[0];
            
            for(int r = 1; r < playerCount; r++)
            {
                if(totals[r] < imax)
                {
                	imax = totals[r];
                	bestIndex = r;
                 }
            }
            
            ranking[i] = bestIndex;
            // In the 20-entry mode the list selection moves to the row where player 0 finishes.
            if(ranking[i] == 0 && playerCount == 20)
            {
            	setSelectedIndex(i);
            }
            
            totals[ranking[i]] = 1000000;                    
        }
        
        // Mode 3 ends with a winner screen
        if(MainMenu3.gameMode == 3)
        {
        	winnerName = NameEntryScreen.playerNames[ranking[0]];
        }
        
        if (MainMenu3.gameMode == 2)
        for(i = 0; i < playerCount; i++)
        {
        	// Only places 0 to 2 are recorded, and the zero-based place is passed as the rank.
        	if(ranking[i] == 0 && i <= 2)
            {
            	playerRank = i;
            	Game.achievements.record(CountrySelectScreen.countryIndex, TrackSelectScreen.selectedIndex, playerRank);
            }
        }
        
        totals = null;
    }
    
    
    /**
     * build each row for the race results list
     */
    private void buildRows()
    {
        clearColumns();
        // A single player with currentPlayer 0 gets all 20 rows. Rivals are named by
        // RIDER_NAME_<gender>_<index>.
        if(GameController.instance.getScoreBoard().playerCount == 1 && GameController.instance.getScoreBoard().currentPlayer == 0)
         for(int r = 0; r < ranking.length; r++)
        {
              addItem(Game.titleFont.mapText((r+1) + ". "), 0);
              int playerIndex = ranking[r];
              if(playerIndex == 0)
            	  addItem(Game.gameTexts.getString(LocaleKeys.language, "EDIT_PLAYERS_DEFAULT_PLAYER"), 1);
              else
            	  addItem(Game.gameTexts.getString(LocaleKeys.language, "RIDER_NAME_" + GameController.gender + "_" + playerIndex), 1);
             
              //add the time for the player
              String time = GameScreen.formatSignedTime(GameController.instance.getScoreBoard().runTimes[0][playerIndex] +
            		  GameController.instance.getScoreBoard().runTimes[1][playerIndex]);
              addItem(Game.titleFont.mapText(time), 2);
        }
        else if(GameController.instance.getScoreBoard().playerCount > 1)
        	   for(int r = 0; r <= GameController.instance.getScoreBoard().currentPlayer; r++)
              {
              		addItem(Game.titleFont.mapText((r+1) + ". "), 0);
              		int playerIndex = ranking[r];
              		addItem(NameEntryScreen.playerNames[playerIndex], 1);

              		//add the time for the player
              		String time = GameScreen.formatSignedTime(GameController.instance.getScoreBoard().runTimes[0][playerIndex] +
              				GameController.instance.getScoreBoard().runTimes[1][playerIndex]);
              		addItem(Game.titleFont.mapText(time), 2);
              }
    }

	public final boolean onInfo()
    {
        return false;
    }
	
	public final boolean onUpgrade()
    {

		// Mode 3 goes on to WinnerScreen with the name stored by computeRanking.
		if (MainMenu3.gameMode == 3)
		{	
			Screen.setCurrent(new WinnerScreen( winnerName ));
		}
		else
		{
			Game.soundManager.playMidi("/mainMenu.mid");
			Screen.setCurrent(null);
			Game.startGame();
		}
        return true;
    }
}
