package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class Widgets {
    /** Components to draw again. */
    static final Set<ComponentData> invalidated = new HashSet<>();

    static void invalidate(ComponentData component, int guard) {
        // A component already invalidated is not added twice.
        invalidated.add(component);
    }

    // a component's op from the menu (processMenuClick ops 57 and 1007): the component's op
    // script runs, then the server is told
    static void handleWidgetOp(int op, int componentId, int childIndex, int itemId, String target, byte guard) {
        // widget is used without a null check, so the component and the child must exist.
        ComponentData widget = WidgetLookup.getChild(ArchiveIndex.widgets, componentId, childIndex, 0);
        if (widget.onOpListener != null) {
            ScriptEventImpl event = new ScriptEventImpl();
            event.source = widget;
            // Stored scaled, like the other scaled fields.
            event.op = op * 584521417;
            event.opbase = target;
            event.arguments = widget.onOpListener;
            ScriptRunner.run(event, 0);
        }
        OutgoingPacket packet = PacketFactory.create(PacketType.IF_BUTTON, client.packetWriter.cipher, -1779200100);
        // The fields go in the order op, component id, child index, item id; the receiver reads
        // them in this order.
        Buffer.writeByteStatic2(packet.buffer, op, 0);
        packet.buffer.writeInt(componentId, (byte) 0);
        packet.buffer.writeShortBE(childIndex, 0);
        packet.buffer.writeShortBE(itemId, 0);
        client.packetWriter.send(packet, (byte) 0);
    }

    // the interface store. Interfaces are loaded from the interface archive when first asked
    // for: group g holds interface g, file n its component n. A component file is a list of
    // opcodes, each followed by its values, ended by 0: 1 kind (u8), 2 button type (u8), 3 if3 (u8,
    // 1 for yes), 4 target name, 5 spell name, 6 target verb (strings), 7 settings (int), 8 script
    // ops (u8 count, then per op u8 length and that many u16), 9 script values (u8 count, then u16
    // each), 10 op script id (u16), 11 name (string), 12 actions (u8 count, then strings).
    final Map<Integer, ComponentData[]> interfaces = new HashMap<>();

    /** The component with the packed id (interface << 16 | component), or null. */
    ComponentData get(int id, int guard) {
        // The high 16 bits pick the interface, the low 16 the component; e.g. 0x00050003 is
        // interface 5, component 3.
        ComponentData[] components = this.load(id >>> 16);
        int index = id & 0xffff;
        // A component number past the slots, or a gap in the file numbers, gives null.
        return components != null && index < components.length ? components[index] : null;
    }

    ComponentData[] load(int group) {
        ComponentData[] components = this.interfaces.get(group);
        ObjectPool archive = client.archives[3];
        // A group already loaded is never read again; without archive 3 nothing is cached and null
        // is returned.
        if (components == null && archive != null) {
            int[] files = archive.getFileIds(group, (byte) 0);
            // An interface with no files is not cached and returns null, so it is looked up again
            // next time.
            if (files.length > 0) {
                // Sized by the highest file number plus one, since file numbers serve directly as
                // indexes.
                components = new ComponentData[TileLookup.readCount(archive, group, (byte) 0)];
                for (int file : files) {
                    ComponentData component = new ComponentData();
                    // Stored scaled; it holds the packed id in the form get takes.
                    component.id = (group << 16 | file) * 1539584029;
                    decode(component, new Buffer(archive.getFile(group, file, 0)));
                    components[file] = component;
                }
                this.interfaces.put(group, components);
            }
        }
        return components;
    }

    static void decode(ComponentData component, Buffer in) {
        // Reading stops at opcode 0; opcodes outside 1 to 12 are read as having no values.
        for (int opcode = in.readUnsignedByte(1506845391); opcode != 0; opcode = in.readUnsignedByte(1506845391)) {
            if (opcode == 1) {
                component.kind = in.readUnsignedByte(1506845391) * -7505421;
            } else if (opcode == 2) {
                component.buttonType = in.readUnsignedByte(1506845391) * -1790739029;
            } else if (opcode == 3) {
                // Any byte but 1 means no.
                component.isIf3 = in.readUnsignedByte(1506845391) == 1;
            } else if (opcode == 4) {
                component.targetName = in.readString(1400431138);
            } else if (opcode == 5) {
                component.spellName = in.readString(1400431138);
            } else if (opcode == 6) {
                component.targetVerb = in.readString(1400431138);
            } else if (opcode == 7) {
                component.settings = in.readInt(0);
            } else if (opcode == 8) {
                // The op count and each op's length are u8, so at most 255 ops of up to 255
                // operands each.
                component.scriptOps = new int[in.readUnsignedByte(1506845391)][];
                for (int i = 0; i < component.scriptOps.length; i++) {
                    component.scriptOps[i] = new int[in.readUnsignedByte(1506845391)];
                    for (int j = 0; j < component.scriptOps[i].length; j++) {
                        component.scriptOps[i][j] = in.readUnsignedShortBE(-986513430);
                    }
                }
            } else if (opcode == 9) {
                component.scriptValues = new int[in.readUnsignedByte(1506845391)];
                for (int i = 0; i < component.scriptValues.length; i++) {
                    component.scriptValues[i] = in.readUnsignedShortBE(-986513430);
                }
            } else if (opcode == 10) {
                // The script id becomes the only argument of the op script event.
                component.onOpListener = new Object[] {in.readUnsignedShortBE(-986513430)};
            } else if (opcode == 11) {
                component.name = in.readString(1400431138);
            } else if (opcode == 12) {
                component.actions = new String[in.readUnsignedByte(1506845391)];
                for (int i = 0; i < component.actions.length; i++) {
                    component.actions[i] = in.readString(1400431138);
                }
            }
        }
    }
}
