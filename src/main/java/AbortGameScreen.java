public final class AbortGameScreen extends BaseScreen {
	public AbortGameScreen() {
		String text = Game.gameTexts.getText(LocaleKeys.table, "ABORT_GAME_TEXT");
		this.setText(text, "+");
		setupButtons(Images.okIcon, Images.okIconPressed, Images.noIcon, Images.noIconPressed);
	}
	
	public final boolean onUpgrade() {
		// Clears the screen, queues state 3 and switches to menu music before restarting the game.
		Screen.setCurrent(null);
		Game.getStateMachine().nextState = 3;
		Game.recordStore.playMusic("/mainMenu.mid");
		Game.startGame();
		return true;
	}
}
