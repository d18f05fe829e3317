/*
 * Starts the game on the emulator and checks the framework pieces, either through keys or by
 * calling methods reflectively: loading the text table, the options record across a restart, menu
 * highlight movement and wrapping, one game loop across pause and resume, text splitting and
 * wrapping, and a sprite sheet with no picture. The helpers startToMainMenu, choose, ok, back,
 * action, loopThreads, getInt and getBool are inherited.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

import emu.Emu;

/**
 * The framework under the screens: the text table, the settings record and the MenuBase menus,
 * on the emulator.
 */
public class FrameworkTest extends MenuProbe {

    private static Object load(int language) throws Exception {
        // Calls the static StringTable.load on the game's text file with a language index; the
        // static language field follows that index.
        return cls("StringTable").getMethod("load", new Class[] { String.class, int.class })
                .invoke(null, new Object[] { "/gameTexts.EEE", new Integer(language) });
    }

    private static String string(Object table, String key) throws Exception {
        return (String) call(table, "getString", new Object[] { new Integer(0), key });
    }

    @Test
    public void theTextTableGivesAKeysTextInTheChosenLanguageAndNoStringFoundOtherwise() throws Exception {
        // A locale set before start picks the table's language, and fr gives 1.
        Emu.setProperty("Glu-Locale", "fr");
        game = Emu.start("GameMidlet");
        waitFor("SoundOnItem");
        assertEquals(1, getInt("StringTable", "language"));
        Object font = get("Game", "titleFont");
        Object texts = get("Game", "gameTexts");
        // texts are kept as glyph indexes of the title font
        assertEquals(call(font, "mapText", new Object[] { "Quit" }), string(texts, "ID_QUIT"));
        // A key the table lacks returns the literal NO_STRING_FOUND, not null.
        assertEquals("NO_STRING_FOUND", string(texts, "NO_SUCH_KEY"));

        // Index 6 is the last language the file holds; loading it also switches the static
        // language.
        Object last = load(6);
        assertEquals(6, getInt("StringTable", "language"));
        assertEquals(call(font, "mapText", new Object[] { "Options" }), string(last, "ID_OPTIONS"));
        // a language the file does not have: the table loads without texts
        Object none = load(7);
        assertEquals("NO_STRING_FOUND", string(none, "ID_QUIT"));
    }

    @Test
    public void settingsFlushedByTheOptionsScreenComeBackAfterARestart() throws Exception {
        startToMainMenu();
        choose(3);
        Object options = waitFor("LocaleKeys");
        // Defaults on a first start: vibration on and volume 30.
        assertTrue(getBool("LocaleKeys", "vibrationEnabled"));
        assertEquals(30, getInt("SoundManager", "volume"));
        ok(); // sound 30 -> 50
        action(Canvas.DOWN);
        ok(); // vibration off
        // The changes apply at once and the options screen stays current; the record is written on
        // Back.
        assertSame(options, current());
        assertEquals(50, getInt("SoundManager", "volume"));
        assertFalse(getBool("LocaleKeys", "vibrationEnabled"));
        back(); // flush
        waitFor("MainMenu");

        game = Emu.restart(); // fresh statics, RMS kept
        waitFor("SoundOnItem");
        assertEquals(50, getInt("SoundManager", "volume"));
        assertFalse(getBool("LocaleKeys", "vibrationEnabled"));
    }

    @Test
    public void aMenuMovesItsHighlightWithUpAndDownAndReportsTheEntryOnOk() throws Exception {
        Object menu = startToMainMenu();
        Vector items = (Vector) get(menu, "items");
        action(Canvas.DOWN);
        action(Canvas.DOWN);
        assertEquals(2, ((Integer) get(menu, "selectedIndex")).intValue());
        // From entry 2, three UPs pass 1 and 0 and wrap to the last entry; one DOWN from the last
        // wraps to 0.
        for (int i = 0; i < 3; i++)
            action(Canvas.UP);
        assertEquals(items.size() - 1, ((Integer) get(menu, "selectedIndex")).intValue()); // wrapped
        action(Canvas.DOWN);
        assertEquals(0, ((Integer) get(menu, "selectedIndex")).intValue());
        action(Canvas.DOWN);
        Thread.sleep(100); // a frame draws the highlight
        // Only the highlighted entry, 1, reports isPressed.
        for (int i = 0; i < items.size(); i++)
            assertEquals("entry " + i, i == 1, ((Boolean) call(items.elementAt(i), "isPressed", new Object[0])).booleanValue());
        action(Canvas.FIRE); // FIRE is OK too: entry 1, the career menu
        waitFor("MainMenu3");
    }

    @Test
    public void aPauseAndResumeKeepsOneGameLoopThatGoesOn() throws Exception {
        Emu.setProperty("Glu-Locale", "en");
        game = Emu.start("GameMidlet");
        waitFor("SoundOnItem");
        // Waits up to a second for a loop thread to appear, then pauseApp and startApp must not
        // add another.
        for (int i = 0; i < 100 && loopThreads().size() == 0; i++)
            Thread.sleep(10);
        int loops = loopThreads().size();
        assertTrue(loops > 0);
        MIDletBridge.getMIDletAccess(game).pauseApp();
        MIDletBridge.getMIDletAccess(game).startApp();
        Thread.sleep(100);
        assertEquals(loops, loopThreads().size());
        // Finishes the start so the test ends with the game at the main menu.
        soundToMainMenu();
    }

    @Test
    public void textsAreSplitAtEachPlusAndWrappedToTheirPanel() throws Exception {
        startToMainMenu();
        Object font = get("Game", "titleFont");
        String text = (String) call(font, "mapText", new Object[] { "One+Two" });
        // splitText with "+" cuts the mapped text in two, and the second piece equals mapped
        // "Two".
        Vector pieces = (Vector) call("TextUtil", "splitText", new Object[] { text, "+" });
        assertEquals(2, pieces.size());
        assertEquals(call(font, "mapText", new Object[] { "Two" }), pieces.elementAt(1));
        // a text taller than its narrow panel is wrapped to the panel's width
        Object panel = cls("TextPanel").getConstructor(new Class[] { int.class, int.class, int.class, int.class })
                .newInstance(new Object[] { new Integer(0), new Integer(0), new Integer(60), new Integer(10) });
        call(panel, "setText", new Object[] { call(font, "mapText", new Object[] { "ab cd ef gh ij kl mn op+qr" }) });
        Vector lines = (Vector) get(panel, "lines");
        assertTrue(lines.size() > 2);
        for (int i = 0; i < lines.size(); i++)
            assertTrue(((Integer) call("TextUtil", "textWidth", new Object[] { lines.elementAt(i), new Integer(0) })).intValue() < 60);
    }

    @Test
    public void aSpriteSheetWhosePictureIsMissingIsSkipped() throws Exception {
        startToMainMenu();
        Object loader = cls("SpriteLoader").newInstance();
        // Loading a sheet whose image resource is missing must return without throwing, so the
        // call completing is the whole check.
        call(loader, "loadSheet", new Object[] { "/nopng_pack.txt", "/nopng_pack.png" });
    }
}
