/**
 * Central game controller that manages the game state and rendering.
 * Handles initialization, track transitions, rendering, and score and
 * mission progress tracking.
 */
public final class GameController {

    // Rendering parameters
    public static int visibleTiles = 3;    // Visible vertical tile rows
    /**
     * Draw positions are divided by this. It must stay between 1 and 128, otherwise 128 /
     * scaleFactor in startGame is zero.
     */
    public static int scaleFactor = 1;     // Display scaling factor

    public float frameSeconds = 0.0F;

    // Current scroll position
    public int frameMillis;
    public int gameTime;
    public static int currentTrack;        // Value taken from the selected track
    public static int gender = 0;
    public static int nonCareerGender = 0;
    public static int score = 0;

    public static ImageHolder flatRabbitImage = null;

    private boolean running = false;       // Game active flag

    // Core game components
    private WorldMap renderer;              // Map/tile renderer
    private SkierConfigLoader skierParams;  // Skier physics/visual config
    private SledController skier;           // Player character
    private GameScreen hud;                 // Heads-up display

    // Scoring and progression systems
    private TrackTimer scoreBoard = null;   // Time-based scoring
    private TrackList trackDb = null;       // Track database
    private MissionList missionDb = null;   // Mission progression

    private int gridX = 0;      // Current track X coordinate
    private int gridY = 0;      // Current track Y coordinate

    // Singleton instance
    public static GameController instance = null;

    /**
     * Constructor - initializes singleton instance.
     */
    public GameController() {
        // Every construction replaces the shared instance. recordScore, finishRun and
        // showRankDialog reach scoreBoard, trackDb and missionDb through it, not through this.
        instance = this;
    }

    /**
     * Gets the track database.
     *
     * @return Track database instance
     */
    public final TrackList getTrackDb() {
        return trackDb;
    }

    /**
     * Gets the mission database.
     *
     * @return Mission database instance
     */
    public final MissionList getMissionDb() {
        return missionDb;
    }

    /**
     * Gets current track information.
     *
     * @return Current track info from database
     */
    public final TrackInfo getCurrentTrack() {
        // Uses the coordinates stored by the last selectTrack. Before any selection both are 0.
        return trackDb.findTrack(gridX, gridY);
    }

    /**
     * Initializes and starts the game.
     * Loads all resources, initializes game systems, and sets up components.
     */
    public final void startGame() {
        this.running = true;        // Activate game
        // Scale is set first because the row count and the sprite loader below both use it.
        // Example: screenHeight 320 at scale 1 gives 1 + 320 / 128 = 3 rows.
        scaleFactor = 1;            // Default scale factor

        // Calculate visible tile rows based on screen height and tile size
        visibleTiles = 1 + Game.screenHeight / (128 / scaleFactor);

        // Load sprite sheets
        SpriteLoader loader = new SpriteLoader();
        // Set before the first sheet loads. The UI sheet below switches it back to 1.
        SpriteLoader.scale = scaleFactor;

        loader.loadSheet("/" + "start" + "_pack.txt", "/" + "start" + "_pack.png");
        loader.clear();

        loader.loadSheet("/" + "slalom" + "_pack.txt", "/" + "slalom" + "_pack.png");
        loader.clear();

        loader.loadSheet("/" + "break" + "_pack.txt", "/" + "break" + "_pack.png");
        loader.clear();

        loader.loadSheet("/" + "happy" + "_pack.txt", "/" + "happy" + "_pack.png");
        loader.clear();

        loader.loadSheet("/" + "sad" + "_pack.txt", "/" + "sad" + "_pack.png");
        loader.clear();

        loader.loadSheet("/" + "speeding" + "_pack.txt", "/" + "speeding" + "_pack.png");
        loader.clear();

        loader.loadSheet("/" + "confetti" + "_pack.txt", "/" + "confetti" + "_pack.png");
        loader.clear();

        loader.loadSheet("/" + "ski_snow" + "_pack.txt", "/" + "ski_snow" + "_pack.png");
        loader.clear();

        loader.loadSheet("/" + "snow_dust" + "_pack.txt", "/" + "snow_dust" + "_pack.png");
        loader.clear();

        // Load environment sprite sheets (0-9)
        for (int index = 0; index < 10; ++index) {
            // Loads environment0 through environment9. Each index needs a matching .txt and .png
            // pair.
            loader.loadSheet("/environment" + index + "_pack.txt", "/environment" + index + "_pack.png");
            loader.clear();
        }

        // Load UI sprite sheet at native resolution
        SpriteLoader.scale = 1;
        loader.loadSheet("/" + "ingame_ui" + "_pack.txt", "/" + "ingame_ui" + "_pack.png");
        loader.clear();

        // Initialize game systems
        this.scoreBoard = new TrackTimer();
        // The rest of this method builds the objects that selectTrack, render and finishRun
        // dereference. They stay null until it runs.
        this.scoreBoard.reset(1);           // Reset timers

        this.renderer = new WorldMap();    // Initialize map renderer

        this.hud = new GameScreen();            // Initialize HUD
        this.hud.loadImages();                        // Load HUD assets
        this.hud.loadPolishFlag();                    // Load flag graphic

        // Initialize player character
        this.skier = new SledController();  // Player controller instance
        this.skier.loadAnimations();         // Load animation frames
        this.skier.reset();                   // Reset player state

        // Load game configuration
        ConfigLoader.loadConfig("/game_params.txt");
        // Must be loaded before selectTrack, which indexes skierSettings by the track's Y
        // coordinate.
        this.skierParams = new SkierConfigLoader();
        this.skierParams.loadSkierConfig("/skier_params.txt");

        // Initialize track database
        this.trackDb = new TrackList();
        // getCurrentTrack and finishRun assume this database is loaded.
        this.trackDb.loadTracks("/tracks_db.txt");

        // Initialize mission system
        this.missionDb = new MissionList();
        // showRankDialog reads getCurrentMission from this list.
        this.missionDb.loadMissions("/missions_db.txt");

        // Load the flat rabbit image
        flatRabbitImage = ImageCache.loadImage("/flat_rabbit1.png");

        // Reset scroll position
        this.gameTime = this.frameMillis = 0;
    }

    /**
     * Selects and loads a specific track.
     * Updates game configuration based on track properties.
     *
     * @param trackX X coordinate of track in database
     * @param trackY Y coordinate of track in database
     */
    public final void selectTrack(int trackX, int trackY) {
        // Find track info in database
        TrackInfo info = this.trackDb.findTrack(trackX, trackY);
        // Stored first so getCurrentTrack and finishRun refer to this track. trackY must also be a
        // valid index into skierSettings. An out-of-range value fails only after the map has been
        // cleared and reloaded.
        this.gridX = trackX;
        this.gridY = trackY;

        // Clear existing map
        this.renderer.clear();

        // Static, so it keeps the last selection across instances.
        currentTrack = info.type;

        // Load new track description
        this.renderer.load(info.fileName);

        // Skier settings are indexed by the track's Y coordinate
        // Apply skier configuration based on track
        this.skier.applyConfig(this.skierParams.skierSettings[trackY]);
        this.skier.reset();         // Reset skier position/state

        // Reset scrolling
        this.gameTime = this.frameMillis = 0;
    }

    /**
     * Gets the HUD component.
     *
     * @return HUD instance
     */
    public final GameScreen getHud() {
        return this.hud;
    }

    /**
     * Gets the skier/player controller.
     *
     * @return Skier instance
     */
    public final SledController getSkier() {
        return this.skier;
    }

    /**
     * Gets the map renderer.
     *
     * @return Renderer instance
     */
    public final WorldMap getRenderer() {
        return this.renderer;
    }

    /**
     * Gets the scoreboard system.
     *
     * @return TrackTimer instance
     */
    public final TrackTimer getScoreBoard() {
        return this.scoreBoard;
    }

    /**
     * Main rendering method.
     * Handles all visual rendering including background, map, and HUD.
     */
    public final void render() {

        // running becomes true only in startGame. Until then nothing is drawn and the skier does
        // not update.
        if (!this.running) {        // Early exit if game not running
            return;
        }

        // Set full-screen clipping region
        Painter.setClip(0, 0, Game.screenWidth, Game.screenHeight);
        // Advances once per rendered frame. HUD popups and boosts are given this value.
        this.gameTime += this.frameMillis;       // Advance the game clock

        // Get player world position
        float targetX = this.skier.getTargetX();
        // Read before skier.update below, so this frame's background and layers use the position
        // from before the update.
        float targetY = this.skier.getTargetY();

        // Tile the background image across the screen, aligned to a 92 px grid
        WorldMap map = this.renderer;
        int tileWidth = map.snowTexture.getWidth();
        int tileHeight = map.snowTexture.getHeight();
        // Example: targetX 300 gives 300 % 92 = 24. A negative position gives a negative
        // remainder, and the loops still end at or below 0.
        int gridOffsetX = (int) targetX % 92;
        int gridOffsetY = (int) targetY % 92;
        int startX = SledController.spawnX - gridOffsetX;
        // The do-while always steps back at least once, so the first tile starts at or left of the
        // edge. Example: screenX 120 with offset 24 goes 96, 4, -88.
        do {
            startX -= 92;
        } while (startX > 0);
        int startY = SledController.spawnY - gridOffsetY;
        do {
            startY -= 92;
        } while (startY > 0);
        // The 92 px grid sets only the start. Tiles then step by the image's own size, so the two
        // need not match.
        int drawX = startX / scaleFactor;
        int firstDrawY = startY / scaleFactor;
        for (; drawX < Game.screenWidth; drawX += tileWidth) {
            for (int drawY = firstDrawY; drawY < Game.screenHeight; drawY += tileHeight) {
                Painter.drawImage(map.snowTexture, drawX, drawY, 20);
            }
        }

        this.renderer.draw(targetX, targetY, 1, 1);       // Ground layer
        // The update sits between the ground layer and the object layer, so the skier's base and
        // drawing below use the updated state.
        this.skier.update();                       // Update player state

        // Draw the object layer near the skier, drawing the skier in depth order
        // Rows are 128 px tall. Example: targetY 700 gives row 5, so rows 3 to 8 are scanned with
        // visibleTiles 3, clamped to the last row.
        int currentRow = (int) targetY / 128;
        ObjectRow objects = this.renderer.layers[2];
        int lastRow = currentRow + visibleTiles;
        int row = currentRow - 2;
        if (row < 0) {
            row = 0;
        }
        // With columnCount 0, lastRow becomes -1. No row is scanned and the skier is drawn after
        // the loop.
        if (lastRow >= objects.columnCount) {
            lastRow = objects.columnCount - 1;
        }
        int rowsWithSkier = 0;
        for (; row <= lastRow; row++) {
            // Every column below columnCount must hold a list. ObjectRow.clear leaves them null.
            MapObjectList cell = objects.columns[row];
            int skierBase = this.skier.getBottomY();
            int skierDrawn = 0;
            int size;
            if ((size = cell.items.size()) > 0) {
                for (int index = 0; index < size; index++) {
                    MapObject sceneObject = (MapObject) cell.items.elementAt(index);
                    int objectBase = sceneObject.y + sceneObject.height;
                    // The skier goes just before the first object whose bottom edge is lower than
                    // its base, so that object covers it. The flag resets per row, so render is
                    // called in every row that has such an object, but it draws only the first
                    // time after each update.
                    if (skierDrawn == 0 && objectBase > skierBase) {
                        this.skier.render();
                        skierDrawn = 1;
                    }
                    sceneObject.draw(targetX, targetY);
                }
            }
            // Counts rows where the skier was drawn. Only zero matters below.
            rowsWithSkier = rowsWithSkier + (skierDrawn == 1 ? 1 : 0);
        }
        // Skier was not covered by any object: draw it on top
        if (rowsWithSkier == 0) {
            this.skier.render();
        }

        // Render game elements in layers
        this.renderer.draw(targetX, targetY, 3, 8);  // Upper layers
        this.hud.render();                                   // Render HUD on top
    }

    /**
     * Resets the game to initial state.
     * Clears scores, state, and prepares for new game.
     */
    public final void reset() {

        this.hud.resetState();
        this.hud.initRound();                     // Reset HUD elements

        // Clear scoreboard data
        // finishRun treats a 0 time as the end of the recorded list, so clearing writes 0.
        for (int index = 0; index < 10; ++index) {
            this.scoreBoard.recordedTimes[index] = 0;
        }

        // Switch the state machine to mode 4
        Game.getStateMachine().state = 4;
    }

    /**
     * Re-enables the HUD timer.
     */
    public final void resumeHud() {
        this.hud.enableTimer();
    }

    /**
     * Records current score/time.
     * Updates HUD with score information.
     */
    public final void recordScore() {

        // Record time and get its rank
        int rank = instance.scoreBoard.recordTime(skier.getTotalTime());
        this.hud.setPopup(gameTime, skier.getTotalTime(), rank);
    }

    /**
     * Adjusts the timer with a boost/penalty value.
     *
     * @param amount Time adjustment in game units
     */
    public final void showGatePoints(int amount) {
        // Only forwards the amount with the current gameTime to the HUD. No timer value
        // changes here.
        this.hud.setBoost(amount, this.gameTime);
    }

    /**
     * Shows a fixed penalty of -50 on the HUD.
     */
    public final void showPenalty() {
        this.hud.setBoost(-50, this.gameTime);  // Notify HUD of penalty
    }

    /**
     * Handles race finish event.
     * Records final time, updates progression, and displays results.
     */
    public final void finishRun() {

        // Record final time
        int rank = instance.scoreBoard.recordTime(this.skier.getTotalTime());
        // Store value 7 in the record store
        Game.soundManager.handleCommand(7);
        this.hud.setPopup(this.gameTime, this.skier.getTotalTime(), rank);

        // Store time in mission log
        instance.scoreBoard.runTimes[instance.scoreBoard.currentRun]
                [instance.scoreBoard.currentPlayer] = this.skier.getTotalTime();

        // The time was just stored at runTimes[currentRun][currentPlayer], the slot showRank treats
        // as the player's when playerCount is not 1.
        TrackTimer timer = instance.scoreBoard;

        // Find the last filled slot of the recorded times
        byte lastSlot = -1;
        // lastSlot ends as the index before the first 0. Example: 50, 60, 0 gives 1. A list that
        // starts with 0, or ten filled slots, leaves it at -1, and then targets are not touched.
        for (int slot = 0; slot < 10; ++slot) {
            if (timer.recordedTimes[slot] == 0) {
                lastSlot = (byte) (slot - 1);
                break;
            }
        }

        // Check if new time is better (lower) than target times
        if (lastSlot >= 0) {
            // Update target times if new record
            if (timer.targetTimes[lastSlot] == 0
                    || timer.recordedTimes[lastSlot] < timer.targetTimes[lastSlot]) {
                // Lower is better. All ten recorded times become the targets when there is no
                // target at lastSlot or the last recorded time beats it.
                for (int slot = 0; slot < 10; ++slot) {
                    timer.targetTimes[slot] = timer.recordedTimes[slot];
                }
            }
        }

        // Find current track in database
        TrackList list = instance.trackDb;
        // Matching compares startY with gridX and finishX with gridY. No match leaves trackIndex
        // at -1, which setEntry then receives.
        int trackIndex = -1;
        int trackNum = list.tracks.size();
        for (int j = 0; j < trackNum; ++j) {
            TrackInfo info = (TrackInfo) list.tracks.elementAt(j);
            if (info.country == this.gridX && info.type == this.gridY) {
                trackIndex = j;
                break;
            }
        }

        // Update player progression
        Game.currentLevel.addResult(trackIndex, this.hud.getPlayerName(),
                this.skier.getTotalTime());
    }

    /**
     * Displays player ranking and achievement information.
     * Calculates star rating based on time.
     */
    public final void showRank() {

        byte stars = 0;      // Star rating (0-3)
        TrackInfo track = this.getCurrentTrack();
        // Example: minAiTime 6000 and maxAiTime 9000 give range 3000. Under 6000 earns 3 stars, over
        // 9000 earns 0, under 7500 earns 2, otherwise 1. Exactly 6000 earns 2.
        int range = track.maxAiTime - track.minAiTime;

        // Calculate star rating based on performance thresholds
        if (this.skier.getTotalTime() < track.minAiTime) {
            stars = 3;
        } else if (this.skier.getTotalTime() > track.maxAiTime) {
            stars = 0;
        } else if (this.skier.getTotalTime() < track.minAiTime + range / 2) {
            stars = 2;
        } else {
            stars = 1;
        }

        // Update score record
        this.scoreBoard.pointCounts[this.scoreBoard.currentRun]
                = this.skier.getScore();
        TrackTimer timer = this.scoreBoard;
        int playerSlot = 0;
        int entryCount;

        // Determine entry count based on race type
        if (timer.playerCount == 1) {
            // playerCount 1 ranks 20 entries with the player at slot 0. Otherwise currentPlayer + 1
            // entries are ranked with the player last.
            entryCount = 20;
        } else {
            entryCount = timer.currentPlayer + 1;
            playerSlot = timer.currentPlayer;
        }

        int[] times = new int[entryCount];

        // Copy course finish times for sorting
        for (int index = 0; index < entryCount; ++index) {
            times[index] = timer.runTimes[timer.currentRun][index];
        }

        // Repeatedly pick the fastest remaining time until the player's slot comes up
        int position;
        position = -1;
        int[] order = new int[entryCount];
        for (int pass = 0; pass < entryCount; ++pass) {
            // The strict < keeps the lower index on ties, so with playerCount 1 the player wins ties
            // and otherwise loses them.
            int fastest = times[0];
            int fastestIndex = 0;

            for (int candidate = 1; candidate < entryCount; ++candidate) {
                if (times[candidate] < fastest) {
                    fastest = times[candidate];
                    fastestIndex = candidate;
                }
            }

            order[pass] = fastestIndex;
            if (fastestIndex == playerSlot) {
                position = pass;       // Found player position
                break;
            }
            // Times are assumed below 1000000, the marker for ranked entries. If the player's slot
            // is never picked, position stays -1.
            times[fastestIndex] = 1000000;  // Mark as processed
        }
        // A position of -1 becomes 0 here.
        position++;        // Convert to 1-based ranking
        System.out.println("Current ranking position: " + (position));

        // Display ranking dialog based on game mode
        if (MainMenu3.gameMode == 2) {
            // Modes 1, 2 and 3 make the same call. Any other mode shows no dialog.
            showRankDialog(position, skier.getBestStreak(),
                    this.skier.getScore(), stars);
        } else if (MainMenu3.gameMode == 3) {
            showRankDialog(position, skier.getBestStreak(),
                    this.skier.getScore(), stars);
        } else if (MainMenu3.gameMode == 1) {
            showRankDialog(position, skier.getBestStreak(),
                    this.skier.getScore(), stars);
        }
    }

    /**
     * Creates and displays a ranking summary dialog.
     *
     * @param rank       Player's position in leaderboard
     * @param bestStreak Maximum combo achieved
     * @param score      Total points earned
     * @param stars      Star rating (0-3)
     */
    private static void showRankDialog(int rank, int bestStreak, int score, int stars) {
        // Calculate panel dimensions based on screen size and font height
        int panelWidth = 200 * Game.screenWidth / 240;
        // Width is 200/240 of the screen, e.g. 200 px at 240 wide. Height is ten font lines of 2
        // px extra each, and the panel is centred.
        BitmapFont font = Game.getFont(0);
        int lineHeight = font.cellHeight + 2;
        int panelHeight = lineHeight * 10;
        int panelX = Game.screenWidth / 2 - panelWidth / 2;
        int panelY = Game.screenHeight / 2 - panelHeight / 2;

        // Create summary panel
        SummaryPanel summary = new SummaryPanel(panelX, panelY, panelWidth, panelHeight);
        summary.rank = rank;               // Player rank
        summary.combo = bestStreak;       // Max combo
        summary.maxPoints = score;        // Points earned
        summary.earnedStars = stars;      // Star rating
        // pointsForResult scales the points. Mode 1's second race overwrites this below.
        summary.maxPoints = (int) (summary.maxPoints * SledController.pointsForResult);

        // In mode 1 on the second race, points come from the combined ranking of both races
        if (MainMenu3.gameMode == 1 && instance.scoreBoard.currentRun == 1) {

            // Runs only when currentRun is 1. Totals add both runTimes rows per entry and rank
            // them as in showRank.
            TrackTimer timer = instance.scoreBoard;
            int playerSlot = 0;

            // Determine entry count (same as showRank)
            int entryCount;
            if (timer.playerCount == 1) {
                entryCount = 20;
            } else {
                entryCount = timer.currentPlayer + 1;
                playerSlot = timer.currentPlayer;
            }

            // Combine scores from both races
            int[] totals = new int[entryCount];
            for (int index = 0; index < entryCount; ++index) {
                totals[index] = timer.runTimes[0][index]
                        + timer.runTimes[1][index];
            }

            // Find combined ranking (same algorithm)
            int[] order = new int[entryCount];
            int position = -1;
            for (int j = 0; j < entryCount; ++j) {
                int fastest = totals[0];
                int fastestIndex = 0;

                for (int candidate = 1; candidate < entryCount; ++candidate) {
                    if (totals[candidate] < fastest) {
                        fastest = totals[candidate];
                        fastestIndex = candidate;
                    }
                }

                order[j] = fastestIndex;

                if (fastestIndex == playerSlot) {
                    position = j;
                    break;
                }

                totals[fastestIndex] = 1000000;
            }

            // Apply mission points for the position
            if (position >= 0) {
                // Position 0 to 2 picks counts[position], and anything later picks counts[3], so
                // counts needs at least four entries. The bonus reads pointCounts[1], the value
                // showRank stored for currentRun 1.
                PlayerRecord mission = instance.missionDb.getCurrentMission();
                if (position <= 2) {
                    summary.maxPoints = mission.prizes[position];
                } else {
                    summary.maxPoints = mission.prizes[3];
                }

                // Bonus from the first race's points
                summary.maxPoints += (int) (SledController.pointsForResult
                        * instance.scoreBoard.pointCounts[1]);
            }
        }

        // Calculate points accumulation rate
        summary.pointsRate = summary.maxPoints / 2.0F;
        // pointsRate is half the final maxPoints (e.g. 300 gives 150.0). It is set before the
        // panel is shown.
        Screen.setCurrent(summary);
    }

}
