/**
 * Image plus x and y offsets that Track adds to a frame's drawing position.
 */
final class FrameOffset {
    public int offsetX;
    public int offsetY;
    ImageHolder image;

    FrameOffset() {
        image = null;

    }
}
