/*
 * Looks up the value for the owner's state key, stores it in a shared reference, then wakes a
 * thread waiting on that reference's monitor.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultWaiterTask implements Runnable {
    public final ComponentHost owner;
    public final AtomicReference result;

    public ResultWaiterTask(ComponentHost owner, AtomicReference result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        // notify requires holding this monitor, and a waiter that reacquires it sees the stored
        // value.
        synchronized (this.result) {
            try {
                AtomicReference result = this.result;
                ValueLookup lookup = this.owner.services.lookup;
                StateHolder state = this.owner.state();
                state.checkInitialized();
                result.set(lookup.find(state.key));
            } finally {
                // Wake any thread waiting on the result
                this.result.notify();
            }
        }
    }
}
