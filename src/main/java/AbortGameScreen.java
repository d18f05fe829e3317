/**
 * Confirms leaving the current game: accepting clears the current screen, sets the state machine
 * to state 3, plays the main menu tune and calls Game.startGame.
 */
public final class AbortGameScreen extends BaseScreen {
	public AbortGameScreen() {
		String text = Game.gameTexts.getString(LocaleKeys.language, "ABORT_GAME_TEXT");
		this.setText(text, "+");
		setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, Images.smallButtonCancel, Images.smallButtonCancelActive);
	}
	
	public final boolean onUpgrade() {
		Screen.setCurrent(null);
		Game.getStateMachine().state = 3;
		Game.soundManager.playMidi("/mainMenu.mid");
		Game.startGame();
		return true;
	}
}
