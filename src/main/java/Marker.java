/**
 * Marks position
 * <p>
 * 
 */
public final class Marker
{

	/**
	 * Holds a position and its pressed flag exactly as given.
	 */
	public Marker( int x, int y, boolean pressed )
	{
		this.x = x;
		this.y = y;
		this.pressed = pressed;

	}

	public int x;
	public int y;
	public boolean pressed;
}
