package unnamed;

/**
 * Base of Buffer, and the type a RecordSource hands back once its record is loaded.
 */
public class BufferResult {
}
