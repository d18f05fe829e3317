import java.util.Vector;

/**
 * Shared cache keyed by file name. Loading the same name again returns the same holder.
 */
public final class ImageCache
{
	private static Vector cache = new Vector(3, 2);

	public static ImageHolder loadImage(String filename, int format, int resLength, int[] resData)
	{
		ImageHolder im = null;
		int len = cache.size();

		/**
		 * Walk through the vector and find if the image is already in the cache
		 */
		for (int i=0;i<len;i++)
		{
			// Interned strings are compared by reference, which matches on equal file names.
			if (((ImageHolder)cache.elementAt(i)).name.intern()==filename.intern())
			{
				im = (ImageHolder)cache.elementAt(i);
				break;
			}
		}

		if (im==null)
		{
			/**
			 * Load the image 
			 */
			im = new ImageHolder();
			im.name = filename;
			int loaded = 0;
			try
			{
				loaded = im.loadImage(filename, 0, 0, null, null);
			}
			catch(Exception e)
			{
			}
			// A failed load, either 0 or an exception, returns null and is not cached, so a later
			// call tries again.
			if (loaded != 0)
				ImageCache.addImage(im);
			else
				return null;
		}

		return im;
	}

	public static ImageHolder loadImage(String filename)
	{
		return loadImage(filename, 0, 0, null);
	}

	public static void addImage(ImageHolder im)
	{
		cache.addElement(im);
	}

	public static void removeImage(ImageHolder im)
	{
		int len = cache.size();

		/**
		 * Walk through the vector and find the image and remove it
		 * from the cache
		 */
		for (int i=0;i<len;i++)
		{
			// Removes by reference, first match only. An image not in the cache is ignored.
			if (cache.elementAt(i) == im)
			{
				cache.removeElementAt(i);
				return;
			}
		}
	}
}
