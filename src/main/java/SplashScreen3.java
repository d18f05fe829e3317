/**
 * Menu screen base that paints a white page with optional centred top and bottom bars, then the
 * subclass scene, and draws stars over everything.
 */
public class SplashScreen3 extends MenuBase
{

    boolean showHeader;
    private boolean showFooter;

    public SplashScreen3()
    {
        showHeader = true;
        showFooter = true;
    }

    public final void drawBackground()
    {
        // -1 is 0xFFFFFFFF, and setColor uses its low 24 bits, giving white.
        Painter.setColor(-1);
        Painter.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        if(showHeader)
            Painter.drawImage(Images.topMenuBar, Game.screenWidth >> 1, 0, 17);
        if(showFooter)
            Painter.drawImage(Images.bottomMenuBar, Game.screenWidth >> 1, Game.screenHeight, 33);
        drawScene();
    }

    public void onSelect(int i)
    {
    }

    public final void drawOverlay()
    {
        Starfield.drawStars();
    }
}
