/*
 * Holds two process-wide FIFO queues, one of KeyEvent and one of Marker pointer events. Producers
 * append with the add methods. A consumer reads the head with peek, which returns null when the
 * queue is empty, and removes it with poll, which does nothing when the queue is empty.
 */
import java.util.Vector;

public final class EventQueue {

    private static Vector keyEvents = new Vector();
    private static Vector pointerEvents = new Vector();

    EventQueue()
    {
    }

    public static void clearPointerEvents()
    {
        pointerEvents.removeAllElements();
    }

    public static void clearKeyEvents()
    {
        keyEvents.removeAllElements();
    }

    public static void addPointerEvent(int x, int y, boolean pressed)
    {
        pointerEvents.addElement(new Marker(x, y, pressed));
    }

    public static void addKeyEvent(int keyCode, boolean pressed)
    {
        keyEvents.addElement(new KeyEvent(keyCode, pressed));
    }

    /**
     * The flag is never read. The head stays queued until pollKeyEvent removes it.
     */
    public static KeyEvent peekKeyEvent(boolean flag)
    {


        if (keyEvents.size() > 0)
            return (KeyEvent)keyEvents.elementAt(0);
        else
            return null;
    }

    public static void pollKeyEvent()
    {
        if (keyEvents.size() > 0)
            keyEvents.removeElementAt(0);
    }

    public static Marker peekPointerEvent(boolean flag)
    {

        if (pointerEvents.size() > 0)
            return (Marker)pointerEvents.elementAt(0);
        else
            return null;
    }

    public static void pollPointerEvent()
    {
        if (pointerEvents.size() > 0)
            pointerEvents.removeElementAt(0);
    }

}
