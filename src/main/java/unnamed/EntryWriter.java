package unnamed;

/**
 * Writes clan setting entries to a buffer in the layout ClanSettingsEntry reads: the long (or
 * 255 when it is -1), the string (or a lone 0 when null), then an unsigned short.
 */
public class EntryWriter {

    final Buffer buffer;

    EntryWriter(Buffer buffer) {
        this.buffer = buffer;
    }

    static void writeValues(EntryWriter writer, long longValue, String value, int intValue, int guard) {
        if (longValue == -1L) {
            // A single byte 255 stands for -1 in place of eight bytes.
            writer.buffer.writeByte(255);
        } else {
            writer.buffer.writeLong(longValue);
        }
        if (value == null) {
            // A lone 0 byte marks a null string.
            writer.buffer.writeByte(0);
        } else {
            writer.buffer.writeCString(value, guard);
        }
        // Written last as an unsigned short, big-endian.
        writer.buffer.writeShortBE(intValue, guard);
    }
}
