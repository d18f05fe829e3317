/*
 * Central static game state and the per-frame driver. The first call to initialize loads fonts,
 * sprite sheets, the locale and the texts, reads the feature flags, builds the state machine and
 * the hud, and picks the first screen. tick runs one frame: it checks orientation, advances a
 * fixed-step clock, updates and draws the world and the current screen, counts down the demo, and
 * hands queued key and pointer events to the current screen first and to the state machine
 * otherwise. saveGame writes the locale keys, the level, the career and the achievements, and
 * restartLevel resets and reloads them.
 */
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.game.GameCanvas;

public final class Game {

    public static int screenWidth;
    public static int screenHeight;
    public static boolean touchScreen = false;
    public static BitmapFont titleFont = null;
    private static BitmapFont textFont = null;
    public static BitmapFont smallFont = null;
    public static BitmapFont buttonFont = null;
    public static StringTable gameTexts = null;
    public static SoundManager soundManager = new SoundManager();
    public static boolean firstRun = false;
    public static int leftSoftKey = -6;
    public static int rightSoftKey = -7;
    public static boolean upsellEnabled = false;
    public static String upsellUrl = null;
    public static boolean demoMode = false;
    public static boolean demoExpired = false;
    public static boolean demoTimerActive = false;
    public static boolean demoLimitActive = false;
    public static String demoUrl = null;
    /**
     * tick counts this down by each frame's step while demoTimerActive is set. At or below zero it
     * is clamped to 0 and the demo expires.
     */
    public static int demoTimeLeftMs = -1;
    /**
     * tick only compares this with zero. Once demoLimitActive is set and this is at or below zero,
     * it is set to 0 and the demo expires.
     */
    public static int demoLimitLeftMs = -1;
    private static int randomBound = 3;
    private static boolean localeMissing = false;
    /**
     * Cleared at the end of the first full initialize, so later calls skip all loading and only
     * lift suspendUpdates.
     */
    private static boolean initPending = true;
    /**
     * Set by pauseUpdates. While it is set, tick draws nothing and keeps restarting the frame
     * clock, but it still runs the demo countdown and input dispatch.
     */
    private static boolean suspendUpdates = false;

    public static Random random = new Random();

    /**
     * Makes the first tick use a zero step instead of the fixed 24 ms.
     */
    private static boolean firstFrame = true;
    public static boolean running = false;
    private static GameController2 stateMachine;
    public static TrackResults currentLevel;
    public static Achievements achievements = new Achievements();
    public static AchievementPopup hud = null;
    private static long lastFrameTime;
    /**
     * Sum of the steps tick has applied. It is zeroed whenever the clock restarts.
     */
    private static long accumulatedTime;

    static {
        new Vector();
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Index 3 and any other value return null, so buttonFont cannot be fetched here.
     */
    public static BitmapFont getFont(int i) {
        switch (i) {
            case 0:
                return titleFont;

            case 1:
                return textFont;

            case 2:
                return smallFont;
        }
        return null;
    }

    public static GameController2 getStateMachine() {
        return stateMachine;
    }

    public static void showSplash() {
        Screen.setCurrent(new LoadingScreen());
        GameController2.menuPressed = false;
    }

    public static void startGame() {
        // The drawn value is discarded. The call only advances the generator by one draw.
        random.nextInt(randomBound);
        if (Game.demoMode) {
            if (!Game.demoExpired)
                Screen.setCurrent(new MainMenu());
            else
                Screen.setCurrent(new TrialExpiredDialog());
        } else {
            Screen.setCurrent(new MainMenu());
        }
        // state 3 marks the menu, which HelpMenu.goBack and tick test for.
        stateMachine.state = 3;
    }

    public static void showTitleSplash() {
        Screen.setCurrent(new SoundOnItem(gameTexts.getString(LocaleKeys.language, "GAME_TITLE"), gameTexts
                .getString(LocaleKeys.language, "SPLASH_ENABLESOUND"), "/sndTube"));
    }

    public static void showLogo() {
        Screen.setCurrent(new SplashScreen4());
    }

    /**
     * Must run before tick, because tick reads stateMachine, gameTexts and smallFont, and only
     * this method sets them.
     */
    public static void initialize() {
        if (!initPending) {
            suspendUpdates = false;
            return;
        }
        titleFont = BitmapFont.load(FontPaths.mainFontPath);
        textFont = BitmapFont.load(FontPaths.smallGreyFontPath);
        smallFont = BitmapFont.load(FontPaths.blueFontPath);
        buttonFont = BitmapFont.load(FontPaths.speedDigitsFontPath);
        // A fixed seed makes every launch produce the same sequence of random draws.
        Game.random.setSeed(10000000L);

        ImageHolder.resetLoadLimit();

        SpriteLoader spriteloader = new SpriteLoader();
        SpriteLoader.scale = 1;

        // Loads ten sheet pairs. For k = 3 the paths are /menu3_pack.txt and /menu3_pack.png.
        // clear runs after each pair, before the next pair is loaded.
        for (int k = 1; k <= 10; k++) {
            spriteloader.loadSheet((new StringBuffer()).append("/menu").append(k).append("_pack.txt").toString(),
                    (new StringBuffer()).append("/menu").append(k).append("_pack.png").toString());
            spriteloader.clear();
        }

        LocaleKeys.load();
        soundManager.detectMixing();
        String s;
        // When the locale property is absent it reads as the string NULL. That marks a first run
        // and sends the player to LanguageMenu at the end. Otherwise en, fr, de, it, es and pt map
        // to languages 0 to 5, and any other code keeps 0.
        if ((s = GameMidlet.getInstance().getProperty("Glu-Locale", "NULL")).compareTo("NULL") == 0) {
            firstRun = true;
            localeMissing = true;
        } else {
            firstRun = false;
            localeMissing = false;
            LocaleKeys.language = 0;
            if (s.compareTo("en") == 0) {
                LocaleKeys.language = 0;
            }
            if (s.compareTo("fr") == 0) {
                LocaleKeys.language = 1;
            }
            if (s.compareTo("de") == 0) {
                LocaleKeys.language = 2;
            }
            if (s.compareTo("it") == 0) {
                LocaleKeys.language = 3;
            }
            if (s.compareTo("es") == 0) {
                LocaleKeys.language = 4;
            }
            if (s.compareTo("pt") == 0) {
                LocaleKeys.language = 5;
            }
        }

        // Loaded after the language is settled, since the index chosen above feeds this load and
        // every later getString lookup.
        gameTexts = StringTable.load("/gameTexts.EEE", LocaleKeys.language);

        // Filled only when no name is set yet, so an existing name is kept.
        if (PlayerNameScreen.playerName == null) {
            PlayerNameScreen.playerName = gameTexts.getString(LocaleKeys.language, "EDIT_PLAYERS_DEFAULT_PLAYER");
        }

        // a feature stays off when its URL is missing
        if (!(upsellEnabled = GameMidlet.getInstance().getBooleanProperty("Glu-Upsell-Enabled")) || (upsellUrl = GameMidlet.getInstance().getProperty("Glu-Upsell-URL", null)) == null) {
            upsellEnabled = false;
        }

        // Because || short-circuits, the URL is read only when the flag is true. Otherwise demoUrl
        // keeps its old value.
        if (!(demoMode = GameMidlet.getInstance().getBooleanProperty("Glu-Demo-Enabled")) || (demoUrl = GameMidlet.getInstance().getProperty("Glu-Demo-URL", null)) == null) {
            demoMode = false;
        }

        NameEntryScreen.loadPlayerNames();
        NationalityScreen2.resetNationalities();
        Images.loadImages();

        // Created in state 3, the menu state, before any screen is shown. startGame sets the same
        // value.
        stateMachine = new GameController2();
        stateMachine.state = 3;

        hud = new AchievementPopup();
        lastFrameTime = System.currentTimeMillis();
        accumulatedTime = 0L;
        running = true;
        // Cleared only after everything above has loaded, so if an exception is thrown partway
        // through, the next call runs the full load again.
        initPending = false;

        if (localeMissing) {
            Screen.setCurrent(new LanguageMenu());
        } else {
            showTitleSplash();
        }

        suspendUpdates = false;
    }

    /**
     * Career, level and achievements are each reset before their load runs on the fresh state.
     * GameController.score is zeroed after the level loads.
     */
    public static void restartLevel() {
        stateMachine.startNewGame();

        Career.reset();
        currentLevel = new TrackResults();
        currentLevel.reset();
        currentLevel.load();
        GameController.score = 0;

        Career.load();

        if (achievements != null)
        {
            achievements.reset();
            achievements.load();
        }
    }

    /**
     * True when the canvas reports the left game action held, or when the state machine's leftHeld
     * flag is set. isRightHeld follows the same rule.
     */
    public static boolean isLeftHeld() {
        if((GameMidlet.canvas.getKeyStates() & GameCanvas.LEFT_PRESSED) != 0 || GameController2.leftHeld)
            return true;
        else
            return false;
    }

    public static boolean isRightHeld() {
        if ((GameMidlet.canvas.getKeyStates() & GameCanvas.RIGHT_PRESSED) != 0 || GameController2.rightHeld)
            return true;
        else
            return false;
    }

    /**
     * Only the down game action counts here. No state machine flag is consulted.
     */
    public static boolean isFireHeld()
    {
        if((GameMidlet.canvas.getKeyStates() & GameCanvas.DOWN_PRESSED) != 0)
            return true;
        else
            return false;
    }



    public static void pauseUpdates()
    {
        suspendUpdates = true;
    }

    /**
     * Saves the locale keys, the level, the career and the achievements in that order, and only
     * then asks the sound manager to release everything.
     */
    public static void saveGame()
    {
        LocaleKeys.flush();

        if (currentLevel != null)
            currentLevel.save();

        Career.save();

        if (achievements != null)
        {
            Achievements ach = achievements;
            // Layout, which a reader must take in the same order: 12 booleans of one byte each, a
            // 3 by 3 grid of trophy ints, 3 by 3 medal ints per track, then the rabbit hit count.
            // With 5 tracks that is 12 + 36 + 180 + 4 = 232 bytes. An IOException before
            // record.save leaves the record unsaved.
            RecordStoreFile record = RecordStoreFile.openWrite("Achievements");
            try
            {
                DataOutputStream out = record.output;
                for (int i = 0; i < 12; i++)
                    out.writeBoolean(ach.unlocked[i]);
                for (int i = 0; i < 3; i++)
                    for (int j = 0; j < 3; j++)
                        out.writeInt(ach.trophies[i][j]);
                for (int i = 0; i < TrackList.entries.length; i++)
                    for (int j = 0; j < 3; j++)
                        for (int k = 0; k < 3; k++)
                            out.writeInt(ach.medals[i][j][k]);
                out.writeInt(ach.rabbitHits);
                record.save();
            } catch (IOException e)
            {
                // saving is best effort
            }
        }

        if (soundManager != null)
            soundManager.releaseAll();
    }

    public static void stop()
    {
        running = false;
    }

    /**
     * Runs one frame in a fixed order: size and orientation check, clock step, world update,
     * screen update and draw, demo countdown, key dispatch then pointer dispatch, and finally
     * closing the current screen if it asks to close.
     */
    public static void tick()
    {
        screenWidth = GameMidlet.canvas.getWidth();
        screenHeight = GameMidlet.canvas.getHeight();

        // In landscape, queued input is thrown away each frame and only the warning is drawn. The
        // early return also skips the clock, the demo countdown and all updates.
        if (TextBox.isLandscape())
        {
            EventQueue.clearKeyEvents();
            EventQueue.clearPointerEvents();
            screenWidth = GameMidlet.canvas.getHeight();
            screenHeight = GameMidlet.canvas.getWidth();
            // While outside the menu state with no screen shown, openMenu is called on every
            // landscape frame until a screen appears.
            if (stateMachine.state != 3 && Screen.getCurrent() == null)
                stateMachine.openMenu();
            // the swapped sizes give the canvas's real width and height
            Painter.setColor(0);
            Painter.setClip(0, 0, screenHeight, screenWidth);
            Painter.fillRect(0, 0, screenHeight, screenWidth);
            String message = gameTexts.getString(LocaleKeys.language, "ID_NO_LANDSCAPE");
            // The message is split on + and wrapped to the real canvas width. Lines stack down
            // from the vertical middle, so with a cell height of 10 they sit at top, top + 12 and
            // top + 24.
            Vector lines = TextUtil.splitTextWrapped(message, "+", screenHeight, 0);
            int centreX = screenHeight / 2;
            int top = screenWidth / 2;
            int lineHeight = smallFont.cellHeight + 2;
            for (int i = 0; i < lines.size(); i++)
                TextUtil.drawText((String)lines.elementAt(i), centreX, lineHeight * i + top, 17, 0);

            Painter.flush();
            return;
        }

        // frame step: 0 on the first frame, a fixed 24 ms afterwards
        long l1;
        long l4;
        if (firstFrame)
        {
            firstFrame = false;
            accumulatedTime = 0L;
            long currentTime = System.currentTimeMillis();
            lastFrameTime = currentTime;
            l4 = currentTime;
            l1 = currentTime - lastFrameTime;
        } else
        {
            l1 = 24L;
            l4 = lastFrameTime + l1;
        }
        // Game time follows the frame count, not the wall clock: 50 frames always add 1200 ms,
        // however long they took.
        accumulatedTime += l1;
        lastFrameTime = l4;
        if (!suspendUpdates)
        {
            if (!stateMachine.isQuitting())
            {
                // state 4 marks a running game. The world updates and renders only then, beneath
                // the current screen and the hud, with one flush per frame.
                if (stateMachine.state == 4)
                    stateMachine.update(l1 / 1000F);
                // layout, onEnter and addElapsed run on the current screen every frame, not only
                // when it first appears, so each of them must tolerate being repeated.
                if (Screen.getCurrent() != null)
                {
                    Starfield.updateStars(l1);
                    Screen.getCurrent().layout();
                    Screen.getCurrent().onEnter();
                    Screen.getCurrent().addElapsed(l1 / 1000F);
                }
                if (stateMachine.state == 4)
                    stateMachine.render();
                if (Screen.getCurrent() != null)
                    Screen.getCurrent().render();

                if (hud != null)
                {
                    hud.render();
                }

                Painter.flush();
            } else
            {
                // While quitting, the world is neither updated nor drawn and the clock restarts
                // each frame. Only the screen and the hud still run.
                lastFrameTime = System.currentTimeMillis();
                accumulatedTime = 0L;
                if (Screen.getCurrent() != null)
                {
                    Starfield.updateStars(l1);
                    Screen.getCurrent().layout();
                    Screen.getCurrent().onEnter();
                    Screen.getCurrent().addElapsed(l1 / 1000F);
                }
                if (Screen.getCurrent() != null)
                    Screen.getCurrent().render();

                if (hud != null)
                {
                    hud.render();
                }

                Painter.flush();
            }
        } else
        {
            // While suspended, nothing is drawn and the clock restarts each frame.
            lastFrameTime = System.currentTimeMillis();
            accumulatedTime = 0L;
        }
        long l3 = l1;
        if (demoMode && !demoExpired)
        {
            if (demoTimerActive)
            {
                // Counts down by the same fixed step, even while updates are suspended. A 60000 ms
                // trial expires after 2500 frames.
                demoTimeLeftMs = (int)((long)demoTimeLeftMs - l3);
                if (demoTimeLeftMs <= 0)
                {
                    demoTimeLeftMs = 0;
                    demoExpired = true;
                }
            }
            if (demoLimitActive && demoLimitLeftMs <= 0)
            {
                demoLimitLeftMs = 0;
                demoExpired = true;
            }
        }
        do
        {
            // The current screen is looked up again for each event, so a handler that switches
            // screens changes where the next event goes.
            KeyEvent keyevent = EventQueue.peekKeyEvent(false);
            if (keyevent == null)
                break;
            boolean handled = false;
            if (Screen.getCurrent() != null)
                handled = Screen.getCurrent().handleKey(keyevent);
            if (!handled)
                stateMachine.onKey(keyevent);
            EventQueue.pollKeyEvent();
        } while (true);
        // The loop stops only when the queue is empty, so this clear drops only events added after
        // the loop's last empty peek.
        EventQueue.clearKeyEvents();
        do
        {
            Marker marker = EventQueue.peekPointerEvent(false);
            if (marker == null)
                break;
            boolean handled = false;
            if (Screen.getCurrent() != null)
                handled = Screen.getCurrent().handlePointer(marker);
            if (!handled)
                stateMachine.onPointer(marker);
            EventQueue.pollPointerEvent();
        } while (true);
        EventQueue.clearPointerEvents();
        // A screen whose isActive returns true is replaced by its parent, and the parent gets
        // onShow. A null parent leaves no screen current.
        if (Screen.getCurrent() != null && Screen.getCurrent().isActive())
        {
            Screen parent;
            Screen.setCurrent(parent = Screen.getCurrent().getParent());
            if (parent != null)
                parent.onShow();
        }
    }
}
