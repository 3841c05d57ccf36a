/*
 * Sends HTTP requests and parses their responses through one lazily created shared instance, which
 * holds a five-thread network pool and a two-thread parsing pool. A RequestTask waits for
 * connectivity, opens the connection (POST when the request carries data) and retries for up to 20
 * attempts while no response code is obtained. A 200 body is buffered in readResponse and passed
 * to a ResponseTask on the parsing pool, which parses it and notifies the listener. Other final
 * outcomes notify the listener from the calling thread unless the request was cancelled. The
 * status, or a substituted 404 or 500, is written to request.length.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class NetworkManager extends BaseSettings implements Callback {

    /**
     * Created by getInstance; volatile so that a thread reading it outside the lock sees a fully
     * built object.
     */
    public static volatile NetworkManager instance = null;

    public Context context;

    public ThreadPoolExecutor networkPool;

    public ThreadPoolExecutor parsingPool;


    public NetworkManager(Context context) {
        this.context = context;
        // Core and maximum sizes are equal and the queue is unbounded, so at most five threads run
        // and extra tasks wait in the queue rather than being rejected.
        networkPool = new ThreadPoolExecutor(5, 5, 5000, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {

                    // Each pool has its own counter, so threads are named network-pool-1,
                    // network-pool-2 and so on in creation order.
                    public final AtomicInteger counter = new AtomicInteger(1);

                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, new StringBuilder().append("network-pool-")
                                .append(counter.getAndIncrement()).toString());
                    }
                });

        // Same layout with two threads, so at most two responses are parsed at once.
        parsingPool = new ThreadPoolExecutor(2, 2, 5000, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {

                    public final AtomicInteger counter = new AtomicInteger(1);

                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, new StringBuilder().append("parsing-pool-")
                                .append(counter.getAndIncrement()).toString());
                    }
                });
    }

    /**
     * Returns true when there is no context to ask, so the caller goes straight to a connection
     * attempt; otherwise any active network counts, whatever its state.
     */
    public static boolean isConnected(NetworkManager networkManager) {
        if (networkManager.context == null)
            return true;

        ConnectivityManager conman = (ConnectivityManager) networkManager.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conman.getActiveNetworkInfo();

        if (netInfo != null)
            return true;
        return false;
    }

    /**
     * The context is used only by the call that creates the instance; later calls return the
     * existing one and ignore their argument.
     */
    public static NetworkManager getInstance(Context context) {

        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager(context);
                }
            }
        }
        return instance;
    }


    /**
     * Performs one request on whatever thread runs it: it waits for a network, connects, retries,
     * and routes the outcome either to the listener or to a ResponseTask.
     */
    public class RequestTask implements Runnable {

        public Request2 request;

        public RequestTask(Request2 req) {
            request = req;

            // The query is masked before logging; a URL with no query logs null.
            if (Logger2.isEnabled()) {
                String query = req.url.getQuery();
                Logger2.log("REQUEST", query == null ? null : maskCredentials(query));
            }
        }

        // Hides the app_id and app_code values of a URL.
        public final String maskCredentials(String url) {
            // The lazy match stops at the first following &, so only the value is replaced, e.g.
            // a=1&app_id=abc&b=2 becomes a=1&app_id={APP_ID}&b=2.
            return url.replaceAll("app_id=(.*?)&", "app_id={APP_ID}&")
                    .replaceAll("app_code=(.*?)&", "app_code={APP_CODE}&");
        }

        @Override
        public void run() {

            // A request cancelled before the task runs is dropped without notifying the listener.
            if (!request.cancelled) {
                request.setStartTime(System.currentTimeMillis());

                HttpURLConnection connection = null;
                // -1 means that no response code has been obtained yet and keeps the loop going;
                // getResponseCode also returns -1 for a reply it cannot read as HTTP.
                int responseCode = -1;

                int retryCount = 0;

                // The cap of 20 counts offline waits as well as connection attempts, e.g. three
                // failed connectivity checks followed by a connect make retryCount 4.
                while (responseCode == -1 && retryCount < 20 && !request.cancelled) {
                    try {
                        while (!isConnected(NetworkManager.this)) {
                            if (retryCount >= 20)
                                break;

                            // wait needs this task's monitor. It pauses up to 4 seconds between
                            // checks, and once retryCount reaches 20 the break still leads to one
                            // further connection attempt, with retryCount 21.
                            synchronized (RequestTask.this) {
                                retryCount++;
                                wait(4000);
                            }
                        }

                        retryCount++;
                        request.retryCount = retryCount;

                        connection = (HttpURLConnection) request.url.openConnection();
                        connection.setConnectTimeout(5000);
                        connection.setDoInput(true);

                        // A request with data is sent as POST, with cacheKey as its content type
                        // or an empty one when cacheKey is null; without data the connection keeps
                        // its default GET.
                        if (request.getData() != null) {
                            connection.setRequestMethod("POST");
                            if (request.cacheKey == null)
                                connection.setRequestProperty("Content-type", "");
                            else
                                connection.setRequestProperty("Content-type", request.cacheKey);
                            connection.setDoOutput(true);

                            connection.getOutputStream().write(request.getData());
                        }

                        connection.connect();

                        responseCode = connection.getResponseCode();

                        // The raw status is stored in request.length; the exception handlers below
                        // overwrite it with 404 or 500.
                        request.length = responseCode;

                        if (responseCode > 0) {

                            // Only 200 reads a body. 401 and 403 log the error body, and any other
                            // code just ends the loop because responseCode is no longer -1.
                            if (responseCode == 200) {
                                readResponse(connection, request);
                            } else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED
                                    || responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
                                Log.e("HERE", readErrorStream(connection));
                            }
                        }

                    } catch (UnknownHostException e) {
                        // responseCode is still -1 here, so an unknown host or a malformed URL is
                        // retried like other failures until the attempts run out.
                        request.length = 404;
                        Log.e(getClass().getName(),
                                new StringBuilder()
                                        .append("UnknownHostException : while creating server connection. | ")
                                        .append(e.getMessage()).append(" for URL: ")
                                        .append(maskCredentials(request.url.toString())).toString());
                    } catch (MalformedURLException e) {
                        request.length = 404;
                        Log.e(getClass().getName(),
                                new StringBuilder()
                                        .append("MalformedURLException : while creating server connection. | ")
                                        .append(e.getMessage()).append(" for URL: ")
                                        .append(maskCredentials(request.url.toString())).toString());
                    } catch (IOException e) {
                        request.length = 500;
                        Log.e(getClass().getName(),
                                new StringBuilder()
                                        .append("IOException : while creating server connection. | ")
                                        .append(e.getMessage()).append(" for URL: ")
                                        .append(maskCredentials(request.url.toString())).toString());
                        // Keeps the loop retrying while attempts remain.
                        if (retryCount < 20) {
                            responseCode = -1;
                        }
                    } catch (InterruptedException e) {
                        // An interrupted wait does not end the task; the loop goes on for as long
                        // as the attempt count and cancellation allow.
                        request.length = 500;
                        Log.e(getClass().getName(),
                                new StringBuilder()
                                        .append("Interrupted Exception: while creating server connection. | ")
                                        .append(e.getMessage()).append(" for URL: ")
                                        .append(maskCredentials(request.url.toString())).toString());
                    } finally {

                        // Runs after every attempt, but the listener is notified only once the
                        // retries end. On 200 the parsing task notifies it instead.
                        if (responseCode != 200 && (responseCode != -1 || retryCount >= 20)) {
                            // E.g. a 404 on the first attempt notifies at once and ends the loop,
                            // while an exception on attempt 5 leaves responseCode at -1 and
                            // notifies nothing.
                            if (request.listener != null && !request.cancelled)
                                request.listener.onComplete(request);   // if request response
                            // code is
                            // other than 200.
                        }
                        // For a 200 this happens after readResponse has copied the body into
                        // memory, so the ResponseTask never touches the connection.
                        if (connection != null)
                            connection.disconnect();
                    }

                }
            }
            // Drops the task's reference to the request once it finishes.
            request = null;
        }

        /**
         * Reads the whole error body in 16 KB chunks and decodes it as UTF-8; any failure returns
         * a fixed message instead of throwing, e.g. a null error stream raises a
         * NullPointerException that is caught as a RuntimeException.
         */
        public final String readErrorStream(HttpURLConnection conn) {
            InputStream i = null;
            try {
                i = conn.getErrorStream();
                ByteArrayOutputStream errorResponse = new ByteArrayOutputStream();
                byte[] rbuffer = new byte[16 * 1024]; // 16kb buffer
                int rsize = 0;
                while ((rsize = i.read(rbuffer, 0, rbuffer.length)) != -1) {
                    errorResponse.write(rbuffer, 0, rsize);
                }

                errorResponse.flush();
                String result = errorResponse.toString(Charset.forName("UTF-8").toString());
                return result;
            } catch (RuntimeException e) {
                return "RuntimeException : while opening error stream";
            } catch (Exception e) {
                return "Exception : while opening error stream";
            } finally {
                // close input stream, to be safe
                try {
                    // A return from finally replaces any value from the try block, so a close
                    // failure yields this message even after a successful read.
                    if (i != null) {
                        i.close();
                    }
                } catch (Exception e) {
                    return "Exception : while closing error stream";
                }
            }
        }

        /**
         * Run for a 200 response. It either schedules a ResponseTask to parse and notify, or
         * notifies the listener itself when the read is cancelled or fails, and it returns the
         * same request.
         */
        public final Request2 readResponse(HttpURLConnection connection, Request2 request) {
            InputStream inputStream = null;

            try {
                inputStream = connection.getInputStream();

                ByteArrayOutputStream out = new ByteArrayOutputStream();

                byte[] b = new byte[16384];
                int length = 0;

                // Cancellation is checked before each chunk, so a cancelled request stops reading
                // partway through the body.
                while (!request.cancelled && (length = inputStream.read(b, 0, b.length)) != -1)
                    out.write(b, 0, length);

                long time = System.currentTimeMillis();

                if (!request.cancelled) {
                    out.flush();
                    // The fully buffered bytes go to the parsing pool, so parsing does not hold a
                    // network thread or the open connection.
                    ByteArrayInputStream dataInputStream = new ByteArrayInputStream(
                            out.toByteArray());
                    parsingPool.execute(new ResponseTask(request, dataInputStream));
                } else {
                    out.close();

                    // A cancelled read still notifies the listener here, unlike a request
                    // cancelled during the retry loop.
                    if (request.listener != null)
                        request.listener.onComplete(request);
                }

            } catch (IOException e) {
                Log.e(getClass().getName(),
                        new StringBuilder().append("IOException : while parseing the response from server. | ")
                                .append(e.getMessage()).toString());
                request.length = 500;
                if (request.listener != null)
                    request.listener.onComplete(request);
            } finally {
                if (inputStream != null)
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Log.e(RequestTask.class.getName(),
                                new StringBuilder().append("IOException : while closing input stream. | ")
                                        .append(e.getMessage()).toString());
                        // A close failure marks the request 500 without a further listener call.
                        request.length = 500;
                    }
            }

            return request;
        }

    }

    /**
     * Reads the buffered body into the request and notifies the listener; if the request was
     * cancelled after being queued, requests that are Cancellable get onCancelled instead. Nothing
     * runs when there is no listener.
     */
    public static class ResponseTask implements Runnable {

        public InputStream stream;

        public Request2 request;

        public ResponseTask(Request2 request, InputStream stream) {
            this.stream = stream;
            this.request = request;
        }

        @Override
        public void run() {

            if (request.listener != null) {
                if (!request.cancelled) {
                    request.readStream(stream);

                    // The listener is checked again after readStream, before it is notified.
                    if (request.listener != null)
                        request.listener.onComplete(request);
                } else if (request instanceof Cancellable)
                    ((Cancellable) request).onCancelled();
            }

        }

    }

}
