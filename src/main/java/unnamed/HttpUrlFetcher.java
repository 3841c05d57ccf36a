/*
 * Opens and reads HTTP connections for a fetcher that reports cleartext traffic as not allowed.
 * openHttpConnection only configures a connection and does not connect it. readStream then drains
 * the connection's input into a byte array and closes the stream. No custom socket factory is set
 * here, so HTTPS connections keep the platform default.
 */
package unnamed;

import android.os.Build;

import androidx.annotation.WorkerThread;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class HttpUrlFetcher extends HttpFetcherBase {


    /**
     * Stays null as built here, so the HTTPS branch in openHttpConnection is skipped.
     */
    public final SSLSocketFactory sslSocketFactory;


    public HttpUrlFetcher(ConnectionContext context) {
        super(context);

        int sdkVersion = Build.VERSION.SDK_INT;

        this.sslSocketFactory = null;
    }


    public static byte[] readStream(HttpURLConnection httpConnection) throws IOException {

        InputStream inputStream = null;

        try {

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            inputStream = httpConnection.getInputStream();
            byte[] buffer = new byte[1024];
            int inputCount;

            // Data is copied in chunks of up to 1024 bytes until read returns 0 or -1. For an
            // error status, getInputStream throws instead of giving the error body.
            while ((inputCount = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, inputCount);
            }
            return outputStream.toByteArray();
        }
        finally {

            // The close runs in finally, so the stream is released even when reading throws. The
            // in-memory output buffer needs no closing.
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }


    @WorkerThread
    public final HttpURLConnection openHttpConnection(URL url) throws IOException {

        URLConnection urlConnection = url.openConnection();

        // A URL whose scheme does not yield an HTTP connection, such as a file URL, is refused
        // with an IOException.
        if(!(urlConnection instanceof HttpURLConnection)) {
            throw new IOException("Failed to obtain HTTP connection");
        }

        HttpURLConnection httpConnection = (HttpURLConnection) urlConnection;

        if (sslSocketFactory != null && httpConnection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) httpConnection).setSSLSocketFactory(sslSocketFactory);
        }

        // setDefaultUseCaches changes the default for every URLConnection created afterwards, not
        // only for this one.
        httpConnection.setDefaultUseCaches(false);
        // Values are in milliseconds: 60 seconds to connect and 61 seconds for each read.
        httpConnection.setConnectTimeout(60000);
        httpConnection.setReadTimeout(61000);
        // Redirects are not followed, so a 3xx response reaches the caller unchanged.
        httpConnection.setInstanceFollowRedirects(false);
        httpConnection.setDoInput(true);

        return httpConnection;
    }


    @Override
    public final boolean isCleartextTrafficAllowed() {
        return false;
    }
}
