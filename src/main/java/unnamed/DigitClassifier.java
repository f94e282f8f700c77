/*
 * Checks whether a character is an ASCII digit, '0' to '9'; other Unicode digits give false.
 */
package unnamed;

final class DigitClassifier {

    static ClanKey key = new ClanKey();

    static boolean isDigit(char character, byte guard) {
        return character >= '0' && character <= '9';
    }
}
