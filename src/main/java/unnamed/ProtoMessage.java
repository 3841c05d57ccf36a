/*
 * Message type with no fields of its own besides unknown fields; its behaviour runs through
 * handleMethod. That method maps an operation number through ProtoSwitchMap and returns a new
 * message, a new builder, schema info, the shared default instance, a lazily created parser, a
 * byte or null. The default instance is built once at class load and registered under this class
 * in EnumState's default-instance map.
 */
package unnamed;

public final class ProtoMessage extends
        EnumState<
                ProtoMessage,
                ProtoMessage.Builder>
        implements ProtoMessageView {
    public static final ProtoMessage DEFAULT_INSTANCE;
    static {
        ProtoMessage defaultInstance = new ProtoMessage();
        DEFAULT_INSTANCE = defaultInstance;
        EnumState.DEFAULT_INSTANCE_MAP.put(ProtoMessage.class, defaultInstance);
    }


    public ProtoFieldSet unknownFields;

    public final ProtoFieldSet getUnknownFields() {
        ProtoFieldSet unknownFields = this.unknownFields;
        // A null field reads as ProtoFieldSet.EMPTY, so callers need no null check.
        return unknownFields == null ? ProtoFieldSet.EMPTY : unknownFields;
    }

    // The requested operation is translated through the switch map before dispatch.
    @Override
    public final Object handleMethod(int i, Object obj, Object obj2) {
        // The operation number is 1-based: 1 reads slot 0; a slot value with no case throws
        // UnsupportedOperationException.
        switch (ProtoSwitchMap.ordinalMap[i - 1]) {
            case 1:
                return new ProtoMessage();
            case 2:
                return new Builder(null);
            case 3: {
                Object[] objArr = {""};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objArr);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                // The volatile field is read without a lock, then re-checked under the class lock,
                // so racing threads end up sharing one parser.
                MessageParser<ProtoMessage> parser = ProtoMessage.parser;
                if (parser == null) {
                    synchronized (ProtoMessage.class) {
                        parser = ProtoMessage.parser;
                        if (parser == null) {
                            parser = new EnumState.DefaultInstanceParser<>(DEFAULT_INSTANCE);
                            ProtoMessage.parser = parser;
                        }
                    }
                }
                return parser;
            }
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }


    public static final class Builder extends EnumState.MessageBuilder<ProtoMessage, Builder> implements ProtoMessageView {
        /**
         * The argument is ignored; every builder starts from the default instance.
         */
        public Builder(ProtoSwitchMap callerData) {
            super(ProtoMessage.DEFAULT_INSTANCE);
        }
    }

    public static volatile MessageParser<ProtoMessage> parser;
}
