/**
 * Shows one of twelve achievements at a time and steps through them with two arrow gates. The
 * constructor builds the text panel, fills it with refresh, then adds gate 101 (right) and gate
 * 100 (left). onPrevious and onNext keep selectedIndex within 0..11 and call refresh, which caches
 * the counter, name, description and locked or unlocked status. drawContents therefore paints only
 * those cached strings plus the yes/no image, which it picks live from Game.achievements.unlocked.
 */
public final class AchievementsScreen extends SplashScreen
{
    private TextPanel   scrollArea;
    private String      counterText;
    private String      nameText;
    private String      statusText;
    /**
     * Zero-based and kept within 0..11 by onPrevious and onNext; it indexes
     * Game.achievements.unlocked and forms the ID_ACH_SHORT_ and ID_ACH_LONG_ keys.
     */
    private int         selectedIndex   = 0;

    public AchievementsScreen()
    {
    	int smallButtonWidth, arrowPadding, arrowY;
    	
    	setupButtons(null, null, Images.smallButtonBack, Images.smallButtonBackActive);
        
        setTitle(Game.gameTexts.getString(LocaleKeys.language, "ID_ACHIEVEMENTS_HEADER"));
        
        // The panel starts below the top bar plus three quarters of the yes/no image height, and
        // its height takes away that same offset and both bars, so it fills exactly the space
        // between the bars below the header.
        scrollArea = new TextPanel(0, Images.topMenuBar.getHeight() + ((3*Images.achievementYesNo[0].getHeight())/4),
                                                           Game.screenWidth, Game.screenHeight - Images.topMenuBar.getHeight()
                                                                       - Images.bottomMenuBar.getHeight() - ((3*Images.achievementYesNo[0].getHeight())/4));
        
        // This must come after scrollArea is created, because refresh sets the panel's text.
        refresh();
        
        smallButtonWidth = Images.buttonBase.getWidth();
        arrowPadding = smallButtonWidth / 20;

        // Centres the arrows on the line where drawContents draws the yes/no image: the top bar
        // height plus three title-font lines.
        arrowY = (Images.topMenuBar.getHeight()+((Game.titleFont.cellHeight + 2) * 3) - (Images.arrowRight.getHeight()/2));
      
        // The right arrow's left edge sits half a button width plus the padding right of centre.
        // For example, a 60-pixel button gives padding 3 and an edge at centre + 33. Id 101
        // matches onRight and the case in onItemEvent.
        Gate g = new Gate(Game.screenWidth / 2 + arrowPadding + smallButtonWidth / 2, arrowY, Images.arrowRight, Images.arrowRightActive, 101);           
        g.setOwner(this);    
        g.swingAmplitude = 1.0F;
        addItem(g);
        
        // The left arrow mirrors the right one; its own width is subtracted so that its right edge
        // ends the same distance left of centre.
        g = new Gate(Game.screenWidth / 2 - arrowPadding - smallButtonWidth / 2 - Images.arrowLeft.getWidth(), arrowY, Images.arrowLeft, Images.arrowLeftActive, 100);
        g.setOwner(this);    
        g.swingAmplitude = -1.0F;
        addItem(g);
    }
    
    public final void onEnter()
    {
    	slideX = 0;
        slideY = height;
    }
    
    public final void drawContents()
    {
        int upCenter2 = Images.topMenuBar.getHeight();
        
        Painter.setClip(0, 0, Game.screenWidth, Game.screenHeight);
        
        TextUtil.drawText(counterText, Game.screenWidth / 2, upCenter2,
                        Painter.HCENTER|Painter.BOTTOM, 2);
        TextUtil.drawText(nameText, Game.screenWidth / 2,  upCenter2 + (Images.buttonBase.getHeight() /10),
                              Painter.HCENTER|Painter.TOP, 2);
        
        upCenter2 += ((Game.titleFont.cellHeight + 2) * 3);
        // Index 0 of achievementYesNo is drawn for an unlocked achievement and index 1 for a
        // locked one.
        Painter.drawImage(Images.achievementYesNo[Game.achievements.unlocked[ selectedIndex ] ? 0 : 1], Game.screenWidth / 2, upCenter2,
                             Painter.HCENTER|Painter.VCENTER);
        
        TextUtil.drawText(statusText, Game.screenWidth / 2,  Game.screenHeight - Images.bottomMenuBar.getHeight(),
                Painter.HCENTER|Painter.VCENTER, 2);
        
        scrollArea.draw();
    }
    
    public final boolean onItemEvent(int itemId, boolean selected)
    {
        if (super.onItemEvent(itemId, selected)) return true;

        // Only the event with selected false steps the list; a selection alone does nothing here.
        if (!selected)
        {
            /*
             * We found a button event, so we need to deselect
             * all of the currently selected buttons before
             * we continue.
             */
            deselectAll();

            switch (itemId)
            {                
                case 100: onPrevious(); return true;
                case 101: onNext(); return true;
            }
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
    
    /**
     * Wraps below zero to the last entry: from index 0 it goes to -1 and then to 11.
     */
    public final boolean onPrevious()
    {
        selectedIndex--;
        if ( selectedIndex < 0 )
        	 selectedIndex = 11;
        refresh();
        return true;
    }

    /**
     * Wraps past the end: from index 11 it goes to 12 and then to 0.
     */
    public final boolean onNext()
    {
        selectedIndex++;
        if ( selectedIndex >= 12 )
        	 selectedIndex = 0;
        refresh();
        return true;
    }
    
    /**
     * Only marks gate 100 as selected; it does not call onPrevious. It returns false when findItem
     * yields no item.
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
    
    /**
     * OK forwards to onUpgrade, which returns false, so this screen does not consume OK.
     */
    public final boolean onOk()
    {
        return onUpgrade();
    }
    
    private void refresh()
    {
        String cText = "";
        // Shows a one-based position: selectedIndex 4 becomes "5/12".
        cText = cText + (selectedIndex + 1) + "/" + 12;
        counterText = Game.titleFont.mapText(cText);
        String s = "ID_ACH_SHORT_" + selectedIndex ;
        nameText = Game.gameTexts.getString(LocaleKeys.language, s);
        
        // Both branches set the same long description; only statusText depends on whether the
        // achievement is unlocked.
        if ( !Game.achievements.unlocked[selectedIndex] )
        {
            scrollArea.setText(Game.gameTexts.getString(LocaleKeys.language, "ID_ACH_LONG_" + selectedIndex ));
            statusText = Game.gameTexts.getString(LocaleKeys.language, "ID_LOCKED");
            return;
        }
        
        scrollArea.setText(Game.gameTexts.getString(LocaleKeys.language, "ID_ACH_LONG_" + selectedIndex ));
        statusText = Game.gameTexts.getString(LocaleKeys.language, "ID_UNLOCKED");
    }
}
