/**
 * Loading splash: drawContents draws the splash image and a loading caption, plus a trial caption
 * in demo mode, and calls Game.restartLevel on its second frame. Time passed to addElapsed is
 * summed. Once the total passes 3.0, the screen clears itself, plays menu music if the canvas is
 * visible, starts the game and, in demo mode, turns on the demo limits.
 */
public final class SplashScreen4 extends Screen {
    private ImageHolder splashImage = null;
    private float elapsedTime = 0.0F;
    private int frameCount = 0;

    public SplashScreen4() {
        splashImage = ImageCache.loadImage("/splash.png");
        elapsedTime = 0.0F;
    }

    public final void drawBackground() {}

    public final void drawOverlay() {}

    public final void drawContents() {
        if (splashImage != null) {
            Painter.drawImage(splashImage, Game.screenWidth / 2, Game.screenHeight / 2, 3);
        }
        int linePitch = Game.titleFont.cellHeight + 2;
        TextUtil.drawText(Game.gameTexts.getString(LocaleKeys.language, "ID_GAME_LOADING"), width >> 1, linePitch / 2, 17, 0);
        if (Game.demoMode) {
            TextUtil.drawText(Game.gameTexts.getString(LocaleKeys.language, "ID_FREE_TRIAL"), width >> 1, linePitch * 5, 17, 0);
        }
        frameCount++;
        // The level restart runs on the second drawn frame, so at least one frame showing the
        // loading text is drawn before it.
        if (frameCount == 2) {
            Game.restartLevel();
        }
    }

    public final void addElapsed(float f) {
        elapsedTime += f;
        if (elapsedTime > 3.0F) {
            Screen.setCurrent(null);
            if (((GameScreen2) GameMidlet.canvas).visible) {
                Game.soundManager.playMidi("/mainMenu.mid");
            }
            Game.startGame();
            if (Game.demoMode) {
                // A demoTimeLeftMs of -1 means no time is known yet. It is then read from the demo
                // time-limit application property and multiplied by 1000, so 300 becomes 300000,
                // and the timer is enabled only if the property is not -1.
                if (Game.demoTimeLeftMs == -1) {
                    if ((Game.demoTimeLeftMs = GameMidlet.getInstance().getIntProperty("Glu-Demo-Time-Limit")) != -1) {
                        Game.demoTimerActive = true;
                        Game.demoTimeLeftMs *= 1000;
                    }
                } else {
                    Game.demoTimerActive = true;
                }
                // The game limit is read from its property only while demoLimitLeftMs is -1.
                // Either an existing value or a property value other than -1 enables the limit.
                if (Game.demoLimitLeftMs != -1 || (Game.demoLimitLeftMs = GameMidlet.getInstance().getIntProperty("Glu-Demo-Game-Limit")) != -1) {
                    Game.demoLimitActive = true;
                }
            }
        }
    }
}
