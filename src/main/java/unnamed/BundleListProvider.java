/*
 * Produces a signal that lists a fixed set of keys. Each create call copies the set into a fresh
 * list in the set's iteration order, wraps it in a KeyListSignal and returns it through
 * Assertions.immediateFuture.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class BundleListProvider implements SignalProducer<Signal<Bundle>> {
    public final Set<String> keys;

    public BundleListProvider(Set<String> keys) {
        this.keys = keys;
    }

    @Override
    public final ResultFuture<Signal<Bundle>> create() {
        ArrayList<String> keyList = new ArrayList<>();
        Iterator<String> iterator = this.keys.iterator();

        while (iterator.hasNext()) {
            String key = iterator.next();
            keyList.add(key);
        }

        Signal<Bundle> signal = new KeyListSignal(keyList);
        return Assertions.immediateFuture(signal);
    }
}
