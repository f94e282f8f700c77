package unnamed;

import java.util.Map;

/**
 * A compiled client script: one opcode and one int operand (string operand for opcode 3) per
 * instruction, the switch tables of opcode 60, and the counts of its locals and arguments.
 */
public class Script extends ScriptContext {
    int id;
    /** The key the script is stored under (its id as ClientHooks.loadScript is asked for it). */
    int key;
    int[] opcodes;
    int[] intOperands;
    String[] stringOperands;
    /** Opcode 60's tables: case value to jump. */
    Map[] switches;
    /** Stored scaled: the count is {@code localIntCount * -1311371461}. */
    int localIntCount;
    /** Stored scaled: the count is {@code localObjectCount * -1149760471}. */
    int localObjectCount;
    /** Stored scaled: the count is {@code intArgCount * 696058557}. */
    int intArgCount;
    /** Stored scaled: the count is {@code objectArgCount * -362876707}. */
    int objectArgCount;
}
