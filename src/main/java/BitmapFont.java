/*
 * Bitmap font read from a resource: the name of an atlas image, the atlas width, a column count
 * and one record per cell (char code, x, y, advance). Drawing treats each char as a cell index
 * into a square grid of square cells. Text must therefore be turned into indexes with mapText
 * first, or arrive already mapped, as StringTable values do. drawTime and drawNumber store raw
 * digit values, so digit n is drawn from cell n.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

public final class BitmapFont
{
	private int cellWidth;
	public int cellHeight;
	private ImageHolder image;
	private int imageWidth;
	private int columns;
	private int rows;
	private short[] charCodes = null;
	private int[] glyphX = null;
	private int[] glyphY = null;
	private int[] charAdvance = null;

	/**
	 * Scratch buffer of digit cell indexes shared by drawTime and drawNumber.
	 */
	public char[] digits = new char[8];

	/**
	 * Returns null if opening or parsing the resource throws anything, so callers must check the
	 * result.
	 */
	public static BitmapFont load( String resName )
	{
		BitmapFont font = new BitmapFont();
		try
		{
			InputStream resource = ResourceLoader.openResource( resName );
			DataInputStream dataInput = new DataInputStream( resource );
			font.readGlyphs( dataInput );
			dataInput.close();
		}
		catch( Exception e )
		{
			font = null;
		}
		return font;
	}

	private BitmapFont readGlyphs( DataInputStream dataInput ) throws IOException
	{
		// Layout: int byte length, that many name bytes, int atlas width, int column count, then
		// for each cell a short code and three ints.
		int bytesCount = dataInput.readInt();
		byte[] textBuf = new byte[bytesCount];
		dataInput.read( textBuf, 0, bytesCount );
		String imageName = new String( textBuf );
		this.image = ImageCache.loadImage( "/" + imageName );
		this.imageWidth = dataInput.readInt();
		this.columns = dataInput.readInt();
		// Grid and cells are square: rows equal columns and cell height equals cell width. For
		// example, width 256 with 16 columns gives 16-pixel cells and 256 records.
		this.rows = this.columns;
		this.cellWidth = imageWidth / this.columns;
		this.cellHeight = this.cellWidth;
		int glyphCount = this.columns * this.rows;
		this.charCodes = new short[glyphCount];
		this.glyphX = new int[glyphCount];
		this.glyphY = new int[glyphCount];
		this.charAdvance = new int[glyphCount];
		for( int i = 0; i < glyphCount; i++ )
		{
			this.charCodes[i] = dataInput.readShort();
			this.glyphX[i] = dataInput.readInt();
			this.glyphY[i] = dataInput.readInt();
			this.charAdvance[i] = dataInput.readInt();
		}
		return null;
	}

	public final String mapText( String text )
	{
		StringBuffer logsContent = new StringBuffer();
		for( int i = 0; i < text.length(); i++ )
		{
			short charCode = (short)text.charAt( i );
			// Each char becomes its cell index; a character missing from the font maps to -1,
			// which becomes 0xFFFF as a char.
			charCode = (short)indexOfChar( charCode );
			logsContent.append( (char)charCode );
		}

		return logsContent.toString();
	}

	public final int indexOfChar( short ch )
	{
		// Linear scan; when codes repeat, the first match wins.
		for( int i = 0; i < charCodes.length; i++ )
		{
			if( ch == charCodes[i] ) return i;
		}
		return -1;
	}

	public final int measureWidth( String text, int start, int end )
	{
		int width = 0;
		// Sums the advance of each cell index from the first char up to end-1.
		for( int i = 0; i < end; i++ )
		{
			char currChar = text.charAt( i );
			width += advance( currChar );
		}
		return width;
	}

	public int advance( char index )
	{
		// Indexes past the table, including 0xFFFF from unmapped chars, advance by 0.
		return index < this.charAdvance.length ? this.charAdvance[index] : 0;
	}

	public void drawGlyph( char ch, int x, int y, int anchor )
	{
		int clipX = Painter.getClipX();
		int clipY = Painter.getClipY();
		int clipWidth = Painter.getClipWidth();
		int clipHeight = Painter.getClipHeight();
		// Row-major cell position: with 16 columns, index 35 is row 2, column 3.
		int row = ch / this.columns;
		int column = ch - row * this.columns;
		// Clips to one cell intersected with the caller's clip so only that glyph of the atlas
		// shows; the previous clip is restored after drawing.
		Painter.setClip( x, y, cellWidth, cellHeight );
		Painter.clipRect( clipX, clipY, clipWidth, clipHeight );

		// Shifts the whole atlas so that the chosen cell lands at (x, y).
		Painter.drawImage( image, x - cellWidth * column, y - cellHeight * row, Graphics.TOP | Graphics.LEFT );

		Painter.setClip( clipX, clipY, clipWidth, clipHeight );

	}

	public final void drawString( String text, int x, int y, int anchor )
	{

		int stringLength = text.length();
		// Horizontal anchors shift by the full or half string width; vertical anchors shift by one
		// cell height, since a line is one cell tall.
		if( ( anchor & Graphics.RIGHT ) != 0 )
			x -= measureWidth( text, 0, stringLength );
		else if( ( anchor & Graphics.HCENTER ) != 0 )
			x -= measureWidth( text, 0, stringLength ) / 2;

		if( ( anchor & Graphics.BOTTOM ) != 0 )
			y -= cellHeight;
		else if( ( anchor & Graphics.VCENTER ) != 0 )
			y -= cellHeight / 2;

		for( int i = 0; i < stringLength; i++ )
		{
			char currentChar = text.charAt( i );
			drawGlyph( currentChar, x, y, Graphics.LEFT | Graphics.TOP );

			x += advance( currentChar );
		}
	}

	public final void drawTime( long time, int x, int y )
	{
		// Negative times clamp to 0. Only four digits are drawn: 1234 gives cells 1, 2, 3 and 4,
		// while 12345 gives a thousands value of 12.
		if( time < 0 ) time = 0;

		long thousands = time / 1000;
		long hundreds = ( time - thousands * 1000 ) / 100;
		long tens = ( time - thousands * 1000 - hundreds * 100 ) / 10;
		long units = time - thousands * 1000 - hundreds * 100 - tens * 10;

		digits[0] = (char)thousands;
		digits[1] = (char)hundreds;
		digits[2] = (char)tens;
		digits[3] = (char)units;

		for( int i = 0; i < 4; i++ )
		{
			char ch = digits[i];
			drawGlyph( ch, x, y, Graphics.LEFT | Graphics.TOP );
			x += advance( ch );
		}
	}

	public final void drawNumber( int number, int x, int y, int anchor )
	{
		// At most two digits: 7 draws only cell 7, and 42 draws cells 4 and 2.
		if( number < 0 ) number = 0;
		int digit = number / 10;
		int units = number - 10 * digit;
		digits[0] = (char)digit;
		digits[1] = (char)units;

		if( digit == 0 )
		{
			drawGlyph( digits[1], x, y, Graphics.LEFT | Graphics.TOP );
			return;
		}

		for( int i = 0; i < 2; i++ )
		{
			char ch = digits[i];

			drawGlyph( ch, x, y, Graphics.LEFT | Graphics.TOP );
			x += advance( ch );
		}
	}
}
