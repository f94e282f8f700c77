package unnamed;

/** The index a Source is built on; the source keeps it. */
public interface CacheIndex {
}
