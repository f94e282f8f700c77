package unnamed;

/**
 * The state of one running script, handed to each opcode handler.
 */
public class ScriptContext {
}
