package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

/** An open file, read and written from its current offset. */
public class FileSink {
    RandomAccessFile stream;

    FileSink(RandomAccessFile stream) {
        this.stream = stream;
    }

    long length(int guard) throws IOException {
        return stream.length();
    }

    /** Reads up to length bytes; -1 at the end of the file. */
    int read(byte[] bytes, int offset, int length, int guard) throws IOException {
        return stream.read(bytes, offset, length);
    }

    void write(byte[] bytes, int offset, int length, byte guard) throws IOException {
        stream.write(bytes, offset, length);
    }

    void release(int guard) throws IOException {
        // Closes the file without forcing data to the device first.
        close(this, false, (byte) 0);
    }

    static void close(FileSink sink, boolean sync, byte guard) throws IOException {
        Buffer.closeStream(sink, sync);
    }

    /** Forces written data to the device, with the file's metadata when asked. */
    void sync(boolean metadata) throws IOException {
        // Passing true also forces metadata such as the modification time, which costs more.
        stream.getChannel().force(metadata);
    }
}
