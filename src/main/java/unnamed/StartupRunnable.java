/*
 * Starts an upload owner in a fixed order. It builds and initializes the config store, receiver,
 * queue and dispatch components, attaching each one to the owner, and then adds an upload
 * component. It then marks the owner ready, starts its queue, records a first upload time if none
 * exists and calls finishStartup.
 */
package unnamed;

public final class StartupRunnable implements Runnable {


    public final UploadOwner owner;
    public final StartupTask task;


    public StartupRunnable(final UploadOwner owner, final StartupTask task) {

        this.owner = owner;
        this.task = task;
    }


    @Override
    public final void run() {

        UploadOwner owner = this.owner;

        // The scheduler's initialization is checked before any component is built, and again
        // before the queue starts.
        owner.host.scheduler().checkInitialized();

        ConfigStoreComponent configStoreComponent =
                new ConfigStoreComponent(owner);
        configStoreComponent.initialize();
        owner.configComponent = configStoreComponent;

        // The session key reaches the host settings after the config store component is attached
        // and before the receiver component is built.
        owner.host.settings.sessionKey = owner.sessionKey;

        ReceiverComponent receiverComponent =
                new ReceiverComponent(owner);
        receiverComponent.initialize();
        owner.receiverComponent = receiverComponent;

        QueueComponent queueComponent = new QueueComponent(owner);
        queueComponent.initialize();
        owner.queueComponent = queueComponent;

        DispatchComponent dispatchComponent = new DispatchComponent(owner);
        dispatchComponent.initialize();
        owner.dispatchComponent = dispatchComponent;

        // Unlike the four components before it, the upload component is only constructed here and
        // not initialized.
        owner.uploadComponent = new UploadComponent(owner);

        // A mismatch is logged with both counts, for example 3 and 4, and startup continues
        // anyway.
        if (owner.componentsInitialized != owner.componentsExpected) {
            owner.host.logger().warnings
                    .log("Not all upload components initialized",
                            owner.componentsInitialized, owner.componentsExpected);
        }

        // The owner is marked ready before its queue starts.
        owner.ready = true;

        owner = this.owner;

        owner.host.scheduler().checkInitialized();
        owner.queue().start();

        // Store the current time when no upload time has been recorded yet.
        final boolean updateOccurred = owner.host.prefs().lastUpload.get() != 0;
        if (!updateOccurred) {
            // The host's clock must be a Clock, because it is cast here.
            owner.host.prefs().lastUpload.set(((Clock)owner.host.clock).currentTimeMillis());
        }

        // finishStartup runs last, after the queue has started and an upload time is stored.
        owner.finishStartup();
    }
}
