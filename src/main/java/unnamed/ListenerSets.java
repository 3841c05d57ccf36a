/*
 * When FeatureFlags.enabled is true, builds an immutable one-element set of a ProviderResult
 * pairing the value with its executor; otherwise returns an immutable empty set.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public final class ListenerSets {
    public static <T> Set<ProviderResult<T>> singletonSet(T value, Executor executor) {
        return FeatureFlags.enabled.get().booleanValue() ? Collections.singleton(new ProviderResult<>(value, executor)) : Collections.emptySet();
    }
}
