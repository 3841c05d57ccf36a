/*
 * Calls handleFrame on the owner's frame callback, read when run executes; it does nothing when no
 * callback is set.
 */
package unnamed;

public final class OwnerRunnable2 implements Runnable {
    public final FrameOwner owner;

    public OwnerRunnable2(FrameOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        FrameCallback frameCallback = this.owner.frameCallback;
        if (frameCallback != null) {
            frameCallback.handleFrame();
        }
    }
}
