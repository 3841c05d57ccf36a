package unnamed;

/**
 * Provides the string supplied by the given module.
 */
public final class ModuleStringFactory implements na3 {
    /** The module supplying the value. */
    public final dg1 module;

    /**
     * Creates a new factory exposing the given module.
     *
     * @param module the module supplying the value.
     */
    public ModuleStringFactory(dg1 module) {
        this.module = module;
    }

    /**
     * Returns the module's value.
     *
     * @return the non-null value.
     */
    @Override public final Object get() {
        String value = module.a();
        // The value is checked with the null-case message before it is returned, so callers never
        // receive it unchecked.
        m90.a(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }
}
