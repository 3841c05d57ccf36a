/*
 * Factory that stores five providers and, on each get, reads every one of them and passes the
 * values in constructor order to a new ServiceComponent. create is a static shortcut for the
 * constructor and adds no checks of its own.
 */
package unnamed;

public final class ServiceFactory4 implements TypedSource {
  public final Provider3<String> urlProvider;

  public final Provider3<String> keyProvider;

  public final Provider3<DataSource2> localeProvider;

  public final Provider3<ConfigStore2> sessionProvider;

  public final Provider3<SessionStore> storeProvider;

  public ServiceFactory4(
      Provider3<String> urlProvider,
      Provider3<String> keyProvider,
      Provider3<DataSource2> localeProvider,
      Provider3<ConfigStore2> sessionProvider,
      Provider3<SessionStore> storeProvider) {
    this.urlProvider = urlProvider;
    this.keyProvider = keyProvider;
    this.localeProvider = localeProvider;
    this.sessionProvider = sessionProvider;
    this.storeProvider = storeProvider;
  }

  public static ServiceFactory4 create(
      Provider3<String> urlProvider,
      Provider3<String> keyProvider,
      Provider3<DataSource2> localeProvider,
      Provider3<ConfigStore2> sessionProvider,
      Provider3<SessionStore> storeProvider) {
    return new ServiceFactory4(
        urlProvider, keyProvider, localeProvider, sessionProvider, storeProvider);
  }

  @Override
  public final Object get() {
    // Every provider is read again on each call, in the order url, key, locale, session, store, so
    // each get builds a separate ServiceComponent; nothing is cached here.
    return new ServiceComponent(
        urlProvider.get(),
        keyProvider.get(),
        localeProvider.get(),
        sessionProvider.get(),
        storeProvider.get());
  }
}
