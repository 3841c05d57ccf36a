/*
 * Builds a new ServiceFactory on every get from the SessionStore its provider returns at that
 * moment.
 */
package unnamed;

public final class ServiceFactoryProvider implements TypedSource {
    public final Provider3<SessionStore> provider;

    public ServiceFactoryProvider(Provider3<SessionStore> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        return new ServiceFactory(provider.get());
    }
}
