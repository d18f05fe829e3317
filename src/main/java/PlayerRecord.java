public final class PlayerRecord {
    public TrackInfo track;
    public int[] counts;

    /**
     * counts always starts with four zeroed slots, and track starts null.
     */
    public PlayerRecord() {
        counts = new int[4];
    }
}
