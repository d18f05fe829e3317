/*
 * Shows a panel that slides up from the bottom of the screen to announce an achievement, and plays
 * queued achievements one after another. show(index) stamps startTime and builds the wrapped text,
 * and render() then positions and draws the panel from the time elapsed since that stamp. The
 * panel slides in over 300 ms, holds until 3700 ms and slides out by 4000 ms. After that, render()
 * either shows the next PendingAchievement from the head of the queue or sets startTime back to 0,
 * which is the idle state isActive() reports.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class AchievementPopup {
	private TextPanel panel;

	/**
	 * Entries are PendingAchievement objects, read first-in first-out by render once the current
	 * popup has run for 4000 ms.
	 */
	Vector queue = new Vector();
	private Vector lines = new Vector();

	private int achievementIndex = 0;
	/**
	 * Zero means idle; isActive and render both treat any value above zero as a popup in progress.
	 */
	long startTime = 0;

	private int panelX;
	private int panelY;
	private int panelWidth;
	private int panelHeight;

	private ImageHolder trenerImage = null;

	private String title = new String();

	public AchievementPopup()
	{
		// The width is the largest whole multiple of the background tile width, centred. With a
		// 240-pixel screen and a 50-pixel tile, the width is 200 and x is (240 % 50) / 2 = 20.
		panelX = (Game.screenWidth % Images.windowBackground[0].getWidth()) / 2;
		panelY = Game.screenHeight / 2;
		panelWidth = (Game.screenWidth / Images.windowBackground[0].getWidth()) * Images.windowBackground[0].getWidth();
		// Four rows of title-font height (cellHeight + 2), shifted left by 2 to multiply by 4.
		panelHeight = (Game.titleFont.cellHeight+2)<<2;

		panel = new TextPanel(panelX, panelY, panelWidth, panelHeight);
		panel.fontId = 0;
		panel.showGrid = true;

		startTime = 0;
		trenerImage = ImageCache.loadImage("/trener.png");
	}

	public final boolean isActive() {
		if (startTime > 0)
			return true;
		return false;
	}

	public final void render() {

		if (startTime > 0) {
			long elapsed = Game.now() - startTime;
			// Once the hold and slide-out are over, the popup either chains to the next queued
			// achievement without drawing this frame, or goes idle.
			if (elapsed > 4000) {
				if (queue.size()>0) {
					int i = ((PendingAchievement)queue.elementAt(0)).index; 
					queue.removeElementAt(0);

					show(i);		
					return;
				}
				else {
					startTime = 0;
					return;
				}
			} else if (elapsed <= 300) {
				// slide in
				int yo = panelHeight * (int) (elapsed) / 300;
				panelY = Game.screenHeight - yo;
			} else if (elapsed <= 3700) {
				panelY = Game.screenHeight - panelHeight;
			} else if (elapsed <= 4000) {
				// slide out
				int yo = panelHeight * (int) (elapsed - 3700) / 300;
				// This mirrors the slide-in: at 3850 ms, yo is 40 of 80 and the panel is half
				// hidden again.
				panelY = Game.screenHeight - panelHeight + yo;
			}

			Painter.setClip(0, 0, Game.screenWidth, Game.screenHeight);

			panel.y = panelY;
			panel.draw();
			int trenerImagex = 0 - (trenerImage.getWidth() / 5);
			TextUtil.drawText(Game.gameTexts.getString(LocaleKeys.language, "ID_ACH_SHORT_" + achievementIndex),
				-(trenerImage.getWidth() / 6) + trenerImage.getWidth(),
				panelY + (Game.titleFont.cellHeight+2) / 2, Graphics.LEFT | Graphics.TOP, 0);
			int xo = (trenerImage.getWidth() / 5);
			int lh = 4 * (Game.smallFont.cellHeight+2) / 5;
			for (int i = 0; i < lines.size(); ++i) {
				TextUtil.drawText((String) lines.elementAt(i),
					-xo + trenerImage.getWidth(), panelY + (lh * i) + panelHeight / 2, Graphics.LEFT | Graphics.TOP, 1);
			}
			Painter.setClip(0, 0, Game.screenWidth, Game.screenHeight);
			Painter.drawImage(trenerImage, trenerImagex, panelY - (trenerImage.getHeight() / 6), Graphics.LEFT | Graphics.TOP);
		}
	}

	void show(int index) {
		achievementIndex = index;

		startTime = Game.now();
		panelY = Game.screenHeight;

		title = Game.gameTexts.getString(LocaleKeys.language, "ID_ACH_LONG_COMPLETED_" + achievementIndex);
		// The lines are rebuilt on each show, so render draws only the new achievement's text,
		// wrapped to the screen width left over beside the trainer image.
		lines = TextUtil.splitTextWrapped(title, "+", Game.screenWidth - trenerImage.getWidth(), 1);
		panel.setText("");
	}
}
