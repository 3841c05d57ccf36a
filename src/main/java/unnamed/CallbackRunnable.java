/*
 * Delivers the holder's payload to the holder's callback, reading both fields only when run.
 */
package unnamed;

public final class CallbackRunnable implements Runnable {

    public final CallbackHolder holder;

    public CallbackRunnable(CallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        this.holder.callback.handle(this.holder.payload);
    }
}
