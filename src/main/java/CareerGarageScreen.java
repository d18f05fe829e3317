/*
 * Runs the career garage, a carousel of five upgrade slots with three shown at a time, where the
 * player previews and buys upgrades. The start of the window, `offset`, and the position within
 * it, `active`, together pick the upgrade index (offset+active)%5. drawContents, tryUpgrade and
 * the slot handlers all read that index. Arrow keys, the arrow gates 100 and 101 and slot taps
 * change offset or active. refreshSlots then places and greys the visible slots, and
 * updateSelection marks the chosen one. Buying goes through Career.buyUpgrade, and the result is
 * reported in a ScrollScreen drawn over this screen.
 */
import javax.microedition.lcdui.Graphics;

public final class CareerGarageScreen extends SplashScreen {
  private ImageHolder yellowBar = null;
  private ImageHolder blueBar = null;
  private ImageHolder lightBlueBar = null;
  private ImageHolder cashBar = null;
  private ImageHolder bg = null;
  /**
   * Left x of the first visible slot; refreshSlots places slot q of the window at offX + q*gap.
   */
  private int offX;
  /**
   * Step between visible slot x positions; the constructor first sets it to a small margin and
   * then overwrites it with the step it computes.
   */
  private int gap;
  
  /**
   * Upgrade index (0 to 4) of the first slot in the three-slot window; it wraps modulo 5.
   */
  private int offset = 0;
  /**
   * Position of the selected slot within the window, 0 to 2; it starts on the middle one.
   */
  private int active = 1;
  
  public CareerGarageScreen() {
    setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, Images.smallButtonBack, Images.smallButtonBackActive);
    
    setTitle(Game.gameTexts.getString(LocaleKeys.language, "ID_CAREER_GARAGE"));
    
    yellowBar = ImageCache.loadImage("/yellow_bar.png");
    blueBar = ImageCache.loadImage("/blue_bar.png");
    lightBlueBar = ImageCache.loadImage("/light_blue_bar.png");
    bg = ImageCache.loadImage("/bg.png");
    cashBar = ImageCache.loadImage("/cash_bar.png");
    
    // Vertical centre of the slot row, half a gradient height above the bottom menu bar.
    int buttonCenterY = Game.screenHeight - Images.bottomMenuBar.getHeight() - Images.gradient.getHeight()/2;
    
    int wd = Images.buttonBase.getWidth();
    int offY = buttonCenterY - Images.buttonBaseActive.getHeight()/2;
    gap = wd/20;
    // Lays out three slots so the middle one is centred: x is the left slot's edge, one active
    // width plus a small gap left of the centred slot, and margin is the step between slots. With
    // screen width 240 and both button images 40 wide, gap is 2, x is 58 and margin is 42, so the
    // slots sit at 58, 100 and 142 and the middle one is centred on 120.
    int x = Game.screenWidth/2 - wd/2 - gap - Images.buttonBaseActive.getWidth();
    int margin = Game.screenWidth/2 - Images.buttonBaseActive.getWidth()/2 - x;
    offX = x;
    this.gap = margin;
    // Slot widgets get ids 110 to 114, one per upgrade index 0 to 4; every lookup below relies on
    // id = 110 + index.
    int id = 110;
    
    for(int q = 0; q < 5; ++q) {
      Widget b = new ImageButton(x, offY, Images.buttonBase, Images.buttonBaseActive, Images.buttonBaseGrey, id++);
      b.setOverlay(Images.equipmentButtons[q]);
      this.addItem(b);
      x += margin;
    }
    
    offset = 0;
    active = 1;
    
    // Order matters: refreshSlots clears the pressed state while it hides, places and greys the
    // slots, so updateSelection must run after it to mark the selected slot.
    refreshSlots();
    updateSelection();
    
    
    Gate nextBtn;
    wd = Images.buttonBase.getWidth();
    // The arrows sit just beyond the outer slots: half a button, a full button and the small gap
    // away from the centre.
    int offDX = wd/20 + wd + wd/2;
    int nbX = Game.screenWidth/2 + offDX;
    int nbY = Game.screenHeight - Images.bottomMenuBar.getHeight() - Images.gradient.getHeight()/2 -
          Images.arrowRight.getHeight()/2;
    // Gate 101 steps to the next upgrade and gate 100 to the previous one; both act on release in
    // onItemEvent.
    this.addItem(nextBtn = new Gate(nbX, nbY, Images.arrowRight, Images.arrowRightActive, 101));
    nextBtn.setOwner(this);
    nextBtn.swingAmplitude = 1;
    
    Gate prevBtn;
    int pbX = Game.screenWidth/2 - offDX - Images.arrowLeft.getWidth();
    this.addItem(prevBtn = new Gate(pbX, nbY, Images.arrowLeft, Images.arrowLeftActive, 100));
    prevBtn.setOwner(this);
    prevBtn.swingAmplitude = -1;
  }
  
  /**
   * Hides and unpresses all five slots, then shows the three in the window starting at offset,
   * wrapping past index 4: offset 4 shows indices 4, 0 and 1 at window positions 0, 1 and 2. A
   * shown slot gets the normal image only when its upgrade exists and its frameCount, which is
   * also displayed as its price, is no more than Career.money; otherwise it gets the grey image.
   */
  private void refreshSlots() {
    for(int q = 0; q < 5; ++q) {
      Widget slot;
      slot = findItem(110 + q);
      if (slot == null) {
        continue;
      }
      slot.setVisible(false);
      slot.setPressed(false);
    }
    
    int idx = offset;
    
    for(int q = 0; q < 3; ++q) {
      int sid = (idx + q)%5;
      Widget slot;
      slot = findItem(110 + sid);
      if (slot == null) {
        continue;
      }
      slot.setVisible(true);
      // Repositioning is needed because a slot's place in the window changes as offset wraps.
      slot.setX(offX + q*gap);
      
      FrameSheet upgrade = Career.findUpgrade(sid);
      if (upgrade != null) {
        if (upgrade.frameCount <= Career.money) {
          slot.setImage(Images.buttonBase);
        }
        else {
          slot.setImage(Images.buttonBaseGrey);
        }
      }
      else {
        slot.setImage(Images.buttonBaseGrey);
      }
    }
  }
  
  /**
   * Clears pressed on every slot, then presses the slot at (offset+active)%5. resetHighlights also
   * clears pressed on the arrows and soft buttons, so only that slot shows as chosen.
   */
  private void updateSelection() {
    for(int q = 0; q < 5; ++q) {
      Widget slot;
      slot = findItem(110 + q);
      if (slot == null) {
        continue;
      }
      slot.setPressed(false);
    }
    
    int idx = offset + active;
    Widget slot;
    slot = findItem(110 + (idx%5));
    if (slot != null) {
      this.resetHighlights();
      slot.setPressed(true);
    }
  }
  
  /**
   * Starts the screen shifted down by its own height, as set by layout, with no horizontal shift.
   */
  public void onEnter() {
    slideX = 0;
    slideY = height;
  }

  /**
   * Paints a white base, then the background image resting on top of the soft button row, then the
   * top and bottom menu bars.
   */
  public void drawBackground() {
    Painter.setColor(0xFFFFFFFF);
    Painter.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
    
    Painter.drawImage(bg, 0, Game.screenHeight - Images.smallButtonOkActive.getHeight(),
        Graphics.LEFT | Graphics.BOTTOM);
    
    Painter.drawImage(Images.topMenuBar, Game.screenWidth >> 1, 0, Graphics.HCENTER | Graphics.TOP);
    Painter.drawImage(Images.bottomMenuBar, Game.screenWidth >> 1, Game.screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
  }

  /**
   * Draws the selected upgrade's details: three stat rows (power, agility, speed), the cash
   * display, the upgrade name with its price, and a four-pip level meter.
   */
  public void drawContents() {
    FrameSheet upgrade = Career.findUpgrade((offset+active)%5);
    Painter.drawImage(Images.careerSkier, 0, Images.topMenuBar.getHeight(), Graphics.LEFT | Graphics.TOP);
    
    // setup stat labels
    // power
    int off = Images.careerSkier.getWidth()/5;
    // The first row's top is derived from the top bar so that it sits under the cash bar; each
    // later row goes 1.5 bar heights lower.
    int by;
    by = Images.topMenuBar.getHeight() - Images.iconBase.getHeight()/2 +
      cashBar.getHeight()/2 + lightBlueBar.getHeight()/2;
    Painter.drawImage(lightBlueBar, Game.screenWidth, by, Graphics.RIGHT | Graphics.TOP);
    
    Painter.drawImage(Images.powerIcon, Game.screenWidth - lightBlueBar.getWidth(), 
        by + lightBlueBar.getHeight(), Graphics.HCENTER | Graphics.VCENTER);
    TextUtil.drawText(Game.gameTexts.getString(LocaleKeys.language, "ID_CAREER_POWER_LEVEL"), 
        Game.screenWidth, by - 1,
        Graphics.RIGHT | Graphics.TOP, 0);
    
    // base empty bar
    Painter.drawImage(Images.emptyBar, Game.screenWidth - off, by + lightBlueBar.getHeight(), Graphics.RIGHT | Graphics.VCENTER);
    // The preview clips the upgrade bar to the width the stat would reach after buying, and the
    // current fill is drawn over it afterwards, so only the gain shows in the upgrade image.
    // Bonuses are scaled by 3, so a bonus of 1/3 fills the bar. With a 60-pixel bar, an accelBonus
    // of 0.1 plus an upgrade value of 0.1 clips to 36 pixels, and the current fill then covers the
    // first 18. Power pairs accelBonus with frames[0][1].
    if (upgrade != null) {
      Painter.setClip(Game.screenWidth - off - Images.filledBar.getWidth(), 
        (by + lightBlueBar.getHeight()) - Images.filledBar.getHeight()/2, 
        (int)(Images.filledBar.getWidth()*(Career.careerTeam.accelBonus[0] + upgrade.frames[0][1])*3.0f),
        Images.filledBar.getHeight());
      Painter.drawImage(Images.upgradeBar, Game.screenWidth - off, by + lightBlueBar.getHeight(), Graphics.RIGHT | Graphics.VCENTER);
      Painter.setClip(0, 0, Game.screenWidth, Game.screenHeight);
    }
    
    // base full bar
    // clip bar
    Painter.setClip(Game.screenWidth - off - Images.filledBar.getWidth(), 
        (by + lightBlueBar.getHeight()) - Images.filledBar.getHeight()/2, 
        (int)(Images.filledBar.getWidth()*Career.careerTeam.accelBonus[0]*3.0f),
        Images.filledBar.getHeight());
    
    // draw bar
    Painter.drawImage(Images.filledBar, Game.screenWidth - off, by + lightBlueBar.getHeight(), Graphics.RIGHT | Graphics.VCENTER);
    Painter.setClip(0, 0, Game.screenWidth, Game.screenHeight);
    
    // agility
    by += 3*lightBlueBar.getHeight()/2;
    Painter.drawImage(lightBlueBar, Game.screenWidth, by, Graphics.RIGHT | Graphics.TOP);
    Painter.drawImage(Images.cunningIcon, Game.screenWidth - lightBlueBar.getWidth(), 
        by + lightBlueBar.getHeight(), Graphics.HCENTER | Graphics.VCENTER);
    TextUtil.drawText(Game.gameTexts.getString(LocaleKeys.language, "ID_CAREER_AGILITY_LEVEL"), 
        Game.screenWidth, by - 1,
        Graphics.RIGHT | Graphics.TOP, 0);
    
    // base empty bar
    Painter.drawImage(Images.emptyBar, Game.screenWidth - off, by + lightBlueBar.getHeight(), Graphics.RIGHT | Graphics.VCENTER);
    // Agility pairs steerBonus with frames[0][2] of the upgrade.
    if (upgrade != null) {
      Painter.setClip(Game.screenWidth - off - Images.filledBar.getWidth(), 
        (by + lightBlueBar.getHeight()) - Images.filledBar.getHeight()/2, 
        (int)(Images.filledBar.getWidth()*(Career.careerTeam.steerBonus[0] + upgrade.frames[0][2])*3.0f),
        Images.filledBar.getHeight());
      Painter.drawImage(Images.upgradeBar, Game.screenWidth - off, by + lightBlueBar.getHeight(), Graphics.RIGHT | Graphics.VCENTER);
    }
    
    // base full bar
    // clip bar
    Painter.setClip(Game.screenWidth - off - Images.filledBar.getWidth(), 
        (by + lightBlueBar.getHeight()) - Images.filledBar.getHeight()/2, 
        (int)(Images.filledBar.getWidth()*Career.careerTeam.steerBonus[0]*3.0f),
        Images.filledBar.getHeight());
    
    // draw bar
    Painter.drawImage(Images.filledBar, Game.screenWidth - off, by + lightBlueBar.getHeight(), Graphics.RIGHT | Graphics.VCENTER);
    
    Painter.setClip(0, 0, Game.screenWidth, Game.screenHeight);
    
    // speed
    by += 3*lightBlueBar.getHeight()/2;
    Painter.drawImage(lightBlueBar, Game.screenWidth, by, Graphics.RIGHT | Graphics.TOP);
    Painter.drawImage(Images.speedIcon, Game.screenWidth - lightBlueBar.getWidth(), 
        by + lightBlueBar.getHeight(), Graphics.HCENTER | Graphics.VCENTER);
    TextUtil.drawText(Game.gameTexts.getString(LocaleKeys.language, "ID_CAREER_SPEED_LEVEL"), 
        Game.screenWidth, by - 1,
        Graphics.RIGHT | Graphics.TOP, 0);
    
    // base empty bar
    Painter.drawImage(Images.emptyBar, Game.screenWidth - off, by + lightBlueBar.getHeight(), Graphics.RIGHT | Graphics.VCENTER);
    // Speed pairs maxSpeedBonus with frames[0][0] of the upgrade.
    if (upgrade != null) {
      Painter.setClip(Game.screenWidth - off - Images.filledBar.getWidth(), 
        (by + lightBlueBar.getHeight()) - Images.filledBar.getHeight()/2, 
        (int)(Images.filledBar.getWidth()*(Career.careerTeam.maxSpeedBonus[0] + upgrade.frames[0][0])*3.0f),
        Images.filledBar.getHeight());
      Painter.drawImage(Images.upgradeBar, Game.screenWidth - off, by + lightBlueBar.getHeight(), Graphics.RIGHT | Graphics.VCENTER);
    }
    
    // base full bar
    // clip bar
    Painter.setClip(Game.screenWidth - off - Images.filledBar.getWidth(), 
        (by + lightBlueBar.getHeight()) - Images.filledBar.getHeight()/2, 
        (int)(Images.filledBar.getWidth()*Career.careerTeam.maxSpeedBonus[0]*3.0f),
        Images.filledBar.getHeight());
    
    // draw bar
    Painter.drawImage(Images.filledBar, Game.screenWidth - off, by + lightBlueBar.getHeight(), Graphics.RIGHT | Graphics.VCENTER);
    
    Painter.setClip(0, 0, Game.screenWidth, Game.screenHeight);
    
    // cash bar
    Painter.drawImage(cashBar, Game.screenWidth, Images.topMenuBar.getHeight() - Images.iconBase.getHeight()/2,
        Graphics.RIGHT | Graphics.VCENTER);

    
    // text
    TextUtil.drawText(Game.titleFont.mapText("$" + Career.money), Game.screenWidth - 2, 
        Images.topMenuBar.getHeight() - Images.iconBase.getHeight()/2,
        Graphics.RIGHT | Graphics.VCENTER, 0);
    
    Painter.setClip(0, 0, Game.screenWidth, Game.screenHeight);
    
    // The yellow bar is centred on the top edge of the soft button row and carries the upgrade
    // name.
    int y = Game.screenHeight - Images.smallButtonOkActive.getHeight();
    
    Painter.drawImage(yellowBar, 0, y, Graphics.LEFT | Graphics.VCENTER);
    
    String loc = Game.gameTexts.getString(LocaleKeys.language, "ID_CAREER_UPGRADE_TYPE_" + ((offset+active)%5));
    
    
    // The price is appended only when Career has an upgrade for this index.
    if (upgrade != null) {
      loc += Game.titleFont.mapText("   $"+upgrade.frameCount);
    }
    
    TextUtil.drawText(loc, Game.screenWidth >> 1, y,
        Graphics.HCENTER | Graphics.VCENTER, 0);
    
    Painter.drawImage(blueBar, 0, Game.screenHeight - Images.smallButtonOkActive.getHeight() - 
        Images.buttonBase.getHeight() - 3*blueBar.getHeight()/2,
        Graphics.LEFT | Graphics.TOP);
    
    // Pips are filled up to getUpgradeLevel + 1, so a level of 1 lights two of the four.
    int level = Career.getUpgradeLevel((offset+active)%5) + 1;
    int wd = Images.levelFull.getWidth();
    int baseX = Game.screenWidth - wd*4;
    for(int q = 0; q < 4; ++q) {
      Painter.drawImage(q < level?Images.levelFull:Images.levelEmpty, 
              baseX + q*wd, Game.screenHeight - Images.bottomMenuBar.getHeight() - Images.gradient.getHeight(), 
              Graphics.LEFT | Graphics.VCENTER);
    }
    
    // The label is right-aligned so that it ends where the first pip starts.
    TextUtil.drawText(Game.gameTexts.getString(LocaleKeys.language, "ID_CAREER_UPGRADE_LEVEL"), 
        baseX, Game.screenHeight - Images.bottomMenuBar.getHeight() - Images.gradient.getHeight(),
        Graphics.VCENTER | Graphics.RIGHT, 0);
  }
  
  /**
   * The right soft key, on release, opens the career screen.
   */
  public boolean onInfo() {
    Screen.setCurrent(new CareerScreen());
    return true;
  }
  
  public boolean onUpgrade() {
    tryUpgrade();
    return true;
  }
  
  /**
   * Moves the highlight right until the last visible position, then scrolls the window one step
   * instead: offset 4 with active 2 (index 1) becomes offset 0 with active 2 (index 2).
   * refreshSlots runs only on a scroll, because only then does the set of visible slots change.
   */
  public boolean onNext() {
    if (active < 2) {
      ++active;
    }
    else {
      ++offset;
      offset %= 5;
      refreshSlots();
    }
    updateSelection();
    return true;
  }
  
  /**
   * Mirrors onNext, with an offset below zero wrapping to 4: from offset 0 and active 0 (index 0),
   * the window becomes 4, 0, 1 with index 4 selected.
   */
  public boolean onPrevious() {
    if (active > 0) {
      --active;
    }
    else {
      --offset;
      if (offset < 0) {
        offset += 5;
      }
      refreshSlots();
    }
    updateSelection();
    return true;
  }
  
  public boolean onOk() {
    return onUpgrade();
  }
  
  /**
   * A key press only highlights the arrow gate; the move itself happens on release, when
   * Screen.handleKey calls onPrevious.
   */
  public boolean onLeft() {
    Widget prev = findItem(100);
    if (prev != null) {
      prev.setSelected(true);
      return true;
    }
    return false;
  }
  
  /**
   * Highlights the next-arrow gate on press; the release calls onNext.
   */
  public boolean onRight() {
    Widget next = findItem(101);
    if (next != null) {
      next.setSelected(true);
      return true;
    }
    return false;
  }
  
  /**
   * Career.buyUpgrade returns -2 for too little money, -1 when no upgrade is left, and any other
   * value for a purchase. Slots are refreshed afterwards because the money may have changed, and
   * that can grey other slots.
   */
  private void tryUpgrade() {
    int res = Career.buyUpgrade((offset+active)%5);
    if (res == -2) {
      showMessage("ID_UPGRADE_NO_ENOUGH_MONEY");
    }
    else if (res == -1) {
      showMessage("ID_UPGRADE_NO_MORE_UPGRADES");
    }
    else {
      showMessage("ID_UPGRADE_BOUGHT_NITRO");
    }
    refreshSlots();
    updateSelection();
  }
  
  /**
   * Shows the localised text in a ScrollScreen that has only an OK button and this screen as
   * parent; requestClose makes that screen render this one beneath it.
   */
  private void showMessage(String key) {
    ScrollScreen ss;
    ss = new ScrollScreen(true, this);
    
    String text = Game.gameTexts.getString(LocaleKeys.language, key);
		ss.setupButtons(Images.smallButtonOk, Images.smallButtonOkActive, null, null);
		ss.setText(text, "+");
		ss.requestClose();
		Screen.setCurrent(ss);
  }
  
  /**
   * A press on a slot finds its window position by comparing the id with the three visible
   * indices; a press on a hidden slot leaves active unchanged. Releasing a slot buys its upgrade,
   * and releasing arrow 100 or 101 steps the selection. When the superclass handles the event, the
   * same slot logic runs and the method returns true without reaching the arrow handling.
   */
  public boolean onItemEvent(int id, boolean pressed) {
    if (super.onItemEvent(id, pressed)) {
      if ((id >= 110) && (id < 115))
      {
        if (pressed)
        {
          int idx;
            
          // The visible ids are 110 + offset and then the next two, modulo 5.
          idx = 110 + offset;
            
            if (id == idx) {
              active = 0;
            }
            else {
              idx = 110 + ((offset + 1)%5);
              if (id == idx) {
                active = 1;
              }
              else {
                idx = 110 + ((offset + 2)%5);
                if (id == idx) {
                  active = 2;
                }
              }
            }
          updateSelection();
        }
        else
        {
          tryUpgrade();
        }
      }
      return true;
    }
    
    if ((id >= 110) && (id < 115))
    {
      if (pressed)
      {
        int idx;
          
        idx = 110 + offset;
          
          if (id == idx) {
            active = 0;
          }
          else {
            idx = 110 + ((offset + 1)%5);
            if (id == idx) {
              active = 1;
            }
            else {
              idx = 110 + ((offset + 2)%5);
              if (id == idx) {
                active = 2;
              }
            }
          }
        updateSelection();
      }
      else
      {
        tryUpgrade();
      }
    }
    
    // A release first clears all selection, so the arrow highlight set by onLeft or onRight goes
    // away.
    if (!pressed) {
      deselectAll();
      
      if (id == 100) {
        onPrevious();
        return true;
      }
      else if (id == 101) {
        onNext();
        return true;
      }
    }
    return false;
  }
  
}
