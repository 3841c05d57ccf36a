package unnamed;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

/**
 * Wraps a client for connectionless use, handing api calls to it.
 *
 * @param <O> the options type of the wrapped client.
 */
public final class ConnectionlessApiOperation<O extends wd0.d>
        extends df0 {
    /** The internal client. */
    public final xd0<O> client;

    /**
     * Creates a new connectionless api facading the given client.
     *
     * @param client internal client.
     */
    public ConnectionlessApiOperation(xd0<O> client) {
        // The base class receives this message; the overrides here route calls to the wrapped
        // client.
        super("Method is not supported by connectionless client. APIs supporting connectionless" +
                " client must not call this method.");
        this.client = client;
    }

    @Override public final <A extends wd0.b, T extends he0<? extends
            ce0, A>> T a(@NonNull T apiCall) {
        // The call is handed to the client, and the same object is returned to the caller.
        client.a(apiCall);
        return apiCall;
    }

    @Override
    public final Context e() {
        // Context and looper are read straight from the client's fields.
        return client.a;
    }

    @Override
    public final Looper f() {
        return client.e;
    }
}
