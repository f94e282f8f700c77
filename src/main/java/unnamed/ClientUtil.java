package unnamed;

final class ClientUtil {
    static long currentTimeMillis(int guard) {
        return System.currentTimeMillis();
    }

    /**
     * Runs a script opcode of 100 or more through the handler of its range. Returns what the
     * handler returns: 1 handled, 0 end of script, 2 for an opcode no handler knows.
     */
    static int runOpcode(int opcode, Script script, boolean flag, byte guard) {
        // The ranges are checked in order. Anything else, 2900-3499 included, goes to the default
        // handler.
        if (opcode >= 2800 && opcode < 2900) {
            return PathGrid.executeStringOp(opcode, script, flag, (byte) 0);
        }
        if (opcode >= 3500 && opcode < 3600) {
            return RandomSource.dispatchScript(opcode, script, flag, -1095018347);
        }
        if (opcode >= 6600 && opcode < 6700) {
            return MayaAnimation.runOpcode(opcode, script, flag, (byte) 33);
        }
        return RandomSource.dispatchDefault(opcode, script, flag, guard);
    }

    static void reportError(String message, Exception cause, short guard) {
        // Only logs a warning with the cause; nothing is rethrown.
        client.logger.warn(message, cause);
    }
}
