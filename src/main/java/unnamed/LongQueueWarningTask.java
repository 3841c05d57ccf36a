/*
 * Delayed task whose delay hook logs a warning, through the scheduler's log, that tasks have been
 * queued too long.
 */
package unnamed;

public final class LongQueueWarningTask extends DelayedTask {
  public final TaskScheduler service;

  public LongQueueWarningTask(TaskScheduler scheduler, TaskContext context) {
    super(context);
    this.service = scheduler;
  }

  @Override
  public final void reportQueueDelay() {
    this.service.getLog().warn.log("Tasks have been queued for a long time");
  }
}
