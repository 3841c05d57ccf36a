package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionFailureTask extends bg0 {
    /** The manager handling the connection. */
    public final if0 owner2;
    /** The result of the connection attempt. */
    public final ConnectionResult connectionResult;
    /**
     * Creates a new task for the given manager and connection result.
     *
     * @param zamboniManager    the manager handling the connection.
     * @param apiConnector      passed on to the base task.
     * @param connectionResult  the result of the connection attempt.
     */
    public ConnectionFailureTask(if0 zamboniManager,
                          zf0 apiConnector,
                          ConnectionResult connectionResult) {
        super(apiConnector);
        this.owner2 = zamboniManager;
        this.connectionResult = connectionResult;
    }
    /** Executes the task passing the result on through the manager. */
    @Override public final void a() {
        owner2.c.b(connectionResult);
    }
}
