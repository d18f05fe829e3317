/**
 * Trial notice titled ID_TRIAL_VERSION, showing only a back button. The info action marks it
 * active and returns true when it has a parent; upgrade always returns false.
 */
public final class TrialScreen extends BaseScreen
{
	public TrialScreen( boolean initiateImagesForMap, int part, Screen current )
	{
		super( false, 2, false, current );
		setTitle( Game.gameTexts.getString( LocaleKeys.language, "ID_TRIAL_VERSION" ) );
		setText( Game.gameTexts.getString( LocaleKeys.language, "ID_NOT_AVAILABLE_IN_TRIAL" ), "+" );
		setupButtons( null, null, Images.smallButtonBack, Images.smallButtonBackActive );
	}

	public final boolean onInfo()
	{
		if( parent != null )
		{
			active = true;
			return true;
		}
		return false;
	}

	public final boolean onUpgrade()
	{
		return false;
	}
}
