/**
 * Asks before quitting. OK stops the game loop, so GameMidlet saves and exits; Cancel returns to
 * the main menu.
 */
public final class QuitDialog extends BaseScreen {
	public QuitDialog() {
		setTitle(Game.gameTexts.getString(LocaleKeys.language, "ID_QUIT"));
		setText(Game.gameTexts.getString(LocaleKeys.language, "ID_QUIT_TEXT"), "+");
		setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, Images.smallButtonCancel, Images.smallButtonCancelActive);
	}

	public final boolean onUpgrade() {
		// Only stops the loop; no other screen is set, so this dialog stays current.
		Game.stop();
		return true;
	}

	public final boolean onInfo() {
		// Cancel builds a new MainMenu each time.
		Screen.setCurrent(new MainMenu());
		return true;
	}
}
