/*
 * Process-wide cache of schema definitions keyed by message class. A miss asks the factory for a
 * new schema and publishes it with putIfAbsent, so lookups need no lock.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class SchemaRegistry {

    public static final SchemaRegistry INSTANCE = new SchemaRegistry();

    public final SchemaSource schemaFactory;

    public final ConcurrentMap<Class<?>, SchemaDefinition<?>> schemaCache = new ConcurrentHashMap<>();

    public SchemaRegistry() {

        this.schemaFactory = new DefaultSchemaFactory();
    }

    public final <T> SchemaDefinition<T> schemaFor(Class<T> messageType) {
        ArgumentChecks.requireNonNull(messageType, "messageType");
        SchemaDefinition<T> schema = (SchemaDefinition<T>) schemaCache.get(messageType);
        if (schema == null) {
            schema = ((DefaultSchemaFactory) schemaFactory).createSchema(messageType);
            ArgumentChecks.requireNonNull(messageType, "messageType");
            ArgumentChecks.requireNonNull(schema, "schema");
            // Two threads may both build a schema for the same class. putIfAbsent keeps the first
            // one stored, and the other thread returns that one, so every caller gets one instance
            // per class.
            SchemaDefinition<T> existing = (SchemaDefinition<T>) schemaCache.putIfAbsent(messageType, schema);
            if (existing != null) {
                schema = existing;
            }
        }
        return schema;
    }

    public final <T> SchemaDefinition<T> schemaFor(T message) {
        // Uses the runtime class, so an instance of a subclass gets the subclass's schema, not the
        // declared type's.
        return schemaFor((Class<T>) message.getClass());
    }
}
