package unnamed;

/**
 * A job that can be marked as finished or failed.
 */
public interface Finishable {
  /**
   * Sets whether the job has been finished.
   *
   * @param finished Whether the job is finished.
   */
  void setFinished(boolean finished);

  /**
   * Sets the error of the job.
   *
   * @param error The error itself.
   */
  void setError(Throwable error);

  /**
   * Gets whether the job has been finished.
   */
  boolean isFinished();
}
