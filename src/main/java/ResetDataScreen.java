/**
 * Confirms wiping the application data. OK resets the LocaleKeys settings, resets and saves the
 * current level, then opens a LocaleKeys screen. The other button opens that same screen without
 * changing anything.
 */
public final class ResetDataScreen extends BaseScreen
{
    
    public ResetDataScreen()
    {   
      setTitle(Game.gameTexts.getString(LocaleKeys.language, "OPTIONS_RESETAPP_DATA"));          
     
      String text = Game.gameTexts.getString(LocaleKeys.language, "RESET_APPLICATION_TB");
      setText(text, "+");
      
        setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, Images.smallButtonCancel, Images.smallButtonCancelActive);
    }   
        
    public final boolean onInfo()
    { 
      Screen.setCurrent(new LocaleKeys());
      return true;      
    }

    public final boolean onUpgrade()
    {        
        LocaleKeys.reset();      
        Game.currentLevel.resetAndSave();
        Screen.setCurrent(new LocaleKeys());
        return true;
    }
}
