/*
 * Hands on the editor activity that EditorModule's provideEditorActivity returns, on each get; as
 * a dagger Factory it is also a Provider, and a null activity throws a NullPointerException
 * carrying the message below.
 */
package unnamed;

import com.ixrinix.android.editor.ui.EditorActivity;


import dagger.internal.Factory;
import dagger.internal.Preconditions;

/** EditorModule's EditorActivity binding. */
public final class ProvideEditorActivityFactory implements Factory<EditorActivity> {
    public final EditorModule module;

    public ProvideEditorActivityFactory(EditorModule module) {
        this.module = module;
    }

    @Override
    public EditorActivity get() {
        return Preconditions.checkNotNull(module.provideEditorActivity(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
