/*
 * One list column: its per-row painters, its share of the list width, and an alignment code.
 */
import java.util.Vector;

public final class ListColumn
{
    public Vector items = new Vector();
    // from 0 to 1
    public float weight = 1f;
    public int alignment;

    public ListColumn( float weight, int alignment )
    {
        this.weight = weight;
        this.alignment = alignment;
    }
}
