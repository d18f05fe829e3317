/**
 * MissionList matches tracks to missions by exact trackName.
 */
public final class TrackInfo
{

    public String description;
    public int startX;
    public int startY;
    public int finishX;
    public int finishY;
    public String trackName;
    public int lapCount;
}
