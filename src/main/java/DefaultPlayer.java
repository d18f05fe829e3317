/**
 * The quick-race player, who races under the studio's flag (Images.flags[29], /polish_flag.png).
 */
final class DefaultPlayer
{
    /**
     * Static and final, so the quick-race country is the same in every run.
     */
    static final int countryIndex = 29;
}
