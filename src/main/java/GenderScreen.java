// gender selection screen
public final class GenderScreen extends SplashScreen
{
	public GenderScreen()
	{	
		// This first call uses the field initializer (GameController.gender). The call at the end uses
		// the gender picked below.
		updateLabel();

		// Career starts from gender and other modes from nonCareerGender.
		if (MainMenu3.gameMode == 1)
		{
			gender = GameController.gender;
			
			setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, Images.smallButtonBack, Images.smallButtonBackActive);
		}
		else
		{
			gender = GameController.nonCareerGender;

			setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, Images.smallButtonBack, Images.smallButtonBackActive);
		}
		
		setTitle(Game.gameTexts.getString(LocaleKeys.language, "ID_CHOOSE_GENDER"));

		// next/previous buttons
		Gate t_right = new Gate(Game.screenWidth - (Game.screenWidth >> 2) - Images.arrowRight.getWidth() / 2, (Game.screenHeight >> 1), Images.arrowRight, Images.arrowRightActive, 101);
		t_right.setOwner(this);
		// Opposite amplitudes make the two arrows swing in opposite directions.
		t_right.swingAmplitude = 1.0f;
		
		addItem(t_right);

		Gate t_left = new Gate((Game.screenWidth >> 2) - Images.arrowLeft.getWidth() / 2, (Game.screenHeight >> 1), Images.arrowLeft, Images.arrowLeftActive, 100);
		t_left.setOwner(this);
		t_left.swingAmplitude = -1.0f;
	
		addItem(t_left);
		
		updateLabel();
	}

	public void onEnter()
	{
		slideX = 0;
		slideY = height;
	}
	
	public void drawContents()
	{
		TextUtil.drawText(genderLabel, Game.screenWidth / 2, (Game.screenHeight + Images.arrowLeft.getHeight()) / 2, 3, 2);
	}
	
	public boolean onInfo()
	{
		// Going back resets the stored gender to 0.
		GameController.gender = 0;
		
		if (MainMenu3.gameMode == 1)
		{
			// go to name entry
			Screen.setCurrent(new PlayerNameScreen());
		}
		else 
		{
			HintScreen.showHint(this, HintScreen.quickRaceHint);
		}
		
		return true;
	}

	public boolean onUpgrade()
	{
		if (MainMenu3.gameMode == 1)
		{
			// store in mission
			GameController.instance.getMissionDb().gender = gender;
			// GameController.gender also picks the rider name texts on the results screens.
			GameController.gender = gender;
			
			// go to country selection
			Screen.setCurrent(new NationalityScreen());
		}
		else 
		{
			GameController.nonCareerGender = gender;
			// Outside career both fields take the chosen gender.
			GameController.gender = gender;   
			
			// get country for championship
			Screen.setCurrent(new CountrySelectScreen());
		}
		
		return true;
	}
	
	public boolean onNext()
	{
		// Gender is 0 or 1, so 1 - gender toggles between them. Any other value shows the female
		// label.
		gender = 1 - gender;
		updateLabel();
		
		return true;
	}
	
	public boolean onPrevious()
	{
		return onNext();  // because it's just two options we can use the same code here
	}

	public boolean onOk()
	{
		return onUpgrade();
	}	
	
	public boolean onLeft()
	{
		Widget widget = findItem(100);
		
		if (widget != null)
		{
			widget.setSelected(true);
			return true;
		}
		
		return false;
	}
	
	public boolean onRight()
	{
		Widget widget = findItem(101);
		
		if (widget != null)
		{
			widget.setSelected(true);
			return true;
		}
		
		return false;
	}
	
	public boolean onItemEvent(int id, boolean pressed)
	{
		// Ids 100 and 101 are the left and right arrows. They are handled only when the base class
		// does not take the event.
		if(super.onItemEvent(id, pressed)) return true;
		
		if(!pressed)
		{
			deselectAll();

			if (id == 100)
			{
				onPrevious();
				return true;
			}
			else if(id == 101)
			{
				onNext();
				return true;
			}
			
		}
		
		return false;
	}
	
	private void updateLabel()
	{
		if (gender == 0)
		{
			genderLabel = Game.gameTexts.getString(LocaleKeys.language, "ID_GENDER_MALE");
		}
		else 
		{
			genderLabel = Game.gameTexts.getString(LocaleKeys.language, "ID_GENDER_FEMALE");
		}
	}
	
	private int gender = GameController.gender;
	private String genderLabel;
}
