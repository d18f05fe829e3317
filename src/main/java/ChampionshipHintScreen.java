/**
 * Ends a championship with a message for the player's zero-based final position. The constructor
 * builds a generic text from two localized halves around the one-based place. Positions 0 to 2
 * replace that text with trophy messages, and drawOverlay draws the matching trophy image for
 * them. For position 3 and above, drawContents centres the text on the full screen height. OK
 * resets the career, the mission database, the player name and the nationality, then restarts at
 * the main menu.
 */
public final class ChampionshipHintScreen extends BaseScreen
{
    /**
     * The constructor always overwrites this default with pos.
     */
    private int        position = 1000;

    public ChampionshipHintScreen(int pos)
    {
        super.fontId = 2;
        super.bordered = false;
        super.centered = true; super.layout2();
        
        position = pos;
        setTitle(Game.gameTexts.getString(LocaleKeys.language, "ID_INFO"));
        
        String text = Game.gameTexts.getString(LocaleKeys.language,"ID_HINT_END_OF_CHAMPIONSHIPS1");
        // Converts the zero-based position to a place: pos 4 gives " 5 ".
        String mapped = Game.titleFont.mapText(" " + (position + 1) + " ");
        text = text + mapped + Game.gameTexts.getString(LocaleKeys.language,"ID_HINT_END_OF_CHAMPIONSHIPS2");

        // The first three places discard the generic text built above and use a trophy message
        // instead.
        if(position == 0)
            text = Game.gameTexts.getString(LocaleKeys.language,"ID_HINT_GOLD_IN_CHAMPIONSHIPS");
        else if(position == 1)
            text = Game.gameTexts.getString(LocaleKeys.language,"ID_WON_SILVER_TROPHY");
        else if(position == 2)
            text = Game.gameTexts.getString(LocaleKeys.language,"ID_WON_BRONZE_TROPHY");

        setText(text, "+");

        setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, null, null);
    }

    public final boolean onInfo()
    {
        return false;
    }

    public final boolean onUpgrade()
    {
        // Resets the career and mission progress and restores the default player name and
        // nationality before the game restarts.
        Career.reset();
        GameController.instance.getMissionDb().reset();
        
        PlayerNameScreen.playerName = Game.gameTexts.getString(LocaleKeys.language,"EDIT_PLAYERS_DEFAULT_PLAYER");
        NationalityScreen.selectedNationality = 0;
        
        Screen.setCurrent(null);
        Game.soundManager.playMidi("/mainMenu.mid");
        Game.startGame();
        return true;
    }
    
    public final void drawOverlay()
    {  
        super.drawOverlay();
                                
        // Only places 0 to 2 get an image, matching the three trophy messages chosen in the
        // constructor.
        if(position < 3)
            Painter.drawImage(Images.trophies[position], Game.screenWidth / 2, Game.screenHeight / 3, Painter.HCENTER | Painter.VCENTER);        
    }
    
    public final void drawContents()
    {
        BitmapFont font = Game.getFont(fontId);
        int fontHeight = font.cellHeight + 2;
        // Offset that centres the lines inside the panel; it is forced to 0 when centered is set.
        int center = (height - (fontHeight * lines.size())) / 2;

        // No vertical offset when the text is centered
        if (centered) center = 0;

        //Set the clipping region for drawing text
        Painter.setClip(x, y, width, height);
        
        //Draw the window background if it is highlighted
        if (bordered)
        {
            int sideWidth = Images.windowBackground[0].getWidth();
            int sideHeight = Images.windowBackground[0].getHeight();

            Painter.setClip(x - sideWidth, y - sideHeight,
                           width + (sideWidth << 1), height + (sideHeight << 1));
            drawBorder();
        }

        //Set the clipping region for drawing text
        Painter.setClip(x, y, width, height);

        int startY = y + center;
        // Places 3 and above have no trophy image, so the clip opens to the full screen height and
        // the text block is centred on the screen. For example, 4 lines at fontHeight 12 give
        // startY = screenHeight/2 - 24.
        if(position >= 3)
        {
            Painter.setClip(x, 0, width, Game.screenHeight);
            startY = Game.screenHeight / 2 - (fontHeight * lines.size()) / 2;
        }
        
        //Draw the text to the screen
        for (int i = 0; i < lines.size(); i++)
        {
            // scrollOffset moves every line by the same amount.
            int ypos = startY + (fontHeight*i) + (int)(scrollOffset);

            // Lines whose top falls outside the screen are skipped.
            if ((ypos >= 0) && (ypos <= Game.screenHeight))
            {
                TextUtil.drawText((String)lines.elementAt(i),
                                    x + (width / 2), ypos,
                                         Painter.HCENTER|Painter.TOP, fontId);
            }
        }
    }
}
