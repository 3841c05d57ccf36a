/*
 * Abstract contract for working with a message's extension entries. Subclasses decide how
 * extensions are detected, fetched as a field set, cleared, sized and written one map entry at a
 * time, and resolved by field number against a registry and a default instance.
 */
package unnamed;

import java.util.Map;

/**
 * Operations on the extensions of a message.
 */
public abstract class ExtensionSchema2<T extends ExtensionDescriptor<T>> {
  public abstract boolean hasExtensions(MessageMetadata prototype);

  public abstract FieldSetResult<T> getExtensions(Object message);

  public abstract void clearExtensions(Object message);

  public abstract int getEntrySerializedSize(Map.Entry<?, ?> extension);

  public abstract void serializeExtension(Writer writer, Map.Entry<?, ?> extension);

  public abstract Object findExtensionByNumber(ExtensionRegistry registry, MessageMetadata defaultInstance,
                                                          int number);
}
