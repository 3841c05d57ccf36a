/*
 * Specializes PrefixableList to Integer elements and adds no members of its own.
 */
package unnamed;

public interface IntegerCallback extends PrefixableList<Integer> {
}
