/*
 * Pairs an LCDUI Image with a name; the size getters read the current image and throw
 * NullPointerException while none is set.
 */
import java.io.IOException;
import javax.microedition.lcdui.Image;

/**
 * A named image, as ImageCache stores it. loadImage returns 0 when the file can't be read.
 */
public final class ImageHolder
{
    public Image image = null;
    public String name = null;

    public ImageHolder()
    {
    }

    public static void resetLoadLimit()
    {
    }

    /**
     * Builds the image from the resource at file and returns 1; on IOException it returns 0 and
     * keeps the previous image.
     */
    public int loadImage(String file, int format, int len, int[] data, byte[] raw)
    {
        try
        {
            image = Image.createImage(file);
        }
        catch(IOException e)
        {
            return 0;
        }
        return 1;
    }

    public void setImage(Image img)
    {
        image = img;
    }

    public void setName(String s)
    {
        name = s;
    }

    public int getWidth()
    {
        return image.getWidth();
    }

    public int getHeight()
    {
        return image.getHeight();
    }
}
