package unnamed;

/** A world view as the ambient sounds see it: its id, its plane and its sound sources. */
public class MapView extends LinkedIterator {
    /** Read as {@code id * 1556374901}. */
    final int id;
    /** The plane the view stands on, read as {@code plane * 267563645}. */
    int plane;
    final PlaneInfo planeInfo = new PlaneInfo(this);

    MapView(int id) {
        // Stored scaled. Read it only through getId, which multiplies it back.
        this.id = id * -497843491;
    }

    int getId(byte guard) {
        return this.id * 1556374901;
    }

    /** An object came into the view: when it gives off an ambient sound, its emitter starts. */
    void addSound(int level, int x, int y, int orientation, ObjectDefinition object) {
        // -1 marks an object with no ambient sound. A sound id without a definition is skipped as
        // well.
        if (object != null && object.ambientSoundId != -1) {
            ProjectileDefinition definition = ProjectileDefinition.get(object.ambientSoundId);
            if (definition != null) {
                this.soundList.add(new Projectile(this.getId((byte) 10), level, x, y, orientation, definition));
            }
        }
    }

    /** The object at the tile left the view: the emitters placed there stop and are released. */
    void removeSounds(int level, int x, int y) {
        for (Projectile sound = (Projectile) this.soundList.first(); sound != null; sound = (Projectile) this.soundList.next()) {
            // Emitter starts are in fine units, so the tile coordinates are shifted by 7 (times
            // 128) to match.
            if (sound.getPlane() == level && sound.getStartXValue() == x << 7 && sound.getStartYValue() == y << 7) {
                sound.stopStartSpot();
                sound.stopEndSpot();
                sound.release();
            }
        }
    }
}
