/*
 * Keeps an unlock flag and a list of at most ten results for each of 30 tracks, grouped three per
 * country, with each list ordered from the lowest time up. The data goes to the record store
 * "BestResults": first 30 unlock booleans, then for each track a count followed by the name, time
 * and checked flag of each entry. load reads fields in the same order save writes them, so the two
 * must change together. reset clears every list and flag and unlocks country 0 again.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class TrackResults {

    public boolean[] unlocked = new boolean[30];
    /**
     * The constructor fills all 30 slots, so these lists are never null.
     */
    private Vector[] results = new Vector[30];

    static {
        String[] countryIds = {
            "ID_TRACK_COUNTRY_0", "ID_TRACK_COUNTRY_0", "ID_TRACK_COUNTRY_0",
            "ID_TRACK_COUNTRY_1", "ID_TRACK_COUNTRY_1", "ID_TRACK_COUNTRY_1",
            "ID_TRACK_COUNTRY_2", "ID_TRACK_COUNTRY_2", "ID_TRACK_COUNTRY_2",
            "ID_TRACK_COUNTRY_3", "ID_TRACK_COUNTRY_3", "ID_TRACK_COUNTRY_3",
            "ID_TRACK_COUNTRY_4", "ID_TRACK_COUNTRY_4", "ID_TRACK_COUNTRY_4",
            "ID_TRACK_COUNTRY_5", "ID_TRACK_COUNTRY_5", "ID_TRACK_COUNTRY_5",
            "ID_TRACK_COUNTRY_6", "ID_TRACK_COUNTRY_6", "ID_TRACK_COUNTRY_6",
            "ID_TRACK_COUNTRY_7", "ID_TRACK_COUNTRY_7", "ID_TRACK_COUNTRY_7",
            "ID_TRACK_COUNTRY_8", "ID_TRACK_COUNTRY_8", "ID_TRACK_COUNTRY_8",
            "ID_TRACK_COUNTRY_9", "ID_TRACK_COUNTRY_9", "ID_TRACK_COUNTRY_9"
        };
    }

    public final void unlockAllCountries() {
        for (int i = 0; i < 10; i++) {
            unlockCountry(i);
        }
    }

    /**
     * A new entry goes in front of the first strictly slower time, so on equal times the older
     * entry stays first. An empty list takes the entry as its only element. True is returned only
     * in the first case: with [100, 200], time 150 lands at position 1 and the method returns
     * true.
     */
    public final boolean addResult(int track, String playerName, long time) {
        ResultEntry entry = new ResultEntry();
        entry.playerName = playerName;
        entry.time = time;
        int track1 = track;
        boolean inserted = false;
        ResultEntry entry1 = entry;
        Vector list = results[track1];
        int pos;
        for (pos = 0; pos < list.size(); pos++) {
            ResultEntry other = (ResultEntry) list.elementAt(pos);
            if (entry1.time < other.time) {
                inserted = true;
                break;
            }
        }
        System.out.println(new StringBuffer().append("Ok, the result is good enough: track:").append(track1).append(" ").append(entry1.time).append(" ").append(entry1.playerName).toString());
        if (inserted || list.size() == 0) {
            list.insertElementAt(entry1, pos);
        }
        // When the list grows past ten, the slowest entry at the end is dropped.
        if (list.size() > 10) {
            list.setSize(10);
        }
        return inserted;
    }

    /**
     * Country c owns flags 3c to 3c+2, and values above 9 throw ArrayIndexOutOfBoundsException.
     */
    public final void unlockCountry(int country) {
        unlocked[country * 3] = true;
        unlocked[(country * 3) + 1] = true;
        unlocked[(country * 3) + 2] = true;
    }

    /**
     * Only the country's first flag is checked.
     */
    public final boolean isUnlocked(int country) {
        if (unlocked[country * 3]) {
            return true;
        }
        return false;
    }

    public final void reset() {
        for (int i = 0; i < 30; i++) {
            results[i] = new Vector();
        }
        for (int i = 0; i < 30; i++) {
            unlocked[i] = false;
        }
        unlockCountry(0);
    }

    public final void load() {
        RecordStoreFile file = RecordStoreFile.openRead("BestResults");
        try {
            DataInputStream input = file.input;
            // A missing or empty store leaves the current flags and lists as they are.
            if (input != null) {
                if (input.available() > 0) {
                    for (int i = 0; i < 30; i++) {
                        unlocked[i] = input.readBoolean();
                    }
                    // If reading fails here, the tracks and entries read so far are kept, and
                    // later tracks keep their previous lists.
                    try {
                        for (int i = 0; i < 30; i++) {
                            int count = input.readInt();
                            results[i] = new Vector();
                            for (int j = 0; j < count; j++) {
                                ResultEntry entry = new ResultEntry();
                                entry.playerName = input.readUTF();
                                entry.time = input.readLong();
                                entry.checked = input.readBoolean();
                                results[i].addElement(entry);
                            }
                        }
                    } catch (IOException ex) {
                        System.out.println(ex);
                        ex.printStackTrace();
                    }
                }
            }
            file.save();
        } catch (IOException ex) {
        }
    }

    public final void resetAndSave() {
        reset();
        save();
    }

    public final void save() {
        // Any IOException skips the final file.save and is ignored.
        RecordStoreFile file = RecordStoreFile.openWrite("BestResults");
        try {
            DataOutputStream output = file.output;
            for (int i = 0; i < 30; i++) {
                output.writeBoolean(unlocked[i]);
            }
            for (int i = 0; i < 30; i++) {
                int size = results[i].size();
                output.writeInt(size);
                for (int j = 0; j < size; j++) {
                    ResultEntry entry = (ResultEntry) results[i].elementAt(j);
                    output.writeUTF(entry.playerName);
                    output.writeLong(entry.time);
                    output.writeBoolean(entry.checked);
                }
            }
            file.save();
        } catch (IOException ex) {
        }
    }

    /**
     * Unlock flags start false and stay that way until reset, load or an unlock call sets them.
     */
    public TrackResults() {
        for (int i = 0; i < 30; i++) {
            results[i] = new Vector();
        }
    }
}
