/*
 * Reads one sheet: a name of size bytes whose last four are dropped, then a frame count and an x
 * and y offset per frame. Each frame's image is loaded as "/" + name + "_" + index + ".png".
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

final class SpriteSheet
{
	private Vector frames;

	public SpriteSheet()
	{

	}

	public final int readSheet( DataInputStream resource ) throws IOException
	{
		int size = resource.readInt();
		// size must be at least 4; a 9-byte name keeps its first 5 chars.
		char[] folderName = new char[size - 4];
		char currChar;
		for( int i = 0; i < size; i++ )
		{
			currChar = (char)resource.readByte();
			if( i < size - 4 ) folderName[i] = currChar;
		}
		frames = new Vector();
		int count = resource.readInt();
		FrameOffset frame;
		for( int i = 0; i < count; i++ )
		{
			frame = new FrameOffset();
			frame.offsetX = resource.readInt();
			frame.offsetY = resource.readInt();
			frame.image = ImageCache.loadImage( "/" + new String( folderName ) + "_" + i + ".png", 0, 0, null );
			frames.addElement( frame );
		}
		return 1;
	}

	public final FrameOffset getFrame( int index )
	{
		return (FrameOffset)frames.elementAt( index );
	}
}
