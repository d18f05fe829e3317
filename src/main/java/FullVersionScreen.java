/**
 * Offers the full version with a text panel above two buttons: id 200 is labelled from ID_NO and
 * id 201 from ID_YES. selectedIndex tracks the highlighted button as its id minus 200. Keys toggle
 * it and taps set it. Confirming with 0 returns to the main menu; confirming with 1 opens the
 * purchase screen.
 */
public final class FullVersionScreen extends SplashScreen
{
	private TextPanel textPanel;
	private int			selectedIndex	= 0;
	
	public FullVersionScreen()
	{
		setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, Images.smallButtonBack, Images.smallButtonBackActive);
		setTitle(Game.gameTexts.getString(LocaleKeys.language, "ID_GET_FULL_VERSION_HEADER"));
		int x;
		int y;
		ImageButton button;
		x = Game.screenWidth / 2 - Images.inactiveButton.getWidth() / 2;
		// Button 200 sits one button height below the middle and button 201 two heights below, so
		// the pair stacks under the text panel.
		y = Game.screenHeight / 2 + Images.inactiveButton.getHeight();
		(button = new ImageButton(x, y, Images.inactiveButton, Images.activeButton,
				Images.inactiveButton, 200)).setLabel(Game.gameTexts.getString(LocaleKeys.language, "ID_NO"));
		addItem(button);
		x = Game.screenWidth / 2 - Images.inactiveButton.getWidth() / 2;
		y = Game.screenHeight / 2 + 4 * Images.inactiveButton.getHeight() / 2;
		(button = new ImageButton(x, y, Images.inactiveButtonFlip, Images.activeButtonFlip,
				Images.inactiveButtonFlip, 201)).setLabel(Game.gameTexts.getString(LocaleKeys.language, "ID_YES"));
		addItem(button);
		// Starts with the first button highlighted, keeping selectedIndex and the pressed item in
		// step.
		findItem(200 + (selectedIndex = 0)).setPressed(true);
		// The panel runs from the bottom of the top bar down to the middle of the screen.
		textPanel = new TextPanel(0, Images.topMenuBar.getHeight(), Game.screenWidth,
				Game.screenHeight / 2 - Images.topMenuBar.getHeight());
		textPanel.setText(Game.gameTexts.getString(LocaleKeys.language, "ID_GET_FULL_VERSION_TEXT"));
	}
	
	public final void onEnter()
	{
		this.slideX = 0;
		this.slideY = this.height;
	}
	
	public final void drawContents() {
		textPanel.draw();
	}
	
	public final boolean onInfo() {
		Screen.setCurrent(new MainMenu());
		return true;
	}
	
	public final boolean onUpgrade()
	{
		if (selectedIndex == 0)
		{
			onInfo();
		} else
		{
			Screen.setCurrent(new BuyFullScreen());
		}
		return true;
	}
	
	public final boolean onExit()
	{
		// 1 - index flips between 0 and 1. Highlights are cleared before the matching button is
		// pressed, so the old highlight doesn't stay lit.
		selectedIndex = 1 - selectedIndex;
		resetHighlights();
		findItem(200 + selectedIndex).setPressed(true);
		return true;
	}
	
	public final boolean onMenu()
	{
		selectedIndex = 1 - selectedIndex;
		resetHighlights();
		findItem(200 + selectedIndex).setPressed(true);
		return true;
	}
	
	public final boolean onOk() {
		return onUpgrade();
	}
	
	public final boolean onItemEvent(int id, boolean value)
	{
		// A press clears highlights before the base class handles it, so the button touched now is
		// the one that sets selectedIndex.
		if (value)
		{
			resetHighlights();
		}
		if (super.onItemEvent(id, value))
		{
			if (findItem(200).isPressed())
			{
				selectedIndex = 0;
			} else if (findItem(201).isPressed())
			{
				selectedIndex = 1;
			}
			return true;
		}
		// Releasing either button acts on the choice already held in selectedIndex.
		if (!value)
		{
			deselectAll();
			if (id >= 200 && id <= 201)
			{
				return onUpgrade();
			}
		}
		return false;
	}
}
