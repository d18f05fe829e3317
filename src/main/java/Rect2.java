/**
 * Mutable rectangle with a text label that starts as null.
 */
final class Rect2
{
	public Rect2()
	{
		label = null;
	}

	public int left;
	public int top;
	public int width;
	public int height;
	public String label;
}
