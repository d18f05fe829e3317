/*
 * Shows the wall-of-fame menu: three category buttons (ids 200–202) sit along the bottom, with a
 * text panel above that describes the selected category. The field category is the shared state.
 * The constructor, a touched button and the next/previous handlers each set it, highlight button
 * 200 + category and refresh the panel text from categoryNames. Confirming calls onUpgrade, which
 * opens the trophies, medals or achievements screen for the current category, while onInfo returns
 * to the start menu.
 */
import javax.microedition.lcdui.Graphics;

// wall of fame menu with a button for each achievement category
public final class AchievementMenu extends SplashScreen
{
	public AchievementMenu()
	{	
		setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, Images.smallButtonBack, Images.smallButtonBackActive);
		setTitle(Game.gameTexts.getString(LocaleKeys.language, "ID_WALL_OF_FAME"));
		int bf, ba;
		// The panel fills the height between the top bar and the bottom bar, less the gradient
		// strip that the buttons sit on.
		list = new TextPanel(0, Images.topMenuBar.getHeight(), Game.screenWidth, Game.screenHeight - Images.topMenuBar.getHeight() - Images.bottomMenuBar.getHeight() - Images.gradient.getHeight());
		list.setText(Game.gameTexts.getString(LocaleKeys.language, categoryNames[category]));

		int x = 0;
		int y = 0;
		
		bf = Images.buttonBase.getWidth();
		// ba is the gap between neighbouring buttons, one twentieth of the button width (a 40 px
		// button gives a 2 px gap).
		ba = bf / 20;
		
		y = Game.screenHeight - Images.bottomMenuBar.getHeight() - Images.gradient.getHeight() / 2;
		// With a 40 px button and a 2 px gap, the left button spans centre-62 to centre-22, the
		// middle one centre-20 to centre+20, and the right one starts at centre+22, so each gap is
		// exactly ba.
		x = Game.screenWidth / 2 - bf / 2 - ba - Images.buttonBase.getWidth();
		// y is the middle of the gradient strip above the bottom bar; subtracting half the button
		// height centres each button on it.
		ImageButton t1 = new ImageButton(x, y - Images.buttonBase.getHeight() / 2,
				Images.buttonBase, Images.buttonBaseActive, Images.buttonBase, 200);
		t1.setOverlay(Images.achievementCategories[0]);
		addItem(t1);
		
		x = Game.screenWidth / 2 - Images.buttonBase.getWidth() / 2;
		y = Game.screenHeight - Images.bottomMenuBar.getHeight() - Images.gradient.getHeight() / 2;
		ImageButton t2 = new ImageButton(x, y - Images.buttonBase.getHeight() / 2,
					Images.buttonBase, Images.buttonBaseActive, Images.buttonBase, 201);
		t2.setOverlay(Images.achievementCategories[1]);
		addItem(t2);
		
		x = Game.screenWidth / 2 + bf / 2 + ba;
		y = Game.screenHeight - Images.bottomMenuBar.getHeight() - Images.gradient.getHeight() / 2;
		ImageButton t3 = new ImageButton(x, y - Images.buttonBase.getHeight() / 2,
					Images.buttonBase, Images.buttonBaseActive, Images.buttonBase, 202);
		t3.setOverlay(Images.achievementCategories[2]);
		addItem(t3);
		
		// The menu opens on the medals category, so button 201 starts highlighted to match the
		// panel text.
		category = 1;
		findItem(200 + category).setPressed(true);
	}
	
	public void onEnter()
	{
		slideX = 0;
		slideY = height;
	}
	
	public void drawContents()
	{
		Painter.drawImage(Images.gradient, Game.screenWidth >> 1, Game.screenHeight - Images.bottomMenuBar.getHeight() , Graphics.BOTTOM | Graphics.HCENTER);	
		list.draw();
	}
	
	public boolean onItemEvent(int event, boolean pressed)
	{
		// Highlights are reset on every press before the base handler runs, so the isPressed
		// checks below see only what the base handler leaves pressed.
		if(pressed)
		{
			resetHighlights();
		}
		
		if(super.onItemEvent(event, pressed)) 
		{
			// Checked in order trophies, medals, special; if none is pressed, category keeps its
			// old value and only the panel text is refreshed.
			if (findItem(ACH_TROPHIES).isPressed())
				category = 0;
			else if (findItem(ACH_MEDALS).isPressed())
				category = 1;
			else if (findItem(ACH_SPECIAL).isPressed())
				category = 2;
			
			list.setText(Game.gameTexts.getString(LocaleKeys.language, categoryNames[category]));

			return true;
		}
		else if (!pressed)
		{
			deselectAll();

			if(event == 100) 
			{
				onPrevious();
				return true;
			}
			else if(event == 101)
			{
				onNext();
				return true;
			}
			else if(event >= 200 && event <= 202)
			{
				// Releasing any category button opens the screen for the current category.
				return onUpgrade();
			}
		}
		
		return false;
	}
	
	public boolean onInfo()
	{
		Screen.setCurrent(new MainMenu3());
		return true;
	}

	public boolean onUpgrade()
	{
		// Only values 0–2 open a screen; any other value still returns true without changing
		// screens.
		switch (category)
		{
		case 0: Screen.setCurrent(new TrophiesScreen());
			break;
		case 1: Screen.setCurrent(new MedalsScreen());
			break;
		case 2: Screen.setCurrent(new AchievementsScreen());
			break;
		}
		return true;
	}
	
	public boolean onNext()
	{
		category++;
		// Wraps forward, so category 2 becomes 0.
		if (category >= 3) category = 0;
		list.setText(Game.gameTexts.getString(LocaleKeys.language, categoryNames[category]));
		resetHighlights();
		findItem(200 + category).setPressed(true);
		return true;
	}
	
	public boolean onPrevious()
	{
		category--;
		// Wraps backward, so category 0 becomes 2.
		if (category < 0) category = 2;
		list.setText(Game.gameTexts.getString(LocaleKeys.language, categoryNames[category]));
		resetHighlights();
		findItem(200 + category).setPressed(true);
		System.out.println("Menu item:" + category);
		return true;
	}
	
	public boolean onLeft()
	{
		// Returns false when no item has id 100, which leaves the key to the caller.
		Widget widget = findItem(100);
		
		if (widget != null)
		{
			widget.setSelected(true);
			return true;
		}
		
		return false;
	}
	
	public boolean onRight()
	{
		Widget widget = findItem(101);
		
		if (widget != null)
		{
			widget.setSelected(true);
			return true;
		}
		
		return false;
	}
	
	public boolean onOk()
	{
		return onUpgrade();
	}	
	
	private TextPanel list;

	private final static int ACH_TROPHIES = 200;
	private final static int ACH_MEDALS = 201;
	private final static int ACH_SPECIAL = 202;
	
	/**
	 * Indexes categoryNames and is the offset from 200 for the button ids, so it must stay within
	 * 0–2.
	 */
	private int category = 1;
	private String[] categoryNames = new String[]
	{
		"ID_ACHIEVEMENT_TROPHIES",
		"ID_ACHIEVEMENT_MEDALS",
		"ID_ACHIEVEMENT_OTHERS",
	};

}
