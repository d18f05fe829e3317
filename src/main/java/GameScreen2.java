/*
 * Full-screen game canvas that tells Game whether touch input exists. On hide it opens the menu
 * and stops music, and on every later show it resumes music. Drawing goes to the off-screen
 * Graphics it exposes, and flushBuffer copies that to the display.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class GameScreen2 extends GameCanvas
{

    public GameScreen2()
    {
        // false keeps key events delivered to the canvas's key callbacks.
        super(false);
        firstShow = true;
        visible = true;
        setFullScreenMode(true);
        Game.touchScreen = hasPointerEvents();
    }

    protected void hideNotify()
    {
        visible = false;
        // Opens the menu only outside state 3 and only when no other Screen is current.
        if(Game.getStateMachine().state != 3 && Screen.getCurrent() == null)
            Game.getStateMachine().openMenu();
        if(Game.soundManager != null)
            Game.soundManager.stopMusic();
    }

    protected void showNotify()
    {
        visible = true;
        if(Game.soundManager != null)
        {
            // The first show skips resuming, since no music was stopped before it.
            if(!firstShow)
                Game.soundManager.resumeMusic();
        }
        firstShow = false;
    }

    protected void sizeChanged(int w, int h)
    {
        // A new size brings a new off-screen buffer, so Painter draws through its Graphics from now on.
        Painter.setGraphics(getCanvasGraphics());
    }

    public final Graphics getCanvasGraphics()
    {
        return super.getGraphics();
    }

    public final void flushBuffer()
    {
        super.flushGraphics();
    }

    public int getGameAction(int keyCode)
    {
        return super.getGameAction(keyCode);
    }

    public boolean isShown()
    {
        return super.isShown();
    }

    private boolean firstShow;
    public boolean visible;
}
