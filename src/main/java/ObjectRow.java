/**
 * Holds object lists in slots, with columnCount giving how many slots are valid; clear empties
 * each present list, drops the array and zeroes the count.
 */
public final class ObjectRow {
    MapObjectList[] columns = null;
    int columnCount = 0;

    public ObjectRow() {
    }

    public final void clear() {
        if (columns != null) {

            for (int index = 0; index < columnCount; ++index) {
                if (columns[index] != null) {
                    columns[index].items.removeAllElements();
                    columns[index] = null;
                }
            }

            columns = null;
        }

        columnCount = 0;
    }
}
