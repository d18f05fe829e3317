/*
 * Base screen for the menus. Its background fills the whole screen with color -1 and centres the
 * top and bottom menu bar images on the top and bottom edges. Its overlay draws the shared
 * starfield.
 */
import javax.microedition.lcdui.Graphics;

public class BaseScreen extends ScrollScreen
{
	/**
	 * Only bordered is passed through; initiateImagesForMap and part are replaced by false
	 * and 2.
	 */
	public BaseScreen( boolean initiateImagesForMap, int part, boolean bordered, Screen parent )
	{
		super( false, 2, bordered, parent );
	}

	public BaseScreen()
	{
		super( false );
	}

	public BaseScreen( Screen parent )
	{
		super( true, parent );
	}

	public final void drawBackground()
	{
		Painter.setColor( -1 );
		Painter.fillRect( 0, 0, Game.screenWidth, Game.screenHeight );
		// Game.screenWidth >> 1 is half the width, so with HCENTER the bar's centre sits at x 120
		// on a 240-wide screen.
		Painter.drawImage( Images.topMenuBar, Game.screenWidth >> 1, 0, Graphics.TOP | Graphics.HCENTER );
		Painter.drawImage( Images.bottomMenuBar, Game.screenWidth >> 1, Game.screenHeight, Graphics.BOTTOM | Graphics.HCENTER );
	}

	public void drawOverlay()
	{
		Starfield.drawStars();
	}

}
