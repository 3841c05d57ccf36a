/*
 * Encrypts the plaintext with the wrapped CpaCipher, then appends a tag that hash computes over
 * the associated data, the ciphertext and the associated data's length in bits, so the output is
 * ciphertext followed by tag.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class PrefixedTagComputer implements AeadCipher
{
    public final CpaCipher primitive;
    
    public final PrefixedCiphertext hash;
    
    public PrefixedTagComputer(CpaCipher primitive, PrefixedCiphertext hash, int length) {
        this.primitive = primitive;
        this.hash = hash;
    }
    
    @Override
    public final byte[] encrypt(byte[] bytes, byte[] value) throws GeneralSecurityException {
        bytes = primitive.encrypt(bytes);
        byte[] array = value;
        // Null associated data is handled as empty, giving a length field of zero.
        if (value == null) {
            array = new byte[0];
        }
        // Length of the associated data in bits, as 8 bytes
        value = Arrays.copyOf(ByteBuffer.allocate(8).putLong(array.length * 8L).array(), 8);
        // For 5 bytes of associated data the length block is 40 as an 8-byte big-endian long,
        // hashed after the data and ciphertext.
        return Preconditions3.concat(new byte[][]{bytes, hash.compute(Preconditions3.concat(new byte[][]{array, bytes, value}))});
    }
}
