/*
 * Makes a device font and colour for each style id and draws wrapped, centred text in them; create
 * gives the small style to every id other than 0 and 1.
 */
package Raldeno;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// A text style: a device font and a colour. Id 0 is the title style, 1 the menu entries, 2 small text.
public class MenuStyle {
    Font font;
    int color;

    public static MenuStyle create(int id) {
        MenuStyle style = new MenuStyle();
        style.font = Font.getFont(Font.FACE_PROPORTIONAL, id == 0 ? Font.STYLE_BOLD : Font.STYLE_PLAIN,
                id == 0 ? Font.SIZE_LARGE : id == 1 ? Font.SIZE_MEDIUM : Font.SIZE_SMALL);
        style.color = id == 0 ? 0xffd040 : id == 1 ? 0xffffff : 0xd0d0d0;
        return style;
    }

    // Draws the text centred, wrapped at spaces to the screen width, from y down; returns the y below it.
    int draw(Graphics g, String text, int y) {
        g.setFont(font);
        g.setColor(color);
        while (text.length() > 0) {
            int end = text.length();
            // While the line is too wide, it is cut back to its last space, or by one char when
            // there is none. end never drops below 1, so a lone over-wide character is still drawn
            // and the loop always advances.
            while (end > 1 && font.stringWidth(text.substring(0, end)) > ScreenSize.width - 8) {
                int space = text.lastIndexOf(' ', end - 1);
                end = space > 0 ? space : end - 1;
            }
            g.drawString(text.substring(0, end), ScreenSize.width / 2, y, Graphics.TOP | Graphics.HCENTER);
            y += font.getHeight();
            // trim drops the space at the break.
            text = text.substring(end).trim();
        }
        return y;
    }
}
