package unnamed;

import dagger.internal.Preconditions;
import com.ixrinix.android.base.data.database.IxriNixDatabase;

import javax.inject.Provider;

/** The app's database, from the component (the page fetch stores a page of pages in one transaction). */
public final class PageTagsModule implements Provider<IxriNixDatabase> {
    public final AppComponent component;

    public PageTagsModule(AppComponent component) {
        this.component = component;
    }

    @Override
    public IxriNixDatabase get() {
        return Preconditions.checkNotNull(((AppComponentImpl) component).database(),
                "Cannot return null from a non-@Nullable component method");
    }
}
