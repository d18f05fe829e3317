/*
 * One static name, null until other code assigns it.
 */
package Raldeno;

public class PlayerProfile {
    public static String playerName;
}
