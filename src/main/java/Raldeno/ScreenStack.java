/*
 * Keeps the layers in a Vector, bottom first. A layer that is not a ScreenPanel is painted as the
 * road through Application.trackPlayer, when one exists. top() answers null for such a layer, so
 * while it is on top, keys and updates are dropped. Panels below the top are painted but get
 * neither keys nor updates.
 */
package Raldeno;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;

// The screen stack. Its bottom layer may be the canvas (the road view); ScreenPanels lie on top and
// only the top one gets updates and keys.
public class ScreenStack {
    private Vector layers = new Vector();

    // Pushing the canvas starts a new stack with the road view at the bottom.
    public void push(Object layer) {
        if (layer == Application.canvas) {
            reset(layer);
        } else {
            layers.addElement(layer);
        }
    }

    // Replaces the whole stack by this bottom layer (null leaves it empty).
    public void reset(Object bottom) {
        layers.removeAllElements();
        if (bottom != null) {
            layers.addElement(bottom);
        }
    }

    void pop() {
        // The stack must not be empty, or removeElementAt throws.
        layers.removeElementAt(layers.size() - 1);
    }

    private ScreenPanel top() {
        return layers.isEmpty() || !(layers.lastElement() instanceof ScreenPanel) ? null : (ScreenPanel) layers.lastElement();
    }

    public void update(long dt) {
        if (top() != null) {
            top().update(dt);
        }
    }

    void keyPressed(int key) {
        if (top() != null) {
            top().keyPressed(key);
        }
    }

    void paint(Graphics g) {
        // Painted bottom to top, so upper panels cover lower ones.
        for (int i = 0; i < layers.size(); i++) {
            Object layer = layers.elementAt(i);
            if (layer instanceof ScreenPanel) {
                ((ScreenPanel) layer).paint(g);
            } else if (Application.trackPlayer != null) {
                Application.trackPlayer.draw(g);
            }
        }
    }
}
