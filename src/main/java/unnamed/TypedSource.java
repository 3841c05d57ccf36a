package unnamed;

/**
 * Marker subinterface that adds nothing to Provider3 beyond its own name.
 */
public interface TypedSource<T> extends Provider3<T> {
}
