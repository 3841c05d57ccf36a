package unnamed;

public final class MapFieldSchemas
{
    public static final MapFieldSchema fullSchema;
    public static final MapFieldSchema liteSchema;
    
    static {
        // The full schema is only available when the full protobuf runtime is present
        MapFieldSchema newInstance;
        try {
            newInstance = (MapFieldSchema)Class.forName("com.google.protobuf.MapFieldSchemaFull").getDeclaredConstructor().newInstance();
        }
        catch (Exception ex) {
            // Any failure, not only a missing class, leaves fullSchema null, so callers must
            // handle null. liteSchema is always set.
            newInstance = null;
        }
        fullSchema = newInstance;
        liteSchema = new MapFieldHelper();
    }
}
