/*
 * Supplies a delay in milliseconds for a given int argument.
 */
package unnamed;

public interface RetryDelayProvider {
    long getDelayMillis(int i);
}
