/*
 * A predicate interface: matches reports whether an item passes.
 */
package unnamed;

public interface ItemFilter<T> {
    boolean matches(T item);
}
