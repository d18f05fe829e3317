/**
 * Offers a music on/off choice. onUpgrade turns music on and sets volume to volumeLow if it was
 * zero, leaving any other volume as it is. onInfo, which OK also calls, turns music off and zeroes
 * the volume. Both then replace the current screen with SplashScreen2.
 */
public final class SoundOnItem extends MessageScreen {

    public SoundOnItem(String title, String text, String imagePrefix) {
        super(title, text, -1, imagePrefix, 4);
    }

    public final boolean onUpgrade() {
        Game.soundManager.enableMusic();
        if (SoundManager.volume == 0) {
            SoundManager.volume = SoundManager.volumeLow;
        }
        openSoundMenu();
        return true;
    }

    public final boolean onInfo() {
        Game.soundManager.disableMusic();
        if (SoundManager.volume != 0) {
            SoundManager.volume = 0;
        }
        openSoundMenu();
        return true;
    }

    public final boolean onConfirmKey() {
        return super.onConfirmKey();
    }

    public final boolean onOk() {
        return onInfo();
    }

    private static void openSoundMenu() {
        Screen.setCurrent(new SplashScreen2());
    }
}
