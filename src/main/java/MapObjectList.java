/*
 * Vector wrapper returning its elements as MapObject by index.
 */
import java.util.Vector;

public final class MapObjectList
{
	public MapObjectList()
	{
		items = new Vector();
	}

	public final MapObject getItem( int index )
	{
		return (MapObject)items.elementAt( index );
	}

	Vector items;
}
