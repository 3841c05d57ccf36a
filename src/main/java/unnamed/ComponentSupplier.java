package unnamed;

public class ComponentSupplier implements Supplier {

    public final AppComponent2 holder;

    public ComponentSupplier(AppComponent2 appComponent) {
        this.holder = appComponent;
    }

    @Override
    public Object get() {
        // The holder must be an AppComponentImpl. A null component fails the non-null check.
        Component toSuppl = ((AppComponentImpl) this.holder).getComponent();
        Preconditions2.checkNotNull(toSuppl, "Cannot return null from a non-@Nullable component method");
        return toSuppl;
    }
}
