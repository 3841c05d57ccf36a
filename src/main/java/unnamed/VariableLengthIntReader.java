package unnamed;

import java.io.IOException;

/**
 * Reads EBML variable-length integers.
 *
 * The position of the leading set bit (VINT_MARKER) in the first byte gives the number of
 * bytes that follow it. The marker bit itself is not part of the value.
 * A first byte of 0x00 is invalid and yields {@link Long#MIN_VALUE}.
 */
public final class VariableLengthIntReader {

    public final ScratchBuffer scratch;
    public int bytesRead;

    public VariableLengthIntReader() {
        scratch = new ScratchBuffer(8);
    }

    public final long readVarint(MediaInput input) throws IOException, InterruptedException {
        // read the first byte which will tell us how many bytes total we have to read
        input.readFully(scratch.data, 0, 1, false);
        int firstByte = scratch.data[0] & 0xFF;
        if (firstByte == 0) return Long.MIN_VALUE;
        int vint_marker = 1 << 7;
        long value = firstByte;
        int vint_empty_bits = 0;
        while ((vint_marker & value) == 0) {
            vint_marker >>= 1;
            vint_empty_bits++;
        }
        value = value & ~vint_marker;
        input.readFully(scratch.data, 1, vint_empty_bits, false);
        for (int byteNum = 0; byteNum < vint_empty_bits; byteNum++) {
            value = (value << 8) + (scratch.data[1 + byteNum] & 0xff);
        }
        bytesRead += 1 + vint_empty_bits;
        return value;
    }
}
