/*
 * Shows one-time help texts. showHint picks a text from hintIds by index, marks it in shownHints
 * and opens a screen that returns to the given parent on confirm. A hint already seen goes
 * straight to the parent. The shown flags form a static table of 24: saveHints writes it and
 * loadHints reads it as 24 booleans in index order, and resetHints clears it.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class HintScreen extends SplashScreen
{
	/**
	 * Index 1 in hintIds is ID_HINT_ENTER_CHAMPIONSHIPS. quickRaceHint, 5, is
	 * ID_HINT_ENTER_QUICK_RACE.
	 */
	public static int	championshipsHint	= 1;
	public static int	quickRaceHint	= 5;
	
	/**
	 * One flag per entry of hintIds. Both have 24 entries, and the save format depends on that
	 * count.
	 */
	private static boolean []	shownHints	= new boolean[24];
	
	private static String []	hintIds	=
										{
			"ID_HINT_HOTSEAT",
			"ID_HINT_ENTER_CHAMPIONSHIPS",
			"ID_HINT_ENTER_CAREER_SCREEN",
			"ID_HINT_ENTER_GARAGE",
			"ID_HINT_MULTIPLAYER",
			"ID_HINT_ENTER_QUICK_RACE",
			"ID_HINT_ENTER_TIME_ATTACK",
			"ID_HINT_LOCAL_RESULTS",
			"ID_HINT_WORLD_RESULTS",
			"ID_HINT_ENTER_SYNCHRONIZATION",
			
			"ID_HINT_END_OF_CHAMPIONSHIPS",
			"ID_GAME_OVER",
			"ID_HINT_START_LEAGUE1",
			"ID_HINT_START_LEAGUE2",
			"ID_HINT_START_LEAGUE3",
			"ID_HINT_PROMOTED_TO_NEXT_LEAGUE1",
			"ID_HINT_PROMOTED_TO_NEXT_LEAGUE2",
			"ID_HINT_FAILED_TO_PROMOTE",
			"ID_HINT_PROMOTED_TO_NEXT_LEAGUE1B",
			"ID_HINT_PROMOTED_TO_NEXT_LEAGUE2B",
			"ID_HINT_FAILED_CHAMPIONSHIPS",
			"ID_HINT_GOLD_IN_CHAMPIONSHIPS",
			"ID_HINT_NOT_IN_DEMO",
			"ID_HINT_QUALIFICATIONS"						};
	
	/**
	 * selectedIndex is the hint being shown. enabled selects the layout in drawContents, and
	 * showHint sets it false.
	 */
	public int selectedIndex;
	public boolean enabled;
	private Vector lines = new Vector();
	
	public HintScreen(Screen parent)
	{
		setParent(parent);
	}
	
	public final void setText(String text, String delim)
	{
		lines = TextUtil.splitTextWidth(text, delim, Game.screenWidth);
	}
	
	/**
	 * Parallel to hintIds, 24 flags. They are true for the first ten entries, the three
	 * league-start hints and the last entry.
	 */
	private static boolean []	hintEnabled	= { true, true, true, true, true, true, true, true, true, true,
			false, false, true, true, true, false, false, false, false,
			false, false, false, false, true					};
	
	public static void showHint(Screen parent, int hintIndex)
	{
		// A hint already seen is skipped on the way in; Back on the first screen still shows it.
		if (shownHints[hintIndex] && Screen.getCurrent() != parent)
		{
			Screen.setCurrent(parent);
			return;
		}
		// The flag is set when the hint opens, not when it is dismissed.
		shownHints[hintIndex] = true;
		HintScreen screen;
		(screen = new HintScreen(parent)).selectedIndex = hintIndex;
		screen.setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, Images.smallButtonBack, Images.smallButtonBackActive);
		screen.enabled = false;
		screen.setText(Game.gameTexts.getString(LocaleKeys.language, hintIds[hintIndex]), "+");
		Screen.setCurrent(screen);
	}
	
	public final void drawContents()
	{
		int separatorY;
		int margin	= 2;
		separatorY	= Game.screenHeight - Images.bottomMenuBar.getHeight();
		if (enabled)
		{
			// Precedence makes this (cellHeight + 2) >> 1. For example, cellHeight 12 gives 7,
			// half a padded line.
			int halfLine = Game.getFont(0).cellHeight + margin >> 1;
			separatorY = separatorY - halfLine;
			TextUtil.drawLines(lines, Game.screenWidth >> 1, separatorY, 33, 0);
			// Moves the separator above the text block by one padded line per text line plus half
			// a line. For example, 3 lines with halfLine 7 place it 42 + 7 = 49 pixels above the
			// anchor used for the lines.
			separatorY = separatorY
					- (halfLine << 1) * lines.size()
					- halfLine;
			Painter.setColor(2327991);
			Painter.drawLine(Game.screenWidth / 4, separatorY, 3 * Game.screenWidth / 4, separatorY);
			int lineHeight = Game.getFont(0).cellHeight + margin;
			int dy = (0 - lineHeight * lines.size()) / 2;
			Painter.setClip(0, Images.topMenuBar.getHeight(), Game.screenWidth, 0);
			for (int i = 0; i < lines.size(); i++)
			{
				// Lines are centred around this screen's y. Any line whose y falls outside the
				// screen is skipped.
				int textY = y + i * lineHeight + dy;
				if (textY < 0 || textY > Game.screenHeight)
					continue;
				TextUtil.drawText((String)lines.elementAt(i), x + width / 2, textY, 17, 0);
			}
		} else
		{
			// Default layout: the lines are centred at the midpoint of the space between the top
			// and bottom bars.
			TextUtil.drawLines(lines, Game.screenWidth >> 1, separatorY
					- (Game.screenHeight - Images.topMenuBar.getHeight() - Images.bottomMenuBar.getHeight())
					/ 2, 3, 0);
		}
	}
	
	public final boolean onInfo() {
		// Back leaves the flow for the menu it was entered from.
		Screen.setCurrent(MainMenu3.gameMode == 1 ? (Screen) new MainMenu3() : new MainMenu());
		return true;
	}
	
	public final boolean onUpgrade() {
		Screen.setCurrent(parent);
		return true;
	}
	/**
	 * Writes all 24 flags in index order. loadHints reads them back the same way, so the stream
	 * must hold them at that point.
	 */
	public static void saveHints(DataOutputStream output) throws IOException
	{
		for (int i = 0; i < 24; i++)
			output.writeBoolean(shownHints[i]);
	}
	
	public static void resetHints()
	{
		// A fresh all-false table, so every hint shows again.
		shownHints = new boolean[24];
	}
	
	public static void loadHints(DataInputStream input) throws IOException
	{
		for (int i = 0; i < 24; i++)
			shownHints[i] = input.readBoolean();
	}

	public final void addElapsed(float f) {
		super.addElapsed(f);
	}
}
