/*
 * Wraps a TaskOwner so that the static TaskOwner.runTask can be passed anywhere a Runnable is
 * accepted.
 */
package unnamed;

public final class OwnerRunnable implements Runnable {

    public final TaskOwner owner;

    public OwnerRunnable(TaskOwner owner) {
        this.owner = owner;

    }


    @Override
    public final void run() {
        TaskOwner.runTask(this.owner);
    }
}
