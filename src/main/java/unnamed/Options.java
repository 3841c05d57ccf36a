package unnamed;

/** Options built by {@link Builder}. */
public final class Options {

  public int size;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builder class for constructing a parameter object.
   */
  public static class Builder {
    public int size;
    public String name;
    private Builder() {}
    public Builder setSize(int size) {
      this.size = size;
      return this;
    }
    public Builder setName(String name) {
      this.name = name;
      return this;
    }
    public Options build() {
      final Options params = new Options();
      params.size = this.size;
      return params;
    }
  }
}
