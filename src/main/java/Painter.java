import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Static drawing facade over one MIDP Graphics object installed by setGraphics; until then, every
 * draw call dereferences null. It also remembers the last clip rectangle it was given, so callers
 * can read it back without querying Graphics. It further offers drawRegion variants for partial
 * images and a splitter that slices a strip into frames.
 */
public final class Painter
{
    public static final int HCENTER = Graphics.HCENTER;
    public static final int VCENTER = Graphics.VCENTER;
    public static final int LEFT = Graphics.LEFT;
    public static final int TOP = Graphics.TOP;
    public static final int BOTTOM = Graphics.BOTTOM;

    private static Graphics graphics = null;
    private static int clipX;
    private static int clipY;
    private static int clipWidth;
    private static int clipHeight;

    public Painter()
    {
    }

    public static void setGraphics(Graphics g)
    {
        graphics = g;
    }

    public static void flush()
    {
        GameMidlet.canvas.flushBuffer();
    }

    public static void setColor(int i)
    {
        graphics.setColor(i);
    }

    public static void fillRect(int i, int j, int k, int l)
    {
        graphics.fillRect(i, j, k, l);
    }

    public static void drawLine(int i, int j, int k, int l)
    {
        graphics.drawLine(i, j, k, l);
    }

    public static void setClip(int i, int j, int k, int l)
    {
        clipX = i;
        clipY = j;
        clipWidth = k;
        clipHeight = l;
        graphics.setClip(i, j, k, l);
    }

    /**
     * Graphics.clipRect intersects the new rectangle with the current clip, but the stored fields
     * keep the arguments as given, so the getters report this rectangle and not the intersection.
     */
    public static void clipRect(int i, int j, int k, int l)
    {
        clipX = i;
        clipY = j;
        clipWidth = k;
        clipHeight = l;
        graphics.clipRect(i, j, k, l);
    }

    public static int getClipX()
    {
        return clipX;
    }

    public static int getClipY()
    {
        return clipY;
    }

    public static int getClipWidth()
    {
        return clipWidth;
    }

    public static int getClipHeight()
    {
        return clipHeight;
    }

    public static void drawImageAnchored(ImageHolder imageholder, int i, int j, int k)
    {
        // k is passed as the drawRegion transform, and anchor 0 is treated by MIDP as TOP | LEFT
        // at (i, j).
        graphics.drawRegion(imageholder.image, 0, 0, imageholder.image.getWidth(), imageholder.image.getHeight(), k, i, j, 0);
    }

    public static void drawImagePartial(ImageHolder imageholder, int i, int j, int k, int l, int i1)
    {
        // Draws rows i up to k of the image, j pixels wide from its left edge, with its top-left
        // corner at (l, i1).
        graphics.drawRegion(imageholder.image, 0, i, j, k - i, 0, l, i1, 20);
    }

    public static void drawImage(ImageHolder imageholder, int i, int j, int k)
    {
        graphics.drawImage(imageholder.image, i, j, k);
    }

    public static void drawImageRegion(ImageHolder imageholder, int i, int j, int k, int l, int i1, int j1)
    {
        // The source starts at column i, row 0, spans j by k pixels and uses l as the transform;
        // anchor 20 is TOP | LEFT.
        graphics.drawRegion(imageholder.image, i, 0, j, k, l, i1, j1, 20);
    }

    public static ImageHolder[] splitFrames(ImageHolder imageholder, int i, int j)
    {
        ImageHolder aimageholder[] = new ImageHolder[9];
        // Frames are one ninth of the strip width, rounded down: a 100 px strip gives nine 11 px
        // frames and leaves the last pixel column out.
        int k = imageholder.image.getWidth() / 9;
        int l = imageholder.image.getHeight();
        for(int j1 = 0; j1 < 1; j1++)
            for(int k1 = 0; k1 < 9; k1++)
            {
                Image image1 = Image.createImage(imageholder.image, k1 * k, 0, k, l, 0);
                aimageholder[k1] = new ImageHolder();
                aimageholder[k1].setImage(image1);
                aimageholder[k1].setName("");
            }

        return aimageholder;
    }

}
