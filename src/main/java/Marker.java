/**
 * Marks position
 * <p>
 * 
 */
public final class Marker
{

	/**
	 * Holds a position and its selected flag exactly as given.
	 */
	public Marker( int x, int y, boolean pressed )
	{
		this.x = x;
		this.y = y;
		this.selected = pressed;

	}

	public int x;
	public int y;
	public boolean selected;
}
