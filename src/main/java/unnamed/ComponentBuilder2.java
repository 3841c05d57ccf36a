/*
 * Assembles an AdComponentImpl from a parent component and from modules that callers assign to its
 * public fields or set through the with- methods. build checks that the core, data and network
 * modules are present. On every call it creates fresh events, processing, logging, listener-set
 * and config modules, and it passes the view and service modules through even when they are null.
 */
package unnamed;

public final class ComponentBuilder2 implements ComponentBuilder {
    public final ParentComponent parentModule;
    public ComponentParent coreModule;
    public ComponentDeps dataModule;
    public NetworkModule networkModule;
    public ServiceModule toolsModule;
    public ViewModule viewModule;

    /**
     * The marker argument is not kept; only the parent component is stored.
     */
    public ComponentBuilder2(ParentComponent component, ModuleParent marker) {
        this.parentModule = component;
    }

    @Override
    public final Object create() {
        // create only delegates to build, so the same requirement checks apply.
        return this.build();
    }

    public final AdComponent build() {
        Assertions.checkBuilderRequirement(this.coreModule, ComponentParent.class);
        Assertions.checkBuilderRequirement(this.dataModule, ComponentDeps.class);
        Assertions.checkBuilderRequirement(this.networkModule, NetworkModule.class);
        return new AdComponentImpl(
                this.parentModule,
                new EventsModule(),
                new ProcessingModule(),
                new LoggingModule(),
                new ListenerSets(),
                this.coreModule,
                this.dataModule,
                new ConfigModule(),
                this.networkModule,
                this.viewModule,
                this.toolsModule,
                null
        );
    }

    @Override
    public final ComponentBuilder withServiceModule(ServiceModule serviceModule) {
        this.toolsModule = serviceModule;
        return this;
    }

    @Override
    public final ComponentBuilder withViewModule(ViewModule viewModule) {
        this.viewModule = viewModule;
        return this;
    }
}
