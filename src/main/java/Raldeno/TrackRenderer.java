package Raldeno;

import javax.microedition.lcdui.Image;

/**
 * renderMode 0 and 1 draw rows cut from a source image; 2 and above draw flat colour bands.
 */
public final class TrackRenderer {

    private RoadSegment[] segments;
    private int[] pixels;
    private int sourceWidth = 256;
    private int sourceHeight = 2;

    public int renderMode = 1;
    public int red = 255;
    public int green = 128;
    public int blue = 64;
    public int baseShade = 50;
    public int peakShade = 65;

    public final void buildSegments(int trackLength, long[] widths, int count)
    {
        segments = new RoadSegment[count];

        for (int i = 0; i < count; i++) {
            // widths are fixed point with 4096 as 1.0. trackLength 240 with 2048 gives 120. The
            // product is cast to int before dividing.
            int segWidth = (int) (trackLength * widths[i]) / 4096;
            segments[i] = new RoadSegment();

            // Needs setSourceImage in a textured mode beforehand, and again before each rebuild,
            // because pixels is dropped at the end.
            if (renderMode < 2) {
                RoadSegment seg = segments[i];
                int sw = sourceWidth;
                int sh = sourceHeight;
                int[] pix = pixels;

                int rows = sh;
                int srcWidth = sw;
                int width = segWidth;
                RoadSegment seg2 = seg;
                seg.width = width;
                int[] line = new int[seg2.width];
                seg2.images = new Image[rows];

                // Source pixels per output pixel, with 12 fractional bits. A 256-wide source to
                // width 128 gives 8192, so output x reads source 2x.
                long step = (srcWidth << 12) / seg2.width;
                for (int row = 0; row < rows; ++row) {
                    for (int x = 0; x < seg2.width; ++x) {
                        int v = (int) (x * step) / 4096;
                        line[x] = v;
                        // Rounding can reach the source width, so the index is clamped to the last
                        // column.
                        if (line[x] >= srcWidth) {
                            line[x] = srcWidth - 1;
                        }
                        line[x] = pix[row * srcWidth + line[x]];
                    }

                    seg2.images[row] = Image.createRGBImage(line, seg2.width, 1, false);
                }
            }

            else {
                long d = 0;
                // The colour blend starts at three quarters of the segment count. With count 8, p
                // = 24576 and i = 7 gives d = 2048, a half blend.
                int p = (4096 * (count * 3)) / 4;
                
                if ((i << 12) > p) {
                    d = (4096 * (i * 4096 - p)) / (4096 * count - p);
                }

                RoadSegment seg = segments[i];
                int shadeBase = baseShade;
                int shadePeak = peakShade;
                int r = red;
                int g = green;
                int b = blue;
                int g1 = g;
                int r1 = r;
                int peak1 = shadePeak;
                int base1 = shadeBase;
                long l1 = d;
                int width = segWidth;
                RoadSegment seg2 = seg;
                seg.width = width;
                // l2 weights the grey shade and l1 the configured colour; the two always sum to
                // 4096.
                long l2 = 4096L - l1;

                // Blend the grey shades toward the configured color over the last quarter of the segments
                seg2.colorA = (((int)((l2 * base1 + l1 * r1) / 4096L) << 16) +
                               ((int)((l2 * base1 + l1 * g1) / 4096L) << 8) +
                               (int)((l2 * base1 + l1 * b) / 4096L));
                seg2.colorB = (((int)((l2 * peak1 + l1 * r1) / 4096L) << 16) +
                               ((int)((l2 * peak1 + l1 * g1) / 4096L) << 8) +
                               (int)((l2 * peak1 + l1 * b) / 4096L));
            }
        }

        pixels = null;
    }

    public final void setSourceImage(Image image) {
        if (renderMode < 2) {
            int w1 = image.getWidth();
            int w2 = image.getWidth();
            int h = image.getHeight();
            pixels = new int[w2 * h];
            image.getRGB(pixels, 0, w1, 0, 0, w2, h);
            sourceWidth = w2;
            sourceHeight = h;
        }
    }

    final void drawSegment(int index, int screenY1, int screenY2, long h) {
        // Takes h's fractional part (4096 = 1) scaled to the source width. With width 256, h =
        // 3*4096+1024 gives 64.
        int fix8 = (int) (sourceWidth * (h - 4096L * (h / 4096L)) / 4096L);
        int segWidth = segments[index].width;

        if (renderMode == 0) {
            Application.canvas.drawImage(segments[index].images[fix8 % sourceHeight], screenY1 - segWidth / 2, screenY2);
        } else if (renderMode == 1) {
            // Values above 128 select the first image, so rows alternate every half period. This
            // needs at least two source rows.
            if (fix8 % 256 > 128) {
                Application.canvas.drawImage(segments[index].images[0], screenY1 - segWidth / 2, screenY2);
            } else {
                Application.canvas.drawImage(segments[index].images[1], screenY1 - segWidth / 2, screenY2);
            }
        } else {
            if (fix8 % 256 > 128) {
                Application.canvas.drawColumn(segments[index].colorA, screenY1 - segWidth / 2, screenY2, screenY1 + segWidth / 2, screenY2);
            } else {
                Application.canvas.drawColumn(segments[index].colorB, screenY1 - segWidth / 2, screenY2, screenY1 + segWidth / 2, screenY2);
            }
        }
    }
}
