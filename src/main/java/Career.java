/*
 * Keeps the one career in static fields: money, twenty placement scores, the team's part levels
 * and its speed, acceleration and steering bonuses, plus an upgrade catalogue. reset must run
 * first because it creates both careerTeam and the catalogue, and save and load do nothing while
 * careerTeam or the mission database is absent. buyUpgrade spends money and raises bonuses. save
 * and load write and read one record in the same fixed field order.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Career
{
	 /**
	  * Created by reset. Its upgradeDb is the catalogue that findUpgrade and buyUpgrade scan, so
	  * both need reset to have run.
	  */
	 private static UpgradeLoader careerState;
	  public static int[] trophyPoints = { 200, 300, 400 };
	  public static int[] minimumPositions = { 10, 5, 3 };
	  /**
	   * Twenty values falling from 100 to 0, the same count as the slots in placements.
	   */
	  public static int[] positionPoints = { 100, 80, 60, 40, 20, 15, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0 };
	  public static Transform careerTeam;
	  /**
	   * reset copies this into money, so changing it changes the budget of every new career.
	   */
	  public static int startingMoney = 1000;
	  public static int money = 1000;

	  /**
	   * Twenty scores. getBestPositionIndex ranks slot 0 against the other nineteen.
	   */
	  public static int[] placements = new int[20];
	  
	  public static void reset()
	  {
	    money = startingMoney;
	    for (int i = 0; i < placements.length; i++)
	      placements[i] = 0;
	    // -1 leaves the mission database with no current mission. A new UpgradeLoader and a new
	    // team built with 0.0F follow.
	    GameController.instance.getMissionDb().currentIndex = -1;
	    careerState = new UpgradeLoader();
	    careerTeam = new Transform(0.0F);
	  }

	  public static void save()
	  {
	    // Writes nothing while there is no controller, no mission database or no team, so nothing
	    // is saved before reset has run.
	    if ((GameController.instance == null) || (GameController.instance.getMissionDb() == null) || (careerTeam == null)) {
	      return;
	    }
	    // Record layout, in order: mission index, nationality, gender, money, the 20 placements,
	    // the LoadingScreen block, three groups of max speed, accel and steer floats, then every
	    // part level. load must read in exactly this order.
	    RecordStoreFile f = RecordStoreFile.openWrite("Career");
	    try {
	      DataOutputStream out = f.output;
	      out.writeInt(GameController.instance.getMissionDb().currentIndex);
	      out.writeInt(GameController.instance.getMissionDb().nationality);
	      out.writeInt(GameController.instance.getMissionDb().gender);
	      out.writeInt(money);
	      for (int i = 0; i < placements.length; i++) {
	        out.writeInt(placements[i]);
	      }

	      // The LoadingScreen block sits between the placements and the team fields. Whatever
	      // saveState writes must match what loadState reads, or the team values after it are read
	      // from the wrong place.
	      LoadingScreen.saveState(out);

	      Transform t = careerTeam;

	      for (int j = 0; j < 3; j++) {
	        out.writeFloat(t.maxSpeedBonus[j]);
	        out.writeFloat(t.accelBonus[j]);
	        out.writeFloat(t.steerBonus[j]);
	      }

	      for (int i = 0; i < t.partLevels.length; i++) {
	        out.writeInt(t.partLevels[i]);
	      }

	      f.save();
	    } catch (IOException e) {
	    }
	  }

	  public static void load()
	  {
	    // The team values are read into the existing careerTeam object, so reset has to have
	    // created it.
	    if ((GameController.instance == null) || (GameController.instance.getMissionDb() == null) || (careerTeam == null)) {
	      return;
	    }
	    RecordStoreFile f = RecordStoreFile.openRead("Career");
	    try {
	      DataInputStream in = f.input;
	      // An empty or missing record leaves every value as reset left it.
	      if ((in != null) && (in.available() > 0)) {
	        GameController.instance.getMissionDb().currentIndex = in.readInt();
	        GameController.instance.getMissionDb().nationality = in.readInt();
	        GameController.instance.getMissionDb().gender = in.readInt();
	        money = in.readInt();
	        for (int i = 0; i < placements.length; i++) {
	          placements[i] = in.readInt();
	        }
	        LoadingScreen.loadState(in);

	        Transform t = careerTeam;

	        for (int j = 0; j < 3; j++) {
	          t.maxSpeedBonus[j] = in.readFloat();
	          t.accelBonus[j] = in.readFloat();
	          t.steerBonus[j] = in.readFloat();
	        }

	        for (int i = 0; i < t.partLevels.length; i++)
	          t.partLevels[i] = in.readInt();
	      }
	      f.save();
	    }
	    catch (IOException e)
	    {
	    }
	  }

	  public static FrameSheet findUpgrade(int partIndex)
	  {
	    // Looks for the entry for this part whose frameHeight equals the next level. For example,
	    // level 2 looks for frameHeight 3. Returns null when no entry matches.
	    int actualPartIndex = careerTeam.partLevels[partIndex] + 1;
	    int upgradeCount = careerState.upgradeDb.upgrades.size();
	    for (int i = 0; i < upgradeCount; i++) {
	      FrameSheet u = careerState.upgradeDb.getUpgrade(i);
	      if ((u.frameWidth == partIndex) && (u.frameHeight == actualPartIndex)) {
	        return u;
	      }
	    }
	    return null;
	  }

	  public static int getUpgradeLevel(int partIndex) {
	    return careerTeam.partLevels[partIndex];
	  }

	  public static int getBestPositionIndex()
	  {
	    // Returns the rank of placements[0] when all twenty slots are ordered by score, highest
	    // first. A result of 0 means slot 0 has the top score.
	    int n = placements.length;
	    int[] vals = new int[n];
	    int[] sorted = new int[n];
	    for (int i = 0; i < n; i++) {
	      vals[i] = placements[i];
	    }
	    // Selection sort: each pass takes the largest remaining value, the earliest index winning
	    // ties, and marks it -1 so it isn't taken again. Example: scores {30, 50, 10, 0, ...} give
	    // the order 1, 0, 2, ..., so the method returns 1.
	    for (int i = 0; i < n; i++) {
	      int maxVal = vals[0];
	      int maxIndex = 0;
	      for (int j = 1; j < n; j++) {
	        if (vals[j] > maxVal) {
	          maxVal = vals[j];
	          maxIndex = j;
	        }
	      }

	      sorted[i] = maxIndex;
	      vals[maxIndex] = -1;
	    }

	    for (int i = 0; i < n; i++) {
	      if (sorted[i] == 0) {
	        return i;
	      }
	    }
	    System.out.println("Career.GetGeneralPosition ERROR!!!");
	    return 100;
	  }

	  public static int buyUpgrade(int partIndex)
	  {
	    int actualPartIndex = careerTeam.partLevels[partIndex];

	    // Gathers this part's upgrades in catalogue order in two passes: one counts them to size
	    // the array, the other fills it.
	    int numOfUpgrades = 0;
	    int numOfUpgradesTmp = careerState.upgradeDb.upgrades.size();
	    for (int i = 0; i < numOfUpgradesTmp; i++)
	      if (careerState.upgradeDb.getUpgrade(i).frameWidth == partIndex) {
	        numOfUpgrades++;
	      }
	    FrameSheet[] partUpgrades = null;
	    if (numOfUpgrades != 0) {
	      partUpgrades = new FrameSheet[numOfUpgrades];
	      int idx = 0;
	      for (int i = 0; i < numOfUpgradesTmp; i++)
	        if (careerState.upgradeDb.getUpgrade(i).frameWidth == partIndex) {
	          partUpgrades[(idx++)] = careerState.upgradeDb.getUpgrade(i);
	        }
	    }
	    // The list position bought is the current level plus one. Example: level 0, three upgrades
	    // for the part, money 1000 and partUpgrades[1] costing 300. Money becomes 700, the level
	    // becomes 1, the bonuses grow by that entry's frames rows, and the method returns 1.
	    actualPartIndex++;

	    // Returns -1 when no entry exists at that position and -2 when the price in frameCount
	    // exceeds money. Neither outcome changes money, levels or bonuses.
	    if (actualPartIndex < partUpgrades.length) {
	      FrameSheet upgrade = partUpgrades[actualPartIndex];
	      if (upgrade.frameCount <= money) {
	        money -= upgrade.frameCount;
	        careerTeam.partLevels[partIndex] += 1;
	        Transform t = careerTeam;
	        for (int j = 0; j < 3; j++) {
	          // frames[j] holds the max speed, accel and steer additions for bonus slot j, in that
	          // order.
	          t.maxSpeedBonus[j] += upgrade.frames[j][0];
	          t.accelBonus[j] += upgrade.frames[j][1];
	          t.steerBonus[j] += upgrade.frames[j][2];
	        }
	        System.out.println("KUPIONE!!!");
	        return actualPartIndex;
	      }
	      System.out.println("ZA MALO KASIORY!!!");
	      return -2;
	    }
	    System.out.println("BRAK UPGRADE'OW!!!");
	    return -1;
	  }
}
