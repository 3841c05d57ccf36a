/*
 * Reads and writes the unknownFields of LiteMessage instances and creates a private set on the
 * first mutable access. Field keys are protocol-buffer tags: the field number shifted left three
 * bits, with the wire type in the low bits.
 */
package unnamed;

public final class UnknownFieldSetAccessor extends UnknownFieldHandler {

    @Override
    public final void makeImmutable(Object obj) {
        ((LiteMessage) obj).unknownFields.mutable = false;
    }

    @Override
    public final Object getFields(Object obj) {
        return ((LiteMessage) obj).unknownFields;
    }

    @Override
    public final Object getMutableFields(Object obj) {
        LiteMessage message = (LiteMessage) obj;
        UnknownFields fields = message.unknownFields;
        // EMPTY is shared by many messages, so a fresh set replaces it before any write can reach
        // the others.
        if (fields == UnknownFields.EMPTY) {
            fields = UnknownFields.create();
            message.unknownFields = fields;
        }
        return fields;
    }

    @Override
    public final void setFields(Object obj, Object obj2) {
        ((LiteMessage) obj).unknownFields = (UnknownFields) obj2;
    }

    @Override
    public final Object newFields() {
        return UnknownFields.create();
    }

    @Override
    public final void addLengthDelimited(Object obj, int i, ImmutableBytes value) {
        ((UnknownFields) obj).store((i << 3) | 2, value);
    }

    @Override
    public final void addVarint(Object obj, int i, long j) {
        ((UnknownFields) obj).store(i << 3, Long.valueOf(j));
    }

    @Override
    public final boolean shouldDiscardUnknownFields(FieldReader reader) {
        // Unknown fields are kept whatever the reader.
        return false;
    }

}
