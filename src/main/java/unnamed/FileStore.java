package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

final class FileStore {
    /**
     * Opens folder/path (path alone when folder is ""). For writing, the file is made if missing
     * and emptied; for reading it must exist.
     */
    static FileSink open(String folder, String path, boolean write, int guard) throws IOException {
        File file = folder.isEmpty() ? new File(path) : new File(folder, path);
        // Mode "r" throws FileNotFoundException when the file is missing.
        RandomAccessFile stream = new RandomAccessFile(file, write ? "rw" : "r");
        if (write) {
            // Truncating means bytes left from an older, longer file cannot survive a shorter
            // write.
            stream.setLength(0L);
        }
        return new FileSink(stream);
    }
}
