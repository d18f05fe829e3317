/*
 * Plays looping MIDI music through one player and short sound effects through cached players, all
 * steered by integer command ids in handleCommand. Volume is a static shared level that command 19
 * cycles from 0 through low, mid and high and back to 0. Each step applies the level to the music
 * player if one exists. Effects need music and effects enabled plus mixing support, which stays
 * off until detectMixing reads the platform property as true. stopMusic and resumeMusic pause and
 * restart the current music player; closeMusic and releaseAll free players so they are created
 * again on next use.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundManager
{

    public SoundManager()
    {
        mixingSupported = false;
        musicEnabled = true;
        sfxEnabled = true;
        midiEnabled = true;
        // 15 slots, but only as many effects as sfxFiles lists can be played.
        sfxPlayers = new Player[15];
        // One preload flag per effect. With four entries, command 2 preloads effects 0 to 3 only,
        // and effect 4 is created on its first play.
        sfxChannelEnabled = (new boolean[] {
            true, true, true, true
        });
    }

    public final void enableMusic()
    {
        musicEnabled = true;
    }

    public final void disableMusic()
    {
        musicEnabled = false;
    }

    public final boolean isMusicEnabled()
    {
        return musicEnabled;
    }

    public final void playMidi(String midiPath)
    {
        // When music or MIDI is off this does nothing, leaving any player already running
        // untouched.
        if(musicEnabled && midiEnabled)
        {
            try
            {
                // Only one music player exists at a time; the old one is released before the new
                // one is made.
                closeMusic();
                musicPlayer = Manager.createPlayer(getClass().getResourceAsStream(midiPath), "audio/midi");
                // A loop count of -1 repeats the music until it is stopped.
                musicPlayer.setLoopCount(-1);
                musicPlayer.start();
                VolumeControl volumeControl = (VolumeControl)musicPlayer.getControl("VolumeControl");
                if(volumeControl != null)
                    volumeControl.setLevel(volume);
            }
            catch(Exception e)
            {
                e.printStackTrace();
                Logger.log(2, "Playing mid failed");
            }
            return;
        }
    }

    private void applyVolume()
    {
        if(musicPlayer != null)
        {
            VolumeControl volumeControl = (VolumeControl)musicPlayer.getControl("VolumeControl");
            if(volumeControl != null)
                volumeControl.setLevel(volume);
        }
    }

    public final void stopMusic()
    {
        try
        {
            if(musicPlayer != null)
                musicPlayer.stop();
        }
        catch(Exception _ex) { }
    }

    public final void resumeMusic()
    {
        try
        {
            if(musicPlayer != null)
                musicPlayer.start();
        }
        catch(Exception _ex) { }
    }

    public final void closeMusic()
    {
        try
        {
            if(musicPlayer != null)
            {
                musicPlayer.stop();
                musicPlayer.close();
                musicPlayer = null;
            }
        }
        catch(Exception _ex) { }
    }

    public final void releaseAll()
    {
        closeMusic();
        for(int playerIndex = 0; playerIndex < 15; playerIndex++)
        {
            try
            {
                if(sfxPlayers[playerIndex] != null)
                {
                    sfxPlayers[playerIndex].stop();
                    sfxPlayers[playerIndex].close();
                    sfxPlayers[playerIndex] = null;
                }
            }
            catch(Exception _ex) { }
        }

    }

    public final boolean detectMixing()
    {
        boolean result;
        try
        {
            // getProperty gives null when the property is absent. The resulting
            // NullPointerException returns false and leaves mixingSupported unchanged. A true
            // result only means the property was read, whatever its value.
            String mixingProperty = System.getProperty("supports.mixing");
            mixingSupported = mixingProperty.compareTo("true") == 0;
            result = true;
        }
        catch(Exception _ex)
        {
            result = false;
        }
        return result;
    }

    private void playSfx(int sfxId)
    {
        if(musicEnabled && sfxEnabled && mixingSupported)
        {
            try
            {
                if(sfxPlayers[sfxId] == null)
                    sfxPlayers[sfxId] = Manager.createPlayer(getClass().getResourceAsStream(sfxFiles[sfxId]), "audio/x-wav");
                // An effect still playing is not restarted, so a repeat trigger during playback is
                // dropped.
                if(sfxPlayers[sfxId].getState() != Player.STARTED)
                {
                    sfxPlayers[sfxId].start();
                    VolumeControl volumeControl = (VolumeControl)sfxPlayers[sfxId].getControl("VolumeControl");
                    if(volumeControl != null)
                        volumeControl.setLevel(volume);
                }
            }
            catch(Exception _ex) { }
            return;
        }
    }

    public final void handleCommand(int commandId)
    {
        switch(commandId)
        {
        case 14: // '\016'
            musicEnabled = true;
            playMidi(mainMenuTrack);
            break;

        case 15: // '\017'
            // Acts on the shared Game.soundManager instance.
            Game.soundManager.releaseAll();
            musicEnabled = false;
            break;

        case 0: // '\0'
            playMidi(mainMenuTrack);
            break;

        case 1: // '\001'
            break;

        case 2: // '\002'
            closeMusic();
            for(int fileIndex = 0; fileIndex < sfxFiles.length && fileIndex < sfxChannelEnabled.length; fileIndex++)
            {
                if(!sfxChannelEnabled[fileIndex])
                    continue;
                // realize and prefetch acquire the player's resources up front, shortening its
                // start in MMAPI.
                if(musicEnabled && sfxEnabled && mixingSupported)
                {
                    try
                    {
                        if(sfxPlayers[fileIndex] == null)
                            sfxPlayers[fileIndex] = Manager.createPlayer(getClass().getResourceAsStream(sfxFiles[fileIndex]), "audio/x-wav");
                        sfxPlayers[fileIndex].realize();
                        sfxPlayers[fileIndex].prefetch();
                    }
                    catch(Exception _ex)
                    {
                        // Retries with the MPEG type. A player that was created but failed to
                        // prefetch is reused rather than recreated.
                        try
                        {
                            if(sfxPlayers[fileIndex] == null)
                                sfxPlayers[fileIndex] = Manager.createPlayer(getClass().getResourceAsStream(sfxFiles[fileIndex]), "audio/mpeg");
                            sfxPlayers[fileIndex].realize();
                            sfxPlayers[fileIndex].prefetch();
                        }
                        catch(Exception _ex2) { }
                    }
                }
            }

            break;

        case 7: // '\007'
            playSfx(0);
            break;

        case 8: // '\b'
            playSfx(1);
            break;

        case 9: // '\t'
            playSfx(2);
            break;

        case 16: // '\020'
            playSfx(3);
            break;

        case 17: // '\021'
            playSfx(4);
            break;

        case 18: // '\022'
        default:
            break;

        case 19: // '\023'
            // With the default levels volume steps 0, 30, 50, 80, then 0 again; a level matching
            // none of them is left unchanged. Turning on from 0 restarts the menu music only in
            // state 3.
            if(0 == volume)
            {
                musicEnabled = true;
                volume = volumeLow;
                if(Game.getStateMachine().state == 3)
                    playMidi(mainMenuTrack);
                applyVolume();
            } else
            if(volumeLow == volume)
            {
                volume = volumeMid;
                applyVolume();
            } else
            if(volumeMid == volume)
            {
                volume = volumeHigh;
                applyVolume();
            } else
            if(volumeHigh == volume)
            {
                // From the top level the next step mutes by releasing all players and turning
                // music off.
                Game.soundManager.releaseAll();
                musicEnabled = false;
                volume = 0;
            }
            break;
        }
    }

    /**
     * Levels for VolumeControl.setLevel, whose scale runs from 0 to 100.
     */
    public static int volumeLow = 30;
    public static int volumeMid = 50;
    public static int volumeHigh = 80;
    private boolean mixingSupported;
    /**
     * Initialised from volumeLow, which must stay declared above it or static initialisation order
     * would give 0.
     */
    public static int volume = volumeLow;
    private boolean musicEnabled;
    private boolean sfxEnabled;
    private boolean midiEnabled;
    private Player musicPlayer;
    private Player sfxPlayers[];
    private boolean sfxChannelEnabled[];
    private static String mainMenuTrack = "/mainMenu.mid";
    /**
     * The static block below runs after this initializer and replaces the array, leaving five WAV
     * effects with ids 0 to 4.
     */
    private static String sfxFiles[] = {
        "/antigravity.mid", "/breakneck.mid", "/skiJump.mid", "/antigravity.mid", "/breakneck.mid", "/skiJump.mid", "/antigravity.mid", "/breakneck.mid", "/skiJump.mid", "/antigravity.mid", 
        "/breakneck.mid", "/skiJump.mid", "/antigravity.mid", "/breakneck.mid", "/skiJump.mid", "/antigravity.mid", "/breakneck.mid", "/skiJump.mid"
    };

    static 
    {
        sfxFiles = (new String[] {
            "/crowd_1.wav", "/snow_skate_1.wav", "/snow_skate_2.wav", "/beep_start_1.wav", "/beep_start_2.wav"
        });
    }
}
