/**
 * Picks the country to race in. LEFT and RIGHT, or the arrows 100 and 101, step through the
 * countries, and OK opens the discipline choice for an unlocked country. The static tables hold
 * each country's map, name and disciplines, and the continent maps by TRACK_LEAGUE.
 */
public final class CountrySelectScreen extends SplashScreen
{
	/**
	 * Static, so the choice survives leaving the screen and the next CountrySelectScreen opens on
	 * it.
	 */
	public static int countryIndex = 0;
	public static String[] trackMapPaths = { "/country_0.png", "/country_1.png", "/country_2.png", "/country_3.png",
			"/country_4.png", "/country_5.png", "/country_6.png", "/country_7.png", "/country_8.png", "/country_9.png" };
	public static String[] continentMapPaths = { "/continent_0.png", "/continent_1.png", "/continent_2.png" };
	/**
	 * The same array as TrackList.entries; its strings are looked up as text keys.
	 */
	public static String[] countryNameKeys = TrackList.entries;
	/**
	 * One row per country, one entry per discipline it offers (giant, slalom, downhill).
	 */
	public static int[][] rankTable = new int[TrackList.entries.length][3];
	/**
	 * Loaded from the static index at construction; onPrevious and onNext reload it after each
	 * step.
	 */
	private ImageHolder map = ImageCache.loadImage(trackMapPaths[countryIndex]);

	public CountrySelectScreen() {
		setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, Images.smallButtonBack, Images.smallButtonBackActive);
		setTitle(Game.gameTexts.getString(LocaleKeys.language, "ID_CHOOSE_COUNTRY"));
		// Puts both arrows at mid-height; they take ids 100 and 101, which onItemEvent and
		// findItem rely on.
		int arrowY = Game.screenHeight / 2 - Images.arrowLeft.getHeight() / 2;
		Gate arrowLeft;
		(arrowLeft = new Gate(0, arrowY, Images.arrowLeft, Images.arrowLeftActive, 100)).setOwner(this);
		arrowLeft.swingAmplitude = 1.0F;
		addItem(arrowLeft);
		Gate arrowRight;
		(arrowRight = new Gate(Game.screenWidth - Images.arrowRight.getWidth(), arrowY, Images.arrowRight, Images.arrowRightActive, 101)).setOwner(this);
		arrowRight.swingAmplitude = -1.0F;
		addItem(arrowRight);
	}

	public final void drawContents()
	{
		Painter.drawImage(map, Game.screenWidth >> 1, Game.screenHeight >> 1, Painter.HCENTER | Painter.VCENTER);
		TextBox.drawPanelText(Game.gameTexts.getString(LocaleKeys.language, countryNameKeys[countryIndex]), 0,
				Game.screenWidth >> 1, (Game.screenHeight >> 1) - map.getHeight() / 2, Painter.HCENTER | Painter.BOTTOM);
		// A locked country still shows its map and name, with the lock text wrapped to the screen
		// width beneath the map; onUpgrade refuses it.
		if (!Game.currentLevel.isUnlocked(countryIndex))
			TextUtil.drawLines(TextUtil.splitTextWidth(Game.gameTexts.getString(LocaleKeys.language, "ID_COUNTRY_LOCKED"), "+", Game.screenWidth),
					Game.screenWidth >> 1, (Game.screenHeight >> 1) + map.getHeight() / 2, Painter.HCENTER | Painter.TOP, 0);
	}

	public final boolean onInfo()
	{
		// Back leads to NationalityScreen2 in game mode 3 and to GenderScreen in every other mode.
		if (MainMenu3.gameMode == 3)
			Screen.setCurrent(new NationalityScreen2());
		else
			Screen.setCurrent(new GenderScreen());
		return true;
	}

	public final boolean onUpgrade()
	{
		// Returning false leaves the screen as it is, so OK does nothing for a locked country.
		if (!Game.currentLevel.isUnlocked(countryIndex))
			return false;
		Screen.setCurrent(new TrackSelectScreen(countryIndex));
		return true;
	}

	public final boolean onPrevious()
	{
		// Wraps over the ten entries of trackMapPaths: stepping back from 0 gives 9.
		if (--countryIndex < 0)
			countryIndex = trackMapPaths.length - 1;
		map = ImageCache.loadImage(trackMapPaths[countryIndex]);
		return true;
	}

	public final boolean onNext()
	{
		if (++countryIndex >= trackMapPaths.length)
			countryIndex = 0;
		map = ImageCache.loadImage(trackMapPaths[countryIndex]);
		return true;
	}

	public final boolean onLeft()
	{
		// Only highlights the arrow; the country changes when that arrow's release reaches
		// onItemEvent.
		findItem(100).setSelected(true);
		return true;
	}

	public final boolean onRight()
	{
		findItem(101).setSelected(true);
		return true;
	}

	public final boolean onItemEvent(int id, boolean pressed)
	{
		// The base screen sees the event first and keeps it if it returns true.
		if (super.onItemEvent(id, pressed)) return true;
		if (!pressed)
		{
			// Clears the highlight set by onLeft or onRight before stepping.
			deselectAll();
			if (id == 100)
				return onPrevious();
			if (id == 101)
				return onNext();
		}
		// Presses, and releases of other ids, are not handled here.
		return false;
	}
}
