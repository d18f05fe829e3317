/*
 * prepare sets mode 2. Each update then drives the track player until it reports the finish, sets
 * mode 3 once and calls nextLevel, so further updates do nothing until prepare runs again.
 */
package Raldeno;

import javax.microedition.lcdui.Graphics;

// The race over the road view: drives the track player with LEFT/RIGHT and goes on through
// Application.nextLevel at the track's end. The right soft key goes back to the title.
public class RaceScreen extends ScreenPanel {
    public static int mode;         // 2 while a race runs, 3 once its finish is reached

    public void prepare() {
        mode = 2;
    }

    public void update(long dt) {
        if (mode == 2 && Application.trackPlayer.update(dt, Application.isLeftPressed(), Application.isRightPressed())) {
            mode = 3;
            Application.nextLevel();
        }
    }

    void keyPressed(int key) {
        if (key == Application.softKeyRight) {
            // Pushing the canvas drops every panel, this one included.
            Application.screenManager.push(Application.canvas);
            Application.showTitleScreen();
        }
    }

    void paint(Graphics g) {
        g.setColor(0xc02020);
        g.fillRect(ScreenSize.width / 2 - 10, ScreenSize.height - 24, 20, 16);
        // Whole units left, truncated: a length of 50 at position 10.5 units gives (204800 −
        // 43008) / 4096 = 39.
        int left = (int) ((Application.trackPlayer.trackLength * 4096L - Application.trackPlayer.position) / 4096);
        Application.menuTertiary.draw(g, Application.gameTexts.getText("RALDENO_RACE") + " " + (Rect.raceCount + 1)
                + "   " + left + " " + Application.gameTexts.getText("RALDENO_TO_GO"), 2);
    }
}
