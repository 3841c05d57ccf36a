/*
 * Supplies the photo upload API from the component, cast to AppComponentImpl, and throws a
 * NullPointerException with the given message if the component returns null.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/** The component's photo upload service. */
public class MediaApiProvider implements Provider<PhotoUploadApi> {
    public final AppComponent component;

    public MediaApiProvider(AppComponent component) {
        this.component = component;
    }

    @Override
    public PhotoUploadApi get() {
        PhotoUploadApi value = ((AppComponentImpl) component).photoUploadApi();
        // Checked before returning, so a null never reaches the upload code.
        Preconditions.checkNotNull(value, "Cannot return null from a non-@Nullable component method");
        return value;
    }
}
