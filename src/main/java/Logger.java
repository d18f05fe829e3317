/*
 * Prefixes a message by its level code. Levels with bit 4, 8, 16 or 64 are printed with the low 16
 * bits of the clock. Level 128 is only inserted at the front of the in-memory list. Level 32 is
 * neither printed nor stored.
 */
import java.util.Vector;

public final class Logger
{
	private static Vector entries = new Vector();

	public static void log( int level, String message )
	{
		String prefix;
		switch( level )
		{
			case 4:
				prefix = "Error: ";
				break;
			case 8:
				prefix = "Warning: ";
				break;
			case 16:
				prefix = "Info: ";
				break;
			case 32:
				prefix = "Game data: ";
				break;
			case 64:
				prefix = "BT: ";
				break;
			case 128:
				prefix = "Screen: ";
				break;
			default:
				prefix = "";
		}

		if( ( level & ( 4 | 8 | 16 | 64 ) ) != 0 )
		{
			System.out.println( prefix + ( System.currentTimeMillis() & 0xFFFF ) + ": " + message );
		}
		if( ( level & 128 ) != 0 )
		{
			entries.insertElementAt( prefix + ( System.currentTimeMillis() & 0xFFFFF ) + ": " + message, 0 );
		}
	}
}
