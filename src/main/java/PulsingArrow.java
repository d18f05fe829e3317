/**
 * Arrow widget with two images that bobs while drawn. Its vertical offset is padding times scale
 * times the sine of five times the owner's elapsed time, so an owner must be set before draw. It
 * draws the active image while selected and the normal one otherwise, and centres an optional
 * label on its moving position. Its bounds are padded above and below so the bob stays inside
 * them.
 */
public final class PulsingArrow
    extends Widget
{
    
    /**
     * Pulse amplitude in pixels; y is stored this far above the given position, and bottom reaches
     * 2 * padding past the image.
     */
    private int padding = 3;
    /**
     * Example: elapsed pi/10 gives sin(pi/2) = 1, an offset of 3 at scale 1 and -3 at scale -1;
     * scale 0 holds the arrow still.
     */
    float scale = 1.f;
    
    public PulsingArrow()
    {
    }
    
    public PulsingArrow( int x, int y, ImageHolder image, ImageHolder activeImage, int id )
    {
        this.id = id;
        this.y = ( y ) - padding;
        this.x = x;
        if ( ( image != null ) && ( activeImage != null ) )
        {
            images = new ImageHolder[2];
            images[ 0 ] = image;
            images[ 1 ] = activeImage;
            bottom = this.y + images[ 0 ].getHeight() + 2 * padding;
            right = this.x + images[ 0 ].getWidth();
        }
        else
        {
            // Without both images the bounds fall back to a 10-pixel box plus padding, and draw
            // paints only the label.
            images = null;
            bottom = this.y + 10 + 2 * padding;
            right = this.x + 10;
        }
        this.id = id;
        selected = false;
        visible = true;
        enabled = true;
    }
    
    public final void setX( int x )
    {
        int width = right - this.x;
        this.x = x;
        right = this.x + width;
    }
    
    /**
     * Keeps the current height and applies the same padding shift as the constructor.
     */
    public final void setY( int y )
    {
        int height = bottom - this.y;
        this.y = ( y ) - padding;
        bottom = this.y + height;
    }
    
    public final void draw()
    {
        if ( !visible ) return; // not visible -> no need to draw
        
        {
            // vertical pulse offset, direction given by scale
            int scrollOffset = ( int )( scale * padding * Math.sin( 5f * owner.getElapsed() ) );
            
            if ( !selected )
            {
                if ( ( images != null ) && ( images[ 0 ] != null ) )
                    Painter.drawImage( images[ 0 ], x, this.y + padding + scrollOffset, 20 );
            }
            else
            {
                // draw active (selected) image if available
                if ( ( selected ) && ( images != null ) && ( images[ 1 ] != null ) )
                {
                    Painter.drawImage( images[ 1 ], x, this.y + padding + scrollOffset, 20 );
                }
            }
            
            // draw label if available
            if ( ( label != null ) && ( label.length() > 0 ) )
                // draw text centered in background
                TextUtil.drawText( label, ( x + right ) / 2, ( this.y + padding + scrollOffset + bottom ) / 2,
                                   3,
                                   0 );
        }
    }
    
    
}
