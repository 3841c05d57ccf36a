/*
 * Builder that collects a ServiceModule and a ProviderModule through setters that return this for
 * chaining. It then constructs an AppComponent from them, the parent component, the appComponent
 * and networkComponent fields, and newly created modules.
 */
package unnamed;

public final class ComponentBuilderImpl implements ComponentBuilder {
    public final ParentComponent parentComponent;
    public ComponentParent appComponent;
    public ComponentDeps networkComponent;
    public ProviderModule providerModule;
    public ServiceModule serviceModule;

    public ComponentBuilderImpl(ParentComponent parentComponent, ModuleParent moduleParent) {
        this.parentComponent = parentComponent;
    }

    @Override
    public final ComponentBuilder setServiceModule(ServiceModule module) {
        this.serviceModule = module;
        return this;
    }

    @Override
    public final ComponentBuilder setProviderModule(ProviderModule module) {
        this.providerModule = module;
        return this;
    }

    @Override
    public final Object build() {
        // Both public component fields are checked through Preconditions3 before anything is
        // constructed; the two setters here never assign them.
        Preconditions3.checkBuilderSet(appComponent, ComponentParent.class);
        Preconditions3.checkBuilderSet(networkComponent, ComponentDeps.class);
        // Each build call creates fresh ModuleA, ModuleB, ModuleC, ListenerSets and ModuleE
        // instances. The two modules are passed even if their setters were never called, and the
        // last argument is always null.
        return new AppComponent(parentComponent, new ModuleA(), new ModuleB(), new ModuleC(), new ListenerSets(), appComponent, networkComponent,
                new ModuleE(), providerModule, serviceModule, null);
    }
}
