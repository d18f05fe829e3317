public final class PlayerRecord {
    public TrackInfo track;
    public int[] prizes;

    /**
     * prizes always starts with four zeroed slots, and track starts null.
     */
    public PlayerRecord() {
        prizes = new int[4];
    }
}
