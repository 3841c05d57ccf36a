package unnamed;

/**
 * A named value.
 */
public abstract class NamedValue {
  /**
   * A primary named value.
   */
  public static class Primary extends NamedValue {
    public Primary(String name, String value) {
      super(name, value);
    }
  }

  /**
   * A secondary named value.
   */
  public static class Secondary extends NamedValue {
    public Secondary(String name, String value) {
      super(name, value);
    }
  }

  public final String name;
  public final String value;

  public NamedValue(String name, String value) {
    this.name = name;
    this.value = value;
  }
}
