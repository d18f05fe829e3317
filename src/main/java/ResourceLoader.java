/*
 * Opens a JAR resource through the MIDlet's class; null means not found.
 */
import java.io.InputStream;

public final class ResourceLoader
{

    public static InputStream openResource(String resourcePath)
    {
        Class midletClass = GameMidlet.getInstance().getClass();
        return midletClass.getResourceAsStream(resourcePath);
    }
}
