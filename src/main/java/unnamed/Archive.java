package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * One archive of the cache folder: the folder {@code <cache>/<archive>} holds a folder per group,
 * and each group folder a file per file number, each file a container that PathFinder.decompress
 * opens (type 0 raw, 1 bzip2 block, 2 gzip).
 */
public class Archive {
    final File folder;

    Archive(File folder) {
        this.folder = folder;
    }

    /** The unpacked bytes of a file, or null when the cache does not hold it. */
    public byte[] getFile(int group, int file, int guard) {
        File path = new File(this.folder, group + File.separator + file);
        // A missing file and a failed read both give null rather than an exception.
        if (!path.isFile()) {
            return null;
        }
        try {
            return PathFinder.decompress(Files.readAllBytes(path.toPath()), guard);
        } catch (IOException e) {
            return null;
        }
    }

    /** The file numbers held in a group, ascending; an empty array when the group is absent. */
    public int[] getFileIds(int group, byte guard) {
        // list returns null when the group folder is absent or is not a folder.
        String[] names = new File(this.folder, Integer.toString(group)).list();
        if (names == null) {
            return new int[0];
        }
        int[] ids = new int[names.length];
        int count = 0;
        for (String name : names) {
            // Names that are not all digits are skipped, and copyOf trims the unused slots.
            if (name.matches("\\d+")) {
                ids[count++] = Integer.parseInt(name);
            }
        }
        ids = Arrays.copyOf(ids, count);
        Arrays.sort(ids);
        return ids;
    }
}
