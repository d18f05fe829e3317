/*
 * Holds the settings as statics and doubles as the Options menu over them. Entries 0 and 1 get
 * their labels from updateLabels, which runs after the constructor and after every selection, so
 * the sound level and vibration state shown are always current; entry 2 opens the reset screen.
 * load and flush share one field order (vibration, volume, name, then the hint data), so a change
 * to one must be made in both.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The settings (language index, vibration, sound level, player name and the hints already shown)
 * and the Options screen that changes them. load and flush keep them in the "Settings" record.
 */
public final class LocaleKeys extends IntroScene
{
    public static int language = 0;
    public static boolean vibrationEnabled = true;

    public LocaleKeys()
    {
        // Placeholder labels, filled by updateLabels at the end of the constructor.
        addItem("");
        addItem("");
        addItem(Game.gameTexts.getString(language, "OPTIONS_RESETAPP_DATA"));
        setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, Images.smallButtonBack, Images.smallButtonBackActive);
        setTitle(Game.gameTexts.getString(language, "ID_OPTIONS"));
        updateLabels();
    }

    private void updateLabels()
    {
        ((Widget) items.elementAt(0)).setLabel(Game.gameTexts.getString(language, "OPTIONS_SOUND")
                + Game.titleFont.mapText(" " + SoundManager.volume));
        ((Widget) items.elementAt(1)).setLabel(Game.gameTexts.getString(language, "OPTIONS_VIBRATION")
                + Game.titleFont.mapText(" ") + Game.gameTexts.getString(language, vibrationEnabled ? "ID_ON" : "ID_OFF"));
    }

    public final void onSelect(int i)
    {
        // The volume is changed through sound manager command 19 and read back for the label.
        if (i == 0)
            Game.soundManager.handleCommand(19);
        if (i == 1)
            vibrationEnabled = !vibrationEnabled;
        if (i == 2)
            Screen.setCurrent(new ResetDataScreen());
        updateLabels();
    }

    public final boolean onInfo()
    {
        // Leaving writes the settings, so changes made here are stored at this point.
        flush();
        Screen.setCurrent(new MainMenu());
        return true;
    }

    public static void load()
    {
        RecordStoreFile f = RecordStoreFile.openRead("Settings");
        try {
            DataInputStream in = f.input;
            if (in != null) {
                vibrationEnabled = in.readBoolean();
                SoundManager.volume = in.readInt();
                String name = in.readUTF();
                // An empty stored name keeps the current playerName; flush writes "" when the name
                // is null.
                if (name.length() > 0)
                    PlayerNameScreen.playerName = name;
                HintScreen.loadHints(in);
            }
        } catch (IOException e) {
        }
        // Runs even when the record was missing or a read failed.
        f.save();
    }

    public static void flush()
    {
        RecordStoreFile f = RecordStoreFile.openWrite("Settings");
        try {
            DataOutputStream out = f.output;
            out.writeBoolean(vibrationEnabled);
            out.writeInt(SoundManager.volume);
            // writeUTF cannot take null, so a missing name is stored as empty.
            out.writeUTF(PlayerNameScreen.playerName == null ? "" : PlayerNameScreen.playerName);
            HintScreen.saveHints(out);
            // Reached only when every write succeeded; an IOException skips saving.
            f.save();
        } catch (IOException e) {
        }
    }

    /**
     * Resets the application data: settings, hints, career and achievements. The caller clears
     * the best results.
     */
    public static void reset()
    {
        vibrationEnabled = true;
        SoundManager.volume = SoundManager.volumeLow;
        HintScreen.resetHints();
        Career.reset();
        PlayerNameScreen.playerName = Game.gameTexts.getString(language, "EDIT_PLAYERS_DEFAULT_PLAYER");
        Game.achievements.reset();
        flush();
        Career.save();
    }
}
