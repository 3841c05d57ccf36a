package unnamed;

/** Source of a count, metadata and an active flag. */
public interface StatusSource {
  int count();

  MessageMetadata details();

  boolean isActive();
}
