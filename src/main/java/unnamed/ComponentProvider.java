package unnamed;

public class ComponentProvider implements p85 {
  public final AppComponent2 component;

  public ComponentProvider(AppComponent2 component) {
    this.component = component;
  }

  @Override
  public Object get() {
    // The component is asked on every call; a null result is checked with this message.
    PageRepository pageRepository = ((AppComponentImpl) component).pageRepository();
    cr4.a(pageRepository, "Cannot return null from a non-@Nullable component method");
    return pageRepository;
  }
}
