package unnamed;

/**
 * Creates {@link jf2} instances from a single provider.
 */
public final class SingleDependencyFactory implements na3 {
    /** Provides the dependency passed to each instance. */
    public final ua3<bg1> dependencyProvider;

    public SingleDependencyFactory(ua3<bg1> dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }

    /**
     * Creates the instance.
     * @return a new instance wrapping the provided dependency.
     */
    @Override
    public final Object get() {
        return new jf2(dependencyProvider.get());
    }
}
