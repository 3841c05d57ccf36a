/*
 * Runnable that loads ConfigKeys with the context of the SignalEnvironment it was given.
 */
package unnamed;

public final class DeferredInitTask implements Runnable {
    public final SignalEnvironment host;

    public DeferredInitTask(SignalEnvironment host) {
        this.host = host;
    }

    @Override
    public final void run() {
        ConfigKeys.load(this.host.context);
    }
}
