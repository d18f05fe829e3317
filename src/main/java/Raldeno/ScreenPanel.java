/*
 * Base of every panel on the stack: subclasses fill image, title, text and items and override
 * select, prepare and update. paint stacks the parts that are set from top to bottom, 8 pixels
 * apart, then the entries, with the selected one on a lighter band.
 */
package Raldeno;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// A screen on the stack: an optional image, title and text, and an optional list of entries chosen
// with UP/DOWN and FIRE (or the left soft key). FIRE on a screen without entries chooses entry 0.
public abstract class ScreenPanel {
    Image image;
    String title;
    String text;
    String[] items;
    int selected;

    public void prepare() {
    }

    public void update(long dt) {
    }

    // What choosing entry index does.
    void select(int index) {
    }

    void keyPressed(int key) {
        int action = Application.canvas.getGameAction(key);
        // items, when set, must hold at least one entry, or the modulo throws ArithmeticException.
        if (items != null && action == Canvas.UP) {
            // Adding the length keeps the index non-negative: with 4 entries, 0 wraps to 3.
            selected = (selected + items.length - 1) % items.length;
        } else if (items != null && action == Canvas.DOWN) {
            selected = (selected + 1) % items.length;
        } else if (action == Canvas.FIRE || key == Application.softKeyLeft) {
            select(selected);
        }
    }

    void paint(Graphics g) {
        g.setColor(0x102040);
        g.fillRect(0, 0, ScreenSize.width, ScreenSize.height);
        int y = 8;
        if (image != null) {
            g.drawImage(image, ScreenSize.width / 2, y, Graphics.TOP | Graphics.HCENTER);
            y += image.getHeight() + 8;
        }
        if (title != null) {
            y = Application.menuPrimary.draw(g, title, y) + 8;
        }
        if (text != null) {
            y = Application.menuTertiary.draw(g, text, y) + 8;
        }
        for (int i = 0; items != null && i < items.length; i++) {
            if (i == selected) {
                g.setColor(0x4060a0);
                // The band is one line high, so only the first line of a wrapped entry is marked.
                g.fillRect(0, y, ScreenSize.width, Application.menuSecondary.font.getHeight());
            }
            y = Application.menuSecondary.draw(g, items[i], y);
        }
    }
}
