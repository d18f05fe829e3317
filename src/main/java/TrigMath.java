/**
 * Arctangent by a rational approximation with range reduction. Inputs below tan(pi/8) use the
 * ratio directly, and inputs above tan(3pi/8) use pi/2 minus the atan of the reciprocal. Inputs in
 * between use pi/4 plus atan((d-1)/(d+1)). Negatives use the odd symmetry, -atanCore(-d). contains
 * tests a point against a rectangle whose edges may come in either order, with bounds inclusive.
 */
public final class TrigMath
{

	private static double atanSmall( double d )
	{
		double d1 = d * d;
		double d2 = ( ( ( 16.15364129822302D * d1 + 268.42548195503974D ) * d1 + 1153.029351540485D ) * d1 + 1780.406316433197D ) * d1 + 896.7859740366387D;
		double d3 = ( ( ( d1 + 58.95697050844462D ) * d1 + 536.2653740312153D ) * d1 + 1666.7838148816338D ) * d1 + 2079.33497444541D;
		d3 = d3 * d1 + 896.7859740366387D;
		return d2 / d3 * d;
	}

	private static double atanCore( double d )
	{
		if( d < 0.41421356237309503D )
			return atanSmall( d );
		if( d > 2.414213562373095D )
		{
			return 1.5707963267948966D - atanSmall( 1.0D / d );
		}
		else
		{
			return 0.7853981633974483D + atanSmall( ( d - 1.0D ) / ( d + 1.0D ) );
		}
	}

	public static double atan( double d )
	{
		if( d > 0.0D )
			return atanCore( d );
		else
			return -atanCore( -d );
	}

	private static float min( float param1, float param2 )
	{
		if( param1 < param2 )
		{
			return param1;
		}
		else
		{
			return param2;
		}
	}

	private static float max( float param1, float param2 )
	{
		if( param1 > param2 )
		{
			return param1;
		}
		else
		{
			return param2;
		}
	}

	public static boolean contains( float left, float top, float right, float bottom, float x, float y )
	{
		if( x >= min( left, right ) && x <= max( left, right ) && y >= min( top, bottom ) && y <= max( top, bottom ) )
			return true;
		else
			return false;
	}

}
