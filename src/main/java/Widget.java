/*
 * A rectangular, image-backed element that a Screen keeps in its item list, finds by id and
 * hit-tests by point. Its bounds are stored as x, y, right and bottom, taken from the regular
 * image, and the setters keep them consistent. draw picks the disabled, regular or selected image,
 * then adds an optional overlay and a centred label. The pressed flag is stored for Screen and its
 * subclasses but does not change drawing here.
 */
import javax.microedition.lcdui.Graphics;

public class Widget { 	
	protected int y;
  protected int x;
  protected int bottom;
  protected int right; 	
	protected boolean blinking = false;
  protected String label = null;
  protected int timer = 0;
	
	protected int id;
	protected boolean enabled;  	
	protected boolean visible;
  protected boolean selected;
  protected boolean pressed;
  protected Screen owner = null;
	/**
	 * Index 0 is the regular image, 1 the selected image and 2 the disabled image.
	 */
	protected ImageHolder[] images = null;
  protected ImageHolder overlay = null;
  
  public final void setOwner(Screen value) {
    owner = value;
  }
	
	public Widget() {
		selected = false;
    pressed = false;
		visible = true;
		enabled = true;
	}
  
  /**
   * If any of the three images is null, no images are kept and the bounds become a 10 by 10 box.
   */
  public Widget(int x, int y, ImageHolder regular, ImageHolder on, ImageHolder off, int id) {
    this.id = id;
    this.y = y;
    this.x = x;    
    
    if ((regular == null) || (on == null) || (off == null))
    {
      this.images = null;
      this.bottom = this.y + 10;
      this.right = this.x + 10;
    }
    else {
      this.images = new ImageHolder[3];
      this.images[0] = regular;
      this.images[1] = on;
      this.images[2] = off;
      
      // fill in the other important values also
      this.bottom = this.y + this.images[0].getHeight();
      this.right = this.x + this.images[0].getWidth();
    }

    this.id = id;
		selected = false;
    visible = true;
		enabled = true;	
  }
  
  public final void setBlinking(boolean value) {
    blinking = value;
  }
  
  /**
   * Keeps the width unchanged: moving a widget 40 wide from x 58 to 100 sets right to 140.
   */
  public void setX(int x)
  {
    final int w = right - this.x;
    this.x = x;
    this.right = this.x + w;
  }
  
  public void setY(int y)
  {
    final int h = bottom - this.y;
    this.y = y;
    this.bottom = this.y + h;
  }
  
  public final void setOverlay(ImageHolder value)
  {
    this.overlay = value;
  }
  
  /**
   * Only the regular image is replaced; the bounds are resized to it while x and y stay put.
   */
  public final void setImage(ImageHolder regular)
  {
    this.images[0] = regular;
    
    // fill in the other important values also
    this.bottom = this.y + this.images[0].getHeight();
    this.right = this.x + this.images[0].getWidth();
  }
  
  public final void setLabel(String label) {
    this.label = label;
  }
  
  public final void resetTimer() {
    timer = 0;
  }
  
	public final int getId() {
		return id;
	}
  
  public void setSelected(boolean value) {
    selected = value;
  }
  
  public boolean isSelected() {
    return selected;
  }
  
  public void setPressed(boolean value) {
    pressed = value;
  }
  
  public boolean isPressed() {
    return pressed;
  }
	
	public final void setVisible(boolean value) {
		visible = value;
	}
  
  public void draw()
	{
		if (visible)
		{
			if (!enabled)
			{
        if (images != null && images[2] != null) {
          Painter.drawImage(images[2], x, y, Graphics.LEFT | Graphics.TOP);	
        }
			}
			else if (!selected && images != null && (images[0] != null))
			{
        Painter.drawImage(images[0], x, y, Graphics.LEFT | Graphics.TOP);
      }
      else if (selected && images != null && (images[1] != null))
      {
        Painter.drawImage(images[1], x, y, Graphics.LEFT | Graphics.TOP);
      }
      
      if (overlay != null) {
        Painter.drawImage(overlay, x, y, Graphics.LEFT | Graphics.TOP);
      }
      
      // A blinking label is shown only while Game.now() modulo 700 is below 350, which is half of
      // each cycle.
      if (label != null && label.length() > 0 && (!blinking || ((Game.now()%700L) < 350L))) {
        TextUtil.drawText(label, (x + right) / 2, (y + bottom) / 2, Graphics.HCENTER | Graphics.VCENTER, 0);
      }
		}
	}
	
	/**
	 * Edges are inclusive, so a widget at x 58 whose right is 98 accepts taps from 58 to 98.
	 */
	public final boolean contains(int px, int py) {
		boolean res = false;
		
		if (visible && enabled)
		{
			if ((px >= x) && (px <= right))
			{
				if ((py >= y) && (py <= bottom))
				{
					res = true;
				}
			}
		}
		
		return res;
	}
}
