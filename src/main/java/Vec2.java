/**
 * Mutable 2D float vector with public x and y, as used by Matrix2.transform.
 */
public final class Vec2
{
	public float x;
	public float y;

}
