/*
 * Every method is empty, so loading or releasing the game phase changes nothing.
 */
package Raldeno;

// The loader of the game phase (Application.gameLoader). The race draws only the road, so it has
// nothing to load or release.
public class IntroScene {
    public static void init() {
    }

    public void load() {
    }

    public void release() {
    }
}
