/*
 * Runs whole races on the emulator with the test thread as the only game loop, so every state
 * change can be checked frame by frame. boot stops the game's own loop threads and brings the game
 * to the main menu once for the class. startRace sets the menu choices the race set-up reads and
 * waits out the loading screen; go starts the run; drive and ski steer the skier toward gates or
 * trackpoints. Static state carries across tests within the one game start, so letGo releases held
 * input and resets the state machine and the cheat and vibration flags after each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import emu.Emu;

/**
 * The race on MicroEmulator with the game's own tracks and skier data.
 *
 * The game loop is driven from the test thread: after GameMidlet starts, its own loop thread
 * (GameMidlet.run, which now sleeps between 24 ms frames) is interrupted and ended, and each
 * test calls Game.tick() itself, so a 40-second run takes about 1700 ticks and no wall time.
 * Keys and taps still go through the emulator's event thread into the game's EventQueue and
 * GameCanvas key states, and the next tick handles them as the loop would.
 */
public class RaceTest {

	/**
	 * The discipline indices, as TrackSelectScreen.selectedIndex holds them, and the three kinds
	 * of input that drive and hold use.
	 */
	static final int GIANT = 0, SLALOM = 1, DOWNHILL = 2;
	static final int KEYS = 0, POINTER = 1, NONE = 2;

	/**
	 * hold compares against this value, so each change of direction sends exactly one release and
	 * one press.
	 */
	private static int held; // 0, Canvas.LEFT or Canvas.RIGHT, as pressed by the driver

	@BeforeClass
	public static void boot() throws Exception {
		Emu.reset();
		Emu.setProperty("Glu-Locale", "en");
		// The game is started from its class object, and the tests below use its classes and
		// statics directly.
		MIDlet midlet = Emu.start(GameMidlet.class);
		// a loop thread left by an earlier start in this JVM, or the one just started
		for (int tries = 0; tries < 100; tries++) {
			// Interrupts the newest loop thread found and waits up to 200 ms for it to end, for up
			// to 100 tries. When no loop is seen after the fifth try, the game loop is taken to
			// have stopped.
			Vector loops = MenuProbe.loopThreads();
			Thread loop = loops.size() == 0 ? null : (Thread) loops.lastElement();
			if (loop == null && tries > 5)
				break;
			if (loop != null) {
				loop.interrupt();
				loop.join(200);
			} else
				Thread.sleep(20);
		}
		// Binds this thread to the MIDlet's context, since from here on the test thread runs the
		// game's code itself.
		MIDletBridge.setThreadMIDletContext(MIDletBridge.getMIDletContext(midlet));
		// With no race controller yet, the sound question is answered and up to 2000 ticks run
		// until the main menu shows. Otherwise an earlier start in this JVM has already set the
		// game up, and Game.startGame is called instead.
		if (GameController.instance == null) {
			Emu.key(Emu.SOFT_LEFT); // the sound question, then the logo and the main menu
			for (int i = 0; i < 2000 && !(Screen.getCurrent() instanceof MainMenu); i++)
				Game.tick();
		} else
			Game.startGame();
		assertTrue(Screen.getCurrent() instanceof MainMenu);
	}

	@AfterClass
	public static void shutDown() {
		MIDletBridge.setThreadMIDletContext(null);
		Emu.stop();
	}

	@After
	public void letGo() {
		// Releases any held key, clears the steering flags, resets the state machine and restores
		// the cheat and vibration flags, so the next test starts from the same state.
		hold(0, KEYS);
		GameController2.leftHeld = GameController2.rightHeld = false;
		Game.getStateMachine().reset();
		CheatCodes.m_bUpdateGame = true;
		LocaleKeys.vibrationEnabled = false;
	}

	// ------------------------------------------------------------------ driving

	static void tick(int n) {
		for (int i = 0; i < n; i++)
			Game.tick();
	}

	static SledController skier() {
		return GameController.instance.getSkier();
	}

	static WorldMap map() {
		return GameController.instance.getRenderer();
	}

	static TrackTimer board() {
		return GameController.instance.getScoreBoard();
	}

	/**
	 * Looks only at fields declared on the owner's own class and wraps reflection failures in a
	 * RuntimeException, so the helpers need not declare them.
	 */
	static Object field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static int skierX() {
		// rightX is compared with gate and trackpoint positions as the skier's horizontal
		// position.
		return ((Integer) field(skier(), "rightX")).intValue();
	}

	static int gateIndex() {
		// obstacleIndex counts the gates passed, so it is also the index of the next gate.
		return ((Integer) field(skier(), "obstacleIndex")).intValue();
	}

	/**
	 * As the menus leave it: mode, country and discipline chosen, then Game.showSplash(). Run 1
	 * opens on the forecast window in every mode; its OK leads to "press to start".
	 */
	static void startRace(int mode, int type) {
		MainMenu3.gameMode = mode;
		CountrySelectScreen.countryIndex = 0;
		TrackSelectScreen.selectedIndex = type;
		// showSplash opens the loading screen. Up to 1000 ticks let it set the race up and clear
		// itself, leaving state 4 and the skier in state 0, the forecast window, which the closing
		// ok dismisses.
		Game.showSplash();
		assertTrue(Screen.getCurrent() instanceof LoadingScreen);
		for (int i = 0; i < 1000 && Screen.getCurrent() != null; i++)
			Game.tick();
		assertEquals(null, Screen.getCurrent());
		assertEquals(4, Game.getStateMachine().state);
		assertEquals(0, skier().getState());
		ok();
	}

	static int arrowY() {
		// The touch arrows are hit at 19/28 of the screen height; for a 320-pixel screen that is
		// 6080/28, truncated to 217.
		return 19 * Game.screenHeight / 28;
	}

	/** Holds LEFT, RIGHT or nothing, with the keys or with the on-screen arrows. */
	static void hold(int action, int input) {
		// Asking for the direction already held sends nothing.
		if (action == held)
			return;
		// The old direction is released before the new one is pressed, both with the given input:
		// keys through their key codes, the arrows as pointer events 5 pixels in from the left or
		// the right edge.
		if (held != 0) {
			if (input == KEYS)
				Emu.release(Emu.keyCode(held));
			else
				Emu.pointerReleased(held == Canvas.LEFT ? 5 : Game.screenWidth - 5, arrowY());
		}
		held = action;
		if (action != 0) {
			if (input == KEYS)
				Emu.press(Emu.keyCode(action));
			else
				Emu.pointerPressed(action == Canvas.LEFT ? 5 : Game.screenWidth - 5, arrowY());
		}
	}

	/**
	 * One frame of a driver that aims for the side of the next gate given by wrongSide (red gates
	 * are passed with the skier on their left, blue ones on their right), or for the next
	 * trackpoint on the downhill.
	 */
	static void drive(int input, boolean wrongSide) {
		// The aim used when no gate remains and no trackpoint lies far enough ahead.
		int target = 584;
		int g = gateIndex();
		if (g < map().gateCount) {
			RunState gate = map().gates[g];
			// A gate whose finished flag is false is passed on its left, and wrongSide flips the
			// side. The aim is 25 units from the gate position on that side.
			boolean left = !gate.finished ^ wrongSide;
			target = left ? gate.position - 25 : gate.position + 25;
		} else if (map().gateCount == 0) {
			// On the downhill, which has no gates, the aim is the first trackpoint whose score
			// lies more than 150 beyond the skier's bottom Y, so the driver looks ahead along the
			// track.
			for (int i = 0; i < map().trackpointCount; i++)
				if (map().trackpoints[i].score > skier().getBottomY() + 150) {
					target = map().trackpoints[i].position;
					break;
				}
		}
		float angle = ((Float) field(skier(), "angle")).floatValue();
		// The wanted angle is 0.8 per unit of distance, clamped to ±45; a target 30 units to the
		// right gives 24. LEFT is held while the angle is more than 3 above that, RIGHT while it
		// is more than 3 below, nothing in between, and nothing at all with NONE.
		float want = Math.max(-45, Math.min(45, (target - skierX()) * 0.8f));
		hold(input == NONE ? 0 : angle > want + 3 ? Canvas.LEFT : angle < want - 3 ? Canvas.RIGHT : 0, input);
		// The tick comes after hold so it handles the new key state.
		Game.tick();
	}

	/** Press-to-start with DOWN or a tap, then the countdown and the start animation. */
	static void go(int input) {
		// State 1 is press-to-start. One tick after DOWN or a tap the skier is in state 2; 3000 ms
		// at 24 ms a frame is 125 ticks, plus 2 spare, to reach state 3, which then runs until
		// state 4.
		assertEquals(1, skier().getState());
		if (input == POINTER)
			Emu.tap(Game.screenWidth / 2, Game.screenHeight / 3);
		else
			Emu.action(Canvas.DOWN);
		tick(1);
		assertEquals(2, skier().getState());
		tick(3000 / 24 + 2);
		assertEquals(3, skier().getState());
		for (int i = 0; i < 200 && skier().getState() == 3; i++)
			tick(1);
		assertEquals(4, skier().getState());
	}

	/**
	 * Skis to the finish and on until the summary opens. An achievement popup keeps the skier's
	 * end animation going for its 4 s of wall time: each popup is let run out at once.
	 */
	static SummaryPanel ski(int input) {
		// Drives for up to 4000 frames until state 8. Past state 5, an active HUD popup has its
		// start time set back 4001 ms, so it ends on the next tick instead of after 4 s of wall
		// time.
		for (int i = 0; i < 4000 && skier().getState() < 8; i++) {
			drive(input, false);
			if (skier().getState() > 5 && Game.hud.isActive())
				Game.hud.startTime = Game.now() - 4001;
		}
		// The held direction is released before the summary is checked, so nothing carries into
		// the next run.
		hold(0, input);
		assertEquals(8, skier().getState());
		assertTrue(Screen.getCurrent() instanceof SummaryPanel);
		return (SummaryPanel) Screen.getCurrent();
	}

	/** OK (the left soft key), on the summary or a menu, and a tick to handle it. */
	static void ok() {
		Emu.key(Emu.SOFT_LEFT);
		tick(1);
	}

	// ------------------------------------------------------------------ the jobs

	@Test
	public void quickRaceRunsFromLoadingScreenToTheSummaryInEachDiscipline() throws Exception {
		Game.currentLevel.reset(); // no best results yet
		for (int type = 0; type < 3; type++) {
			// Each discipline runs as a quick race (mode 2). Each pass ends by clearing the
			// screen, so the next startRace begins with none.
			startRace(2, type);
			go(KEYS);
			SummaryPanel summary = ski(KEYS);

			int time = skier().getTotalTime();
			// A run must take between 20 and 60 s, and its time is also stored as run 0 of player
			// 0 on the board.
			assertTrue(time > 20000 && time < 60000);
			assertEquals(time, board().runTimes[0][0]);
			assertTrue(summary.rank >= 1 && summary.rank <= 20);
			if (type == DOWNHILL) {
				assertEquals(0, map().gateCount);
			} else {
				// every gate passed cleanly on its side: +50 each and one combo over all of them
				assertEquals(50 * map().gateCount, skier().getScore());
				assertEquals(map().gateCount, summary.combo);
				assertEquals((int) (skier().getScore() * SledController.pointsForResult), summary.maxPoints);
			}
			// the best-results table keeps the time under the player's name, not a text lookup
			Vector best = ((Vector[]) field(Game.currentLevel, "results"))[type];
			ResultEntry first = (ResultEntry) best.elementAt(0);
			assertEquals(GameController.instance.getHud().getPlayerName(), first.playerName);
			assertEquals(time, first.time);
			Screen.setCurrent(null);
		}
	}

	@Test
	public void quickRaceSecondRunEndsInTheResultsAndTheMainMenu() throws Exception {
		startRace(2, GIANT);
		go(KEYS);
		ski(KEYS);
		int firstRun = board().runTimes[0][0];
		// the summary's OK button, tapped
		Emu.tap(10, Game.screenHeight - 10);
		tick(1);
		// the second run opens on the forecast window; its OK button leads to "press to start"
		assertEquals(null, Screen.getCurrent());
		// currentRun 1 is the second run, which opens in skier state 0 like the first.
		assertEquals(1, board().currentRun);
		assertEquals(0, skier().getState());
		Emu.tap(10, Game.screenHeight - 10);
		tick(1);
		go(KEYS);
		ski(KEYS);
		// The first run's time is kept while the second run's time goes into runTimes[1][0].
		assertEquals(firstRun, board().runTimes[0][0]);
		assertEquals(skier().getTotalTime(), board().runTimes[1][0]);
		// OK on the second summary opens the race results; their OK opens the main menu with the
		// state machine back at 3.
		ok();
		assertTrue(Screen.getCurrent() instanceof RaceResultsScreen);
		ok();
		assertTrue(Screen.getCurrent() instanceof MainMenu);
		assertEquals(3, Game.getStateMachine().state);
	}

	@Test
	public void pointerStartsSteersAndFiresTheBoost() throws Exception {
		startRace(2, SLALOM);
		go(POINTER);
		// with the touch arrows, the first gates are passed cleanly
		for (int i = 0; i < 1000 && gateIndex() < 3; i++)
			drive(POINTER, false);
		// Three gates passed cleanly give 3 × 50 = 150.
		assertEquals(150, skier().getScore());
		// the boost charges, then a tap on its blinking icon fires it
		for (int i = 0; i < 1000 && (skier().getBoostChargePercent() < 100 || GameScreen.boostRight == 0); i++)
			drive(POINTER, false);
		hold(0, POINTER);
		Emu.tap((GameScreen.boostLeft + GameScreen.boostRight) / 2, (GameScreen.boostTop + GameScreen.boostBottom) / 2);
		tick(1);
		// Mode 1 after the tap shows that the boost fired.
		assertEquals(1, skier().getMode());
		ski(POINTER);
	}

	@Test
	public void gatesAreJudgedBySideAndAFaultAddsItsPenalty() throws Exception {
		startRace(2, SLALOM);
		go(KEYS);
		// Expected values after each of the first four gates: the first two are missed, so no
		// score and no streak, and the next two add 50 each and build a streak of 1, then 2.
		int[] scores = { 0, 0, 50, 100 };
		int[] streaks = { 0, 0, 1, 2 };
		for (int g = 0; g < 4; g++) {
			// the first red and blue gates on the wrong side, the next two on the right side
			for (int i = 0; i < 1000 && gateIndex() == g; i++)
				drive(KEYS, g < 2);
			// elapsedTime excludes penalties, so the total minus it is the penalty sum: one
			// faultPenalty per missed gate, giving min(g + 1, 2) of them after gate g.
			int skied = ((Integer) field(skier(), "elapsedTime")).intValue();
			assertEquals(Math.min(g + 1, 2) * SledController.faultPenalty, skier().getTotalTime() - skied);
			assertEquals(scores[g], skier().getScore());
			assertEquals(streaks[g], skier().getStreak());
		}
		// a held LEFT runs the skier into the left edge, which pushes it back inside (and
		// vibrates, when that option is on)
		LocaleKeys.vibrationEnabled = true;
		// The first left-edge entry's position is the wall. Over 300 ticks of held LEFT, the
		// skier's smallest X must stay between 10 units left and 60 units right of it.
		int edge = ((RunState) map().leftEdges.entries.elementAt(0)).position;
		int minX = 10000;
		hold(Canvas.LEFT, KEYS);
		for (int i = 0; i < 300; i++) {
			tick(1);
			minX = Math.min(minX, skierX());
		}
		assertTrue(minX > edge - 10 && minX < edge + 60);
	}

	@Test
	public void pauseOpensThePauseMenuAndContinueResumesTheSameRun() throws Exception {
		startRace(2, GIANT);
		go(KEYS);
		tick(100);
		float y = skier().getPosY();
		int time = skier().getTotalTime();
		// right soft key: the menu opens on its release and the world stops
		Emu.press(Emu.SOFT_RIGHT);
		tick(1);
		assertEquals(null, Screen.getCurrent());
		Emu.release(Emu.SOFT_RIGHT);
		tick(1);
		assertTrue(Screen.getCurrent() instanceof PauseMenu);
		// While the pause menu is open the state machine reports isQuitting. The skier may still
		// move up to 20 units in the first 50 ticks, and after that neither its position nor its
		// time may change.
		assertTrue(Game.getStateMachine().isQuitting());
		tick(50);
		assertEquals(y, skier().getPosY(), 20f);
		y = skier().getPosY();
		time = skier().getTotalTime();
		tick(50);
		assertEquals(y, skier().getPosY(), 0f);
		assertEquals(time, skier().getTotalTime());
		// Continue (the first entry, OK) resumes the same run where it stopped
		ok();
		assertEquals(null, Screen.getCurrent());
		assertFalse(Game.getStateMachine().isQuitting());
		assertEquals(4, skier().getState());
		tick(10);
		assertTrue(skier().getPosY() > y && skier().getPosY() < y + 200);
		// Ten resumed ticks of 24 ms add about 240 ms, with one frame of tolerance.
		assertEquals(time + 10 * 24, skier().getTotalTime(), 24);

		// the pause button: pressed and released on it
		int px = Game.screenWidth - 5, py = Game.screenHeight - 5;
		Emu.pointerPressed(px, py);
		tick(1);
		Emu.pointerReleased(px, py);
		tick(1);
		assertTrue(Screen.getCurrent() instanceof PauseMenu);
		// Help, and back to the pause menu
		Emu.action(Canvas.DOWN);
		tick(1);
		ok();
		assertTrue(Screen.getCurrent() instanceof HelpMenu);
		Emu.key(Emu.SOFT_RIGHT);
		tick(1);
		assertTrue(Screen.getCurrent() instanceof PauseMenu);
		// back (right soft key) resumes too
		Emu.key(Emu.SOFT_RIGHT);
		tick(1);
		assertEquals(null, Screen.getCurrent());
		assertFalse(Game.getStateMachine().isQuitting());

		// the canvas hidden (a call, another application) pauses as well; Quit then asks and goes
		// to the main menu
		((GameScreen2) GameMidlet.canvas).hideNotify();
		tick(1);
		assertTrue(Screen.getCurrent() instanceof PauseMenu);
		// Two DOWN presses move from Continue past Help to Quit. Its confirmation screen's OK
		// returns to the main menu with quitting cleared.
		Emu.action(Canvas.DOWN);
		tick(1);
		Emu.action(Canvas.DOWN);
		tick(1);
		ok();
		assertTrue(Screen.getCurrent() instanceof AbortGameScreen);
		ok();
		assertTrue(Screen.getCurrent() instanceof MainMenu);
		assertEquals(3, Game.getStateMachine().state);
		assertFalse(Game.getStateMachine().isQuitting());
	}

	@Test
	public void turningThePhoneShowsTheMessageAndPausesTheRaceThatGoesOnWhenTurnedBack() throws Exception {
		startRace(2, GIANT);
		go(KEYS);
		tick(50);
		// Swapping width and height turns the screen, and the next tick pauses the race and draws
		// the message.
		Emu.resize(Emu.HEIGHT, Emu.WIDTH);
		tick(1);
		assertTrue(Screen.getCurrent() instanceof PauseMenu);
		// the message's lines on black, in the canvas's new buffer
		BufferedImage shot = Emu.screen();
		// With alpha masked off, the corner pixel must be black and at least one pixel in the top
		// square must be lit.
		assertEquals(0, shot.getRGB(5, 5) & 0xffffff);
		int lit = 0;
		for (int x = 0; x < Emu.WIDTH; x++)
			for (int y = 0; y < Emu.WIDTH; y++)
				lit += (shot.getRGB(x, y) & 0xffffff) != 0 ? 1 : 0;
		assertTrue(lit > 0);
		Emu.resize(Emu.WIDTH, Emu.HEIGHT);
		tick(1);
		// the pause menu, its Continue entry lit
		assertEquals(0xffc94a, Emu.screen().getRGB(30, 86) & 0xffffff);
		float y = skier().getPosY();
		ok(); // Continue
		tick(10);
		assertEquals(4, skier().getState());
		assertTrue(skier().getPosY() > y);
	}

	@Test
	public void hotSeatPassesFromPlayerToPlayerThenToTheWinner() throws Exception {
		board().playerCount = 2; // GameTypeScreen: two players
		// Names are set in the title font's mapped form, the form the name entry screen stores.
		NameEntryScreen.playerNames[0] = Game.titleFont.mapText("ANNA");
		NameEntryScreen.playerNames[1] = Game.titleFont.mapText("BEN");
		startRace(3, GIANT);
		// Players alternate within each run: index r is run r/2 for player r%2, so four passes
		// cover two runs for each of two players.
		String[] names = { "ANNA", "BEN", "ANNA", "BEN" };
		for (int run = 0; run < 4; run++) {
			assertEquals(run / 2, board().currentRun);
			assertEquals(run % 2, board().currentPlayer);
			assertEquals(Game.titleFont.mapText(names[run]), GameController.instance.getHud().getPlayerName());
			if (run > 0) {
				assertEquals(0, skier().getState()); // the forecast before each later run
				ok();
			}
			go(KEYS);
			// ANNA skis the gates, BEN goes straight down and misses them
			ski(run % 2 == 0 ? KEYS : NONE);
			// Each time is stored at runTimes[run][player].
			assertEquals(skier().getTotalTime(), board().runTimes[run / 2][run % 2]);
			ok();
		}
		assertTrue(Screen.getCurrent() instanceof RaceResultsScreen);
		// ANNA wins, having skied the gates while BEN skied straight down.
		assertEquals(Game.titleFont.mapText("ANNA"), field(Screen.getCurrent(), "winnerName"));
		ok();
		assertTrue(Screen.getCurrent() instanceof WinnerScreen);
		// OK races again from the first player's first run
		ok();
		assertEquals(null, Screen.getCurrent());
		assertEquals(0, board().currentRun);
		assertEquals(0, board().currentPlayer);
		assertEquals(0, skier().getState());
	}

	@Test
	public void careerRaceShowsTheForecastAndEndsInTheResultsMenu() throws Exception {
		// Mission 0 is chosen for the career race (mode 1), and the index is set back to -1 at the
		// end.
		GameController.instance.getMissionDb().currentIndex = 0;
		startRace(1, GIANT);
		for (int run = 0; run < 2; run++) {
			if (run > 0)
				ok(); // OK on the second run's forecast window
			go(KEYS);
			ski(KEYS);
			ok();
		}
		// After the second run's summary a career race leads to the ResultsMenu; the screen is
		// then cleared for the next test.
		assertTrue(Screen.getCurrent() instanceof ResultsMenu);
		Screen.setCurrent(null);
		GameController.instance.getMissionDb().currentIndex = -1;
	}

	@Test
	public void cheatCodesTypedDuringTheRace() throws Exception {
		startRace(2, DOWNHILL);
		go(KEYS);
		// Codes are typed as digits and # during the race; 300# must add 1000 to Career.money.
		int money = Career.money;
		type("300#");
		assertEquals(money + 1000, Career.money);
		// 102# stops the controls: a held LEFT no longer turns the skier; 102# again gives them back
		type("102#");
		hold(Canvas.LEFT, KEYS);
		tick(20);
		// With the controls stopped, the target angle stays within 0.5 of 0 despite the held LEFT;
		// after the second 102# it must go below -10.
		assertEquals(0f, ((Float) field(skier(), "targetAngle")).floatValue(), 0.5f);
		type("102#");
		tick(20);
		assertTrue(((Float) field(skier(), "targetAngle")).floatValue() < -10);
		// 777# lays the memory bar (green, used part red) over the top of the race
		type("777#");
		// The pixel is read while the bar shows, then the code is typed again to hide the bar
		// before the colour is checked.
		int pixel = Emu.screen().getRGB(0, 2) & 0xffffff;
		type("777#");
		assertTrue(pixel == 0xff4040 || pixel == 0x40f040);
	}

	@Test
	public void skierParametersAreReadFromLineFeedFilesPastANoteLine() {
		// A skier file with line-feed line ends and a note line must still give these values for
		// skierSettings[1].
		SkierConfigLoader loader = new SkierConfigLoader();
		loader.loadSkierConfig("/lf_skier_params.txt");
		assertEquals(123f, loader.skierSettings[1].targetAnglePerSec, 0f);
		assertEquals(0.25f, loader.skierSettings[1].minVelocityFactor, 0f);
	}

	static void type(String keys) {
		// Each character is sent as its own key event followed by one tick, so the game handles
		// the keys in order.
		for (int i = 0; i < keys.length(); i++) {
			Emu.key(keys.charAt(i));
			tick(1);
		}
	}
}
