/*
 * Abstract multi-column list screen that scrolls with two pulsing arrow widgets it adds as
 * children, id 100 up and id 101 down. addElapsed moves a pixel scroll position while an arrow is
 * selected and sets each arrow's visibility. drawContents turns that position into a first visible
 * row, then paints the optional tiled border, the rows, the highlight and the headers. Back and
 * cancel select the up and down arrows, and OK calls the subclass's onSelect. Column 0 sets the
 * row count, so every column needs at least as many items as column 0.
 */
import java.util.Vector;

public abstract class ListScreen
    extends Screen
{
    /**
     * Horizontal gap in pixels added after each column's width when placing both rows and headers.
     */
    private final static int margin = 4;
    
    /**
     * Columns in left-to-right order; the constructor puts one full-width column here.
     */
    public Vector columns = null;
    /**
     * Header strings indexed by column; with showHeaders set, drawContents reads one for every
     * column.
     */
    public Vector headers = new Vector();
    
    /**
     * Index of the first visible row, derived from scrollPos in drawContents and reset to 0 when
     * the list fits.
     */
    private int scrollOffset = 0;
    /**
     * Pixel distance scrolled from the top, kept between 0 and the maxScroll computed in
     * addElapsed.
     */
    private float scrollPos = 0f;
    
    public boolean showHeaders = false;
    private int fontId = 0;
    
    private boolean wrap = true;
    
    // show selection only if >= 0
    private int selectedIndex = -1;
    
    
    /**
     * The value is not range-checked; an index past the last row simply never matches a drawn row.
     */
    public final void setSelectedIndex( int selectedIndex )
    {
        this.selectedIndex = selectedIndex;
    }
    
    
    
    /**
     * Borderless fills the band between the two menu bars; bordered fits whole window tiles with
     * one tile spare on each side. The two arrows are then placed above and below that area, so
     * sizing has to come first.
     */
    public ListScreen( int fontId, boolean wrap )
    {
        this.fontId = fontId;
        this.wrap = wrap;
    
        // Starting value only; addElapsed and drawContents recompute it from the row count.
        overflows = true;
        
        columns = new Vector();
        // A single column taking the whole width; subclasses may replace the columns vector.
        columns.addElement( new ListColumn( 1f, 33 ) );
    
        final ListScreen screen = this;
        if ( this.wrap == false )
        {        
            screen.x = 0;
            screen.y = Images.topMenuBar.getHeight();
            screen.width = Game.screenWidth;
            screen.height = Game.screenHeight - screen.y - Images.bottomMenuBar.getHeight();
        }
        else
        {
            // bordered
            final int areaHeight = Game.screenHeight - Images.bottomMenuBar.getHeight() - Images.topMenuBar.getHeight();
            // Example: a 240-pixel-wide screen with 16-pixel tiles gives 15 tiles across, so width
            // is 13 tiles (208) and x is 16.
            final int areaW = Game.screenWidth / Images.windowBackground[0].getWidth();
            final int areaH = areaHeight / Images.windowBackground[0].getHeight();

            screen.width = ( areaW - 2 ) * Images.windowBackground[0].getWidth();
            screen.height = ( areaH - 2 ) * Images.windowBackground[0].getHeight();
            screen.x = ( Game.screenWidth - screen.width ) / 2;
            // Centres the list vertically in the band between the menu bars.
            screen.y = Images.topMenuBar.getHeight() + ( ( areaHeight - screen.height ) / 2 );
        }
    
        final int offset = Images.buttonBase.getWidth();
        final int marginOffset = Images.topMenuBar.getHeight();
        
        // top arrow
        PulsingArrow previous = new PulsingArrow( ( Game.screenWidth / 2 ) - ( Images.arrowUp.getWidth() / 2 ), screen.y - ( Images.arrowUp.getWidth() ) - ( Images.arrowUp.getWidth() / 2 ), Images.arrowUp, Images.arrowUpActive, 100 );
        // The owner supplies the elapsed time that drives the arrow's pulse.
        previous.setOwner( screen );
        previous.scale = 1f;
        screen.addItem( previous );
        // Hidden after being added; addElapsed shows it only when there is something above to
        // scroll back to.
        previous.setVisible( false );

        // bottom arrow
        PulsingArrow next = new PulsingArrow( ( Game.screenWidth / 2 ) - ( Images.arrowUp.getWidth() / 2 ), screen.y + screen.height + ( Images.arrowUp.getWidth() / 2 ), Images.arrowDown, Images.arrowDownActive, 101 );
        next.setOwner( screen );
        // Scale -1 makes this arrow pulse opposite to the top one.
        next.scale = -1f;
        screen.addItem( next );
        next.setVisible( false );
    }
    
    private ListColumn getColumn( int index )
    {
        return ( ( ListColumn )columns.elementAt( index ) );
    }
    
    
    /**
     * Runs each frame. While the matching arrow is selected, scrollPos moves by 180 pixels per
     * unit of elapsed time, clamped to 0 and maxScroll. An arrow that reaches its end hides and
     * deselects itself, which stops the scroll.
     */
    public final void addElapsed( float time )
    {
        super.addElapsed( time );
        
        final int rows = getColumn( 0 ).items.size();
        final int maxRows = height / (Game.getFont( fontId ).cellHeight + 2);
        
        // Example: cellHeight 12 gives 14-pixel rows, height 140 fits 10 rows, and 25 rows give
        // maxScroll (25 + 1 - 10) * 14 = 224, one row past a full page.
        final float maxScroll = (float)( rows + 1 - maxRows ) * (float)( Game.getFont( fontId ).cellHeight + 2 );
        
        // show arrows only if needed
        overflows = ( rows * (Game.getFont( fontId ).cellHeight + 2) ) > height;
        // overflows is true only while the rows overflow, and it also decides whether the arrows
        // can show.
        if ( overflows == false )
        {
            scrollOffset = 0;
            // Arrows are found by the ids 100 and 101 that the constructor gave them.
            Widget arrow = findItem( 100 );
            if ( arrow != null )
                arrow.setVisible( false );
            
            arrow = findItem( 101 );
            if ( arrow != null )
                arrow.setVisible( false );
        }
        else
        {
            Widget previous = findItem( 100 );
            Widget next = findItem( 101 );
            if ( previous != null )
                previous.setVisible( true );
            
            // Truncating division: with 14-pixel rows, scrollPos 30 makes row 2 the first visible
            // row.
            int firstRow = ( int )scrollPos / ( Game.getFont( fontId ).cellHeight + 2 );
            if ( firstRow <= 0 )
                previous.setVisible( false );
            
            if ( next != null )
                next.setVisible( true );

            // Hides the down arrow once the last row is on screen; with 25 rows and 10 per page,
            // that is from first row 15 on.
            if ( firstRow + maxRows >= rows )
                next.setVisible( false );
        }
        
        // re-show top arrow
        Widget previous = findItem( 100 );
        // Runs after the overflow check, so the up arrow comes back as soon as any pixel has been
        // scrolled.
        if ( previous != null )
            if ( ( previous.visible == false ) && ( scrollPos > 0f ) )
                previous.setVisible( true );
        
            // scroll arrows?
        if ( previous != null )
            if ( previous.enabled && previous.visible && previous.selected )
                if ( scrollPos > 0f )
                {
                    // Scrolls up at 180 pixels per unit of elapsed time and stops at the top.
                    scrollPos -= time * 180f;
                    if ( scrollPos < 0f ) scrollPos = 0f;
                }
                else
                {
                    // At the top, a single select of the up arrow has scrolled all the way, so the
                    // arrow clears itself.
                    previous.setVisible( false );
                    previous.setSelected( false );
                }
        
        Widget next = findItem( 101 );
        // Shown again whenever there is still distance left before maxScroll.
        if ( next != null )
            if ( ( next.visible == false ) && ( scrollPos < maxScroll ) )
                next.setVisible( true );

        if ( next != null )
            if ( next.enabled && next.visible && next.selected )
                if ( scrollPos < maxScroll )
                {
                    // Scrolls down at the same rate and stops at maxScroll.
                    scrollPos += time * 180f;
                    if ( scrollPos > maxScroll ) scrollPos = maxScroll;
                }
                else
                {
                    next.setVisible( false );
                    next.setSelected( false );
                }
    }


    /**
     * Paints one frame and ends by restoring a full-screen clip. Rows are clipped to the list
     * area, and each column's painter gets its weighted width.
     */
    public void drawContents()
    {
        final int rowHeight = Game.getFont( fontId ).cellHeight + 2;
        // A list that scrolls starts one row height below the top; one that fits is centred
        // instead.
        int offsetY = y + rowHeight;
        
        final int rows = getColumn( 0 ).items.size();
        final int maxRows = height / (Game.getFont( fontId ).cellHeight + 2);
        
        // show arrows only if needed
        overflows = ( rows * rowHeight ) > height;
        if ( overflows == false )
        {
            // Example for a list that fits: height 140 with 5 rows of 14 pixels puts the first row
            // at y + 35.
            scrollOffset = 0;
            // draw list centered instead
            offsetY = y + ( ( height - ( rows * rowHeight ) ) / 2 );
            Widget arrow = findItem( 100 );
            if ( arrow != null )
                arrow.setVisible( false );
            
            arrow = findItem( 101 );
            if ( arrow != null )
                arrow.setVisible( false );
        }
        else
        {
            // Truncation means a partly scrolled row still counts: with 14-pixel rows, scrollPos
            // 27 keeps row 1 first.
            scrollOffset = ( int )scrollPos / ( Game.getFont( fontId ).cellHeight + 2 );
        }
        
        // draw border?
        if ( wrap )
        {
            // draw border clipping rectangle
            int cWidth = Images.windowBackground[0].getWidth();
            int cHeight = Images.windowBackground[0].getHeight();
            
            // Widens the clip one tile on every side, since the border ring is drawn outside the
            // content area.
            Painter.setClip( x - cWidth, y - cHeight, width + ( cWidth << 1 ), height + ( cHeight << 1 ) );

            final ListScreen screen = this;
            
            // Counts whole tiles only; the loops run from -1 to w and -1 to h, adding one ring of
            // tiles around them.
            int w = width / Images.windowBackground[0].getWidth();
            int h = screen.height / Images.windowBackground[0].getHeight();

            // The loop variables shadow the x and y fields, so tile positions use screen.x and
            // screen.y.
            for ( int x = -1; x <= w; ++x )
            {
                int index = 0;
                for ( int y = -1; y <= h; ++y )
                {
                    // Picks a piece by position: 0, 2, 3 and 5 are the corners, 1 and 4 the top
                    // and bottom edges, 6 and 7 the left and right edges, and 8 the inside.
                    if ( ( x == -1 ) && ( y == -1 ) )
                        index = 0;
                    else if ( ( x == w ) && ( y == -1 ) )
                        index = 2;
                    else if ( ( x > -1 ) && ( y == -1 ) )
                        index = 1;
                    else if ( ( x == -1 ) && ( y == h ) )
                        index = 3;
                    else if ( ( x == w ) && ( y == h ) )
                        index = 5;
                    else if ( ( x > -1 ) && ( y == h ) )
                        index = 4;
                    else if ( ( x == -1 ) )
                        index = 6;
                    else if ( ( x == w ) )
                        index = 7;
                    else
                        index = 8;

                    Painter.drawImage( Images.windowBackground[index],
                                       x * Images.windowBackground[0].getWidth() + screen.x,
                                       y * Images.windowBackground[0].getHeight() + screen.y,
                                       0 );
                }
            }
        }
        
        // draw only rows which intersect scroll area
        Painter.setClip( x, y, width, height );
        
        // row counts screen slots and actualRow the list index; the loop stops at a full page or
        // at the last row.
        int row = 0;
        while ( row < maxRows )
        {
            int actualRow = row + scrollOffset;
            if ( actualRow >= rows ) break;
            
            int ox = x;
            int oy = offsetY + ( row * rowHeight );
            
            // draw selection highlight if required
            if ( actualRow == selectedIndex )
            {
                // Drawn at x 0 and one pixel above the row, before the row's painters, so the text
                // goes over it.
                Painter.drawImage( Images.highlight, 0, oy - 1, 20 );
            }
            
            // draw for each column
            for ( int column = 0; column < columns.size(); ++column )
            {
                ListColumn c = getColumn( column );
                // Example: width 200 and weight 0.4 give 80 pixels, so the next column starts 84
                // pixels to the right once the margin is added.
                float columnWidth = width * c.weight;
                
                // Each item must be a Painter2; an item whose enabled flag is off is skipped but
                // still takes its column space.
                Painter2 p = ( Painter2 )c.items.elementAt( actualRow );
                if ( p.enabled )
                    p.paint( ox, oy, (int)columnWidth, c.alignment );
                
                // move to the next column
                ox += (int)columnWidth + margin;
            }
            
            ++row;
        }
        
        // draw headers?
        if ( showHeaders )
        {
            int ox = x;
            for ( int column = 0; column < columns.size(); ++column )
            {
                ListColumn c = getColumn( column );
                float columnWidth = width * c.weight;

                // Alignment 1 centres the header over its column; any other value draws it from
                // the column's left edge. Headers are drawn at offsetY, the first row's y.
                if ( c.alignment == 1 )
                    TextUtil.drawText( ( String )headers.elementAt( column ), ox + (int)columnWidth / 2, offsetY, 33, fontId );
                else
                    TextUtil.drawText( ( String )headers.elementAt( column ), ox, offsetY, 36, fontId );

                // move to the next column
                ox += (int)columnWidth + margin;
            }
        }
        
        // Restores the full-screen clip for whatever draws next.
        Painter.setClip( 0, 0, Game.screenWidth, Game.screenHeight );
    }


    public final void onEnter() { }
    
    public boolean onUpgrade() { return false; }
    public boolean onInfo() { return false; }

    public final void layout() { }

    /**
     * Called by onOk when OK is pressed on the list.
     */
    public abstract void onSelect();
    
    
    /**
     * Keeps the columns and their weights, and gives each a fresh items vector.
     */
    public final void clearColumns()
    {
        // clear old stored strings
        for ( int l = 0; l < columns.size(); ++l )
        {
            final ListColumn c = getColumn( l );
            c.items = new Vector();
        }
    }
    
    /**
     * Rows line up by insertion order, so each column must be filled to the same count.
     */
    public final void addItem( String s, int columnIndex )
    {
        ListColumn c = getColumn( columnIndex );
        c.items.addElement( new TextLabel( s ) );
    }


    /**
     * Selects the up arrow so addElapsed scrolls up until the top; always returns true.
     */
    public final boolean onBack()
    {
        Widget previous = findItem( 100 );
        if ( previous != null )
            previous.setSelected( true );
        
        return( true );
    }
    
    public final boolean onMenu()
    {
        return( true );
    }
    
    /**
     * Selects the down arrow so addElapsed scrolls down until maxScroll; always returns true.
     */
    public final boolean onCancel()
    {
        Widget next = findItem( 101 );
        if ( next != null )
            next.setSelected( true );
        
        return( true );
    }
    
    public final boolean onExit() { return true; }


    /**
     * Calls onSelect when scrollOffset is not -1, then returns true.
     */
    public final boolean onOk()
    {
        if ( scrollOffset != -1 )
            onSelect();
        
        return( true );
    }
    
}
