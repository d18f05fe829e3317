import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet entry point. The game loop runs on its own thread, started from startApp.
 */
public class GameMidlet extends MIDlet implements Runnable
{

    public static GameMidlet instance        = null;
    public static InputCanvas canvas         = null;
    public static String       version		  = "";

    public  GameMidlet()
    {       
        instance = this;
        
        /**
         * Construct the input handler and canvas
         */
        canvas = new InputCanvas();

        // Falls back to "1.0.0" when the MIDlet-Version attribute is absent.
        version = getProperty("MIDlet-Version", "1.0.0");
    }
    
    public static GameMidlet getInstance()
    {
		return instance;
	}
    
    public static void vibrate(int time)
    {   
        // Vibrates only when the vibration option is on. time is in milliseconds.
        if(LocaleKeys.vibrationEnabled)
            Display.getDisplay(instance).vibrate(time);
    }
    
    public void startApp()
    {
        try {
             /*
             * Set the global width and height
             * for the screen panel.
             */
            Game.screenWidth    = canvas.getWidth();
            Game.screenHeight   = canvas.getHeight();
            
            // In landscape the canvas dimensions are swapped so that game code works in rotated
            // coordinates.
            if (TextBox.isLandscape()) {
            	Game.screenHeight = canvas.getWidth();
                Game.screenWidth  = canvas.getHeight();
            }
                        
            /*
             * Set the painters graphics object to the
             * correct graphics object for the canvas.
             */
            Painter.setGraphics(canvas.getCanvasGraphics());            
                                    
            //Set the display to draw our canvas
            Display.getDisplay(this).setCurrent(canvas);

            // startApp runs again after pauseApp; the loop thread is started only the first time.
            boolean started = Game.running;
            //Initialize the game.
            Game.initialize();
            
            System.out.println(" 33333333  startGameTimer()");
            //Run the game loop on its own thread
            if (!started)
                new Thread(this).start();
        }catch (Exception e) {}
    }
    
    public void run()
    {
    	try{
    		// Ticks until Game.running turns false. Any exception ends the loop silently, without
    		// saving.
    		while(Game.running)
    		{
	    		long frameStart = System.currentTimeMillis();
	    		Game.tick();
	    		// a tick advances the game by a fixed 24 ms, so a frame lasts at least that long
	    		long rest = 24 - (System.currentTimeMillis() - frameStart);
	    		if (rest > 0)
	    			Thread.sleep(rest);
    		}
    		Game.saveGame();
        	// notifyDestroyed does not call destroyApp, so the game is saved just before it.
        	instance.notifyDestroyed();
        	GameMidlet.instance = null;
    	}catch(Exception e){}
    	
    }
    
    public void pauseApp()
    {
        try{ System.out.println("               !!!!!!11pauseApp() ");              
            Game.pauseUpdates();
        }catch (Exception e){              
        }
    }
    
    public void destroyApp(boolean unconditional)
    {
        try{
            Game.saveGame();
        }catch (Exception e){
        }
    }
    
    public final boolean getBooleanProperty(String name)
    {
        String s = null;
        // Only the exact value "true" gives true. A missing attribute or any other value gives
        // false.
        if ((s=readProperty(name))!=null)
            if (s.compareTo("true")==0) return true;
            else return false;
        return false;
    }
    
    public final int getIntProperty(String name)
    {
        String s=null;
        // A missing attribute gives -1. A non-numeric value throws NumberFormatException.
        if ((s=readProperty(name))==null) return -1;
        return Integer.parseInt(s);
    }
    
    public final String getProperty(String name, String def)
    {
        String r = readProperty(name);
        return (r == null) ? def : r;
    }

    private String readProperty(String key)
    {
        try
        {
            // Returns null for a missing key, and any exception is also reported as null.
            return getAppProperty(key);
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
