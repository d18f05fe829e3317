/*
 * Draws an intro scene with three staggered trees, a background picture and a skier that plays two
 * animations in sequence. drawScene turns the inherited elapsed seconds into milliseconds since
 * animStartTime and asks the current Track for a frame index. A value of 1000 or more from the
 * first track makes it move the skier by that frame's scaled size and switch to the second track.
 * onShow and onHide restart the timer only when the current track already reports such a value.
 */
import javax.microedition.lcdui.Graphics;

public class IntroScene extends SplashScreen3
{
	private ImageHolder background = null;
	private ImageHolder treeImage = null;
	private Track[] animations = null;
	private int currentAnim = 0;
	private int skierX = 2 * Game.screenWidth / 3;
	private int skierY = -40;
	/**
	 * Milliseconds on the same clock as (int) (elapsed * 1000); the frame time is measured from
	 * here.
	 */
	private int animStartTime = 0;

	public IntroScene()
	{
		super();

		background = ImageCache.loadImage("/main_menu_alpine_ski.png");

		treeImage =  ImageCache.loadImage("/tree1.png");

		animations = new Track[2];

		animations[0] = new Track();
		animations[0].load("/break.esa");
		animations[0].setScaleY(1);

		animations[1] = new Track();
		animations[1].load("/happy.esa");
		animations[1].setScaleY(1);
		animStartTime = (int) (elapsed * 1000);

		skierX = 2 * Game.screenWidth / 3;
		skierY = -40;
		// Only the x position is multiplied by the scale factor; y keeps its fixed start of -40.
		skierX *= GameController.scaleFactor;

		showHeader = false;		
	}

	public final void drawScene()
	{
		int sx = 8 * treeImage.getWidth() / 10;
		int sy = treeImage.getHeight() / 7;
		// "sy* - 2" is sy * -2. For a 100x70 tree, sx is 80 and sy is 10, placing the trees at
		// (160,-20), (80,-10) and (0,0), a diagonal stack.
		Painter.drawImage(treeImage, sx<<1, sy* - 2, Graphics.TOP | Graphics.LEFT);
		Painter.drawImage(treeImage, sx, -sy, Graphics.TOP | Graphics.LEFT);
		Painter.drawImage(treeImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		Painter.drawImage(background, treeImage.getWidth()/3, 4*treeImage.getHeight()/5, Graphics.VCENTER | Graphics.LEFT);

		int time = (int) (elapsed * 1000) - animStartTime;
		int frameIndex = animations[currentAnim].frameIndexAt(time);
		// the first animation has ended: continue from its end position with the second one
		if (currentAnim==0 && frameIndex>=1000) {
			skierX += animations[currentAnim].scaledWidth(frameIndex%1000);
			skierY += animations[currentAnim].scaledHeight(frameIndex%1000);
			currentAnim = 1;
			// The start is set 5000 ms back, so the second track begins at its 5000 ms point
			// rather than at zero.
			animStartTime = ((int) (elapsed * 1000))-5000;	
			frameIndex=0;
		}

		// Only the remainder below 1000 is passed to draw as the frame number.
		int uframeIndex = frameIndex%1000;
		animations[currentAnim].draw(uframeIndex, skierX, skierY);
	}

	public void onShow() { 
		super.onShow();
		// When the track has already reached a value of 1000 or more, the timer restarts from now.
		int time = (int) (elapsed * 1000) - animStartTime;
		int frameIndex = animations[currentAnim].frameIndexAt(time);
		if (frameIndex>=1000) {
			animStartTime = (int) (elapsed * 1000);		
		}
	}
	public void onHide() {
		super.onHide();
		
		int time = (int) (elapsed * 1000) - animStartTime;
		int frameIndex = animations[currentAnim].frameIndexAt(time);
		if (frameIndex>=1000) {
			animStartTime = (int) (elapsed * 1000);		
		}
	}
}
