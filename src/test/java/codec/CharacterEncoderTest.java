/*
 * Checks how CharacterEncoder.encode splits a byte array into groups and lines, using a subclass
 * whose encodeLine writes each group's length as one digit, its bytes in hex and a space, so the
 * grouping can be read off the text.
 */
package codec;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;

public class CharacterEncoderTest {

    /** Writes each group as its byte count followed by the bytes in hex. */
    private static final class HexGroups extends CharacterEncoder {
        @Override
        protected void encodeLine(OutputStream out, byte[] data, int offset, int length) throws IOException {
            // A group of 3 bytes writes the single character '3'.
            out.write('0' + length);
            for (int i = 0; i < length; i++) {
                out.write(String.format("%02x", data[offset + i] & 0xff).getBytes("ISO-8859-1"));
            }
            out.write(' ');
        }
    }

    @Test
    public void encodesGroupsOfThreeAndBreaksLinesAfterFiftySevenBytes() {
        byte[] data = new byte[58];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        String text = new HexGroups().encode(data);
        String[] lines = text.split(System.lineSeparator());
        assertEquals(2, lines.length);
        assertEquals(19, lines[0].trim().split(" ").length);
        // Bytes 0, 1 and 2 form the first group: digit 3, then 000102.
        assertEquals("3000102 ", lines[0].substring(0, 8));
        // 58 bytes make 19 groups of 3 on line one, so byte 57 (0x39) is left alone on line two.
        assertEquals("139 ", lines[1]);
        assertEquals("2ff00 ", new HexGroups().encode(new byte[]{(byte) 0xff, 0}));
    }
}
