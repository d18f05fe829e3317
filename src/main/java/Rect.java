/**
 * Integer rectangle stored as its left, top, right and bottom edges.
 */
public final class Rect
{
	public int left;
	public int top;
	public int right;
	public int bottom;

}
