package unnamed;

import java.util.HashMap;

/** Object definitions by id. */
public class ObjectDefinitions {
    // the loaded definitions
    static final HashMap<Integer, ObjectDefinition> definitions = new HashMap<>();

    static ObjectDefinition get(int id, int guard) {
        ObjectDefinition definition = definitions.get(id);
        // a definition not loaded yet is read from the cache (archive 2, group 6, file id)
        if (definition == null && client.archives[2] != null) {
            // Group 6, with the object id as the file id.
            byte[] data = client.archives[2].getFile(GROUP, id, 0);
            // A missing file is not stored either, so the same id is looked up again next time.
            if (data != null) {
                definition = decode(new Buffer(data));
                definitions.put(id, definition);
            }
        }
        return definition;
    }

    static final int GROUP = 6;

    /**
     * An object definition file: opcodes, each followed by its values, ended by 0: 1 size x, 2 size
     * y, 3 clip type (u8 each), 4 solid, 5 markable (no value), 6 map icon id, 7 ambient sound id
     * (u16 each); 8 map scene sprite id (u16), 9 red walls on the world map (no value), 10 the
     * object an animated icon steps through (u16), 11 variant object ids (a u8 count, u16 each).
     */
    static ObjectDefinition decode(Buffer in) {
        ObjectDefinition definition = new ObjectDefinition();
        // Reads opcodes until 0. Unknown opcodes read no value, so any bytes they carried would be
        // taken as opcodes.
        for (int opcode = in.readUnsignedByte(1506845391); opcode != 0; opcode = in.readUnsignedByte(1506845391)) {
            if (opcode == 1) {
                // Each value is stored scaled, the form its field is read in.
                definition.sizeX = in.readUnsignedByte(1506845391) * 1320853163;
            } else if (opcode == 2) {
                definition.sizeY = in.readUnsignedByte(1506845391) * -136133547;
            } else if (opcode == 3) {
                definition.clipType = in.readUnsignedByte(1506845391) * -1135262255;
            } else if (opcode == 4) {
                definition.solid = true;
            } else if (opcode == 5) {
                definition.markable = true;
            } else if (opcode == 6) {
                definition.mapIconId = in.readUnsignedShortBE(-986513430) * -2047382243;
            } else if (opcode == 7) {
                // Stored unscaled, unlike its neighbours, so MapView compares it to -1 directly.
                definition.ambientSoundId = in.readUnsignedShortBE(-986513430);
            } else if (opcode == 8) {
                definition.mapSceneId = in.readUnsignedShortBE(-986513430) * -11083487;
            } else if (opcode == 9) {
                // No value follows opcode 9. The flag is set to a fixed scaled value.
                definition.flag = -682112843;
            } else if (opcode == 10) {
                definition.animationId = in.readUnsignedShortBE(-986513430) * -1759043915;
            } else if (opcode == 11) {
                // The count is one unsigned byte, so an object holds at most 255 variant ids.
                definition.multiModelIds = new int[in.readUnsignedByte(1506845391)];
                for (int i = 0; i < definition.multiModelIds.length; i++) {
                    definition.multiModelIds[i] = in.readUnsignedShortBE(-986513430);
                }
            }
        }
        return definition;
    }
}
