/**
 * Queue entry for AchievementPopup, holding the achievement index; it stays -1 until assigned.
 */
final class PendingAchievement {
    public int index = -1;
}
