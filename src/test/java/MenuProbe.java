/*
 * Shared helpers for the menu tests: they start GameMidlet on the emulator, read its fields and
 * call its methods by name through reflection, feed it keys, soft keys and taps, and wait until
 * the game has taken them. Class names are resolved through the class loader of the running MIDlet
 * held in game, so every reflective helper needs a started game and sees only the statics of that
 * start. Input helpers send one event and then settle, and waitFor polls the current screen, so a
 * test reads as a step followed by the screen that step should lead to.
 */
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Before;

import emu.Emu;

/**
 * Drives GameMidlet on the emulator for the menu and framework tests: each game starts in a fresh
 * class loader, so its statics are read through reflection, and keys go through its own queue.
 */
public class MenuProbe {

    /**
     * The MIDlet of the current test, set by each start; its class loader resolves every class
     * name passed to cls, get and call.
     */
    static MIDlet game;

    @Before
    public void setUp() {
        // Each test starts from a reset emulator and ends by stopping it, so no game from one test
        // keeps running into the next.
        Emu.reset();
    }

    @After
    public void tearDown() {
        Emu.stop();
    }

    // ------------------------------------------------------------------ reflection on the game

    static Field field(Class c, String name) throws Exception {
        while (true) {
            try {
                // Looks the name up on the class and then on each superclass in turn, making the
                // field accessible whatever its access. The first declaring class wins, and the
                // last NoSuchFieldException is rethrown when no class up the chain declares it.
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
                if (c == null)
                    throw e;
            }
        }
    }

    static Class cls(String name) throws Exception {
        // Loading through the game's class loader gives this start's classes, whose statics the
        // test reads.
        return game.getClass().getClassLoader().loadClass(name);
    }

    static Object get(String cls, String name) throws Exception {
        // A null owner reads the static field.
        return field(cls(cls), name).get(null);
    }

    static Object get(Object owner, String name) throws Exception {
        // Instance fields are looked up from the object's runtime class upward.
        return field(owner.getClass(), name).get(owner);
    }

    static int getInt(String cls, String name) throws Exception {
        // Reflection boxes primitive fields, so int and boolean fields come back as Integer and
        // Boolean and are unboxed here.
        return ((Integer) get(cls, name)).intValue();
    }

    static boolean getBool(String cls, String name) throws Exception {
        return ((Boolean) get(cls, name)).booleanValue();
    }

    /** A method by name and argument count, of any access: static when target is a class name. */
    static Object call(Object target, String name, Object[] args) throws Exception {
        // Only the name and the parameter count are matched, so the first such method found is
        // invoked, subclass methods before superclass ones. Overloads with equal counts are not
        // told apart.
        Class c = target instanceof String ? cls((String) target) : target.getClass();
        for (; c != null; c = c.getSuperclass()) {
            Method[] ms = c.getDeclaredMethods();
            for (int i = 0; i < ms.length; i++)
                if (ms[i].getName().equals(name) && ms[i].getParameterTypes().length == args.length) {
                    ms[i].setAccessible(true);
                    // A class name as target means a static method, so it is invoked with a null
                    // receiver; primitive arguments are passed boxed and unboxed by invoke.
                    return ms[i].invoke(target instanceof String ? null : target, args);
                }
        }
        throw new NoSuchMethodException(name);
    }

    static Object call(Object target, String name) throws Exception {
        return call(target, name, new Object[0]);
    }

    /** The threads running the game loop, GameMidlet.run, in any class loader. */
    static Vector loopThreads() {
        // Scans every live thread's stack for a GameMidlet.run frame. Matching is by class name,
        // so loop threads from any class loader are found; RaceTest uses this to stop them.
        Vector loops = new Vector();
        for (Iterator i = Thread.getAllStackTraces().entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            StackTraceElement[] stack = (StackTraceElement[]) e.getValue();
            for (int k = 0; k < stack.length; k++)
                if (stack[k].getClassName().equals("GameMidlet") && stack[k].getMethodName().equals("run"))
                    loops.addElement(e.getKey());
        }
        return loops;
    }

    /** The current Screen (Screen.getCurrent()), or null. */
    static Object current() throws Exception {
        // Screen is loaded through the game's class loader, so this returns the screen of the
        // current start.
        return cls("Screen").getMethod("getCurrent", new Class[0]).invoke(null, new Object[0]);
    }

    static String currentName() throws Exception {
        Object s = current();
        // Gives the string null when no screen is current, which is what waitFor("null") matches.
        return s == null ? "null" : s.getClass().getName();
    }

    // ------------------------------------------------------------------ input, through the game's queue

    /** Waits (15 s at most) until the game loop has taken every queued key and pointer event. */
    static void settle() throws Exception {
        // Both queues are the game's own Vectors, which its loop thread drains. The test polls
        // their sizes every 10 ms for up to 1500 rounds, about 15 s.
        Vector keys = (Vector) get("EventQueue", "keyEvents");
        Vector pointer = (Vector) get("EventQueue", "pointerEvents");
        for (int i = 0; i < 1500 && (keys.size() > 0 || pointer.size() > 0); i++)
            Thread.sleep(10);
        Thread.sleep(60); // a frame or two, so what the event started is done
    }

    static void key(int keyCode) throws Exception {
        // Each input helper sends one event and then settles, so the next step sees its effect.
        Emu.key(keyCode);
        settle();
    }

    static void action(int gameAction) throws Exception {
        Emu.action(gameAction);
        settle();
    }

    static void ok() throws Exception {
        // Throughout the menus, the left soft key confirms and the right one goes back.
        key(Emu.SOFT_LEFT);
    }

    static void back() throws Exception {
        key(Emu.SOFT_RIGHT);
    }

    static void tap(int x, int y) throws Exception {
        Emu.tap(x, y);
        settle();
    }

    /** Waits (10 s at most) for a screen of this class ("null": none) to be current, and returns it. */
    static Object waitFor(String screen) throws Exception {
        // 1000 rounds of 10 ms give the 10 s limit. The assertion then fails with the expected and
        // the actual class name when the screen never comes.
        for (int i = 0; i < 1000 && !currentName().equals(screen); i++)
            Thread.sleep(10);
        assertEquals(screen, currentName());
        return current();
    }

    // ------------------------------------------------------------------ paths

    /** From the sound question through the splash screens to the main menu. */
    static Object soundToMainMenu() throws Exception {
        waitFor("SoundOnItem");
        ok();
        waitFor("SplashScreen2");
        // Three FIRE presses get from SplashScreen2 to the main menu.
        for (int i = 0; i < 3; i++)
            action(Canvas.FIRE);
        return waitFor("MainMenu");
    }

    /** Starts the game with Glu-Locale set (no language menu) and goes to the main menu. */
    static Object startToMainMenu() throws Exception {
        // The en locale makes boot skip the language menu and open on the sound question.
        Emu.setProperty("Glu-Locale", "en");
        game = Emu.start("GameMidlet");
        return soundToMainMenu();
    }

    /** Highlights entry i of the current menu with DOWN from the top and confirms it with OK. */
    static void choose(int entry) throws Exception {
        for (int i = 0; i < entry; i++)
            action(Canvas.DOWN);
        // Checks the highlight before OK, so a menu that did not start at 0 or skipped an entry
        // fails here instead of picking the wrong entry.
        assertEquals(entry, ((Integer) get(current(), "selectedIndex")).intValue());
        ok();
    }

    /** A point inside entry i of a MenuBase menu (a tap there chooses it). */
    static int[] entryAt(Object menu, int i) throws Exception {
        Object button = ((Vector) get(menu, "items")).elementAt(i);
        // The offset of 10 and 5 pixels puts the point just inside the button's top-left corner.
        return new int[] { ((Integer) get(button, "x")).intValue() + 10, ((Integer) get(button, "y")).intValue() + 5 };
    }
}
