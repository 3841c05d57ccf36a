/*
 * Runs as a GuardedTask tied to the given owner. When executed, it reports a ConnectionResult with
 * error code 16 and no resolution intent to the supplied callback.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionFailureTask extends GuardedTask {
    public final BaseClient.ConnectionReportCallback callback;

    public ConnectionFailureTask(GuardedOwner client, BaseClient.ConnectionReportCallback callback) {
        super(client);
        this.callback = callback;
    }

    @Override
    public final void execute() {
        this.callback.onReportConnection(new ConnectionResult(16, null));
    }
}
