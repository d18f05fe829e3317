/**
 * Plain track data record; MissionList matches tracks by trackName.
 */
public final class TrackInfo
{

    public String fileName;
    public int league;
    public int country;
    public int type;
    public int minAiTime;
    public String trackName;
    public int maxAiTime;
}
