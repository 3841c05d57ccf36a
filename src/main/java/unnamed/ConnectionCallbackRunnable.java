/*
 * Completes a service connection on whichever thread runs it. Under the owner's lock it clears the
 * connecting flag. If the service is not already connected, it installs the connected service and
 * fires the service's connection callbacks.
 */
package unnamed;

public final class ConnectionCallbackRunnable implements Runnable {


    public final ConnectionOwner owner;
    public final ConnectedService connectedService;


    public ConnectionCallbackRunnable(final ConnectionOwner owner,
                                      final ConnectedService connectedService) {

        this.owner = owner;
        this.connectedService = connectedService;
    }


    @Override
    public final void run() {

        synchronized (owner) {

            // The flag is cleared whether or not the new connection is installed.
            owner.connecting = false;
            if (!owner.service.isConnected()) {

                owner.service.logger().info.log("Connected to service");

                final ConnectionService service = owner.service;
                final ConnectedService connectedService = this.connectedService;

                // State is reset before the new service is stored, and onConnected always runs
                // before onReady.
                service.resetState();
                Assertions.checkNotNull(connectedService);
                service.connectedService = connectedService;
                service.onConnected();
                service.onReady();
            }
        }
    }
}
