/**
 * Shows three splash images in turn on a filled background, then hands over to the logo. A frame
 * advances on a key release, a pointer press, or once frameTimer exceeds 9 elapsed units. Past the
 * third frame, each handler evicts the three images from ImageCache, clears the current screen and
 * calls Game.showLogo. The advance-and-finish steps are written out three times, so any change
 * must be made in all three handlers.
 */
public final class SplashScreen2 extends Screen
{   
    private int                 frameIndex;
    private ImageHolder[]        frames      = new ImageHolder[3];
    /**
     * The fill colour drawn behind each frame; all three entries are the same.
     */
    private int []              frameColors = { 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF };
    private float               frameTimer  = 0;

    public SplashScreen2()
    {
        //Load the splash screen stages		
    	frames[0] = ImageCache.loadImage("/splash_1.png");
    	frames[1] = ImageCache.loadImage("/splash_2.png");
    	frames[2] = ImageCache.loadImage("/splash_3.png");

        frameTimer = 0;
        frameIndex = 0;
    }

    public final void drawBackground()
    {
    }

    public final void drawOverlay()
    {
    }

    public final void drawContents()
    {
        Painter.setColor(frameColors[frameIndex]);
        Painter.fillRect(0, 0, Game.screenWidth, Game.screenHeight);				   

        // ImageCache.loadImage returns null for an image that failed to load, and then only the
        // colour fill is shown.
        if(frames[frameIndex] != null)
        {
            Painter.drawImage(frames[frameIndex],
                             (Game.screenWidth / 2), (Game.screenHeight / 2),
                                   Painter.HCENTER|Painter.VCENTER);
        }
    }

    public final boolean handleKey(KeyEvent k)
    {
    	// A key press is consumed but does nothing; the frame advances on the release.
    	if (k.pressed) 
    	{
    		return true;
		}

        frameTimer = 0;
        frameIndex++;

        if (frameIndex >= frames.length)
        {
            active = true;
            // Removing the images from the cache means a later loadImage of the same name loads a
            // new copy instead of reusing these ones.
            if(frames[0] != null)
            ImageCache.removeImage(frames[0]);
            if(frames[1] != null)
            ImageCache.removeImage(frames[1]);
            if(frames[2] != null)
            ImageCache.removeImage(frames[2]);
            
            Screen.setCurrent(null);
            Game.showLogo();
        }
        return true;
    }

    public final boolean handlePointer(Marker points)
    {
		// Unlike keys, the pointer advances on the press, and releases are not consumed.
		if (points.pressed)
		{
			frameTimer = 0;
	        frameIndex++;
	
	        if (frameIndex >= frames.length)
	        {
	            active = true;
	            if(frames[0] != null)
	            ImageCache.removeImage(frames[0]);
	            if(frames[1] != null)
	            ImageCache.removeImage(frames[1]);
	            if(frames[2] != null)
	            ImageCache.removeImage(frames[2]);
	            
	            Screen.setCurrent(null);
	            Game.showLogo();
	        }
	        return true;
		}
		else
			return false;
    }

    public final void addElapsed(float elapsed)
    {
        frameTimer += elapsed;
        // The timer resets to 0 instead of carrying over the excess: with an elapsed of 4 per call
        // it reads 4, 8, 12, and the frame advances on the third call.
        if (frameTimer > 9)
        {
            frameTimer = 0;
            frameIndex++;

            if (frameIndex >= frames.length)
            {
                active = true;
                if(frames[0] != null)
                ImageCache.removeImage(frames[0]);
                if(frames[1] != null)
                ImageCache.removeImage(frames[1]);
                if(frames[2] != null)
                ImageCache.removeImage(frames[2]);
                Screen.setCurrent(null);
                Game.showLogo();
            }
        }
    }
}
