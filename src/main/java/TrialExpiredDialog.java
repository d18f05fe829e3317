/*
 * onInfo stops the game at once, while onUpgrade asks the platform to open Game.demoUrl and stops
 * the game only when platformRequest returns true.
 */
import javax.microedition.midlet.MIDlet;

/**
 * Shown once the demo has expired. OK offers the full version at Game.demoUrl; Back ends the game.
 * Neither leads back into the game.
 */
public final class TrialExpiredDialog extends BaseScreen
{
	public TrialExpiredDialog() {
		setTitle(Game.gameTexts.getString(LocaleKeys.language, "ID_TRIAL_EXPIRED_HEADER"));
		setText(Game.gameTexts.getString(LocaleKeys.language, "ID_TRIAL_EXPIRED_TEXT"), "+");
		setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, Images.smallButtonBack, Images.smallButtonBackActive);
	}

	public final boolean onInfo() {
		Game.stop();
		return true;
	}

	public final boolean onUpgrade() {
		try
		{
			// A MIDlet that must exit first ends the game loop, which saves and exits.
			if (((MIDlet)GameMidlet.instance).platformRequest(Game.demoUrl))
				Game.stop();
		} catch (Exception e)
		{
			// A failed request is printed and the dialog stays current, leaving Back to end the
			// game.
			e.printStackTrace();
		}
		return true;
	}
}
