package unnamed;

import java.util.ArrayList;
import java.util.List;

/** One clan's settings: its entries, in the order the server lists them. */
public class ClanSettings {

    final List<ClanNode> entries = new ArrayList<>();

    /** Settings as the server sends them: the entry count (u16), then each entry. */
    ClanSettings(Buffer buffer) {
        // Reads that many entries in a row. A count of 0 leaves the list empty.
        for (int count = buffer.readUnsignedShortBE(-986513430); count > 0; count--) {
            // Each entry is made with these settings as its owner before it reads.
            ClanSettingsEntry entry = new ClanSettingsEntry(this);
            entry.readEntry(buffer, (byte) -1);
            this.entries.add(entry);
        }
    }
}
