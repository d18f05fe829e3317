/*
 * Holds timing state for a track: ten slots of target and recorded times, counters for players and
 * runs, and two 20-entry rows of run times. recordTime compares each new time with its slot's
 * target, and generateAiTimes fills the run rows.
 */
import java.util.Random;

public final class TrackTimer {
    public int[] targetTimes = new int[10];
    public int[] recordedTimes = new int[10];
    public int playerCount;
    public int currentPlayer;
    public int currentRun;
    public int[] pointCounts = new int[2];
    public int[][] runTimes = new int[2][20];

    // returns the difference to the target time, or 1000000 when there is nothing to compare
    public final int recordTime(int time) {
        // The first slot still at 0 receives the time; with a target of 5000 in that slot,
        // recording 5300 returns 300. A recorded time of 0 leaves its slot looking empty.
        int index = -1;
        for (int i = 0; i < 10; i++) {
            if (recordedTimes[i] == 0) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return 1000000;
        }
        recordedTimes[index] = time;
        if (targetTimes[index] > 0) {
            return recordedTimes[index] - targetTimes[index];
        }
        return 1000000;
    }

    /**
     * Clears targets, recorded times and both run-time rows; pointCounts is left unchanged.
     */
    public final void reset(int playerCount) {
        for (int i = 0; i < 10; i++) {
            targetTimes[i] = 0;
            recordedTimes[i] = 0;
        }
        currentRun = 0;
        this.playerCount = playerCount;
        currentPlayer = 0;
        for (int i = 0; i < 20; i++) {
            runTimes[0][i] = 0;
            runTimes[1][i] = 0;
        }
    }

    public final void generateAiTimes(int startValue, int endValue) {
        Random random = new Random();
        // Index 0 is not written. Each step interpolates from endValue toward startValue as
        // step/20 grows, then adds an offset from -500 to -251. For example, start 1000, end 3000
        // and step 10 give 2000 plus the offset.
        for (int step = 1; step < 20; step++) {
            float fraction = step / 20.0F;
            float offsetX = random.nextInt(250) - 500.0F;
            float offsetY = random.nextInt(250) - 500.0F;
            runTimes[0][step] = (int) (startValue * fraction + endValue * (1.0F - fraction) + offsetX);
            runTimes[1][step] = (int) (startValue * fraction + endValue * (1.0F - fraction) + offsetY);
        }
    }
}
