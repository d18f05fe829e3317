/*
 * Static field of 30 falling flakes shared by every screen that draws it. initStars scatters them
 * at random positions with speeds 1 to 5, updateStars moves them down and wraps them, and
 * drawStars paints them. Drawing and updating do nothing until initStars has run, which needs
 * Game's screen size already set.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;

public abstract class Starfield {

	private static final int MAX_STARS = 30;

	private static Random rng = new Random();

	private static float[] xs;
	private static float[] ys;
	private static float[] speeds;

	private static boolean initialized = false;

	public static boolean initStars() {
		xs = new float[MAX_STARS];
		ys = new float[MAX_STARS];
		speeds = new float[MAX_STARS];

		for (int i = 0; i < MAX_STARS; i++) {
			xs[i] = rng.nextInt(Game.screenWidth);
			xs[i] = Math.abs(xs[i]);
			ys[i] = rng.nextInt(Game.screenHeight);
			ys[i] = Math.abs(ys[i]);
			speeds[i] = Math.abs(rng.nextInt(5) + 1);
		}

		initialized = true;

		return true;
	}

	public static void drawStars() {
		if (!initialized)
			return;
		Painter.setClip(0, 0, Game.screenWidth, Game.screenHeight);

		for (int i = 0; i < MAX_STARS; i++) {
			// Speed 1 uses the second flake image; faster flakes use the first.
			if (speeds[i] < 2)
				Painter.drawImage(Images.snowFlakes[1], (int) xs[i],
						(int) (ys[i]), Graphics.VCENTER | Graphics.HCENTER);
			else
				Painter.drawImage(Images.snowFlakes[0], (int) xs[i],
						(int) ys[i], Graphics.VCENTER | Graphics.HCENTER);
		}
	}

	public static void updateStars(float delta) {
		if (!initialized)
			return;

		int height = Game.screenHeight;

		for (int i = 0; i < MAX_STARS; i++) {
			// Moves speed * delta * 15 / 1000 pixels, so speed 4 with delta 50 moves 3 pixels.
			ys[i] += speeds[i] * delta * 15 / 1000;
			if (ys[i] > height)
				ys[i] = ys[i] % height;
		}
	}
}
