/**
 * Button widget that paints one of three state images at its position, skipping any that is
 * missing: index 2 while disabled, index 0 while enabled and not pressed, index 1 while pressed.
 * An optional overlay is drawn over that image, then the label is centred between the left/right
 * and top/bottom bounds. A blinking label shows only while Game.now() modulo 700 is below 350,
 * half of each 700-unit cycle. Selected and pressed are plain flags that draw reads at paint time.
 */
public final class ImageButton
    extends Widget
{
    
    public ImageButton()
    {
    }
    
    public ImageButton( int x, int y, ImageHolder image, ImageHolder activeImage, ImageHolder disabledImage, int id )
    {
        super( x, y, image, activeImage, disabledImage, id );
    }
    
    public final void setSelected( boolean selected )
    {
        this.selected = selected;
    }
    
    
    public final boolean isSelected()
    {
        return selected;
    }
    
    
    public final void setPressed( boolean pressed )
    {
        this.pressed = pressed;
    }
    
    
    public final boolean isPressed()
    {
        return pressed;
    }
    
    
    public final void draw()
    {
        if (!visible) return; // not visible -> no need to draw
        
        if ( !enabled ) // disabled
        {
            if ( ( images != null ) && ( images[2] != null ) )
                Painter.drawImage( images[2], x, y, 20 );
        }
        else if ( !pressed ) // enabled base
        {
            if ( ( images != null ) && ( images[0] != null ) )
                Painter.drawImage( images[0], x, y, 20 );
        }
        else if ( pressed ) // pressed base
        {
            if ( ( images != null ) && ( images[1] != null ) )
                Painter.drawImage( images[1], x, y, 20 );
        }
            
        // draw overlay
        if ( overlay != null )
        {
            // Drawn after the base image so it sits on top, and drawn even when no base image
            // exists.
            Painter.drawImage( overlay, x, y, 20 );
        }
        
        // draw label if available:
        // - label exists
        // - label has characters
        // - label is not blinking or blinking and visible
        if ( ( label != null ) &&
             ( label.length() > 0 ) &&
             ( ( blinking == false ) || ( ( Game.now() % 700L ) < 350L ) ) )
        {
            // draw text centered in button
            TextUtil.drawText( label,
                               ( x + right ) / 2,
                               ( y + bottom ) / 2,
                               3,
                               0 );
        }
    }
    
}
