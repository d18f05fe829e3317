/*
 * Prepares and draws a road as one-pixel-high rows, one RoadSegment per row. In the image modes
 * (renderMode 0 and 1), setSourceImage must come before buildSegments. buildSegments rescales
 * every source row to each segment's width and then drops the pixel buffer. In the colour mode it
 * computes two colours per segment instead. drawSegment picks an image or colour from the
 * fractional part of the distance it gets.
 */
package Raldeno;

import javax.microedition.lcdui.Image;

public final class TrackRenderer {

    private RoadSegment[] segments;
    /**
     * Filled by setSourceImage and cleared at the end of buildSegments, so a rebuild in an image
     * mode needs the source image again.
     */
    private int[] pixels;
    private int sourceWidth = 256;
    private int sourceHeight = 2;

    public int renderMode = 1;
    public int red = 255;
    public int green = 128;
    public int blue = 64;
    public int baseShade = 50;
    public int peakShade = 65;

    public final void buildSegments(int roadWidth, long[] widths, int count)
    {
        segments = new RoadSegment[count];

        for (int i = 0; i < count; i++) {
            // widths are fixed point with 4096 as 1.0. roadWidth 240 with 2048 gives 120. The
            // product is cast to int before dividing.
            int segWidth = (int) (roadWidth * widths[i]) / 4096;
            segments[i] = new RoadSegment();

            if (renderMode < 2) {
                RoadSegment seg = segments[i];
                seg.width = segWidth;
                int[] line = new int[seg.width];
                seg.images = new Image[sourceHeight];

                // Source columns per output pixel, in 4096 fixed point. A 256-wide source on a
                // 128-wide segment gives 8192, so x = 10 reads column 20.
                long step = (sourceWidth << 12) / seg.width;
                for (int row = 0; row < sourceHeight; ++row) {
                    for (int x = 0; x < seg.width; ++x) {
                        line[x] = (int) (x * step) / 4096;
                        // Rounding can reach sourceWidth, so the column is clamped to the last
                        // one.
                        if (line[x] >= sourceWidth) {
                            line[x] = sourceWidth - 1;
                        }
                        // The index is replaced in place by that column's colour from the current
                        // row.
                        line[x] = pixels[row * sourceWidth + line[x]];
                    }

                    seg.images[row] = Image.createRGBImage(line, seg.width, 1, false);
                }
            }

            else {
                long d = 0;
                // p is three quarters of count in 4096 units, and only segments past it get a d
                // above zero. With count 8, p is 24576, segment 6 keeps d at 0 and segment 7 gets
                // 4096 * 4096 / 8192 = 2048.
                int p = (4096 * (count * 3)) / 4;
                
                if ((i << 12) > p) {
                    d = (4096 * (i * 4096 - p)) / (4096 * count - p);
                }

                RoadSegment seg = segments[i];
                seg.width = segWidth;
                // shade weights the grey shade and d the configured colour; the two always sum to
                // 4096.
                long shade = 4096L - d;

                // Blend the grey shades toward the configured color over the last quarter of the segments
                seg.colorA = (((int)((shade * baseShade + d * red) / 4096L) << 16) +
                              ((int)((shade * baseShade + d * green) / 4096L) << 8) +
                              (int)((shade * baseShade + d * blue) / 4096L));
                // Same blend, starting from peakShade. With d 2048 its red part is (2048 * 65 +
                // 2048 * 255) / 4096 = 160.
                seg.colorB = (((int)((shade * peakShade + d * red) / 4096L) << 16) +
                              ((int)((shade * peakShade + d * green) / 4096L) << 8) +
                              (int)((shade * peakShade + d * blue) / 4096L));
            }
        }

        pixels = null;
    }

    public final void setSourceImage(Image image) {
        // Ignored in the colour mode, where buildSegments reads no pixels.
        if (renderMode < 2) {
            int w = image.getWidth();
            int h = image.getHeight();
            pixels = new int[w * h];
            image.getRGB(pixels, 0, w, 0, 0, w, h);
            sourceWidth = w;
            sourceHeight = h;
        }
    }

    final void drawSegment(int index, int centerX, int y, long distance) {
        // Takes distance's fractional part (4096 = 1) scaled to the source width. With width 256,
        // a distance of 3*4096+1024 gives 64.
        int column = (int) (sourceWidth * (distance - 4096L * (distance / 4096L)) / 4096L);
        int segWidth = segments[index].width;

        if (renderMode == 0) {
            // Mode 0 steps through the source rows with the column, wrapping at sourceHeight.
            Application.canvas.drawImage(segments[index].images[column % sourceHeight], centerX - segWidth / 2, y);
        } else if (renderMode == 1) {
            // A column above 128 picks the first look and any other column picks the second. With
            // width 256 this splits each distance unit roughly in half.
            if (column % 256 > 128) {
                Application.canvas.drawImage(segments[index].images[0], centerX - segWidth / 2, y);
            } else {
                Application.canvas.drawImage(segments[index].images[1], centerX - segWidth / 2, y);
            }
        } else {
            if (column % 256 > 128) {
                Application.canvas.drawLine(segments[index].colorA, centerX - segWidth / 2, y, centerX + segWidth / 2, y);
            } else {
                Application.canvas.drawLine(segments[index].colorB, centerX - segWidth / 2, y, centerX + segWidth / 2, y);
            }
        }
    }
}
