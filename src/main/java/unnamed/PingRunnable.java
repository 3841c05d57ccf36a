/*
 * A Runnable whose only action is logging a fixed success message through Preconditions3.log.
 */
package unnamed;

public final class PingRunnable implements Runnable {
    @Override
    public final void run() {
        Preconditions3.log("Pinged SB successfully.");
    }
}
