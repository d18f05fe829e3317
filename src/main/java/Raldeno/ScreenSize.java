/*
 * Both stay 0 until a MainCanvas is constructed.
 */
package Raldeno;

// The canvas size in pixels, set when the canvas is made.
public class ScreenSize {
    public static int width;
    public static int height;
}
