/**
 * Public static, reassignable class-path paths of the game's font resources; no other behavior.
 */
public final class FontPaths
{

    public FontPaths()
    {
    }

    public static String mainFontPath = "/alpineSkiMainFont.fte";
    public static String smallGreyFontPath = "/font_small_grey.fte";
    public static String blueFontPath = "/alpineSkiBlueFont.fte";
    public static String speedDigitsFontPath = "/speed_digits_240X320.fte";
}
