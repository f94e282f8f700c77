package unnamed;

/** The cache archive the ambient sounds read, taken from client.archives when first used. */
final class Archives {
    /**
     * Read once at class load; a later change to client.archives is not seen here.
     */
    static ObjectPool soundEffects = client.archives[4];
}
