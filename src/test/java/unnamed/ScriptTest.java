package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import net.runelite.api.ScriptEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ScriptTest {
    /**
     * Puts the script straight into the hook table by id, so it runs without the cache. The key is
     * set to the id as well.
     */
    static Script script(int id, int[] opcodes, int[] operands) {
        Script script = new Script();
        script.id = id;
        script.key = id;
        script.opcodes = opcodes;
        script.intOperands = operands;
        script.stringOperands = new String[opcodes.length];
        ClientHooks.scripts.put(id, script);
        return script;
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // A client without a host, because these tests do not watch posted events.
        client.instance = new client(null);
    }

    @After
    public void tearDown() {
        // Drops the archives opened on this test's temporary folder, so a later test cannot read
        // from them.
        client.archives[12] = null;
        client.archives[3] = null;
    }

    static ScriptEvent event(Object... arguments) {
        ScriptEventImpl event = new ScriptEventImpl();
        // The first argument is the script id, or a host callback as in the last test.
        ScriptEventImpl.assignArguments(event, arguments, 0);
        return event;
    }

    /** The host's run() reaches the interpreter with the event's script from the cache: push 42, store it in varp 7, return. */
    @Test
    public void hostRunRunsTheEventsScript() throws Exception {
        CacheTest.put(folder.getRoot(), 12, 900, 0, NetworkTest.hex("0003" + "00000000002a" + "000200000007" + "001500000000" + "0000000000000000" + "00"), 0);
        client.archives[12] = new ObjectPool(new File(folder.getRoot(), "12"));
        // Cleared first, so a value of 42 can only come from the script.
        Varps.values[7] = 0;
        event(900).run();
        assertEquals(42, Varps.values[7]);
    }

    /** A call passes its argument to the callee, whose switch picks the case whose value it returns to the caller. */
    @Test
    public void callSwitchAndReturn() {
        Script callee = script(905, new int[] {33, 60, 0, 21, 0, 21}, new int[] {0, 0, 10, 0, 20, 0});
        callee.localIntCount = 1 * -1831079437;
        callee.intArgCount = 1 * 1828554901;
        callee.switches = new java.util.Map[] {new java.util.HashMap<Integer, JumpTarget>()};
        // Case 2 must skip the callee's push of 10, because the caller expects 20 in varp 8.
        callee.switches[0].put(2, new JumpTarget(2));
        script(904, new int[] {0, 40, 2, 21}, new int[] {2, 905, 8, 0});
        event(904).run();
        assertEquals(20, Varps.values[8]);
    }

    /**
     * Component 7:0 of the cache shows varp 7 and has name "Lever" and action "Pull", 7:1 has
     * neither: 2801 and 2802 push them (or ""), and storing varp 7 marks 7:0 for drawing.
     */
    @Test
    public void componentTextsFromTheCacheAndVarpStoreRedraws() throws Exception {
        CacheTest.put(folder.getRoot(), 3, 7, 0, NetworkTest.hex("080102000500070b4c65766572000c0150756c6c0000"), 0);
        CacheTest.put(folder.getRoot(), 3, 7, 1, new byte[] {0}, 0);
        client.archives[3] = new ObjectPool(new File(folder.getRoot(), "3"));
        Widgets.invalidated.clear();
        // The interface is in the high 16 bits and the child index in the low bits: a is 7:0
        // (458752) and b is 7:1 (458753).
        int a = 7 << 16, b = a | 1;
        script(906, new int[] {0, 0, 2801, 50, 0, 2802, 50, 0, 0, 2801, 50, 0, 2802, 50, 0, 2, 21},
                new int[] {1, a, 0, 0, a, 0, 1, 1, b, 0, 2, b, 0, 3, 5, 7, 0});
        event(906).run();
        assertEquals("Pull", ClientVars.store.getString(0, 0));
        assertEquals("Lever", ClientVars.store.getString(1, 0));
        assertEquals("", ClientVars.store.getString(2, 0));
        assertEquals("", ClientVars.store.getString(3, 0));
        // Only 7:0 shows varp 7, so it is the only component invalidated.
        assertEquals(java.util.Set.of(ArchiveIndex.widgets.get(a, 0)), Widgets.invalidated);
    }

    /** A script that jumps to itself for ever is stopped once it passes the client's op limit (500000). */
    @Test
    public void runawayScriptStopsAtTheOpLimit() {
        script(901, new int[] {6}, new int[] {-1});
        event(901).run();
        // The op count reaches the 500000 limit plus one before the run is stopped.
        assertEquals(500001, IntStack.opCount * 1248522729);
    }

    /** An opcode of 100 or more reaches its handler through ClientUtil.runOpcode: 2800 pushes the component's settings. */
    @Test
    public void highOpcodeGoesToItsHandler() {
        ComponentData component = new ComponentData();
        component.settings = 77;
        ArchiveIndex.widgets.interfaces.put(6, new ComponentData[] {component});
        script(902, new int[] {0, 2800, 2, 21}, new int[] {6 << 16, 0, 7, 0});
        Varps.values[7] = 0;
        event(902).run();
        assertEquals(77, Varps.values[7]);
    }

    /** A run that finishes at or past the client's warning threshold is reported with its op count. */
    @Test
    public void longRunIsWarnedOf() {
        // With a threshold of 3, a run of four ops (three pushes and a return) is reported.
        client.instance.scriptWarnOps = 3;
        script(903, new int[] {0, 0, 0, 21}, new int[] {1, 2, 3, 0});
        // System.err is restored in finally, so that a failing run does not leave later tests
        // writing into the buffer.
        java.io.PrintStream err = System.err;
        java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
        System.setErr(new java.io.PrintStream(log, true));
        try {
            event(903).run();
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("Script 903 finished at op count 4 of max 500000"));
    }

    /** A host callback in place of the script id gets the event itself. */
    @Test
    public void hostCallbackGetsTheEvent() {
        ScriptEvent[] seen = new ScriptEvent[1];
        // The cast makes the lambda the host callback that the event passes to run.
        ScriptEvent event = event((net.runelite.api.widgets.JavaScriptCallback) e -> seen[0] = e);
        event.run();
        assertSame(event, seen[0]);
    }
}
