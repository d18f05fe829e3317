/*
 * Boots the emulator once per JVM without a window, runs one MIDlet at a time and passes test
 * input to it through the MIDlet's Display. The booted core is reused across tests, while midlet,
 * threads and midletName describe the MIDlet now running. The call order is reset() first, then
 * start; stop() or restart() end the MIDlet's threads. Key, pointer, paint and resize calls go
 * through callSerially on the event thread and block until it has run them, so a test's next step
 * sees their effect. Starting by name uses a child-first class loader, so the project's classes
 * get fresh statics while emulator state stays shared.
 */
package emu;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.log.Logger;
import org.microemu.log.LoggerAppender;
import org.microemu.log.LoggingEvent;
import org.microemu.util.MemoryRecordStoreManager;

/**
 * MicroEmulator 2.0.4 booted headless inside the JUnit JVM: Image, Graphics, Display, Canvas,
 * GameCanvas and RecordStore are the emulator's own, on a 240x320 screen (the resizable device:
 * a full-screen canvas is 240x320, a normal one 176x176) and an in-memory RMS.
 *
 * <pre>
 * &#64;Before public void setUp() { Emu.reset(); }   // boots once; no MIDlet, empty RMS, no .jad attributes
 * Emu.setProperty("Glu-Locale", "en");             // a .jad attribute, read by getAppProperty
 * Emu.start(GameMidlet.class);                     // the test's own classes: it sees their statics
 * Emu.start("GameMidlet");                         // or in a fresh class loader: fresh statics
 * Emu.action(Canvas.FIRE); Emu.key(Emu.SOFT_LEFT); Emu.tap(120, 160);
 * BufferedImage shot = Emu.screen();               // the current Displayable painted, 240x320
 * Emu.restart();                                   // destroyApp, its threads ended, started again
 *                                                  // in a fresh class loader; RMS kept
 * </pre>
 * Objects can also be made directly after reset() (Image.createImage, RecordStore, ...).
 * Key, pointer and paint calls go through the MIDlet's event thread and wait for it.
 * Tests of default-package classes must sit in the default package too.
 * Key codes are microemu's: FIRE is -5 (KEY_NUM5 has no game action), soft keys -6 and -7.
 */
public final class Emu {

	/**
	 * These must match the --resizableDevice size given in boot() and the image size in screen().
	 */
	public static final int WIDTH = 240, HEIGHT = 320;
	public static final int SOFT_LEFT = -6, SOFT_RIGHT = -7;

	/**
	 * Set once by boot(); later calls reuse it, and reset() swaps only its record store and
	 * attributes.
	 */
	private static Core core;
	private static MIDlet midlet;
	/**
	 * Group of the thread that constructs and starts the MIDlet; threads inherit their creator's
	 * group, so every thread the MIDlet starts can be enumerated in stop().
	 */
	private static ThreadGroup threads;
	/**
	 * Kept so restart() can load the class again by name; stop() leaves it set.
	 */
	private static String midletName;
	private static String lastUrl;

	private Emu() {
	}

	/** Common exposes the .jad attributes only to subclasses. */
	private static final class Core extends Common {
		Core(EmulatorContext context) {
			super(context);
		}

		Attributes attributes() {
			return jad.getMainAttributes();
		}
	}

	private static void boot() {
		if (core != null)
			return;
		// Set before the emulator creates any AWT display classes, since the property is read when
		// the toolkit is first set up.
		System.setProperty("java.awt.headless", "true");
		Logger.removeAllAppenders(); // microemu's debug chatter off; its errors still printed
		Logger.addAppender(new LoggerAppender() {
			public void append(LoggingEvent event) {
				// Only WARN and higher are printed.
				if (event.getLevel() >= LoggingEvent.WARN) {
					System.err.println("microemu: " + event.getMessage());
					if (event.getThrowable() != null)
						event.getThrowable().printStackTrace();
				}
			}
		});
		core = new Core(new EmulatorContext() {
			private final DisplayComponent component = new NoUiDisplayComponent();
			private final InputMethod input = new J2SEInputMethod();
			private final DeviceDisplay display = new J2SEDeviceDisplay(this);
			private final FontManager fonts = new J2SEFontManager();

			public DisplayComponent getDisplayComponent() { return component; }
			public InputMethod getDeviceInputMethod() { return input; }
			public DeviceDisplay getDeviceDisplay() { return display; }
			public FontManager getDeviceFontManager() { return fonts; }

			public InputStream getResourceAsStream(String name) {
				// Resources come through the current MIDlet's class, so a MIDlet in a fresh loader
				// reads them from its own code location.
				return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
			}

			public boolean platformRequest(String url) {
				lastUrl = url;
				// Under MIDP, false means the MIDlet need not exit for the request; only the URL
				// is recorded.
				return false;
			}
		});
		// The resizable device, with its screen set to WIDTH by HEIGHT.
		core.initParams(new ArrayList(Arrays.asList(new String[] { "--resizableDevice", "" + WIDTH, "" + HEIGHT })),
				new DeviceEntry("Default device", null, DeviceImpl.DEFAULT_LOCATION, true, false), J2SEDevice.class);
	}

	/** Drops the MIDlet (if any), empties RMS and the .jad attributes. Call it before each test. */
	public static void reset() {
		boot();
		// Stopping first lets destroyApp of the old MIDlet write into the old store before a new
		// empty one replaces it.
		stop();
		core.setRecordStoreManager(new MemoryRecordStoreManager());
		core.attributes().clear();
		lastUrl = null;
	}

	/** A .jad attribute that MIDlet.getAppProperty returns. */
	public static void setProperty(String key, String value) {
		boot();
		core.attributes().putValue(key, value);
	}

	/** The URL of the last MIDlet.platformRequest (none is opened), or null. */
	public static String lastUrl() {
		return lastUrl;
	}

	/** Constructs and starts this MIDlet class as it is (same statics as the test's). */
	public static MIDlet start(Class midletClass) {
		boot();
		stop();
		midletName = midletClass.getName();
		final Class cls = midletClass;
		// Holds either the new MIDlet or the Throwable from its constructor or startApp, handed
		// from the start thread to this one.
		final Object[] out = new Object[1];
		threads = new ThreadGroup("midlet");
		// Every thread the MIDlet starts (game loop, event thread, timers) joins this group.
		Thread t = new Thread(threads, new Runnable() {
			public void run() {
				// The MIDlet is constructed with this context set on its thread, so it registers
				// there; the context is cleared once startApp returns.
				MIDletBridge.setThreadMIDletContext(new MIDletContext());
				try {
					MIDlet m = (MIDlet) cls.newInstance();
					out[0] = m;
					MIDletBridge.getMIDletAccess(m).startApp();
				} catch (Throwable e) {
					out[0] = e;
				} finally {
					MIDletBridge.setThreadMIDletContext(null);
				}
			}
		}, "midlet-start");
		t.start();
		try {
			// start returns only after startApp has returned on the start thread.
			t.join();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		if (out[0] instanceof Throwable)
			throw new RuntimeException("MIDlet did not start", (Throwable) out[0]);
		midlet = (MIDlet) out[0];
		// Waits for whatever startApp queued (setCurrent, repaints), so the first screen is up on
		// return.
		sync();
		// Only a MIDlet named GameMidlet, in the default package, has EventQueue replaced.
		if (midletName.equals("GameMidlet"))
			keepLateEvents(cls);
		return midlet;
	}

	/**
	 * Game.tick empties GameMidlet's event queues once it has handled them, so a key that the
	 * emulator queues in that instant is dropped, as a hurried press can be on a phone. The tests'
	 * queues keep such a key for the next tick instead, so that no key of a test is lost at random.
	 */
	private static void keepLateEvents(Class midletClass) {
		try {
			Class queue = midletClass.getClassLoader().loadClass("EventQueue");
			String[] names = { "keyEvents", "pointerEvents" };
			for (int i = 0; i < names.length; i++) {
				Field f = queue.getDeclaredField(names[i]);
				f.setAccessible(true);
				// A Vector whose removeAllElements does nothing, set into the static field of the
				// EventQueue loaded by the MIDlet's own loader.
				f.set(null, new Vector() {
					public synchronized void removeAllElements() {
					}
				});
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Starts the MIDlet class of this name in a fresh class loader: fresh statics, as on a new VM. */
	public static MIDlet start(String midletClassName) {
		try {
			ClassLoader parent = Emu.class.getClassLoader();
			// The directory or jar holding the class, which the fresh loader reads the project's
			// classes from.
			URL home = Class.forName(midletClassName, false, parent).getProtectionDomain().getCodeSource().getLocation();
			ClassLoader fresh = new URLClassLoader(new URL[] { home }, parent) {
				// Child-first lookup: a class found under home is defined anew here, and any other
				// name falls to the parent. Emulator classes are therefore shared, which keeps
				// MIDletBridge's state common to test and MIDlet.
				protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
					// The per-name lock keeps two threads from defining the same class twice in
					// this loader.
					synchronized (getClassLoadingLock(name)) {
						Class c = findLoadedClass(name);
						if (c != null)
							return c;
						try {
							return findClass(name); // the project's classes: loaded anew
						} catch (ClassNotFoundException e) {
							return super.loadClass(name, resolve); // emulator, JDK, JUnit: shared
						}
					}
				}
			};
			return start(fresh.loadClass(midletClassName));
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Exits the MIDlet (destroyApp, then its threads end) and starts its class again anew; RMS stays. */
	public static MIDlet restart() {
		// Restarting always goes by name, so even a MIDlet first started from a Class comes back
		// in a fresh loader.
		String name = midletName;
		stop();
		return start(name);
	}

	/** destroyApp(true) on the MIDlet, then ends every thread it started. */
	public static void stop() {
		if (midlet == null)
			return;
		// The context can be null, in which case destroyApp is skipped and only the threads are
		// ended.
		MIDletContext context = MIDletBridge.getMIDletContext(midlet);
		try {
			if (context != null)
				context.getMIDletAccess().destroyApp(true);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		// The 16 spare slots take threads started between activeCount and enumerate; enumerate
		// leaves out any beyond the array's length.
		Thread[] list = new Thread[threads.activeCount() + 16];
		int n = threads.enumerate(list);
		// All threads are interrupted before any join, so they wind down together; each join then
		// waits at most 500 ms.
		for (int i = 0; i < n; i++)
			list[i].interrupt();
		for (int i = 0; i < n; i++) {
			try {
				list[i].join(500);
			} catch (InterruptedException e) {
			}
			if (list[i].isAlive())
				list[i].stop(); // as the VM would end on a phone
		}
		// Clears the emulator's record of the MIDlet, so midlet() and display() no longer find it.
		MIDletBridge.clear();
		midlet = null;
	}

	/** The running MIDlet: the one started, or microemu's Launcher once that one called notifyDestroyed. */
	public static MIDlet midlet() {
		return MIDletBridge.getCurrentMIDlet();
	}

	private static DisplayAccess display() {
		// Null when no MIDlet is running; a running MIDlet can still lack a Display, and both
		// cases give the IllegalStateException.
		MIDletAccess access = MIDletBridge.getMIDletAccess();
		DisplayAccess d = access == null ? null : access.getDisplayAccess();
		if (d == null)
			throw new IllegalStateException("no MIDlet with a Display");
		return d;
	}

	/** Runs this on the MIDlet's event thread (in order after everything queued) and waits for it. */
	public static void onEventThread(final Runnable r) {
		final CountDownLatch done = new CountDownLatch(1);
		final Throwable[] failure = new Throwable[1];
		// callSerially runs the Runnable after every event already queued, which is what sync()
		// relies on.
		display().getDisplay().callSerially(new Runnable() {
			public void run() {
				try {
					r.run();
				} catch (Throwable e) {
					// Caught on the event thread and rethrown below on the caller's thread,
					// wrapped in a RuntimeException.
					failure[0] = e;
				}
				done.countDown();
			}
		});
		try {
			if (!done.await(10, TimeUnit.SECONDS))
				throw new IllegalStateException("event thread stuck");
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		if (failure[0] != null)
			throw new RuntimeException(failure[0]);
	}

	/** Waits until every event queued so far (setCurrent, keys, repaints) has been handled. */
	public static void sync() {
		MIDletAccess access = MIDletBridge.getMIDletAccess();
		// Does nothing when there is no Display yet, so it is harmless right after start.
		if (access != null && access.getDisplayAccess() != null)
			onEventThread(new Runnable() {
				public void run() {
				}
			});
	}

	/** The current Displayable, once queued events have been handled. */
	public static Displayable current() {
		sync();
		return display().getCurrent();
	}

	/** The device's key code for a Canvas game action (Canvas.FIRE, Canvas.LEFT, ...). */
	public static int keyCode(int gameAction) {
		// The game action is mapped to the emulator device's key, for example Canvas.FIRE to -5.
		return DeviceFactory.getDevice().getInputMethod().getKeyCode(gameAction);
	}

	public static void press(int keyCode) {
		// The sync makes press() return only after the MIDlet has handled the key.
		display().keyPressed(keyCode);
		sync();
	}

	public static void release(int keyCode) {
		display().keyReleased(keyCode);
		sync();
	}

	/** Press and release of a raw key code: Canvas.KEY_NUM5, SOFT_LEFT (-6), SOFT_RIGHT (-7), ... */
	public static void key(int keyCode) {
		press(keyCode);
		release(keyCode);
	}

	/** Press and release of the key for a game action. */
	public static void action(int gameAction) {
		key(keyCode(gameAction));
	}

	public static void pointerPressed(int x, int y) {
		display().pointerPressed(x, y);
		sync();
	}

	public static void pointerReleased(int x, int y) {
		display().pointerReleased(x, y);
		sync();
	}

	public static void pointerDragged(int x, int y) {
		display().pointerDragged(x, y);
		sync();
	}

	public static void tap(int x, int y) {
		pointerPressed(x, y);
		pointerReleased(x, y);
	}

	/** The phone turned to this screen size, as MicroEmulator's Resize button does it. */
	public static void resize(final int width, final int height) {
		final DisplayAccess d = display();
		onEventThread(new Runnable() {
			public void run() {
				((DeviceDisplayImpl) DeviceFactory.getDevice().getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, width, height));
				d.sizeChanged();
			}
		});
	}

	/** The current Displayable painted (on the event thread) into a fresh 240x320 image. */
	public static BufferedImage screen() {
		// The image is always WIDTH by HEIGHT, even after resize().
		final Image image = Image.createImage(WIDTH, HEIGHT);
		final DisplayAccess d = display();
		onEventThread(new Runnable() {
			public void run() {
				// Paints the current Displayable onto the image from the event thread, as a real
				// repaint would.
				d.paint(image.getGraphics());
			}
		});
		int[] rgb = new int[WIDTH * HEIGHT];
		// The pixels are copied as ARGB ints into a TYPE_INT_RGB image, which drops the alpha.
		image.getRGB(rgb, 0, WIDTH, 0, 0, WIDTH, HEIGHT);
		BufferedImage out = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
		out.setRGB(0, 0, WIDTH, HEIGHT, rgb, 0, WIDTH);
		return out;
	}
}
