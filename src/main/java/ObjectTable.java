/*
 * Keeps one static list of SaveRecord entries read from a binary stream, with bounds-checked
 * lookup by index. readObjects appends rather than replaces, so clearObjects must run first to
 * avoid duplicates.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class ObjectTable
{

    static void clearObjects()
    {
        objects.removeAllElements();
    }

    static SaveRecord getObject(int index)
    {
        if(index >= 0 && index < objects.size())
            return (SaveRecord)objects.elementAt(index);
        else
            return null;
    }

    public static int readObjects(DataInputStream inputStream)
        throws IOException
    {
        // Format: an int count, then for each record an int label length, that many single-byte
        // chars, an int rank, an int score and a flag byte where nonzero means unlocked.
        int recordCount = inputStream.readInt();
        System.out.println((new StringBuffer()).append("TmpObjects = ").append(recordCount).toString());
        // A truncated stream throws EOFException part way, and records read before it stay
        // appended.
        for(int recordIndex = 0; recordIndex < recordCount; recordIndex++)
        {
            int labelLength = inputStream.readInt();
            char labelChars[] = new char[labelLength];
            for(int charIndex = 0; charIndex < labelLength; charIndex++)
                labelChars[charIndex] = (char)inputStream.readByte();

            String label = new String(labelChars);
            int rank = inputStream.readInt();
            int score = inputStream.readInt();
            byte unlockedFlag = inputStream.readByte();
            SaveRecord record = new SaveRecord();
            record.label = new String(label);
            record.rank = rank;
            record.score = score;
            record.unlocked = unlockedFlag != 0;
            objects.addElement(record);
        }

        return 1;
    }

    private static Vector objects = new Vector();

}
