/**
 * One placed map object. Its draw path is chosen by type: gates, flags, moving objects, then
 * everything else. All animation timing is measured in GameController.instance.gameTime units.
 */
public final class MapObject {
    /**
     * Map-space position. Every draw branch turns it into a screen pixel as (x - (int) offset +
     * spawn) / scaleFactor, so x = 300, renderXOffset = 100.7, spawnX = 20 and scaleFactor 2 give
     * 110.
     */
    public int x, y;
    public int height, width;
    /**
     * After WorldMap loading this holds 0 or 2 and is passed straight to Painter. In the moving
     * branch, 0 also means the object travels toward larger x.
     */
    public int flip;

    // animation
    public int frameCount = 1;
    /**
     * Selects one of frameCount equal slices laid side by side in the texture; the slice drawn
     * starts at frameIndex * frameWidth.
     */
    private int frameIndex = 0;
    /**
     * The gameTime of the last frame step. Gates and flags step again once gameTime is more than
     * 70 past it, and every other branch waits more than 100.
     */
    private int lastFrameTime = 0;
    /**
     * 0 steps frameIndex upward and any other value steps it downward; gates and flags flip it
     * when they reach an end frame.
     */
    private int animDirection = 0;

    // moving objects
    private int lastHopTime = 0;

    public boolean isCheckpoint = false;
    public boolean isLeftEdge = false;
    public boolean isRightEdge = false;
    public boolean isRedGate = false;
    public boolean isBlueGate = false;
    public boolean isTrackpoint = false;

    public boolean isMoving = false;
    /**
     * Divisor that turns elapsed time into horizontal travel; 0 keeps the object at its placed x.
     */
    public int moveDelay = 0;
    public boolean isRabbit = false;
    /**
     * Set when the skier touches a rabbit. While it is true, the rabbit is drawn flattened at
     * hitX, hitY instead of moving.
     */
    private boolean isHopping = false;
    private int hitX = 0;
    private int hitY = 0;

    public boolean isFlag = false;

    public ImageHolder texture;

    /**
     * Each call takes exactly one branch, checked in the order gate, flag, moving, other, so an
     * object with several type flags set is drawn by the first match. Frame and movement state
     * only advance here, so animation timing depends on draw being called regularly.
     */
    final public void draw(float renderXOffset, float renderYOffset) {
        final int udx, udy; // Adjusted render position

        if (isRedGate || isBlueGate) {
            udx = x - (int) renderXOffset + SledController.spawnX;
            udy = y - (int) renderYOffset + SledController.spawnY;

            int frameWidth = (texture.getWidth() / frameCount);
            int rx = udx / GameController.scaleFactor;
            int ry = udy / GameController.scaleFactor;

            // A resting gate shows its middle frame
            if (lastFrameTime == 0) {
                // This is reapplied on every draw while resting, so a resting gate never advances
                // until setAnimDirection stores a nonzero time.
                frameIndex = frameCount / 2;
            } else if ((GameController.instance.gameTime - lastFrameTime) > 70) {
                lastFrameTime = GameController.instance.gameTime;
                // swing between the end frames until the middle frame is reached again
                if (animDirection == 0) {
                    // With 5 frames and direction 0, a swing from rest runs 2, 3, 4 (direction
                    // flips), 3, 2. Reaching the middle zeroes lastFrameTime and the gate rests
                    // again. Direction 1 runs 2, 1, 0, 1, 2.
                    frameIndex++;

                    if (frameIndex >= frameCount - 1) {
                        frameIndex = frameCount - 1;
                        animDirection = 1;
                    } else if (frameIndex == (frameCount / 2)) {
                        lastFrameTime = 0;
                    }
                } else {
                    frameIndex--;

                    if (frameIndex <= 0) {
                        frameIndex = 0;
                        animDirection = 0;
                    } else if (frameIndex == (frameCount / 2)) {
                        lastFrameTime = 0;
                    }
                }
            }

            // Passes the slice offset frameIndex * frameWidth, the slice width and the full
            // texture height; frame 3 of a 150-pixel, 5-frame texture starts at 90.
            Painter.drawImageRegion(texture,
                                    (frameIndex * frameWidth),
                                    frameWidth,
                                    texture.getHeight(),
                                    flip,
                                    rx, ry);
        } else if (isFlag) {
            udx = x - (int) renderXOffset + SledController.spawnX;
            udy = y - (int) renderYOffset + SledController.spawnY;

            int rx = udx / GameController.scaleFactor;
            int ry = udy / GameController.scaleFactor;

            if (frameCount > 1) {
                int frameWidth = (texture.getWidth() / frameCount);

                // Flags swing with no rest state. With 4 frames the index runs 0, 1, 2, 3, 2, 1,
                // 0, 1 and so on, one step per more than 70 time units.
                if ((GameController.instance.gameTime - lastFrameTime) > 70) {
                    if (animDirection == 0) {
                        frameIndex++;

                        if (frameIndex >= frameCount - 1) {
                            frameIndex = frameCount - 1;
                            animDirection = 1;
                        }
                    } else {
                        frameIndex--;

                        if (frameIndex <= 0) {
                            frameIndex = 0;
                            animDirection = 0;
                        }
                    }

                    lastFrameTime = GameController.instance.gameTime;
                }

                Painter.drawImageRegion(texture,
                                        (frameIndex * frameWidth),
                                        frameWidth,
                                        texture.getHeight(),
                                        flip,
                                        rx, ry);
            } else {
                Painter.drawImageAnchored(texture, rx, ry, flip);
            }
        } else if (isMoving) {
            if (isRabbit) {
                int oldx = 0;
                int yinc = 0;

                // Flattened phase: once more than 3000 time units have passed since the hit,
                // lastHopTime is reset and the rabbit restarts its run from its placed x.
                if (isHopping) {
                    int allowHopTime = 3000;
                    int skierTimeFromHop = (GameController.instance.gameTime - lastHopTime);

                    // Uses the stored hit point rather than x and y, so the flattened image stays
                    // where the skier touched the rabbit.
                    int rx = hitX - (int) renderXOffset + SledController.spawnX;
                    int ry = hitY - (int) renderYOffset + SledController.spawnY;

                    rx /= GameController.scaleFactor;
                    ry /= GameController.scaleFactor;

                    Painter.drawImageAnchored(GameController.flatRabbitImage, rx, ry, flip);

                    if (skierTimeFromHop > allowHopTime) {
                        lastHopTime = GameController.instance.gameTime;
                        isHopping = false;
                    }
                } else {
                    if (moveDelay > 0) {
                        // Travel is elapsed time divided by moveDelay. With moveDelay 6 and 600
                        // units since lastHopTime, the rabbit is 100 map units from x.
                        yinc = (GameController.instance.gameTime - lastHopTime) / moveDelay;

                        // Once travel passes 2000 the run restarts and the object jumps back to
                        // its placed x; with moveDelay 6 this happens at 12006 elapsed units.
                        if (yinc > 2000) {
                            yinc = 0;
                            lastHopTime = GameController.instance.gameTime;
                            isHopping = false;
                        }
                    }

                    // Adjusted render position
                    udx = x - (int) renderXOffset + SledController.spawnX;
                    udy = y - (int) renderYOffset + SledController.spawnY;

                    int yincx = 0;

                    // Move along the facing direction
                    if (flip == 0) {
                        // oldx is the rabbit's moved map-space x, used by the hit test below;
                        // yincx is the shifted screen-space x, used for drawing.
                        oldx = x + yinc;
                        yincx = udx + yinc;
                    } else {
                        oldx = x - yinc;
                        yincx = udx - yinc;
                    }

                    int rx = yincx / GameController.scaleFactor;
                    int ry = udy / GameController.scaleFactor;

                    if (frameCount > 1) {
                        int frameWidth = (texture.getWidth() / frameCount);

                        // Moving objects loop their frames from 0 to frameCount - 1 and wrap back
                        // to 0, instead of swinging like gates and flags.
                        if ((GameController.instance.gameTime - lastFrameTime) > 100) {
                            frameIndex++;

                            if (frameIndex >= frameCount) {
                                frameIndex = 0;
                            }

                            lastFrameTime = GameController.instance.gameTime;
                        }

                        Painter.drawImageRegion(texture,
                                                (frameIndex * frameWidth),
                                                frameWidth,
                                                texture.getHeight(),
                                                flip,
                                                rx, ry);
                    } else {
                        Painter.drawImageAnchored(texture, rx, ry, flip);
                    }

                    // The skier's position is shifted by fixed offsets before it is compared with
                    // the rabbit's moved x and its unchanged y.
                    int skierx = (int) GameController.instance.getSkier().getPosX() + 44;
                    int skiery = (int) GameController.instance.getSkier().getPosY() + 10;

                    int yr = Math.abs(skiery - y);
                    int xr = Math.abs(skierx - oldx);

                    // A hit needs a vertical gap under 20 and a horizontal gap under 15 map units.
                    // The test runs on every draw while the rabbit is not flattened.
                    if (yr < 20 && xr < 15) {
                        isHopping = true;

                        GameController.instance.getSkier().setEffectPosition(oldx, y);

                        // In game mode 1, rabbitHits counts every hit. unlock(11) runs only when
                        // the count equals 3, so later hits do not call it again.
                        if (MainMenu3.gameMode == 1) {
                            Achievements achievements = Game.achievements;
                            achievements.rabbitHits += 1;
                            if (achievements.rabbitHits == 3) {
                                achievements.unlock(11);
                            }
                        }

                        hitX = oldx;
                        hitY = y;
                        lastHopTime = GameController.instance.gameTime;
                    }
                }
            } else {
                // Other moving objects use the same travel and restart rule as rabbits, but have
                // no hit test and no flattened phase.
                int ydifference = 0;

                if (moveDelay > 0) {
                    ydifference = (GameController.instance.gameTime - lastHopTime) / moveDelay;

                    if (ydifference > 2000) {
                        ydifference = 0;
                        lastHopTime = GameController.instance.gameTime;
                        isHopping = false;
                    }
                }

                // Adjusted render position
                udx = x - (int) renderXOffset + SledController.spawnX;
                udy = y - (int) renderYOffset + SledController.spawnY;

                int yinyx = 0;

                // Move along the facing direction
                if (flip == 0) {
                    yinyx = udx + ydifference;
                } else {
                    yinyx = udx - ydifference;
                }

                int rx = yinyx / GameController.scaleFactor;
                int ry = udy / GameController.scaleFactor;

                if (frameCount > 1) {
                    int frameWidth = (texture.getWidth() / frameCount);

                    if ((GameController.instance.gameTime - lastFrameTime) > 100) {
                        frameIndex++;

                        if (frameIndex >= frameCount) {
                            frameIndex = 0;
                        }

                        lastFrameTime = GameController.instance.gameTime;
                    }

                    Painter.drawImageRegion(texture,
                                            (frameIndex * frameWidth),
                                            frameWidth,
                                            texture.getHeight(),
                                            flip,
                                            rx, ry);
                } else {
                    Painter.drawImageAnchored(texture, rx, ry, flip);
                }
            }
        } else {
            udx = x - (int) renderXOffset + SledController.spawnX;
            udy = y - (int) renderYOffset + SledController.spawnY;

            int rx = udx / GameController.scaleFactor;
            int ry = udy / GameController.scaleFactor;

            // Other animated objects step to a random neighbouring frame
            if (frameCount > 1) {
                int frameWidth = (texture.getWidth() / frameCount);

                if ((GameController.instance.gameTime - lastFrameTime) > 100) {
                    // h is -1, 0 or 1, so the frame drifts by at most one per step, and the clamps
                    // keep it in range: frame 0 with h = -1 stays at 0.
                    int h = Game.random.nextInt(3) - 1;
                    frameIndex += h;

                    if (frameIndex < 0) {
                        frameIndex = 0;
                    }
                    if (frameIndex >= frameCount) {
                        frameIndex = frameCount - 1;
                    }

                    lastFrameTime = GameController.instance.gameTime;
                }

                Painter.drawImageRegion(texture,
                                        (frameIndex * frameWidth),
                                        frameWidth,
                                        texture.getHeight(),
                                        flip,
                                        rx, ry);
            } else {
                Painter.drawImageAnchored(texture, rx, ry, flip);
            }
        }
    }

    /**
     * Starts a gate swing. Mode 0 steps toward the last frame first, and any other value steps
     * toward frame 0. If gameTime is 0 at that moment, the gate stays at rest, because 0 marks
     * a resting gate.
     */
    final public void setAnimDirection(int mode) {
        animDirection = mode;
        // Stamping the current time makes the first swing step come more than 70 units after this
        // call.
        lastFrameTime = GameController.instance.gameTime;
    }
}
