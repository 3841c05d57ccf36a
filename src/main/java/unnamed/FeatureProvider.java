/*
 * A shared INSTANCE that wraps a new FeatureFactory in a ConstantSupplier passed through
 * Preconditions3.provider; get returns that provider's value cast to FeatureImpl.
 */
package unnamed;

public final class FeatureProvider implements Provider {
   public static FeatureProvider INSTANCE = new FeatureProvider();
   public final Provider<FeatureImpl> provider;

   public FeatureProvider() {
      FeatureFactory factory = new FeatureFactory();
      ConstantSupplier supplier = new ConstantSupplier(factory);
      this.provider = Preconditions3.provider(supplier);
   }

   @Override
   public final Object get() {
      return (FeatureImpl)this.provider.get();
   }
}
