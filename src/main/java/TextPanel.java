/*
 * Standalone text box at a fixed rectangle, with no scrolling. setText splits the text and
 * measures it. draw clips to the rectangle, optionally tiles a window grid inside it, and draws
 * each line centred on the middle of the width. Lines that run past the bottom are cut off by the
 * clip.
 */
import java.util.Vector;

public final class TextPanel
{
    private Vector lines = new Vector();
    private int totalHeight = 0;
    private boolean overflows = false;
    private int x;
    public int y;
    private int width, height;

    public boolean showGrid = false;
    /**
     * Font used both to measure and to draw; set it before setText, which computes the line
     * heights.
     */
    public int fontId = 2;


    public TextPanel( int x, int y, int width, int height )
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        overflows = false;
    }

    public final void setText( String s )
    {
        // Lines break at each '+'; this first split does not wrap to the width.
        String delimiters = "+";
        lines = TextUtil.splitText( s, delimiters );
        final BitmapFont f = Game.getFont( fontId );
        // Example: 8 lines with cellHeight 10 give 8 * 12 - 2 = 94, since the last line's 2-pixel
        // gap is not counted.
        totalHeight = ( lines.size() * ( f.cellHeight + 2 ) ) - 2;
        // When the text is taller than the panel, it is re-split to the panel's width and drawn
        // from the top. Otherwise draw() centres it vertically.
        overflows = totalHeight > height;
        if ( overflows )
        {
            lines  = TextUtil.splitTextWidth( s, delimiters, width );
            totalHeight = lines.size() * ( f.cellHeight + 2 );
        }
    }

    public final void draw()
    {
        final BitmapFont f = Game.getFont( fontId );
        int h = f.cellHeight + 2;
        int offset = 0;
        // Example: height 120 and 5 lines of 12 pixels give an offset of 30.
        if ( overflows == false ) offset = ( height - ( h * lines.size() ) ) / 2;

        // set graphics clip
        Painter.setClip( x, y, width, height );

        // draw grid background?
        if ( showGrid )
        {
            // Unlike the screens' border ring, this grid lies inside the panel, whole tiles only,
            // with corner and edge pieces on the outer tiles.
            int w = width / Images.windowBackground[0].getWidth();
            int rows = height / Images.windowBackground[0].getHeight();

            // The loop variables shadow the x and y fields, so tile positions use this.x and
            // this.y.
            for ( int x = 0; x < w; ++x )
            {
                int index = 0;
                for ( int y = 0; y < rows; ++y )
                {
                    if ( ( x == 0 ) && ( y == 0 ) )
                        index = 0;
                    else if ( ( x == w - 1 ) && ( y == 0 ) )
                        index = 2;
                    else if ( ( x > 0 ) && ( y == 0 ) )
                        index = 1;
                    else if ( ( x == 0 ) && ( y == rows - 1 ) )
                        index = 3;
                    else if ( ( x == w - 1 ) && ( y == rows - 1 ) )
                        index = 5;
                    else if ( ( x > 0 ) && ( y == rows - 1 ) )
                        index = 4;
                    else if ( ( x == 0 ) )
                        index = 6;
                    else if ( ( x == w - 1 ) )
                        index = 7;
                    else
                        index = 8;

                    Painter.drawImage( Images.windowBackground[index],
                                       x * Images.windowBackground[0].getWidth() + this.x,
                                       y * Images.windowBackground[0].getHeight() + this.y,
                                       0 );
                }
            }

            // reset graphics clip
            Painter.setClip( x, y, width, height );
        }
        else
        {
            // reset graphics clip
            Painter.setClip( x, y, width, height );
        }


        // draw text lines
        for ( int i = 0; i < lines.size(); ++i )
        {
            int lineY = y + ( i * h ) + offset;
            // Skips lines whose top is off the screen; the clip trims the rest.
            if ( ( lineY >= 0 ) && ( lineY <= Game.screenHeight ) )
            {
                if ( overflows == false )
                    System.out.println( ">>" + x + "," + ( width / 2 ) );
                TextUtil.drawText( ( String )lines.elementAt( i ),
                                   x + ( width / 2 ),
                                   lineY,
                                   17,
                                   fontId );
            }
        }

    }
}
