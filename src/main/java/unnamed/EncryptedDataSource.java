/*
 * Decrypts an upstream stream with AES in CBC mode with PKCS7 padding and serves the plaintext
 * through the same StreamingSource interface. open builds a cipher from the stored key and IV,
 * wraps upstream in a SourceInputStream feeding a CipherInputStream, then opens it. read draws
 * decrypted bytes from that stream, and close drops it and closes upstream. URI, headers and
 * transfer monitors pass straight to upstream. open must come before read, which checks that the
 * stream is set.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedDataSource implements StreamingSource {

    @Nullable
    public CipherInputStream cipherInputStream;
    public final StreamingSource upstream;
    public final byte[] key;
    public final byte[] iv;

    public EncryptedDataSource(StreamingSource upstream, byte [] key, byte [] iv) {
        this.upstream = upstream;
        this.key = key;
        this.iv = iv;
    }

    @Override
    public final void addTransferMonitor(TransferMonitor transferMonitor) {
        upstream.addTransferMonitor(transferMonitor);
    }

    @Override
    public void close() throws FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, CacheDataSink.CacheDataSinkException {
        // The stream acts as the opened flag: upstream is closed only after an open, and a
        // repeated close does nothing.
        if (cipherInputStream != null) {
            cipherInputStream = null;
            upstream.close();
        }
    }

    @Nullable
    @Override
    public final Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public final Map<String, List<String>> getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    public final int read(byte[] buffer, int offset, int readLength) throws IOException {
        CommonUtils.checkNotNull(cipherInputStream);
        int read = cipherInputStream.read(buffer, offset, readLength);
        // Any negative count from the cipher stream is reported as -1, the end-of-input value.
        return read >= 0 ? read : -1;
    }

    @Override
    public final long open(SourceSpec sourceSpec)
            throws DataSourceException, FileDataSource.FileDataSourceException, HttpDataSource.HttpDataSourceException, Cache.CacheException, InterruptedIOException {
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            // The throws clause does not allow these checked lookup errors, so they are wrapped in
            // an unchecked exception.
            throw new RuntimeException(e);
        }
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        try {
            // A key or IV of the wrong length for AES fails here and is rethrown unchecked; in CBC
            // mode the IV must be 16 bytes.
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw new RuntimeException(e);
        }
        SourceInputStream sourceInputStream = new SourceInputStream(upstream, sourceSpec);
        cipherInputStream = new CipherInputStream(sourceInputStream, cipher);
        // The cipher stream is assigned before upstream is opened, so if opening throws, a later
        // close still closes upstream.
        sourceInputStream.open();
        // length of the decrypted stream is unknown
        return -1L;
    }
}
