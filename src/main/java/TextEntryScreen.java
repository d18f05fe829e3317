/*
 * Provides an on-screen keyboard of 28 keys in 4 rows of 7, below a line that shows the typed text
 * with a blinking cursor. Keys carry ids 1000 + row * 7 + column. Touching a key appends its
 * character, or deletes the last one for the final key. The direction handlers move the
 * highlighted key, and onOk applies it. text is the result that subclasses read, and it is capped
 * at maxLength characters.
 */
import javax.microedition.lcdui.Graphics;

// on-screen keyboard for entering a single line of text
public class TextEntryScreen extends SplashScreen
{
	public TextEntryScreen(String initialText)
	{
		// use input text
		text = initialText;
		
		// keyboardChars is static, so it is mapped through the title font only once per run;
		// mapping it again would pass already mapped strings through mapText.
		if (!charsLocalized) 
		{
			charsLocalized = true;
			for (int row = 0; row < keyboardChars.length; row++)
			{
				for (int col = 0; col < keyboardChars[row].length; col++)
				{
					keyboardChars[row][col] = Game.titleFont.mapText(keyboardChars[row][col]);
				}
			}
		}

		
		int x = 0;
		int y;

		// add text input keys 
		int itemHeight = Images.keyboard.getHeight();
		
		// y above the keyboard box (text box)
		y = Images.topMenuBar.getHeight() + (Images.orangeBox.getHeight() << 1);

		// Ids run row by row, so 'R' at row 2, column 3 gets 1017.
		int id = 1000;
		
		// add letter buttons
		for (int j = 0; j < 4; j++)
		{
			for (int i = 0; i < 7; i++)
			{
				// Each column is a seventh of the screen width: a 240 px screen puts keys at 0,
				// 34, 68 and so on.
				x = i * (Game.screenWidth / 7);
				ImageButton button = new ImageButton(x, y + j * itemHeight, Images.keyboard, Images.keyboardActive, Images.keyboard, id++);
				
				button.setLabel(keyboardChars[j][i]);
				
				addItem(button);
			}
		}
		
		cursorColumn = 0;
		cursorRow = 0;
		
		resetHighlights();
		
		// The highlight starts on the top-left key.
		Widget widget = findItem(1000 + cursorRow * 7 + cursorColumn);
		
		if(widget != null) widget.setPressed(true);
	}
	
	public void onEnter()
	{
		slideX = 0;
		slideY = height;
	}
		
	
	// the last key of the last row deletes a character
	private static String[][] keyboardChars = new String[][] 
	{
		{ "A", "B", "C", "D", "E", "F", "G" },
		{ "H", "I", "J", "K", "L", "M", "N" },
		{ "O", "P", "Q", "R", "S", "T", "U" },
		{ "V", "W", "X", "Y", "Z", " ", "#" },
	}; 

	
	private static boolean charsLocalized = false;
	
	public void drawContents()
	{
		// blink transient input symbol
		int blink = (int) elapsed % 2;
		
		// The cursor alternates between a space and a bar with the parity of elapsed.
		String cursor = Game.titleFont.mapText((blink == 0) ? " " : "|");
		
		TextBox.drawPanelText(text + cursor, 0, Game.screenWidth >> 1, Images.topMenuBar.getHeight(), Graphics.TOP | Graphics.HCENTER);
	}
	
	public boolean onItemEvent(int event, boolean pressed)
	{
		if(super.onItemEvent(event, pressed)) 
		{
			// letter selected
			if (event >= 1000)
			{
				// Taps less than 400 Game.now() units after the last key are ignored, and false is
				// returned.
				if (Game.now() - lastKeyTime < 400) return false;
				
				event -= 1000;
				// Decodes the id: 1017 becomes 17, which is column 3, row 2.
				cursorColumn = event % 7;
				cursorRow = event / 7;
				
				// letter
				if (cursorColumn != 6 || cursorRow != 3)
				{
					String s = keyboardChars[cursorRow][cursorColumn];
					
					// add character
					appendText(s);
					
					lastKeyTime = Game.now();
				}
				else
				{
					// delete
					if (text.length() > 0)
					{
						text = text.substring(0, text.length() - 1);
					}
					
					lastKeyTime = Game.now();
				}
				
				resetHighlights();
				
				// The highlight follows the touched key, so keyboard navigation continues from
				// there.
				Widget widget = findItem(event + 1000);
				
				if(widget != null) widget.setPressed(true);
			}
			
			return true;
		}
				
		return false;
	}
	
	private void appendText(String letter)
	{
		// add character, replacing the last one when the text is full
		if (text.length() < maxLength)
		{
			text += letter;
		}
		else
		{
			// When text is full, the last character is replaced: at 8 characters "ABCDEFGH" plus
			// "Z" gives "ABCDEFGZ".
			text = text.substring(0, maxLength - 1) + letter;
		}
	}
	public boolean onPrevious()
	{
		cursorColumn--;
		
		// Moving left from column 0 wraps to the last column of the row.
		if(cursorColumn < 0) cursorColumn = keyboardChars[cursorRow].length - 1;
		
		resetHighlights();
		
		Widget widget = findItem(1000 + cursorRow * 7 + cursorColumn);
		
		if(widget != null) widget.setPressed(true);
		
		return true;
	}
	
	public boolean onNext()
	{
		cursorColumn++;
		
		if(cursorColumn > keyboardChars[cursorRow].length - 1) cursorColumn = 0;
		
		resetHighlights();
		
		Widget widget = findItem(1000 + cursorRow * 7 + cursorColumn);
		
		if(widget != null) widget.setPressed(true);
		
		return true;
	}

	public boolean onMenu()
	{
		// onMenu moves the highlight up a row and onExit moves it down, each wrapping between rows
		// 0 and 3.
		cursorRow--;
		
		if(cursorRow < 0) cursorRow = 3;
		
		resetHighlights();
		
		Widget widget = findItem(1000 + cursorRow * 7 + cursorColumn);
		
		if(widget != null) widget.setPressed(true);
		
		return true;
	}
	
	public boolean onExit()
	{
		cursorRow++;
		
		if(cursorRow >= 4) cursorRow = 0;
		
		resetHighlights();
		
		Widget widget = findItem(1000 + cursorRow * 7 + cursorColumn);
		
		if(widget != null) widget.setPressed(true);
		
		return true;
	}
	
	public boolean onConfirmKey()
	{
		return false;
	}
	
	public boolean onOk()
	{
		// Applies the highlighted key directly, without the tap time check.
		if (cursorColumn == 6 && cursorRow == 3)
		{
			// delete
			if (text.length() > 0)
			{
				text = text.substring(0, text.length() - 1);
			}
		}
		else
		{
			String s = keyboardChars[cursorRow][cursorColumn];
			
			// add character
			appendText(s);
		}
		
		return true;
	}
	
	private int cursorColumn = 0; 
	private int cursorRow = 0;
	
	private int maxLength = 8;
	protected String text;
	
	private long lastKeyTime = 0;
}
