/*
 * Supplies a set built by ListenerSets.singletonSet from the ExecutorSource and Executor its two
 * providers return, fetching both anew on every get call. The module argument is accepted but not
 * kept.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.Executor;

public final class ExecutorSetFactory implements Factory {
  public final Provider2<ExecutorSource> provider;

  public final Provider2<Executor> executor;

  public ExecutorSetFactory(
      ListenerSets module,
      Provider2<ExecutorSource> provider,
      Provider2<Executor> executor) {
    this.provider = provider;
    this.executor = executor;
  }

  @Override
  public final Object get() {
    Set<?> set = ListenerSets.singletonSet(provider.get(), executor.get());
    Checks.checkNotNull(set, "Cannot return null from a non-@Nullable @Provides method");
    return set;
  }
}
