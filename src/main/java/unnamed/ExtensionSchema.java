/*
 * Declares abstract operations on a message's extension FieldSet, typed by the extension
 * descriptor T. They read, mutate and clear it, test presence, size and write entries, and parse
 * extension fields or messages from a StreamReader with unknown data sent to an
 * UnknownFieldSchema.
 */
package unnamed;

import java.util.Map;

public abstract class ExtensionSchema<T extends ExtensionLite<T>> {
    public abstract void clearExtension(Object obj);

    public abstract int entrySize(Map.Entry<?, ?> entry);

    public abstract FieldSet<T> getExtension(Object obj);

    public abstract FieldSet<T> getMutableExtension(Object obj);

    public abstract boolean hasExtension(MessageLite messageLite);

    public abstract <UT, UB> UB parseField(FieldReader fieldReader, Object extension, StreamReader streamReader, FieldSet<T> fieldSet, UB unknownFields, UnknownFieldSchema<UT, UB> unknownFieldSchema);

    public abstract Object parseMessage(StreamReader streamReader, MessageLite messageLite, int number);

    public abstract void serializeEntry(Writer writer, Map.Entry<?, ?> entry);
}
