/**
 * Creates an UpgradeList and has it load "/upgrades_db.txt" on construction.
 */
public final class UpgradeLoader {
    public UpgradeList upgradeDb;

    public UpgradeLoader() {
        upgradeDb = new UpgradeList();
        upgradeDb.load("/upgrades_db.txt");
    }
}
