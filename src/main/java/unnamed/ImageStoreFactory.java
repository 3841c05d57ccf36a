/*
 * Hands out the uploaded-photo DAO by passing the database from the injected provider to
 * DaoProvider.provideMediaDao, once for every get.
 */
package unnamed;

import dagger.internal.Preconditions;
import com.ixrinix.android.base.data.database.IxriNixDatabase;

import javax.inject.Provider;

/** The photo DAO, from DaoProvider.provideMediaDao. A null result fails here. */
public final class ImageStoreFactory implements Provider<UploadedPhotoDao> {
    public final DaoProvider module;
    public final Provider<IxriNixDatabase> database;

    public ImageStoreFactory(DaoProvider module, Provider<IxriNixDatabase> database) {
        this.module = module;
        this.database = database;
    }

    @Override
    public UploadedPhotoDao get() {
        // A null from the module becomes a NullPointerException with this message, so callers
        // never receive a null DAO.
        return Preconditions.checkNotNull(module.provideMediaDao(database.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
