/*
 * A shared INSTANCE that wraps a new ServiceFactory in a ConstantSupplier passed through
 * Preconditions3.provider; get returns that provider's value cast to ServiceImpl.
 */
package unnamed;

public final class ServiceProvider implements Provider {
   public static ServiceProvider INSTANCE = new ServiceProvider();
   public final Provider<ServiceImpl> provider;

   public ServiceProvider() {
      ServiceFactory factory = new ServiceFactory();
      ConstantSupplier supplier = new ConstantSupplier(factory);
      this.provider = Preconditions3.provider(supplier);
   }

   @Override
   public final Object get() {
      return (ServiceImpl)this.provider.get();
   }
}
