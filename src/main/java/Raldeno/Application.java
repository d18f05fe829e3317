/*
 * Runs the game as a MIDlet. The first startApp loads resources, texts and achievements, makes the
 * canvas current, queues a language or title screen and starts a thread running run, while later
 * calls only clear paused. run measures each tick in fixed point, with 4096 per second. Depending
 * on canvas.mode it either renders every tick, drives gameScene until it is done, or updates
 * screenManager and renders. Most state is static so other classes and the static helpers reach it
 * directly, and the constructor sets instance for them. stopRunning ends the loop, after which run
 * destroys the midlet.
 */
package Raldeno;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

// The main midlet class
public class Application extends MIDlet implements Runnable {
    // Flags
    public boolean initialized = false;
    private boolean firstLaunch = true;
    /**
     * pauseApp and startApp write this on the system thread and the game thread reads it, hence
     * volatile.
     */
    private volatile boolean paused = false;
    public static boolean musicEnabled = false;

    // Configuration
    public static String  version      = "";
    public static boolean gameReady = true;

    // Shared resources
    public static MenuStyle menuPrimary;
    public static MenuStyle menuSecondary;
    public static MenuStyle menuTertiary;
    public static SpriteSheet    gameTexts;

    // Core objects
    public static Rect              gameScene;
    public static MainCanvas        canvas = new MainCanvas();
    public static ScreenStack       screenManager = new ScreenStack();
    public static TabSeparatedList  trackPlayer;
    public static SummaryPanel      timer;
    public static IntroScene        gameLoader;
    public static Application       instance;
    /**
     * At most one player is kept, because playMidi always stops the previous one first.
     */
    private static Player           midiPlayer;

    // State
    private volatile boolean running = false;
    /**
     * Start of the current tick, which run uses to compute each dt.
     */
    private long    lastTickTime;
    public static boolean multilanguage;
    public static int softKeyLeft  = 0;
    public static int softKeyRight = 0;
    /**
     * Read from the canvas in startApp. initGame sizes the track view from these values, so it
     * must run after startApp.
     */
    public static int screenWidth;
    public static int screenHeight;


    public void startApp() {
        // On a resume the thread is still running, so only the pause flag is cleared.
        if (!firstLaunch) {            
            paused = false;
            return;
        }

        Transform.load("/logo.txt", "/logo.png");
        Transform.load("/font.txt", "/font.png");
        Transform.load("/menu.txt", "/menu.png");
        Transform.load("/trasa.txt", "/trasa.png");
        menuPrimary = MenuStyle.create(MainMenu.demoItemId);
        menuSecondary = MenuStyle.create(MainMenu.playItemId);
        menuTertiary = MenuStyle.create(MainMenu.upsellItemId);
        softKeyLeft = -6;
        softKeyRight = -7;
        Track.open();
        Track.load();
        // A language of -1 is replaced by 0 before it is passed to SpriteSheet.load.
        if (Track.language == -1) {
            Track.language = 0;
        }
        gameTexts = SpriteSheet.load("/gameTexts.EEE", Track.language);
        Achievements.init();
        timer = new SummaryPanel();
        screenManager.push(canvas);
        screenWidth = canvas.getWidth();
        screenHeight = canvas.getHeight();
        Display.getDisplay(this).setCurrent(canvas);

        // The localised default name is used only when no name is set yet.
        if (PlayerProfile.playerName == null) {
            PlayerProfile.playerName = gameTexts.getText("EDIT_PLAYERS_DEFAULT_PLAYER");
        }

        firstLaunch = false;
        // In mode 3, run renders every tick without pause checks or scene updates.
        canvas.mode = 3;
        canvas.setScreen(null);

        // If the text table holds more than one language, the language chooser goes first;
        // otherwise the title screen is pushed straight away.
        if (gameTexts.getCount() > 1) {            
            screenManager.push(new LanguageSelectScreen());
        } else {
            showTitleScreen();
        }

        // The clock is set just before the thread starts so the first dt is near zero.
        lastTickTime = System.currentTimeMillis();
        running = true;
        new Thread(this).start();
        paused = false;
    }


    public void run() 
	{
        try 
		{            
            while (running) 
			{
				
                long nowMs = System.currentTimeMillis();
                long elapsedMs = nowMs - lastTickTime;
                // Converts milliseconds to 4096-per-second fixed point: 50 ms gives 4096 * 50 /
                // 1000 = 204.
                long dt = (4096L * elapsedMs) / 1000L;
                lastTickTime = nowMs;

                if (canvas.mode == 3) {
                    SummaryPanel.addElapsed(dt);
                    canvas.render();
                    canvas.flushGraphics();
                    continue;
                }

                // Moving the clock while paused or hidden keeps a resume from producing one huge
                // step.
                if (paused || !canvas.isShown()) {
                    lastTickTime = System.currentTimeMillis();
                } else {
                    // In any mode other than 3, gameScene must already exist, and loadGameScene
                    // creates it before switching to mode 4. A frame is drawn only when update
                    // reports a change.
                    if (!gameScene.isDone()) {
                        boolean sceneChanged = gameScene.update(dt);
                        if (sceneChanged) {
                            canvas.render();
                            canvas.flushGraphics();
                        }
                        continue;
                    }

                    // Restarts the clock so the next dt leaves out the time spent updating screens
                    // and rendering.
                    lastTickTime = System.currentTimeMillis();
                    screenManager.update(dt);
                    canvas.render();
                    canvas.flushGraphics();
                }
            }

            // Reached once running is false. An exception in the loop also ends it, silently and
            // without this cleanup.
            Application.instance.destroyApp(true);
            Application.instance.notifyDestroyed();
            Application.instance = null;

        } catch (Exception ex) {
        }
    }

    public final boolean getBooleanProperty(String propName, boolean defaultVal) {
        String val = readProperty(propName);
        if (val == null) return defaultVal;
        // Only the exact text "true" counts and any other value is false, while a missing property
        // gives the default.
        return val.compareTo("true") == 0;
    }

    public final int getIntProperty(String propName, int defaultVal) {
        String val = readProperty(propName);
        if (val == null) return defaultVal;
        // parseInt throws NumberFormatException on a non-numeric value; only a missing property
        // falls back to the default.
        return Integer.parseInt(val);
    }

    public final String getStringProperty(String propName, String defaultVal) {
        String val = readProperty(propName);
        if (val == null) return defaultVal;
        return val;
    }

    private String readProperty(String propName) {
        try {
            return getAppProperty(propName);
        } catch (Exception ex) {
            return null;
        }
    }

    public static Application getInstance() { return instance; }


    public static boolean isLeftPressed() {
        return (canvas.getKeyStates() & GameCanvas.LEFT_PRESSED) != 0;
    }

    public static boolean isRightPressed() {
        return (canvas.getKeyStates() & GameCanvas.RIGHT_PRESSED) != 0;
    }

    public static boolean isUpPressed() {
        return (canvas.getKeyStates() & GameCanvas.UP_PRESSED) != 0;
    }

    public static boolean isDownPressed() {
        return (canvas.getKeyStates() & GameCanvas.DOWN_PRESSED) != 0;
    }


    public static ScreenStack getScreenManager() { return screenManager; }

    public static Rect getGameScene() { return gameScene; }

    public Application() {
        // Static helpers such as vibrate, playMidi and stopRunning reach the midlet through this
        // field.
        instance = this;
    }

    /**
     * Shows the loading text and clears the screen stack before the new scene starts. mode 4 is
     * set last, so run drives the scene only once it exists.
     */
    public final void loadGameScene() {
        canvas.show(null, 0, gameTexts.getText("ID_GAME_LOADING"));
        initialized = false;
        screenManager.reset(null);
        gameScene = new Rect(ScreenSize.width, ScreenSize.height);
        gameScene.start();
        canvas.mode = 4;
    }

    public static void vibrate(int duration) {
        // Vibrates only when the Track.vibration flag is set.
        if (Track.vibration) {
            Display.getDisplay(instance).vibrate(duration);
        }
    }

    /**
     * Loads and selects the first track, pushes the canvas in mode 3 and restarts the music. Once
     * 30 or more races have run, the round is read before Rect.advance and then saved. Round 0
     * shows PROGRESS_INFO, rounds 1 and 2 show 102 and 103, and later rounds show NEXT_SOON_INFO.
     * Before that point a TrialInfoScreen is pushed instead.
     */
    public static void nextLevel() {
		trackPlayer.load("/trck1.tk", 0);
		trackPlayer.trackLength = 156;

        trackPlayer.select(0);		
        screenManager.push(canvas);		
        canvas.mode = 3;
		playMidi("/skiJump.mid");
        if (++Rect.raceCount >= 30)
		{
			int round = Rect.currentRound();
			Rect.advance();
            Rect.save();

			if (round == 0)
            {
				Marker.show(new RaceScreen(), Marker.PROGRESS_INFO, 1);
            }
			else if (round == 1)
            {	
				Marker.show(new RaceScreen(), 102, 1);
            }
			else if (round == 2)
            {
				Marker.show(new RaceScreen(), 103, 1);
            }
            else
            {
                Marker.show(new RaceScreen(), Marker.NEXT_SOON_INFO, 1);
            }
        } else {
            screenManager.push(new TrialInfoScreen());
        }
    }

    /**
     * RaceScreen.mode is set before the screen is created, and prepare runs after the screen is
     * pushed on top of the canvas.
     */
    public static void startRace() {
		trackPlayer.load("/trck1.tk", 0);
		trackPlayer.trackLength = 156;

        trackPlayer.select(0);   
        RaceScreen.mode = 2;
        screenManager.push(canvas);
        ScreenPanel race = new RaceScreen();
        screenManager.push(race);
        race.prepare();
        canvas.mode = 3;
		playMidi("/skiJump.mid");
    }

	
    /**
     * The old player is stopped even when music is off, so this call also silences music. A loop
     * count of -1 repeats the tune without end, and any load or playback error is ignored.
     */
    public static void playMidi(String path) {
        stopMidi();                          
        if (!musicEnabled) {
            return;
        }
        try {
            midiPlayer = Manager.createPlayer(instance.getClass().getResourceAsStream(path), "audio/midi");
            midiPlayer.setLoopCount(-1);
            midiPlayer.start();
        } catch (Exception ex) {
        }
    }

    public static void stopMidi() {
        try {
            if (midiPlayer != null) {
                midiPlayer.stop();
                midiPlayer.close();
                midiPlayer = null;
            }
        } catch (Exception ex) {
        }
    }

    
    public static void showHelp() {
        screenManager.push(new HelpScreen());
    }

    public static void showTitleScreen() {
        screenManager.push(new Matrix2());
    }

    public static void stopRunning() {
        instance.running = false;
    }

    public void pauseApp() {
        paused = true;
    }

    public void destroyApp(boolean unconditional) {
        stopMidi();
        Track.dispose();
        if (gameLoader != null) {
            gameLoader.release();
        }
    }

	/**
	 * Sets gameReady false while loading and true at the end. It reads screenWidth and
	 * screenHeight, so startApp must have run first.
	 */
	public final void initGame() 
	{
		gameReady = false;  
        canvas.mode = 3;
        HelpMenu.init();  
        HelpMenu.select(0);  
        version = getStringProperty("MIDlet-Version", "1.0.0"); 
        multilanguage = getBooleanProperty("EnableMultilanguage", true);
        softKeyLeft = -6;
        softKeyRight = -7;
        getBooleanProperty("NetScores", false);
        gameLoader = new IntroScene();		
        IntroScene.init();
		gameLoader.load();

		StringTable.getCount();
        PlayerNameScreen.configure(4, 2);	
        trackPlayer = new TabSeparatedList ();
        // Horizon and road top scale from a 320-pixel-high layout: height 320 gives 80 and 82, and
        // height 240 gives 60 and 61. If rounding makes them meet, roadTop moves one row below the
        // horizon.
        int horizon = 80 * screenHeight / 320;
        int roadTop = 82 * screenHeight / 320;
        if( roadTop <= horizon ) roadTop = horizon+1;
        int depth = 38400 / screenHeight;
        // Depth 38400 / 320 gives 120. The width scale is relative to 240 in 4096 fixed point, so
        // width 240 gives 4096 and 480 gives 8192.
        trackPlayer.setup(screenWidth, screenHeight, horizon, roadTop, depth, (screenWidth*4096)/240, 21);
        trackPlayer.start();
        trackPlayer.load("/trck1.tk", 0);
        trackPlayer.trackLength = 156;
        trackPlayer.select(0);
        System.out.println("OK OK OK...");
        gameReady = true; 
        playMidi("/skiJump.mid");
	}
}
