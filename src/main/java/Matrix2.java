/**
 * 2x2 float matrix: setRotation fills it as [cos -sin; sin cos] from the given values, and
 * transform writes the product with src into dst.
 */
public final class Matrix2
{
	public final void transform( Vec2 src, Vec2 dst )
	{
		dst.x = src.x * m00 + src.y * m01;
		dst.y = src.x * m10 + src.y * m11;
	}

	public final void setRotation( float sin, float cos )
	{
		m00 = cos;
		m01 = -sin;
		m10 = sin;
		m11 = cos;
	}

	private float m00;
	private float m10;
	private float m01;
	private float m11;
}
