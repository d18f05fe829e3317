/**
 * Chooses the nationality of the player at NameEntryScreen.playerIndex, storing one index per
 * player slot in a static array of 8. Arrow gates 100 and 101 step the index through the entries
 * of Images.flags, skipping 21. drawContents shows the skier, the ID_NATIONALITY_ text for the
 * index and its flag. Confirming moves to the next player's name entry until playerCount players
 * are done, then opens the country screen.
 */
public final class NationalityScreen2 extends SplashScreen
{
	/**
	 * Indexed by NameEntryScreen.playerIndex, so that index must stay below 8. resetNationalities
	 * sets every slot back to entry 0.
	 */
	public static int []	nationalityIndices	= new int[8];
	public static void resetNationalities()
	{
		for (int i = 0; i < 8; i++)
			nationalityIndices[i] = 0;
	}
	
	public NationalityScreen2() {
		setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, Images.smallButtonBack, Images.smallButtonBackActive);
		setTitle(Game.gameTexts.getString(LocaleKeys.language, "ID_CHOOSE_NATIONALITY"));
		int xLeft	= (Game.screenWidth / 4) - (Images.arrowLeft.getWidth() / 2);
		// Both arrows sit level with the bottom of the skier image, at one quarter and three
		// quarters of the width.
		int yLeft	= (Game.screenHeight / 2) + (Images.careerSkier.getHeight() / 2);
		Gate arrowLeft;
		(arrowLeft = new Gate(xLeft, yLeft, Images.arrowLeft, Images.arrowLeftActive, 100)).setOwner(this);
		arrowLeft.swingAmplitude = 1.0F;
		addItem(arrowLeft);
		int xRight	= Game.screenWidth - (Game.screenWidth / 4) - (Images.arrowRight.getWidth() / 2);
		Gate arrowRight;
		(arrowRight = new Gate(xRight, yLeft, Images.arrowRight, Images.arrowRightActive, 101)).setOwner(this);
		arrowRight.swingAmplitude = -1.0F;
		addItem(arrowRight);
	}
	
	public final void onEnter()
	{
		this.slideX = 0;
		this.slideY = this.height;
	}
	
	public final void drawContents()
	{
		Painter.drawImage(Images.careerSkier, Game.screenWidth >> 1, Game.screenHeight >> 1, 3);
		// The name is drawn above the skier, and the flag frame and flag on top of each other
		// below it, all centred horizontally.
		TextBox.drawPanelText(Game.gameTexts.getString(LocaleKeys.language, "ID_NATIONALITY_"
				+ nationalityIndices[NameEntryScreen.playerIndex]), 0, Game.screenWidth >> 1,
				(Game.screenHeight >> 1) - 3 * Images.careerSkier.getHeight() / 4, 33);
		Painter.drawImage(Images.flagSpace, Game.screenWidth >> 1, (Game.screenHeight >> 1)
				+ Images.careerSkier.getHeight() / 2, 17);
		Painter.drawImage(Images.flags[nationalityIndices[NameEntryScreen.playerIndex]],
				Game.screenWidth >> 1, (Game.screenHeight >> 1) + Images.careerSkier.getHeight() / 2,
				17);
	}
	
	public final boolean onInfo() {
		Screen.setCurrent(new NameEntryScreen());
		return true;
	}
	
	public final boolean onUpgrade()
	{
		// Example with three players: at index 0 or 1 confirming leads to the next name entry; at
		// index 2 it goes on to the country screen.
		if (NameEntryScreen.playerIndex + 1 < GameController.instance.getScoreBoard().playerCount)
		{
			NameEntryScreen.playerIndex++;
			Screen.setCurrent(new NameEntryScreen());
		} else
		{
			Screen.setCurrent(new CountrySelectScreen());
		}
		return true;
	}
	
	public final boolean onItemEvent(int id, boolean pressed)
	{
		// The base class handles the event first. A release it did not handle on an arrow id steps
		// the index.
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
	
	public final boolean onPrevious()
	{
		// Steps back. Landing on 21 moves on to 20, so 21 is never chosen, and going below 0 wraps
		// to the last flag. Example: 22 becomes 20.
		nationalityIndices[NameEntryScreen.playerIndex]--;
		if (nationalityIndices[NameEntryScreen.playerIndex] == 21)
		{
			nationalityIndices[NameEntryScreen.playerIndex] = 20;
		}
		if (nationalityIndices[NameEntryScreen.playerIndex] < 0)
		{
			nationalityIndices[NameEntryScreen.playerIndex] = Images.flags.length - 1;
		}
		return true;
	}
	
	public final boolean onNext()
	{
		// Mirrors onPrevious going forward: 20 goes to 22, and reaching the end of Images.flags
		// wraps to 0.
		nationalityIndices[NameEntryScreen.playerIndex]++;
		if (nationalityIndices[NameEntryScreen.playerIndex] == 21)
		{
			nationalityIndices[NameEntryScreen.playerIndex] = 22;
		}
		if (nationalityIndices[NameEntryScreen.playerIndex] >= Images.flags.length)
		{
			nationalityIndices[NameEntryScreen.playerIndex] = 0;
		}
		return true;
	}
	
	public final boolean onOk() {
		return onUpgrade();
	}
}
