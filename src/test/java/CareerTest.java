/*
 * Drives the game on the emulator through key presses and reflective access to its static fields,
 * checking career saving, garage purchases, prize, points and medal rules, and data reset. The
 * inherited helpers cls, field, get, call and waitFor reach the game's classes by name; set, make
 * and the small accessors here wrap them. Each test starts the MIDlet, walks the menus to the
 * screen under test, then presses keys or sets fields to build a state and reads the outcome back
 * the same way. Persistence is checked only through quitAndRestart, which ends the MIDlet through
 * the quit dialog before Emu.restart.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

import emu.Emu;

/**
 * The championship career, its results screens, the wall of fame and the records they keep, on the
 * emulator. Every start is in a fresh class loader (fresh statics, as on a new VM); RMS stays across
 * Emu.restart, so a quit and a start again read back what the quit saved.
 */
public class CareerTest extends MenuProbe {

    @Before
    public void setUp() {
        // Each test begins from Emu.reset with the English locale, before any MIDlet is started.
        Emu.reset();
        Emu.setProperty("Glu-Locale", "en");
    }

    // ---- reflection into the running game's classes

    private void set(String cls, String name, Object v) throws Exception {
        // A static field, so the target object is null.
        field(cls(cls), name).set(null, v);
    }

    private void set(Object o, String name, Object v) throws Exception {
        // The field is looked up on the object's runtime class.
        field(o.getClass(), name).set(o, v);
    }

    private Object make(String cls, Object[] args) throws Exception {
        // The parameter count alone decides, so of two constructors with the same count the one
        // getConstructors lists first is used; with no match IllegalArgumentException names the
        // class.
        Constructor[] ks = cls(cls).getConstructors();
        for (int i = 0; i < ks.length; i++)
            if (ks[i].getParameterTypes().length == args.length)
                return ks[i].newInstance(args);
        throw new IllegalArgumentException(cls);
    }

    private Object controller() throws Exception {
        return get("GameController", "instance");
    }

    private Object missions() throws Exception {
        return call(controller(), "getMissionDb");
    }

    private Object scoreBoard() throws Exception {
        return call(controller(), "getScoreBoard");
    }

    private Object achievements() throws Exception {
        return get("Game", "achievements");
    }

    private Object team() throws Exception {
        return get("Career", "careerTeam");
    }

    private int money() throws Exception {
        return ((Integer) get("Career", "money")).intValue();
    }

    private String text(String key) throws Exception {
        // Asks the running game's table for language index 0, and the text comes back in the title
        // font's glyph form, as the game stores it.
        return (String) call(get("Game", "gameTexts"), "getString", new Object[] { Integer.valueOf(0), key });
    }

    // ---- driving the game

    /** A key (raw code) and the screen it leads to. */
    private Object key(int code, String screen) throws Exception {
        Emu.key(code);
        // Returns the screen once it is current, so callers can keep it for field reads.
        return waitFor(screen);
    }

    private Object action(int gameAction, String screen) throws Exception {
        Emu.action(gameAction);
        return waitFor(screen);
    }

    /** From the sound question through the splashes to the main menu. */
    private void toMainMenu() throws Exception {
        game = Emu.midlet();
        // The right soft key answers the sound question; FIRE is then pressed on each splash, for
        // up to 400 polls of 25 ms, about ten seconds, until the main menu shows.
        key(Emu.SOFT_RIGHT, "SplashScreen2");
        for (int i = 0; i < 400 && !currentName().equals("MainMenu"); i++) {
            if (currentName().equals("SplashScreen2"))
                Emu.action(Canvas.FIRE);
            Thread.sleep(25);
        }
        waitFor("MainMenu");
    }

    private void start() throws Exception {
        Emu.start("GameMidlet");
        game = Emu.midlet();
        waitFor("SoundOnItem");
        toMainMenu();
    }

    /** Quit from the main menu (QuitDialog OK: the loop ends and the game saves), then start again. */
    private void quitAndRestart() throws Exception {
        // UP wraps the highlight to the bottom entry, the one whose FIRE opens QuitDialog.
        action(Canvas.UP, "MainMenu");
        action(Canvas.FIRE, "QuitDialog");
        // straight to the canvas: the MIDlet ends on this key, so there is no event thread to wait for
        Object canvas = get("GameMidlet", "canvas");
        call(canvas, "keyPressed", new Object[] { Integer.valueOf(Emu.SOFT_LEFT) });
        call(canvas, "keyReleased", new Object[] { Integer.valueOf(Emu.SOFT_LEFT) });
        // Polls for up to ten seconds until GameMidlet.instance is null, so the MIDlet has ended
        // and saved before the restart reads RMS back.
        for (int i = 0; i < 400 && get("GameMidlet", "instance") != null; i++)
            Thread.sleep(25);
        Emu.restart();
        game = Emu.midlet();
        waitFor("SoundOnItem");
        toMainMenu();
    }

    /** The career hint shows once (until a reset); OK on it leads to the name entry. */
    private void pastHint() throws Exception {
        // The hint appears only until a reset, so either screen may come first; SOFT_LEFT is the
        // hint's OK.
        for (int i = 0; i < 400 && !currentName().equals("HintScreen") && !currentName().equals("PlayerNameScreen"); i++)
            Thread.sleep(25);
        if (currentName().equals("HintScreen"))
            Emu.key(Emu.SOFT_LEFT);
        waitFor("PlayerNameScreen");
    }

    /** Main menu → Championship → New career → name → gender → nationality (the second flag) → CareerScreen. */
    private void newCareer() throws Exception {
        action(Canvas.DOWN, "MainMenu");
        action(Canvas.FIRE, "MainMenu3");
        // No wait here, since the next screen is either the hint or the name entry and pastHint
        // handles both.
        Emu.action(Canvas.FIRE);
        pastHint();
        action(Canvas.FIRE, "PlayerNameScreen"); // types the highlighted letter
        key(Emu.SOFT_LEFT, "GenderScreen");
        key(Emu.SOFT_LEFT, "NationalityScreen");
        // RIGHT picks nationality 1, which the restart test reads back.
        action(Canvas.RIGHT, "NationalityScreen");
        key(Emu.SOFT_LEFT, "CareerScreen");
    }

    private void toGarage() throws Exception {
        // LEFT moves to the garage button that FIRE then opens.
        action(Canvas.LEFT, "CareerScreen");
        action(Canvas.FIRE, "CareerGarageScreen");
    }

    /** The first line of the message the garage shows belongs to this text. */
    private void assertMessage(String key) throws Exception {
        Object message = waitFor("ScrollScreen");
        // The panel splits the message into lines, so only the trimmed first line is compared, as
        // a prefix of the full text.
        String first = (String) ((Vector) get(message, "lines")).elementAt(0);
        assertTrue(key, text(key).startsWith(first.trim()));
        // SOFT_LEFT closes the message and returns to the garage.
        key(Emu.SOFT_LEFT, "CareerGarageScreen");
    }

    private int level(int part) throws Exception {
        // Part 1's level: -1 before any purchase, then 0 to 3.
        return Array.getInt(get(team(), "partLevels"), part);
    }

    private float power() throws Exception {
        // Bonus slot 0; one level of the boots part gives 0.03.
        return Array.getFloat(get(team(), "accelBonus"), 0);
    }

    // ---- the jobs

    @Test
    public void careerSavedOnQuitComesBackAfterRestart() throws Exception {
        // The career starts with 1000, and one boots level costs 200. The test sets mission index
        // 4 by reflection, backs out to the main menu and restarts; index, nationality, the 800
        // left, level 0, the 0.03 bonus and the name must all be read back.
        start();
        newCareer();
        toGarage();
        action(Canvas.FIRE, "ScrollScreen"); // boots, $200
        assertMessage("ID_UPGRADE_BOUGHT_NITRO");
        set(missions(), "currentIndex", Integer.valueOf(4)); // as after four missions
        Object name = get("PlayerNameScreen", "playerName");
        key(Emu.SOFT_RIGHT, "CareerScreen");
        key(Emu.SOFT_RIGHT, "MainMenu3");
        key(Emu.SOFT_RIGHT, "MainMenu");
        quitAndRestart();

        assertEquals(4, ((Integer) get(missions(), "currentIndex")).intValue());
        assertEquals(1, ((Integer) get(missions(), "nationality")).intValue()); // nationality
        assertEquals(800, money());
        assertEquals(0, level(1));
        assertEquals(0.03f, power(), 1e-6f);
        assertEquals(name, get("PlayerNameScreen", "playerName"));
        action(Canvas.DOWN, "MainMenu");
        action(Canvas.FIRE, "MainMenu3");
        // A saved career puts "Continue career" at entry 0, so FIRE lands on CareerScreen rather
        // than on the new-career path.
        action(Canvas.FIRE, "CareerScreen"); // "Continue career" is the first entry again
    }

    @Test
    public void garageSellsWithEnoughMoneyAndRefusesWithout() throws Exception {
        start();
        newCareer();
        toGarage();
        set("Career", "money", Integer.valueOf(199)); // boots cost 200
        action(Canvas.FIRE, "ScrollScreen");
        assertMessage("ID_UPGRADE_NO_ENOUGH_MONEY");
        assertEquals(199, money());
        assertEquals(-1, level(1));
        assertEquals(0f, power(), 0f);

        set("Career", "money", Integer.valueOf(200));
        action(Canvas.FIRE, "ScrollScreen");
        assertMessage("ID_UPGRADE_BOUGHT_NITRO");
        assertEquals(0, money());
        assertEquals(0, level(1));
        assertEquals(0.03f, power(), 1e-6f);
    }

    @Test
    public void eachPartHasFourLevelsThenNoMore() throws Exception {
        start();
        newCareer();
        toGarage();
        set("Career", "money", Integer.valueOf(10000));
        // The four levels cost 200, 350, 550 and 850, 1950 in all, leaving 8050.
        for (int i = 0; i < 4; i++) {
            action(Canvas.FIRE, "ScrollScreen");
            assertMessage("ID_UPGRADE_BOUGHT_NITRO");
        }
        assertEquals(3, level(1));
        assertEquals(10000 - 200 - 350 - 550 - 850, money());
        // findUpgrade returning null for part 1 marks the end; a fifth FIRE shows the refusal and
        // charges nothing.
        assertEquals(null, call("Career", "findUpgrade", new Object[] { Integer.valueOf(1) }));
        action(Canvas.FIRE, "ScrollScreen");
        assertMessage("ID_UPGRADE_NO_MORE_UPGRADES");
        assertEquals(10000 - 1950, money());
        assertEquals(3, level(1));
    }

    @Test
    public void boughtUpgradeSpeedsUpTheCareerSkier() throws Exception {
        start();
        newCareer();
        toGarage();
        // RIGHT moves the garage's highlight from the boots to the skis.
        action(Canvas.RIGHT, "CareerGarageScreen"); // skis: +3% top speed, +1% acceleration
        action(Canvas.FIRE, "ScrollScreen");
        assertMessage("ID_UPGRADE_BOUGHT_NITRO");
        key(Emu.SOFT_RIGHT, "CareerScreen");
        action(Canvas.FIRE, "LoadingScreen"); // the race button is selected
        waitFor("null"); // the race runs with no screen over it
        Object giant = Array.get(get(get(controller(), "skierParams"), "skierSettings"), 0); // mission 0 is a giant slalom
        Object skier = call(controller(), "getSkier");
        // With a parameter value of 200 the expected top speed is 206, with 60 the acceleration is
        // 60.6, and steering gets no bonus.
        assertEquals(((Float) get(giant, "maxVelocityPerSec")).floatValue() * 1.03f,
                ((Float) call(skier, "getNormalMaxSpeed")).floatValue(), 1e-3f);
        assertEquals(((Float) get(giant, "addVelocityPerSec")).floatValue() * 1.01f,
                ((Float) call(skier, "getAccelRate")).floatValue(), 1e-3f);
        assertEquals(((Float) get(giant, "currentAnglePerSec")).floatValue(),
                ((Float) call(skier, "getSteerRate")).floatValue(), 1e-3f);
    }

    @Test
    public void achievementsBestTimesAndSettingsSurviveQuitAndRestart() throws Exception {
        start();
        set("LocaleKeys", "vibrationEnabled", Boolean.FALSE);
        // A result of 61234 in slot 5; after the restart it must be the first entry of results[5].
        call(get("Game", "currentLevel"), "addResult", new Object[] { Integer.valueOf(5), "X", Long.valueOf(61234) });
        Object a = achievements();
        call(a, "unlock", new Object[] { Integer.valueOf(3) });
        Object popup = get("Game", "hud");
        // The first unlock shows the hud popup at once.
        assertTrue(((Boolean) call(popup, "isActive")).booleanValue());
        call(a, "unlock", new Object[] { Integer.valueOf(4) }); // waits behind the first popup
        assertEquals(1, ((Vector) get(popup, "queue")).size());
        // record(2, 1, 0) adds one medal, which getMedalCount with the same arguments must return
        // after the restart.
        call(a, "record", new Object[] { Integer.valueOf(2), Integer.valueOf(1), Integer.valueOf(0) });
        ((int[][]) get(a, "trophies"))[0][1]++;
        quitAndRestart();

        a = achievements();
        boolean[] unlocked = (boolean[]) get(a, "unlocked");
        assertTrue(unlocked[3] && unlocked[4]);
        assertFalse(unlocked[0]);
        assertEquals(1, ((Integer) call(a, "getMedalCount", new Object[] { Integer.valueOf(2), Integer.valueOf(1),
                Integer.valueOf(0) })).intValue());
        assertFalse(((Boolean) get("LocaleKeys", "vibrationEnabled")).booleanValue());
        Vector best = ((Vector[]) get(get("Game", "currentLevel"), "results"))[5];
        assertEquals(61234L, ((Long) get(best.elementAt(0), "time")).longValue());
        // A new TrophiesScreen builds its labels from the trophy counts loaded at start.
        Object trophies = make("TrophiesScreen", new Object[0]);
        assertEquals(call(get("Game", "titleFont"), "mapText", new Object[] { "1" }),
                ((String[]) get(trophies, "trophyLabels"))[1]);
    }

    /** Options: the third entry. */
    private void toResetData() throws Exception {
        // The options screen is the LocaleKeys class, so each step waits on that name; two DOWNs
        // reach the third entry.
        action(Canvas.DOWN, "LocaleKeys");
        action(Canvas.DOWN, "LocaleKeys");
        action(Canvas.FIRE, "ResetDataScreen");
    }

    @Test
    public void confirmedResetClearsCareerResultsAchievementsAndSettings() throws Exception {
        start();
        newCareer();
        set("Career", "money", Integer.valueOf(5));
        call(achievements(), "unlock", new Object[] { Integer.valueOf(0) });
        call(get("Game", "currentLevel"), "addResult", new Object[] { Integer.valueOf(0), "X", Long.valueOf(1000) });
        set("LocaleKeys", "vibrationEnabled", Boolean.FALSE);
        key(Emu.SOFT_RIGHT, "MainMenu3");
        key(Emu.SOFT_RIGHT, "MainMenu");
        // Three DOWNs reach the options entry of the main menu.
        for (int i = 0; i < 3; i++)
            action(Canvas.DOWN, "MainMenu");
        action(Canvas.FIRE, "LocaleKeys");
        toResetData();
        key(Emu.SOFT_RIGHT, "LocaleKeys"); // cancel keeps everything
        assertEquals(5, money());
        assertTrue(((boolean[]) get(achievements(), "unlocked"))[0]);

        toResetData();
        // SOFT_LEFT confirms the reset, then SOFT_RIGHT backs out to the main menu.
        key(Emu.SOFT_LEFT, "LocaleKeys");
        key(Emu.SOFT_RIGHT, "MainMenu");
        quitAndRestart();

        // After the confirmed reset and a restart: no career active, the starting 1000, part 1 at
        // -1, no achievement, an empty slot 0 and vibration on again.
        assertFalse(((Boolean) call("GameController2", "isSkierActive")).booleanValue());
        assertEquals(1000, money());
        assertEquals(-1, level(1));
        assertFalse(((boolean[]) get(achievements(), "unlocked"))[0]);
        assertEquals(0, ((Vector[]) get(get("Game", "currentLevel"), "results"))[0].size());
        assertTrue(((Boolean) get("LocaleKeys", "vibrationEnabled")).booleanValue());
    }

    @Test
    public void newCareerOverARunningOneAsksFirstAndKeepsTheWallOfFame() throws Exception {
        start();
        newCareer();
        set("Career", "money", Integer.valueOf(5));
        call(achievements(), "unlock", new Object[] { Integer.valueOf(0) });
        key(Emu.SOFT_RIGHT, "MainMenu3");
        action(Canvas.DOWN, "MainMenu3");
        action(Canvas.FIRE, "ResetDataScreen2"); // "New career" is the second entry now
        // Backing out of the question keeps the running career, so money is still 5.
        key(Emu.SOFT_RIGHT, "MainMenu3");
        assertEquals(5, money());
        action(Canvas.DOWN, "MainMenu3");
        action(Canvas.FIRE, "ResetDataScreen2");
        // Confirming clears the career but keeps the achievements, then goes on to the hint or the
        // name entry.
        Emu.key(Emu.SOFT_LEFT);
        pastHint();
        assertEquals(1000, money());
        assertFalse(((Boolean) call("GameController2", "isSkierActive")).booleanValue());
        assertTrue(((boolean[]) get(achievements(), "unlocked"))[0]);
    }

    // ---- the result rules

    /** OK on the run summary after the last run of a race. */
    private void summaryOk() throws Exception {
        // onUpgrade reads only the score board and gameMode, so the panel's size does not matter.
        call(make("SummaryPanel", new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(200),
                Integer.valueOf(200) }), "onUpgrade");
    }

    /** A finished two-run career race: the player's total is playerTime, the others 2000 + 20 i. */
    private Object careerRaceEnds(int mission, int playerTime) throws Exception {
        set("MainMenu3", "gameMode", Integer.valueOf(1));
        set(missions(), "currentIndex", Integer.valueOf(mission));
        Object board = scoreBoard();
        // One player: slot 0 of each run is the player and slots 1 to 19 are the others, whose
        // totals are 2020 up to 2380.
        call(board, "reset", new Object[] { Integer.valueOf(1) });
        int[][] points = (int[][]) get(board, "runTimes");
        for (int i = 1; i < 20; i++)
            points[0][i] = points[1][i] = 1000 + 10 * i;
        // An odd playerTime loses 1 to integer division: 1001 gives 500 + 500 = 1000.
        points[0][0] = points[1][0] = playerTime / 2;
        set(board, "currentRun", Integer.valueOf(1));
        summaryOk();
        return waitFor("ResultsMenu");
    }

    @Test
    public void careerRacePaysThePlacePrizeAndPointsAndRecordsTheMedal() throws Exception {
        start();
        newCareer();
        // mission 0 is a giant slalom in country 3: gold 300, other places 50
        Object results = careerRaceEnds(0, 1000);
        assertEquals(1300, money());
        int[] placements = (int[]) get("Career", "placements");
        assertEquals(100, placements[0]);
        assertEquals(80, placements[1]);
        assertEquals(0, placements[19]);
        Object a = achievements();
        // The medal is counted under country 3 at indexes 0, 0 for this race's first place.
        assertEquals(1, ((int[][][]) get(a, "medals"))[3][0][0]);
        assertTrue(((boolean[]) get(a, "unlocked"))[1]); // first giant gold

        // OK on the results opens the standings before the next race is set up.
        call(results, "onUpgrade");
        waitFor("ChampionshipResultsScreen");
        // 3000 is above the slowest other, 2000 + 20 × 19 = 2380, so the player is 20th: 50 prize,
        // no points, and racer 1, now first, goes from 80 to 180.
        careerRaceEnds(0, 3000); // last
        assertEquals(1350, money());
        assertEquals(100, placements[0]);
        assertEquals(180, placements[1]);
        assertEquals(1, ((int[][][]) get(a, "medals"))[3][0][0]);
    }

    @Test
    public void lastMissionEndsTheChampionshipWithTheTrophy() throws Exception {
        start();
        newCareer();
        // Starting one before the last mission means the first OK on the standings advances to it
        // and the second ends the championship.
        int last = ((Vector) get(missions(), "missions")).size() - 1;
        set(missions(), "currentIndex", Integer.valueOf(last - 1));
        ((int[]) get("Career", "placements"))[0] = 500;
        Object standings = make("ChampionshipResultsScreen", new Object[0]);
        show(standings);
        call(standings, "onUpgrade");
        waitFor("CareerScreen");
        assertEquals(last, ((Integer) get(missions(), "currentIndex")).intValue());

        standings = make("ChampionshipResultsScreen", new Object[0]);
        show(standings);
        call(standings, "onUpgrade");
        Object end = waitFor("ChampionshipHintScreen");
        assertEquals(0, ((Integer) get(end, "position")).intValue());
        // Position 0 counts trophy [0][0]; ending the championship clears the career and its
        // placements.
        assertEquals(1, ((int[][]) get(achievements(), "trophies"))[0][0]);
        key(Emu.SOFT_LEFT, "MainMenu");
        assertFalse(((Boolean) call("GameController2", "isSkierActive")).booleanValue());
        assertEquals(0, ((int[]) get("Career", "placements"))[0]);
    }

    private void show(Object screen) throws Exception {
        // Sets a screen directly through the static Screen.setCurrent, so the test reaches screens
        // that otherwise need long play.
        Method m = cls("Screen").getMethod("setCurrent", new Class[] { cls("Screen") });
        m.invoke(null, new Object[] { screen });
    }

    @Test
    public void quickRaceMedalIsCountedOnce() throws Exception {
        start();
        set("MainMenu3", "gameMode", Integer.valueOf(2));
        set("CountrySelectScreen", "countryIndex", Integer.valueOf(4));
        set("TrackSelectScreen", "selectedIndex", Integer.valueOf(2));
        Object board = scoreBoard();
        call(board, "reset", new Object[] { Integer.valueOf(1) });
        int[][] points = (int[][]) get(board, "runTimes");
        for (int i = 0; i < 20; i++)
            points[0][i] = points[1][i] = 1000 + 10 * i;
        // The player's 1015 per run totals 2030, behind only racer 1's 2020, so silver is counted
        // at medals[4][2][1] and money stays at 1000.
        points[0][0] = points[1][0] = 1015; // second
        set(board, "currentRun", Integer.valueOf(1));
        summaryOk();
        key(Emu.SOFT_LEFT, "MainMenu");
        assertEquals(1, ((int[][][]) get(achievements(), "medals"))[4][2][1]);
        assertEquals(1000, money());
    }

    @Test
    public void hotSeatNamesTheFastestPlayerAndRecordsNoMedal() throws Exception {
        start();
        set("MainMenu3", "gameMode", Integer.valueOf(3));
        Object board = scoreBoard();
        // Three players with totals 6000, 4000 and 5000, so player 1, named Zed below, is the
        // fastest.
        call(board, "reset", new Object[] { Integer.valueOf(3) });
        int[][] points = (int[][]) get(board, "runTimes");
        points[0][0] = points[1][0] = 3000;
        points[0][1] = points[1][1] = 2000;
        points[0][2] = points[1][2] = 2500;
        set(board, "currentRun", Integer.valueOf(1));
        set(board, "currentPlayer", Integer.valueOf(2));
        String name = (String) call(get("Game", "titleFont"), "mapText", new Object[] { "Zed" });
        ((String[]) get("NameEntryScreen", "playerNames"))[1] = name;
        summaryOk();
        Object winner = key(Emu.SOFT_LEFT, "WinnerScreen");
        assertTrue(((Vector) get(winner, "lines")).toString().indexOf(name) >= 0);
        int medals = 0;
        int[][][] stats = (int[][][]) get(achievements(), "medals");
        // Sums every country, discipline and place; hot seat must add no medal anywhere.
        for (int c = 0; c < stats.length; c++)
            for (int d = 0; d < 3; d++)
                for (int m = 0; m < 3; m++)
                    medals += stats[c][d][m];
        assertEquals(0, medals);
        key(Emu.SOFT_RIGHT, "MainMenu");
    }
}
