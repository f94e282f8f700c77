package unnamed;

/** The characters of a signed whole number: digits and the minus sign. */
public class SymbolClassifier {
    static boolean isSymbol(char character, int guard) {
        // Only '-' counts as a sign here; '+' is not a symbol.
        return DigitClassifier.isDigit(character, (byte) -1) || character == '-';
    }
}
