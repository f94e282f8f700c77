package unnamed;

/**
 * One node of a clan settings record; each kind reads itself from a buffer and writes itself
 * through an EntryWriter.
 */
abstract class ClanNode {

    /**
     * ClanSettings reads entries back to back, so a read that takes too many or too few bytes
     * shifts every later entry.
     */
    abstract void readEntry(Buffer buffer, byte flag);

    abstract void writeEntry(EntryWriter writer, int flag);

    abstract void readEntryAlt(Buffer buffer);

    abstract void readEntryAlt2(Buffer buffer);

    abstract void writeEntryAlt(EntryWriter writer);

    abstract void writeEntryAlt2(EntryWriter writer);
}
