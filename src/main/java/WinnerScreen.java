/**
 * Announces the winner and asks whether to play again. OK sets the scoreboard's current player and
 * run to 0, resets the skier and clears the current screen. The other button restarts at the main
 * menu.
 */
public final class WinnerScreen extends BaseScreen
{
    public WinnerScreen( String name )
    {
        String text = Game.gameTexts.getString(LocaleKeys.language, "ID_WINNER_IS");
        		
        // The mapped "++" and "+" use the same character that setText is given as its second
        // argument.
        text = text + name + Game.titleFont.mapText("++");
        
        text = text + Game.gameTexts.getString(LocaleKeys.language, "ID_REPEAT_QUESTION")
        + Game.titleFont.mapText("+");
        
        setTitle(Game.gameTexts.getString(LocaleKeys.language, "ID_INFO"));

        setText(text, "+");
        
        setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, Images.smallButtonCancel, Images.smallButtonCancelActive);
    }
    
    public final boolean onUpgrade()
    {
    	// Both indexes return to 0 before the skier is reset.
    	GameController.instance.getScoreBoard().currentPlayer = 0;
        GameController.instance.getScoreBoard().currentRun = 0;
        
        GameController.instance.getSkier().reset();
        
        Screen.setCurrent(null);
        return true;
    }
    
    public final boolean onInfo()
    {
        Screen.setCurrent(null);
        Game.soundManager.playMidi("/mainMenu.mid");
        Game.startGame();
        return true;
    }
}
