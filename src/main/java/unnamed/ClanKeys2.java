/*
 * Keeps one ClanKey, made when the class loads, in a static field.
 */
package unnamed;

final class ClanKeys2 {

    static ClanKey key = new ClanKey();
}
