/*
 * Base for every game screen: it keeps a Vector of Widgets looked up by id, draws them over
 * subclass content, and turns key and pointer input into overridable onX callbacks. One static
 * current screen receives input; setCurrent calls onHide on the old screen and onShow on the new
 * one. Input works in two phases: a press only highlights (activateLeft or activateRight, onLeft,
 * onRight, or onItemEvent with true), and the release performs the action (onUpgrade, onInfo,
 * onNext and the like). Ids 1 and 2 are reserved for the bottom soft buttons, and
 * removeTransientItems drops every widget with an id of 1000 or more.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

public abstract class Screen {	
	static public int TYPE_LEFT = 1;
	static public int TYPE_RIGHT = 2;
	
	static private Screen current = null;
	
	/**
	 * Setting the screen that is already current skips onHide but still reruns onShow, which
	 * deselects its widgets; addElapsed(0) leaves the elapsed time unchanged.
	 */
	static public void setCurrent(Screen res) {
		if (current != null && current != res)
			current.onHide();
		current = res;
		if (current != null)
		{
			current.onShow();
			current.addElapsed(0);
		}
	}
	
	static public Screen getCurrent() {
		return current;
	}
	
	private String title;
	
	public float elapsed = 0;	
	public boolean active = false;
	public int x;
	public int y;
	public int width;
	public int height;
	public int slideX;
	public int slideY;
  public boolean overflows = false;
  
  public Screen parent = null;
	
	private Vector items = null;
	
	public abstract void drawContents();
	public abstract void drawBackground();
  public abstract void drawOverlay();
	
  public final void setParent(Screen value) {
    parent = value;
  }
  
  public final Screen getParent() {
    return parent;
  }
  
	public final void setTitle(String value)
	{
		title = value;
	}
	
	public final float getElapsed() {
		return elapsed;
	}
	
	public final boolean isActive() {
		return active;
	}
	
	public final void addItem(Widget widget)
	{
		items.addElement(widget);
	}
  
  /**
   * Removes any existing soft button before adding the new one, so calling this again swaps the
   * images; a null image leaves that corner empty. Each button is anchored to its bottom corner by
   * its own size, and its regular image doubles as its disabled image.
   */
  public final void setupButtons(ImageHolder left, ImageHolder leftActive,
          ImageHolder right, ImageHolder rightActive) {
    
    this.removeItem(TYPE_LEFT);
    if (left != null)
    {
      int ww;
      int wh;
      int wx;
      int wy;

      ww = left.getWidth();
      wh = left.getHeight();
      wx = 0;
      wy = Game.screenHeight - wh;
      this.addItem(new Widget(wx, wy, left, leftActive, left, TYPE_LEFT));
    }
    
    this.removeItem(TYPE_RIGHT);
    if (right != null)
    {
      int ww;
      int wh;
      int wx;
      int wy;

      ww = right.getWidth();
      wh = right.getHeight();
      wx = Game.screenWidth - ww;
      wy = Game.screenHeight - wh;
      this.addItem(new Widget(wx, wy, right, rightActive, right, TYPE_RIGHT));
    }
  }
	
	/**
	 * Returns the first widget with the id in insertion order, or null when none matches.
	 */
	public final Widget findItem(int id) {
		Widget res = null;
		int s = items.size();
		Widget curr;
		
		for(int q = 0; q < s; ++q)
		{
			curr = (Widget) items.elementAt(q);
			if (curr.getId() == id)
			{
				res = curr;
				break;
			}
		}
		
		return res;
	}
	
	/**
	 * Removes only the first widget that matches.
	 */
	private boolean removeItem(int id) {
		int s = items.size();
		Widget curr;
		
		for(int q = 0; q < s; ++q)
		{
			curr = (Widget) items.elementAt(q);
			if (curr.getId() == id)
			{
				items.removeElementAt(q);
        return true;
			}
		}
    return false;
	}
  
  /**
   * Walks backwards so that removing an element does not skip the one after it.
   */
  protected final boolean removeTransientItems(int currId) {
    for(int q = items.size() -1; q >= 0; --q) {
      if (((Widget)items.elementAt(q)).getId() >= 1000) {
        items.removeElementAt(q);
      }
    }
    return true;
  }
	
	/**
	 * The first match wins, so where widgets overlap, the one added earlier takes the tap; hidden
	 * or disabled widgets never match.
	 */
	private Widget findItemAt(int x, int y) {
		Widget res = null;
		int s = items.size();
		Widget curr;
		
		for(int q = 0; q < s; ++q)
		{
			curr = (Widget) items.elementAt(q);
			if (curr.contains(x, y))
			{
				res = curr;
				break;
			}
		}
		
		return res;
	}
	
	public final void deselectAll() {
		int s = items.size();
		Widget curr;
		
		for(int q = 0; q < s; ++q)
		{
			curr = (Widget) items.elementAt(q);
			curr.setSelected(false);
		}
	}  
	
  public final void resetHighlights() {
		int s = items.size();
		Widget curr;
		
		for(int q = 0; q < s; ++q)
		{
			curr = (Widget) items.elementAt(q);
			curr.setPressed(false);
		}
  }
  
	public final void setOverflows(boolean value)
	{
		overflows = value;
	}
	
	/**
	 * layout runs here before any subclass constructor body, so an override cannot yet see values
	 * that the subclass's own constructor sets.
	 */
	public Screen() {
    active = false;
    
    parent = null;
    
    items = new Vector();
    
    layout();
  }
  
  /**
   * Set by requestClose; render then draws the parent first, so this screen appears over it.
   */
  private boolean closing = false;
  public final void requestClose() {
    closing = true;
  }
  
  /**
   * Draw order is: parent (when closing), background, title, contents, widgets, overlay. layout
   * runs again on every frame before drawContents, and soft buttons are drawn only while this
   * screen is current.
   */
  public final void render() {
    if (closing && (parent != null)) {
      parent.render();
    }
    drawBackground();
    
		
		if (title != null)
		{
			Game.titleFont.drawString(title, 20, 20, 0);
		}
		
		// draw items...		
		layout();
		drawContents();

		if (this == current)
		{
			Painter.setClip(0, 0, Game.screenWidth, Game.screenHeight);
			int size = items.size();
			Widget curr;
			
			for(int q = 0; q < size; ++q)
			{
				curr = (Widget) items.elementAt(q);
				curr.draw();
			}
		}
		else
		{
			Painter.setClip(0, 0, Game.screenWidth, Game.screenHeight);
			int size = items.size();
			Widget curr;
			
			for(int q = 0; q < size; ++q)
			{
				curr = (Widget) items.elementAt(q);
				if ((curr != null) && (curr.getId() != TYPE_LEFT) && (curr.getId() != TYPE_RIGHT))
				{
					curr.draw();
				}
			}
		}
    	drawOverlay();
	}
  
  private int barHeight = 220;
  
  public void addElapsed(float delta) {
    elapsed += delta;
  }
  
  public void onEnter() {
		// nothing here
	}
  
  public void onShow() {
    deselectAll();
	}
  
  public void onHide() {
  }
  
  /**
   * Produces a panel with a fixed height of 220 whose bottom is 18 pixels above the screen bottom;
   * on a 320-pixel screen, y is 82.
   */
  public void layout() {
    final int bar_height = barHeight;
    x = 0;
    y = Game.screenHeight - 18 - bar_height;
    width = Game.screenWidth;
    height = bar_height;
  }
  
  private boolean activateLeft() {
    Widget item = findItem(TYPE_LEFT);
    deselectAll();
    if (item != null) {
      item.setSelected(true);
      item.setPressed(true);
      return true;
    }
    else {
      return false;
    }
  }
	
	public final boolean activateRight() {
    Widget item = findItem(TYPE_RIGHT);
    deselectAll();
    if (item != null) {
      item.setSelected(true);
      item.setPressed(true);
      return true;
    }
    else {
      return false;
    }
  }
  
  public boolean onConfirmKey() {
    return activateLeft();
  }
  
  public boolean onLeft() {
    return false;
  }
  
  public boolean onRight() {
    return false;
  }
  
  public boolean onBack() {
    return false;
  }
  
  public boolean onCancel() {
    return false;
  }
  
  public boolean onUpgrade() {
    return false;
  }
  
  public boolean onInfo() {
    return false;
  }
  
  /**
   * On press, selects and presses only the given widget; releases are left to subclasses.
   */
  public boolean onItemEvent(int id, boolean pressed) {
    if (pressed) {
      Widget item = findItem(id);
      deselectAll();
      item.setSelected(true);
      item.setPressed(true);
      return true;
    }
    return false;
  }
  
  public boolean onMenu() {
    return false;
  }
  
  public boolean onExit() {
    return false;
  }
  
  public boolean onPrevious() {
    return false;
  }
  
  public boolean onNext() {
    return false;
  }
  
  public boolean onOk() {
    return onUpgrade();
  }
  
	/**
	 * A release clears all selection and runs the action for the key; a press only highlights. A
	 * Fire press goes to onConfirmKey, which activates the left soft button, and a Fire release
	 * goes to onOk.
	 */
	public boolean handleKey(KeyEvent evt) {
		boolean res = false;
		
		if (!evt.pressed)
		{
			deselectAll();
			if (evt.keyCode == Game.leftSoftKey)
			{
        res = onUpgrade();
			}
			else if (evt.keyCode == Game.rightSoftKey)
			{				
				res = onInfo();
			}
      else if (evt.keyCode == Canvas.FIRE) {
        res = onOk();
      }
      else if (evt.keyCode == Canvas.UP) {
        return onMenu();
      }
      else if (evt.keyCode == Canvas.DOWN) {
        return onExit();
      }
      else if (evt.keyCode == Canvas.LEFT) {
        return onPrevious();
      }
      else if (evt.keyCode == Canvas.RIGHT) {
        return onNext();
      }
		}
		else
		{
			if (evt.keyCode == Game.leftSoftKey)
			{
				res = activateLeft();
			}
			else if (evt.keyCode == Game.rightSoftKey)
			{
				res = activateRight();
			}
      else if (evt.keyCode == Canvas.FIRE) {
        res = onConfirmKey();
      }
      else if (evt.keyCode == Canvas.LEFT) {
        res = onLeft();
      }
      else if (evt.keyCode == Canvas.RIGHT) {
        res = onRight();
      }
      else if (evt.keyCode == Canvas.DOWN) {
        res = onCancel();
      }
      else if (evt.keyCode == Canvas.UP) {
        res = onBack();
      }
		}
		return res;
	}
  
  /**
   * A release acts only if it lands on a widget that is still selected or pressed from the press,
   * so sliding off a button cancels it. Soft buttons map to onUpgrade and onInfo, the same as
   * their keys.
   */
  public boolean handlePointer(Marker info) {
    boolean res = false;
    
    if (info.pressed)
    {
      Widget comp = findItemAt(info.x, info.y);
      
      if (comp != null) {
        onItemEvent(comp.getId(), true);
        return true;
      }
    }
    else {
      Widget comp = findItemAt(info.x, info.y);
      if ((comp != null) && (comp.isSelected() || comp.isPressed())) {
        deselectAll();
        int id;
        
        id = comp.getId();
        if (id == TYPE_LEFT) {
          return onUpgrade();
        }
        else if (id == TYPE_RIGHT) {
          return onInfo();
        }
        else {
          return onItemEvent(comp.getId(), false);
        }
      }
      else {
        deselectAll();
      }
    }
    return res;
  }
}
