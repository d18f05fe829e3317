/**
 * One stored best time: the player name, the time and the checked flag, all saved by TrackResults.
 */
public final class ResultEntry {

    public String playerName;
    public long time;
    public boolean checked = false;
}
