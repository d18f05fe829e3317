/*
 * Loads a frame animation from a resource. Each frame is a Rect whose fields act as sprite index
 * (left), x offset (top, times scaleX), y offset (right, times scaleY) and duration (bottom). Each
 * layer is a SpriteList. frameIndexAt walks the durations to find a frame. draw, bottomAt and
 * centerX clamp the index to the last frame and look the sprite up in each layer's first sheet.
 * load returns 1 on success and 0 on failure.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class Track {

    private float scaleX;
    private float scaleY;
    private Vector frames;
    private Vector layers;
    private int totalDuration;



    public final Rect frameAt(int i) {
        return (Rect) frames.elementAt(i);
    }

    private void updateTotalDuration() {
        totalDuration = 0;
        int i = frames.size();
        for (int j = 0; j < i; j++) {
            totalDuration = totalDuration + frameAt(j).bottom;
        }

    }

    // Past the last frame the result is 1000 + frame count - 1
    public final int frameIndexAt(int time) {
        int j = 0;
        int k = frames.size();
        for (int l = 0; l < k; l++) {
            // Durations 100, 100, 100: time 150 gives frame 1, time 100 also gives frame 1 because
            // the test is strict, and time 300 gives 1002.
            if ((j += frameAt(l).bottom) > time) {
                return l;
            }
        }

        return (1000 + k) - 1;
    }

    /**
     * If the resource cannot be opened, inputstream stays null and the inner catch swallows the
     * failed close. totalDuration is updated only on success.
     */
    public final int load(String s) {
        InputStream inputstream = null;
        try {
            inputstream = ResourceLoader.openResource(s);
            readData(new DataInputStream(inputstream));
        } catch (Exception exception) {
            return 0;
        } finally {
            try {
                inputstream.close();
            } catch (Exception exception) {
            }
        }
        updateTotalDuration();
        return 1;
    }

    /**
     * Stream layout, big-endian: frame count, four ints per frame in left, top, right, bottom
     * order, then layer count, with each layer read by SpriteList.readSheets.
     */
    private int readData(DataInputStream datainputstream) throws IOException {
        frames = new Vector();
        int i = datainputstream.readInt();
        for (int j = 0; j < i; j++) {
            Rect r = new Rect();
            r.left = datainputstream.readInt();
            r.top = datainputstream.readInt();
            r.right = datainputstream.readInt();
            r.bottom = datainputstream.readInt();
            frames.addElement(r);
        }

        layers = new Vector();
        int k = datainputstream.readInt();
        for (int l = 0; l < k; l++) {
            SpriteList spritelist = new SpriteList();
            spritelist.readSheets(datainputstream);
            layers.addElement(spritelist);
        }

        return 1;
    }

    /**
     * Returns the top field times scaleX, the same x offset draw uses. Unlike draw, it does not
     * clamp the index.
     */
    public final float scaledWidth(int i)
    {
        Rect r = (Rect)frames.elementAt(i);
        return scaleX * (float)r.top;
    }

    public final float scaledHeight(int i)
    {
        Rect r = (Rect)frames.elementAt(i);
        return scaleY * (float)r.right;
    }

    /**
     * An index past the end is clamped, so 1002 from frameIndexAt with 3 frames draws frame 2.
     * Positions are divided by GameController.scaleFactor after the offsets are added.
     */
    public final void draw(int frame, int x, int y)
    {
        if (frame >= frames.size())
            frame = frames.size() - 1;
        Rect r = (Rect)frames.elementAt(frame);



        int sprite = r.left;


        int dx = (int)(scaleX * r.top);

        int dy = (int)(scaleY * r.right);


        int l1 = layers.size();
        for (int i2 = 0; i2 < l1; i2++)
        {
            SpriteList spritelist = (SpriteList)layers.elementAt(i2);


            SpriteSheet spritesheet1 = spritelist.getFirstSheet();

            FrameOffset frameoffset = spritesheet1.getFrame(sprite);
            Painter.drawImageAnchored(frameoffset.image, (x + dx + frameoffset.offsetX) / GameController.scaleFactor, (y + dy + frameoffset.offsetY) / GameController.scaleFactor, 0);
        }

    }

    /**
     * Lowest drawn y across all layers, relative to the track's own origin. With dy 10, offsetY -5
     * and height 40 it returns 45. With no layers it returns -1000000.
     */
    public final int bottomAt(int frame)
    {
        if (frame >= frames.size())
            frame = frames.size() - 1;
        Rect r = (Rect)frames.elementAt(frame);

        int j = r.left;
        int k = (int)(scaleY * (float)r.right);
        int l = -1000000;



        int i1 = layers.size();
        for (int j1 = 0; j1 < i1; j1++)
        {
            SpriteList spritelist = (SpriteList)layers.elementAt(j1);


            SpriteSheet spritesheet1 = spritelist.getFirstSheet();

            FrameOffset frameoffset = spritesheet1.getFrame(j);
            int k1 = (k + frameoffset.offsetY) + frameoffset.image.getHeight();
            if (k1 > l)
                l = k1;
        }

        return l;
    }

    /**
     * Uses layer 0 only. With dx 8, offsetX 2 and width 20 it returns 20.
     */
    public final int centerX(int i) {
        if (i >= frames.size())
            i = frames.size() - 1;

        Rect r = (Rect) frames.elementAt(i);
        int j = r.left;
        int k = (int) (scaleX * r.top);
        SpriteList spritelist = (SpriteList) layers.elementAt(0);
        SpriteSheet spritesheet = spritelist.getFirstSheet();
        FrameOffset frameoffset = spritesheet.getFrame(j);
        return (k + frameoffset.offsetX) + frameoffset.image.getWidth() / 2;

    }




    /**
     * Also resets scaleX to 1.
     */
    public final void setScaleY(float f)
    {
        scaleX = 1.0F;
        scaleY = f;
    }

    public Track() {

        scaleX = 1.0F;
        scaleY = 1.0F;
    }
}
