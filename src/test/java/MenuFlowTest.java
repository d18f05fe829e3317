/*
 * Walks the game's menus end to end on the emulator, starting a fresh GameMidlet in each test and
 * pressing the soft keys, game actions and taps a player would. After each step the test checks
 * which screen class is current, and it reads the game's static fields through MenuProbe's
 * reflection helpers. Every step waits for the screen it expects, because input goes through the
 * game's own event queue and is handled on its loop thread, not on the test thread. Launch
 * properties decide the locale, demo and upsell behaviour, so each test sets them before the game
 * starts.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import emu.Emu;

/**
 * The menu paths of GameMidlet (boot, main menu, quick race and hot seat set-up, help, options,
 * quit, demo and upsell), driven with its own keys and pointer on the emulator.
 */
public class MenuFlowTest extends MenuProbe {

    // ------------------------------------------------------------------ jobs

    /** From a fresh start through the main menu's quick race and its hint to the gender choice. */
    private void toQuickRaceGenderScreen() throws Exception {
        // startToMainMenu fixes the locale so the language menu is skipped. Entry 0 of the main
        // menu is the quick race, whose hint screen shows only on the first visit, as the
        // back-navigation test checks.
        startToMainMenu();
        choose(0);
        waitFor("HintScreen");
        ok();
        waitFor("GenderScreen");
    }

    @Test
    public void bootGoesFromTheLanguageMenuToTheMainMenu() throws Exception {
        // No locale property is set here, so the game opens on the language menu rather than on
        // the sound question.
        game = Emu.start("GameMidlet");
        waitFor("LanguageMenu");
        // Two DOWN presses move the highlight from entry 0 to entry 2, and OK picks it; LocaleKeys
        // and StringTable must then both hold index 2.
        action(Canvas.DOWN);
        action(Canvas.DOWN);
        ok();
        // German: the text table is loaded again for language 2
        waitFor("SoundOnItem");
        assertEquals(2, getInt("LocaleKeys", "language"));
        assertEquals(2, getInt("StringTable", "language"));
        soundToMainMenu();
        // The state machine reads 3 with the main menu up, while the race tests expect 4 during a
        // race, so this value tells menu from race.
        assertEquals(3, ((Integer) get(get("Game", "stateMachine"), "state")).intValue());
    }

    @Test
    public void gluLocaleSkipsTheLanguageMenu() throws Exception {
        // With the locale property set, the game takes its language index straight from it and
        // shows the sound question without the language menu; 3 is the index the game gives this
        // code.
        Emu.setProperty("Glu-Locale", "it");
        game = Emu.start("GameMidlet");
        waitFor("SoundOnItem");
        assertEquals(3, getInt("LocaleKeys", "language"));
        assertEquals(3, getInt("StringTable", "language"));
    }

    @Test
    public void quickRaceSetUpLoadsTheRaceWithTheChosenCountryAndDiscipline() throws Exception {
        toQuickRaceGenderScreen();
        // RIGHT moves the gender choice from its first option to the second, which the game
        // records as nonCareerGender 1.
        action(Canvas.RIGHT);
        ok();
        waitFor("CountrySelectScreen");
        assertEquals(1, getInt("GameController", "nonCareerGender")); // the woman
        ok();
        waitFor("TrackSelectScreen");
        // Two RIGHT presses move the track choice from index 0 to 2, and FIRE confirms it here
        // instead of the soft key.
        action(Canvas.RIGHT);
        action(Canvas.RIGHT);
        action(Canvas.FIRE);
        waitForTheRace();
        // gameMode 2 marks the quick race, and the race controller then holds the chosen country
        // as gridX and the discipline as gridY.
        assertEquals(2, getInt("MainMenu3", "gameMode"));
        Object race = get("GameController", "instance");
        assertEquals(0, ((Integer) get(race, "gridX")).intValue()); // the country
        assertEquals(2, ((Integer) get(race, "gridY")).intValue()); // downhill
    }

    /** The loading screen set the race up and left: the race runs (state 4) with no screen. */
    static void waitForTheRace() throws Exception {
        // Polls every 10 ms, up to 1500 times (about 15 s), until the state machine reaches 4,
        // then also waits until no screen is current, so the check cannot pass while the loading
        // screen is still showing.
        for (int i = 0; i < 1500 && ((Integer) get(get("Game", "stateMachine"), "state")).intValue() != 4; i++)
            Thread.sleep(10);
        waitFor("null");
        assertEquals(4, ((Integer) get(get("Game", "stateMachine"), "state")).intValue());
    }

    @Test
    public void aLockedCountryCannotBeChosenUntilItIsUnlocked() throws Exception {
        toQuickRaceGenderScreen();
        ok();
        waitFor("CountrySelectScreen");
        // LEFT from index 0 wraps to 9, the last of ten countries. That country is locked on a
        // fresh start, so OK must leave the same screen current.
        action(Canvas.LEFT); // wraps to the last country
        assertEquals(9, getInt("CountrySelectScreen", "countryIndex"));
        ok();
        assertEquals("CountrySelectScreen", currentName());
        // unlockCountry is called on the level object through reflection; the same OK then goes
        // through, and the track screen opens with trackIndex equal to the country's index.
        call(get("Game", "currentLevel"), "unlockCountry", new Object[] { new Integer(9) });
        ok();
        waitFor("TrackSelectScreen");
        assertEquals(9, ((Integer) get(current(), "trackIndex")).intValue());
    }

    @Test
    public void backOnTheQuickRaceScreensGoesBackOneStepAndTheHintLeadsToTheMenu() throws Exception {
        toQuickRaceGenderScreen();
        ok();
        waitFor("CountrySelectScreen");
        ok();
        waitFor("TrackSelectScreen");
        // Each back steps to the previous set-up screen, and back on the hint returns to the main
        // menu.
        back();
        waitFor("CountrySelectScreen");
        back();
        waitFor("GenderScreen");
        back();
        waitFor("HintScreen");
        back();
        waitFor("MainMenu");
        // the hint was seen: the next quick race goes straight to the gender choice
        choose(0);
        waitFor("GenderScreen");
    }

    /** Deletes the whole name with the keyboard's last key (row 3, column 6). */
    private static void clearName(Object entry) throws Exception {
        // UP and LEFT bring the keyboard cursor to row 3, column 6, the key whose FIRE deletes one
        // character.
        action(Canvas.UP);
        action(Canvas.LEFT);
        // The limit of 12 presses bounds the loop, so a name that does not shrink fails the
        // assertion below instead of hanging the test.
        for (int i = 0; i < 12 && ((String) get(entry, "text")).length() > 0; i++)
            action(Canvas.FIRE);
        assertEquals("", get(entry, "text"));
    }

    @Test
    public void hotSeatSetUpRefusesAnEmptyAndARepeatedName() throws Exception {
        startToMainMenu();
        // Entry 2 of the main menu opens the hot seat set-up, which also starts with a hint
        // screen.
        choose(2);
        waitFor("HintScreen");
        ok();
        waitFor("GameTypeScreen");
        ok(); // two players
        Object first = waitFor("NameEntryScreen");
        clearName(first);
        // An empty name is refused with an InfoScreen, and its OK returns to the same
        // NameEntryScreen instance, not to a new one.
        ok();
        waitFor("InfoScreen");
        ok();
        assertSame(first, waitFor("NameEntryScreen"));
        action(Canvas.DOWN); // row 0, column 6: G
        action(Canvas.FIRE);
        ok();
        waitFor("NationalityScreen2");
        ok();
        // The second player gets a new NameEntryScreen whose playerIndex is 1.
        Object second = waitFor("NameEntryScreen");
        assertNotSame(first, second);
        assertEquals(1, getInt("NameEntryScreen", "playerIndex"));
        clearName(second);
        // Typing G gives the second player the first player's name, which an InfoDialog refuses.
        // The same screen then returns with the cursor still on G, so one more FIRE makes the name
        // GG.
        action(Canvas.DOWN);
        action(Canvas.FIRE);
        ok();
        waitFor("InfoDialog");
        ok();
        assertSame(second, waitFor("NameEntryScreen"));
        action(Canvas.FIRE);
        ok();
        waitFor("NationalityScreen2");
        ok();
        waitFor("CountrySelectScreen");
        // Names are stored in the title font's mapped form, so the expected values go through
        // mapText rather than being plain strings.
        String[] names = (String[]) get("NameEntryScreen", "playerNames");
        Object font = get("Game", "titleFont");
        assertEquals(call(font, "mapText", new Object[] { "G" }), names[0]);
        assertEquals(call(font, "mapText", new Object[] { "GG" }), names[1]);
        ok();
        waitFor("TrackSelectScreen");
    }

    @Test
    public void quitAsksAndItsOkEndsTheGameThroughGameStop() throws Exception {
        startToMainMenu();
        action(Canvas.UP); // wraps to Quit
        ok();
        waitFor("QuitDialog");
        // Back on the quit dialog cancels it and returns to the menu; the second attempt confirms
        // with OK.
        back();
        waitFor("MainMenu");
        action(Canvas.UP);
        ok();
        waitFor("QuitDialog");
        ok();
        // Polls for up to 15 s until the emulator no longer runs this MIDlet, then checks that the
        // game loop's running flag is off.
        for (int i = 0; i < 1500 && Emu.midlet() == game; i++)
            Thread.sleep(10);
        assertFalse(getBool("Game", "running"));
        assertNotSame(game, Emu.midlet()); // GameMidlet.run saved and called notifyDestroyed
    }

    /**
     * Sets the demo launch properties and starts the game. A null time or game limit leaves that
     * property unset.
     */
    static void startDemo(String timeLimit, String gameLimit) throws Exception {
        Emu.setProperty("Glu-Demo-Enabled", "true");
        Emu.setProperty("Glu-Demo-URL", "http://example.com/buy");
        if (timeLimit != null)
            Emu.setProperty("Glu-Demo-Time-Limit", timeLimit);
        if (gameLimit != null)
            Emu.setProperty("Glu-Demo-Game-Limit", gameLimit);
        startToMainMenu();
    }

    @Test
    public void anExpiredDemoOpensTrialExpiredDialogAndNothingThereLeadsToTheMenu() throws Exception {
        // With a time limit of 1 the demo expires while the test polls for it.
        startDemo("1", null);
        for (int i = 0; i < 1500 && !getBool("Game", "demoExpired"); i++)
            Thread.sleep(10);
        assertTrue(getBool("Game", "demoExpired"));
        choose(1); // the trial's play entry
        Object dialog = waitFor("TrialExpiredDialog");
        // Every direction key and FIRE, then taps on a 40-pixel grid that stops 40 pixels above
        // the bottom edge, must each leave the same expired dialog current.
        int[] keys = { Canvas.UP, Canvas.DOWN, Canvas.LEFT, Canvas.RIGHT, Canvas.FIRE };
        for (int i = 0; i < keys.length; i++) {
            action(keys[i]);
            assertSame(dialog, current());
        }
        for (int x = 10; x < Emu.WIDTH; x += 40)
            for (int y = 10; y < Emu.HEIGHT - 40; y += 40) {
                tap(x, y);
                assertSame(dialog, current());
            }
        ok(); // buy: the platform opens the demo URL; the emulator's answer keeps the MIDlet
        assertEquals("http://example.com/buy", Emu.lastUrl());
        assertSame(dialog, current());
        // Back on the expired dialog stops the game.
        back();
        assertFalse(getBool("Game", "running"));
    }

    @Test
    public void theLastRaceOfTheDemoExpiresItAndAbortingLeadsToTrialExpiredDialog() throws Exception {
        // A game limit of 1 makes the first race the last one the demo allows.
        startDemo(null, "1");
        // In demo mode, entry 1 leads through a TrialInfoScreen before the usual hint, gender,
        // country and track screens.
        choose(1);
        waitFor("TrialInfoScreen");
        ok();
        waitFor("HintScreen");
        ok();
        waitFor("GenderScreen");
        ok();
        waitFor("CountrySelectScreen");
        ok();
        waitFor("TrackSelectScreen");
        // The demo counts as expired only once the race has started, and its remaining limit is
        // then 0.
        assertFalse(getBool("Game", "demoExpired"));
        ok();
        waitForTheRace();
        assertTrue(getBool("Game", "demoExpired"));
        assertEquals(0, getInt("Game", "demoLimitLeftMs"));
        ok(); // the forecast window
        back(); // the pause menu
        waitFor("PauseMenu");
        action(Canvas.UP); // quit the race
        ok();
        waitFor("AbortGameScreen");
        ok();
        waitFor("TrialExpiredDialog");
    }

    @Test
    public void demoAndUpsellEntriesOfferTheirUrlsAndBlockTheFullModes() throws Exception {
        // With both URLs set, the menu gains its demo and upsell entries and holds nine entries,
        // where the test without URLs finds seven.
        Emu.setProperty("Glu-Upsell-Enabled", "true");
        Emu.setProperty("Glu-Upsell-URL", "http://example.com/more");
        startDemo(null, null);
        Object menu = current();
        assertEquals(9, ((Vector) get(menu, "items")).size());
        choose(3); // championship
        waitFor("TrialScreen");
        back();
        waitFor("MainMenu");
        choose(4); // hot seat
        waitFor("TrialScreen");
        back();
        waitFor("MainMenu");
        // The menu comes back highlighted at 0, which choose relies on too. In this menu entry 0
        // is the full-game offer.
        ok(); // buy the full game
        waitFor("FullVersionScreen");
        ok(); // "No" is highlighted first
        waitFor("MainMenu");
        ok();
        waitFor("FullVersionScreen");
        // DOWN moves from No to Yes, which leads to BuyFullScreen; its OK opens the demo's
        // purchase URL and returns to the menu.
        action(Canvas.DOWN);
        ok();
        waitFor("BuyFullScreen");
        ok();
        assertEquals("http://example.com/buy", Emu.lastUrl());
        waitFor("MainMenu");
        choose(2); // more games
        waitFor("UpsellScreen");
        // Back leaves the upsell screen without opening a URL; the second visit's OK opens the
        // upsell URL.
        back();
        waitFor("MainMenu");
        choose(2);
        waitFor("UpsellScreen");
        ok();
        assertEquals("http://example.com/more", Emu.lastUrl());
        waitFor("MainMenu");
    }

    @Test
    public void demoAndUpsellStayOffWithoutTheirUrls() throws Exception {
        Emu.setProperty("Glu-Upsell-Enabled", "true");
        Emu.setProperty("Glu-Demo-Enabled", "true");
        Emu.setProperty("Glu-Demo-Game-Limit", "1");
        Object menu = startToMainMenu();
        assertFalse(getBool("Game", "demoMode"));
        assertFalse(getBool("Game", "upsellEnabled"));
        assertEquals(7, ((Vector) get(menu, "items")).size());
        choose(2);
        waitFor("HintScreen"); // hot seat is open
    }

    @Test
    public void helpPagesOpenByTapAndBackReturnsStepByStep() throws Exception {
        // entryAt gives a point just inside entry 4's button, so the tap picks the help menu
        // without any key presses.
        Object menu = startToMainMenu();
        int[] at = entryAt(menu, 4);
        tap(at[0], at[1]);
        Object help = waitFor("HelpMenu");
        at = entryAt(help, 2);
        tap(at[0], at[1]);
        Object modes = waitFor("HelpMenu2");
        action(Canvas.UP); // moves the highlight; it opens nothing
        assertSame(modes, current());
        // After UP, selectedIndex reads 2, so OK opens that page as a BaseScreen, and back returns
        // to the same HelpMenu2 instance.
        assertEquals(2, ((Integer) get(modes, "selectedIndex")).intValue());
        ok();
        waitFor("BaseScreen");
        back();
        assertSame(modes, waitFor("HelpMenu2"));
        back();
        waitFor("HelpMenu");
        choose(1);
        waitFor("HelpScreen");
        ok();
        waitFor("BaseScreen");
        tap(Emu.WIDTH - 5, Emu.HEIGHT - 5); // the back button
        waitFor("HelpScreen");
        back();
        waitFor("HelpMenu");
        back();
        waitFor("MainMenu");
        // Entry 5 of the main menu opens the game intro screen, which back also leaves.
        choose(5);
        waitFor("GameIntroScreen");
        back();
        waitFor("MainMenu");
    }

    @Test
    public void optionsResetTheDataAndBackReturnsToTheMenu() throws Exception {
        startToMainMenu();
        // Country 4 is unlocked first so the reset has something to clear: cancel must keep it
        // unlocked, and OK must lock it again.
        call(get("Game", "currentLevel"), "unlockCountry", new Object[] { new Integer(4) });
        choose(3);
        // The options screen is a LocaleKeys instance, and its entry 2 asks to reset the data.
        waitFor("LocaleKeys");
        choose(2);
        waitFor("ResetDataScreen");
        back(); // cancel keeps the data
        waitFor("LocaleKeys");
        assertEquals(Boolean.TRUE, call(get("Game", "currentLevel"), "isUnlocked", new Object[] { new Integer(4) }));
        choose(2);
        waitFor("ResetDataScreen");
        ok();
        waitFor("LocaleKeys");
        assertEquals(Boolean.FALSE, call(get("Game", "currentLevel"), "isUnlocked", new Object[] { new Integer(4) }));
        back();
        waitFor("MainMenu");
    }
}
