/*
 * Screen that shows lines of text centred across its width, optionally inside a tiled border, and
 * scrolls them with a pair of pulsing arrows (ids 100 and 101) when scrollable. setText splits the
 * text to the screen width and decides from its height whether scrolling is needed. addElapsed
 * then moves a negative pixel offset while an arrow is selected, and drawContents shifts every
 * line by it. Layout must run before the arrows are created, because their positions come from y
 * and height.
 */
import java.util.Vector;

public class ScrollScreen
    extends Screen
{
    /**
     * Takes effect only when layout2 runs again after it is set, since every constructor lays out
     * first.
     */
    public boolean centered = false;
    public Vector lines = new Vector();
    /**
     * Pixel height of all lines, set by setText.
     */
    private int totalHeight = 0;
    
    /**
     * Zero or negative: 0 shows the first line, and addElapsed lowers it toward the scroll limit.
     */
    public float scrollOffset = 0f;
    /**
     * Gates the arrow handling and key handlers; setText recomputes it from the text height.
     */
    public boolean scrollable = false;
    
    public int fontId = 0;
    
    /**
     * Only the four-argument constructor can clear this before layout; the others lay out with a
     * border.
     */
    public boolean bordered = true;
    
    /**
     * Puts the up arrow above the area and the down arrow below it, both hidden until addElapsed
     * finds room to scroll.
     */
    private void createArrows()
    {
        final int offset = Images.buttonBase.getWidth();
        final int marginOffset = Images.topMenuBar.getHeight();
        
        // top arrow
        PulsingArrow previous = new PulsingArrow( ( Game.screenWidth / 2 ) - ( Images.arrowUp.getWidth() / 2 ), y - ( Images.arrowUp.getWidth() ) - ( Images.arrowUp.getWidth() / 2 ), Images.arrowUp, Images.arrowUpActive, 100 );
        previous.setOwner( this );
        previous.scale = 1f;
        addItem( previous );
        previous.setVisible( false );

        // bottom arrow
        PulsingArrow next = new PulsingArrow( ( Game.screenWidth / 2 ) - ( Images.arrowUp.getWidth() / 2 ), y + height + ( Images.arrowUp.getWidth() / 2 ), Images.arrowDown, Images.arrowDownActive, 101 );
        next.setOwner( this );
        // Scale -1 makes this arrow pulse opposite to the top one.
        next.scale = -1f;
        addItem( next );
        next.setVisible( false );        
    }
    
    
    /**
     * Sets fontId and bordered before layout2, which depends on bordered. If setText later turns
     * scrolling on for a screen built without arrows, the null checks in addElapsed and the
     * handlers leave it unscrolled.
     */
    public ScrollScreen( boolean scrollable, int fontId, boolean bordered, Screen parent )
    {
        this.scrollable = scrollable;
        this.setOverflows( this.scrollable );
        this.fontId = fontId;
        this.bordered = bordered;
        layout2();
        if ( this.scrollable )
            createArrows();
        
        this.parent = parent;
    }
    
    
    public ScrollScreen( boolean scrollable )
    {
        this.scrollable = scrollable;
        this.setOverflows( this.scrollable );
        layout2();
        if ( this.scrollable )
            createArrows();
    }
    
    
    public ScrollScreen( boolean scrollable, Screen parent )
    {
        this.scrollable = scrollable;
        this.parent = parent;
        this.setOverflows( this.scrollable );
        layout2();
        if ( this.scrollable )
            createArrows();
    }
    
    
    /**
     * Example for bordered: 240 pixels wide with 16-pixel tiles gives 15 tiles, width 13 * 16 =
     * 208 and x = 16, leaving one tile for the border on each side.
     */
    public final void layout2()
    {
        if ( !bordered )
        {
            // borderless
            x = 0;
            y = Images.topMenuBar.getHeight();
            if ( centered )
                y = Game.screenHeight / 2;
            width = Game.screenWidth;
            // Height runs from y down to the bottom menu bar, so the centred case gets the lower
            // half minus that bar.
            height = Game.screenHeight - y - Images.bottomMenuBar.getHeight();
        }
        else // bordered
        {
            final int areaHeight = Game.screenHeight - Images.bottomMenuBar.getHeight() - Images.topMenuBar.getHeight();
            final int areaW = Game.screenWidth / Images.windowBackground[0].getWidth();
            final int areaH = areaHeight / Images.windowBackground[0].getHeight();

            width = ( areaW - 2 ) * Images.windowBackground[0].getWidth();
            height = ( areaH - 2 ) * Images.windowBackground[0].getHeight();
            x = ( Game.screenWidth - width ) / 2;
            y = Images.topMenuBar.getHeight() + ( ( areaHeight - height ) / 2 );
        }
    }
    
    
    /**
     * Does nothing unless scrollable. The up arrow moves the offset toward 0 and the down arrow
     * toward scrollLimit, each at 60 pixels per unit of elapsed time and clamped; an arrow at its
     * end hides and deselects itself.
     */
    public final void addElapsed( float time )
    {
        super.addElapsed( time );
        
        // priorly re-show top arrow
        if ( scrollable )
        {
            Widget previous = findItem( 100 );
            // Shown again as soon as the text has moved up at all.
            if ( previous != null )
                if ( ( previous.visible == false ) && ( scrollOffset < 0f ) )
                    previous.setVisible( true );
        
            // scroll arrows?
            if ( previous != null )
                if ( previous.enabled && previous.visible && previous.selected )
                {            
                    if ( scrollOffset < 0f )
                    {
                        scrollOffset += time * 60f;
                        if ( scrollOffset > 0f )
                            scrollOffset = 0f;
                    }
                    else
                    {
                        previous.setVisible( false );
                        previous.setSelected( false );
                    }
                }

            // Most negative offset, where the last line reaches the bottom. Example: 14-pixel rows
            // with height 140 fit 10 lines, so 25 lines give -(14 * 15) = -210. With fewer lines
            // than fit, the value is positive and the down arrow is not re-shown.
            final int scrollLimit = -( ( Game.getFont( fontId ).cellHeight + 2 ) * ( lines.size() - ( height / (Game.getFont( fontId ).cellHeight + 2) ) ) );
        
            Widget next = findItem( 101 );
            if ( next != null )
                if ( ( next.visible == false ) && ( scrollOffset > scrollLimit ) )
                    next.setVisible( true );

            if ( next != null )
                if ( next.enabled && next.visible && next.selected )
                {            
                    if ( scrollOffset > scrollLimit )
                    {
                        scrollOffset -= time * 60f;
                        if ( scrollOffset < scrollLimit )
                            scrollOffset = scrollLimit;
                    }
                    else
                    {
                        next.setVisible( false );
                        next.setSelected( false );
                    }
                }
        }
    }

    /**
     * Example: 12 lines of 14 pixels give 12 * 14 - 2 = 166, which is taller than a 140-pixel area
     * and so makes the screen scrollable. In that case totalHeight is recomputed without
     * subtracting the last 2-pixel gap.
     */
    public final void setText( String s, String delimiters )
    {
        lines  = TextUtil.splitTextWidth( s, delimiters, width );
        totalHeight = ( lines.size() * ( Game.getFont( fontId ).cellHeight + 2 ) ) - 2;

        // overflows follows scrollable.
        scrollable = totalHeight > height;
        overflows = scrollable;
        
        if ( scrollable )
        {
            lines  = TextUtil.splitTextWidth( s, delimiters, width );
            totalHeight = lines.size() * ( Game.getFont( fontId ).cellHeight + 2 );
        }
    }

    
    /**
     * Empty override: this screen draws no background of its own.
     */
    public void drawBackground()
    {
        
    }
    
    /**
     * Empty override: this screen draws no overlay.
     */
    public void drawOverlay()
    {
        
    }

    
    /**
     * Draws the border when bordered, then each line centred on the area's middle and shifted by
     * scrollOffset. Text that is not scrollable is centred vertically: height 140 with 5 lines of
     * 14 pixels starts 35 pixels down.
     */
    public void drawContents()
    {
        final int h = Game.getFont( fontId ).cellHeight + 2;
        int offset = 0;
        if ( scrollable == false ) offset = ( height - ( h * lines.size() ) ) / 2;

        // set graphics clip
        Painter.setClip( x, y, width, height );

        if ( bordered )
        {
            // draw border clipping rectangle
            int cWidth = Images.windowBackground[0].getWidth();
            int cHeight = Images.windowBackground[0].getHeight();
            
            // Widens the clip one tile on each side for the border ring drawn outside the area;
            // the clip is narrowed again before the text.
            Painter.setClip( x - cWidth, y - cHeight, width + ( cWidth << 1 ), height + ( cHeight << 1 ) );
            
            drawBorder();
        }
        
        // reset graphics clip
        Painter.setClip( x, y, width, height );

        // draw text lines
        for ( int i = 0; i < lines.size(); ++i )
        {
            int lineY = y + ( i * h ) + (int)scrollOffset + offset;
            // Skips lines whose top is off the screen; the clip trims lines that are outside the
            // area but still on screen.
            if ( ( lineY >= 0 ) && ( lineY <= Game.screenHeight ) )
            {
                TextUtil.drawText( ( String )lines.elementAt( i ),
                                   x + ( width / 2 ),
                                   lineY,
                                   17,
                                   fontId );
            }
        }

    }
    
    
    /**
     * Tiles the window background over the area plus one tile ring around it: 0, 2, 3 and 5 are
     * the corners, 1 and 4 the top and bottom edges, 6 and 7 the left and right edges, 8 the
     * inside. The loop variables shadow the fields, hence this.x and this.y.
     */
    public final void drawBorder()
    {
        int w = width / Images.windowBackground[0].getWidth();
        int h = height / Images.windowBackground[0].getHeight();

        for ( int x = -1; x <= w; ++x )
        {
            int index = 0;
            for ( int y = -1; y <= h; ++y )
            {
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
                                   x * Images.windowBackground[0].getWidth() + this.x,
                                   y * Images.windowBackground[0].getHeight() + this.y,
                                   0 );
            }
        }
    }
    
    
    /**
     * OK does the same as upgrade.
     */
    public final boolean onOk()
    {
        return onUpgrade();
    }
    
    /**
     * When scrollable, selects the down arrow so addElapsed scrolls down and returns true;
     * otherwise returns false.
     */
    public final boolean onCancel()
    {
        if ( scrollable )
        {
            Widget next = findItem( 101 );
            if ( next != null )
                next.setSelected( true );

            return true;
        }
        
        return false;
    }
    
    /**
     * Returns true only when scrollable, and does nothing else.
     */
    public final boolean onExit()
    {
        if ( scrollable )
        {        
            return true;
        }
        
        return false;
    }
    
    /**
     * When scrollable, selects the up arrow so addElapsed scrolls back toward the top and returns
     * true.
     */
    public final boolean onBack()
    {
        if ( scrollable )
        {
            Widget previous = findItem( 100 );
            if ( previous != null )
                previous.setSelected( true );
        
            return true;
        }
        
        return false;
    }
    
    public final boolean onMenu()
    {
        if ( scrollable )
        {        
            return true;
        }
        
        return false;
    }
    
    public final void layout() { }
    public final void onEnter() { }

    /**
     * Sets active and returns true only when a right-type item exists and a parent screen is set.
     */
    public boolean onInfo()
    {
        if ( ( findItem( Screen.TYPE_RIGHT ) != null ) &&
             ( this.parent != null ) )
        {
            active = true;
            return( true );
        }
        
        return( false );
    }
    
    /**
     * Sets active and returns true only when a left-type item exists and a parent screen is set.
     */
    public boolean onUpgrade()
    {
        if ( ( findItem( Screen.TYPE_LEFT ) != null ) &&
             ( this.parent != null ) )
        {
            active = true;
            return( true );
        }
        
        return( false );
    }
    
    
    public final void onShow()
    {
        super.onShow();
    }
    
    
}
