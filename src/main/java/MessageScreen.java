/*
 * Full-screen message with a title, wrapped text lines and an optional picture. The constructor
 * tries to load four numbered images from a prefix and keeps only the first when any of them is
 * missing. drawContents draws images[0] below the text, centring the text and picture together
 * vertically.
 */
import java.util.Vector;

public class MessageScreen extends SplashScreen
{
	private ImageHolder []	images;
	private String			title2;
	private Vector			lines	= new Vector();
	private ImageHolder		currentImage;
	private int backgroundColor = -1;
	
	public MessageScreen(String title, String text, int paletteIndex, String imagePrefix,
			int gateType)
	{
		width = Game.screenWidth;
		height = Game.screenHeight;
		title2 = title;
		lines = TextUtil.splitTextWrapped(text, "+", width, 0);
		setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, Images.smallButtonCancel, Images.smallButtonCancelActive);
		images = new ImageHolder[4];
		try
		{
			// An exception stops the loop and leaves the later slots null, which the check below
			// treats as an incomplete set.
			for (int i = 0; i < 4; i++)
			{
				images[i] = ImageCache.loadImage(new StringBuffer().append(imagePrefix).append(i).append(".png").toString());
			}
		} catch (Exception e)
		{
		}
		boolean allLoaded = true;
		for (int i = 0; i < 4; i++)
		{
			if (images[i] == null)
			{
				allLoaded = false;
				break;
			}
		}
		// fall back to a single image when the four-image set is incomplete
		if (!allLoaded)
		{
			images = new ImageHolder[1];
			images[0] = ImageCache.loadImage(new StringBuffer().append(imagePrefix).append(0).append(".png").toString());
		}
	}
	
	public final void layout() {
		
	}
	
	public final void drawBackground()
	{
		// The fill colour is backgroundColor, which stays -1.
		Painter.setColor(backgroundColor);
		Painter.fillRect(0, 0, width, height);
	}
	
	public final void drawOverlay() {
	
	}
	
	public final void drawContents()
	{
		if (images != null)
		{
			currentImage = images[0];
		}
		int lineHeight = Game.titleFont.cellHeight + 2;
		// Centres the lines and the image as one block. For example, height 320, line height 14, 3
		// lines and a 60-pixel image give startY 109: the lines land at 109, 123 and 137, and the
		// image at 151.
		int startY = (height - lineHeight * lines.size() - (currentImage != null ? currentImage.getHeight() : 0)) / 2;
		TextUtil.drawText(title2, width >> 1, lineHeight, 17, 2);
		// With no lines, y stays 0, so the image is drawn one line height from the top.
		int y = 0;
		for (int i = 0; i < lines.size(); i++)
		{
			y = startY + i * lineHeight;
			TextUtil.drawText((String)lines.elementAt(i), width >> 1, y, 17, 2);
		}
		if (currentImage != null)
		{
			Painter.drawImage(currentImage, width >> 1, y + lineHeight, 17);
		}
	}
}
