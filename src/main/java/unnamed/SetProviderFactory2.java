/*
 * Each get call returns a new immutable one-element set holding a ProviderResult. That result
 * pairs the provider's current dispatcher with the direct executor. The SetModule2 argument is not
 * kept, and only the provider is.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class SetProviderFactory2 implements TypedSource {


    public final Provider3<ConfigDispatcher> provider;


    public SetProviderFactory2(SetModule2 module, Provider3<ConfigDispatcher> provider) {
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
