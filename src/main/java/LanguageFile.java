/*
 * Loads a tab-separated text resource as rows, one TabSeparatedList per line, and returns cells by
 * row and column. loadLines reads the whole stream, splits it on LF, CR or CRLF, and keeps a row
 * only if its tab count matches the first non-zero count seen. indexOfString finds a column index
 * by looking it up in the first row.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class LanguageFile
{
	public LanguageFile()
	{
		sections = new Vector();
	}

	public final int indexOfString( String string )
	{
		// Needs at least one loaded row. Both sides are interned, so equal text compares equal by
		// reference.
		TabSeparatedList localList = (TabSeparatedList)sections.elementAt( 0 );
		for( int i = 0; i < localList.items.size(); i++ )
		{
			if( localList.getItem( i ).intern() == string.intern() ) { return i; }
		}
		return -1;
	}

	/**
	 * row selects the row, column the cell in it.
	 */
	public final String getString( int row, int column )
	{
		return ( (TabSeparatedList)sections.elementAt( row ) ).getItem( column );
	}

	public final boolean loadLines( String fileName )
	{
		StringBuffer fileContent = new StringBuffer();
		InputStream resource = ResourceLoader.openResource( fileName );
		try
		{
			int ch;
			while( ( ch = resource.read() ) != -1 )
			{
				// Each byte becomes one char, so multi-byte encodings are not decoded.
				fileContent.append( (char)ch );
			}
		}
		catch( IOException e )
		{
			e.printStackTrace();

		}
		try
		{
			resource.close();
		}
		catch( IOException e )
		{
			e.printStackTrace();

		}

		Vector lines = new Vector();
		StringBuffer currentLine = new StringBuffer();
		for( int i = 0, length = fileContent.length(); i < length; i++ )
		{
			char currChar = fileContent.charAt( i );
			switch( currChar )
			{
				case '\n':
				case '\r':
					lines.addElement( currentLine.toString() );
					// Empties the line buffer; the file length is always at least the line's
					// length.
					currentLine.delete( 0, fileContent.length() );
					// A CR LF pair ends only one line.
					if( currChar == '\r' && i + 1 < length && fileContent.charAt( i + 1 ) == '\n' )
						i++;
					break;
				default:
					currentLine.append( currChar );
					break;
			}
		}
		// A final line with no trailing newline is kept; an empty one is not.
		if( currentLine.length() > 0 )
		{
			lines.addElement( currentLine.toString() );
			currentLine.delete( 0, fileContent.length() );
		}

		int tabCount = 0;
		int previousTabCount = 0;
		TabSeparatedList dataList;
		int size = lines.size();
		for( int i = 0; i < size; i++ )
		{
			dataList = new TabSeparatedList();
			tabCount = dataList.splitTabs( (String)lines.elementAt( i ) );
			// Rows are kept until one with a non-zero tab count sets the reference. For example,
			// counts 3, 3, 2, 3 keep rows 1, 2 and 4.
			if( previousTabCount > 0 && tabCount != previousTabCount )
			{
				// skip rows whose column count differs from the first row
				continue;
			}
			previousTabCount = tabCount;
			sections.addElement( dataList );
		}
		return true;
	}

	public Vector sections = null;
}
