import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Cuts a packed sprite sheet into separate images and registers each one in ImageCache under a
 * name. readEntries parses a text resource with one line per sprite into Rect2 records appended to
 * entries. loadSheet then reads every pixel of the PNG once and crops only the records added by
 * that call, dividing their coordinates by the static scale. Entries accumulate over successive
 * loadSheet calls until clear drops the list.
 */
public final class SpriteLoader
{

    /**
     * Divisor applied to every coordinate read from a config: with scale 2, a sprite at left 10
     * with width 31 becomes left 5 with width 15 after integer division.
     */
    public static int scale = 1;
    private Vector entries;

    public SpriteLoader()
    {
        entries = null;
    }

    /**
     * Returns false if the resource cannot be opened or read, leaving entries unchanged. A
     * malformed line instead throws from Integer.parseInt after the earlier lines have already
     * been added.
     */
    private boolean readEntries(String szCfgData)
    {
        StringBuffer rawBuffer = new StringBuffer();

        InputStream istream = ResourceLoader.openResource(szCfgData);
        if (istream == null) {
            return false;
        }

        try
        {
            int ch;
            while ((ch = istream.read()) != -1) {
                // Each byte is cast to one char, so names are read as single-byte characters.
                rawBuffer.append((char) ch);
            }
        }
        catch (IOException ioException)
        {
            ioException.printStackTrace();
            return false;
        }

        try
        {
            istream.close();
        }
        catch (IOException ioException)
        {
            ioException.printStackTrace();
            return false;
        }

        Vector rawLines = new Vector();
        StringBuffer lineBuffer = new StringBuffer();
        int totalRaw = rawBuffer.length();

        for (int i = 0; i < totalRaw; i++) {
            char c = rawBuffer.charAt(i);
            // CR, LF and CRLF each end a line, and an empty line between two breaks is kept as an
            // empty string.
            if (c != '\r' && c != '\n') {
                lineBuffer.append(c);
            } else {
                rawLines.addElement(lineBuffer.toString());
                lineBuffer.delete(0, rawBuffer.length());
                // A CR LF pair ends one line. Each line must parse, or NumberFormatException is
                // thrown.
                if (c == '\r' && i + 1 < totalRaw && rawBuffer.charAt(i + 1) == '\n')
                    i++;
            }
        }

        // Keeps a final line that has no terminator.
        if (lineBuffer.length() > 0) {
            rawLines.addElement(lineBuffer.toString());
            lineBuffer.delete(0, rawBuffer.length());
        }

        if (entries == null) {
            entries = new Vector();
        }

        for (int idx = 0; idx < rawLines.size(); idx++) {
            String line = (String) rawLines.elementAt(idx);
            int lineLen = line.length();
            int pos = 0;

            Rect2 rect = new Rect2();

            // Image name
            for (int i = 0; i < lineLen; i++) {
                char c = line.charAt(i);
                if (c != ' ') {
                    lineBuffer.append(c);
                } else {
                    // The name becomes the resource path "/name.png", which is later given to
                    // setName as the ImageCache key. Parsing resumes three characters after the
                    // first space, skipping the space and the two characters after it.
                    rect.label = (new StringBuffer()).append(new String("/")).append(lineBuffer.toString()).append(new String(".png")).toString();
                    pos = i + 3;
                    lineBuffer.delete(0, lineBuffer.length());
                    break;
                }
            }

            // Left
            for (int i = pos; i < lineLen; i++) {
                char c = line.charAt(i);
                if (c != ' ') {
                    lineBuffer.append(c);
                } else {
                    String val = lineBuffer.toString();
                    pos = i + 1;
                    rect.left = Integer.parseInt(val);
                    lineBuffer.delete(0, lineBuffer.length());
                    break;
                }
            }

            // Top
            for (int i = pos; i < lineLen; i++) {
                char c = line.charAt(i);
                if (c != ' ') {
                    lineBuffer.append(c);
                } else {
                    String val = lineBuffer.toString();
                    pos = i + 1;
                    rect.top = Integer.parseInt(val);
                    lineBuffer.delete(0, lineBuffer.length());
                    break;
                }
            }

            // Width
            for (int i = pos; i < lineLen; i++) {
                char c = line.charAt(i);
                if (c != ' ') {
                    lineBuffer.append(c);
                } else {
                    String val = lineBuffer.toString();
                    pos = i + 1;
                    rect.width = Integer.parseInt(val);
                    lineBuffer.delete(0, lineBuffer.length());
                    break;
                }
            }

            // Height: rest of the line
            for (int i = pos; i < lineLen; i++) {
                lineBuffer.append(line.charAt(i));
            }
            rect.height = Integer.parseInt(lineBuffer.toString());
            lineBuffer.delete(0, lineBuffer.length());

            entries.addElement(rect);
        }

        return true;
    }

    public final void loadSheet(String szCfgData, String szPngFile)
    {
        // If the config or the image fails, the method returns quietly; records already parsed
        // stay in entries and are skipped by later calls because startIdx moves past them.
        int startIdx = 0;
        if(entries != null)
            startIdx = entries.size();
        if(!readEntries(szCfgData))
        {
            return;
        }
        Image img = null;
        try
        {
            img = Image.createImage(szPngFile);
        }
        catch(Exception ex)
        {
            return;
        }
        int iPngWidth = img.getWidth();
        int iPngHeight = img.getHeight();
        int aiPixels[] = new int[iPngWidth * iPngHeight];
        // getRGB fills aiPixels row by row with a stride of iPngWidth, the same stride cropPixels
        // uses.
        img.getRGB(aiPixels, 0, iPngWidth, 0, 0, iPngWidth, iPngHeight);
        int iScale = scale;
        System.out.println((new StringBuffer()).append("loading szPngFile... scale=").append(iScale).toString());
        for(int i = startIdx; i < entries.size(); i++)
        {
            Rect2 rect = (Rect2)entries.elementAt(i);
            System.out.println((new StringBuffer()).append("\tcreating + ").append(rect.label).append("...").toString());
            // The scaled rectangle must lie inside the PNG, or cropPixels indexes outside
            // aiPixels.
            Image image = cropPixels(aiPixels, iPngWidth, rect.left / iScale, rect.top / iScale, rect.width / iScale, rect.height / iScale);
            ImageHolder imageholder;
            (imageholder = new ImageHolder()).setName(rect.label);
            imageholder.setImage(image);
            ImageCache.addImage(imageholder);
        }
    }

    /**
     * Copies a w by h block starting at (srcX, srcY) from a row-major ARGB array: with srcWidth
     * 64, pixel (2, 3) of a crop at (10, 20) comes from index (20 + 3) * 64 + 12 = 1484. Alpha is
     * kept because createRGBImage receives true.
     */
    private static Image cropPixels(int pixels[], int srcWidth, int srcX, int srcY, int w, int h)
    {
        int dst[] = new int[w * h];
        for(int row = 0; row < h; row++) {
            for(int col = 0; col < w; col++) {
                dst[row * w + col] = pixels[(srcY + row) * srcWidth + (srcX + col)];
            }
        }
        return Image.createRGBImage(dst, w, h, true);
    }

    public final void clear()
    {
        // After clear, the next loadSheet starts from index 0 with a new Vector.
        if(entries != null)
            entries.removeAllElements();
        entries = null;
    }
}
