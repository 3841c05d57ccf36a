/*
 * Each get call asks the app component for the database again. The component must be an
 * AppComponentImpl, and a null database raises an exception instead of being returned.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.ixrinix.android.base.data.database.IxriNixDatabase;
import javax.inject.Provider;

public class DatabaseProvider implements Provider<IxriNixDatabase> {


    public final AppComponent component;


    public DatabaseProvider(AppComponent component) {
        this.component = component;
    }


    @Override
    public IxriNixDatabase get() {

        AppComponent component = this.component;
        IxriNixDatabase database = ((AppComponentImpl) component).database();

        Preconditions.checkNotNull(database, "Cannot return null from a non-@Nullable component method");
        return database;
    }
}
