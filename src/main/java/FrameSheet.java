/**
 * Public data fields for a set of frames: their count, float data and size.
 */
public final class FrameSheet {
    public int frameCount;
    public float[][] frames;
    public int frameWidth;
    public int frameHeight;

    public FrameSheet() {
    }
}
