/**
 * Nationality picker that steps selectedNationality through Images.flags using arrow gates 100 and
 * 101. Left and right only highlight an arrow. Releasing a gate changes the index, and the
 * superclass gets the first chance at each event. Index 21 is skipped and both ends wrap around:
 * from 20, next gives 22; from 0, previous gives flags.length - 1. The shown name comes from
 * ID_NATIONALITY_ plus the index. Confirming stores the index in the mission db, resets its
 * mission index and opens CareerScreen. Back returns to GenderScreen. Both paths reset the
 * selection to 0.
 */
public final class NationalityScreen extends SplashScreen {

    public static int selectedNationality = 0;

    public NationalityScreen() {
        setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, Images.smallButtonBack, Images.smallButtonBackActive);
        setTitle(Game.gameTexts.getString(LocaleKeys.language, "ID_CHOOSE_NATIONALITY"));
        Gate gate = new Gate(Game.screenWidth / 4 - Images.arrowLeft.getWidth() / 2, Game.screenHeight / 2
                + Images.careerSkier.getHeight() / 2, Images.arrowLeft, Images.arrowLeftActive, 100);
        gate.setOwner(this);
        gate.swingAmplitude = 1.0F;
        addItem(gate);
        gate = new Gate(Game.screenWidth - Game.screenWidth / 4 - Images.arrowRight.getWidth() / 2,
                Game.screenHeight / 2 + Images.careerSkier.getHeight() / 2, Images.arrowRight, Images.arrowRightActive,
                101);
        gate.setOwner(this);
        gate.swingAmplitude = -1F;
        addItem(gate);
    }


    public final void onEnter() {
        slideX = 0;
        slideY = height;
    }


    public final void drawContents() {
        Painter.drawImage(Images.careerSkier, Game.screenWidth >> 1, Game.screenHeight >> 1, 3);
        TextBox.drawPanelText(
                Game.gameTexts.getString(LocaleKeys.language, (new StringBuffer()).append("ID_NATIONALITY_").append(selectedNationality).toString()),
                0, Game.screenWidth >> 1,
                (Game.screenHeight >> 1) - (3 * Images.careerSkier.getHeight()) / 4, 33);
        Painter.drawImage(Images.flagSpace, Game.screenWidth >> 1, (Game.screenHeight >> 1)
                + Images.careerSkier.getHeight() / 2, 17);
        Painter.drawImage(Images.flags[selectedNationality], Game.screenWidth >> 1, (Game.screenHeight >> 1)
                + Images.careerSkier.getHeight() / 2, 17);
    }


    public final boolean onInfo() {
        Screen.setCurrent(new GenderScreen());
        selectedNationality = 0;
        return true;
    }


    public final boolean onUpgrade() {
        GameController.instance.getMissionDb().currentIndex = 0;
        GameController.instance.getMissionDb().nationality = selectedNationality;
        selectedNationality = 0;
        Screen.setCurrent(new CareerScreen());
        return true;
    }


    public final boolean onItemEvent(int id, boolean pressed) {
        if (super.onItemEvent(id, pressed)) {
            return true;
        }
        if (!pressed) {
            deselectAll();
            if (id == 100) {
                onPrevious();
                return true;
            }
            if (id == 101) {
                onNext();
                return true;
            }
        }
        return false;
    }


    public final boolean onLeft() {
        Widget widget;

        if ((widget = findItem(100)) != null) {
            widget.setSelected(true);
            return true;
        } else {
            return false;
        }
    }


    public final boolean onRight() {
        Widget widget;

        if ((widget = findItem(101)) != null) {
            widget.setSelected(true);
            return true;
        } else {
            return false;
        }
    }


    // index 21 is skipped in both directions
    public final boolean onPrevious() {
        selectedNationality--;
        if (selectedNationality == 21) {
            selectedNationality = 20;
        }
        if (selectedNationality < 0) {
            selectedNationality = Images.flags.length - 1;
        }
        return true;
    }


    public final boolean onNext() {
        selectedNationality++;
        if (selectedNationality == 21) {
            selectedNationality = 22;
        }
        if (selectedNationality >= Images.flags.length) {
            selectedNationality = 0;
        }
        return true;
    }


    public final boolean onOk() {
        return onUpgrade();
    }
}
