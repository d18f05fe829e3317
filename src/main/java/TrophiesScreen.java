/**
 * Shows how many of each of three trophies the player holds, read once from
 * Game.achievements.getTrophy(0, i) and mapped through the title font in the constructor.
 * drawContents draws a heading and three columns, each with a count above the screen's middle line
 * and its trophy image below. The back button leads to AchievementMenu. OK forwards to onUpgrade,
 * which returns false.
 */
public final class TrophiesScreen extends SplashScreen
{
	private String[] trophyLabels = new String[3];
	
    public TrophiesScreen()
    {
    	// The counts are fixed when the screen is built and do not update while it is open.
    	trophyLabels[0] = Game.titleFont.mapText(Integer.toString(Game.achievements.getTrophy(0, 0)));
    	trophyLabels[1] = Game.titleFont.mapText(Integer.toString(Game.achievements.getTrophy(0, 1)));
    	trophyLabels[2] = Game.titleFont.mapText(Integer.toString(Game.achievements.getTrophy(0, 2)));
        
        setupButtons(null, null, Images.smallButtonBack, Images.smallButtonBackActive);
        
        setTitle(Game.gameTexts.getString(LocaleKeys.language, "ID_GATHERED_TROPHIES"));
    }
    
    public final void onEnter()
    {
    	slideX = 0;
        slideY = height;
    }
    
    public final void drawContents()
    {
    	Painter.drawImage(Images.gradient, Game.screenWidth >> 1, Game.screenHeight - Images.bottomMenuBar.getHeight(),
                Painter.BOTTOM | Painter.HCENTER);
    	
        TextUtil.drawText(Game.gameTexts.getString(LocaleKeys.language, "ID_WC_TROPHIES"), Game.screenWidth / 2, Images.topMenuBar.getHeight(), Painter.TOP | Painter.HCENTER, 2);
        
        // Column i is centred at width3 * (2i + 1), because * binds tighter than <<. A 240-pixel
        // screen gives centres at 40, 120 and 200.
        int width3 = Game.screenWidth / 6;
        for(int i = 0; i < 3; i++)
        {
        	// BOTTOM anchoring puts the count just above the middle line, and the image below uses
        	// TOP at the same y.
        	TextUtil.drawText(trophyLabels[i], (width3 * i << 1) + width3, Game.screenHeight / 2, Painter.BOTTOM | Painter.HCENTER, 2);
           
        	Painter.drawImage(Images.trophies[i], (width3 * i << 1) + width3, Game.screenHeight / 2, Painter.TOP | Painter.HCENTER);
        }
    }
    
    public final boolean onItemEvent(int itemId, boolean selected)
    {
        if (super.onItemEvent(itemId, selected)) return true;

        // A deselect event only clears the selection; no screen action follows here.
        if (!selected)
        {
            /*
             * We found a button event, so we need to deselect
             * all of the currently selected buttons before
             * we continue.
             */
            deselectAll();
        }
        return false;
    }
    
    public final boolean onInfo()
    {
        Screen.setCurrent(new AchievementMenu());
        return true;
    }
    
    public final boolean onUpgrade()
    {
        return false;
    }
    
    public final boolean onOk()
    {
        return onUpgrade();
    }
    
    /**
     * Only marks item 100 as selected; it returns false when findItem yields no item.
     */
    public final boolean onLeft()
    {
        Widget leftButton = findItem(100);
        if (leftButton != null)
        {
            leftButton.setSelected(true);
            return true;
        }
        return false;
    }

    public final boolean onRight()
    {
        Widget rightButton = findItem(101);
        if (rightButton != null)
        {
            rightButton.setSelected(true);
            return true;
        }
        return false;
    }
}
