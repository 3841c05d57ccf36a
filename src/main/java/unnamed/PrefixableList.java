/*
 * A random-access list that can return a prefix of a given length as the same list type.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

/**
 * A random-access list.
 */
public interface PrefixableList<E> extends List<E>, RandomAccess {
  PrefixableList<E> prefix(int length);
}
