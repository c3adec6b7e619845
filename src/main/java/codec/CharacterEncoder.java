/*
 * Turns a byte array into text by passing it, in blocks of up to 57 bytes, to the subclass's
 * encodeLine in groups of three bytes, and writes a line break after each full block. encode wraps
 * the bytes in an in-memory stream, runs encodeStream, and decodes what was collected as
 * ISO-8859-1.
 */
package codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class CharacterEncoder {
    /**
     * Set by encodeStream to wrap the same stream that encodeLine receives; here only the line
     * breaks go through it.
     */
    protected PrintStream output;

    /**
     * Receives three bytes starting at offset; the length is smaller only for the last group of a
     * short block.
     */
    protected abstract void encodeLine(OutputStream out, byte[] data, int offset, int length) throws IOException;

    // Fills the buffer from the stream; returns how many bytes were read.
    private static int readBlock(InputStream in, byte[] buffer) throws IOException {
        int count;
        for(count = 0; count < buffer.length; ++count) {
            int value = in.read();
            if (value == -1) {
                return count;
            }

            buffer[count] = (byte)value;
        }

        return buffer.length;
    }

    // Encodes 57 input bytes per line, three bytes at a time.
    private void encodeStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[57];
        this.output = new PrintStream(out);

        while(true) {
            int length;
            if ((length = readBlock(in, buffer)) == 0) {
                return;
            }

            for(int offset = 0; offset < length; offset += 3) {
                if (offset + 3 <= length) {
                    this.encodeLine(out, buffer, offset, 3);
                } else {
                    this.encodeLine(out, buffer, offset, length - offset);
                }
            }

            // A short block means the input has ended, so no break follows it; an input of exactly
            // 57 bytes still ends with one break, because the next read returns 0.
            if (length < 57) {
                return;
            }

            this.output.println();
        }
    }

    public final String encode(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(data);

        try {
            this.encodeStream(in, out);
            return out.toString("8859_1");
        } catch (Exception e) {
            // Any failure, including an unknown charset, is rethrown as an Error without its
            // cause.
            throw new Error("CharacterEncoder.encode internal error");
        }
    }
}
