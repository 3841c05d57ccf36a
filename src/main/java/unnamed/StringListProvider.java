/*
 * Returns ConfigKeys.getKeys through one shared INSTANCE, first handing the list to
 * Preconditions3.requireNonNull with a message for a null result.
 */
package unnamed;

import java.util.List;

public final class StringListProvider implements TypedSource
{
    public static final StringListProvider INSTANCE = new StringListProvider();

    @Override
    public final Object get()
    {
        List<String> typedList = ConfigKeys.getKeys();

        Preconditions3.requireNonNull( typedList, "Cannot return null from a non-@Nullable @Provides method" );
        return typedList;
    }
}
