/** Static text display component for UI rendering. */
public final class TextLabel extends Painter2 {

    private String text;

    /**
     * Constructs a text label with the specified content.
     *
     * @param text The string to display
     */
    public TextLabel(String text) {
        this.text = text;
    }

    /**
     * Renders the text label at specified coordinates.
     *
     * @param x          Left position
     * @param y          Top position
     * @param totalWidth Container width
     * @param alignment  1 centers the text horizontally, otherwise left-aligned
     */
    public final void paint(int x, int y, int totalWidth, int alignment) {

        // Only 1 centres. Any other value draws left-aligned at x and ignores totalWidth.
        if (alignment == 1) { // Center horizontally at x + width/2
            TextUtil.drawText(text, x + totalWidth / 2, y, 17, 0);
            return;
        }

        TextUtil.drawText(text, x, y, 20, 0);
    }
}
