/*
 * Implements Callbacks with onStart and onStop bodies that do nothing.
 */
package unnamed;

/** No-op callbacks. */
public final class EmptyCallbacks implements Callbacks {

  @Override
  public final void onStop() {}

  @Override
  public final void onStart() {}
}
