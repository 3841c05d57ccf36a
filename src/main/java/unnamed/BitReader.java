package unnamed;

/* Class used to read bits from byte arrays. */
public final class BitReader {


    public byte[] buffer;
    public int bitPosition;
    public int bytePosition;
    public int limit;


    /* Sets the buffer and its limit. */
    public BitReader(byte[] buffer) {
        this.buffer = buffer;
        this.limit = buffer.length;
    }


    /* Reads up to 32 bits from the array. Advances the position by the number of bits read.*/
    public final int readBits(int n) {

        if (n == 0) {
            return 0;
        }

        int returnValue = 0;

        // Read the whole bytes first.
        int wholeBytesRead = n / 8;
        for (int i = 0; i < wholeBytesRead; i++) {
            int byteValue;
            if (bitPosition != 0) {
                // When not byte-aligned, one whole byte straddles two buffer bytes. Example: with
                // bitPosition 3, it joins the low five bits of this byte with the top three bits
                // of the next.
                byteValue = ((buffer[bytePosition] & 0xFF) << bitPosition)
                            | ((buffer[bytePosition + 1] & 0xFF) >>> (8 - bitPosition));
            } else {
                // Sign extension from the byte is cleared by the 0xFF mask below.
                byteValue = buffer[bytePosition];
            }
            n -= 8;
            returnValue |= (byteValue & 0xFF) << n;
            bytePosition++;
        }
        // Read the remaining bits.
        if (n > 0) {
            int nextBit = bitPosition + n;
            // Keeps only the low n bits. Example: n = 3 gives 0x07.
            byte writeMask = (byte) (0xFF >> (8 - n));
            if (nextBit > 8) {
                // Remaining bits span 2 bytes.
                returnValue |= ((((buffer[bytePosition] & 0xFF) << (nextBit - 8))
                        | ((buffer[bytePosition + 1] & 0xFF) >> (16 - nextBit))) & writeMask);
                bytePosition++;
            } else {
                // Remaining bits are in the current byte.
                returnValue |= (((buffer[bytePosition] & 0xFF) >> (8 - nextBit)) & writeMask);
                if (nextBit == 8) {
                    bytePosition++;
                }
            }
            bitPosition = nextBit % 8;
        }

        // After every read the position must lie inside the buffer, or exactly at its end when
        // byte-aligned.
        Assertions.checkState(bytePosition >= 0 && (bitPosition >= 0 && bitPosition < 8)
                && (bytePosition < limit || (bytePosition == limit && bitPosition == 0)));
        return returnValue;
    }
}
