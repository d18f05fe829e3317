/**
 * Info dialog titled by ID_INFO, showing only an OK button. The upgrade action marks it active and
 * returns true when it has a parent; the info action always returns false.
 */
public final class InfoScreen extends BaseScreen
{
	public InfoScreen( boolean initiateImagesForMap, int part, Screen current )
	{
		super( false, 2, false, current );
		setTitle( Game.gameTexts.getString( LocaleKeys.language, "ID_INFO" ) );
		setText( Game.gameTexts.getString( LocaleKeys.language, "ID_EMPTY_STRING_TEXT" ), "+" );
		setupButtons( Images.smallButtonOk, Images.smallButtonOkActive, null, null );
	}

	public final boolean onUpgrade()
	{
		if( parent != null )
		{
			active = true;
			return true;
		}
		return false;
	}

	public final boolean onInfo()
	{
		return false;
	}
}
