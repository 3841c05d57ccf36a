/*
 * Each get call asks the provider for a fresh dispatcher. It pairs that dispatcher with the direct
 * executor in a ProviderResult and returns a new immutable one-element set holding it. Only the
 * provider is kept, not the module.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class SetProviderFactory implements TypedSource {


    public final Provider3<ConfigDispatcher> provider;


    public SetProviderFactory(SetModule module, Provider3<ConfigDispatcher> provider) {
        this.provider = provider;
    }


    @Override
    public final Object get() {

        ConfigDispatcher dispatcher = provider.get();
        ProviderResult<ConfigDispatcher> result = new ProviderResult<>(dispatcher, AdExecutors.DIRECT_EXECUTOR);
        Set set = Collections.singleton(result);

        Assertions.checkNotNull(set, "Cannot return null from a non-@Nullable @Provides method");
        return set;
    }
}
