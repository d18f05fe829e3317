/*
 * Screen for picking the race type on one track, chosen by the trackIndex given to the
 * constructor. Three ImageButtons with ids 200 to 202 carry the track icons, and the static
 * selectedIndex follows whichever of them is highlighted. Arrow events step through the choices,
 * wrapping around, and a released track button or OK goes through onUpgrade, which may count down
 * the demo limit and then shows the splash. onInfo goes back to CountrySelectScreen.
 */
import javax.microedition.lcdui.Graphics;

public final class TrackSelectScreen extends SplashScreen
{
	private int trackIndex = 0;

	/**
	 * Static so the chosen race type stays readable after this screen closes; each new screen
	 * resets it to 0.
	 */
	public static int selectedIndex = 0;
	private ImageHolder trackImage;
	private ImageHolder yellowBar = null;
	private ImageHolder background = null;

	/**
	 * Indexed by selectedIndex; the order matches Images.trackIcons and button ids 200 to 202.
	 */
	public static String raceTypeKeys[] = { "RACE_TYPE_GIANT", "RACE_TYPE_SLALOM", "RACE_TYPE_DOWNHILL" };

	public TrackSelectScreen(int trackIndex) {
		super();
		this.trackIndex = trackIndex;

		trackImage = ImageCache.loadImage(CountrySelectScreen.trackMapPaths[trackIndex]);
		yellowBar = ImageCache.loadImage("/yellow_bar.png");
		background = ImageCache.loadImage("/bg.png");
		ImageCache.loadImage("/light_blue_bar.png");

		setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, Images.smallButtonBack, Images.smallButtonBackActive);

		setTitle(Game.gameTexts.getString(LocaleKeys.language, "ID_CHOOSE_TRACK"));

		selectedIndex = 0;
		
		// Three buttons sit side by side, centred, with a gap of 1/20 of the button width. For a
		// 60-pixel button on a 240-pixel screen, the gap is 3 and the buttons start at x = 27, 90
		// and 153.
		int buttonSpacing = Images.buttonBase.getWidth() / 20;
		// The vertical centre sits above the bottom bar, half the gradient and the yellow bar.
		int centerY = Game.screenHeight - Images.bottomMenuBar.getHeight()
				- Images.gradient.getHeight() / 2 - yellowBar.getHeight();
		int buttonsX = Game.screenWidth / 2 - Images.buttonBase.getWidth() / 2 - buttonSpacing - Images.buttonBase.getWidth();

		ImageButton button = new ImageButton(buttonsX, centerY - Images.buttonBase.getHeight() / 2,
				Images.buttonBase, Images.buttonBaseActive, Images.buttonBase, 200);
		button.setOverlay(Images.trackIcons[0]);
		addItem(button);

		button = new ImageButton(Game.screenWidth / 2 - Images.buttonBase.getWidth() / 2, centerY - Images.buttonBase.getHeight() / 2,
				Images.buttonBase, Images.buttonBaseActive, Images.buttonBase, 201);
		button.setOverlay(Images.trackIcons[1]);
		addItem(button);

		button = new ImageButton(Game.screenWidth / 2 + Images.buttonBase.getWidth() / 2 + buttonSpacing, centerY - Images.buttonBase.getHeight() / 2,
				Images.buttonBase, Images.buttonBaseActive, Images.buttonBase, 202);
		button.setOverlay(Images.trackIcons[2]);
		addItem(button);

		selectedIndex = 0;
		// The first button is highlighted so the visible choice matches selectedIndex 0.
		this.findItem(200).setPressed(true);
	}

	public final void onEnter()
	{
		slideX = 0;
		// The screen starts one full height down, so the entry slide starts from below.
		slideY = height;
	}

	public final void drawContents()
	{
		int yh = Images.bottomMenuBar.getHeight();

		Painter.drawImage(background, 0, Game.screenHeight - yh,
				Graphics.LEFT | Graphics.BOTTOM);

		TextBox.drawPanelText(Game.gameTexts.getString(LocaleKeys.language, "ID_TRACK_COUNTRY_" + trackIndex), 0, Game.screenWidth,
				Images.topMenuBar.getHeight(), Graphics.RIGHT | Graphics.BOTTOM);

		Painter.drawImage(trackImage, Game.screenWidth - trackImage.getWidth() / 10,
				Images.topMenuBar.getHeight(), Graphics.RIGHT | Graphics.TOP);

		// The label for the current race type is drawn centred on this bar.
		Painter.drawImage(yellowBar, Game.screenWidth >> 1, Game.screenHeight - yh, Graphics.HCENTER |  Graphics.BOTTOM);

		TextUtil.drawText(Game.gameTexts.getString(LocaleKeys.language, raceTypeKeys[selectedIndex]), Game.screenWidth >> 1, Game.screenHeight - yh, Graphics.HCENTER | Graphics.BOTTOM, 0);
	}

	public final boolean onInfo()
	{
		Screen.setCurrent(new CountrySelectScreen());

		return true;
	}

	public final boolean onUpgrade()
	{
		if (Game.demoMode)
		{
			// Each call removes one unit from the demo counter; demoExpired is set only when the
			// counter reaches exactly zero, so a counter of 1 expires on the next call.
			if (Game.demoLimitActive)
				if (!Game.demoExpired)
					if (--Game.demoLimitLeftMs == 0)
					{
						Game.demoExpired = true;
					}
		}
		Game.showSplash();
		return true;
	}

	public final boolean onNext()
	{
		// The wrap count comes from this track's rankTable row: with 3 entries, a step past 2 goes
		// back to 0.
		int count = CountrySelectScreen.rankTable[trackIndex].length;
		selectedIndex++;
		if (selectedIndex >= count)
			selectedIndex = 0;

		resetHighlights();
		findItem(200 + selectedIndex).setPressed(true);

		return true;
	}

	public final boolean onPrevious()
	{
		int count = CountrySelectScreen.rankTable[trackIndex].length;
		selectedIndex--;
		// Stepping back from 0 wraps to count - 1.
		if (selectedIndex < 0)
			selectedIndex = count - 1;

		resetHighlights();
		findItem(200 + selectedIndex).setPressed(true);

		return true;
	}

	public final boolean onOk()
	{
		return onUpgrade();
	}

	public final boolean onItemEvent(int id, boolean pressed)
	{
		// A press clears every highlight before the base class handles the item, so at most one
		// track button reads as pressed afterwards.
		if (pressed) {

			resetHighlights();
		}

		if (super.onItemEvent(id, pressed)) {
			// selectedIndex is set from the first of buttons 200, 201 and 202 that reports
			// pressed.
			if (findItem(200).isPressed())
				selectedIndex = 0;
			else if (findItem(201).isPressed())
				selectedIndex = 1;
			else if (findItem(202).isPressed())
				selectedIndex = 2;

			return true;
		}

		if (!pressed) {
			// On release, ids 100 and 101 step back and forward, and releasing a track button
			// starts the race through onUpgrade.
			deselectAll();
			if (id == 100) {
				onPrevious();
				return true;
			} else if (id == 101) {
				onNext();
				return true;
			} else if (id >= 200 && id <= 202) {
				return onUpgrade();
			}
		}

		// Presses the base class did not handle, and releases on other ids, report false.
		return false;
	}
}
