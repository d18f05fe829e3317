/*
 * Keeps the player's achievement state in public arrays and fills it from the "Achievements"
 * record. unlock sets a flag, then either hands the popup to Game.hud at once or, while the hud is
 * active, queues a PendingAchievement for later. reset allocates fresh arrays, so an array
 * reference taken earlier no longer tracks the state. load must read every field in the writer's
 * order, and an IOException part-way leaves the fields already read updated and the rest as they
 * were.
 */
import java.io.DataInputStream;
import java.io.IOException;

/**
 * The 12 achievement flags, the championship places per mode (trophies[mode][place]), the medals
 * per country, discipline and medal (medals), and the rabbits hit this run (rabbitHits). load
 * reads the "Achievements" record in the order Game.saveGame writes it.
 */
public final class Achievements
{
    public boolean[] unlocked = new boolean[12];
    public int[][] trophies = new int[3][3];
    /**
     * One row per entry of TrackList.entries; the last two sizes are discipline and medal, each 0
     * to 2.
     */
    public int[][][] medals = new int[TrackList.entries.length][3][3];
    public int rabbitHits = 0;

    public final void reset()
    {
        unlocked = new boolean[12];
        trophies = new int[3][3];
        medals = new int[TrackList.entries.length][3][3];
        rabbitHits = 0;
    }

    /**
     * The popup shows at once, or queues behind the one showing.
     */
    public final void unlock(int index)
    {
        unlocked[index] = true;
        if (Game.hud.isActive())
        {
            PendingAchievement p = new PendingAchievement();
            p.index = index;
            Game.hud.queue.addElement(p);
        }
        else
            Game.hud.show(index);
    }

    public final void record(int country, int discipline, int medal)
    {
        // Indices are not checked, so anything outside the array sizes throws
        // ArrayIndexOutOfBoundsException.
        medals[country][discipline][medal]++;
    }

    public final int getMedalCount(int country, int discipline, int medal)
    {
        return medals[country][discipline][medal];
    }

    public final int getTrophy(int mode, int place)
    {
        return trophies[mode][place];
    }

    public final void load()
    {
        RecordStoreFile record = RecordStoreFile.openRead("Achievements");
        DataInputStream in = record.input;
        try
        {
            if (in != null)
            {
                for (int i = 0; i < 12; i++)
                    unlocked[i] = in.readBoolean();
                for (int i = 0; i < 3; i++)
                    for (int j = 0; j < 3; j++)
                        trophies[i][j] = in.readInt();
                for (int i = 0; i < TrackList.entries.length; i++)
                    for (int j = 0; j < 3; j++)
                        for (int k = 0; k < 3; k++)
                            medals[i][j][k] = in.readInt();
                rabbitHits = in.readInt();
            }
        } catch (IOException e)
        {
        }
        // Called whether the record was missing, read fully or cut short by an exception.
        record.save();
    }
}
