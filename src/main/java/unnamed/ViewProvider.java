/*
 * Supplies the module's view through TypedSource, failing at get() if it is null instead of
 * returning null.
 */
package unnamed;

import android.view.View;

public final class ViewProvider implements TypedSource {
  public final ViewModule module;

  public ViewProvider(ViewModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    // The view is read from the module on every call, not cached here.
    View view = module.view;
    Preconditions3.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides method");
    return view;
  }
}
