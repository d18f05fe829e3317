/*
 * Runs one frame per render call. The key stored since the previous frame goes once to the screen
 * stack, and the stack advances by the game-clock time since the last render. The screen is then
 * cleared to black, and the stack, the optional overlay panel and the centred message are painted
 * in that order. keyPressed only stores the code, so when several keys are pressed between frames
 * only the last arrives. Each frame ends with a 15 ms sleep.
 */
package Raldeno;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

// The full-screen canvas. render() hands the last key to the top screen, advances the screens by the
// time SummaryPanel counted since the last render, and paints the stack and the message from show().
public class MainCanvas extends GameCanvas {
    public int mode;                // the run loop's mode: 3 screens, 4 the loading scene
    private Graphics graphics;
    private ScreenPanel screen;
    private Image image;
    private String text;
    private int key;
    private long clock;

    public MainCanvas() {
        super(false);
        setFullScreenMode(true);
        ScreenSize.width = getWidth();
        ScreenSize.height = getHeight();
    }

    // A screen drawn over the stack; null for none.
    public void setScreen(ScreenPanel screen) {
        this.screen = screen;
    }

    // A message drawn over everything, the image above the text; nulls for none. n is not used.
    public void show(Image image, int n, String text) {
        this.image = image;
        this.text = text;
    }

    protected void keyPressed(int keyCode) {
        key = keyCode;
    }

    public void render() {
        graphics = getGraphics();
        if (key != 0) {
            int k = key;
            // Cleared before dispatch, so a key arriving while the stack handles this one waits
            // for the next frame.
            key = 0;
            Application.screenManager.keyPressed(k);
        }
        // clock starts at 0, so the first frame gets all the time counted so far.
        Application.screenManager.update(SummaryPanel.time - clock);
        clock = SummaryPanel.time;
        graphics.setColor(0);
        graphics.fillRect(0, 0, getWidth(), getHeight());
        Application.screenManager.paint(graphics);
        if (screen != null) {
            screen.paint(graphics);
        }
        // The image's bottom and the text's top meet at mid-screen, so the image sits above the
        // text.
        int y = getHeight() / 2;
        if (image != null) {
            graphics.drawImage(image, getWidth() / 2, y, Graphics.BOTTOM | Graphics.HCENTER);
        }
        if (text != null) {
            Application.menuSecondary.draw(graphics, text, y);
        }
        try {
            Thread.sleep(15);
        } catch (InterruptedException ex) {
        }
    }

    public void drawImage(Image image, int x, int y) {
        // Uses the Graphics taken by the last render; before the first render it is null.
        graphics.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public void drawLine(int rgb, int x1, int y1, int x2, int y2) {
        graphics.setColor(rgb);
        graphics.drawLine(x1, y1, x2, y2);
    }
}
