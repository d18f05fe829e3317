import java.util.Vector;

final class Timeline {

    Vector entries = null;

    /**
     * Creates an empty timeline.
     */
    public Timeline() {
        this.entries = new Vector();
    }

    /**
     * Retrieves an entry by its index.
     *
     * @param i Index of the entry to retrieve
     * @return The requested RunState object, or null if index is invalid
     */
    public final RunState getEntry(int i) {
        // Any out-of-range index, including every index of an empty list, returns null.
        if (i >= 0 && i < entries.size()) {
            return (RunState) entries.elementAt(i);
        } else {
            return null;
        }
    }

    /**
     * Appends an entry if its score is greater than the last entry's score.
     *
     * @param i     Position of the entry
     * @param score Numeric score/time value
     */
    public final void addEntry(int i, int score) {

        // Scores only grow along the list: the first entry is always kept, and an equal or lower
        // score is dropped. getEntry is called only when count > 0, so it returns an entry.
        int count;
        // Skip scores that do not exceed the last stored score
        if ((count = entries.size()) > 0 && score <= getEntry(count - 1).score) {
            return;
        }

        // Add new record to the collection
        RunState entry = new RunState();
        entry.position = i;
        entry.score = score;
        entries.addElement(entry);
    }
}
