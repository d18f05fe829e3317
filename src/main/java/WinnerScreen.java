/**
 * Names the winner and asks whether to repeat.
 */
public final class WinnerScreen extends BaseScreen
{
    public WinnerScreen( String name )
    {
        String text = Game.gameTexts.getText(LocaleKeys.locale, "ID_WINNER_IS");
        		
        // setText splits on "+", so these end the name and the question with line breaks.
        text = text + name + Game.titleFont.mapText("++");
        
        text = text + Game.gameTexts.getText(LocaleKeys.locale, "ID_REPEAT_QUESTION")
        + Game.titleFont.mapText("+");
        
        setTitle(Game.gameTexts.getText(LocaleKeys.locale, "ID_INFO"));

        setText(text, "+");
        
        setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, Images.smallButtonCancel, Images.smallButtonCancelActive);
    }
    
    /**
     * OK clears the race and round counters and the skier's run, then closes the screen to race
     * again.
     */
    public final boolean onUpgrade()
    {
    	GameController.instance.getScoreBoard().selectedRace = 0;
        GameController.instance.getScoreBoard().currentRound = 0;
        
        GameController.instance.getSkier().resetRun();
        
        Screen.setCurrent(null);
        return true;
    }
    
    /**
     * Cancel returns to the main menu.
     */
    public final boolean onInfo()
    {
        Screen.setCurrent(null);
        Game.recordStore.playMusic("/mainMenu.mid");
        Game.recordStore.playMusic("/mainMenu.mid");
        Game.startGame();
        return true;
    }
}
