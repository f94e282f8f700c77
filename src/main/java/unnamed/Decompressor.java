package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

/**
 * Unpacks container payloads: {@link #decode} a gzip member, {@link #decompressBlock} a bzip2
 * stream whose "BZh" header is left out.
 */
public class Decompressor {
    int value;

    final Inflater inflater = new Inflater(true);

    /** Inflates the gzip member that starts at the buffer's offset into output. */
    void decode(Buffer buffer, byte[] output) {
        byte[] data = buffer.buffer;
        int offset = buffer.byteOffset();
        // These are the gzip magic bytes 0x1f 0x8b; -117 is 0x8b as a signed byte.
        if (data[offset] != 31 || data[offset + 1] != -117) {
            throw new RuntimeException("");
        }
        this.inflater.reset();
        // Skips the fixed 10-byte gzip header and leaves off the 8-byte CRC32 and size trailer.
        // The member must have no optional header fields. The inflater is raw (nowrap), so it
        // expects plain deflate data.
        this.inflater.setInput(data, offset + 10, data.length - offset - 18);
        try {
            // Inflates at most output.length bytes, so output should be sized to the uncompressed
            // length.
            this.inflater.inflate(output);
        } catch (DataFormatException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Decodes the bzip2 stream that starts at data[offset], whose "BZh" header is left out, into
     * output, length bytes.
     */
    static void decompressBlock(byte[] output, int length, byte[] data, int compressedLength, int offset) {
        // Puts back the 4-byte "BZh9" header. Block size 9 is the largest, so streams made with
        // any block size decode.
        byte[] stream = new byte[compressedLength + 4];
        stream[0] = 'B';
        stream[1] = 'Z';
        stream[2] = 'h';
        stream[3] = '9';
        // Copies no more than the bytes left in data, so a short buffer does not throw here.
        System.arraycopy(data, offset, stream, 4, Math.min(compressedLength, data.length - offset));
        try (InputStream in = new BZip2CompressorInputStream(new ByteArrayInputStream(stream))) {
            int written = 0;
            while (written < length) {
                int n = in.read(output, written, length - written);
                // An early end of stream stops the loop; the rest of output keeps its old
                // contents.
                if (n < 0) {
                    break;
                }
                written += n;
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
