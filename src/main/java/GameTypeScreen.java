/**
 * Chooses how many players take part in a hot-seat game, from 2 to 4, using left and right arrow
 * gates with ids 100 and 101. The count is static, so it carries over between visits. Releasing an
 * arrow steps the count with wrap-around and refreshes the cached text. Confirming stores the
 * count in the score board and starts name entry at player 0.
 */
public final class GameTypeScreen extends SplashScreen
{
	private static int playerCount = 2;
	private String playerCountText;
	
	public GameTypeScreen() {
		updateText();
		setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, Images.smallButtonBack, Images.smallButtonBackActive);
		setTitle(Game.gameTexts.getString(LocaleKeys.language, "GAME_TYPE_HOT_SEAT"));
		// Centres the right arrow at three quarters of the width. For example, width 240 and arrow
		// width 16 give x 172, a centre of 180. The left arrow mirrors this at one quarter.
		int xRight	= Game.screenWidth - (Game.screenWidth >> 2) - (Images.arrowRight.getWidth() / 2);
		int yRight	= Game.screenHeight / 2;
		Gate arrowRight;
		(arrowRight = new Gate(xRight, yRight, Images.arrowRight, Images.arrowRightActive, 101)).setOwner(this);
		arrowRight.swingAmplitude = 1.0F;
		addItem(arrowRight);
		int xLeft	= (Game.screenWidth >> 2) - (Images.arrowLeft.getWidth() / 2);
		int yLeft	= Game.screenHeight / 2;
		Gate arrowLeft;
		(arrowLeft = new Gate(xLeft, yLeft, Images.arrowLeft, Images.arrowLeftActive, 100)).setOwner(this);
		arrowLeft.swingAmplitude = -1.0F;
		addItem(arrowLeft);
	}
	
	public final void onEnter()
	{
		slideX = 0;
		slideY = height;
	}
	
	public final void drawContents()
	{
		// The number is drawn half an arrow height below the middle and its label half an arrow
		// height above it.
		TextUtil.drawText(playerCountText, Game.screenWidth / 2, (Game.screenHeight + Images.arrowLeft.getHeight()) / 2,
				3, 2);
		TextUtil.drawText(Game.gameTexts.getString(LocaleKeys.language, "EDIT_PLAYERS_NUM_PLAYERS"),
				Game.screenWidth / 2, (Game.screenHeight - Images.arrowLeft.getHeight()) / 2,
				33, 2);
	}
	
	public final boolean onInfo() {
		HintScreen.showHint(this, 0);
		return true;
	}
	
	public final boolean onUpgrade()
	{
		GameController.instance.getScoreBoard().playerCount = playerCount;
		// Name entry starts again from the first player every time.
		NameEntryScreen.playerIndex = 0;
		Screen.setCurrent(new NameEntryScreen());
		return true;
	}
	
	public final boolean onPrevious()
	{
		// Stepping back wraps 2 round to 4; onNext wraps 4 forward to 2.
		if (--playerCount < 2)
		{
			playerCount = 4;
		}
		updateText();
		return true;
	}
	
	public final boolean onNext()
	{
		if (++playerCount > 4)
		{
			playerCount = 2;
		}
		updateText();
		return true;
	}
	
	public final boolean onOk() {
		return onUpgrade();
	}
	
	/**
	 * Only marks the arrow selected. The count changes only in onPrevious and onNext.
	 */
	public final boolean onLeft()
	{
		Widget arrowLeft;
		if ((arrowLeft = findItem(100)) != null)
		{
			arrowLeft.setSelected(true);
			return true;
		}
		return false;
	}
	
	public final boolean onRight()
	{
		Widget arrowRight;
		if ((arrowRight = findItem(101)) != null)
		{
			arrowRight.setSelected(true);
			return true;
		}
		return false;
	}
	
	public final boolean onItemEvent(int id, boolean pressed)
	{
		// The base class gets the event first. Only a release it did not handle clears the
		// selection and steps the count.
		if (super.onItemEvent(id, pressed)) return true;
		if (!pressed)
		{
			deselectAll();
			if (id == 100)
			{
				onPrevious();
				return true;
			}
			if (id == 101)
			{
				onNext();
				return true;
			}
		}
		return false;
	}
	
	private void updateText()
	{
		// playerCountText holds the mapped digits that drawContents draws, so every change to
		// playerCount has to call this or the old number stays on screen.
		playerCountText = Game.titleFont.mapText(new StringBuffer().append("").append(playerCount).toString());
	}
}
