/*
 * Cuts named sub-images out of a sheet image using the sheet's frame list, and keeps them in one
 * static table shared by every sheet loaded; get returns null for a name no sheet defined.
 */
package Raldeno;

import java.util.Hashtable;
import java.util.Vector;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// Named frames cut from sheet images. A sheet's .txt has one line per frame: name x y width height.
public class Transform {
    private static Hashtable frames = new Hashtable();

    public static void load(String txt, String png) {
        try {
            // A missing image throws IOException, which ends this load before any frame of the
            // sheet is added.
            Image sheet = Image.createImage(png);
            Vector lines = TabSeparatedList.split(TabSeparatedList.read(txt), '\n');
            for (int i = 0; i < lines.size(); i++) {
                Vector f = TabSeparatedList.split(((String) lines.elementAt(i)).trim(), ' ');
                // Lines without exactly five space-separated fields are skipped; a name seen again
                // replaces the earlier frame in the shared table.
                if (f.size() == 5) {
                    frames.put(f.elementAt(0), Image.createImage(sheet, TabSeparatedList.number(f, 1),
                            TabSeparatedList.number(f, 2), TabSeparatedList.number(f, 3),
                            TabSeparatedList.number(f, 4), Sprite.TRANS_NONE));
                }
            }
        } catch (java.io.IOException ex) {
        }
    }

    static Image get(String name) {
        return (Image) frames.get(name);
    }
}
