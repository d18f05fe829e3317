/**
 * A ListScreen with no select action. It fills the screen, draws the top and bottom menu bars, and
 * draws stars over the top.
 */
public class SplashScreen5 extends ListScreen
{
	
	
	public SplashScreen5() {
		super(0,true);
	}

	public void onSelect(){}
	
	public final void drawBackground()
	{
		Painter.setColor(-1);
		Painter.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
		Painter.drawImage(Images.topMenuBar, Game.screenWidth >> 1, 0, 17);
		Painter.drawImage(Images.bottomMenuBar, Game.screenWidth >> 1, Game.screenHeight, 33);
	}

    public final void drawOverlay() {
        Starfield.drawStars();
    }

}
