/*
 * Immutable holder of one name string; without an equals override, two keys compare by identity.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class NamedKey {
    public final String name;

    public NamedKey(@NonNull String name) {
        this.name = name;
    }
}
