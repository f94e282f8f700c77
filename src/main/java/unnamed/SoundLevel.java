package unnamed;

final class SoundLevel {
    /** The stream's volume; a missing stream is silent. */
    static int volumeOf(SpotAnimation stream, byte guard) {
        return Projectile.getSpotValue(stream);
    }
}
