/*
 * Draws the race HUD each frame: a weather briefing window before the run, then the player name,
 * boost bar, timer, flag, combo counter, split-time popup, boost bonus badge, turn arrow and
 * countdown. loadImages must run before render, which uses the images without null checks, and
 * loadPolishFlag must run before any frame past the briefing. initRound picks the player name and
 * random weather for a round. setPopup, setComboStart and setBoost store a start time that render
 * compares with GameController.instance.gameTime; render sets each back to zero when its window
 * ends, and resetState clears them all.
 */
import java.util.Vector;

public final class GameScreen {
    private ImageHolder topImage;
    private ImageHolder topWaveImage;
    private ImageHolder whiteBox;
    private ImageHolder orangeBox;
    private ImageHolder flagSpaceImage;
    private ImageHolder timeIcon;
    private ImageHolder comboImage;
    /**
     * Indexed by the digit it shows, 0 to 9.
     */
    private ImageHolder[] comboDigitImages;
    private ImageHolder boostBarEmptyImage;
    private ImageHolder boostFillGreenImage;
    private ImageHolder boostFillYellowImage;
    private ImageHolder boostImage;
    private ImageHolder combo0Image;
    /**
     * Indexes 0 to 2 hold the three, two and one images and index 3 holds go; render picks by
     * whole seconds since the skier's start time.
     */
    private ImageHolder[] countdownImages;
    /**
     * Indexed by boostTier: 0 is minus_50, 1 is plus_10, 2 is plus_30 and 3 is plus_50.
     */
    private ImageHolder[] boostButtonImages;
    private ImageHolder polishFlagImage;
    private ImageHolder weatherIcon;
    /**
     * Indexed by the skier's turnHint: 0 down, 1 left, 2 right; render draws one only when
     * turnHint is above zero.
     */
    private ImageHolder[] directionArrows;
    /**
     * Set by setBoost and used as the index into boostButtonImages.
     */
    private int boostTier;
    /**
     * Degrees for the briefing, set by initRound in the range -12 to 2.
     */
    private int temperature;
    private int windSpeed;
    /**
     * 0, 1 or 2; it indexes snowKeys in the briefing and sizes the snow effect.
     */
    private int snowLevel;
    /**
     * Wrapped lines of the start prompt, rebuilt by loadTexts.
     */
    private Vector startTextLines = new Vector();
    private Vector boostTextLines = new Vector();
    /**
     * Null when snowLevel is 0, so render skips the flakes.
     */
    private ParticleStyle snow;
    private String playerName;
    /**
     * Each start time below is a gameTime value, and 0 means its animation is off.
     */
    private int popupStartTime;
    private int popupTime;
    private int popupDifference;
    private int boostStartTime;
    private int comboStartTime;
    /**
     * Set by enableTimer and cleared by resetState; the run timer text shows only while it is
     * true.
     */
    private boolean timerShown;
    private boolean showFlagIcon;

    /**
     * Every image stays null until loadImages runs, and render would fail on them before that.
     */
    public GameScreen() {
        topImage = null;
        topWaveImage = null;
        whiteBox = null;
        orangeBox = null;
        flagSpaceImage = null;
        timeIcon = null;
        comboImage = null;
        comboDigitImages = null;
        boostBarEmptyImage = null;
        boostFillGreenImage = null;
        boostFillYellowImage = null;
        boostImage = null;
        combo0Image = null;
        countdownImages = null;
        boostButtonImages = null;
        polishFlagImage = null;
        weatherIcon = null;
        directionArrows = null;
        temperature = 0;
        windSpeed = 0;
        snowLevel = 0;
        snow = null;
    }

    /**
     * resetState and loadTexts run last, so each image load gives a cleared HUD with prompt text
     * for the current Game.touchScreen value.
     */
    public final void loadImages() {
        weatherIcon = ImageCache.loadImage("/pogodynka.png", 0, 0, null);
        topImage = ImageCache.loadImage("/top.png", 0, 0, null);
        topWaveImage = ImageCache.loadImage("/top_wave.png", 0, 0, null);
        whiteBox = ImageCache.loadImage("/white_box.png", 0, 0, null);
        orangeBox = ImageCache.loadImage("/orange_box.png", 0, 0, null);
        flagSpaceImage = ImageCache.loadImage("/flag_space.png", 0, 0, null);
        timeIcon = ImageCache.loadImage("/time.png", 0, 0, null);
        countdownImages = new ImageHolder[4];
        countdownImages[0] = ImageCache.loadImage("/three.png", 0, 0, null);
        countdownImages[1] = ImageCache.loadImage("/two.png", 0, 0, null);
        countdownImages[2] = ImageCache.loadImage("/one.png", 0, 0, null);
        countdownImages[3] = ImageCache.loadImage("/go.png", 0, 0, null);
        comboImage = ImageCache.loadImage("/combo.png", 0, 0, null);
        comboDigitImages = new ImageHolder[10];
        comboDigitImages[0] = ImageCache.loadImage("/combo_0.png", 0, 0, null);
        comboDigitImages[1] = ImageCache.loadImage("/combo_1.png", 0, 0, null);
        comboDigitImages[2] = ImageCache.loadImage("/combo_2.png", 0, 0, null);
        comboDigitImages[3] = ImageCache.loadImage("/combo_3.png", 0, 0, null);
        comboDigitImages[4] = ImageCache.loadImage("/combo_4.png", 0, 0, null);
        comboDigitImages[5] = ImageCache.loadImage("/combo_5.png", 0, 0, null);
        comboDigitImages[6] = ImageCache.loadImage("/combo_6.png", 0, 0, null);
        comboDigitImages[7] = ImageCache.loadImage("/combo_7.png", 0, 0, null);
        comboDigitImages[8] = ImageCache.loadImage("/combo_8.png", 0, 0, null);
        comboDigitImages[9] = ImageCache.loadImage("/combo_9.png", 0, 0, null);
        boostBarEmptyImage = ImageCache.loadImage("/boost_bar_empty.png", 0, 0, null);
        boostFillGreenImage = ImageCache.loadImage("/boost_fill_green.png", 0, 0, null);
        boostFillYellowImage = ImageCache.loadImage("/boost_fill_yellow.png", 0, 0, null);
        ImageCache.loadImage("/boost_ico.png", 0, 0, null);
        boostImage = ImageCache.loadImage("/boost.png", 0, 0, null);
        boostButtonImages = new ImageHolder[4];
        boostButtonImages[0] = ImageCache.loadImage("/minus_50.png", 0, 0, null);
        boostButtonImages[1] = ImageCache.loadImage("/plus_10.png", 0, 0, null);
        boostButtonImages[2] = ImageCache.loadImage("/plus_30.png", 0, 0, null);
        boostButtonImages[3] = ImageCache.loadImage("/plus_50.png", 0, 0, null);
        // A second handle on the zero digit, drawn as the blinking 0 in the combo display.
        combo0Image = ImageCache.loadImage("/combo_0.png", 0, 0, null);
        directionArrows = new ImageHolder[3];
        directionArrows[0] = ImageCache.loadImage("/dir_arrow_down.png", 0, 0, null);
        directionArrows[1] = ImageCache.loadImage("/dir_arrow_left.png", 0, 0, null);
        directionArrows[2] = ImageCache.loadImage("/dir_arrow_right.png", 0, 0, null);
        resetState();
        loadTexts();
    }

    /**
     * Game.touchScreen selects the tap wording, otherwise the press-key wording. Call again when that
     * flag changes.
     */
    public final void loadTexts() {
        String boostString;
        if (Game.touchScreen) {
            boostString = Game.gameTexts.getString(LocaleKeys.language, "ID_TAP_TO_BOOST");
        } else {
            boostString = Game.gameTexts.getString(LocaleKeys.language, "ID_PRESS_KEY_TO_BOOST");
        }
        // Wrapped against Game.screenWidth as it is at call time, so a later width change also
        // needs loadTexts again.
        boostTextLines = TextUtil.splitTextWrapped(boostString, "+", Game.screenWidth, 2);
        String startString;
        if (Game.touchScreen) {
            startString = Game.gameTexts.getString(LocaleKeys.language, "ID_TAP_TO_START");
        } else {
            startString = Game.gameTexts.getString(LocaleKeys.language, "ID_PRESS_KEY_TO_START");
        }
        startTextLines = TextUtil.splitTextWrapped(startString, "+", Game.screenWidth, 2);
    }

    /**
     * Stacks the lines downward from y, spacing them by the small font's cell height plus 2
     * pixels, all at the same x.
     */
    private static void drawLines(Vector lines, int x, int y) {
        BitmapFont font = Game.smallFont;
        int lineHeight = font.cellHeight + 2;
        for (int lineIndex = 0; lineIndex < lines.size(); lineIndex++) {
            String line = (String)lines.elementAt(lineIndex);
            TextUtil.drawText(line, x, y + lineIndex * lineHeight, 17, 2);
        }
    }

    public final void loadPolishFlag() {
        polishFlagImage = ImageCache.loadImage("/polish_flag.png", 0, 0, null);
    }

    /**
     * Formats milliseconds as mm:ss.hh with zero padding; for example 83456 gives seconds 83,
     * minutes 1, remainder 23 and hundredths 45, so "01:23.45". Minutes are not capped, so 100 or
     * more prints three digits.
     */
    private static String formatTime(long time) {
        StringBuffer buffer = new StringBuffer();
        long seconds = time / 1000L;
        long minutes = seconds / 60L;
        long secondsRemainder = seconds % 60L;
        long hundredths = time % 1000L / 10L;
        if (minutes < 10L) {
            buffer.append("0");
        }
        buffer.append(minutes);
        buffer.append(":");
        if (secondsRemainder < 10L) {
            buffer.append("0");
        }
        buffer.append(secondsRemainder);
        buffer.append(".");
        if (hundredths < 10L) {
            buffer.append("0");
        }
        buffer.append(hundredths);
        return buffer.toString();
    }

    /**
     * Formats a time difference with "+" for positive, "-" for negative and no sign for zero,
     * adding the minutes part only from one minute up. For example -1234 gives "-1.23", 65070
     * gives "+01:05.07" and 0 gives "0.00".
     */
    public static String formatSignedTime(long time) {
        StringBuffer buffer = new StringBuffer();
        long absTime = Math.abs(time);
        if (time < 0L) {
            buffer.append("-");
        } else if (time > 0L) {
            buffer.append("+");
        }
        long seconds = absTime / 1000L;
        long minutes = seconds / 60L;
        long secondsRemainder = seconds % 60L;
        long hundredths = absTime % 1000L / 10L;
        if (minutes >= 1L) {
            if (minutes < 10L) {
                buffer.append("0");
            }
            buffer.append(minutes);
            buffer.append(":");
        }
        if (minutes >= 1L && secondsRemainder < 10L) {
            buffer.append("0");
        }
        buffer.append(secondsRemainder);
        buffer.append(".");
        if (hundredths < 10L) {
            buffer.append("0");
        }
        buffer.append(hundredths);
        return buffer.toString();
    }

    /**
     * Sets the name shown on the HUD and rolls the weather for the round; game modes other than 1,
     * 2 and 3 keep the previous name.
     */
    public final void initRound() {
        System.out.println("ActualizePlayerName...");
        if (MainMenu3.gameMode == 1) {
            playerName = PlayerNameScreen.playerName;
        } else if (MainMenu3.gameMode == 3) {
            playerName = NameEntryScreen.playerNames[GameController.instance.getScoreBoard().currentPlayer];
        } else if (MainMenu3.gameMode == 2) {
            playerName = "EDIT_PLAYERS_DEFAULT_PLAYER";
            playerName = Game.gameTexts.getString(LocaleKeys.language, playerName);
        }
        // nextInt(15) gives 0 to 14, so the temperature lands between -12 and 2.
        temperature = -Game.random.nextInt(15) + 2;
        // The 1 to 5 roll becomes 3, 7, 10, 14 or 18 after the multiply and integer divide, and
        // render shows that value as the wind.
        windSpeed = 1 + Game.random.nextInt(5);
        windSpeed *= 3600;
        windSpeed /= 1000;
        snowLevel = Game.random.nextInt(3);
        // Level 1 makes 50 flakes and level 2 makes 100.
        if (snowLevel > 0) {
            snow = new ParticleStyle();
            ParticleStyle effect = snow;
            effect.maxParticles = snowLevel * 50;
            // Render uses this as the side length of each flake's square.
            effect.emitRate = 3 / GameController.scaleFactor;
            // Fall speed multiplier with a floor of 1: wind 3 gives 0.6, raised to 1, and wind 18
            // gives 3.6.
            effect.scale = windSpeed / 5.0F;
            if (effect.scale < 1.0F) {
                effect.scale = 1.0F;
            }
            effect.positionsX = new float[effect.maxParticles];
            effect.velocities = new float[effect.maxParticles];
            effect.colorIndices = new int[effect.maxParticles];
            for (int particle = 0; particle < effect.maxParticles; particle++) {
                // positionsX holds each flake's fixed x, velocities holds its current y, and
                // colorIndices (1 to 5) sets both its speed and its palette entry.
                effect.positionsX[particle] = Game.random.nextInt(Game.screenWidth);
                effect.velocities[particle] = Game.random.nextInt(Game.screenHeight);
                effect.colorIndices[particle] = Game.random.nextInt(5) + 1;
            }
        } else {
            snow = null;
        }
    }

    /**
     * The early returns mean the briefing window replaces the whole race HUD, and the countdown
     * states skip the later checks.
     */
    public final void render() {
        if (snow != null) {
            ParticleStyle effect = snow;
            for (int particle = 0; particle < effect.maxParticles; particle++) {
                // Each flake moves down by colorIndex times 2 times scale per frame and wraps at
                // the screen height; index 3 with scale 1.0 moves 6 pixels a frame.
                effect.velocities[particle] += (effect.colorIndices[particle] << 1) * effect.scale;
                effect.velocities[particle] %= (float) Game.screenHeight;
            }
            for (int particle = 0; particle < effect.maxParticles; particle++) {
                // colorIndices run from 1 to 5, so subtracting 1 gives palette entries 0 to 4.
                Painter.setColor(effect.palette[effect.colorIndices[particle] - 1]);
                Painter.fillRect((int) effect.positionsX[particle], (int) effect.velocities[particle], effect.emitRate, effect.emitRate);
            }
        }
        // Drawn after the snow so the top bar covers any flakes beneath it.
        Painter.drawImageAnchored(topImage, 0, 0, 0);
        // State 0 shows the weather briefing window and returns before any race HUD is drawn.
        if (GameController.instance.getSkier().getState() == 0) {
            BitmapFont font = Game.getFont(0);
            int lineHeight = font.cellHeight + 2;
            // The box is 200/240 of the screen width: 200 pixels on a 240-wide screen, 300 on a
            // 360-wide one.
            int boxWidth = 200 * Game.screenWidth / 240;
            // Sum of the vertical steps used by the text rows below, from the top margin to the
            // last row; with lineHeight 12 it is 6 + 14 + 26 + 14 + 14 + 24 = 98.
            int boxHeight = (lineHeight << 1) / 4 + (lineHeight + lineHeight / 6) + ((lineHeight << 1) + lineHeight / 6)
                    + (lineHeight + lineHeight / 6) + (lineHeight + lineHeight / 6) + (lineHeight << 1);
            int boxX = Game.screenWidth / 2 - boxWidth / 2;
            int boxY = Game.screenHeight / 2 - boxHeight / 2;
            // Whole tiles only, so the framed area may be smaller than boxWidth by boxHeight.
            int columns = boxWidth / Images.windowBackground[0].getWidth();
            int rows = boxHeight / Images.windowBackground[0].getHeight();
            for (int column = 0; column < columns; column++) {
                for (int row = 0; row < rows; row++) {
                    // pick corner, edge or centre tile of the window frame
                    int tile;
                    // Tiles 0 to 2 are the top row's left, middle and right pieces, 3 to 5 the
                    // bottom row's, 6 and 7 the left and right edges, and 8 the fill.
                    if (column == 0 && row == 0) {
                        tile = 0;
                    } else if (column == columns - 1 && row == 0) {
                        tile = 2;
                    } else if (column > 0 && row == 0) {
                        tile = 1;
                    } else if (column == 0 && row == rows - 1) {
                        tile = 3;
                    } else if (column == columns - 1 && row == rows - 1) {
                        tile = 5;
                    } else if (column > 0 && row == rows - 1) {
                        tile = 4;
                    } else if (column == 0) {
                        tile = 6;
                    } else if (column == columns - 1) {
                        tile = 7;
                    } else {
                        tile = 8;
                    }
                    int tileX = column * Images.windowBackground[0].getWidth();
                    int tileY = row * Images.windowBackground[0].getHeight();
                    Painter.drawImage(Images.windowBackground[tile], tileX + boxX, tileY + boxY, 0);
                }
            }
            // currentRun counts from zero, so the first run shows as "1 / 2".
            int round = GameController.instance.getScoreBoard().currentRun + 1;
            String roundText = new StringBuffer().append(Game.gameTexts.getString(LocaleKeys.language, "ID_ROUND_OF_COMPETITION"))
                    .append(Game.titleFont.mapText(new StringBuffer().append(" ").append(round).append(" / 2").toString())).toString();
            int roundY = boxY + (lineHeight << 1) / 4;
            // The round and forecast lines start right of the weather icon, which sits at the left
            // edge; the later rows start inside the box instead.
            TextUtil.drawText(roundText, weatherIcon.getWidth() + boxWidth / 30, roundY, 20, 0);
            String forecastText = Game.gameTexts.getString(LocaleKeys.language, "ID_WEATHER_FORECAST");
            int forecastY = roundY + (lineHeight + lineHeight / 6);
            TextUtil.drawText(forecastText, weatherIcon.getWidth() + boxWidth / 30, forecastY, 20, 0);
            String temperatureText = new StringBuffer().append(Game.gameTexts.getString(LocaleKeys.language, "ID_WEATHER_TEMPERATURE"))
                    .append(Game.titleFont.mapText(new StringBuffer().append(" ").append(temperature).append("C").toString())).toString();
            // A double-line step leaves a gap between the forecast heading and the values.
            int temperatureY = forecastY + ((lineHeight << 1) + lineHeight / 6);
            TextUtil.drawText(temperatureText, boxX + boxWidth / 20, temperatureY, 20, 0);
            String windText = new StringBuffer().append(Game.gameTexts.getString(LocaleKeys.language, "ID_WEATHER_WIND"))
                    .append(Game.titleFont.mapText(new StringBuffer().append(" ").append(windSpeed).append(" Mph").toString())).toString();
            int windY = temperatureY + (lineHeight + lineHeight / 6);
            TextUtil.drawText(windText, boxX + boxWidth / 20, windY, 20, 0);
            // Indexed by snowLevel, so it must stay in step with initRound's 0 to 2 range.
            String[] snowKeys = {"ID_WEATHER_SNOWING_NONE", "ID_WEATHER_SNOWING_MEDIUM", "ID_WEATHER_SNOWING_HEAVY"};
            String snowText = new StringBuffer().append(Game.gameTexts.getString(LocaleKeys.language, "ID_WEATHER_SNOWING"))
                    .append(Game.gameTexts.getString(LocaleKeys.language, snowKeys[snowLevel])).toString();
            int snowY = windY + (lineHeight + lineHeight / 6);
            TextUtil.drawText(snowText, boxX + boxWidth / 20, snowY, 20, 0);
            int iconY;
            // The icon sits a fifth of its height above the box top, clamped so it never starts
            // above the screen.
            if ((iconY = boxY - weatherIcon.getHeight() / 5) < 0) {
                iconY = 0;
            }
            Painter.drawImage(weatherIcon, 0, iconY, 20);
            Painter.setClip(0, 0, Game.screenWidth, Game.screenHeight);
            return;
        }
        int waveX = Game.screenWidth - topWaveImage.getWidth() - timeIcon.getWidth() / 2;
        int waveY = topWaveImage.getHeight() / 8;
        Painter.drawImageAnchored(topWaveImage, waveX, waveY, 0);
        TextUtil.drawText(playerName, Game.screenWidth / 2, 0, 17, 0);
        // The bar hugs the right edge with its bottom at the screen's middle.
        int barX = Game.screenWidth - boostBarEmptyImage.getWidth();
        int barY = Game.screenHeight / 2 - boostBarEmptyImage.getHeight();
        Painter.drawImageAnchored(boostBarEmptyImage, barX, barY, 0);
        if (GameController.instance.getSkier().isRunning()) {
            // Maps a 0 to 100 percent value to fill pixels; a fill 80 pixels tall gives 0.8, so a
            // 40 percent charge gives fillOffset (100 - 40) * 0.8 = 48, the distance the fill's
            // draw position is pushed down from barY.
            float pixelsPerPercent = boostFillYellowImage.getHeight() / 100.0F;
            // Mode 0 shows the green charge fill; any other mode shows the yellow decay fill and
            // the boost image at the right edge.
            if (GameController.instance.getSkier().getMode() == 0) {
                int charge;
                // A full charge shows the whole yellow fill and a blinking boost prompt, visible
                // while gameTime mod 500 is above 250.
                if ((charge = GameController.instance.getSkier().getBoostChargePercent()) >= 100) {
                    Painter.drawImageAnchored(boostFillYellowImage, barX, barY, 0);
                    // Blinks at a 500 ms period, visible for the latter half.
                    if (GameController.instance.gameTime % 500 > 250) {
                        int boostX = Game.screenWidth - boostImage.getWidth() / 2;
                        int boostY = barY + 8 * boostBarEmptyImage.getHeight() / 10;
                        Painter.drawImage(boostImage, boostX, boostY, 3);
                        // The prompt bounds are recorded only on frames where it is drawn and are
                        // never cleared here, so they keep the last drawn values.
                        boostLeft = boostX - boostImage.getWidth() / 2;
                        boostTop = boostY - boostImage.getHeight() / 2;
                        boostRight = boostLeft + boostImage.getWidth();
                        boostBottom = boostTop + boostImage.getHeight();
                        drawLines(boostTextLines, Game.screenWidth / 2, 16 * Game.screenHeight / 20);
                    }
                } else {
                    int fillOffset = (int) ((100 - charge) * pixelsPerPercent);
                    Painter.drawImagePartial(boostFillGreenImage, fillOffset, boostFillGreenImage.getWidth(), boostFillGreenImage.getHeight(), barX, barY + fillOffset);
                }
            } else {
                int fillOffset = (int) ((100 - GameController.instance.getSkier().getBoostDecayPercent()) * pixelsPerPercent);
                Painter.drawImagePartial(boostFillYellowImage, fillOffset, boostFillYellowImage.getWidth(), boostFillYellowImage.getHeight(), barX, barY + fillOffset);
                int boostY = barY + 8 * boostBarEmptyImage.getHeight() / 10;
                Painter.drawImage(boostImage, Game.screenWidth, boostY, 10);
            }
        }
        int timeX = Game.screenWidth - Game.screenWidth / 10;
        Painter.drawImageAnchored(timeIcon, timeX, 0, 0);
        // The orange timer box starts 90/240 of the width in from the right edge, just under the
        // time icon.
        int timerBoxX = Game.screenWidth - 90 * Game.screenWidth / 240;
        int timerBoxY = 0 + (timeIcon.getHeight() - timeIcon.getHeight() / 4);
        Painter.drawImageAnchored(orangeBox, timerBoxX, timerBoxY, 0);
        if (timerShown) {
            int textX = timerBoxX + orangeBox.getWidth() / 2;
            int textY = timerBoxY + orangeBox.getHeight() / 2;
            String timeText = Game.titleFont.mapText(formatTime(GameController.instance.getSkier().getTotalTime()));
            TextUtil.drawText(timeText, textX, textY, 3, 0);
        }
        // Needs loadPolishFlag to have run, since polishFlagImage is set only there.
        int flagX = Game.screenWidth - topWaveImage.getWidth() - polishFlagImage.getWidth();
        Painter.drawImageAnchored(flagSpaceImage, flagX, 2, 0);
        if (showFlagIcon) {
            // The flag source depends on the game mode: mode 1 uses the mission nationality, mode
            // 2 the default player's country, and any other mode the current player's chosen
            // nationality.
            if (MainMenu3.gameMode == 1) {
                Painter.drawImageAnchored(Images.flags[GameController.instance.getMissionDb().nationality], flagX, 2, 0);
            } else if (MainMenu3.gameMode == 2) {
                Painter.drawImageAnchored(Images.flags[DefaultPlayer.countryIndex], flagX, 2, 0);
            } else {
                int country = NationalityScreen2.nationalityIndices[GameController.instance.getScoreBoard().currentPlayer];
                Painter.drawImageAnchored(Images.flags[country], flagX, 2, 0);
            }
        }
        // The combo counter shows only in mode 1 and on tracks other than 2.
        if (MainMenu3.gameMode == 1 && GameController.currentTrack != 2) {
            int comboY = 9 * Game.screenHeight / 30;
            // A streak of 1 draws nothing; from 10 up the tens digit is centred on digitX and the
            // ones digit follows at its right, so 23 draws 2 then 3.
            if (GameController.instance.getSkier().getStreak() > 1) {
                Painter.drawImageAnchored(comboImage, 0, comboY, 0);
                int digitX = Game.screenWidth / 30;
                int tens = GameController.instance.getSkier().getStreak() / 10;
                int digitY = comboY + Game.screenHeight / 16;
                if (tens > 0) {
                    int tensX = digitX - comboDigitImages[tens].getWidth() / 2;
                    Painter.drawImageAnchored(comboDigitImages[tens], tensX, digitY, 0);
                    int onesX = tensX + comboDigitImages[tens].getWidth();
                    int ones = GameController.instance.getSkier().getStreak() % 10;
                    Painter.drawImageAnchored(comboDigitImages[ones], onesX, digitY, 0);
                } else if (comboStartTime > 0) {
                    int elapsed;
                    if ((elapsed = GameController.instance.gameTime - comboStartTime) <= 1500) {
                        if (elapsed % 400 > 200) {
                            Painter.drawImageAnchored(combo0Image, digitX, digitY, 0);
                        }
                    } else {
                        comboStartTime = 0;
                        Painter.drawImageAnchored(comboDigitImages[GameController.instance.getSkier().getStreak()], digitX, digitY, 0);
                    }
                } else {
                    Painter.drawImageAnchored(comboDigitImages[GameController.instance.getSkier().getStreak()], digitX, digitY, 0);
                }
            } else if (GameController.instance.getSkier().getStreak() == 0 && comboStartTime > 0) {
                Painter.drawImageAnchored(comboImage, 0, comboY, 0);
                int digitX = Game.screenWidth / 30;
                int digitY = comboY + Game.screenHeight / 16;
                int elapsed;
                if ((elapsed = GameController.instance.gameTime - comboStartTime) > 1500) {
                    comboStartTime = 0;
                    Painter.drawImageAnchored(comboDigitImages[GameController.instance.getSkier().getStreak()], digitX, digitY, 0);
                } else if (elapsed % 400 > 200) {
                    Painter.drawImageAnchored(combo0Image, digitX, digitY, 0);
                }
            }
        }
        // The split popup lives 3000 ms: it slides in from one screen width left over the first
        // 500 ms, holds, and slides back out over the last 500 ms.
        if (popupStartTime > 0) {
            int elapsed = GameController.instance.gameTime - popupStartTime;
            int popupY = 9 * Game.screenHeight / 20;
            int popupX = 0;
            int hiddenX = -Game.screenWidth;
            if (elapsed < 3000) {
                // slide in during the first 500 ms, slide out during the last 500 ms
                if (elapsed < 500) {
                    // On a 240-wide screen at 250 ms: -240 + 240 * 250 / 500 = -120, halfway in.
                    popupX = hiddenX + (int) ((0 - hiddenX) * elapsed / 500.0F);
                } else if (elapsed >= 2500 && elapsed < 3000) {
                    elapsed -= 2500;
                    // At 2750 ms elapsed becomes 250, giving -240 * 250 / 500 = -120, halfway out.
                    popupX = 0 + (int) (hiddenX * elapsed / 500.0F);
                }
                Painter.drawImageAnchored(orangeBox, popupX, popupY, 0);
                String timeText = Game.titleFont.mapText(formatTime(popupTime));
                TextUtil.drawText(timeText, popupX + orangeBox.getWidth() / 2, popupY + orangeBox.getHeight() / 2, 3, 0);
                // A difference of 1000000 or more hides the signed-difference box.
                if (popupDifference < 1000000) {
                    int differenceX = popupX + orangeBox.getWidth() / 4;
                    int differenceY = popupY + orangeBox.getHeight();
                    Painter.drawImageAnchored(whiteBox, differenceX, differenceY, 0);
                    // formatSignedTime adds the sign, so a negative difference shows with "-".
                    TextUtil.drawText(Game.titleFont.mapText(formatSignedTime(popupDifference)), differenceX + whiteBox.getWidth() / 2,
                            differenceY + whiteBox.getHeight() / 2, 3, 2);
                }
            } else {
                // Clearing the start time ends the popup until setPopup runs again.
                popupStartTime = 0;
            }
        }
        // Mode 1 shows every bonus tier; other modes show only tier 0, the minus_50 badge.
        if ((MainMenu3.gameMode == 1 || boostTier == 0) && boostStartTime > 0) {
            int elapsed;
            if ((elapsed = GameController.instance.gameTime - boostStartTime) < 500) {
                int bonusX = Game.screenWidth / 8;
                int bonusY = Game.screenHeight / 5;
                // The badge holds still for 400 ms, then slides toward x = 10 over the last 100
                // ms; with bonusX 30, 450 ms gives 30 + (10 - 30) * 50 / 100 = 20.
                if (elapsed < 400) {
                    Painter.drawImageAnchored(boostButtonImages[boostTier], bonusX, bonusY, 0);
                } else {
                    elapsed -= 400;
                    Painter.drawImageAnchored(boostButtonImages[boostTier], bonusX + (int) ((10 - bonusX) * elapsed / 100.0F), bonusY, 0);
                }
            } else {
                boostStartTime = 0;
            }
        }
        // In state 4 the hinted turn arrow blinks at a 400 ms period, visible for the first half.
        if (GameController.instance.getSkier().getState() == 4 && GameController.instance.getSkier().turnHint > 0
                && GameController.instance.gameTime % 400 < 200) {
            Painter.drawImage(directionArrows[GameController.instance.getSkier().turnHint], Game.screenWidth / 2, Game.screenHeight / 2, 3);
        }
        int state;
        if ((state = GameController.instance.getSkier().getState()) == 1) {
            // The start prompt shows on even whole seconds of gameTime and hides on odd ones.
            int blink = GameController.instance.gameTime / 1000 % 2;
            if (blink == 0) {
                drawLines(startTextLines, Game.screenWidth / 2, 2 * Game.screenHeight / 3);
            }
            return;
        }
        if (state == 2) {
            // Whole seconds since the start time pick three, two, one, then go; this relies on the
            // skier leaving state 2 within 4000 ms, as a fifth second would index past the four
            // images.
            int second = (GameController.instance.gameTime - GameController.instance.getSkier().getStartTime()) / 1000;
            Painter.drawImage(countdownImages[second], Game.screenWidth / 2, Game.screenHeight / 2, 3);
            return;
        }
        // The go image stays for the first 1000 ms after the start time in states 3 and 4; a start
        // time of 0 turns it off.
        if ((state == 3 || state == 4) && GameController.instance.getSkier().getStartTime() > 0
                && GameController.instance.gameTime - GameController.instance.getSkier().getStartTime() < 1000) {
            Painter.drawImage(countdownImages[3], Game.screenWidth / 2, Game.screenHeight / 2, 3);
        }
    }

    /**
     * Leaves the weather, player name and boostTier unchanged; only the timer, flag and timed
     * animations are reset.
     */
    public final void resetState() {
        timerShown = false;
        showFlagIcon = true;
        popupStartTime = 0;
        boostStartTime = 0;
        comboStartTime = 0;
    }

    public final void enableTimer() {
        timerShown = true;
    }

    /**
     * Takes a gameTime value; 0 turns the combo blink off.
     */
    public final void setComboStart(int time) {
        comboStartTime = time;
    }

    /**
     * Both times are milliseconds for formatTime and formatSignedTime; a difference of 1000000 or
     * more hides the difference box.
     */
    public final void setPopup(int startTime, int time, int difference) {
        popupStartTime = startTime;
        popupTime = time;
        popupDifference = difference;
    }

    /**
     * Bonuses of 10, 30 and 50 map to tiers 1, 2 and 3, and a bonus of zero or less maps to tier
     * 0; any other positive bonus leaves the previous tier in place, so 20 after 30 still shows
     * plus_30.
     */
    public final void setBoost(int bonus, int startTime) {
        boostStartTime = startTime;
        if (bonus > 0) {
            if (bonus == 10) {
                boostTier = 1;
            } else if (bonus == 30) {
                boostTier = 2;
            }
            if (bonus == 50) {
                boostTier = 3;
            }
        } else {
            boostTier = 0;
        }
    }

    /**
     * Screen bounds of the boost prompt as last drawn by render, kept public so they can be read
     * from outside this class.
     */
    public static int boostLeft = 0;
    public static int boostRight = 0;
    public static int boostTop = 0;
    public static int boostBottom = 0;

    /**
     * Null until initRound assigns a name.
     */
    public final String getPlayerName() {
        return playerName;
    }

}
