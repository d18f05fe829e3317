/**
 * Plain data for one saved entry: label, score, rank and unlocked flag.
 */
public final class SaveRecord {
  public String label;
  public int score;
  public int rank;
  public boolean unlocked;
}
