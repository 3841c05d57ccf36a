/*
 * On each provide call, builds a new ServiceImpl around the stored SessionStore and wraps it with
 * Preconditions3.immediateResult.
 */
package unnamed;

public final class ServiceProvider2 implements Provider2<ServiceImpl> {
  public final SessionStore dataSource;

  public ServiceProvider2(SessionStore dataSource) {
    this.dataSource = dataSource;
  }

  @Override
  public final ParsedResult<ServiceImpl> provide() {
    return Preconditions3.immediateResult(new ServiceImpl(dataSource));
  }
}
