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

    // a script as the cache holds it: the instruction count (u16), then per instruction the
    // opcode (u16) and its operand (a string for opcode 3, else an int); the local int and object
    // counts and the int and object argument counts (u16 each); the switch table count (u8), then
    // per table its case count (u16) and per case the value and the relative jump (ints).
    static Script decode(int id, Buffer in) {
        Script script = new Script();
        script.id = id;
        // The key starts out equal to the id.
        script.key = id;
        int count = in.readUnsignedShortBE(-986513430);
        script.opcodes = new int[count];
        script.intOperands = new int[count];
        script.stringOperands = new String[count];
        // Opcode 3 leaves its int operand at 0, and every other opcode leaves its string operand
        // null.
        for (int pc = 0; pc < count; pc++) {
            script.opcodes[pc] = in.readUnsignedShortBE(-986513430);
            if (script.opcodes[pc] == 3) {
                script.stringOperands[pc] = in.readString(1400431138);
            } else {
                script.intOperands[pc] = in.readInt(0);
            }
        }
        // The read order is fixed: local ints, local objects, int args, then object args. Swapping
        // two lines would misread every following byte.
        script.localIntCount = in.readUnsignedShortBE(-986513430) * -1831079437;
        script.localObjectCount = in.readUnsignedShortBE(-986513430) * -1863692263;
        script.intArgCount = in.readUnsignedShortBE(-986513430) * 1828554901;
        script.objectArgCount = in.readUnsignedShortBE(-986513430) * 1372546933;
        // This is a u8 count, so there are at most 255 tables. A count of 0 gives an empty array,
        // not null.
        script.switches = new Map[in.readUnsignedByte(1506845391)];
        for (int table = 0; table < script.switches.length; table++) {
            script.switches[table] = new java.util.HashMap<Integer, JumpTarget>();
            // HashMap.put replaces, so a repeated case value keeps only its last jump.
            for (int cases = in.readUnsignedShortBE(-986513430); cases > 0; cases--) {
                // The value must be read before its jump, matching the stream order.
                int value = in.readInt(0);
                script.switches[table].put(value, new JumpTarget(in.readInt(0)));
            }
        }
        return script;
    }
}
