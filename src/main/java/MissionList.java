/*
 * Builds a list of missions from a table-like text resource and tracks which one is current.
 * loadMissions turns each section after the first into a PlayerRecord that links a track by name
 * and holds four prize amounts. It then resets the selection, so getCurrentMission returns null
 * until currentIndex is set. Missions are only added, never removed, so loading twice appends a
 * second set.
 */
import java.util.Vector;

public final class MissionList
{

    public int currentIndex;
    public int nationality;
    public int gender;
    public Vector missions;

    public MissionList()
    {
        gender = 0;
        currentIndex = -1;
        nationality = 0;
        missions = new Vector();
        currentIndex = -1;
    }

    /**
     * Leaves gender and the missions list as they are.
     */
    public final void reset()
    {
        currentIndex = -1;
        nationality = 0;
    }

    /**
     * Returns null for any index outside the list, including -1 for no selection.
     */
    public final PlayerRecord getMission(int index)
    {
        if(index >= 0 && index < missions.size())
            return (PlayerRecord)missions.elementAt(index);
        else
            return null;
    }

    public final PlayerRecord getCurrentMission()
    {
        return getMission(currentIndex);
    }

    public final boolean loadMissions(String filePath)
    {
        LanguageFile languageFile = new LanguageFile();
        languageFile.loadLines(filePath);
        int numberOfMissions = languageFile.sections.size();
        // Starts at section 1, so section 0 never becomes a mission.
        for(int missionIndex = 1; missionIndex < numberOfMissions; missionIndex++)
        {
            PlayerRecord mission = new PlayerRecord();
            boolean loadedSuccessfully = false;
            // Columns are found by name; a missing column rejects every mission.
            int trackIdIndex = languageFile.indexOfString("MISSION_TRACK_ID");
            if(trackIdIndex >= 0)
            {
                String trackName = languageFile.getString(missionIndex, trackIdIndex);
                TrackList trackList = GameController.instance.getTrackDb();
                int trackCount = trackList.tracks.size();
                
                TrackInfo targetTrack = null;
                // Linear search by exact name. No match leaves the mission's track null, and the
                // mission is still added.
                for(int i = 0; i < trackCount; i++)
                {
                    TrackInfo track = (TrackInfo)trackList.tracks.elementAt(i);
                    if(track.trackName.intern() == trackName.intern())
                    {
                        targetTrack = track;
                        break;
                    }
                }
                
                mission.track = targetTrack;
                trackIdIndex = languageFile.indexOfString("MISSION_GOLD_MONEY");
                if(trackIdIndex >= 0)
                {
                    // Integer.parseInt throws NumberFormatException on a non-integer amount, which
                    // ends the load without reaching reset().
                    mission.prizes[0] = Integer.parseInt(languageFile.getString(missionIndex, trackIdIndex));
                    trackIdIndex = languageFile.indexOfString("MISSION_SILVER_MONEY");
                    if(trackIdIndex >= 0)
                    {
                        mission.prizes[1] = Integer.parseInt(languageFile.getString(missionIndex, trackIdIndex));
                        trackIdIndex = languageFile.indexOfString("MISSION_BRONZE_MONEY");
                        if(trackIdIndex >= 0)
                        {
                            mission.prizes[2] = Integer.parseInt(languageFile.getString(missionIndex, trackIdIndex));
                            trackIdIndex = languageFile.indexOfString("MISSION_OTHER_MONEY");
                            if(trackIdIndex >= 0)
                            {
                                mission.prizes[3] = Integer.parseInt(languageFile.getString(missionIndex, trackIdIndex));
                                loadedSuccessfully = true;
                            }
                        }
                    }
                }
            }
            // Added only when the track column and all four prize columns exist.
            if(loadedSuccessfully)
                missions.addElement(mission);
        }

        reset();
        // Returns only true; failures surface as exceptions instead.
        return true;
    }
}
