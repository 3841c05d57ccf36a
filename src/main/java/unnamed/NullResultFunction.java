/*
 * Shared singleton whose apply casts its input to String, calls Jsons.fail, and returns null.
 */
package unnamed;

public final class NullResultFunction implements JsonFunction {
  public static final JsonFunction INSTANCE = new NullResultFunction();

  /**
   * Calls {@link Jsons#fail()} and returns null.
   */
  @Override
  public final Object apply(Object input) {
    // A non-String argument throws ClassCastException here, before Jsons.fail runs.
    String arg = (String) input;
    Jsons.fail();
    return null;
  }
}
