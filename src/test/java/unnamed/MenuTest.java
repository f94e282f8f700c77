package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.List;
import net.runelite.api.events.MenuOptionClicked;
import org.junit.Before;
import org.junit.Test;

public class MenuTest {
    List<Object> posted;
    boolean consume;
    ByteArrayOutputStream sent;

    @Before
    public void setUp() {
        // Records every posted event and, while consume is set, consumes each MenuOptionClicked,
        // as a host that swallows the click would.
        PostedEvents events = new PostedEvents() {
            @Override
            public void post(Object event) {
                super.post(event);
                if (consume && event instanceof MenuOptionClicked) {
                    ((MenuOptionClicked) event).consume();
                }
            }
        };
        client.instance = new client(events);
        posted = events.posted;
        // Flushes anything queued by earlier tests into a throwaway stream, so sent holds only
        // this test's packets.
        client.packetWriter.output = new ByteArrayOutputStream();
        client.packetWriter.flush();
        sent = new ByteArrayOutputStream();
        client.packetWriter.output = sent;
        client.menuEntries.count = 0;
        MenuState.menuOpen = false;
        ChatLog.pendingMenuEntry = null;
    }

    byte[] sent() {
        client.packetWriter.flush();
        return sent.toByteArray();
    }

    /** Puts an entry at the end of the menu, as the host does when it builds the menu. */
    static void add(MenuEntries m, String option, String target, int opcode, int identifier, int param0, int param1, int itemId, int worldViewId) {
        // count is read and written through these two multipliers, which must stay paired for the
        // stored count to read back as i + 1.
        int i = m.count * -1440796611;
        m.options[i] = option;
        m.targets[i] = target;
        m.opcodes[i] = opcode;
        m.identifiers[i] = identifier;
        m.params0[i] = param0;
        m.params1[i] = param1;
        m.itemIds[i] = itemId;
        m.worldViewIds[i] = worldViewId;
        m.count = (i + 1) * 389211925;
    }

    static byte opcode(PacketType type) {
        return (byte) (type.opcode * -626610531);
    }

    /** A left click runs the newest entry: the host hears of it, then its packet goes out. */
    @Test
    public void clickRunsTheEntryAndSendsItsPacket() {
        add(client.menuEntries, "Walk here", "", 23, 0, 1, 2, -1, -1);
        add(client.menuEntries, "Examine", "Rock", 1002, 300, 0, 0, -1, -1);
        client.menuClick(10, 10, false);
        MenuOptionClicked clicked = (MenuOptionClicked) posted.get(0);
        assertEquals("Examine", clicked.getMenuEntry().getOption());
        // Identifier 300 is 0x012c. The low byte goes first with 128 added (0x2c + 128 = 172),
        // then the high byte 1.
        assertArrayEquals(new byte[] {opcode(PacketType.MENU_OP_1002), (byte) 172, 1}, sent());
    }

    /** With the menu shown, the row under the mouse runs; a host that consumes the click stops the packet. */
    @Test
    public void openMenuRowRunsAndConsumedClickSendsNothing() {
        add(client.menuEntries, "Examine", "Rock", 1002, 300, 0, 0, -1, -1);
        add(client.menuEntries, "Examine", "Tree", 1002, 301, 0, 0, -1, -1);
        client.menuClick(50, 100, true);
        assertTrue(MenuState.menuOpen);
        consume = true;
        // The menu opened at y 100. 100 + 19 + 15 lands on the second row, which holds the older
        // entry, Rock, because the newest entry is listed first.
        client.menuClick(60, 100 + 19 + 15, false);
        assertEquals("Rock", ((MenuOptionClicked) posted.get(0)).getMenuEntry().getTarget());
        assertFalse(MenuState.menuOpen);
        assertEquals(0, sent().length);
    }

    /** Op 26 closes the modal interfaces (types 0 and 3), keeps overlays, drops the paused dialogue and tells the server. */
    @Test
    public void closeInterfacesSendsCloseInterface() {
        // Interface types 0, 1 and 3. Only type 1 should remain after op 26.
        PendingWidgetNode modal = new PendingWidgetNode(0, 0);
        PendingWidgetNode overlay = new PendingWidgetNode(0, 1);
        PendingWidgetNode sceneModal = new PendingWidgetNode(0, 3);
        client.openInterfaces.add(modal);
        client.openInterfaces.add(overlay);
        client.openInterfaces.add(sceneModal);
        client.pausedWidget = new ComponentData();
        ScriptEventImpl.processMenuClick(0, 0, 26, 0, -1, -1, "Close", "", 5, 5, 0);
        assertSame(overlay, client.openInterfaces.first());
        assertNull(client.openInterfaces.next());
        assertNull(client.pausedWidget);
        assertArrayEquals(new byte[] {opcode(PacketType.CLOSE_INTERFACE)}, sent());
    }

    /** Op 28 flips the button's varp and sends WIDGET_BUTTON with the component id. */
    @Test
    public void toggleButtonFlipsItsVarp() {
        ComponentData button = new ComponentData();
        button.scriptOps = new int[][] {{5, 11}};
        ArchiveIndex.widgets.interfaces.put(5, new ComponentData[] {button});
        Varps.values[11] = 0;
        // 5 << 16 is interface 5, component 0, and it goes out as the int bytes 0, 5, 0, 0.
        ScriptEventImpl.processMenuClick(0, 5 << 16, 28, 0, -1, -1, "Toggle", "", 5, 5, 0);
        assertEquals(1, Varps.values[11]);
        assertArrayEquals(new byte[] {opcode(PacketType.WIDGET_BUTTON), 0, 5, 0, 0}, sent());
    }

    /** A click on an entry the menu no longer holds runs the host's pending entry when its texts are equal. */
    @Test
    public void pendingEntryMatchesByText() {
        MenuEntries other = new MenuEntries();
        // new String gives distinct instances, so the pending entry can match only by text
        // equality, not identity.
        add(other, new String("Examine"), new String("Rock"), 1002, 300, 0, 0, -1, -1);
        ChatLog.pendingMenuEntry = new MenuEntryImpl(other, 0);
        ScriptEventImpl.processMenuClick(0, 0, 1002, 300, -1, -1, "Examine", "Rock", 5, 5, 0);
        assertEquals("Rock", ((MenuOptionClicked) posted.get(0)).getMenuEntry().getTarget());
        // Three bytes: the opcode and the two-byte identifier, as in the first test.
        assertEquals(3, sent().length);
    }
}
