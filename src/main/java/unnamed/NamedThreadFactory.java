/*
 * Creates threads named by a fixed prefix plus a counter that starts at 1; getAndIncrement keeps
 * the numbers distinct when threads are created concurrently.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory that numbers the threads it creates.
 */
public final class NamedThreadFactory implements ThreadFactory {
  public final AtomicInteger threadCount = new AtomicInteger(1);

  @Override
  public final Thread newThread(@NonNull Runnable runnable) {
    return new Thread(runnable, StringUtils.format(42, "AdWorker(SCION_TASK_EXECUTOR) #", threadCount.getAndIncrement()));
  }
}
