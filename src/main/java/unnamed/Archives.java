package unnamed;

/** The cache archives the ambient sounds read, taken from client.archives when first used. */
final class Archives {
    static ObjectPool soundEffects = client.archives[4];
    static ObjectPool config = client.archives[2];
}
