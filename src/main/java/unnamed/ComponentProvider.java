/*
 * Hands out the component's page repository as a Provider, refusing to return null on each get
 * call.
 */
package unnamed;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public class ComponentProvider implements Provider {
  public final AppComponent component;

  public ComponentProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    // The cast fails unless the component is an AppComponentImpl.
    PageRepository pageRepository = ((AppComponentImpl) component).pageRepository();
    Preconditions.checkNotNull(pageRepository, "Cannot return null from a non-@Nullable component method");
    return pageRepository;
  }
}
