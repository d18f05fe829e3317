/** Gate widget drawn with a horizontal swing animation. */
public final class Gate extends Widget {

    /**
     * The constructor and setX store x minus margin and draw adds margin back, so at rest the
     * image sits on the x that was passed in.
     */
    private int margin = 5;                           // Horizontal offset
    public float swingAmplitude = 1.0F;

    public Gate() {
    }

    public Gate(int x, int y, ImageHolder imgNoSelPost,
                ImageHolder imgSelPost, int id) {
        this.id = id;
        selected = false;
        visible = true;
        enabled = true;
        this.y = y;
        this.x = x - margin;                            // Shift left by the margin
        // Without both images the bounds fall back to a 10 by 10 box, still widened by 2 * margin.
        if (imgNoSelPost == null || imgSelPost == null) {
            images = null;
            bottom = this.y + 10;
            right = this.x + 10 + 2 * margin;
            return;
        }
        images = new ImageHolder[2];
        images[0] = imgNoSelPost;
        images[1] = imgSelPost;
        // Example: x 100 and an image 20 wide give this.x 95 and right 125.
        bottom = this.y + images[0].getHeight();
        right = this.x + images[0].getWidth() + 2 * margin;
    }

    public final void setX(int x) {
        // Keeps the stored width so right moves with x.
        int width = right - this.x;
        this.x = x - margin;
        right = this.x + width;
    }

    public final void setY(int y) {
        int height = bottom - this.y;
        this.y = y;
        bottom = this.y + height;
    }

    public final void draw() {
        if (!visible) {
            return;
        }
        // With swingAmplitude 1 the offset stays between -5 and 5 pixels.
        int offset = (int) (swingAmplitude * margin * Math.sin(5.0F * owner.getElapsed()));
        int x = this.x + margin+offset;

        if (!selected && images != null && images[0] != null) {
            Painter.drawImage(images[0], x, y, 20);

        } else if (selected && images != null && images[1] != null) {
            Painter.drawImage(images[1], x, y, 20);

        }

        if (label == null || label.length() <= 0) {
            return;
        }


        // The label uses the swung x but the fixed right, so its centre moves half as far as the
        // image.
        int centerX = (x + right) / 2;
        int centerY = (y + bottom) / 2;
        TextUtil.drawText(label, centerX, centerY, 3, 0);
    }
}
