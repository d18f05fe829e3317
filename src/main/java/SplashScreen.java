/*
 * Screen that fills the display with color -1 and draws the top and bottom menu bars while their
 * flags, both initialised true, allow. It draws no contents and overlays the starfield.
 */
import javax.microedition.lcdui.Graphics;

public class SplashScreen extends Screen
{

	public void drawBackground()
	{
		Painter.setColor( -1 );
		Painter.fillRect( 0, 0, Game.screenWidth, Game.screenHeight );
		if( showTop ) Painter.drawImage( Images.topMenuBar, Game.screenWidth >> 1, 0, Graphics.TOP | Graphics.HCENTER );
		if( showBottom ) Painter.drawImage( Images.bottomMenuBar, Game.screenWidth >> 1, Game.screenHeight, Graphics.BOTTOM | Graphics.HCENTER );
	}

	public SplashScreen()
	{

	}

	public void drawContents()
	{

	}

	public void drawOverlay()
	{
		Starfield.drawStars();
	}

	private boolean showTop = true;
	private boolean showBottom = true;
}
