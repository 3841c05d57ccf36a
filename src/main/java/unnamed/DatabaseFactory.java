package unnamed;

import com.ixrinix.android.base.data.database.IxriNixDatabase;
import javax.inject.Provider;

public final class DatabaseFactory implements Provider {

    public final DatabaseModule module;
    public final p85<IxriNixDatabase> databaseSupplier;

    public DatabaseFactory(DatabaseModule module, p85<IxriNixDatabase> databaseSupplier) {
        this.module = module;
        this.databaseSupplier = databaseSupplier;
    }

    @Override
    public Object get() {
        // Every get() calls provideAccessor again; nothing is cached here.
        DatabaseAccessor accessor = module.provideAccessor(databaseSupplier.get());
        // A null accessor fails at this point with this message instead of being injected.
        cr4.a(accessor, "Cannot return null from a non-@Nullable @Provides method");
        return accessor;
    }
}
