/**
 * Mutable holder for a target map object, position, score, finished flag.
 */
final class RunState
{
    public MapObject target;
    public int position;
    public int score;
    public boolean finished;

    public RunState()
    {
        target = null;
    }
}
