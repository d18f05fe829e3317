/*
 * Reads a class-path text resource of key=value lines and writes the recognized numeric settings
 * into static fields of Career and SledController. The whole resource is first read byte by byte
 * into one buffer. It is then split into lines at CR, LF or CR LF, and each line is split at its
 * first '='. Values are parsed as float, and integer targets keep the truncated value. Unknown
 * keys and lines without '=' are ignored, and a later line for the same key overwrites an earlier
 * one.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class ConfigLoader
{

    ConfigLoader()
    {
    }

    protected static void loadConfig(String filePath)
    {
        // Each byte is cast to one char, so a multi-byte UTF-8 character becomes several chars
        // here.
        StringBuffer fileBuffer = new StringBuffer();
        InputStream inputStream = ResourceLoader.openResource(filePath);
        
        // An IOException part way through is only printed, and parsing goes on with the bytes read
        // so far.
        try
        {
            int currentByte;
            while((currentByte = inputStream.read()) != -1) 
                fileBuffer.append((char)currentByte);
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        // Closing runs in its own try, so a failed read above still closes the stream.
        try
        {
            inputStream.close();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
        // Holds every line as a String, including empty ones from blank lines; lineBuffer is
        // reused by both the split phase and the key/value phase.
        Vector settingsList = new Vector();
        StringBuffer lineBuffer = new StringBuffer();
        int valueStart = -1;
        int fileCharIndex = 0;
        do
        {
            if(fileCharIndex >= fileBuffer.length())
                break;
            char currentChar = fileBuffer.charAt(fileCharIndex);
            if(currentChar == '\r' || currentChar == '\n')
            {
                settingsList.addElement(lineBuffer.toString());
                // delete clamps its end to the buffer's length, so this empties lineBuffer
                // whatever its size.
                lineBuffer.delete(0, fileBuffer.length());
                // a CR LF pair ends one line
                if(currentChar == '\r' && fileCharIndex + 1 < fileBuffer.length() && fileBuffer.charAt(fileCharIndex + 1) == '\n')
                    fileCharIndex++;
            } else
            {
                lineBuffer.append(currentChar);
            }
            fileCharIndex++;
        } while(true);
        // A last line with no line break after it is only added here.
        if(lineBuffer.length() > 0)
        {
            settingsList.addElement(lineBuffer.toString());
            lineBuffer.delete(0, fileBuffer.length());
        }
        // each line is a key=value pair
        for(int settingIndex = 0; settingIndex < settingsList.size(); settingIndex++)
        {
            String setting = (String)settingsList.elementAt(settingIndex);
            int settingLength = setting.length();
            valueStart = 0;
            boolean foundEquals = false;
            String key = null;
            // Collects chars before the first '=' into lineBuffer as the key. lineBuffer must be
            // empty here, which the clears after the split loop and at the end of each line
            // ensure.
            for(fileCharIndex = 0; fileCharIndex < settingLength; fileCharIndex++)
            {
                char currentChar = setting.charAt(fileCharIndex);
                if(currentChar == '=')
                {
                    // The key is not trimmed, so "startPoints = 5" gives the key "startPoints "
                    // and matches no setting.
                    key = lineBuffer.toString();
                    valueStart = fileCharIndex + 1;
                    lineBuffer.delete(0, lineBuffer.length());
                    foundEquals = true;
                    break;
                }
                lineBuffer.append(currentChar);
            }

            // Lines with no '=', empty lines included, are skipped after dropping the partial key.
            if(!foundEquals)
            {
                lineBuffer.delete(0, lineBuffer.length());
                continue;
            }
            // The value is everything after the first '=', so "a=1=2" gives the value "1=2".
            for(fileCharIndex = valueStart; fileCharIndex < settingLength; fileCharIndex++)
                lineBuffer.append(setting.charAt(fileCharIndex));

            String valueString = lineBuffer.toString();
            // Float.parseFloat ignores surrounding whitespace but throws NumberFormatException for
            // an empty or non-numeric value, which leaves this method and skips all remaining
            // lines.
            float parsedValue = Float.parseFloat(valueString);
            lineBuffer.delete(0, lineBuffer.length());
            // intern() makes == an identity match against the literal keys. One-based keys fill
            // zero-based slots, e.g. PointsForPos1 to PointsForPos20 fill positionPoints[0] to
            // [19]. Integer fields truncate, so 12.9 becomes 12, while PointsForResult keeps the
            // float.
            if(key.intern() == "startPoints")
                Career.startingMoney = (int)parsedValue;
            else
            if(key.intern() == "trophyPoints0")
                Career.trophyPoints[0] = (int)parsedValue;
            else
            if(key.intern() == "trophyPoints1")
                Career.trophyPoints[1] = (int)parsedValue;
            else
            if(key.intern() == "trophyPoints2")
                Career.trophyPoints[2] = (int)parsedValue;
            else
            if(key.intern() == "PointsForPos1")
                Career.positionPoints[0] = (int)parsedValue;
            else
            if(key.intern() == "PointsForPos2")
                Career.positionPoints[1] = (int)parsedValue;
            else
            if(key.intern() == "PointsForPos3")
                Career.positionPoints[2] = (int)parsedValue;
            else
            if(key.intern() == "PointsForPos4")
                Career.positionPoints[3] = (int)parsedValue;
            else
            if(key.intern() == "PointsForPos5")
                Career.positionPoints[4] = (int)parsedValue;
            else
            if(key.intern() == "PointsForPos6")
                Career.positionPoints[5] = (int)parsedValue;
            else
            if(key.intern() == "PointsForPos7")
                Career.positionPoints[6] = (int)parsedValue;
            else
            if(key.intern() == "PointsForPos8")
                Career.positionPoints[7] = (int)parsedValue;
            else
            if(key.intern() == "PointsForPos9")
                Career.positionPoints[8] = (int)parsedValue;
            else
            if(key.intern() == "PointsForPos10")
                Career.positionPoints[9] = (int)parsedValue;
            else
            if(key.intern() == "PointsForPos11")
                Career.positionPoints[10] = (int)parsedValue;
            else
            if(key.intern() == "PointsForPos12")
                Career.positionPoints[11] = (int)parsedValue;
            else
            if(key.intern() == "PointsForPos13")
                Career.positionPoints[12] = (int)parsedValue;
            else
            if(key.intern() == "PointsForPos14")
                Career.positionPoints[13] = (int)parsedValue;
            else
            if(key.intern() == "PointsForPos15")
                Career.positionPoints[14] = (int)parsedValue;
            else
            if(key.intern() == "PointsForPos16")
                Career.positionPoints[15] = (int)parsedValue;
            else
            if(key.intern() == "PointsForPos17")
                Career.positionPoints[16] = (int)parsedValue;
            else
            if(key.intern() == "PointsForPos18")
                Career.positionPoints[17] = (int)parsedValue;
            else
            if(key.intern() == "PointsForPos19")
                Career.positionPoints[18] = (int)parsedValue;
            else
            if(key.intern() == "PointsForPos20")
                Career.positionPoints[19] = (int)parsedValue;
            else
            if(key.intern() == "LeftTimeForBadStick")
                SledController.faultPenalty = (int)parsedValue;
            else
            if(key.intern() == "PointsForResult")
                SledController.pointsForResult = parsedValue;
            else
            if(key.intern() == "MinimumPositionToContinue0")
                Career.minimumPositions[0] = (int)parsedValue;
            else
            if(key.intern() == "MinimumPositionToContinue1")
                Career.minimumPositions[1] = (int)parsedValue;
            else
            if(key.intern() == "MinimumPositionToContinue2")
                Career.minimumPositions[2] = (int)parsedValue;
        }

    }
}
