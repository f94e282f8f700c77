/*
 * Keeps one ClanKey, made when the class loads, in a static field.
 */
package unnamed;

final class ClanKeys7 {

    static ClanKey key = new ClanKey();
}
