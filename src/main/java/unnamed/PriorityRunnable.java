/*
 * Runs subclass work in onRun after lowering the running thread's priority to background level.
 */
package unnamed;

public abstract class PriorityRunnable implements Runnable {
    public abstract void onRun();

    @Override
    public final void run() {
        // 10: background thread priority
        android.os.Process.setThreadPriority(10);
        onRun();
    }
}
