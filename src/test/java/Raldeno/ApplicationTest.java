/*
 * Drives the Raldeno.Application MIDlet on the emulator from its title screen through races and
 * round messages, reading and writing its fields by reflection. Each test starts from Emu.reset(),
 * so the record store is empty, and starts the game by name, which gives it a fresh class loader.
 * Progress is checked by polling the layers Vector of Application.screenManager until a screen of
 * the expected class is on top. Static fields are looked up through the running MIDlet's own
 * loader, so after every start or restart the new MIDlet must be stored in app before the next
 * lookup.
 */
package Raldeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import emu.Emu;

/** Raldeno.Application on the emulator, each start in a fresh class loader (fresh statics, kept RMS). */
public class ApplicationTest {

    /**
     * The running MIDlet; field() loads the named classes through its class loader, so it has to
     * be reassigned after every start and restart.
     */
    private MIDlet app;

    @Before
    public void setUp() {
        // Empties the record store, so nothing saved by an earlier test (raceCount, round) is seen
        // by this one.
        Emu.reset();
    }

    @After
    public void tearDown() {
        // Ends the game loop and other MIDlet threads, so they cannot run on into the next test.
        Emu.stop();
    }

    /**
     * With an owner, the owner's class is searched; without one, "Raldeno."+cls is loaded through
     * app's loader, giving the statics of the running instance rather than the test's own copy.
     * Superclasses are walked until the name is found; a name declared nowhere ends in a
     * NullPointerException once getSuperclass returns null.
     */
    private Field field(Object owner, String cls, String name) throws Exception {
        Class c = owner != null ? owner.getClass() : app.getClass().getClassLoader().loadClass("Raldeno." + cls);
        while (true) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
    }

    private Object get(String cls, String name) throws Exception {
        return field(null, cls, name).get(null);
    }

    private Object get(Object owner, String name) throws Exception {
        return field(owner, null, name).get(owner);
    }

    /** The top of the screen stack (the stack is empty while the loading scene runs). */
    private Object top() throws Exception {
        Vector layers = (Vector) get(get("Application", "screenManager"), "layers");
        // "" stands for an empty stack so that callers can still call getClass().getName();
        // "java.lang.String" matches no screen name, so waitTop keeps polling.
        return layers.isEmpty() ? "" : layers.lastElement();
    }

    /** Waits (10 s at most) for the screen of this class to be on top of the stack. */
    private Object waitTop(String cls) throws Exception {
        // 400 polls of 25 ms make the 10 s limit.
        for (int i = 0; i < 400 && !top().getClass().getName().equals("Raldeno." + cls); i++)
            Thread.sleep(25);
        // Asserting after the loop reports the class actually on top when the wait ran out.
        assertEquals("Raldeno." + cls, top().getClass().getName());
        return top();
    }

    private void startAtTitle() throws Exception {
        app = Emu.start("Raldeno.Application");
        // Checked at once after start, with no wait; when the language screen is on top, FIRE gets
        // past it.
        if (top().getClass().getName().equals("Raldeno.LanguageSelectScreen"))
            Emu.action(Canvas.FIRE);
        waitTop("Matrix2");
    }

    /** Play on the title: the loading scene sets the game up and the race starts; then the track is cut short. */
    private void raceToTheEnd() throws Exception {
        Emu.action(Canvas.FIRE);
        waitTop("RaceScreen");
        // Shrinking trackLength to 1 on the trackPlayer lets the race end almost at once instead
        // of after the whole track.
        field(get("Application", "trackPlayer"), null, "trackLength").setInt(get("Application", "trackPlayer"), 1);
    }

    @Test
    public void startsAndShowsTheTitle() throws Exception {
        startAtTitle();
        // Gives the game loop time to draw the title before the screenshot.
        Thread.sleep(100);
        // the logo frame, drawn at the top of the title screen
        assertEquals(0xc85a28, Emu.screen().getRGB(Emu.WIDTH / 2, 20) & 0xffffff);
    }

    @Test
    public void raceFromTheTitleIsSteeredAndReachesNextLevelAtTheTracksEnd() throws Exception {
        startAtTitle();
        Emu.action(Canvas.FIRE);
        waitTop("RaceScreen");
        assertTrue(((Boolean) get(app, "initialized")).booleanValue());
        Thread.sleep(100);
        // the road's bottom row, cut from the /trasa.png that startApp loaded
        assertEquals(0x505050, Emu.screen().getRGB(Emu.WIDTH / 2, Emu.HEIGHT - 2) & 0xffffff);
        Object player = get("Application", "trackPlayer");
        // Both press and release wait for the event thread, so LEFT stays held for the 300 ms
        // sleep and the player drifts left of x = 0.
        Emu.press(Emu.keyCode(Canvas.LEFT));
        Thread.sleep(300);
        Emu.release(Emu.keyCode(Canvas.LEFT));
        assertTrue(((Long) get(player, "playerX")).longValue() < 0);

        field(player, null, "trackLength").setInt(player, 1);
        waitTop("TrialInfoScreen");
        // One finished race raises raceCount to 1.
        assertEquals(1, ((Integer) get("Rect", "raceCount")).intValue());

        // The restart loads every class anew, so this 1 can only have come back from the kept
        // record store.
        app = Emu.restart();
        assertEquals(1, ((Integer) get("Rect", "raceCount")).intValue());
    }

    @Test
    public void thirtiethRaceAdvancesAndSavesTheRound() throws Exception {
        startAtTitle();
        // Set to 29 so that the race below is the thirtieth.
        field(null, "Rect", "raceCount").setInt(null, 29);
        raceToTheEnd();
        Object message = waitTop("Marker");
        assertEquals("RALDENO_MESSAGE_101", key(message));
        assertEquals(30, ((Integer) get("Rect", "raceCount")).intValue());
        assertEquals(1, ((Integer) get("Rect", "round")).intValue());

        // These checks run on fresh statics, so both values were saved when the message appeared.
        app = Emu.restart();
        assertEquals(30, ((Integer) get("Rect", "raceCount")).intValue());
        assertEquals(1, ((Integer) get("Rect", "round")).intValue());

        if (top().getClass().getName().equals("Raldeno.LanguageSelectScreen"))
            Emu.action(Canvas.FIRE);
        waitTop("Matrix2");
        // One more race from 30 gives message 102 and round 2, and the following race runs with
        // RaceScreen.mode 2.
        raceToTheEnd();
        assertEquals("RALDENO_MESSAGE_102", key(waitTop("Marker")));
        assertEquals(2, ((Integer) get("Rect", "round")).intValue());
        Emu.action(Canvas.FIRE);
        waitTop("RaceScreen");
        assertEquals(2, ((Integer) get("RaceScreen", "mode")).intValue());
    }

    /** The text key whose text the message screen shows. */
    private String key(Object message) throws Exception {
        // Matches the message's text against the texts of keys 101 to 104 through getText, found
        // by reflection. It returns the raw text when none matches, so a failing assertion shows
        // what was on screen.
        Object texts = get("Application", "gameTexts");
        String text = (String) get(message, "text");
        for (int id = 101; id <= 104; id++)
            if (text.equals(texts.getClass().getMethod("getText", String.class).invoke(texts, "RALDENO_MESSAGE_" + id)))
                return "RALDENO_MESSAGE_" + id;
        return text;
    }
}
