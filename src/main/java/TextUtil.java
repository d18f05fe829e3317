/*
 * Splits text on a separator, wraps each piece to a pixel width, and draws lists of lines with a
 * bitmap font. The separator and the space are passed through Game.titleFont.mapText, so input
 * text must already be in cell-index form. Widths are measured with Game.getFont(mode), while
 * drawLines always draws with font 0.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class TextUtil
{

	public static Vector splitText( String text, String tokenStr )
	{
		// Wraps to the full screen width using font 0.
		return splitTextWrapped( text, tokenStr, Game.screenWidth, 0 );
	}

	public static Vector splitTextWidth( String text, String tokenStr, int width )
	{
		return splitTextWrapped( text, tokenStr, width, 0 );
	}

	public static Vector splitTextWrapped( String text, String tokenStr, int width, int mode )
	{
		Vector tokens = new Vector();
		String token = Game.titleFont.mapText( tokenStr );
		int currentIndex = 0;
		int tokenIndex = 0;
		while( ( tokenIndex = text.indexOf( token, currentIndex ) ) != -1 )
		{
			tokens.addElement( text.substring( currentIndex, tokenIndex ) );
			// Resumes one char after the match. For example, mapped "a+b+" yields a and b, and the
			// final check then adds nothing.
			currentIndex = tokenIndex + 1;
		}

		// The piece after the last token, or the whole text when no token is found.
		if( currentIndex < text.length() || tokens.size() == 0 ) tokens.addElement( text.substring( currentIndex ) );
		return wrapWords( tokens, width, mode );
	}

	/**
	 * Greedy wrap: each word keeps its trailing space and is added while the line stays narrower
	 * than width. A line exactly that wide breaks.
	 */
	private static Vector wrapWords( Vector text, int width, int mode )
	{
		int lineStartIndex2 = 0;

		Vector wrappedText = new Vector();
		String whiteSpace = Game.titleFont.mapText( " " );
		String wrappedLine = null;
		for( int lineNum = 0; lineNum < text.size(); lineNum++ )
		{
			String line = (String)text.elementAt( lineNum );
			// Resets the scan start to 0 for each piece.
			lineStartIndex2 = lineStartIndex2 & 0 | 0;
			wrappedLine = new String();
			for( int whiteSpaceIndex = 0; ( whiteSpaceIndex = line.indexOf( whiteSpace, lineStartIndex2 ) ) != -1; lineStartIndex2 = whiteSpaceIndex + 1 )
			{
				// Words run up to and including their space; if adding one reaches width, the
				// current line is emitted and the word starts the next. For example, with width 40
				// and 15-px words, the third word makes 45, so the first two form a line.
				if( textWidth( wrappedLine + line.substring( lineStartIndex2, whiteSpaceIndex + 1 ), mode ) >= width )
				{
					wrappedText.addElement( wrappedLine );
					wrappedLine = line.substring( lineStartIndex2, whiteSpaceIndex + 1 );
				}
				else
				{
					wrappedLine += line.substring( lineStartIndex2, whiteSpaceIndex + 1 );
				}
			}
			// The text after the last space is placed the same way; if it does not fit, the line
			// so far and that tail become two separate lines.
			if( textWidth( wrappedLine + line.substring( lineStartIndex2 ), mode ) >= width )
			{
				wrappedText.addElement( wrappedLine );
				wrappedText.addElement( line.substring( lineStartIndex2 ) );
			}
			else
			{
				wrappedText.addElement( wrappedLine + line.substring( lineStartIndex2 ) );
			}
		}
		return wrappedText;
	}

	public static int textWidth( String text, int fontConstant )
	{
		return Game.getFont( fontConstant ).measureWidth( text, 0, text.length() );
	}

	public static void drawText( String text, int x, int y, int nh, int fontConstant )
	{
		Game.getFont( fontConstant ).drawString( text, x, y, nh );
	}

	public static void drawLines( Vector lines, int x, int y, int drawingMethod, int unused )
	{
		BitmapFont font = Game.getFont( 0 );
		// Lines are spaced one cell plus 2 pixels apart.
		int lineHeight = font.cellHeight + 2;
		if( ( drawingMethod & Graphics.BOTTOM ) != 0 )
		{
			// With a bottom anchor, the last line sits at y and earlier lines stack upward.
			for( int i = lines.size() - 1, lineNum = 0; i >= 0; i--, lineNum++ )
			{
				font.drawString( (String)lines.elementAt( i ), x, y - lineNum * lineHeight, drawingMethod );
			}
		}
		else if( ( drawingMethod & Graphics.VCENTER ) != 0 )
		{
			// The block is raised by half its total height, so 3 lines of 18 px start 27 px above
			// y; each line is also VCENTER-anchored by drawString.
			int offset = lineHeight * lines.size() / 2;
			for( int i = 0, lineNum = 0; i < lines.size(); i++, lineNum++ )
			{
				font.drawString( (String)lines.elementAt( i ), x, y + lineNum * lineHeight - offset, drawingMethod );
			}
		}
		else
		{
			for( int i = 0, lineNum = 0; i < lines.size(); i++, lineNum++ )
			{
				font.drawString( (String)lines.elementAt( i ), x, y + lineNum * lineHeight, drawingMethod );
			}
		}
	}
}
