/**
 * Describes the trial limits before play. The text gains a time part and a level part only when
 * those demo limits are active. Confirming continues through a hint to gender selection; Back
 * returns to the main menu.
 */
public final class TrialInfoScreen extends BaseScreen
{
	public TrialInfoScreen() {
		setTitle(Game.gameTexts.getString(LocaleKeys.language, "ID_TRIAL_INFO_HEADER"));
		String text = Game.gameTexts.getString(LocaleKeys.language, "ID_TRIAL_INFO_TEXT");
		if (Game.demoTimerActive)
		{
			// The seconds are demoTimeLeftMs / 1000 with the remainder dropped, so 90500 ms shows
			// as 90.
			text = new StringBuffer().append(text).append(Game.titleFont.mapText("+" + Game.demoTimeLeftMs / 1000 + " ")).toString();
			text = new StringBuffer().append(text).append(Game.gameTexts.getString(LocaleKeys.language, "ID_DEMO_TIME_LIMIT")).toString();
			text = new StringBuffer().append(text).append(Game.titleFont.mapText("+")).toString();
		}
		if (Game.demoLimitActive)
		{
			// Unlike the timer, the level figure is appended as stored, without division.
			text = new StringBuffer().append(text).append(Game.titleFont.mapText("+" + Game.demoLimitLeftMs + " ")).toString();
			text = new StringBuffer().append(text).append(Game.gameTexts.getString(LocaleKeys.language, "ID_DEMO_LEVEL_LIMIT")).toString();
			text = new StringBuffer().append(text).append(Game.titleFont.mapText("+")).toString();
		}
		setText(text, "+");
		setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, Images.smallButtonBack, Images.smallButtonBackActive);
	}
	
	public final boolean onUpgrade() {
		// Confirming shows the quickRaceHint hint over a new gender screen.
		HintScreen.showHint(new GenderScreen(), HintScreen.quickRaceHint);
		return true;
	}
	
	public final boolean onInfo() {
		Screen.setCurrent(new MainMenu());
		return true;
	}
}
