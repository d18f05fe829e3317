/*
 * Turns touch and key input into actions on the skier of the current GameController, applies held
 * steering each frame, and draws the in-game OK, pause and arrow buttons. The static flags
 * leftHeld, rightHeld, menuPressed and okPressed are set by onPointer and onKey and read by render
 * to pick the pressed image variants. Pausing takes two steps: a press over the pause button or
 * right soft key only arms menuPressed, and the matching release calls quitGame, which saves, and
 * then opens a PauseMenu. Once quitting is set, update returns false and render stops drawing the
 * overlay buttons until reset() clears it.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameController2
{	
	private boolean quitting = false;
	/**
	 * The number of times update runs its body per call; at 1 each call steers once, at 2 the same
	 * delta would be applied twice.
	 */
	private static float frameRepeat = 1;

	// input 
	public static boolean leftHeld = false;
	public static boolean rightHeld = false;
	public static boolean menuPressed = false;
	private static boolean okPressed = false;

	public int state = 3;

	/**
	 * Setting quitting makes update return false and hides the button overlay in render; the game
	 * is saved before the menu is shown.
	 */
	private void quitGame() {
		quitting = true;
		menuPressed = false;
		Game.saveGame();
	}

	public final void reset() {
		quitting = false;
		menuPressed = false;
	}
	public final boolean isQuitting()
	{
		return quitting;
	}
	public final void startNewGame()
	{
		// The static instance is replaced before startGame runs, so every later call in this class
		// works on the new game.
		GameController.instance = new GameController(); 
		GameController.instance.startGame();
		Starfield.initStars();
		state = 3;
	}
	private static void clearInputs()
	{
		rightHeld = false;
		leftHeld = false;
		menuPressed = false;
		okPressed = false;
	}
	public final void onPointer(Marker pointer)
	{
		if (GameController.instance == null || GameController.instance.getSkier() == null)
			return;
		
		if (pointer.pressed)
		{
			// both steering zones use the left arrow's size
			int trY1 = 19 * Game.screenHeight / 28 - Images.ingameLeft[0].getHeight() / 2;
			int trY2 = trY1 + Images.ingameLeft[0].getHeight();
			int lw = Images.ingameLeft[0].getWidth();
			int rw = Game.screenWidth - lw;
			// Inside the band, the left strip steers left and the right strip steers right; a
			// press between them clears inputs and starts the run.
			if (pointer.y >= trY1 && pointer.y <= trY2)
			{
				if (pointer.x <= lw)
				{
					leftHeld = true;
					return;
				}
				if (pointer.x >= rw)
				{
					rightHeld = true;
					return;
				}
				clearInputs();
				if (pointer.y > trY2 && GameController.instance.getSkier().isRunning())
				{
					GameController.instance.getSkier().activateBoost();
					return;
				}
				GameController.instance.getSkier().beginRun(GameController.instance.gameTime);
				return;
			}
			// The pause button in the bottom-right corner is live only with no Screen on top and
			// the skier out of state 0; the press only arms it.
			if (Screen.getCurrent() == null && GameController.instance.getSkier().getState() != 0 && pointer.y > Game.screenHeight - Images.smallButtonPause.getHeight()
					&& pointer.x > Game.screenWidth - Images.smallButtonPause.getWidth())
			{
				menuPressed = true;
				return;
			}
			else if (Screen.getCurrent() == null && GameController.instance.getSkier().getState() == 0 && pointer.y > Game.screenHeight - Images.smallButtonOk.getHeight()
					&& pointer.x < Images.smallButtonOk.getWidth())
			{
				okPressed = true;
				GameController.instance.getSkier().prepare();
				return;
			}
			
			clearInputs();
			// The boost area comes from GameScreen's bounds, compared with strict inequalities, so
			// a touch exactly on an edge does not boost.
			if (pointer.y > GameScreen.boostTop && pointer.y < GameScreen.boostBottom 
					&& pointer.x > GameScreen.boostLeft && pointer.x < GameScreen.boostRight
					&& GameController.instance.getSkier().isRunning())
			{
				GameController.instance.getSkier().activateBoost();
				return;
			}
			
			// Any other press below the top edge starts the run at the current game time.
			if (pointer.y > 0)
				GameController.instance.getSkier().beginRun(GameController.instance.gameTime);
			
		}
		else
		{
			// The menu opens only when the release lands on the pause button after a press there
			// armed menuPressed; other releases clear every flag, which also ends held steering.
			if (Screen.getCurrent() == null && GameController.instance.getSkier().getState() != 0 && menuPressed && pointer.y > Game.screenHeight - Images.smallButtonPause.getHeight()
					&& pointer.x > Game.screenWidth - Images.smallButtonPause.getWidth())
			{
				menuPressed = false;
				quitGame();
				Screen.setCurrent(new PauseMenu());
				return;
			}
			
			clearInputs();
		}
	}


	public final void onKey(KeyEvent kevt)
	{
		if (GameController.instance == null || GameController.instance.getSkier() == null)
			return;
		
		if (kevt.pressed)
		{
			// In mode 0, the left soft key or FIRE triggers back.
			if (GameController.instance.getSkier().getState() == 0 
					&& (kevt.keyCode == Game.leftSoftKey || kevt.keyCode == Canvas.FIRE))
			{
				GameController.instance.getSkier().prepare();
				okPressed = false;
				return;
			}

			else if (kevt.keyCode == Canvas.DOWN)
			{
				if (GameController.instance.getSkier().isRunning())
				{
					GameController.instance.getSkier().activateBoost();
					return;
				}
				else if (GameController.instance.getSkier().getState() == 1)
					GameController.instance.getSkier().beginRun(GameController.instance.gameTime);
			}
			else
			{
				// Pressing the right soft key only arms menuPressed so render can show the pressed
				// pause image; the release below opens the menu.
				if (Screen.getCurrent() == null && GameController.instance.getSkier().getState() != 0 && kevt.keyCode == Game.rightSoftKey)
				{
					menuPressed = true;
					return;
				}
			}
		}
		else
		{
			if (Screen.getCurrent() == null && GameController.instance.getSkier().getState() != 0 && kevt.keyCode == Game.rightSoftKey)
			{
				menuPressed = false;
				quitGame();
				Screen.setCurrent(new PauseMenu());
			}
		}
	}
	/**
	 * Returns false once quitting. While CheatCodes.m_bUpdateGame is off it returns true without moving
	 * anything.
	 */
	public final boolean update(float delta)
	{
		if (quitting)
		{
			return false;
		}
		
		if (!CheatCodes.m_bUpdateGame) {
			return true;
		}
		
		// frameRepeat is a float, so the loop runs ceil(frameRepeat) times; at 1 it runs once.
		for (int i = 0; i < frameRepeat; ++i)
		{
		
			if (GameController.instance != null)
			{
				GameController.instance.frameSeconds = delta;
				// The milliseconds are truncated: a delta of 0.0166 s gives 16.
				GameController.instance.frameMillis = (int) (delta * 1000);
			
				// Each direction is released in the same frame its input is not held, so steering
				// stops as soon as the key or touch lifts.
				if (Game.isLeftHeld())
				{
					GameController.instance.getSkier().steerLeft();
				}
				else
				{
					GameController.instance.getSkier().releaseLeft();
				}
				if (Game.isRightHeld())
				{
					GameController.instance.getSkier().steerRight();
				}
				else
				{
					GameController.instance.getSkier().releaseRight();
				}
				// While fire is held, beginRun is called again on every frame.
				if (Game.isFireHeld())
				{
					GameController.instance.getSkier().beginRun(GameController.instance.gameTime);
				}
				
			}		
		}
	
		return true;
	}

	public final void openMenu()
	{
		// Like the pause release, this saves through quitGame before showing the menu, here with
		// no parent screen.
		quitGame();
		Screen menu;
		(menu = new PauseMenu()).setParent(null);
		Screen.setCurrent(menu);
	}


	public static boolean isSkierActive()
	{
		boolean ret = false;
		// True only when a game, its mission database and a current mission index of zero or more
		// all exist.
		if (GameController.instance != null && GameController.instance.getMissionDb() != null && GameController.instance.getMissionDb().currentIndex >= 0)
		{
			ret = true;
		}
		return ret;
	}
	
	public final void render() {
		// Any exception thrown while drawing ends the frame early without being reported.
		try {

		if ( GameController.instance != null )
			GameController.instance.render();
		
		// The overlay buttons are drawn only while playing with no Screen on top; in state 0 the
		// OK button shows, otherwise the pause button.
		if (!quitting && Screen.getCurrent() == null)
		{
			if (GameController.instance.getSkier().getState() == 0)
			{
				if (okPressed)
				{
					Painter.drawImageAnchored(Images.smallButtonOkActive, 0, Game.screenHeight - Images.smallButtonPauseActive.getHeight(), 0);
				}
				else
				{
					Painter.drawImageAnchored(Images.smallButtonOk, 0, Game.screenHeight - Images.smallButtonPause.getHeight(), 0);
				}
			}
			else
			{
				if (menuPressed)
				{
					Painter.drawImageAnchored(Images.smallButtonPauseActive, Game.screenWidth - Images.smallButtonPauseActive.getWidth(), Game.screenHeight - Images.smallButtonPauseActive.getHeight(), 0);
				}
				else
				{
					Painter.drawImageAnchored(Images.smallButtonPause, Game.screenWidth - Images.smallButtonPause.getWidth(), Game.screenHeight - Images.smallButtonPause.getHeight(), 0);
				}
			}
			// The arrows show only on touch screens while the skier runs; index 1 is the held
			// image, chosen from the flags that onPointer sets.
			if (Game.touchScreen && GameController.instance.getSkier().isRunning())
			{
				if (leftHeld)
				{
					Painter.drawImage(Images.ingameLeft[1], 0, 19 * Game.screenHeight / 28, Graphics.VCENTER | Graphics.LEFT);
				}
				else
				{
					Painter.drawImage(Images.ingameLeft[0], 0, 19 * Game.screenHeight / 28, Graphics.VCENTER | Graphics.LEFT);
				}
				if (rightHeld)
				{
					Painter.drawImage(Images.ingameRight[1], Game.screenWidth, 19 * Game.screenHeight / 28, Graphics.RIGHT | Graphics.VCENTER);
				}
				else
				{
					Painter.drawImage(Images.ingameRight[0], Game.screenWidth, 19 * Game.screenHeight / 28, Graphics.RIGHT | Graphics.VCENTER);
				}
			}
	
		}
		// Drawn last, so it sits above the game and the buttons.
		CheatCodes.drawOverlay();
		
		} catch (Exception e) {
			
		}
	}	
}
