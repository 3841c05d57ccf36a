/*
 * Builds a new SdProvider from the AdRequest its provider supplies on each get call, with no
 * caching.
 */
package unnamed;

/**
 * Creates {@link SdProvider} instances.
 */

public final class SdProviderFactory implements Factory {
  public final Provider2<AdRequest> provider;

  public SdProviderFactory(Provider2<AdRequest> provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    return new SdProvider(provider.get());
  }
}
