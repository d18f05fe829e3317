/**
 * Base type for painters given a position, width and alignment; enabled starts true.
 */
public abstract class Painter2 {

    boolean enabled = true;

    abstract public void paint(int x, int y, int width, int alignment);

}
