/*
 * Reads the whole text table, keeping every language's name but the texts of one language only.
 * Every language's texts are read whether kept or not, so the stream stays aligned for the next
 * language. Any exception ends the read and returns what was gathered, so a missing resource gives
 * an empty table whose getText returns the keys themselves.
 */
package Raldeno;

import java.io.DataInputStream;
import java.util.Hashtable;

// The text table read from a .EEE file: the keys, then one block of texts per language.
public class SpriteSheet {
    private Hashtable texts = new Hashtable();
    String[] names = new String[0];   // the language names

    // Reads the texts of language lang.
    public static SpriteSheet load(String path, int lang) {
        SpriteSheet sheet = new SpriteSheet();
        try {
            DataInputStream in = new DataInputStream(Application.class.getResourceAsStream(path));
            String[] keys = new String[in.readInt()];
            for (int i = 0; i < keys.length; i++) {
                // Per key: an int that is skipped, the key's byte length and bytes, then another
                // skipped int.
                in.readInt();
                byte[] key = new byte[in.readInt()];
                in.readFully(key);
                // Decoded with the platform's default encoding.
                keys[i] = new String(key);
                in.readInt();
            }
            sheet.names = new String[in.readInt()];
            for (int l = 0; l < sheet.names.length; l++) {
                sheet.names[l] = readChars(in);
                for (int i = 0; i < keys.length; i++) {
                    String text = readChars(in);
                    // A lang outside the language count keeps no texts but still fills names.
                    if (l == lang) {
                        sheet.texts.put(keys[i], text);
                    }
                }
                for (int n = in.readInt(); n > 0; n--) {
                    // Each language ends with a count of length-prefixed blocks, all of which are
                    // skipped.
                    in.skipBytes(in.readInt());
                }
            }
            in.close();
        } catch (Exception ex) {
        }
        return sheet;
    }

    private static String readChars(DataInputStream in) throws java.io.IOException {
        StringBuffer text = new StringBuffer();
        for (int n = in.readInt(); n > 0; n--) {
            text.append(in.readChar());
        }
        return text.toString();
    }

    // The text for key; a key with no text gives the key itself.
    public String getText(String key) {
        String text = (String) texts.get(key);
        return text == null ? key : text;
    }

    // The number of languages.
    public int getCount() {
        return names.length;
    }
}
