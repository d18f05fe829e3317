/*
 * Holds one road row for TrackRenderer: its pixel width, scaled row images and two colours.
 */
package Raldeno;

import javax.microedition.lcdui.Image;

final class RoadSegment {
    public int width;
    public Image[] images;
    public int colorA, colorB;
}
