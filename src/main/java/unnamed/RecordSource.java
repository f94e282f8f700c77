package unnamed;

/**
 * Something that loads a record; getResult hands it back once loaded, else null.
 */
public abstract class RecordSource {
    abstract void prepare();

    /**
     * Returns null until prepare has loaded the record.
     */
    abstract BufferResult getResult(Object key);
}
