package unnamed;

/**
 * Reads sprites from the cache. A sprite file is its width and height (two bytes each, most
 * significant first) and then width * height pixels of four bytes each (0xAARRGGBB), row by row.
 */
public class IconLoader {
    static MapIcon load(Archive archive, int group, int file, byte guard) {
        byte[] data = archive.getFile(group, file, guard);
        // A missing file gives null, not an empty sprite.
        return data == null ? null : decode(data);
    }

    static MapIcon decode(byte[] data) {
        Buffer buffer = new Buffer(data);
        // Width is read before height, because Java evaluates arguments left to right.
        MapIcon icon = new MapIcon(buffer.readUnsignedShortBE(0), buffer.readUnsignedShortBE(0));
        for (int i = 0; i < icon.pixels.length; i++) {
            icon.pixels[i] = buffer.readInt(0);
        }
        return icon;
    }
}
