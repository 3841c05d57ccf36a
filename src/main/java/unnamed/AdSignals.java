/*
 * Message type with two byte-string fields, each tracked by its own presence bit in bitField0.
 * invokeOperation answers the shared LiteMessage lifecycle requests: new instance, builder, schema
 * info, default instance, parser and the initialization flag. It picks the case through the
 * AdSignalsSwitchMap ordinal table. The static block creates the single default instance and
 * registers it before any builder or parser can refer to it.
 */
package unnamed;

public final class AdSignals extends LiteMessage<AdSignals, AdSignals.Builder> implements LiteMessageView {

    public static final AdSignals DEFAULT_INSTANCE;

    /**
     * Created lazily by double-checked locking in case 5 of invokeOperation; volatile, so a parser
     * published by one thread is fully visible to the others.
     */
    public static volatile MessageParser<AdSignals> PARSER;
    static {
        AdSignals defaultInstance = new AdSignals();
        DEFAULT_INSTANCE = defaultInstance;
        // Registering in the shared map lets LiteMessage look up the default instance by class.
        LiteMessage.defaultInstances.put(AdSignals.class, defaultInstance);
    }

    public ImmutableBytes bytes;

    public ImmutableBytes defaultBytes;

    /**
     * 2 means not yet recorded; case 7 stores 1 for a non-null argument and 0 for null, and case 6
     * returns whatever is stored.
     */
    public byte memoizedIsInitialized = 2;

    public AdSignals() {
        // Both fields start as the shared empty bytes, so an unset field never holds null.
        ImmutableBytes emptyValue = ImmutableBytes.EMPTY;

        this.defaultBytes = emptyValue;
        this.bytes = emptyValue;
    }

    /**
     * Presence bits: 0x1 marks defaultBytes as set and 0x2 marks bytes as set; the setters only
     * ever add bits, never clear them.
     */
    public int bitField0;

    public final void setBytes(ImmutableBytes value) {
        // Rejecting null keeps the field non-null, so readers need no null check.
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0 |= 0x00000002;
        this.bytes = value;
    }

    public final void setDefaultBytes(ImmutableBytes value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField0 |= 0x00000001;
        this.defaultBytes = value;
    }

    @Override
    public final Object invokeOperation(int methodToInvoke, Object arg0, Object arg1) {
        // methodToInvoke is 1-based: 1 reads ordinals[0]. A value outside the table's range throws
        // ArrayIndexOutOfBoundsException and never reaches the default case.
        switch (AdSignalsSwitchMap.ordinals[methodToInvoke - 1]) {
            case 1:
                return new AdSignals();
            case 2:
                return new Builder(null);
            case 3:
                return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[] {"", "", ""});

            case 4:
                return DEFAULT_INSTANCE;

            case 5:
                MessageParser<AdSignals> parser = PARSER;
                if (parser == null) {
                    synchronized (AdSignals.class) {
                        parser = PARSER;
                        // Re-read inside the lock, so two racing threads still create only one
                        // parser.
                        if (parser == null) {
                            parser = new LiteMessage.DefaultInstanceParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;

            case 6:
                return memoizedIsInitialized;

            case 7:
                memoizedIsInitialized = (byte) (arg0 != null ? 1 : 0);

                return null;

            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends LiteMessage.MessageBuilder<AdSignals, Builder> implements LiteMessageView {

        public Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * The switch map argument is ignored; case 2 calls this constructor with null.
         */
        public Builder(AdSignalsSwitchMap switchMap) {
            super(DEFAULT_INSTANCE);
        }
    }

    /**
     * Static helpers delegate to the instance setters, with the same null check and presence bit.
     */
    public static void setBytesOf(AdSignals instance, ImmutableBytes value) {
        instance.setBytes(value);
    }

    public static void setDefaultBytesOf(AdSignals instance, ImmutableBytes value) {
        instance.setDefaultBytes(value);
    }
}
