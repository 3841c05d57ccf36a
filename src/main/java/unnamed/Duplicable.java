/*
 * A marker type that joins Copyable with Java's Cloneable and declares no methods of its own.
 */
package unnamed;

public interface Duplicable extends Copyable, Cloneable {
}
