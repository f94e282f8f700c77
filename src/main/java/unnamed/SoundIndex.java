package unnamed;

final class SoundIndex {
    /** Number of files in the sound's group: one for a sound to resample, two for a raw sound. */
    static int fileCount(ObjectPool archive, int id, byte guard) {
        // Only the file ids are counted; the file contents are not read.
        return archive.getFileIds(id, guard).length;
    }
}
