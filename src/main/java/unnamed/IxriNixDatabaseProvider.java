package unnamed;

import com.ixrinix.android.base.data.database.IxriNixDatabase;

/**
 * Supplies the database held by the app component.
 */
public class IxriNixDatabaseProvider implements Supplier {

    public final AppComponent2 component;

    public IxriNixDatabaseProvider(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public Object get() {
        // The cast throws ClassCastException if the component is any other AppComponent2
        // implementation.
        IxriNixDatabase database = ((AppComponentImpl) component).getDatabase();
        // A null database is refused here instead of being returned to callers.
        Preconditions2.checkNotNull(database, "Cannot return null from a non-@Nullable component method");
        return database;
    }
}
