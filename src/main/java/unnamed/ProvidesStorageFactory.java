/*
 * Creates a new ContextStorage on each get from a context and a name, both fetched from their
 * providers at call time.
 */
package unnamed;

import android.content.Context;

public final class ProvidesStorageFactory implements TypedSource {

    public final Provider3<Context> contextProvider;

    public final Provider3<String> nameProvider;

    public ProvidesStorageFactory(Provider3<Context> contextProvider, Provider3<String> nameProvider) {
        this.contextProvider = contextProvider;
        this.nameProvider = nameProvider;
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        String name = nameProvider.get();

        return new ContextStorage(context, name);
    }
}
