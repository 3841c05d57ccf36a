/*
 * Relays each app event's name and info unchanged to the owner's listener, which is read at call
 * time rather than cached.
 */
package unnamed;

public final class AppEventForwarder implements AppEventCallback {
    public final AppEventHost owner;

    public AppEventForwarder(AppEventHost appEventHost) {
        this.owner = appEventHost;
    }

    @Override
    public final void onAppEvent(String name, String info) {
        this.owner.listener.onAppEvent(name, info);
    }
}
