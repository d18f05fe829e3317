/*
 * Holds one loaded track, the player's place on it, and the road drawing. setup must come first,
 * then start to build the renderer's rows, then load and select. After that, update advances the
 * player and draw paints the view from position. Track positions and the player offset are fixed
 * point, 4096 per unit, kept in long to avoid overflow.
 */
package Raldeno;

import java.io.InputStream;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

// The track player. A track file holds one track per line: the road's curve for each track unit,
// tab-separated (0 straight, > 0 bends right, < 0 left). Positions are in 1/4096 track unit; the
// player's x is in 1/4096 of half the road's width, 0 at its centre. The road is drawn row by row
// through TrackRenderer from the /trasa.png rows Application loaded, one segment per screen row,
// segment 0 at the bottom.
public class TabSeparatedList {
    public int trackLength;         // track units to the finish
    private int width, height, horizon, roadTop, depth, scale, speed;
    private int[] curves;
    long position;
    private long playerX;
    private TrackRenderer renderer;

    // Screen size, the horizon's row, the road's top row, the depth of a row (depth/(row-horizon)
    // track units ahead), the road width scale (4096 = 200 pixels at the bottom) and the speed in
    // tenths of a track unit per second.
    public void setup(int width, int height, int horizon, int roadTop, int depth, int scale, int speed) {
        this.width = width;
        this.height = height;
        this.horizon = horizon;
        this.roadTop = roadTop;
        this.depth = depth;
        this.scale = scale;
        this.speed = speed;
    }

    // Builds the road's rows: the width of a row grows with its distance below the horizon.
    public void start() {
        renderer = new TrackRenderer();
        renderer.setSourceImage(Transform.get("trasa"));
        long[] widths = new long[height - roadTop];
        for (int i = 0; i < widths.length; i++) {
            // A fraction of full width, near 4096 at the bottom and shrinking upward: with height
            // 160 and horizon 40, row 0 gives 4096 × 119 / 120 = 4061.
            widths[i] = 4096L * (height - 1 - i - horizon) / (height - horizon);
        }
        // With scale 4096, the full road is 200 pixels wide.
        renderer.buildSegments(200 * scale / 4096, widths, widths.length);
    }

    // Reads track number index (its line) from the file.
    public void load(String path, int index) {
        // The line index counts from 0; trim removes a trailing carriage return.
        Vector units = split(((String) split(read(path), '\n').elementAt(index)).trim(), '\t');
        curves = new int[units.size()];
        for (int i = 0; i < curves.length; i++) {
            // An empty field, from a blank line or a trailing tab, makes parseInt throw
            // NumberFormatException.
            curves[i] = number(units, i);
        }
        trackLength = curves.length;
    }

    // Puts the player at this track unit, in the road's centre.
    public void select(int unit) {
        position = unit * 4096L;
        playerX = 0;
    }

    private int curve(long at) {
        // Wraps past the end, so views beyond the finish reuse the track's start: with 50 units,
        // unit 52 reads curve 2.
        return curves[(int) (at / 4096) % curves.length];
    }

    // Drives dt (1/4096 s) on: LEFT/RIGHT steer, curves push outward, off the road the speed halves.
    // True once the finish is reached.
    boolean update(long dt, boolean left, boolean right) {
        if (left) {
            playerX -= 2 * dt;
        }
        if (right) {
            playerX += 2 * dt;
        }
        // Pressing both keys cancels out. A curve of 2 over dt 410 moves playerX by −410, against
        // the bend.
        playerX -= curve(position) * dt / 2;
        // Held within twice the half road width, which is one half-width beyond either edge.
        playerX = Math.max(-8192, Math.min(8192, playerX));
        long step = speed * dt / 10;
        // Past ±4096 the player is off the road. Speed 50 over dt 4096 gives a step of 20480,
        // which is 5 units on the road or 2.5 off it.
        position += Math.abs(playerX) > 4096 ? step / 2 : step;
        return position >= trackLength * 4096L;
    }

    void draw(Graphics g) {
        g.setColor((renderer.red << 16) | (renderer.green << 8) | renderer.blue);
        g.fillRect(0, 0, width, roadTop);
        g.setColor(0x206020);
        g.fillRect(0, roadTop, width, height - roadTop);
        int rows = height - roadTop;
        // Divided by rows squared because the loop sums it twice; with a constant curve c, the top
        // row ends about c × width / 6 pixels aside.
        long bend = 4096L * width / 3 / rows / rows;
        long dx = 0, x = 0;
        for (int i = 0; i < rows; i++) {
            int y = height - 1 - i;
            // roadTop must lie below horizon, or y − horizon reaches zero; rows near the horizon
            // look farther ahead.
            long ahead = position + 4096L * depth / (y - horizon);
            dx += curve(ahead) * bend;
            // dx sums the curves and x sums dx, so a bend shifts rows more the farther away they
            // are.
            x += dx;
            int half = (int) (100L * scale / 4096 * (y - horizon) / (height - horizon));
            // The road shifts against the player's offset: playerX 4096 moves it left by one
            // half-width.
            renderer.drawSegment(i, width / 2 + (int) (x / 4096) - (int) (playerX * half / 4096), y, ahead);
        }
    }

    // The resource as text, one char per byte.
    static String read(String path) {
        StringBuffer text = new StringBuffer();
        try {
            InputStream in = Application.class.getResourceAsStream(path);
            // Each byte becomes one char, with no charset decoding.
            for (int c = in.read(); c != -1; c = in.read()) {
                text.append((char) c);
            }
            in.close();
        } catch (java.io.IOException ex) {
        }
        return text.toString();
    }

    static Vector split(String text, char separator) {
        Vector parts = new Vector();
        int from = 0;
        // i runs up to the length so the last field is kept; "a\t\tb" gives "a", "" and "b".
        for (int i = 0; i <= text.length(); i++) {
            if (i == text.length() || text.charAt(i) == separator) {
                parts.addElement(text.substring(from, i));
                from = i + 1;
            }
        }
        return parts;
    }

    static int number(Vector parts, int i) {
        return Integer.parseInt(((String) parts.elementAt(i)).trim());
    }
}
