/*
 * StatusSource in which every method throws NoSuchMethodError, so any call to it fails at runtime.
 */
package unnamed;

/** Unsupported status source. */
public final class UnsupportedStatusSource implements StatusSource {

  @Override
  public final int count() {
    throw new NoSuchMethodError();
  }

  @Override
  public final MessageMetadata details() {
    throw new NoSuchMethodError();
  }

  @Override
  public final boolean isActive() {
    throw new NoSuchMethodError();
  }
}
