/*
 * Loads upgrade records from a sectioned data file and keeps them in load order for lookup by
 * index. load reads the file through LanguageFile, skips section 0, and for each later section
 * looks up columns by key name. It parses type, level, cost and a 3 by 3 table of float parameters
 * into a FrameSheet, whose frameWidth, frameHeight, frameCount and frames fields carry those
 * values. A section is kept only if every key is found, and getUpgrade returns records by their
 * position in that kept list.
 */
import java.util.Vector;

final public class UpgradeList {
    public Vector upgrades;

    public UpgradeList() {
        upgrades = new Vector();
    }

    /**
     * id counts accepted records only, so a skipped section shifts later ids down; negative or
     * too-large ids give null.
     */
    public FrameSheet getUpgrade(int id) {
        if (id >= 0 && id < upgrades.size()) {
            return (FrameSheet) upgrades.elementAt(id);
        }

        return null;
    }

    /**
     * Returns true even when records are rejected. A non-numeric value makes Integer.parseInt or
     * Float.parseFloat throw NumberFormatException out of load, and records already added stay in
     * the list.
     */
    final public boolean load(String dataFile) {
        LanguageFile languageFile = new LanguageFile();

        languageFile.loadLines(dataFile);

        int sectionsCount = languageFile.sections.size();
        boolean recordOk = true;

        for (int s = 1; s < sectionsCount; s++) {
            FrameSheet dtoUpgradeRecord = new FrameSheet();
            recordOk = true;

            // The column lookups do not depend on s, so a missing key rejects every section and
            // prints its error once per section.
            int iTypeIndex = languageFile.indexOfString("UPGRADE_TYPE");

            if (iTypeIndex < 0) {
                System.out.println("UPGRADE_TYPE ERROR");
                recordOk = false;
            } else {
                dtoUpgradeRecord.frameWidth = Integer.parseInt(languageFile.getString(s, iTypeIndex));

                int iLevelIndex = languageFile.indexOfString("UPGRADE_LEVEL");

                if (iLevelIndex < 0) {
                    System.out.println("UPGRADE_LEVEL ERROR");
                    recordOk = false;
                } else {
                    dtoUpgradeRecord.frameHeight = Integer.parseInt(languageFile.getString(s, iLevelIndex));

                    int iCostIndex = languageFile.indexOfString("UPGRADE_COST");

                    if (iCostIndex < 0) {
                        System.out.println("UPGRADE_COST ERROR");
                        recordOk = false;
                    } else {
                        dtoUpgradeRecord.frameCount = Integer.parseInt(languageFile.getString(s, iCostIndex));
                        dtoUpgradeRecord.frames = new float[3][3]; // 3 skier types, with 3 values each

                        // stop at the first missing column
                        for (int k = 0; k < 3 && recordOk; k++) {
                            for (int v = 0; v < 3 && recordOk; v++) {
                                // k = 1, v = 0 gives UPGRADE_SKIERTYPE1_PARAM1_VALUE: skier types
                                // are numbered from 0 and parameters from 1.
                                String key = "UPGRADE_SKIERTYPE" + k + "_PARAM" + (v + 1) + "_VALUE";
                                int column = languageFile.indexOfString(key);

                                if (column < 0) {
                                    System.out.println(key + " ERROR");
                                    recordOk = false;
                                } else {
                                    dtoUpgradeRecord.frames[k][v] = Float.parseFloat(languageFile.getString(s, column));
                                }
                            }
                        }
                    }
                }
            }

            if (recordOk) {
                upgrades.addElement(dtoUpgradeRecord);
            }
        }

        return true;
    }
}
