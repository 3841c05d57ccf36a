/*
 * Configurer that writes its BindingSpec into the builder's options, replacing any binding set
 * before.
 */
package unnamed;

public final class FieldBinder implements BuilderConfigurer {
    public final BindingSpec binding;

    public FieldBinder(BindingSpec binding) {
        this.binding = binding;
    }

    @Override
    public final void configure(ComponentBuilder builder) {
        builder.options.binding = this.binding;
    }
}
