package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * An ambient sound's definition, file {@code id} of group {@link #GROUP} of the config archive.
 * The file is a list of opcodes, each followed by its values, ended by 0: 1 sound id (u16),
 * 2 size x (u8), 3 size y (u8), 4 radius in tiles (u8), 5 inner radius (u8), 6 and 7 least and most
 * background delay in cycles (u16), 8 background sound ids (u8 count, then u16 each), 9 distance
 * easing (u8), 10 fade-in time in ms (u16) and easing (u8), 11 fade-out time and easing, 12
 * audibility mode (u8), 13 transforms: varp (u16), count (u8), then definition ids (u16, 65535
 * for none).
 */
public class ProjectileDefinition {
    static final int GROUP = 40;
    static final EasingType defaultDistanceEasing = EasingType.LINEAR;
    static final EasingType defaultFadeInEasing = EasingType.LINEAR;
    static final EasingType defaultFadeOutEasing = EasingType.LINEAR;
    static final Map<Integer, ProjectileDefinition> cache = new HashMap<>();

    /**
     * Both defaults are stored scaled like the decoded values: sound id -1, fade times 300 ms.
     */
    int soundId = -1 * -966097837;
    int sizeX = 1320853163;
    int sizeY = -136133547;
    int distance;
    int innerDistance;
    int minDelay;
    int maxDelay;
    int[] backgroundSoundIds;
    EasingType distanceEasing = defaultDistanceEasing;
    int fadeInDuration = 300 * -602112417;
    EasingType fadeInEasing = defaultFadeInEasing;
    int fadeOutDuration = 300 * 1357519533;
    EasingType fadeOutEasing = defaultFadeOutEasing;
    FlightMode mode = FlightMode.defaultMode;
    int transformVarp = -1;
    int[] transforms;

    /** The definition, loaded once; null when the cache does not hold it. */
    static ProjectileDefinition get(int id) {
        ProjectileDefinition def = cache.get(id);
        // A missing file is cached as null, and containsKey then stops it being fetched again.
        if (def == null && !cache.containsKey(id)) {
            byte[] data = client.archives[2].getFile(GROUP, id, 0);
            if (data != null) {
                def = new ProjectileDefinition();
                def.decode(new Buffer(data));
            }
            cache.put(id, def);
        }
        return def;
    }

    void decode(Buffer in) {
        for (int opcode = in.readUnsignedByte(1506845391); opcode != 0; opcode = in.readUnsignedByte(1506845391)) {
            if (opcode == 1) {
                // Each value is stored scaled with the same multiplier as its field initialiser,
                // so decoded values and defaults read back alike.
                this.soundId = in.readUnsignedShortBE(-986513430) * -966097837;
            } else if (opcode == 2) {
                this.sizeX = in.readUnsignedByte(1506845391) * 1320853163;
            } else if (opcode == 3) {
                this.sizeY = in.readUnsignedByte(1506845391) * -136133547;
            } else if (opcode == 4) {
                this.distance = in.readUnsignedByte(1506845391) * -769038617;
            } else if (opcode == 5) {
                this.innerDistance = in.readUnsignedByte(1506845391) * 1533503619;
            } else if (opcode == 6) {
                this.minDelay = in.readUnsignedShortBE(-986513430) * 36127741;
            } else if (opcode == 7) {
                this.maxDelay = in.readUnsignedShortBE(-986513430) * 906756543;
            } else if (opcode == 8) {
                // A count of 0 gives an empty array, not null.
                int[] ids = new int[in.readUnsignedByte(1506845391)];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = in.readUnsignedShortBE(-986513430);
                }
                this.backgroundSoundIds = ids;
            } else if (opcode == 9) {
                this.distanceEasing = EasingType.forId(in.readUnsignedByte(1506845391));
            } else if (opcode == 10) {
                this.fadeInDuration = in.readUnsignedShortBE(-986513430) * -602112417;
                // The duration comes before the easing byte; the order has to match the file.
                this.fadeInEasing = EasingType.forId(in.readUnsignedByte(1506845391));
            } else if (opcode == 11) {
                this.fadeOutDuration = in.readUnsignedShortBE(-986513430) * 1357519533;
                this.fadeOutEasing = EasingType.forId(in.readUnsignedByte(1506845391));
            } else if (opcode == 12) {
                this.mode = FlightMode.forId(in.readUnsignedByte(1506845391));
            } else if (opcode == 13) {
                // The varp id is stored unscaled, and transform indexes Varps.values with it
                // directly.
                this.transformVarp = in.readUnsignedShortBE(-986513430);
                int[] ids = new int[in.readUnsignedByte(1506845391)];
                for (int i = 0; i < ids.length; i++) {
                    int id = in.readUnsignedShortBE(-986513430);
                    // 65535 marks an empty slot and becomes -1; transform returns null for it.
                    ids[i] = id == 65535 ? -1 : id;
                }
                this.transforms = ids;
            }
        }
    }

    /**
     * The definition that the transform varp's value selects, or null (no definition, no
     * transforms, an out-of-range value or an empty slot).
     */
    static ProjectileDefinition transform(ProjectileDefinition def, int guard) {
        if (def == null || def.transforms == null) {
            return null;
        }
        int value = Varps.values[def.transformVarp];
        // For example, with 3 transforms the values 0 to 2 select a slot, and anything else
        // returns null.
        if (value < 0 || value >= def.transforms.length || def.transforms[value] == -1) {
            return null;
        }
        // The result goes through get, so the selected definition is cached too.
        return get(def.transforms[value]);
    }
}
