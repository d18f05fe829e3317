/**
 * Keypad debug codes. Digit keys build a three-digit number, '#' runs the toggle or action that
 * matches it, and '*' clears it. All the flags are static. drawOverlay reads showRedFlash,
 * showMemoryUsage and m_bSlowdownBall to set colours and draw a memory bar.
 */
public final class CheatCodes
{
	/**
	 * Holds the code being typed, built from the hundreds digit down.
	 */
	private static int pushedNumbers;
	/**
	 * Counts the digits entered for the current code, from 0 to 3.
	 */
	private static int digitCount = 0;
	private static boolean showRedFlash = false;	
	private static boolean showMemoryUsage = false;
	
	private static boolean drawBackground = true;
	private static boolean drawSkyBackground = true;
	public static boolean m_bUpdateGame = true;
	private static boolean m_bStartFromAnywhere = false;
	private static boolean m_bSmallWheels = false;
	private static boolean m_bSlowdownStar = true;
	private static boolean m_bSlowdownBall = false;
	private static boolean m_bShowSpeed = false;
	private static boolean m_bBigJumpBumper = true;
	private static boolean m_bWind = false;
	
    public static void handleKey(int character)
    {
        switch(character)
        {
            case '#':
                // The code is not cleared after '#', so pressing '#' again repeats the action;
                // with 300 each press adds another 1000. Numbers with no case do nothing.
                switch(pushedNumbers)
                {
                    case 999: showRedFlash = !showRedFlash; break;
                    case 888: Game.currentLevel.reset(); break;
                    case 777: showMemoryUsage = !showMemoryUsage; break;
                    case 555: m_bShowSpeed = !m_bShowSpeed; break;
                    case 444: m_bSlowdownBall = !m_bSlowdownBall; break;
                    case 222: m_bSmallWheels = !m_bSmallWheels; break;
                    case 300: Career.money += 1000; break;
                    
                    case 100: drawBackground = !drawBackground; break;
                    case 111: m_bBigJumpBumper = !m_bBigJumpBumper; break;
                    case 102: m_bUpdateGame = !m_bUpdateGame; break;
                    case 101: drawSkyBackground = !drawSkyBackground; break;
                    case 103: m_bStartFromAnywhere = !m_bStartFromAnywhere; break;
                    case 104: m_bSlowdownStar = !m_bSlowdownStar; break;
                    case 666: m_bWind = !m_bWind; break;
                }
                break;
            case '*':
                pushedNumbers = 0;
                digitCount = 0;
                break;
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
                // Build a three-digit code from the number keys
                int digit = character - '0';
                
                // A fourth digit starts a new code: typing 1, 2, 3, 4 leaves pushedNumbers at 400
                // with digitCount 1.
                if(digitCount == 3)
                {
                    pushedNumbers = 0;
                    digitCount = 0;
                }
                // Each digit lands in its own place: 5, 5, 5 gives 500 + 50 + 5 = 555.
                if(digitCount == 0)
                    pushedNumbers += digit * 100;
                if(digitCount == 1)
                    pushedNumbers += digit * 10;
                if(digitCount == 2)
                    pushedNumbers += digit;
                digitCount++;
                break;
            default:
                break;
        }
    }
    
    public static void drawOverlay()
    {
        // This only sets the colour; nothing is filled here.
        if(showRedFlash)
            Painter.setColor(0xFF7070);
        
        if(showMemoryUsage)
        {
        long freeMemory = Runtime.getRuntime().freeMemory() / 1024L;
        long totalMemory = Runtime.getRuntime().totalMemory() / 1024L;
        // Used fraction of the heap: 1024 KB free of 4096 KB gives 0.75.
        float percent = 1.0f - (float)freeMemory / totalMemory;

            int height = 8;
            int preWidth = 0;
            int width = (int)(percent * Game.screenWidth);
            Painter.setColor(0x40F040);
            // A green bar across the full width shows total memory, and a red bar over it, scaled
            // by percent, shows the used part.
            Painter.fillRect(preWidth, 0, Game.screenWidth, height);
            Painter.setColor(0xFF4040);
            Painter.fillRect(preWidth, 0, width, height);
        
        }
        
        if(m_bSlowdownBall)
        {
            Painter.setColor(0x80FF70);
        }
    }
}
