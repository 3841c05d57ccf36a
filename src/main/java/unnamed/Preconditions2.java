package unnamed;

import dagger.internal.Preconditions;

/** The null and builder checks of the hand-wired component graphs (Dagger's Preconditions). */
public final class Preconditions2 {
    private Preconditions2() {
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        return Preconditions.checkNotNull(reference, errorMessage);
    }

    public static <T> void checkBuilderRequirement(T requirement, Class<T> type) {
        Preconditions.checkBuilderRequirement(requirement, type);
    }
}
