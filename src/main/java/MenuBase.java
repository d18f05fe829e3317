/*
 * Lays out a centred column of ImageButtons, one per added label, and tracks the highlighted one
 * in selectedIndex. A button's position and id both come from the list size at the moment it is
 * added, so entries appear in the order they are added and must not be removed. drawContents
 * copies the highlight into the buttons each frame, onMenu and onExit move it with wrap-around,
 * and onUpgrade or a release runs the subclass's onSelect.
 */
import java.util.Vector;

/**
 * A screen listing its entries as stacked buttons. Entry i is the widget with id 1000 + i. UP and
 * DOWN move the highlight, and subclasses run onSelect on OK or on a tap.
 */
public abstract class MenuBase extends Screen
{
    protected Vector items = new Vector();
    public int selectedIndex = 0;

    public abstract void onSelect(int index);

    /**
     * Drawn over the background, before the title and the entries.
     */
    public void drawScene()
    {
    }

    public void addItem(String label)
    {
        // button artwork alternates with the item's position in the list
        boolean even = items.size() % 2 == 0;
        addStyledItem(label, even ? Images.inactiveButton : Images.inactiveButtonFlip,
                even ? Images.inactiveButton : Images.inactiveButtonFlip,
                even ? Images.activeButton : Images.activeButtonFlip, false);
    }

    /**
     * MainMenu's upsell entry passes (active, inactive, active): lit whether highlighted or not.
     */
    public void addStyledItem(String label, ImageHolder regular, ImageHolder disabled, ImageHolder pressed, boolean blinking)
    {
        int index = items.size();
        // Rows are button height plus 2 apart, starting at the screen's y: with 40-pixel buttons,
        // entry 2 sits at y + 84.
        ImageButton button = new ImageButton((Game.screenWidth - regular.getWidth()) / 2,
                y + index * (regular.getHeight() + 2), regular, pressed, disabled, 1000 + index);
        button.setLabel(label);
        button.setBlinking(blinking);
        items.addElement(button);
        addItem(button);
    }

    public void drawContents()
    {
        for (int i = 0; i < items.size(); i++)
            ((Widget) items.elementAt(i)).setPressed(i == selectedIndex);
    }

    /**
     * A press on an entry highlights it and its release selects it.
     */
    public boolean onItemEvent(int id, boolean pressed)
    {
        // A release selects its entry whether or not it was the highlighted one.
        if (!pressed && id >= 1000)
        {
            onSelect(id - 1000);
            return true;
        }
        if (pressed && id >= 1000)
            selectedIndex = id - 1000;
        return super.onItemEvent(id, pressed);
    }

    public boolean onUpgrade()
    {
        onSelect(selectedIndex);
        return true;
    }

    public boolean onMenu()
    {
        if (items.size() > 0)
            selectedIndex = (selectedIndex + items.size() - 1) % items.size();
        return true;
    }

    public boolean onExit()
    {
        if (items.size() > 0)
            selectedIndex = (selectedIndex + 1) % items.size();
        return true;
    }
}
