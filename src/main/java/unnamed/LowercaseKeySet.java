/*
 * Keeps a name taken from Config.value and returns it as a one-element set, lowercased with
 * Locale.ROOT so the result does not depend on the device locale. For example, "Foo" gives
 * {"foo"}.
 */
package unnamed;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class LowercaseKeySet {
    public String name;

    public LowercaseKeySet(LowercaseKeySet.Config config, KeySetMarker marker) {
        this.name = config.value;
    }

    public final Set<String> getNormalizedKeys() {
        Set<String> set = new HashSet<>();
        set.add(this.name.toLowerCase(Locale.ROOT));
        return set;
    }

    public static final class Config {
        public String value;
    }
}
