/*
 * Gives the uploaded-photo DAO by passing the database from its provider to EditorModule's
 * provideLocalStore on each get. A null DAO throws a NullPointerException with the message below,
 * so callers only ever receive a non-null UploadedPhotoDao from this factory.
 */
package unnamed;

import com.ixrinix.android.base.data.database.IxriNixDatabase;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** EditorModule's UploadedPhotoDao binding. */
public final class ProvideLocalStoreFactory implements Factory<UploadedPhotoDao> {
    public final EditorModule module;
    public final Provider<IxriNixDatabase> databaseProvider;

    public ProvideLocalStoreFactory(EditorModule module, Provider<IxriNixDatabase> databaseProvider) {
        this.module = module;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public UploadedPhotoDao get() {
        return Preconditions.checkNotNull(module.provideLocalStore(databaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
