/**
 * Key code and press flag, queued by EventQueue and read in Game.tick.
 */
public final class KeyEvent
{

    public int keyCode;
    public boolean pressed;

    public KeyEvent(int keyCode, boolean pressed)
    {
        this.keyCode = keyCode;
        this.pressed = pressed;
    }
}
