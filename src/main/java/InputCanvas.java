/**
 * Canvas that copies its size into Game and binds Painter to its graphics on construction, then
 * queues input on EventQueue. While TextBox reports landscape, all key and pointer input is
 * dropped. The two soft keys are queued as raw key codes; other keys are translated to game
 * actions first, and every press also goes to CheatCodes. Drags are ignored, while presses and
 * releases become pointer events with their coordinates.
 */
public final class InputCanvas extends GameScreen2 {
	static {
		// Keyboard character codes, row by row (unused)
		int[] topRow = { 81, 113, 87, 119, 69, 101, 82, 114, 84, 116, 89, 121,
				85, 117, 73, 105, 79, 111, 80, 112 };
		int[] bottomRow = { 90, 122, 88, 120, 67, 99, 86, 118, 66, 98, 78, 110,
				77, 109, 44, 46 };
		int[] homeRowLeft = { 65, 97, 83, 115, 68, 100, 70, 102 };
		int[] homeRowRight = { 72, 104, 74, 106, 75, 107, 76, 108 };
	}

	public InputCanvas() {
		Game.screenHeight = getHeight();
		Game.screenWidth = getWidth();
		Painter.setGraphics(getCanvasGraphics());
	}

	public final void keyReleased(int code) {
		if (!TextBox.isLandscape()) {
			if (code == Game.leftSoftKey || code == Game.rightSoftKey)
				EventQueue.addKeyEvent(code, false);
			else
				EventQueue.addKeyEvent(getGameAction(code), false);
		}
	}

	public final void keyPressed(int code) {
		if (!TextBox.isLandscape()) {
			if (code == Game.leftSoftKey || code == Game.rightSoftKey) {
				EventQueue.addKeyEvent(code, true);
			} else
				EventQueue.addKeyEvent(getGameAction(code), true);
			CheatCodes.handleKey(code);
		}
	}

	protected final void pointerDragged(int x, int y) {
	}

	protected final void pointerPressed(int x, int y) {
		if (!TextBox.isLandscape())
			EventQueue.addPointerEvent(x, y, true);
	}

	protected final void pointerReleased(int x, int y) {
		if (!TextBox.isLandscape())
			EventQueue.addPointerEvent(x, y, false);
	}
}
