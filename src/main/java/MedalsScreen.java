/**
 * Lets the player step through the tracks listed in CountrySelectScreen. For the selected track it
 * shows the map image, the country name and three rows of medal counts. Two arrow Gates with ids
 * 100 and 101 feed onItemEvent, which calls onPrevious or onNext. Both of those wrap selectedIndex
 * and reload previewImage through loadMedalIcon. drawContents reads selectedIndex and previewImage
 * every frame, so the display follows the last step, while the left and right keys only highlight
 * the matching arrow.
 */
public final class MedalsScreen extends SplashScreen {

	/**
	 * Static, so every instance shares it and a reopened screen starts on the track viewed last.
	 */
	private static int selectedIndex = 0;
	private ImageHolder previewImage;

	public MedalsScreen()
	{
		setupButtons(null, null, Images.smallButtonBack, Images.smallButtonBackActive);
		setTitle(Game.gameTexts.getString(LocaleKeys.language, "ID_GATHERED_MEDALS"));
		loadMedalIcon();

		// Puts the right arrow halfway across the gap between the preview's right edge and the
		// screen edge, minus half an arrow width. With width 240, preview 100 and arrow 20 this
		// gives 240 - (240 - 170) / 2 - 10 = 195, so previewImage must already be loaded here.
		int nextBtnCenterX = Game.screenWidth - (Game.screenWidth - (Game.screenWidth / 2 + previewImage.getWidth() / 2)) / 2 - Images.arrowRight.getWidth() / 2;
		int arrowBtnY = Images.topMenuBar.getHeight() + Images.orangeBox.getHeight() - Images.arrowRight.getHeight() / 2;

		Gate nextButton;
		(nextButton = new Gate(nextBtnCenterX, arrowBtnY, Images.arrowRight, Images.arrowRightActive, 101)).setOwner(this);
		nextButton.swingAmplitude = 1;
		addItem(nextButton);

		// Mirror of the right arrow. With the same sizes it gives (120 - 50) / 2 - 10 = 25.
		int prevBtnCenterX = (Game.screenWidth / 2 - previewImage.getWidth() / 2) / 2 - Images.arrowRight.getWidth() / 2;

		Gate prevButton;
		(prevButton = new Gate(prevBtnCenterX, arrowBtnY, Images.arrowLeft, Images.arrowLeftActive, 100)).setOwner(this);
		prevButton.swingAmplitude = -1;
		addItem(prevButton);
	}

	public final void onEnter()
	{
		slideX = 0;
		slideY = height; 
	}

	public final void drawContents()
	{

		Painter.drawImage(previewImage, Game.screenWidth / 2, Images.topMenuBar.getHeight() - Images.orangeBox.getHeight(), 17);
		// countryNameKeys uses the same selectedIndex, which wraps at trackMapPaths.length, so it
		// needs at least that many entries.
		TextBox.drawPanelText(Game.gameTexts.getString(LocaleKeys.language, CountrySelectScreen.countryNameKeys[selectedIndex]), 0, Game.screenWidth, Images.topMenuBar.getHeight(), 40);

		// Rows stack upward from the top of the bottom bar, rowHeight apart. Row r shows
		// medalsByRace[r] and, for medal types 0 to 2, the icon and an "x" count from
		// getMedalCount(selectedIndex, r, type).
		int bottomBarTop = Game.screenHeight - Images.bottomMenuBar.getHeight();
		int rowHeight = Images.medalsByRace[0].getHeight();

		Painter.drawImage(Images.medalsByRace[0], 0, bottomBarTop + Images.medalsByRace[2].getHeight() / 4, 36);

		for (int type = 0; type < 3; type++)
		{
			// After the base icon, medal icons sit in even slots and counts in odd slots, each one
			// medal width wide. With medal width 16 and base width 20, type 2 has its icon at 84
			// and its count at 100.
			Painter.drawImage(Images.medals[type], (Images.medals[0].getWidth() * type << 1) + Images.iconBase.getWidth(), bottomBarTop, 36);
			TextUtil.drawText(Game.titleFont.mapText(new StringBuffer().append("x").append(Game.achievements.getMedalCount(selectedIndex, 0, type)).toString()), Images.medals[0].getWidth() * ((type << 1) + 1) + Images.iconBase.getWidth(), bottomBarTop, 36, 2);
		}

		Painter.drawImage(Images.medalsByRace[1], 0, bottomBarTop - rowHeight + Images.medalsByRace[2].getHeight() / 4, 36);

		for (int type = 0; type < 3; type++)
		{
			Painter.drawImage(Images.medals[type], (Images.medals[0].getWidth() * type << 1) + Images.iconBase.getWidth(), bottomBarTop - rowHeight, 36);
			TextUtil.drawText(Game.titleFont.mapText(new StringBuffer().append("x").append(Game.achievements.getMedalCount(selectedIndex, 1, type)).toString()), Images.medals[0].getWidth() * ((type << 1) + 1) + Images.iconBase.getWidth(), bottomBarTop - rowHeight, 36, 2);
		}	

		Painter.drawImage(Images.medalsByRace[2], 0, bottomBarTop - (rowHeight << 1) + Images.medalsByRace[2].getHeight() / 4, 36);
		
		for (int type = 0; type < 3; type++)
		{
			Painter.drawImage(Images.medals[type], (Images.medals[0].getWidth() * type << 1) + Images.iconBase.getWidth(), bottomBarTop - (rowHeight << 1), 36);
			TextUtil.drawText(Game.titleFont.mapText(new StringBuffer().append("x").append(Game.achievements.getMedalCount(selectedIndex, 2, type)).toString()), Images.medals[0].getWidth() * ((type << 1) + 1) + Images.iconBase.getWidth(), bottomBarTop - (rowHeight << 1), 36, 2);
		}		
	}

	public final boolean onItemEvent(int itemId, boolean selected) {
		// The base class handles the event first. Only a release (selected false) of an arrow is
		// handled here, after every highlight is cleared.
		if (super.onItemEvent(itemId, selected)) {
			return true;
		}

		if (!selected) {
			deselectAll();

			if (itemId == 100) { // Left (Previous medal)
				onPrevious();
				return true;
			}

			if (itemId == 101) { // Right (Next medal)
				onNext();
				return true;
			}
		}
		return false;
	}

	public final boolean onInfo() {
		Screen.setCurrent(new AchievementMenu());
		return true;
	}

	public final boolean onUpgrade() {
		return false;
	}

	/**
	 * Wraps past the end: with 30 paths, index 29 becomes 0. onPrevious wraps the same way below
	 * zero.
	 */
	public final boolean onNext() {
		selectedIndex++;
		if (selectedIndex >= CountrySelectScreen.trackMapPaths.length) {
			selectedIndex = 0;
		}

		loadMedalIcon();
		return true;
	}

	public final boolean onPrevious() {
		selectedIndex--;
		if (selectedIndex < 0) {
			selectedIndex = CountrySelectScreen.trackMapPaths.length - 1;
		}

		loadMedalIcon();
		return true;
	}

	public final boolean onLeft() {
		// Only highlights the arrow. selectedIndex changes in onPrevious.
		Widget prevItem = findItem(100);
		if (prevItem != null) {
			prevItem.setSelected(true);
			return true;
		}
		return false;
	}

	public final boolean onRight() {		
		Widget nextItem = findItem(101);
		if (nextItem != null) {
			nextItem.setSelected(true);
			return true;
		}
		return false;
	}

	public final boolean onOk()
	{
		// Passes on onUpgrade's result, which is false, so OK is not consumed.
		return onUpgrade();
	}

	/**
	 * Loads the map image of the selected track. Any exception is swallowed and previewImage keeps
	 * its previous value.
	 */
	private void loadMedalIcon() 
	{
		try
		{
			if (Game.currentLevel.unlocked[selectedIndex])
			{
				previewImage = ImageCache.loadImage(CountrySelectScreen.trackMapPaths[selectedIndex]);
			}
			else
			{
				previewImage = ImageCache.loadImage(CountrySelectScreen.trackMapPaths[selectedIndex]);
			}
		}
		catch (Exception e)
		{
		}
	}
}
