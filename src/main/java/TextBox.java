/*
 * Static drawing helpers: a screen-orientation test, and a panel built from three button segments
 * with centred text.
 */
import javax.microedition.lcdui.Graphics;

final public class TextBox {
  
  public static boolean isLandscape() {
    int diff = Game.screenWidth - Game.screenHeight;
    // true when the screen is wider than it is tall
    if (diff * (-80) < 0) {
      return true;
    }
    return false;
  }
  
  public static void drawPanelText(String text, int font, int x, int y, int align) {
    int leftPartWidth = Images.buttonSegments[0].getWidth();
    int middlePartWidth = Images.buttonSegments[1].getWidth();
    int rightPartWidth = Images.buttonSegments[2].getWidth();
    int panelHeight = Images.buttonSegments[0].getHeight();

    int textWidth = TextUtil.textWidth(text, 0);
    // determine middle part count

    int middlePartCount = (textWidth / middlePartWidth);
    // Middle pieces are counted in whole text widths, with at least one: text 50 pixels wide with
    // 16-pixel pieces gives 3, so the panel is left + 48 + right pixels wide.
    if (middlePartCount == 0) {
      middlePartCount = 1;
    }

    int panelWidth = leftPartWidth + middlePartWidth * middlePartCount + rightPartWidth;
    
    // Anchor flags move the panel's top-left corner from (x, y); without HCENTER or RIGHT the
    // point is the left edge, and without VCENTER or BOTTOM it is the top edge.
    int xx = x;
    if ((align & Graphics.HCENTER) != 0) {
      xx -= panelWidth/2;
    }
    else if ((align & Graphics.RIGHT) != 0) {
      xx -= panelWidth;
    }
    int yy = y;
    if ((align & Graphics.VCENTER) != 0) {
      yy -= panelHeight/2;
    }
    else if ((align & Graphics.BOTTOM) != 0) {
      yy -= panelHeight;
    }
    x = xx;
    y = yy;
    
    Painter.drawImage(Images.buttonSegments[0], x, y, Painter.TOP | Painter.LEFT);
    x += leftPartWidth;
    for(int m = 0; m < middlePartCount; ++m) {
      Painter.drawImage(Images.buttonSegments[1], x, y, Painter.TOP | Painter.LEFT);
      x += middlePartWidth;
    }
    // After the loop, x is the right piece's left edge, so x + rightPartWidth is the panel's right
    // edge, which is used below to centre the text.
    Painter.drawImage(Images.buttonSegments[2], x, y, Painter.TOP | Painter.LEFT);

    // text is drawn VCENTER + HCENTER
    TextUtil.drawText(text, (xx + (x + rightPartWidth))/2, yy + panelHeight/2,
        Painter.HCENTER | Painter.VCENTER, 0);

  }
}
