package unnamed;

/**
 * The frames of one group of the frame archive. Each file of the group is one frame: u16 skeleton
 * id, u8 transform count, then per transform u8 skeleton slot and s16 dx, dy, dz. A frame's slots
 * follow the skeleton's slot order; a rotate, scale or alpha slot acts around the origin that the
 * nearest origin slot before it set.
 */
public class FrameSet {
    public Frame[] entries;

    FrameSet(Archive frameArchive, Archive skeletonArchive, int id) {
        int[] fileIds = frameArchive.getFileIds(id, (byte) 0);
        // The array is sized by the highest file id plus one, so missing ids stay null. Files 0, 2
        // and 5 give length 6 with slots 1, 3 and 4 null.
        entries = new Frame[fileIds.length == 0 ? 0 : fileIds[fileIds.length - 1] + 1];
        Skeleton skeleton = null;
        for (int index = 0; index < fileIds.length; index++) {
            Buffer buffer = new Buffer(frameArchive.getFile(id, fileIds[index], 0));
            int skeletonId = buffer.readUnsignedShortDefault();
            // The skeleton is reused while consecutive frames name the same id. A change loads the
            // new one, so the same skeleton can load again later.
            if (skeleton == null || skeleton.id != skeletonId) {
                skeleton = new Skeleton(skeletonId, skeletonArchive.getFile(skeletonId, 0, 0));
            }
            entries[fileIds[index]] = new Frame(skeleton, buffer);
        }
    }

    boolean hasAlphaTransform(int index, byte unused) {
        // A null entry at index throws here.
        return entries[index].alpha;
    }

    /** One frame: the skeleton slots it moves and the values for each. */
    public static class Frame {
        final Skeleton skeleton;
        final int[] slots;
        final int[] dx;
        final int[] dy;
        final int[] dz;

        /** True when the frame changes face alpha, so a copy must not share the alpha array. */
        public boolean alpha;

        Frame(Skeleton skeleton, Buffer buffer) {
            this.skeleton = skeleton;
            int count = buffer.readUnsignedByteDefault();
            slots = new int[count];
            dx = new int[count];
            dy = new int[count];
            dz = new int[count];
            for (int index = 0; index < count; index++) {
                slots[index] = buffer.readUnsignedByteDefault();
                dx[index] = buffer.readShortDefault();
                dy[index] = buffer.readShortDefault();
                dz[index] = buffer.readShortDefault();
                // Type 5 is the alpha transform. A slot must be below the skeleton's
                // transformTypes length.
                if (skeleton.transformTypes[slots[index]] == 5) {
                    alpha = true;
                }
            }
        }

        /** The position of slot among this frame's transforms, or -1. */
        int find(int slot) {
            for (int index = 0; index < slots.length; index++) {
                // Returns the first match, so a slot listed twice reports only its first place.
                if (slots[index] == slot) {
                    return index;
                }
            }
            return -1;
        }
    }
}
