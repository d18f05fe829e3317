/*
 * Loads per-skier tuning values from a text resource of key=value lines into three fresh
 * SledConfig objects. loadSkierConfig reads the whole stream byte by byte into a buffer and splits
 * it into lines at CR, LF or a CR LF pair. For each line, the text before the first '=' is the key
 * and the rest is parsed as a float. A SkierType line chooses which of the three configs receives
 * the keys that follow, and each other recognised key sets one field of that config.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class SkierConfigLoader {
    private Vector parsedEntries = null;
    /**
     * Rebuilt on every load with entries 0 to 2; fields not named in the file keep their
     * SledConfig defaults.
     */
    SledConfig[] skierSettings = null;

    SkierConfigLoader() {
        parsedEntries = null;
    }

    protected final void loadSkierConfig(String path) {
        // Drops the results of any earlier load before building three new configs, so settings
        // never carry over between files.
        if (parsedEntries != null) {
            parsedEntries.removeAllElements();
        }
        parsedEntries = null;
        if (skierSettings != null) {
            skierSettings[0] = null;
            skierSettings[1] = null;
            skierSettings[2] = null;
        }
        skierSettings = null;
        skierSettings = new SledConfig[3];
        for (int i = 0; i < 3; i++) {
            skierSettings[i] = new SledConfig();
        }
        StringBuffer content = new StringBuffer();
        InputStream stream = ResourceLoader.openResource(path);
        try {
            int read;
            // Each byte is taken as one char, so the file is read as single-byte text. A read
            // error is printed, and parsing continues with whatever was read.
            while ((read = stream.read()) != -1) {
                content.append((char) read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Vector lines = new Vector();
        StringBuffer lineBuffer = new StringBuffer();
        int length = content.length();
        // Splitting example: "A=1\r\nB=2" gives the lines A=1 and B=2. Two line ends in a row give
        // an empty string, which is later skipped because it has no '='.
        for (int i = 0; i < length; i++) {
            char charAt;
            if ((charAt = content.charAt(i)) != '\r' && charAt != '\n') {
                lineBuffer.append(charAt);
            } else {
                lines.addElement(lineBuffer.toString());
                // StringBuffer clamps a delete end that is past its length, so this call empties
                // lineBuffer.
                lineBuffer.delete(0, content.length());
                // a CR LF pair ends one line
                if (charAt == '\r' && i + 1 < length && content.charAt(i + 1) == '\n')
                    i++;
            }
        }
        // Keeps a last line that has no line end after it.
        if (lineBuffer.length() > 0) {
            lines.addElement(lineBuffer.toString());
            lineBuffer.delete(0, content.length());
        }
        if (parsedEntries == null) {
            parsedEntries = new Vector();
        }
        // Keys that appear before the first SkierType line go to config 0.
        int skierIndex = 0;
        for (int lineIndex = 0; lineIndex < lines.size(); lineIndex++) {
            String line;
            int lineLength = (line = (String) lines.elementAt(lineIndex)).length();
            int valueStart = 0;
            int hasEquals = 0;
            String key = null;
            float value = 0.0F;
            int charIndex = 0;
            while (charIndex < lineLength) {
                char charAt;
                // Key characters collect in lineBuffer up to the first '='. The key is not
                // trimmed, so any space before '=' becomes part of it and the key then matches
                // nothing.
                if ((charAt = line.charAt(charIndex)) != '=') {
                    lineBuffer.append(charAt);
                    charIndex++;
                    continue;
                }
                key = lineBuffer.toString();
                valueStart = charIndex + 1;
                lineBuffer.delete(0, lineBuffer.length());
                hasEquals = 1;
                break;
            }
            if (hasEquals != 0) {
                for (int valueIndex = valueStart; valueIndex < lineLength; valueIndex++) {
                    lineBuffer.append(line.charAt(valueIndex));
                }
                String valueText = lineBuffer.toString();
                // Float.parseFloat throws NumberFormatException for text that is not a float, and
                // nothing here catches it, so every value after '=' must be numeric.
                float parsed = Float.parseFloat(valueText);
                lineBuffer.delete(0, lineBuffer.length());
                // intern() returns the pooled instance and string literals are pooled, so == here
                // compares the text. Unknown keys fall through every branch and are ignored.
                if (key.intern() == "SkierType") {
                    // The value is cast to int and used as the index for the keys that follow, so
                    // it must be 0, 1 or 2. For example, SkierType=2 followed by
                    // MaxVelocityPerSec=12.5 sets skierSettings[2].maxVelocityPerSec to 12.5.
                    skierIndex = (int) parsed;
                } else if (key.intern() == "TargetAnglePerSec") {
                    skierSettings[skierIndex].targetAnglePerSec = parsed;
                } else if (key.intern() == "CurrentAnglePerSec") {
                    skierSettings[skierIndex].currentAnglePerSec = parsed;
                } else if (key.intern() == "TimeInMsToNormalSterring") {
                    skierSettings[skierIndex].timeInMsToNormalSteering = parsed;
                } else if (key.intern() == "StartVelocityPerSec") {
                    skierSettings[skierIndex].startVelocityPerSec = parsed;
                } else if (key.intern() == "MinVelocityPerSec") {
                    skierSettings[skierIndex].minVelocityPerSec = parsed;
                } else if (key.intern() == "MaxVelocityPerSec") {
                    skierSettings[skierIndex].maxVelocityPerSec = parsed;
                } else if (key.intern() == "MaxTurboVelocityPerSec") {
                    skierSettings[skierIndex].maxTurboVelocityPerSec = parsed;
                } else if (key.intern() == "AddVelocityPerSec") {
                    skierSettings[skierIndex].addVelocityPerSec = parsed;
                } else if (key.intern() == "AddTurboVelocityPerSec") {
                    skierSettings[skierIndex].addTurboVelocityPerSec = parsed;
                } else if (key.intern() == "AddVelocityFactorPerSec") {
                    skierSettings[skierIndex].addVelocityFactorPerSec = parsed;
                } else if (key.intern() == "MinVelocityFactor") {
                    skierSettings[skierIndex].minVelocityFactor = parsed;
                } else if (key.intern() == "TimeInMsNitro") {
                    skierSettings[skierIndex].timeInMsNitro = parsed;
                } else if (key.intern() == "TimeInMsNitroLoading") {
                    skierSettings[skierIndex].timeInMsNitroLoading = parsed;
                }
            } else {
                // A line without '=' leaves its characters in lineBuffer, so the buffer is emptied
                // here before the next line.
                lineBuffer.delete(0, lineBuffer.length());
            }
        }
    }
}
