/*
 * Wraps a single UUID, exposed through the final uuid field.
 */
package unnamed;

import java.util.UUID;

public class UuidHolder {
  public final UUID uuid;

  public UuidHolder(UUID uuid, int version, byte[] data) {
    this.uuid = uuid;
  }
}
