/*
 * Loads a localized string table from a binary resource, keeping only one language's strings.
 * readData reads the key list, then walks every language block, decoding the chosen one and
 * skipping the others byte for byte so the stream stays aligned. Chosen values are stored as cell
 * indexes of Game.titleFont, which must already be loaded, so they can be drawn directly.
 * getString finds a key by linear search.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class StringTable
{
	private int size;
	private int[] ids = null;
	private int[] offsets = null;
	private int languageCount;
	private String[] languageNames;
	private Vector values;
	private Vector aliases;
	private Vector keys;

	/**
	 * Set to the requested language on each successful load; stays -1 until then.
	 */
	public static int language = -1;

	/**
	 * Shared decode buffers cap any one string at 1024 units; longer strings throw, and load turns
	 * that into null.
	 */
	static private char[] charBuf = new char[1024];
	static private byte[] byteBuf = new byte[1024];
	static private byte[] rawBuf = new byte[2048];

	public final int getCount()
	{
		return languageCount;
	}

	public static StringTable load( String resName, int lang )
	{
		StringTable table = new StringTable();
		try
		{
			InputStream resource = ResourceLoader.openResource( resName );
			DataInputStream dataInput = new DataInputStream( resource );
			table.readData( dataInput, lang );
			dataInput.close();
			language = lang;
		}
		catch( Exception e )
		{
			table = null;
		}
		return table;
	}

	/**
	 * Returns the value at the first key equal to key. Returns NO_STRING_FOUND if no key matches,
	 * or if values is null, because the resulting exception is caught.
	 */
	public final String getString( int section, String key )
	{
		try
		{
			for( int i = 0; i < keys.size(); i++ )
			{
				if( ( (String)keys.elementAt( i ) ).compareTo( key ) == 0 )
				{
					return (String)values.elementAt( i );
				}
			}
		}
		catch( Exception e )
		{
			return "NO_STRING_FOUND";
		}
		return "NO_STRING_FOUND";
	}

	private void readData( DataInputStream dataInput, int lang ) throws IOException
	{
		// Header: entry count, then for each entry an int id, a length-prefixed ASCII key and an
		// int offset.
		this.size = dataInput.readInt();
		this.ids = new int[this.size];
		this.keys = new Vector();
		this.offsets = new int[this.size];
		for( int i = 0; i < this.size; i++ )
		{
			this.ids[i] = dataInput.readInt();
			this.keys.addElement( readAscii( dataInput ) );
			this.offsets[i] = dataInput.readInt();
		}
		this.languageCount = dataInput.readInt();
		this.languageNames = new String[this.languageCount];
		// values stays null when lang is not in 0..languageCount-1.
		this.values = null;
		this.aliases = null;
		for( int i = 0; i < this.languageCount; i++ )
		{
			// Each language block holds a UTF-16 name, size length-prefixed UTF-16 strings, then a
			// count of length-prefixed ASCII aliases.
			String name = readUnicodeAsLatin( dataInput );
			this.languageNames[i] = name;
			if( lang == i )
			{
				this.values = new Vector();
			}
			for( int j = 0; j < this.size; j++ )
			{
				if( lang == i )
				{
					// Read string as glyph indexes of the title font
					String value = readMappedChars( dataInput );
					values.addElement( value );
				}
				else
				{
					int charCount = dataInput.readInt();
					// Skipped strings take two bytes per char, so 5 chars skip 10 bytes.
					dataInput.skipBytes( charCount << 1 );
				}
			}
			int linebreakCount = dataInput.readInt();
			if( lang == i )
			{
				this.aliases = new Vector();
			}
			for( int j = 0; j < linebreakCount; j++ )
			{
				if( lang == i )
				{
					String value = readAscii( dataInput );
					aliases.addElement( value );
				}
				else
				{
					int count = dataInput.readInt();
					dataInput.skipBytes( count );
				}
			}
		}
	}

	private static String readAscii( DataInputStream dis ) throws IOException
	{
		int count = dis.readInt();
		dis.readFully( byteBuf, 0, count );
		return new String( byteBuf, 0, count );

	}

	private static String readUnicodeAsLatin( DataInputStream dis ) throws IOException
	{
		int count = dis.readInt();
		// count chars occupy count * 2 bytes, so rawBuf limits a name to 1024 chars.
		dis.readFully( rawBuf, 0, count << 1 );
		for( int i = 0; i < count; i++ )
		{
			// keep the low byte of each big-endian char
			byteBuf[i] = rawBuf[( i << 1 ) + 1];
		}
		return new String( byteBuf, 0, count );
	}

	private static String readMappedChars( DataInputStream dataInput ) throws IOException
	{
		int charCount = dataInput.readInt();
		for( int i = 0; i < charCount; i++ )
		{
			short decodedCharCode = dataInput.readShort();
			// Chars missing from the title font become 0xFFFF.
			charBuf[i] = (char)Game.titleFont.indexOfChar( decodedCharCode );
		}
		return new String( charBuf, 0, charCount );
	}

}
