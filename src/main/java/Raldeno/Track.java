/*
 * Stores the text language, the vibration flag, Rect.raceCount and Rect.round as one record in the
 * RMS store "Raldeno". open must come first, since load, save and dispose all use the store it
 * sets. load reads int, boolean, int, int in the same order save writes them, so the two must
 * change together. Any exception leaves the fields as they were.
 */
package Raldeno;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import javax.microedition.rms.RecordStore;

// The saved settings (text language, vibration) and race progress, in one record of the store "Raldeno".
public class Track {
    public static int language = -1;    // the text language; -1 until one is chosen
    public static boolean vibration;    // vibration on
    private static RecordStore store;

    // Opens the store.
    public static void open() {
        try {
            store = RecordStore.openRecordStore("Raldeno", true);
        } catch (Exception ex) {
        }
    }

    // Reads the saved record, if there is one.
    public static void load() {
        try {
            // Only record 1 is ever written; on a first start getRecord throws here and every
            // field keeps its default.
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
            language = in.readInt();
            vibration = in.readBoolean();
            Rect.raceCount = in.readInt();
            Rect.round = in.readInt();
        } catch (Exception ex) {
        }
    }

    static void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(language);
            out.writeBoolean(vibration);
            out.writeInt(Rect.raceCount);
            out.writeInt(Rect.round);
            byte[] data = bytes.toByteArray();
            // The first add gets record id 1; later saves overwrite that record in place.
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
        } catch (Exception ex) {
        }
    }

    // Saves everything and closes the store (on exit).
    public static void dispose() {
        save();
        try {
            store.closeRecordStore();
        } catch (Exception ex) {
        }
    }
}
