/*
 * Exposes a collection of kits whose element type is v25 or a subtype.
 */
package unnamed;

import java.util.Collection;

public interface KitContainer {

  Collection<? extends v25> getKits();

}
