/*
 * Reads an int count, then that many sprite sheets in order from one stream. getFirstSheet needs
 * readSheets to have run and read at least one sheet.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

final class SpriteList
{
	private Vector sheets;

	public SpriteList()
	{

	}

	public final SpriteSheet getFirstSheet()
	{
		return (SpriteSheet)sheets.elementAt( 0 );
	}

	public final int readSheets( DataInputStream resource ) throws IOException
	{
		sheets = new Vector();
		int count = resource.readInt();
		for( int i = 0; i < count; i++ )
		{
			SpriteSheet sheet = new SpriteSheet();
			sheet.readSheet( resource );
			sheets.addElement( sheet );
		}

		return 0;
	}
}
