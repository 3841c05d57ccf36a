/*
 * Singleton factory whose get builds a new ProvidedValue on every call.
 */
package unnamed;

public final class DefaultValueProvider implements Factory {
    public static final DefaultValueProvider INSTANCE = new DefaultValueProvider();

    @Override
    public final Object get() {
        return new ProvidedValue();
    }
}
