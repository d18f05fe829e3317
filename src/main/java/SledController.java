/**
 * Kontroler gracza - sterowanie sankami
 */
public final class SledController 
{
	
    /**
     * bodyOffsetX and bodyOffsetY give the point on the sprite, relative to posX and posY, from
     * which checkCollision casts the movement ray for each frame. After a hit, the same offsets
     * are subtracted from the hit point to get the slide position.
     */
    private int bodyOffsetX = 44;
    private int bodyOffsetY = 45;
    /**
     * speedMode picks how computeSpeedIndex maps a steering angle to a sprite frame. It is
     * assigned only here, so mapping 1 (31 frames for -60 to 60 degrees) is the one in use.
     */
    private int speedMode = 1;
    /**
     * faultPenalty is the number of milliseconds that getTotalTime adds for each gate fault.
     * Example: three faults add 3000 ms to the run time.
     */
    public static int faultPenalty = 1000;
    public static float pointsForResult = 0.1F;
    /**
     * spawnX and spawnY are the screen point the sprite is anchored to. loadAnimations sets them
     * from the scale factor, and every drawOffset is computed from them.
     */
    public static int spawnX = 60;
    public static int spawnY = 40;

    /**
     * state drives update. 0 follows reset, 1 follows prepare, 2 is the countdown, 3 the start
     * animation and 4 running. 5 is the stop animation, entered once steering is off and the angle
     * reaches 0. 6 is landing, 7 failure, and 8 follows finish.
     */
    private int state;
    /**
     * maxSpeed is the speed ceiling chosen on each running frame: normal, 120% with fire held, or
     * boost. currentSpeed chases speedScale * maxSpeed in units per second, and rotateVelocity
     * turns it into a step for the frame.
     */
    private float maxSpeed;
    private float currentSpeed;
    /**
     * speedScale stays in [minSpeed, 1] and cuts the target speed while the sled steers hard.
     * updateSpeed lowers it, and each running frame raises it back by speedGain per second.
     */
    private float speedScale;
    /**
     * posX and posY are the sled's track position. targetX and targetY hold posX/posY plus the
     * current frame's offsets, and they become the new position when a start, stop or landing
     * animation ends.
     */
    private float posX;
    private float posY;
    private float targetX;
    private float targetY;
    /**
     * targetAngle is where the player steers, kept within -60 to 60 degrees. angle follows it at
     * steerRate degrees per second and sets the direction of velocity.
     */
    private float targetAngle;
    private float angle;

    /**
     * bounceCount counts how many times the landing animation has ended. It is cleared when the
     * stop animation ends.
     */
    private int bounceCount;
    /**
     * snowLeftEffect is played from effectTimer at effectX/effectY. snowDustEffect is drawn on
     * every render while running.
     */
    private Track snowLeftEffect = null;
    private Track snowDustEffect = null;
    /**
     * effectTimer is the gameTime at which the current snow effect started, with 0 meaning none is
     * playing. It also limits the skid sound to once per 800 ms.
     */
    private int effectTimer;
    private int effectX;
    private int effectY;
    /**
     * poseAnimations holds six tracks indexed as loaded. 0 is used before and during the start, 1
     * for normal running, 2 for the stop, 3 for landing, 4 for failure and 5 for boosted running.
     */
    private Track[] poseAnimations;
    /**
     * phaseStartTime is the gameTime at which the current animated state began. frameIndexAt is
     * passed the time elapsed since then.
     */
    private int phaseStartTime;
    /**
     * steeringEnabled is set when the start animation ends and cleared after the last checkpoint.
     * While it is false, the steer calls do nothing and the target angle drifts back to 0.
     */
    private boolean steeringEnabled;
    /**
     * leftHoldStart and rightHoldStart are the gameTime at which each steering key started being
     * held, with 0 meaning not held.
     */
    private int leftHoldStart;
    private int rightHoldStart;
    /**
     * boostActive selects the boost sprite, top speed and acceleration. It is set together with
     * mode 1 and cleared when the boost time runs out.
     */
    private boolean boostActive;
    /**
     * velocity is the displacement for the current frame, not a per-second value. rotateVelocity
     * rewrites it on each running frame and after each edge hit.
     */
    private Vec2 velocity = new Vec2();
    /**
     * animIndex and frameIndex pick the track and frame that render draws. Every branch of update
     * that handles a state sets them.
     */
    private int animIndex;
    private int frameIndex;

    //zmienne do renderingu
    private int drawOffsetX;
    /**
     * drawOffsetX and drawOffsetY are the sprite's screen coordinates. Wherever targetX was just
     * set to posX plus the frame's offset, drawOffsetX reduces to spawnX minus that offset, so the
     * sprite stays near the spawn point while posX changes.
     */
    private int drawOffsetY;
    /**
     * bottomY is the track y of the sprite's bottom and rightX the track x from the frame's
     * centerX. The checkpoint, gate and turn hint tests compare these with track data.
     */
    private int bottomY;
    private int rightX;
    /**
     * drawn is cleared at the start of update and set by render, so render draws at most once per
     * update.
     */
    private boolean drawn;
    /**
     * startTime is the gameTime at which the countdown began, replaced when the countdown ends.
     * introStage counts how many countdown ticks after the first have sounded, from 0 to 2.
     */
    private int startTime = 0;
    private int introStage = 0;

    /**
     * racing is true from the end of the countdown until the last checkpoint. It gates the clock,
     * the edge collisions, the checkpoints, the gates and the turn hint.
     */
    private boolean racing;
    /**
     * elapsedTime sums frameMillis while racing. score changes only when a gate is judged and
     * never drops below 0.
     */
    private int elapsedTime;
    private int score;
    private int extraScore;
    /**
     * currentStreak counts consecutive gates passed at the best distance, 10 to under 40 units,
     * and bestStreak keeps its peak for the run.
     */
    private int currentStreak;
    private int bestStreak;
    /**
     * faultCount counts gate faults, and each one adds faultPenalty to getTotalTime.
     */
    private int faultCount;
    /**
     * segmentIndex is the next checkpoint to reach and obstacleIndex the next gate to judge.
     * nextSegment is the first trackpoint still below the sled, used by updateTurnHint.
     */
    private int segmentIndex;
    private int obstacleIndex;
    private int nextSegment;
    /**
     * turnHint is recomputed on each running frame while racing: 0 means no hint, 1 that rightX is
     * greater than the target x, and 2 that it is smaller.
     */
    public int turnHint = 0;

    /**
     * segmentSearch caches, for each edge (0 left, 1 right), the entry index where checkCollision
     * starts its search, so a frame does not rescan the edge from its first entry.
     */
    private int segmentSearch[] = new int[2];
    private int mode; // 0 = normal, 1 = boost
    /**
     * modeStartTime is the gameTime at which the current mode began: in mode 0 the start of boost
     * charging, in mode 1 the start of the boost.
     */
    private int modeStartTime;

    /**
     * These tuning values are overwritten by applyConfig. Angles are in degrees per second, times
     * in milliseconds and speeds in units per second.
     */
    private float steerSpeed = 300;
    private float steerRate = 100;
    private float steerRampTime = 300;
    /**
     * minSpeed is the lowest speedScale that updateSpeed allows. speedGain is how much speedScale
     * recovers per second.
     */
    private float minSpeed = 0.3f;
    private float speedGain = 0.5f;
    /**
     * baseSpeed is the speed on leaving the start animation. minSpeedLimit is the floor after an
     * edge hit halves the speed.
     */
    private float baseSpeed = 30.0f;
    private float minSpeedLimit = 30;
    private float normalMaxSpeed = 200.0f;
    private float boostMaxSpeed = 350.0f;
    private float accelRate = 60.0f;
    private float boostAccelRate = 100.0f;
    private float boostDuration = 4000.0f;
    private float boostChargeTime = 10000.0f;
    /**
     * turnLocked is cleared before each frame's edge checks and set by a hit, so only the first
     * hit in a frame halves the speed.
     */
    private boolean turnLocked = false;
    /**
     * slideX and slideY are the position an edge hit moves the sled to; in that frame they are
     * used instead of adding velocity.
     */
    private float slideX = 0;
    private float slideY = 0;

    
    /* zastosowanie parametrow */
    public final void applyConfig(SledConfig config) {
        // Each config value is copied into the matching tuning field. The fields are read on every
        // running frame, so changes apply from the next frame, but baseSpeed only at the next
        // start of running.
        steerSpeed = config.targetAnglePerSec;
        steerRate = config.currentAnglePerSec;
        steerRampTime = config.timeInMsToNormalSteering;
        minSpeed = config.minVelocityFactor;
        speedGain = config.addVelocityFactorPerSec;
        baseSpeed = config.startVelocityPerSec;
        minSpeedLimit = config.minVelocityPerSec;
        normalMaxSpeed = config.maxVelocityPerSec;
        boostMaxSpeed = config.maxTurboVelocityPerSec;
        accelRate = config.addVelocityPerSec;
        boostAccelRate = config.addTurboVelocityPerSec;
        boostDuration = config.timeInMsNitro;
        boostChargeTime = config.timeInMsNitroLoading;
    }

    public final void setSteerRate(float s) {
        steerRate = s;
    }

    public final float getSteerRate() {
        return steerRate;
    }

    public final void setNormalMaxSpeed(float s) {
        normalMaxSpeed = s;
    }

    public final float getNormalMaxSpeed() {
        return normalMaxSpeed;
    }

    public final void setAccelRate(float a) {
        accelRate = a;
    }

    public final float getAccelRate() {
        return accelRate;
    }

    /**
     * Wczytaj animacje sledzia
     */
    public final void loadAnimations()
    {
        // The track indices are fixed by this load order and used as literals in update and
        // render, so the order must match the states that draw each track.
        poseAnimations = new Track[6];
        for(int i = 0; i < 6; i++)
            poseAnimations[i] = new Track();

        poseAnimations[0].load("/start.esa");
        poseAnimations[1].load("/slalom.esa");
        poseAnimations[2].load("/break.esa");
        poseAnimations[3].load("/happy.esa");
        poseAnimations[4].load("/sad.esa");
        poseAnimations[5].load("/speeding.esa");

        snowLeftEffect = new Track();
        snowLeftEffect.load("/snow_left.esa");
        snowDustEffect = new Track();
        snowDustEffect.load("/snow_dust.esa");
        // The shadow image is loaded into the shared image cache; nothing here keeps a reference
        // to it.
        ImageCache.loadImage("/zjazdek_shadow.png", 0, 0, null);
        // The spawn point depends on GameController.scaleFactor. Example: scale 1 with a 240-wide
        // screen gives spawnX 120 - 44 = 76, and scale 2 gives screenWidth - 44. Any other factor
        // except 4 leaves the previous spawn values.
        if(GameController.scaleFactor == 1)
        {
            spawnX = Game.screenWidth/2-44;
            spawnY = 40;
            return;
        }
        if(GameController.scaleFactor == 2)
        {
            spawnX = Game.screenWidth - 44;
            spawnY = 40;
            return;
        }
        if(GameController.scaleFactor == 4)
        {
            // For scale 4, x is computed from twice the screen width and y is half the screen
            // height. Example: a height of 320 gives spawnY 160.
            spawnX = (4 * Game.screenWidth)/2 - 44;
            spawnY =  (3*Game.screenHeight)/6;
        }
    }

    public final int getState() {
        return state;
    }

    public final int getStartTime() {
        return startTime;
    }

    /**
     * Reset trasy
     */
    public final void reset()
    {
        // The run starts at track position (540, 30). The end of the countdown writes the same
        // values again.
        posX = 540F;
        posY = 30F;
        state = 0;
        targetX = posX;
        targetY = posY;
        racing = false;
        elapsedTime = 0;
        score = 0;
        extraScore = 0;
        currentStreak = 0;
        bestStreak = 0;
        faultCount = 0;
        segmentIndex = 0;
        obstacleIndex = 0;
        nextSegment = 0;
        segmentSearch[0] = 0;
        segmentSearch[1] = 0;
        mode = 0;
        modeStartTime = 0;
        effectTimer = 0;
        // The shared GameController and the achievement counter rabbitHits are cleared as well.
        GameController.instance.reset();
        startTime = 0;
        introStage = 0;
        Game.achievements.rabbitHits = 0;

    }

    public final void prepare()
    {
        // beginRun only starts the countdown from this state.
        state = 1;
    }

    /**
     * Rozpoczecie odliczania przed startem
     *
     * @param t czas
     */
    public final void beginRun(int t) {
        // The call is ignored unless the sled is prepared (state 1), so repeated calls do not
        // restart the countdown. Sound command 16 here is the first of three ticks, followed by
        // command 17 when racing starts.
        if (state == 1) {
            state = 2;
            startTime = t;
            Game.soundManager.handleCommand(16);
        }
    }

    public final int getMode() {
        return mode;
    }

    /**
     * @return procent naladowania boosta (0-100)
     */
    public final int getBoostChargePercent() {
        if (mode == 0) {
            // Charge grows with gameTime since modeStartTime and is capped at 100. Example:
            // 5000 of 10000 ms gives 50. It always reads 0 during a boost.
            float chargeRatio = (float) (GameController.instance.gameTime - modeStartTime) / (float) boostChargeTime;
            int chargePercent = (int) (chargeRatio * 100.0F);
            if (chargePercent > 100) {
                chargePercent = 100;
            }
            return chargePercent;
        } else {
            return 0;
        }
    }

    /**
     * @return procent pozostalego czasu boosta (0-100)
     */
    public final int getBoostDecayPercent() {
        // While boosting, this counts down from 100 to 0 over boostDuration. Example: 1000 of 4000
        // ms elapsed gives 25, returned as 75. Outside a boost it returns 0.
        if (mode == 1) {
            float decayRatio = (float) (GameController.instance.gameTime - modeStartTime) / (float) boostDuration;
            int decayPercent = (int) (decayRatio * 100.0F);
            if (decayPercent > 100) {
                decayPercent = 100;
            }
            return 100 - decayPercent;
        } else {
            return 0;
        }
    }

    public final int getScore() {
        return score;
    }

    public final int getStreak() {
        return currentStreak;
    }

    public final int getBottomY() {
        return bottomY;
    }

    /**
     * chyba tu ustawia efekt sniegu
     */
    public final void setEffectPosition(int x, int y) {
        // Starts the one-shot snow effect at (x, y) in screen coordinates. render plays it from
        // effectTimer until the track reports its end.
        effectX = x;
        effectY = y;
        effectTimer = GameController.instance.gameTime;
    }

    /**
     * Rysowanie sanek i efektow sniegu
     */
    public final void render()
    {
        if (drawn) { //unikanie podwojnego rendrowania
            return;
        }

        // While running, a dust effect is drawn under the sprite, placed from the current frame's
        // center and bottom.
        if (state == 4) {
            effectX = drawOffsetX + poseAnimations[animIndex].centerX(frameIndex) / 2;
            effectY = drawOffsetY + poseAnimations[animIndex].bottomAt(frameIndex) - 66 / GameController.scaleFactor;
            // The dust cycles through 4 frames, 100 ms each. Example: gameTime 1250 gives 12 %
            // 4 = 0.
            int currentFrame = GameController.instance.gameTime / 100;
            currentFrame %= 4;
            snowDustEffect.draw(currentFrame, effectX, effectY);
        }
        // In the stop state (5) the snow effect follows the sprite and restarts each time it ends.
        // In other states it plays once at the stored position, and then effectTimer and the
        // position go back to 0.
        if (effectTimer != 0) {
            int timeSinceEffect;
            if (state == 5) {
                effectX = drawOffsetX + poseAnimations[animIndex].centerX(frameIndex) / 2 + Game.screenWidth / 10;
                effectY = drawOffsetY + poseAnimations[animIndex].bottomAt(frameIndex) - 33 / GameController.scaleFactor;
                timeSinceEffect = GameController.instance.gameTime - effectTimer;
                // The code treats a frameIndexAt result of 1000 or more as the track having ended;
                // update relies on the same convention.
                if ((timeSinceEffect = snowLeftEffect.frameIndexAt(timeSinceEffect)) >= 1000) {
                    timeSinceEffect = 0;
                    effectTimer = GameController.instance.gameTime;
                }
                snowLeftEffect.draw(timeSinceEffect, effectX, effectY);
            } else {
                timeSinceEffect = GameController.instance.gameTime - effectTimer;
                if ((timeSinceEffect = snowLeftEffect.frameIndexAt(timeSinceEffect)) >= 1000) {
                    effectTimer = 0;
                    effectX = 0;
                    effectY = 0;
                } else {
                    snowLeftEffect.draw(timeSinceEffect, effectX, effectY);
                }
            }
        }
        // The sled is drawn after the effects, so it appears on top of them.
        poseAnimations[animIndex].draw(frameIndex, drawOffsetX, drawOffsetY);
        drawn = true;
    }

    /**
     * Zwieksza docelowy kat skretu
     */
    public final void steerRight()
    {
        // Steering works only in the running state with steering enabled. Each call adds one
        // frame's worth of turn scaled by frameSeconds, so it is meant to be called on every frame
        // the key is held.
        if (state == 4 && steeringEnabled) {
            // 0 means the hold has not started. The caller must call releaseRight on release so
            // the ramp restarts.
            if (rightHoldStart == 0)
                rightHoldStart = GameController.instance.gameTime;
            // The turn ramps from 0 to full over steerRampTime ms of holding. Example: with 300
            // ms, after 150 ms the factor is 0.5. The target is capped at 60 degrees.
            float rightRamp = (float) (GameController.instance.gameTime - rightHoldStart) / steerRampTime;
            if (rightRamp > 1.0F) {
                rightRamp = 1.0F;
            }
            // Example: steerSpeed 300, frameSeconds 0.05 and a full ramp add 15 degrees to the
            // target per call.
            targetAngle += GameController.instance.frameSeconds * steerSpeed * rightRamp;
            if (targetAngle > 60F)
                targetAngle = 60F;
            // Each steering call recomputes speedScale from the new gap between angle and target,
            // so sharp steering immediately lowers the target speed.
            updateSpeed();
        }
    }

    /**
     * Zmniejsza docelowy kat skretu
     */
    public final void steerLeft()
    {
        if (state == 4 && steeringEnabled) {
            // Mirrors steerRight: a 0 to 1 ramp over steerRampTime, capped at -60 degrees. The
            // caller resets it with releaseLeft.
            if (leftHoldStart == 0)
                leftHoldStart = GameController.instance.gameTime;
            float leftRamp = (float) (GameController.instance.gameTime - leftHoldStart) / steerRampTime;
            if (leftRamp > 1.0F) {
                leftRamp = 1.0F;
            }
            // Example: with the default steerSpeed of 300, holding left for 150 ms at 0.05 s
            // frames subtracts 7.5 degrees per call.
            targetAngle -= GameController.instance.frameSeconds * steerSpeed * leftRamp;
            if (targetAngle < -60F)
                targetAngle = -60F;
            updateSpeed();
        }
    }

    /**
     * Must be called when the key is released; otherwise the next hold begins with the ramp
     * already at full.
     */
    public final void releaseLeft() {
        leftHoldStart = 0;
    }

    public final void releaseRight() {
        rightHoldStart = 0;
    }

    /**
     * Wlacza boost, gdy jest w pelni naladowany
     */
    public final void activateBoost() {
        // A boost starts only from mode 0 at full charge. Restarting modeStartTime makes
        // getBoostDecayPercent and the timeout in update measure from this moment.
        if (mode == 0 && getBoostChargePercent() >= 100) {
            boostActive = true;
            mode = 1;
            modeStartTime = GameController.instance.gameTime;
        }
    }

    /**
     * Skala predkosci zalezna od roznicy miedzy katem a katem docelowym
     */
    private void updateSpeed() {
        // speedScale is 1 minus the angle gap divided by 120, floored at minSpeed. Example: angle
        // 0 and target 60 give 0.5, and a gap of 100 gives 0.17, which the default floor raises to
        // 0.3.
        speedScale = Math.abs(angle - targetAngle) / 120F;
        speedScale = 1.0F - speedScale;
        if (speedScale < minSpeed)
            speedScale = minSpeed;
    }

    /**
     * Wylicza wektor predkosci dla podanego kata
     *
     * @param angle   The angle (in degrees) by which to rotate the vector
     * @param vec The vector reference to transform
     */
    private void rotateVelocity(float angle, Vec2 vec) {
        // Initialize base vector pointing forward
        Vec2 base = new Vec2();
        // The unit vector (0, 1) rotated by the angle gives the direction of travel.
        base.x = 0;
        base.y = 1;

        // Convert degrees to radians
        float radians = angle * 3.1415F / 180F;

        // Create rotation matrix and apply it
        Matrix2 rotationMatrix = new Matrix2();
        rotationMatrix.setRotation((float) Math.sin(radians), (float) Math.cos(radians));
        rotationMatrix.transform(base, vec);

        // Apply additional velocity scaling
        vec.x *= -(GameController.instance.frameSeconds * currentSpeed);
        vec.y *= GameController.instance.frameSeconds * currentSpeed;
    }

    /**
     * Indeks klatki animacji dla kata skretu
     *
     * @param angleDeg kat w stopniach
     * @return indeks klatki
     */
    private int computeSpeedIndex(float angleDeg) {
        // Mapping 1 rounds angle / 4 to the nearest of 31 frames centered on 15 and clamps values
        // out of range. Example: 20 degrees gives 20.5, frame 20, and -60 gives 0.5, frame 0.
        if (speedMode == 1) {
            int index = (int) (angleDeg / 4F + 15F + 0.5F);
            if (index > 30) {
                System.out.println("OUT OF RANGE !!!");
                index = 30;
            } else if (index < 0) {
                System.out.println("OUT OF RANGE !!!");
                index = 0;
            }
            return index;
        }
        // Mapping 2 uses steps of 8 degrees and every second frame: 20 degrees gives 2 << 1 = 4,
        // frame 19. Mapping 3 uses steps of 12 degrees and every third frame: 20 degrees gives
        // frame 18. Any other mode shows frame 15.
        if (speedMode == 2) {
            return (int) (((int) (angleDeg / 8F) << 1) + 15F);
        }
        if (speedMode == 3) {
            return (int) ((int) (angleDeg / 12F) * 3 + 15F);
        } else {
            return 15;
        }
    }

//funkcja ktora ujrzymuje sledzika w granicach toru - slizgi
    /**
     * Sprawdza przeciecie ruchu sanek z krawedzia toru i odbija sanki
     *
     * @param side 0 = left edge, 1 = right edge
     * @return true if collision detected, false otherwise
     */
    private boolean checkCollision(int side) {
        // The edges come from the renderer. Each entry's position is an x and its score a y,
        // forming a polyline down the track.
        Timeline lineSegment;
        if (side == 0) {
            lineSegment = GameController.instance.getRenderer().leftEdges;
        } else {
            lineSegment = GameController.instance.getRenderer().rightEdges;
        }

        if (lineSegment == null) {
            System.out.println("COS NIE TAK 0 ...");
            return false;
        }

        // sledY includes the body offset, so searchYPosition works out to posY.
        float sledY = posY + bodyOffsetY;
        float searchYPosition = sledY - bodyOffsetY;

        // The search starts from the cached index and finds the first entry below posY. If the
        // cached entry is already below posY, or the index is out of range, nothing is found and
        // no collision is reported this frame.
        int startSearchIndex = segmentSearch[side];
        int totalSegments = lineSegment.entries.size();

        // pierwszy segment lezacy ponizej sanek, szukany od zapamietanego indeksu
        int relevantSegmentIndex = -1;
        if (startSearchIndex >= 0 && startSearchIndex <= totalSegments - 2) {
            if (!(((RunState) lineSegment.entries.elementAt(startSearchIndex)).score > searchYPosition)) {
                for (int i = startSearchIndex + 1; i < totalSegments - 1; i++) {
                    if (((RunState) lineSegment.entries.elementAt(i)).score > searchYPosition) {
                        relevantSegmentIndex = i;
                        break;
                    }
                }
            }
        }

        // Index 0 is rejected because a segment also needs the entry before it.
        if (relevantSegmentIndex < 1) {
            System.out.println("COS NIE TAK 1 ...");
            return false;
        }

        // Stepping back one when the index is above 1 makes the first tested segment end at or
        // above posY, one before the segment that spans it.
        if (relevantSegmentIndex > 1)
            relevantSegmentIndex--;

        // boundingBoxStartIndex keeps the index where this frame's test began; the cache for the
        // next frame is set from it.
        int boundingBoxStartIndex = relevantSegmentIndex;
        float sledX = posX + bodyOffsetX;

        RunState previousSegment = lineSegment.getEntry(relevantSegmentIndex - 1);
        RunState currentSegment = lineSegment.getEntry(relevantSegmentIndex);

        if (previousSegment == null || currentSegment == null) {
            System.out.println("COS NIE TAK 2 ...");
            return false;
        }

        boolean collisionDetected;
        // The loop walks the edge segments down the track, testing the sled's step ray against
        // each. It stops at a hit, when the step no longer reaches past the segment's end, or when
        // the edge runs out.
        while (true) {
            // odcinek ruchu sanek
            float moveEndX = sledX + velocity.x;
            float moveEndY = sledY + velocity.y;
            // odcinek krawedzi toru
            float segmentX1 = previousSegment.position;
            float segmentY1 = previousSegment.score;
            float segmentX2 = currentSegment.position;
            float segmentY2 = currentSegment.score;

            // przeciecie prostych a*x + b*y + c = 0
            float a1 = moveEndY - sledY;
            float b1 = sledX - moveEndX;
            float c1 = -(a1 * sledX + b1 * sledY);
            float a2 = segmentY2 - segmentY1;
            float b2 = segmentX1 - segmentX2;
            float c2 = -(a2 * segmentX1 + b2 * segmentY1);
            float det = a1 * b2 - a2 * b1;
            float lineIntersectionParameter;
            if (det == 0.0F) {
                lineIntersectionParameter = -1.0F;
            } else {
                float numeratorX = -c1 * b2 - -c2 * b1;
                float numeratorY = a1 * -c2 - a2 * -c1;
                float intersectionX = numeratorX / det;
                float intersectionY = numeratorY / det;
                // For a vertical edge or a vertical step, x is taken straight from that line
                // instead of from the division, so rounding cannot move it off the line.
                if (segmentX1 == segmentX2) {
                    intersectionX = segmentX1;
                }
                if (sledX == moveEndX) {
                    intersectionX = sledX;
                }
                // The point must lie on both segments. lineIntersectionParameter is then the
                // fraction of the step at which the hit occurs, measured on x unless the step is
                // vertical. Example: a step from x 100 to 110 hitting at 104 gives 0.4.
                if (!TrigMath.contains(sledX, sledY, moveEndX, moveEndY, intersectionX, intersectionY)) {
                    lineIntersectionParameter = -1.0F;
                } else if (!TrigMath.contains(segmentX1, segmentY1, segmentX2, segmentY2, intersectionX, intersectionY)) {
                    lineIntersectionParameter = -1.0F;
                } else if (sledX != moveEndX) {
                    lineIntersectionParameter = (intersectionX - sledX) / (moveEndX - sledX);
                } else {
                    lineIntersectionParameter = (intersectionY - sledY) / (moveEndY - sledY);
                }
            }

            // -1 marks no hit, so any parameter of 0 or more is a hit within this frame's step.
            if (lineIntersectionParameter >= 0.0F) {
                float hitX = sledX + lineIntersectionParameter * velocity.x;
                float hitY = sledY + lineIntersectionParameter * velocity.y;
                // The edge direction is normalized, and a zero-length edge gives (0, 0), which is
                // marked below with -3000.
                Vec2 trackDirection = new Vec2();
                trackDirection.x = currentSegment.position - previousSegment.position;
                trackDirection.y = currentSegment.score - previousSegment.score;

                float directionLength;
                if ((directionLength = (float) Math.sqrt(trackDirection.x * trackDirection.x + trackDirection.y * trackDirection.y)) > 0.0F) {
                    trackDirection.x /= directionLength;
                    trackDirection.y /= directionLength;
                } else {
                    trackDirection.x = 0.0F;
                    trackDirection.y = 0.0F;
                }

                // kat krawedzi wzgledem osi Y w stopniach (0..360)
                float edgeAngle;
                if (trackDirection.x == 0.0F && trackDirection.y == 0.0F) {
                    edgeAngle = -3000.0F;
                } else {
                    float lengthSquared = trackDirection.x * trackDirection.x + trackDirection.y * trackDirection.y;
                    if (lengthSquared <= 1e-06F) {
                        edgeAngle = -3000.0F;
                    } else {
                        float length = (float) Math.sqrt(lengthSquared);
                        // The cosine against the +y axis is the normalized y component. Example:
                        // the direction (0.707, 0.707) has cosine 0.707, the branch above 0.7
                        // gives asin = pi/2 - atan(1) = pi/4, so acos is pi/4, which is 45
                        // degrees.
                        double cosine = trackDirection.x / length * 0.0F + trackDirection.y / length;
                        double angleRad;
                        if (!(cosine > 1.0) && !(cosine < -1.0)) {
                            // acos liczony jako pi/2 - asin, asin przez atan
                            double value = cosine;
                            boolean negative = false;
                            if (value < 0.0) {
                                value = -value;
                                negative = true;
                            }
                            double arcSine;
                            if (value > 1.0) {
                                arcSine = Double.NaN;
                            } else {
                                double root = Math.sqrt(1.0 - value * value);
                                double result;
                                // Splitting at 0.7 keeps the argument of atan near or below 1 in
                                // both branches, and above 0.7 the division is by value rather
                                // than by a root close to 0.
                                if (value > 0.7) {
                                    result = 1.5707963267948966 - TrigMath.atan(root / value);
                                } else {
                                    result = TrigMath.atan(value / root);
                                }
                                if (negative) {
                                    result = -result;
                                }
                                arcSine = result;
                            }
                            angleRad = 1.5707963267948966 - arcSine;
                        } else {
                            angleRad = Double.NaN;
                        }
                        float degrees = (float) angleRad * 57.29579F;
                        // acos gives only 0 to 180 degrees, so a direction with negative x is
                        // mirrored into 180 to 360. Example: (-0.707, 0.707) gives 45, then 315.
                        if (trackDirection.x < 0.0F) {
                            degrees = 360.0F - degrees;
                        }
                        if (degrees < 0.0F) {
                            degrees += 360.0F;
                        }
                        edgeAngle = degrees;
                    }
                }

                // Angles of 180 or more are shifted down by 360 to match the sign of the steering
                // angle: 315 becomes -45.
                float wrappedAngle = edgeAngle;
                if (edgeAngle >= 180.0F) {
                    wrappedAngle = -(360.0F - wrappedAngle);
                }

                float newAngle;
                // The sled is turned to the edge's angle plus 5 degrees on the left edge, capped
                // at 60, or minus 5 degrees on the right edge, floored at -60. Example: a
                // 45-degree left edge gives 50, and a -45-degree right edge gives -50.
                if (side == 0) {
                    newAngle = wrappedAngle + 5.0F;
                    if (newAngle > 60.0F) {
                        newAngle = 60.0F;
                    }
                } else {
                    newAngle = wrappedAngle - 5.0F;
                    if (newAngle < -60.0F) {
                        newAngle = -60.0F;
                    }
                }

                // Setting both angles leaves no gap, so the steering step and updateSpeed start
                // from the new heading.
                targetAngle = newAngle;
                angle = newAngle;
                // Example: a speed of 200 drops to 100, while a speed of 40 would drop to 20 and
                // be raised to minSpeedLimit, 30 by default.
                if (!turnLocked) {
                    currentSpeed *= 0.5F;
                    if (currentSpeed < minSpeedLimit)
                        currentSpeed = minSpeedLimit;
                }

                // velocity is recomputed for the new angle. The slide position is the hit point
                // minus the body offset, shifted 15 units in x: +15 for the left edge and -15 for
                // the right.
                rotateVelocity(angle, velocity);
                slideX = hitX - bodyOffsetX;
                if (side == 0)
                    slideX += 15F;
                else
                    slideX -= 15F;
                slideY = hitY - bodyOffsetY;

                turnLocked = true;

                GameMidlet.vibrate(300);

                collisionDetected = true;
            } else {
                collisionDetected = false;
            }

            // Without a hit, the loop moves on only while the step ends at or below the current
            // segment's lower y. The size check stops it at the last entry.
            if (collisionDetected || !(sledY + velocity.y >= currentSegment.score)) {
                break;
            }
            if (relevantSegmentIndex + 1 >= lineSegment.entries.size()) {
                break;
            }

            // przejscie do nastepnego segmentu
            relevantSegmentIndex++;
            previousSegment = currentSegment;
            currentSegment = lineSegment.getEntry(relevantSegmentIndex);
        }

        // The next frame searches from one before this frame's starting index, and never below 0.
        segmentSearch[side] = boundingBoxStartIndex - 1;
        if (segmentSearch[side] < 0)
            segmentSearch[side] = 0;

        return collisionDetected;
    }

    /**
     * Wylicza, w ktora strone gracz powinien skrecic do nastepnej bramki
     */
    private void updateTurnHint()
    {
        if (racing) //czy gracz jedzie
        {
            // With no gates, the hint points at the first trackpoint still below the sled,
            // searched from nextSegment onward, so nextSegment only moves forward.
            turnHint = 0;
            if (GameController.instance.getRenderer().gateCount == 0)
            {
                boolean found = false;
                for (int trackpoint = nextSegment; trackpoint < GameController.instance.getRenderer().trackpointCount; trackpoint++) {
                    if ((trackpoint < GameController.instance.getRenderer().trackpointCount ? GameController.instance.getRenderer().trackpoints[trackpoint].score : 1000000) > bottomY) {
                        nextSegment = trackpoint;
                        found = true;
                        break;
                    }
                }

                if (found == true) {
                    int adjustedTrack = (nextSegment < GameController.instance.getRenderer().trackpointCount ? GameController.instance.getRenderer().trackpoints[nextSegment].position : 1000000);
                    // An equal x gives no hint.
                    if (rightX < adjustedTrack) {
                        turnHint = 2;
                    } else if (rightX > adjustedTrack) {
                        turnHint = 1;
                    }
                }

                return;
            }
            // With gates, only the gate at obstacleIndex counts. An unfinished gate hints 1 when
            // rightX exceeds its x, and a finished gate hints 2 when rightX is below it, matching
            // the sides the gate scoring rewards.
            RunState obstacle;
            if ((obstacle = GameController.instance.getRenderer().getGate(obstacleIndex)) != null) {
                if (!obstacle.finished) {
                    if (rightX > obstacle.position) {
                        turnHint = 1;
                    }
                } else if (rightX < obstacle.position) {
                    turnHint = 2;
                }
            }
        }
    }

   public final boolean isRunning()
    {
        // True only in state 4, the running state.
        if(state == 4)
            return true;
        else
            return false;
    } 
   


    private void enterLanding() {
        // Sets state 6 and restarts the phase clock. In game mode 1 it unlocks achievement 10, and
        // also achievement 9 on a track other than 2 when there were no faults. The landing
        // animation is replayed through this same method.
        state = 6;
        phaseStartTime = GameController.instance.gameTime;
        if (MainMenu3.gameMode == 1 && !Game.achievements.unlocked[10]) {
            Game.achievements.unlock(10);
        }
        if (MainMenu3.gameMode == 1 && GameController.currentTrack != 2 && !Game.achievements.unlocked[9] && faultCount == 0) {
            Game.achievements.unlock(9);
        }
    }

    private void finish() {
        // Nothing in update handles state 8, so from here the sled's position and frame stop
        // changing.
        state = 8;
        GameController.instance.showRank();
    }

    /**
     * Aktualizacja
     */
    public final void update()
    {
        // Cleared on every frame so that render can draw once again.
        drawn = false;

        if (racing) {
            // frameMillis adds up only while racing, from the end of the countdown to the last
            // checkpoint.
            elapsedTime += GameController.instance.frameMillis;
        }
        if (state == 0 || state == 1) {
            // Before the countdown, the first start frame is shown at the spawn point and the
            // position does not move.
            targetX = posX + poseAnimations[0].frameAt(0).top;
            targetY = posY + poseAnimations[0].frameAt(0).right;
            animIndex = 0;
            frameIndex = 0;
            drawOffsetX = (int) (posX - targetX) + spawnX;
            drawOffsetY = (int) (posY - targetY) + spawnY;
            bottomY = (int) posY + poseAnimations[animIndex].bottomAt(frameIndex);
            rightX = (int) posX + poseAnimations[animIndex].centerX(frameIndex);
        } else
        {
            // --- STATE_COUNTDOWN: readiness/countdown (wstepniak) ---
            if (state == 2) {
                targetX = posX + poseAnimations[0].frameAt(0).top;
                targetY = posY + poseAnimations[0].frameAt(0).right;
                animIndex = 0;
                frameIndex = 0;
                drawOffsetX = (int) (posX - targetX) + spawnX;
                drawOffsetY = (int) (posY - targetY) + spawnY;
                bottomY = (int) posY + poseAnimations[animIndex].bottomAt(frameIndex);
                rightX = (int) posX + poseAnimations[animIndex].centerX(frameIndex);
                // The ticks are one second apart: command 16 at 1000 and 2000 ms after beginRun,
                // which played the first. At 3000 ms the run is set up and command 17 plays.
                if (introStage == 0) {

                    if (GameController.instance.gameTime - startTime >= 1000) {
                        introStage = 1;
                        Game.soundManager.handleCommand(16);
                    }
                } else if (introStage == 1) {
                    if (GameController.instance.gameTime - startTime >= 2000) {
                        introStage = 2;
                        Game.soundManager.handleCommand(16);
                    }
                } else if (introStage == 2) {

                    if (GameController.instance.gameTime - startTime >= 3000) {
                        // The run starts here. Position and scoring go back to their reset values,
                        // racing and the clock start, boost charging begins now, and the start
                        // animation (state 3) follows.
                        int newStart = GameController.instance.gameTime;
                        SledController sled = this;
                        if (sled.state == 2) //STATE_COUNTDOWN
                        {
                            sled.startTime = newStart;
                            sled.posX = 540F;
                            sled.posY = 30F;
                            sled.targetX = sled.posX;
                            sled.targetY = sled.posY;
                            sled.state = 3; //STATE_INTRO
                            sled.phaseStartTime = newStart;
                            sled.speedScale = 1.0F;
                            sled.racing = true;
                            sled.elapsedTime = 0;
                            sled.score = 0;
                            sled.extraScore = 0;
                            sled.currentStreak = 0;
                            sled.bestStreak = 0;
                            sled.faultCount = 0;
                            sled.segmentIndex = 0;
                            sled.obstacleIndex = 0;
                            sled.nextSegment = 0;
                            sled.mode = 0;
                            sled.modeStartTime = GameController.instance.gameTime;
                            sled.effectTimer = 0;
                            GameController.instance.resumeHud();
                        }
                        Game.soundManager.handleCommand(17);
                    }
                }
                return;
            }

            // --- STATE_INTRO: start animacja po countdown ---
            if (state == 3) {
                // The start animation plays from the end of the countdown. When it ends, the
                // position takes the last frame's offsets, and running begins at baseSpeed with
                // the normal top speed and a straight heading.
                int introFrame = poseAnimations[0].frameIndexAt(GameController.instance.gameTime - phaseStartTime);
                if (introFrame >= 1000) {
                    int loopFrame = introFrame % 1000;
                    targetX = posX + poseAnimations[0].frameAt(loopFrame).top;
                    targetY = posY + poseAnimations[0].frameAt(loopFrame).right;
                    animIndex = 0;
                    frameIndex = loopFrame;
                    drawOffsetX = (int) (posX - targetX) + spawnX;
                    drawOffsetY = (int) (posY - targetY) + spawnY;
                    bottomY = (int) posY + poseAnimations[animIndex].bottomAt(frameIndex);
                    rightX = (int) posX + poseAnimations[animIndex].centerX(frameIndex);
                    posX = targetX;
                    posY = targetY;
                    targetAngle = (float) 0;
                    angle = (float) 0;
                    steeringEnabled = true;
                    state = 4; //STATE_RUNNING - movement
                    phaseStartTime = GameController.instance.gameTime;
                    maxSpeed = normalMaxSpeed;
                    currentSpeed = baseSpeed;
                    speedScale = 1.0F;
                    boostActive = false;
                } else {
                    targetX = posX + poseAnimations[0].frameAt(introFrame).top;
                    targetY = posY + poseAnimations[0].frameAt(introFrame).right;
                    animIndex = 0;
                    frameIndex = introFrame;
                    drawOffsetX = (int) (posX - targetX) + spawnX;
                    drawOffsetY = (int) (posY - targetY) + spawnY;
                    bottomY = (int) posY + poseAnimations[animIndex].bottomAt(frameIndex);
                    rightX = (int) posX + poseAnimations[animIndex].centerX(frameIndex);
                }
                return;
            }
            // --- STATE_RUNNING: movement i poslizgi ---
            if (state == 4) {
                SledController sled = this;

                // koniec boosta po uplywie jego czasu
                if (sled.mode == 1) {
                    // This mirrors getBoostDecayPercent. The boost ends once more than
                    // boostDuration has passed, and modeStartTime restarts so charging begins
                    // again from 0. Example: with 4000 ms, 4001 ms gives 100.025 and ends it.
                    float elapsedPercent = 100F * ((GameController.instance.gameTime - sled.modeStartTime) / sled.boostDuration);
                    if (elapsedPercent > 100F) {
                        sled.mode = 0;
                        sled.modeStartTime = GameController.instance.gameTime;
                        sled.boostActive = false;
                    }
                }

                // The skid sound and snow plays only when the angle lags its target by more than
                // 30 degrees, and at most once per 800 ms of gameTime.
                if (GameController.instance.gameTime - sled.effectTimer > 800 && Math.abs(sled.angle - sled.targetAngle) > 30F)
                {
                    // One of two skid sounds is picked with roughly even odds. The snow is placed
                    // a tenth of the screen width left of center for a positive target angle and
                    // right of center otherwise.
                    if (Game.random.nextInt(100) > 50) {
                        Game.soundManager.handleCommand(8);
                    } else {
                        Game.soundManager.handleCommand(9);
                    }
                    int effectCenterX = sled.drawOffsetX + sled.poseAnimations[sled.animIndex].centerX(sled.frameIndex) / 2;
                    if (sled.targetAngle > 0F) {
                        sled.setEffectPosition(effectCenterX - Game.screenWidth / 10, sled.drawOffsetY + Game.screenHeight / 20);
                    } else {
                        sled.setEffectPosition(effectCenterX + Game.screenWidth / 10, sled.drawOffsetY + Game.screenHeight / 20);
                    }
                }
                // The angle moves toward the target by steerRate * frameSeconds and never
                // overshoots. Example: 100 degrees per second at 0.05 s turns 5 degrees per frame.
                if (sled.angle < sled.targetAngle) {
                    float steerStep = sled.steerRate * GameController.instance.frameSeconds;
                    sled.angle += steerStep;
                    if (sled.angle > sled.targetAngle)
                        sled.angle = sled.targetAngle;
                } else if (sled.angle > sled.targetAngle) {
                    float steerStep = sled.steerRate * GameController.instance.frameSeconds;
                    sled.angle -= steerStep;
                    if (sled.angle < sled.targetAngle)
                        sled.angle = sled.targetAngle;
                }

                // The step is built from the angle before collisions. The right edge is checked
                // only when the left edge reports no hit, and both checks are skipped once racing
                // ends.
                sled.rotateVelocity(sled.angle, sled.velocity);
                sled.turnLocked = false;
                boolean collided = false;
                if (sled.racing && !(collided = sled.checkCollision(0))) {
                    collided = sled.checkCollision(1);
                }
                // On a hit, the sled jumps to the slide position instead of moving by velocity.
                if (!collided) {
                    sled.posX += sled.velocity.x;
                    sled.posY += sled.velocity.y;
                } else {
                    System.out.println((new StringBuffer()).append("PosX=").append(sled.posX).append("  NewPosX=").append(sled.slideX).toString());
                    sled.posX = sled.slideX;
                    sled.posY = sled.slideY;
                }

                int speedIndex;
                // The top speed and sprite track are chosen after movement, and the frame follows
                // the target angle rather than the current angle.
                if (sled.boostActive) {
                    sled.maxSpeed = sled.boostMaxSpeed;
                    speedIndex = sled.computeSpeedIndex(sled.targetAngle);
                    sled.targetX = sled.posX + sled.poseAnimations[5].frameAt(speedIndex).top;
                    sled.targetY = sled.posY + sled.poseAnimations[5].frameAt(speedIndex).right;
                    sled.animIndex = 5;
                    sled.frameIndex = speedIndex;
                    sled.drawOffsetX = (int) (sled.posX - sled.targetX) + spawnX;
                    sled.drawOffsetY = (int) (sled.posY - sled.targetY) + spawnY;
                    sled.bottomY = (int) sled.posY + sled.poseAnimations[sled.animIndex].bottomAt(sled.frameIndex);
                    sled.rightX = (int) sled.posX + sled.poseAnimations[sled.animIndex].centerX(sled.frameIndex);
                } else {
                    // Holding fire raises the normal top speed by 20%, so 200 becomes 240.
                    if (Game.isFireHeld()) {
                        sled.maxSpeed = sled.normalMaxSpeed * 120F / 100F;
                    } else {
                        sled.maxSpeed = sled.normalMaxSpeed;
                    }
                    speedIndex = sled.computeSpeedIndex(sled.targetAngle);
                    sled.targetX = sled.posX + sled.poseAnimations[1].frameAt(speedIndex).top;
                    sled.targetY = sled.posY + sled.poseAnimations[1].frameAt(speedIndex).right;
                    sled.animIndex = 1;
                    sled.frameIndex = speedIndex;
                    sled.drawOffsetX = (int) (sled.posX - sled.targetX) + spawnX;
                    sled.drawOffsetY = (int) (sled.posY - sled.targetY) + spawnY;
                    sled.bottomY = (int) sled.posY + sled.poseAnimations[sled.animIndex].bottomAt(sled.frameIndex);
                    sled.rightX = (int) sled.posX + sled.poseAnimations[sled.animIndex].centerX(sled.frameIndex);
                }


                // speedScale recovers by speedGain per second up to 1. Example: at 0.5 per second
                // it goes from 0.3 to 1 in 1.4 s.
                sled.speedScale += GameController.instance.frameSeconds * sled.speedGain;
                if (sled.speedScale > 1.0F) {
                    sled.speedScale = 1.0F;
                }

                // Example: speedScale 0.5 and maxSpeed 200 give a target of 100. From 130 at
                // accelRate 60 and 0.05 s, the speed drops by 2 * 0.05 * 60 = 6 to 124, so slowing
                // is twice as fast as speeding up.
                float targetSpeed = sled.speedScale * sled.maxSpeed;
                float accelRate = sled.accelRate;
                if (sled.boostActive) {
                    accelRate = sled.boostAccelRate;
                }

                if (sled.currentSpeed < targetSpeed) {
                    sled.currentSpeed += GameController.instance.frameSeconds * accelRate;
                    if (sled.currentSpeed > targetSpeed) {
                        sled.currentSpeed = targetSpeed;
                    }
                } else if (sled.currentSpeed > targetSpeed) {
                    sled.currentSpeed -= 2F * GameController.instance.frameSeconds * accelRate;
                    if (sled.currentSpeed < targetSpeed) {
                        sled.currentSpeed = targetSpeed;
                    }
                }

                // bez sterowania kat docelowy wraca do zera, a po wyprostowaniu sanki hamuja
                if (!sled.steeringEnabled) {
                    if (sled.targetAngle > 0F) {
                        sled.targetAngle -= GameController.instance.frameSeconds * 0.5F * sled.steerSpeed;
                        if (sled.targetAngle < 0F)
                            sled.targetAngle = 0F;
                    } else if (sled.targetAngle < 0F) {
                        sled.targetAngle += GameController.instance.frameSeconds * 0.5F * sled.steerSpeed;
                        if (sled.targetAngle > 0F)
                            sled.targetAngle = 0F;
                    }
                    // Only an exact 0 angle enters the stop state; the steering step above reaches
                    // it by snapping to the target. setScaleY(2F) is applied to the stop track,
                    // and the snow effect and a skid sound start.
                    if (sled.angle == 0F) {
                        sled.state = 5; //STATE_BOUNCE
                        sled.phaseStartTime = GameController.instance.gameTime;
                        sled.poseAnimations[2].setScaleY(2F);
                        sled.effectTimer = GameController.instance.gameTime;
                        if (Game.random.nextInt(100) > 50) {
                            Game.soundManager.handleCommand(8);
                        } else {
                            Game.soundManager.handleCommand(9);
                        }
                    }
                }

                if (sled.racing) {
                    // Checkpoints are y values, passed in order when bottomY exceeds them; an
                    // index past the end compares against 1000000. Passing the last one ends
                    // racing and turns steering off, which leads to the stop state, while each
                    // earlier one calls recordScore.
                    if (sled.bottomY > (sled.segmentIndex < GameController.instance.getRenderer().checkpointTotal ? GameController.instance.getRenderer().checkpointIds[sled.segmentIndex] : 1000000)) {
                        if (sled.segmentIndex == GameController.instance.getRenderer().checkpointTotal - 1) { //sprawdz czy to ostatnie checkpoint
                            GameController.instance.finishRun();
                            sled.racing = false;
                            if (sled.state == 4 && sled.steeringEnabled) {
                                sled.steeringEnabled = false;
                            }
                        } else {
                            GameController.instance.recordScore();
                            sled.segmentIndex++;
                        }
                    }
                }

                // A gate is judged once, when bottomY passes its y, after which obstacleIndex
                // moves on to the next gate.
                if (GameController.instance.getRenderer().gateCount != 0 && sled.racing) {
                    if (sled.bottomY > (sled.obstacleIndex < GameController.instance.getRenderer().gateCount ? GameController.instance.getRenderer().gates[sled.obstacleIndex].score : 1000000)) {
                        RunState gate = GameController.instance.getRenderer().getGate(sled.obstacleIndex);
                        // Within 50 units, the gate's target animation turns toward the side the
                        // sled passed: direction 1 when the gate's x is greater than rightX,
                        // otherwise 0.
                        if (Math.abs(gate.position - sled.rightX) < 50)
                        {
                            if (gate.position > sled.rightX) {
                                gate.target.setAnimDirection(1);
                            } else {
                                gate.target.setAnimDirection(0);
                            }
                        }

                        // For an unfinished gate the sled must pass left of it, and for a finished
                        // gate right of it. Landing exactly on the position counts as a fault. gap
                        // is the distance divided by 10.
                        float gap;
                        if (!gate.finished) {
                            if (sled.rightX < gate.position) {
                                // Distance under 10 scores -50 and a fault, 10 to under 40 scores
                                // +50 and extends the streak, 40 to under 80 scores +30, and
                                // beyond that +10. Example: 25 units gives gap 2.5 and +50. The
                                // score never goes below 0.
                                if ((gap = (gate.position - sled.rightX) / 10F) < 1.0F) {
                                    sled.score -= 50;
                                    if (sled.currentStreak > 1) {
                                        GameController.instance.getHud().setComboStart(GameController.instance.gameTime);
                                    }
                                    sled.currentStreak = 0;
                                    sled.faultCount++;
                                    if (sled.score < 0) {
                                        sled.score = 0;
                                    }

                                    GameController.instance.showPenalty();
                                } else if (gap < 4F) {
                                    sled.score += 50;
                                    sled.currentStreak++;
                                    if (sled.currentStreak > sled.bestStreak) {
                                        sled.bestStreak = sled.currentStreak;
                                    }

                                    GameController.instance.showGatePoints(50);
                                } else if (gap < 8F) {
                                    sled.score += 30;
                                    if (sled.currentStreak > 1) {
                                        GameController.instance.getHud().setComboStart(GameController.instance.gameTime);
                                    }
                                    sled.currentStreak = 0;
                                    GameController.instance.showGatePoints(30);
                                } else {
                                    sled.score += 10;
                                    if (sled.currentStreak > 1) {
                                        GameController.instance.getHud().setComboStart(GameController.instance.gameTime);
                                    }
                                    sled.currentStreak = 0;
                                    GameController.instance.showGatePoints(10);
                                }
                            } else {
                                // Passing an unfinished gate on the side of greater x, or exactly
                                // on it, costs 50 points and a fault, and a streak above 1 resets
                                // the HUD combo.
                                sled.score -= 50;
                                sled.faultCount++;
                                if (sled.currentStreak > 1) {
                                    GameController.instance.getHud().setComboStart(GameController.instance.gameTime);
                                }

                                sled.currentStreak = 0;
                                if (sled.score < 0) {
                                    sled.score = 0;
                                }

                                GameController.instance.showPenalty();
                            }
                        } else if (sled.rightX > gate.position)
                        {
                            // For a finished gate, the same distance bands and points apply,
                            // measured on the side of greater x.
                            if ((gap = (sled.rightX - gate.position) / 10F) < 1.0F) {
                                sled.score -= 50;
                                sled.faultCount++;
                                if (sled.currentStreak > 1) {
                                    GameController.instance.getHud().setComboStart(GameController.instance.gameTime);
                                }
                                sled.currentStreak = 0;
                                if (sled.score < 0) {
                                    sled.score = 0;
                                }

                                GameController.instance.showPenalty();

                            } else if (gap < 4F) {
                                sled.score += 50;
                                sled.currentStreak++;
                                if (sled.currentStreak > sled.bestStreak) {
                                    sled.bestStreak = sled.currentStreak;
                                }

                                GameController.instance.showGatePoints(50);

                            } else if (gap < 8F) {
                                sled.score += 30;
                                if (sled.currentStreak > 1) {
                                    GameController.instance.getHud().setComboStart(GameController.instance.gameTime);
                                }
                                sled.currentStreak = 0;
                                GameController.instance.showGatePoints(30);

                            } else {
                                sled.score += 10;
                                if (sled.currentStreak > 1) {
                                    GameController.instance.getHud().setComboStart(GameController.instance.gameTime);
                                }
                                sled.currentStreak = 0;
                                GameController.instance.showGatePoints(10);
                            }
                        } else {
                            // On the side of smaller x of a finished gate, or exactly on it, the
                            // penalty is the same as in the unfinished case: 50 points and a
                            // fault.
                            sled.score -= 50;
                            sled.faultCount++;
                            if (sled.currentStreak > 1) {
                                GameController.instance.getHud().setComboStart(GameController.instance.gameTime);
                            }

                            sled.currentStreak = 0;
                            if (sled.score < 0) {
                                sled.score = 0;
                            }

                            GameController.instance.showPenalty();
                        }
                        // In game mode 1, the streak achievements fire at the moment the streak
                        // equals 5, 10 or 15.
                        if(MainMenu3.gameMode == 1) {
                            if (!Game.achievements.unlocked[3] && sled.currentStreak == 5) {
                                Game.achievements.unlock(3);
                            }
                            if (!Game.achievements.unlocked[4] && sled.currentStreak == 10) {
                                Game.achievements.unlock(4);
                            }
                            if (!Game.achievements.unlocked[5] && sled.currentStreak == 15) {
                                Game.achievements.unlock(5);
                            }
                        }
                        // extraScore grows by 50 for every gate judged, whatever the outcome.
                        sled.extraScore += 50;
                        sled.obstacleIndex++;
                    }
                }

                // The hint is refreshed after the gate counter moves, so it already points at the
                // next gate.
                sled.updateTurnHint();
            } else
            {
                // --- STATE_BOUNCE: animacja bounce ---
                if (state == 5) {
                    // The stop animation uses scaledWidth for x and leaves targetY as it was. When
                    // it ends, the position advances by the last frame's scaled size and
                    // bounceCount is cleared.
                    int bounceFrame = poseAnimations[2].frameIndexAt(GameController.instance.gameTime - phaseStartTime);
                    if (bounceFrame >= 1000) {
                        int loopFrame = bounceFrame % 1000;
                        targetX = posX + poseAnimations[2].scaledWidth(loopFrame);
                        animIndex = 2;
                        frameIndex = loopFrame;
                        drawOffsetX = (int) (posX - targetX) + spawnX;
                        drawOffsetY = (int) (posY - targetY) + spawnY;
                        bottomY = (int) posY + poseAnimations[animIndex].bottomAt(frameIndex);
                        rightX = (int) posX + poseAnimations[animIndex].centerX(frameIndex);
                        posX = targetX;
                        posY = posY + poseAnimations[2].scaledHeight(loopFrame);
                        bounceCount = 0;
                        // The outcome depends on the penalized time compared with the track's
                        // minAiTime: below it leads to landing, otherwise to failure with the same
                        // achievement checks as enterLanding. Example: 52000 ms plus two faults is
                        // 54000, which lands if minAiTime is 55000.
                        if (getTotalTime() < GameController.instance.getCurrentTrack().minAiTime) {
                            enterLanding();
                        } else {
                            state = 7; //STATE_FAILED
                            phaseStartTime = GameController.instance.gameTime;
                            if (MainMenu3.gameMode == 1 && !Game.achievements.unlocked[10]) {
                                Game.achievements.unlock(10);
                            }
                            if (MainMenu3.gameMode == 1 && GameController.currentTrack != 2 && !Game.achievements.unlocked[9]&& faultCount == 0) {
                                Game.achievements.unlock(9);
                            }
                        }
                    } else {
                        targetX = posX + poseAnimations[2].scaledWidth(bounceFrame);
                        animIndex = 2;
                        frameIndex = bounceFrame;
                        drawOffsetX = (int) (posX - targetX) + spawnX;
                        drawOffsetY = (int) (posY - targetY) + spawnY;
                        bottomY = (int) posY + poseAnimations[animIndex].bottomAt(frameIndex);
                        rightX = (int) posX + poseAnimations[animIndex].centerX(frameIndex);
                    }
                    return;
                }
                // --- STATE_LANDING: anim ladowan ---
                if (state == 6) {
                    // The landing animation replays through enterLanding, and each time it ends
                    // the position moves by the last frame's offsets.
                    int landingFrame = poseAnimations[3].frameIndexAt(GameController.instance.gameTime - phaseStartTime);
                    if (landingFrame >= 1000) {
                        int loopFrame = landingFrame % 1000;
                        targetX = posX + poseAnimations[3].frameAt(loopFrame).top;
                        animIndex = 3;
                        frameIndex = loopFrame;
                        drawOffsetX = (int) (posX - targetX) + spawnX;
                        drawOffsetY = (int) (posY - targetY) + spawnY;
                        bottomY = (int) posY + poseAnimations[animIndex].bottomAt(frameIndex);
                        rightX = (int) posX + poseAnimations[animIndex].centerX(frameIndex);
                        // bounceCount is 0 after the stop state, so the first two endings always
                        // replay. From the third ending on, the animation replays only while the
                        // HUD is active; otherwise finish is called.
                        bounceCount++;
                        if (bounceCount < 3) {
                            posX = targetX;
                            posY = posY + poseAnimations[3].frameAt(loopFrame).right;
                            enterLanding();
                            return;
                        }
                        if (Game.hud.isActive()) {
                            bounceCount++;
                            posX = targetX;
                            posY = posY + poseAnimations[3].frameAt(loopFrame).right;
                            enterLanding();
                        } else {
                            finish();
                        }
                        return;
                    } else {
                        targetX = posX + poseAnimations[3].frameAt(landingFrame).top;
                        animIndex = 3;
                        frameIndex = landingFrame;
                        drawOffsetX = (int) (posX - targetX) + spawnX;
                        drawOffsetY = (int) (posY - targetY) + spawnY;
                        bottomY = (int) posY + poseAnimations[animIndex].bottomAt(frameIndex);
                        rightX = (int) posX + poseAnimations[animIndex].centerX(frameIndex);
                        return;
                    }
                }
                // --- STATE_FAILED: nieudane zejscie (SpinOut) ---
                if (state == 7) {
                    // The failure animation loops while the HUD is active. Otherwise its end calls
                    // finish, and the wrapped frame is still set for this render.
                    int failFrame = poseAnimations[4].frameIndexAt(GameController.instance.gameTime - phaseStartTime);
                    if (failFrame >= 1000) {
                        if (Game.hud.isActive()) {
                            failFrame -= 1000;
                        } else {
                            finish();
                        }
                    }
                    int loopFrame = failFrame % 1000;
                    targetX = posX + poseAnimations[4].frameAt(loopFrame).top;
                    animIndex = 4;
                    frameIndex = loopFrame;
                    drawOffsetX = (int) (posX - targetX) + spawnX;
                    drawOffsetY = (int) (posY - targetY) + spawnY;
                    bottomY = (int) posY + poseAnimations[animIndex].bottomAt(frameIndex);
                    rightX = (int) posX + poseAnimations[animIndex].centerX(frameIndex);
                }
            }
        }
    }

    public final int getBestStreak() {
        return bestStreak;
    }

    public final float getTargetX() {
        // posX plus the current frame's x offset, as set by the last update; getTargetY does the
        // same for y.
        return targetX;
    }

    public final float getTargetY() {
        return targetY;
    }

    /**
     * @return czas przejazdu z karami za bledy
     */
    public final int getTotalTime() {
        // Example: 52000 ms with 2 faults and the default 1000 ms penalty gives 54000.
        return elapsedTime + faultCount * faultPenalty;
    }

    public final float getPosX() {
        return posX;
    }

    public final float getPosY() {
        return posY;
    }
}
