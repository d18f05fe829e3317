/**
 * Tells that a player name is already taken. OK returns to the name entry it was opened from.
 */
public final class InfoDialog extends BaseScreen
{
	public InfoDialog( boolean initiateImagesForMap, int part, Screen current )
	{
		super( false, 2, false, current );
		// The title and text come from the texts of the current language at the time the dialog is
		// built.
		setTitle( Game.gameTexts.getString( LocaleKeys.language, "ID_INFO" ) );
		// The text is split at "+" by the same call as in QuitDialog.
		setText( Game.gameTexts.getString( LocaleKeys.language, "ID_NAME_TAKEN" ), "+" );
		setupButtons( Images.smallButtonOk, Images.smallButtonOkActive, null, null );
	}
}
